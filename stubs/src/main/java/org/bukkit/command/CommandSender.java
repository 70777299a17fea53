// Stand-in for Bukkit's org.bukkit.command.CommandSender: whoever types a command.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);
}
