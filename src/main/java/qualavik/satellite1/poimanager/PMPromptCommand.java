package qualavik.satellite1.poimanager;

import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.conversations.ConversationAbandonedEvent;
import org.bukkit.conversations.ConversationAbandonedListener;
import org.bukkit.conversations.ConversationFactory;

/**
 * Base for commands that may ask the player to pick among several matching points. Subclasses set
 * sender and pstruct before actOnSelected runs, because it reads them.
 */
public abstract class PMPromptCommand implements CommandExecutor, ConversationAbandonedListener, Cloneable {

	protected final POIMan plugin;
	protected final ConversationFactory convoFactory;
	protected CommandSender sender;
	protected POIStruct pstruct;
	
	public PMPromptCommand(POIMan plugin) {
		this.plugin = plugin;
		// One factory serves every conversation of this command. Input blocks other chat, "/quit"
		// aborts, and 60 seconds of silence ends it.
		this.convoFactory = new ConversationFactory(plugin).withModality(true)
														   .withEscapeSequence("/quit")
														   .withTimeout(60)
														   .withLocalEcho(false)
														   .addConversationAbandonedListener(
						this);
	}
	
	public void conversationAbandoned(ConversationAbandonedEvent abandonedEvent) {
		if (!abandonedEvent.gracefulExit()) {
			abandonedEvent.getContext().getForWhom().sendRawMessage("[POIManager] Cancelled.");
		}
	}
	
	/**
	 * A copy of this command as it stands, for one conversation to act on, so that a later run of
	 * the command can't change the sender or the points that an open choice answers for.
	 */
	@Override
	protected PMPromptCommand clone() {
		try {
			return (PMPromptCommand) super.clone();
		}
		catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
	
	public abstract void actOnSelected(Point selected);
}
