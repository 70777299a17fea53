// Stand-in for Bukkit's org.bukkit.conversations.ConversationAbandonedEvent.
package org.bukkit.conversations;

public class ConversationAbandonedEvent {

	private final ConversationContext context;
	private final boolean graceful;

	public ConversationAbandonedEvent(ConversationContext context, boolean graceful) {
		this.context = context;
		this.graceful = graceful;
	}

	// True when the conversation ran to its end, false when it was cancelled.
	public boolean gracefulExit() {
		return graceful;
	}

	public ConversationContext getContext() {
		return context;
	}
}
