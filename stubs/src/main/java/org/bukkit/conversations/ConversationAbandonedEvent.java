// Stand-in for Bukkit's org.bukkit.conversations.ConversationAbandonedEvent.
package org.bukkit.conversations;

public class ConversationAbandonedEvent {

	private final ConversationContext context;

	public ConversationAbandonedEvent(ConversationContext context) {
		this.context = context;
	}

	public ConversationContext getContext() {
		return context;
	}
}
