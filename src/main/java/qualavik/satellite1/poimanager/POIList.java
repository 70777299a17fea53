/*
 * Answers listpoi by loading the saved points and printing one numbered line each, for all of them
 * or only those whose property equals a value.
 */
package qualavik.satellite1.poimanager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class POIList implements CommandExecutor {

	private final POIMan plugin;
	
	public POIList(POIMan plugin) {
		this.plugin = plugin;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		args = POIMan.parseArgs(args);
		
		// No arguments lists everything; two mean property then value, where an unknown property
		// searches by name and a non-numeric x, y or z value makes findPois throw.
		if (args.length != 2 && args.length != 0) {return false;}
		
		POIStruct plist = new POIStruct(plugin);
		try {
			plist.loadPois();
		}
		catch (FileNotFoundException e) {
			sender.sendMessage("[POIManager] No points saved!");
			return true;
		}
		catch (IOException e2) {
			sender.sendMessage("IOException: error in POI file.");
			return true;
		}
		
		ArrayList<Point> results = null;
		if (args.length == 0) {
			results = plist.getPois();
		}
		else {
			results = plist.findPois(args[0],args[1]);
		}
		
		printList(results,sender);

		return true;
		
	}
	
	public static void printList(ArrayList<Point> results, CommandSender sender) {
		if (results.equals(null)) {
			sender.sendMessage("[POIManager] No Points Found");
		}
		else {
			sender.sendMessage("[POIManager] " + Integer.toString(results.size()) + " Points Found:");
			int j = 0;
			for (Point p : results) {
				// Numbering starts at 1, giving lines such as "1: <home> [10,64,-5] Home Base",
				// the same numbers the choice prompt accepts.
				sender.sendMessage((j + 1) + ": <" + p.getID() + "> " + '[' + 
								   p.getX() + ',' + p.getY() + ',' + p.getZ() + "] " + p.getName());
				j = j + 1;
			}
		}
	}
}
