/*
 * Holds a table of tab-completion suggestions. Each constant pairs a suggestion list with the
 * argument count it applies to and, if set, the subcommand word that must appear at a given
 * position. returnList scans the constants in declaration order and returns the list of the first
 * one that matches. The lists built with BaseUtil.getLangMsg are resolved once, when the enum
 * class is initialised, so later language changes do not reach them.
 */
package cn.galladex.intensify.constants;

import cn.galladex.intensify.lib.db.DbTypeEnum;
import cn.galladex.intensify.lib.util.BaseUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * AllArgsConstructor takes the fields in declaration order (list, befPos, bef, num); befPos and
 * num are both int, so swapping them would still compile but would change every match.
 */
@AllArgsConstructor
public enum TabListEnum {
    /**
     * 特殊命令
     */
    FIRST(Arrays.asList(
        "reload",
        "up",
        "createHd",
        "probability",
        "adminUp",
        "convert",
        "giveProtectionAmulet",
        "giveRyanCokes",
        "giveEnchantedCokes",
        "giveProtectionCard",
        "giveSecretMedicines",
        "giveIntensifyCard",
        "giveCokes",
        "transferLevel"
    ), 0, null, 1),

    /**
     * probability 属性2
     */
    PROBABILITY_TWO(Collections.singletonList(BaseUtil.getLangMsg("tabHelp.level")), 1, "probability", 2),
    PROBABILITY_THREE(CokesTypeEnum.getTypes(), 1, "probability", 3),

    /**
     * adminUp 属性2
     */
    ADMIN_UP_TWO(Collections.singletonList(BaseUtil.getLangMsg("tabHelp.intensifyCardLevel")), 1, "adminUp", 2),

    /**
     * giveCokes
     */
    GIVE_COKES_TWO(Collections.singletonList(BaseUtil.getLangMsg("tabHelp.amount")), 1, "giveCokes", 2),
    GIVE_COKES_THREE(CokesTypeEnum.getTypes(), 1, "giveCokes", 3),
    /**
     * A null list is passed through by returnList as null, not as the empty list, for the
     * player-name slot.
     */
    GIVE_COKES_FOUR(null, 1, "giveCokes", 4),

    /**
     * giveRyanCokes
     */
    GIVE_RYAN_COKES_TWO(Collections.singletonList(BaseUtil.getLangMsg("tabHelp.amount")), 1, "giveRyanCokes", 2),
    GIVE_RYAN_COKES_THREE(null, 1, "giveRyanCokes", 3),

    /**
     * giveEnchantedCokes
     */
    GIVE_ENCHANTED_COKES_TWO(Collections.singletonList(BaseUtil.getLangMsg("tabHelp.amount")), 1, "giveEnchantedCokes", 2),
    GIVE_ENCHANTED_COKES_THREE(null, 1, "giveEnchantedCokes", 3),

    /**
     * giveProtectionCard
     */
    GIVE_PROTECTION_CARD_TWO(Collections.singletonList(BaseUtil.getLangMsg("tabHelp.amount")), 1, "giveProtectionCard", 2),
    GIVE_PROTECTION_CARD_THREE(null, 1, "giveProtectionCard", 3),

    /**
     * giveProtectionAmulet
     */
    GIVE_PROTECTION_AMULET_TWO(Collections.singletonList(BaseUtil.getLangMsg("tabHelp.amount")), 1, "giveProtectionAmulet", 2),
    GIVE_PROTECTION_AMULET_THREE(null, 1, "giveProtectionAmulet", 3),

    /**
     * giveSecretMedicines
     */
    GIVE_SECRET_MEDICINES_TWO(Collections.singletonList(BaseUtil.getLangMsg("tabHelp.amount")), 1, "giveSecretMedicines", 2),
    GIVE_SECRET_MEDICINES_THREE(null, 1, "giveSecretMedicines", 3),

    /**
     * giveIntensifyCard
     */
    GIVE_INTENSIFY_CARD_TWO(IntensifyCardEnum.getTypes(), 1, "giveIntensifyCard", 2),
    GIVE_INTENSIFY_CARD_THREE(Collections.singletonList(BaseUtil.getLangMsg("tabHelp.intensifyCardLevel")), 1, "giveIntensifyCard", 3),
    GIVE_INTENSIFY_CARD_FOUR(Collections.singletonList(BaseUtil.getLangMsg("tabHelp.amount")), 1, "giveIntensifyCard", 4),
    GIVE_INTENSIFY_CARD_FIVE(null, 1, "giveIntensifyCard", 5),

    /**
     * convert 属性2
     */
    CONVERT_ONE(DbTypeEnum.getEnum(), 1, "convert", 2),
    ;

    /**
     * The suggestions offered when this entry matches; it can be null.
     */
    @Getter
    private final List<String> list;
    /**
     * 在第几个参数
     */
    @Getter
    private final int befPos;
    /**
     * 第几个参数 什么参数
     */
    @Getter
    private final String bef;
    /**
     * 原始参数总数
     */
    @Getter
    private final int num;

    /**
     * argsLength is compared with num, while args is used only to look up the required subcommand
     * word, so the caller decides which count is matched.
     */
    public static List<String> returnList(String[] args, int argsLength) {
        List<String> completions = new ArrayList<>();
        for (TabListEnum tabListEnum : TabListEnum.values()) {
            // FIRST has befPos 0, so the check is -1 < args.length and passes even for an empty
            // array; because its bef is null, args[-1] is never read.
            if (tabListEnum.getBefPos() - 1 < args.length) {
                if (tabListEnum.getBef() == null || tabListEnum.getBef().equalsIgnoreCase(args[tabListEnum.getBefPos() - 1])) {
                    // With args [giveCokes, 5, x] and argsLength 3: GIVE_COKES_TWO fails on num,
                    // and GIVE_COKES_THREE matches because args[0] equals "giveCokes" ignoring
                    // case and num is 3, so CokesTypeEnum.getTypes() is returned.
                    if (tabListEnum.getNum() == argsLength) {
                        return tabListEnum.getList();
                    }
                }
            }
        }
        // The empty list is returned when nothing matches, for example giveCokes with 5 arguments,
        // since no entry has that num.
        return completions;
    }
}
