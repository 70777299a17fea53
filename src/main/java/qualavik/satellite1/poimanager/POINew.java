package qualavik.satellite1.poimanager;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class POINew implements CommandExecutor {

	private final POIMan plugin;

	public POINew(POIMan plugin) {
		this.plugin = plugin;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		
		int x;
		int y;
		int z;
		String name = null;
		
		args = POIMan.parseArgs(args);
		
		// Ensure correct command syntax
		if (args.length < 3) {
			return false;
		}
		
		// If looking for "here" as the second argument, ensure the player has run the command
		if (args[1].equals("here")) {
			if (!(sender instanceof Player)) {
				sender.sendMessage("This version of /newpoi can only be run as a player.");
				return false;
			}
			
			// Assign name and determine current player location
			name = args[2];
			Location pLoc = ((Player) sender).getLocation();
			// Block coordinates, so a position of 10.7 becomes 10 and -0.3 becomes -1.
			x = pLoc.getBlockX();
			y = pLoc.getBlockY();
			z = pLoc.getBlockZ();
		}
		else if (args[1].contains(",")) {
			// Read two indices of commas
			int k = args[1].indexOf(',');
			int j = args[1].lastIndexOf(',');
		
			// Parse coordinates
			try {
				x = Integer.parseInt(args[1].substring(0,k));
				y = Integer.parseInt(args[1].substring(k+1,j));
				z = Integer.parseInt(args[1].substring(j+1,args[1].length()));
			}
			catch (NumberFormatException | StringIndexOutOfBoundsException e) {
				sender.sendMessage("Invalid argument: " + args[1]);
				return false;
			}

			// Assign name
			name = args[2];
		}
		else {
			sender.sendMessage("Invalid argument: " + args[1]);
			return false;
		}
		
		// Read existing points
		POIStruct poilist = new POIStruct(plugin);
		try {
			poilist.loadPois();
		}
		catch (FileNotFoundException e) {
			// make a new one, do nothing
			sender.sendMessage("[POIManager] made new POI file");
		}
		catch (IOException e2) {
			sender.sendMessage("IOException: error in POI file. Please inform the Admins.");
			return true;
		}

		// Create the new point
		Point newPt = new Point(plugin,name,x,y,z,args[0]);

		// Add new point to current points (in memory)
		poilist.setPois(newPt);
		
		// Write all points to file
		try {
			poilist.writePois();
		}
		catch (IOException e2) {
			sender.sendMessage("IOException: failed to write POI file.");
			return true;
		}

		sender.sendMessage("[POIManager] <" + args[0] + "> " + name + " created.");

		new POIRefresh(plugin).refresh(sender);
		
		return true;
	}
}
