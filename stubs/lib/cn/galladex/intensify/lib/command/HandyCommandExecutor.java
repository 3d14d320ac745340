// Part of the replacement for the shaded library's command registration: the executor and tab
// completer InitApi.initCommand sets on each plugin.yml command.
package cn.galladex.intensify.lib.command;

import cn.galladex.intensify.lib.internal.HandySchedulerUtil;
import cn.galladex.intensify.lib.util.AssertUtil;
import cn.galladex.intensify.lib.util.BaseUtil;
import cn.galladex.intensify.lib.util.MessageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/**
 * Dispatches args[0] to the matching subcommand, checking its permission and running it on the
 * main thread or asynchronously as it asks.
 */
public class HandyCommandExecutor implements CommandExecutor, TabCompleter {

    /**
     * Keyed by the lower-case subcommand name, sorted so the help list is stable.
     */
    private final Map<String, IHandyCommandEvent> events = new TreeMap<>();

    public HandyCommandExecutor(List<IHandyCommandEvent> events) {
        for (IHandyCommandEvent event : events) {
            this.events.put(event.command().toLowerCase(Locale.ROOT), event);
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        IHandyCommandEvent event = args.length == 0 ? null : events.get(args[0].toLowerCase(Locale.ROOT));
        if (event == null) {
            sendHelp(sender, label);
            return true;
        }
        if (!hasPermission(sender, event)) {
            MessageUtil.sendMessage(sender, BaseUtil.getLangMsg("noPermission", "&c你没有权限执行该命令"));
            return true;
        }
        if (!event.isAsync()) {
            execute(event, sender, command, label, args);
            return true;
        }
        HandySchedulerUtil.runTaskAsynchronously(() -> {
            try {
                execute(event, sender, command, label, args);
            } catch (Exception e) {
                // No server catches exceptions on an async thread, so they are reported here.
                e.printStackTrace();
                MessageUtil.sendConsoleMessage("&c/" + label + " " + String.join(" ", args) + " failed: " + e);
            }
        });
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> completions = new ArrayList<>();
        if (args.length <= 1) {
            String prefix = args.length == 0 ? "" : args[0];
            for (IHandyCommandEvent event : events.values()) {
                if (hasPermission(sender, event) && startsWithIgnoreCase(event.command(), prefix)) {
                    completions.add(event.command());
                }
            }
            return completions;
        }
        IHandyCommandEvent event = events.get(args[0].toLowerCase(Locale.ROOT));
        if (event == null || !hasPermission(sender, event)) {
            return completions;
        }
        HandyTab tab = new HandyTab();
        event.tab(tab);
        String prefix = args[args.length - 1];
        for (String value : tab.get(args.length - 2)) {
            if (startsWithIgnoreCase(value, prefix)) {
                completions.add(value);
            }
        }
        return completions;
    }

    /**
     * Runs the subcommand; an AssertUtil failure is told to its sender, exactly once.
     */
    private void execute(IHandyCommandEvent event, CommandSender sender, Command command, String label, String[] args) {
        try {
            event.onCommand(sender, command, label, args);
        } catch (AssertUtil.AssertException e) {
            MessageUtil.sendMessage(e.getSender() != null ? e.getSender() : sender, e.getMessage());
        }
    }

    /**
     * Lists the subcommands the sender may use.
     */
    private void sendHelp(CommandSender sender, String label) {
        List<String> lines = new ArrayList<>();
        for (IHandyCommandEvent event : events.values()) {
            if (hasPermission(sender, event)) {
                lines.add("&6/" + label + " " + event.command());
            }
        }
        if (lines.isEmpty()) {
            MessageUtil.sendMessage(sender, BaseUtil.getLangMsg("noPermission", "&c你没有权限执行该命令"));
            return;
        }
        for (String line : lines) {
            MessageUtil.sendMessage(sender, line);
        }
    }

    private static boolean hasPermission(CommandSender sender, IHandyCommandEvent event) {
        String permission = event.permission();
        return permission == null || permission.isEmpty() || sender.hasPermission(permission);
    }

    private static boolean startsWithIgnoreCase(String value, String prefix) {
        return value != null && value.regionMatches(true, 0, prefix, 0, prefix.length());
    }
}
