// Stands in for the shaded library's command checks: a failure ends the command, and the command
// runner (HandyCommandExecutor) tells the message to the sender.
package cn.galladex.intensify.lib.util;

import cn.galladex.intensify.lib.core.NumberUtil;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AssertUtil {

    /**
     * The sender as a Player; fails when it is none.
     */
    public static Player notPlayer(CommandSender sender, String msg) {
        if (!(sender instanceof Player)) {
            throw new AssertException(sender, msg);
        }
        return (Player) sender;
    }

    /**
     * Fails when the condition holds.
     */
    public static void notTrue(boolean condition, String msg) {
        notTrue(condition, null, msg);
    }

    public static void notTrue(boolean condition, CommandSender sender, String msg) {
        if (condition) {
            throw new AssertException(sender, msg);
        }
    }

    /**
     * Fails when the object is null.
     */
    public static void notNull(Object object, CommandSender sender, String msg) {
        notTrue(object == null, sender, msg);
    }

    /**
     * The int value of the text; fails when it is none.
     */
    public static Integer isNumericToInt(String str, String msg) {
        return isNumericToInt(str, null, msg);
    }

    public static Integer isNumericToInt(String str, CommandSender sender, String msg) {
        Integer value = NumberUtil.isNumericToInt(str);
        notTrue(value == null, sender, msg);
        return value;
    }

    /**
     * A failed check. It carries the message and, when given, the sender to tell; the command
     * runner tells it once (to the command's sender when none is carried).
     */
    public static class AssertException extends RuntimeException {

        private final transient CommandSender sender;

        public AssertException(CommandSender sender, String msg) {
            super(msg);
            this.sender = sender;
        }

        public CommandSender getSender() {
            return sender;
        }
    }
}
