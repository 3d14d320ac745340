// Stand-in for org.bukkit.advancement.AdvancementProgress: one player's awarded criteria. When the
// last criterion is awarded and the advancement shows a toast, "[NAME] toast <title>" is logged.
package org.bukkit.advancement;

import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.entity.Player;
import server.ServerLog;

public class AdvancementProgress {

    private final Player player;
    private final Advancement advancement;
    private final Set<String> awarded = new LinkedHashSet<>();

    /**
     * Host-only: made by Player.getAdvancementProgress.
     */
    public AdvancementProgress(Player player, Advancement advancement) {
        this.player = player;
        this.advancement = advancement;
    }

    public boolean isDone() {
        return awarded.containsAll(advancement.getCriteria());
    }

    /**
     * False when the criterion is unknown or already awarded.
     */
    public boolean awardCriteria(String criteria) {
        if (!advancement.getCriteria().contains(criteria) || !awarded.add(criteria)) {
            return false;
        }
        // Unlike a real server, completing the last criterion fires no event and gives no reward
        // or chat announcement; only the toast line is logged.
        if (isDone() && advancement.isShowToast()) {
            ServerLog.log("[" + player.getName() + "] toast " + advancement.getTitle());
        }
        return true;
    }

    public boolean revokeCriteria(String criteria) {
        return awarded.remove(criteria);
    }
}
