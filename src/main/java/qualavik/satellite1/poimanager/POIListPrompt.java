/*
 * Asks the sender to pick one of several matched points by its listed number, hands that point to
 * the command's actOnSelected, then ends the conversation.
 */
package qualavik.satellite1.poimanager;

import java.util.ArrayList;

import org.bukkit.command.CommandSender;
import org.bukkit.conversations.ConversationContext;
import org.bukkit.conversations.NumericPrompt;
import org.bukkit.conversations.Prompt;

public class POIListPrompt extends NumericPrompt {

	private ArrayList<Point> pmatch;
	private PMPromptCommand command;
	
	public POIListPrompt(PMPromptCommand command, ArrayList<Point> pmatch) {
		this.command = command;
		this.pmatch = pmatch;
	}
	
	public String getPromptText(ConversationContext  context) {
		CommandSender sender = (CommandSender) context.getForWhom();
		POIList.printList(pmatch, sender);
		return "[POIManager] Select a POI by its number:";
	}
	
	@Override
	protected boolean isInputValid(ConversationContext  context, String input) {
		try {
			int number = Integer.parseInt(input);
			// Only whole numbers from 1 to the match count pass; with three matches, "3" passes
			// while "0" and "4" do not.
			if (number > 0 && number <= pmatch.size()) {
				return true;
			}
			else {
				if (input.equalsIgnoreCase("cancel")) {
					return true;
				}
				else {
					return false;
				}
			}
		}
		catch (NumberFormatException e) {
			return false;
		}
	}
	
	protected Prompt acceptValidatedInput(ConversationContext  context, Number input) {
		// Shown numbers start at 1, so input 2 selects pmatch index 1.
		int selected = input.intValue() - 1;
		command.actOnSelected(pmatch.get(selected));
		return Prompt.END_OF_CONVERSATION;
	}
}
