// Stands in for the shaded library's chance helper.
package cn.galladex.intensify.lib.util;

import java.util.concurrent.ThreadLocalRandom;

public class ProbabilityUtil {

    private static final ProbabilityUtil INSTANCE = new ProbabilityUtil();

    public static ProbabilityUtil getInstance() {
        return INSTANCE;
    }

    /**
     * True with chance n / max: pickIndex(30, 100) holds 30 times in 100. False when max < 1.
     */
    public static boolean pickIndex(int n, int max) {
        return max >= 1 && ThreadLocalRandom.current().nextInt(max) < n;
    }
}
