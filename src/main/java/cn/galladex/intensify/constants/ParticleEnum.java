/*
 * Maps seventeen color names to Bukkit Color constants, each with a Chinese label, so a particle
 * color can be chosen by name.
 */
package cn.galladex.intensify.constants;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.bukkit.Color;

/**
 * 特效颜色
 *
 */
@Getter
@AllArgsConstructor
public enum ParticleEnum {
    /**
     * 白色
     */
    WHITE("WHITE", Color.WHITE, "白色"),
    /**
     * 蓝色
     */
    BLUE("BLUE", Color.BLUE, "蓝色"),
    /**
     * 红色
     */
    RED("RED", Color.RED, "红色"),
    /**
     * 紫色
     */
    PURPLE("PURPLE", Color.PURPLE, "紫色"),
    /**
     * 黄色
     */
    YELLOW("YELLOW", Color.YELLOW, "黄色"),
    /**
     * 银色
     */
    SILVER("SILVER", Color.SILVER, "银色"),
    /**
     * 灰色
     */
    GRAY("GRAY", Color.GRAY, "灰色"),
    /**
     * 黑色
     */
    BLACK("BLACK", Color.BLACK, "黑色"),
    /**
     * 栗色
     */
    MAROON("MAROON", Color.MAROON, "栗色"),
    /**
     * 橄榄色
     */
    OLIVE("OLIVE", Color.OLIVE, "橄榄色"),
    /**
     * 酸橙色
     */
    LIME("LIME", Color.LIME, "酸橙色"),
    /**
     * 绿色
     */
    GREEN("GREEN", Color.GREEN, "绿色"),
    /**
     * 水绿色
     */
    AQUA("AQUA", Color.AQUA, "水绿色"),
    /**
     * 青色
     */
    TEAL("TEAL", Color.TEAL, "青色"),
    /**
     * 海军蓝
     */
    NAVY("NAVY", Color.NAVY, "海军蓝"),
    /**
     * 紫红色
     */
    FUCHSIA("FUCHSIA", Color.FUCHSIA, "紫红色"),
    /**
     * 橙色
     */
    ORANGE("ORANGE", Color.ORANGE, "橙色");

    /**
     * In each entry this string is the constant's own name, so lookups use the same spelling as
     * the enum.
     */
    private final String colorStr;
    private final Color color;
    private final String desc;

    /**
     * Scans all entries and ignores case, so "red" and "Red" both give RED. An unknown or null
     * name returns null instead of throwing, so callers must check for null.
     */
    public static ParticleEnum getEnum(String colorStr) {
        for (ParticleEnum value : ParticleEnum.values()) {
            if (value.getColorStr().equalsIgnoreCase(colorStr)) {
                return value;
            }
        }
        return null;
    }
}
