// Stands in for the shaded library's weighted draw.
package cn.galladex.intensify.lib.util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Draws an index with chance proportional to its weight: [0.05, 0.95] gives 0 one time in 20.
 * Negative weights count as 0.
 */
public class LotteryUtil {

    private final List<Double> weights;

    public LotteryUtil(List<Double> weights) {
        this.weights = new ArrayList<>(weights);
    }

    /**
     * A weighted random index; the last index when all weights are 0.
     */
    public int randomIndex() {
        double total = 0;
        for (Double weight : weights) {
            total += Math.max(weight, 0);
        }
        double point = ThreadLocalRandom.current().nextDouble() * total;
        for (int i = 0; i < weights.size(); i++) {
            double weight = Math.max(weights.get(i), 0);
            if (point < weight) {
                return i;
            }
            point -= weight;
        }
        return weights.size() - 1;
    }
}
