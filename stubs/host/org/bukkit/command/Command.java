// Stand-in for org.bukkit.command.Command: a named command with aliases, usage and permission.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;

public abstract class Command {

    private List<String> aliases = new ArrayList<>();
    private String usageMessage;
    private String permission;

    /**
     * The name is kept only in the usage text; there is no getName as Bukkit's Command has.
     */
    protected Command(String name) {
        this.usageMessage = "/" + name;
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

    public List<String> getAliases() {
        return new ArrayList<>(aliases);
    }

    public Command setAliases(List<String> aliases) {
        this.aliases = new ArrayList<>(aliases);
        return this;
    }

    public String getUsage() {
        return usageMessage;
    }

    public Command setUsage(String usage) {
        this.usageMessage = usage == null ? "" : usage;
        return this;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    /**
     * True when the command needs no permission or the sender has it; else tells the sender so.
     */
    public boolean testPermission(CommandSender target) {
        if (permission == null || permission.isEmpty() || target.hasPermission(permission)) {
            return true;
        }
        target.sendMessage(ChatColor.RED + "I'm sorry, but you do not have permission to perform this command. "
                + "Please contact the server administrators if you believe that this is in error.");
        return false;
    }
}
