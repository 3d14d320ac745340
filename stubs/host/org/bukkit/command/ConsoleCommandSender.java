// Stand-in for org.bukkit.command.ConsoleCommandSender: the server console, an operator that logs
// each message as "[console] text".
package org.bukkit.command;

import org.bukkit.Server;
import server.ServerLog;

public class ConsoleCommandSender implements CommandSender {

    private final Server server;

    /**
     * Host-only: made by the Server.
     */
    public ConsoleCommandSender(Server server) {
        this.server = server;
    }

    @Override
    public void sendMessage(String message) {
        ServerLog.log("[console] " + message);
    }

    @Override
    public void sendMessage(String... messages) {
        for (String message : messages) {
            sendMessage(message);
        }
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public Server getServer() {
        return server;
    }

    @Override
    public boolean isOp() {
        return true;
    }

    @Override
    public void setOp(boolean value) {
        throw new UnsupportedOperationException("Cannot change operator status of server console");
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }
}
