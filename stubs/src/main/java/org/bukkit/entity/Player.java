// Stand-in for Bukkit's org.bukkit.entity.Player.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.conversations.Conversable;

/**
 * Declares only four of Bukkit's many Player methods.
 */
public interface Player extends CommandSender, Conversable {

	Location getLocation();

	World getWorld();

	boolean teleport(Location location);

	void setCompassTarget(Location location);
}
