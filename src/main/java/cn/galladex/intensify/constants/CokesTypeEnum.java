/*
 * Defines the five coke tiers used in enhancement. Each has a config key, a short alias typed in
 * commands and a Chinese label. The config key also finds the tier's display name in the language
 * config and its probability multiplier in the main config.
 */
package cn.galladex.intensify.constants;

import cn.galladex.intensify.lib.constants.BaseConstants;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 焦炭类型
 *
 */
@Getter
@AllArgsConstructor
public enum CokesTypeEnum {
    /**
     * 普通焦炭
     */
    RYAN_COKES("ryanCokes", "normal", "普通"),
    /**
     * 高级焦炭
     */
    ENCHANTED_COKES("enchantedCokes", "high", "高级"),
    /**
     * 特级焦炭
     */
    SPECIAL_GRADE_COKES("specialGradeCokes", "special", "特级"),
    /**
     * 神级焦炭
     */
    DIVINE_GRADE_COKES("divineGradeCokes", "god", "神级"),
    /**
     * 远古焦炭
     */
    ANCIENT_FURNACE_CARBON_COKES("ancientFurnaceCarbonCokes", "ancient", "远古");

    private final String type;

    private final String alias;

    private final String desc;

    /**
     * Aliases come back in declaration order: normal, high, special, god, ancient.
     */
    public static List<String> getTypes() {
        List<String> types = new ArrayList<>();
        for (CokesTypeEnum value : CokesTypeEnum.values()) {
            types.add(value.getAlias());
        }
        return types;
    }

    /**
     * Matches the key or the alias, ignoring case, and returns the first hit. A null or unknown
     * input matches nothing and throws a RuntimeException naming the input.
     */
    public static CokesTypeEnum getEnumThrow(String type) {
        for (CokesTypeEnum cokesTypeEnum : CokesTypeEnum.values()) {
            if (cokesTypeEnum.getType().equalsIgnoreCase(type) || cokesTypeEnum.getAlias().equalsIgnoreCase(type)) {
                return cokesTypeEnum;
            }
        }
        throw new RuntimeException("没有这种类型:" + type);
    }

    public String getName() {
        // Reads the "<type>.name" entry, for example "ryanCokes.name".
        return BaseConstants.LANG_CONFIG.getString(type + ".name");
    }

    public int getProbability(int number) {
        // Scales by the config value under the tier key, or 1 when absent, then truncates. With a
        // multiplier of 1.5 and number 7, 10.5 becomes 10.
        return (int) (number * BaseConstants.CONFIG.getDouble(type, 1));
    }
}
