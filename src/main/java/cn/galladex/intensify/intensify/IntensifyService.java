/*
 * Applies an enhancement level to an item through one of four channels tried in a fixed order: NBT
 * tags, lore lines, attribute modifiers from config, then the implementor's own
 * intensifyAttribute. Each config channel is switched on by an "enable.<type>" flag and reads
 * per-level lists under "<type>.<level>". The level stored in the item's persistent data under
 * ITEM_KEY is read as the previous level, so the entries that level added can be undone before the
 * new ones go on. Attribute entries are "name:value" pairs, where value is a number or a "from~to"
 * range rolled by getRandomValue.
 */
package cn.galladex.intensify.intensify;

import cn.galladex.intensify.PlayerIntensify;
import cn.galladex.intensify.constants.IntensifyConstants;
import cn.galladex.intensify.constants.SwordEnum;
import cn.galladex.intensify.lib.constants.AttributeCompatEnum;
import cn.galladex.intensify.lib.constants.BaseConstants;
import cn.galladex.intensify.lib.core.MapUtil;
import cn.galladex.intensify.lib.core.NumberUtil;
import cn.galladex.intensify.lib.core.StrUtil;
import cn.galladex.intensify.lib.util.ItemMetaUtil;
import cn.galladex.intensify.lib.util.ItemStackUtil;
import cn.galladex.intensify.util.ConfigUtil;

import de.tr7zw.nbtapi.NBT;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Implementors supply only intensifyAttribute; all other methods are defaults built on the shared
 * config sections.
 */
public interface IntensifyService {

    /**
     * 强化属性
     *
     * @param item        物品
     * @param level       等级
     * @param amount      数值
     * @param swordEnum   强化枚举类
     */
    void intensifyAttribute(ItemStack item, int level, double amount, SwordEnum swordEnum);

    default boolean isEnable(String typeStr) {
        // A missing "extra.<type>" key counts as enabled.
        return BaseConstants.CONFIG.getBoolean("extra." + typeStr, true);
    }

    /**
     * Returns (level - EXTRA_ATTR_LEVEL) times "extraAttr.<type>", with a factor of 0.1 when that
     * key is missing. A difference of 3 gives 0.3, and a level below the constant gives a negative
     * result.
     */
    default BigDecimal getLevelAttr(int level, String typeStr) {
        // Building from the string keeps the integer exact before the multiplication.
        BigDecimal levelBigDecimal = new BigDecimal(String.valueOf(level - IntensifyConstants.EXTRA_ATTR_LEVEL));
        double extraAttr = BaseConstants.CONFIG.getDouble("extraAttr." + typeStr, 0.1);
        return levelBigDecimal.multiply(BigDecimal.valueOf(extraAttr));
    }

    /**
     *  强化
     *
     * @param item     物品
     * @param level    等级
     * @param amount   数值
     * @param swordEnum   强化枚举类
     */
    default void intensify(ItemStack item, int level, double amount, SwordEnum swordEnum) {
        // NBT强化
        if (intensifyNbt(swordEnum.getTypeStr(), item, level)) {
            // 描述强化
            intensifyLore(swordEnum.getTypeStr(), item, level);
            // Once the NBT channel has run, lore is updated too but its result is ignored, and the
            // attribute and custom channels are skipped.
            return;
        }

        // 描述强化
        if (intensifyLore(swordEnum.getTypeStr(), item, level)) {
            // Lore alone also ends the chain, so no attribute change happens for a type whose lore
            // is enabled.
            return;
        }

        // 固定属性强化
        if (intensifyAttr(swordEnum, item, level)) {
            // The custom hook runs only when NBT, lore and attribute channels all decline for this
            // type.
            return;
        }

        // 自定义属性
        this.intensifyAttribute(item, level, amount, swordEnum);
    }

    /**
     * 描述强化
     *
     * @param typeStr     武器类型
     * @param item        物品
     * @param level       等级
     * @return true     防止重复强化
     */
    default boolean intensifyLore(String typeStr, ItemStack item, int level) {
        // Returning false lets intensify fall through to the next channel; a missing flag reads as
        // false.
        if (!ConfigUtil.LORE_CONFIG.getBoolean("enable." + typeStr)) {
            return false;
        }
        ItemMeta itemMeta = ItemStackUtil.getItemMeta(item);
        List<String> lore = ItemMetaUtil.getLore(itemMeta);
        // Empty when the item has no stored level, which leaves no old lines to remove.
        Optional<String> oldLevelOptional = ItemMetaUtil.getPersistentData(itemMeta, IntensifyConstants.ITEM_KEY);

        // 去除旧等级lore
        List<String> oldLevelList = oldLevelOptional
                .map(s -> ConfigUtil.LORE_CONFIG.getStringList(typeStr + "." + s))
                .orElseGet(ArrayList::new);

        // 新lore
        List<String> levelList = ConfigUtil.LORE_CONFIG.getStringList(typeStr + "." + level);
        // An unknown loreType keeps the lore as it was but still writes it back and reports
        // success.
        String loreType = ConfigUtil.LORE_CONFIG.getString("loreType", "replace");
        switch (loreType) {
            case "addLater":
                // 移除lore
                ItemMetaUtil.removeLore(itemMeta, oldLevelList);
                // The lore is read again because removeLore changed the meta, so the old level's
                // lines are gone before the new ones are appended at the end.
                lore = ItemMetaUtil.getLore(itemMeta);
                lore.addAll(levelList);
                break;
            case "addBefore":
                ItemMetaUtil.removeLore(itemMeta, oldLevelList);
                lore = ItemMetaUtil.getLore(itemMeta);
                // Prepends the new lines by appending the remaining lore onto the level list.
                levelList.addAll(lore);
                lore = levelList;
                break;
            case "replace":
                // Replace discards the whole existing lore, including lines that did not come from
                // config.
                lore = levelList;
                break;
            default:
                break;
        }
        ItemMetaUtil.setLore(itemMeta, lore);
        // The edited meta has to be written back for the item to keep the changes.
        item.setItemMeta(itemMeta);
        return true;
    }

    /**
     * NBT强化
     *
     * @param typeStr     武器类型
     * @param item        物品
     * @param level       等级
     * @return true     防止重复强化
     */
    default boolean intensifyNbt(String typeStr, ItemStack item, int level) {
        // Without the NBT API flag the chain moves on to lore.
        if (!PlayerIntensify.USE_NBT_API) {
            return false;
        }

        if (!ConfigUtil.NBT_CONFIG.getBoolean("enable." + typeStr)) {
            return false;
        }

        // The meta is used only to read the old level; the tags are changed on the item itself
        // inside NBT.modify.
        ItemMeta itemMeta = item.getItemMeta();
        Optional<String> oldLevelOptional = ItemMetaUtil.getPersistentData(itemMeta, IntensifyConstants.ITEM_KEY);

        List<String> oldNbtList = oldLevelOptional
                .map(s -> ConfigUtil.NBT_CONFIG.getStringList(typeStr + "." + s))
                .orElseGet(ArrayList::new);

        // 新NBT
        List<String> newNbtList = ConfigUtil.NBT_CONFIG.getStringList(typeStr + "." + level);

        // Old keys are removed before new ones are set, so a key listed at both levels ends with
        // the new value. "damage:5" is stored as the double 5.0, while "tag:abc" is stored as a
        // string.
        NBT.modify(item, nbt -> {
            // 去除旧等级Nbt
            for (String oldNbtStr : oldNbtList) {
                Map<String, String> nbtMap = getNbtKeyAndValue(oldNbtStr);
                for (String keySet : nbtMap.keySet()) {
                    nbt.removeKey(keySet);
                }
            }
            // 添加新NBT
            for (String newNbt : newNbtList) {
                Map<String, String> nbtMap = getNbtKeyAndValue(newNbt);
                for (String key : nbtMap.keySet()) {
                    // A null result means the value is not numeric, so it falls through to the
                    // string setter.
                    Double newValue = NumberUtil.isNumericToDouble(nbtMap.get(key));
                    if (newValue != null) {
                        nbt.setDouble(key, newValue);
                        continue;
                    }
                    nbt.setString(key, nbtMap.get(key));
                }
            }

        });
        return true;
    }

    /**
     * 解析nbt字符串
     *
     * @param inputStr nbt字符串
     * @return key, value
     */
    default Map<String, String> getNbtKeyAndValue(String inputStr) {
        // 找到最后一个冒号的位置
        int lastColonIndex = inputStr.lastIndexOf(':');
        // 分割字符串
        String key = inputStr.substring(0, lastColonIndex).trim();
        // The split is on the last colon, so keys may contain colons: "a:b:3" gives key "a:b" and
        // value "3". An entry with no colon makes substring throw.
        String value = inputStr.substring(lastColonIndex + 1).trim();
        return MapUtil.of(key, value);
    }

    /**
     * 固定属性强化
     *
     * @param swordEnum   自定义枚举
     * @param item        物品
     * @param newLevel    等级
     * @return true     防止重复强化
     */
    default boolean intensifyAttr(SwordEnum swordEnum, ItemStack item, int newLevel) {
        String typeStr = swordEnum.getTypeStr();
        // Returning false sends intensify on to the custom attribute hook.
        if (!ConfigUtil.ATTR_CONFIG.getBoolean("enable." + typeStr)) {
            return false;
        }
        ItemMeta itemMeta = item.getItemMeta();
        Optional<String> oldLevelOptional = ItemMetaUtil.getPersistentData(itemMeta, IntensifyConstants.ITEM_KEY);
        // A level of 0 is used when nothing is stored; a stored value that is not an integer makes
        // parseInt throw.
        int oldLevel = oldLevelOptional.map(Integer::parseInt).orElse(0);

        // 新属性
        List<String> newAttrList = ConfigUtil.ATTR_CONFIG.getStringList(typeStr + "." + newLevel);
        Map<String, Double> newAttrMap = new HashMap<>();
        for (String attr : newAttrList) {
            String[] split = attr.split(":");
            // Range values are rolled once per call, and a repeated attribute name keeps only its
            // last value.
            newAttrMap.put(split[0], getRandomValue(split[1]));
        }
        Map<EquipmentSlot, Map<String, Double>> slotAttrList = new HashMap<>();
        // All values go to the single equipment slot given by the sword enum.
        slotAttrList.put(swordEnum.getEquipmentSlot(), newAttrMap);

        // 强化 追加还是替换
        String attrType = ConfigUtil.ATTR_CONFIG.getString("attrType", "set");
        // Both "set" and "replace" treat each level list as the full value set for that level.
        switch (attrType) {
            case "set":
            case "replace":
                // 旧属性
                List<String> oldAttrList = ConfigUtil.ATTR_CONFIG.getStringList(typeStr + "." + oldLevel);
                for (String attr : oldAttrList) {
                    String[] split = attr.split(":");
                    // This removes every modifier of each attribute named at the old level,
                    // including modifiers that did not come from this config.
                    itemMeta.removeAttributeModifier(AttributeCompatEnum.getByName(split[0]).resolve());
                }
                // The meta is stored before setAttributeModifier, which works on the item rather
                // than on this meta.
                item.setItemMeta(itemMeta);
                AttributeCompatEnum.setAttributeModifier(slotAttrList, item);
                break;
            case "add":
                // 等级降低使用负数
                if (oldLevel > newLevel) {
                    Map<EquipmentSlot, Map<String, Double>> minusSlotAttrMap = buildMinusAttrMap(typeStr, swordEnum, oldLevel, newLevel);
                    AttributeCompatEnum.addAttributeModifier(minusSlotAttrMap, item);
                } else if (oldLevel < newLevel) {
                    // 追加属性
                    List<Map<EquipmentSlot, Map<String, Double>>> plusSlotAttrList = buildPlusAttrMap(typeStr, swordEnum, oldLevel, newLevel);
                    for (Map<EquipmentSlot, Map<String, Double>> upMap : plusSlotAttrList) {
                        AttributeCompatEnum.addAttributeModifier(upMap, item);
                    }
                }
                break;
            default:
                break;
        }

        return true;
    }

    default List<Map<EquipmentSlot, Map<String, Double>>> buildPlusAttrMap(String typeStr, SwordEnum swordEnum,
                                                                           int oldLevel, int newLevel) {
        List<Map<EquipmentSlot, Map<String, Double>>> result = new ArrayList<>();
        // Levels oldLevel+1 through newLevel are covered, so 2 to 4 yields two maps, for levels 3
        // and 4.
        for (int i = oldLevel + 1; i <= newLevel; i++) {
            List<String> upList = ConfigUtil.ATTR_CONFIG.getStringList(typeStr + "." + i);

            // 提升的属性值
            Map<String, Double> upAttrMap = new HashMap<>();
            for (String up : upList) {
                String[] split = up.split(":");
                upAttrMap.put(split[0], getRandomValue(split[1]));
            }
            Map<EquipmentSlot, Map<String, Double>> upSlotMap = new HashMap<>();
            upSlotMap.put(swordEnum.getEquipmentSlot(), upAttrMap);
            result.add(upSlotMap);
        }
        return result;
    }

    default Map<EquipmentSlot, Map<String, Double>> buildMinusAttrMap(String typeStr, SwordEnum swordEnum,
                                                                      int oldLevel, int newLevel) {
        Map<EquipmentSlot, Map<String, Double>> minusSlotAttrList = new HashMap<>();
        // 降低的属性值
        Map<String, Double> minusAttrMap = new HashMap<>();
        // Same level span as buildPlusAttrMap but merged into one map. With "damage:2" at level 4
        // and "damage:3" at level 5, dropping from 5 to 3 gives damage -5.
        for (int i = newLevel + 1; i <= oldLevel; i++) {
            List<String> minusList = ConfigUtil.ATTR_CONFIG.getStringList(typeStr + "." + i);
            for (String minus : minusList) {
                String[] split = minus.split(":");
                double value = getRandomValue(split[1]) * -1;
                minusAttrMap.merge(split[0], value, Double::sum);
            }
        }
        minusSlotAttrList.put(swordEnum.getEquipmentSlot(), minusAttrMap);
        return minusSlotAttrList;
    }

    /**
     * Without a tilde, the value is parsed directly and a non-numeric string yields 0.
     */
    default double getRandomValue(String value) {
        if (!value.contains(IntensifyConstants.TILDE)) {
            return NumberUtil.isNumericToDouble(value, 0D);
        }
        // The string is split on the tilde into its range ends.
        List<String> valueList = StrUtil.strToStrList(value, IntensifyConstants.TILDE);
        Double from = NumberUtil.isNumericToDouble(valueList.get(0));
        Double to = NumberUtil.isNumericToDouble(valueList.get(valueList.size() - 1));
        // Uniform in [from, to): "2~6" with a random 0.5 gives 2 + 4 * 0.5 = 4. Only the first and
        // last pieces count, so "1~3~9" ranges over 1 to 9. A non-numeric end gives null here and
        // the unboxing throws.
        return from + (to - from) * ThreadLocalRandom.current().nextDouble();
    }
}
