// Stands in for the shaded library's subcommand interface, bound by InitApi.initCommand.
package cn.galladex.intensify.lib.command;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * One subcommand: args[0] names it, the rest are its own arguments.
 */
public interface IHandyCommandEvent {

    /**
     * The subcommand name, matched against args[0] ignoring case.
     */
    String command();

    /**
     * The permission the sender needs; null or empty means none.
     */
    String permission();

    /**
     * True runs the command off the main thread.
     */
    default boolean isAsync() {
        return false;
    }

    /**
     * Fills the tab completion entries for the arguments after the subcommand name.
     */
    default void tab(HandyTab tab) {
    }

    void onCommand(CommandSender sender, Command command, String label, String[] args);
}
