// Stand-in for Bukkit's org.bukkit.command.Command: a command by the name it is declared under.
package org.bukkit.command;

public abstract class Command {

	private final String name;

	protected Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
