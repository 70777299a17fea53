/*
 * Deletes a named point for the deletepoi command. It loads the saved points and matches the
 * single argument by exact name. One match is removed at once; several start a numbered choice
 * whose answer comes back through actOnSelected on a clone of this command. Removal edits the
 * loaded list in place, rewrites the whole file, then reruns the map render.
 */
package qualavik.satellite1.poimanager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.conversations.Conversable;
import org.bukkit.conversations.Conversation;
import org.bukkit.conversations.ConversationAbandonedEvent;

public class POIDelete extends PMPromptCommand {

	public POIDelete(POIMan plugin) {
		//Set up the Conversation factory for later use
		super(plugin);
	}

	@SuppressWarnings("null")
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		this.sender = sender;
		if (cmd.getName().equalsIgnoreCase("deletepoi")) {		

			args = POIMan.parseArgs(args);
			
			// Quoted words are joined by parseArgs first, so a name with spaces counts as one
			// argument; any other count returns false so Bukkit shows the usage.
			if (args.length == 0 || args.length > 1) {
				return false;
			}
			
			pstruct = new POIStruct(plugin);
			try {
				pstruct.loadPois();
			}
			catch (FileNotFoundException e) {
				sender.sendMessage("Couldn't open POI file.");
				return true;
			}
			catch (IOException e) {
				sender.sendMessage("IOException: couldn't read POI file.");
				return true;
			}
			

			ArrayList<Point> pmatch = pstruct.findPois("name",args[0]);
			
			if (pmatch.size() == 0) {
				sender.sendMessage("[POIManager] 404: Point not Found.");
				return true;
			}
			else if (pmatch.size() > 1) {
				// The clone keeps this run's sender and loaded points for the conversation.
				convoFactory.withFirstPrompt(new POIListPrompt(clone(), pmatch));
				// This cast needs a sender that can hold a conversation.
				Conversation convo = convoFactory.buildConversation((Conversable) sender);
				convo.begin();
				return true;
			}
			else {
				actOnSelected(pmatch.get(0));
				new POIRefresh(plugin).refresh(sender);
				return true;
			}
		}
		return false;
	}
	
	public static void deletePoint(POIStruct pstruct, ArrayList<Point> pmatch, int selected) throws IOException {
		ArrayList<Point> fullList = pstruct.getPois();
		Point p = null;
		Iterator<Point> pItr = fullList.iterator();
		while (pItr.hasNext()) {
			p = pItr.next();
			if (p.equals(pmatch.get(selected))) {
				pItr.remove();
			}
		}
		pstruct.writePois();
	}

	/**
	 * Removes every entry equal to selected from the live list returned by getPois, writes the
	 * file, reports to the sender, and then triggers a render with no messages.
	 */
	@Override
	public void actOnSelected(Point selected) {
		ArrayList<Point> fullList = pstruct.getPois();
		Point p = null;
		Iterator<Point> pItr = fullList.iterator();
		while (pItr.hasNext()) {
			p = pItr.next();
			if (p.equals(selected)) {
				pItr.remove();
			}
		}
		try {
			pstruct.writePois();
			sender.sendMessage("[POIManager] " + selected.getName() + " deleted.");
			new POIRefresh(plugin).refresh(null);
		} catch (IOException e) {
			sender.sendMessage("[POIManager] Unable to write to POI file.");
		}
	}
	
	/**
	 * Replaces the base listener, so "Done." is sent however the conversation ends, a cancel
	 * included.
	 */
	public void conversationAbandoned(ConversationAbandonedEvent abandonedEvent) {
		abandonedEvent.getContext().getForWhom().sendRawMessage("[POIManager] Done.");
	}
}
