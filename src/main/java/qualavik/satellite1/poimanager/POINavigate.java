package qualavik.satellite1.poimanager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.conversations.Conversable;
import org.bukkit.conversations.Conversation;
import org.bukkit.entity.Player;

public class POINavigate extends PMPromptCommand {

	public POINavigate(POIMan plugin) {
		super(plugin);
	}
	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		
		this.sender = sender;
		
		//Ensure proper number of arguments
		args = POIMan.parseArgs(args);
		// Exactly one argument, the point name, quoted if it contains spaces.
		if (args.length == 0 || args.length > 1) {return false;}
		
		// Ensure that the sender is a player
		if (!(sender instanceof Player)) {
			sender.sendMessage("[POIManager] Command must be run as a player.");
			return true;
		}
		
		//Load the poi file
		POIStruct pstruct = new POIStruct(plugin);
		try {
			pstruct.loadPois();
		}
		catch (FileNotFoundException e) {
			sender.sendMessage("[POIManager] No points saved!");
			return true;
		}
		catch (IOException e2) {
			sender.sendMessage("IOException: error in POI file.");
			return true;
		}
		
		// Find all points with the given name
		ArrayList<Point> pmatch = pstruct.findPois("name",args[0]);
		
		// If none are found, return with an error
		if (pmatch.size() == 0) {
			sender.sendMessage("[POIManager] No points found with that name.");
		}
		// If more than one are found, prompt the user to pick one
		else if (pmatch.size() != 1) {
			convoFactory.withFirstPrompt(new POIListPrompt(clone(),pmatch));
			Conversation convo = convoFactory.buildConversation((Conversable) sender);
			convo.begin();
			return true;
		}
		else {
			actOnSelected(pmatch.get(0));
		}
		
		return true;
		
	}

	@Override
	public void actOnSelected(Point selected) {
		// Uses the player's current world, since points store only coordinates. The compass target
		// is set for this player only.
		Location destination = new Location(((Player) sender).getWorld(),selected.getX(),selected.getY(),selected.getZ());
		((Player) sender).setCompassTarget(destination);
		sender.sendMessage("[POIManager] Destination set! Follow your compass.");
	}
}
