// Stand-in for Bukkit's org.bukkit.conversations.ConversationAbandonedListener.
package org.bukkit.conversations;

/**
 * Unlike Bukkit's, extends no java.util.EventListener.
 */
public interface ConversationAbandonedListener {

	void conversationAbandoned(ConversationAbandonedEvent abandonedEvent);
}
