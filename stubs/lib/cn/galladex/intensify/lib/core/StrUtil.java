// Stands in for the shaded library's string helpers.
package cn.galladex.intensify.lib.core;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Null-safe string checks and splitting.
 */
public class StrUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * Splits on the literal separator and trims each piece; empty pieces are dropped, so "2~6"
     * gives [2, 6]. A null or empty string gives an empty list.
     */
    public static List<String> strToStrList(String str, String separator) {
        List<String> list = new ArrayList<>();
        if (isEmpty(str)) {
            return list;
        }
        for (String piece : str.split(Pattern.quote(separator))) {
            String trimmed = piece.trim();
            if (!trimmed.isEmpty()) {
                list.add(trimmed);
            }
        }
        return list;
    }
}
