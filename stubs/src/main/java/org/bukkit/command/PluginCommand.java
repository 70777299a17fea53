// Stand-in for Bukkit's org.bukkit.command.PluginCommand: a command declared in plugin.yml and run by
// the executor the plug-in sets.
package org.bukkit.command;

public class PluginCommand extends Command {

	private final String usage;
	private CommandExecutor executor;

	public PluginCommand(String name, String usage) {
		super(name);
		this.usage = usage == null ? "" : usage;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	// When the executor returns false the sender is shown the usage, with <command> as typed.
	public boolean execute(CommandSender sender, String commandLabel, String[] args) {
		boolean success = executor.onCommand(sender, this, commandLabel, args);
		if (!success && !usage.isEmpty()) {
			sender.sendMessage(usage.replace("<command>", commandLabel));
		}
		return success;
	}
}
