// Stand-in for Bukkit's org.bukkit.conversations.Conversable: someone a conversation can talk to.
package org.bukkit.conversations;

public interface Conversable {

	void sendRawMessage(String message);

	// Called by Conversation.begin; while open, the conversation takes this one's input.
	void beginConversation(Conversation conversation);

	// Called when the conversation ends.
	void abandonConversation(Conversation conversation);
}
