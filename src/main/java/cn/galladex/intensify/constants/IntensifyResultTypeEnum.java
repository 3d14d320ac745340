/*
 * Lists the outcomes an enhancement attempt can produce, each with a numeric code and a Chinese
 * description. UpCommand checks for FAILED_DISAPPEARED and passes the whole result on in an event.
 */
package cn.galladex.intensify.constants;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 强化结果
 *
 */
@Getter
@AllArgsConstructor
public enum IntensifyResultTypeEnum {
    /**
     * 异常
     */
    ERROR(-1, "强化异常"),
    /**
     * 成功
     */
    SUCCESS(0, "强化成功"),

    /**
     * 降级
     */
    FAILED_DOWNGRADED(1, "强化失败,装备掉级"),
    /**
     * 消失
     */
    FAILED_DISAPPEARED(2, "强化失败,装备消失"),
    /**
     * 上限
     */
    LIMIT(3, "强化上限"),

    /**
     * 保护券
     */
    FAILED_PROTECTION_CARD(4, "强化失败,但是使用了保护券"),

    /**
     * 不发生变化
     */
    FAILED_NO_CHANGE(5, "强化券失败,不发生变化"),

    /**
     * 失败
     */
    FAILED(6, "强化失败"),
    /**
     * 保护符
     */
    FAILED_PROTECTION_AMULET(7, "强化失败,但是使用了保护符");

    /**
     * Codes run from -1 to 7 in declaration order, so each code equals the ordinal minus one:
     * ERROR has ordinal 0 and code -1.
     */
    private final Integer result;

    private final String desc;
}
