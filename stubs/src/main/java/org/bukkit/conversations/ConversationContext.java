// Stand-in for Bukkit's org.bukkit.conversations.ConversationContext.
package org.bukkit.conversations;

/**
 * Holds no plug-in or session data, unlike Bukkit's context, which carries both.
 */
public class ConversationContext {

	private final Conversable forWhom;

	public ConversationContext(Conversable forWhom) {
		this.forWhom = forWhom;
	}

	public Conversable getForWhom() {
		return forWhom;
	}
}
