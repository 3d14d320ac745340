// Stand-in for org.bukkit.command.CommandSender (with the permission members of Permissible and
// ServerOperator): who runs a command. Operators have every permission, others none.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

    String getName();

    boolean isOp();

    boolean hasPermission(String name);
}
