package qualavik.satellite1.poimanager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.conversations.Conversable;
import org.bukkit.conversations.Conversation;

public class POIModify extends PMPromptCommand {

	private String property;
	private String newVal;
	
	public POIModify(POIMan plugin) {
		super(plugin);
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		
		this.sender = sender;
		
		//Ensure proper number of arguments
		args = POIMan.parseArgs(args);
		// Order is property, new value, then the name of the point to change. Quote values that
		// contain spaces.
		if (args.length != 3) {return false;}
		
		//Gather arguments
		property = args[0];
		newVal = args[1];
		String name = args[2];
		

		//Load the POI file
		pstruct = new POIStruct(plugin);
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
		ArrayList<Point> pmatch = pstruct.findPois("name",name);
		
		// If none are found, return with an error
		if (pmatch.size() == 0) {
			sender.sendMessage("[POIManager] 404: Point not Found.");
			return true;
		}
		// If more than one are found, display a list of results and prompt the user to pick one
		else if (pmatch.size() > 1) {
			POIList.printList(pmatch,sender);
			convoFactory.withFirstPrompt(new POIListPrompt(clone(),pmatch));
			Conversation convo = convoFactory.buildConversation((Conversable) sender);
			convo.begin();
			return true;
		}
		// If only one is found, modify it
		else {
			actOnSelected(pmatch.get(0));
			return true;
		}
	}
	
	/**
	 * selected is a 0-based index into pmatch. A non-numeric coordinate keeps the current value,
	 * and the file is written either way.
	 */
	public static void changePoint(POIStruct pstruct, ArrayList<Point> pmatch, String property, 
			String newVal, int selected) throws IOException {
		int numval;
		switch (property.toLowerCase()) {
			case "name":
				pmatch.get(selected).setName(newVal);
				break;
			case "id":
				pmatch.get(selected).setID(newVal);
				break;
			case "x":
				numval = pmatch.get(selected).getX();
				try {
					numval = Integer.parseInt(newVal);
				}
				catch (NumberFormatException nfe) {
					//value stays the same
				}
				pmatch.get(selected).setX(numval);
				break;
			case "y":
				numval = pmatch.get(selected).getY();
				try {
					numval = Integer.parseInt(newVal);
				}
				catch (NumberFormatException nfe) {
					//value stays the same
				}
				pmatch.get(selected).setY(numval);
				break;
			case "z":
				numval = pmatch.get(selected).getZ();
				try {
					numval = Integer.parseInt(newVal);
				}
				catch (NumberFormatException nfe) {
					//value stays the same
				}
				pmatch.get(selected).setZ(numval);
				break;
			default:
				break;
			}
		
		pstruct.writePois();
	}

	@Override
	public void actOnSelected(Point selected) {
		int numval;
		// Property names match case-insensitively. An unknown property changes nothing, but the
		// file is still rewritten and "modified" is reported.
		switch (property.toLowerCase()) {
			case "name":
				selected.setName(newVal);
				break;
			case "id":
				selected.setID(newVal);
				break;
			case "x":
				// A non-numeric value leaves the coordinate unchanged.
				try {
					numval = Integer.parseInt(newVal);
					selected.setX(numval);
				}
				catch (NumberFormatException nfe) {
					//selected value stays the same
				}
				break;
			case "y":
				try {
					numval = Integer.parseInt(newVal);
					selected.setY(numval);
				}
				catch (NumberFormatException nfe) {
					//selected value stays the same
				}
				break;
			case "z":
				try {
					numval = Integer.parseInt(newVal);
					selected.setZ(numval);
				}
				catch (NumberFormatException nfe) {
					//selected value stays the same
				}
				break;
			default:
				break;
		}
		try {
			pstruct.writePois();
			sender.sendMessage("[POIManager] " + selected.getName() + " modified.");
			// A null sender keeps the refresh silent.
			new POIRefresh(plugin).refresh(null);
		} catch (IOException e) {
			sender.sendMessage("[POIManager] Unable to write to POI file.");
		}
	}
}
