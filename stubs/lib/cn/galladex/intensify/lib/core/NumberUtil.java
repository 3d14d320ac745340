// Stands in for the shaded library's number parsing helpers.
package cn.galladex.intensify.lib.core;

import java.util.regex.Pattern;

/**
 * Parses plain decimal numbers, giving null instead of throwing.
 */
public class NumberUtil {

    private static final Pattern DECIMAL = Pattern.compile("[+-]?(\\d+(\\.\\d*)?|\\.\\d+)");

    /**
     * The value of a plain decimal such as "5", "-2.5" or ".5"; null for anything else.
     */
    public static Double isNumericToDouble(String str) {
        if (str == null || !DECIMAL.matcher(str.trim()).matches()) {
            return null;
        }
        return Double.valueOf(str.trim());
    }

    public static Double isNumericToDouble(String str, Double defaultValue) {
        Double value = isNumericToDouble(str);
        return value != null ? value : defaultValue;
    }

    /**
     * The value of an int such as "12" or "-3"; null for anything else.
     */
    public static Integer isNumericToInt(String str) {
        if (str == null) {
            return null;
        }
        try {
            return Integer.valueOf(str.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
