// Stand-in for Bukkit's org.bukkit.conversations.Prompt: one question of a conversation.
package org.bukkit.conversations;

public interface Prompt {

	Prompt END_OF_CONVERSATION = null;

	String getPromptText(ConversationContext context);

	// Returns the next prompt: itself to ask again, END_OF_CONVERSATION to end.
	Prompt acceptInput(ConversationContext context, String input);
}
