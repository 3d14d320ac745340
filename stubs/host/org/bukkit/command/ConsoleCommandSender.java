// Stand-in for org.bukkit.command.ConsoleCommandSender: the server console, an operator that logs
// each message as "[console] text".
package org.bukkit.command;

import server.ServerLog;

public class ConsoleCommandSender implements CommandSender {

    @Override
    public void sendMessage(String message) {
        ServerLog.log("[console] " + message);
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public boolean isOp() {
        return true;
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }
}
