// Stand-in for Bukkit's org.bukkit.conversations.Conversation: shows each prompt's text, hands each
// line of input to the current prompt, and tells every abandoned-listener when it ends, whether by
// Prompt.END_OF_CONVERSATION or by the escape sequence.
package org.bukkit.conversations;

import java.util.List;

public class Conversation {

	private final ConversationContext context;
	private final String escapeSequence;
	private final List<ConversationAbandonedListener> listeners;
	private Prompt prompt;

	Conversation(Conversable forWhom, Prompt firstPrompt, String escapeSequence,
			List<ConversationAbandonedListener> listeners) {
		this.context = new ConversationContext(forWhom);
		this.prompt = firstPrompt;
		this.escapeSequence = escapeSequence;
		this.listeners = listeners;
	}

	public void begin() {
		context.getForWhom().beginConversation(this);
		context.getForWhom().sendRawMessage(prompt.getPromptText(context));
	}

	public void acceptInput(String input) {
		boolean graceful = !input.equals(escapeSequence);
		prompt = graceful ? prompt.acceptInput(context, input) : Prompt.END_OF_CONVERSATION;
		if (prompt != Prompt.END_OF_CONVERSATION) {
			context.getForWhom().sendRawMessage(prompt.getPromptText(context));
			return;
		}
		context.getForWhom().abandonConversation(this);
		for (ConversationAbandonedListener listener : listeners) {
			listener.conversationAbandoned(new ConversationAbandonedEvent(context, graceful));
		}
	}
}
