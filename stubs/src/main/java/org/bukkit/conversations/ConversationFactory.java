// Stand-in for Bukkit's org.bukkit.conversations.ConversationFactory. Modality, timeout and local
// echo are accepted and not enforced: one player answers lines in order, and nothing times out.
package org.bukkit.conversations;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class ConversationFactory {

	private final List<ConversationAbandonedListener> listeners = new ArrayList<>();
	private String escapeSequence;
	private Prompt firstPrompt;

	public ConversationFactory(Plugin plugin) {
	}

	public ConversationFactory withModality(boolean modal) {
		return this;
	}

	/**
	 * A second call replaces the sequence here; Bukkit adds one canceller per call, so every
	 * sequence given cancels.
	 */
	public ConversationFactory withEscapeSequence(String escapeSequence) {
		this.escapeSequence = escapeSequence;
		return this;
	}

	public ConversationFactory withTimeout(int timeoutSeconds) {
		return this;
	}

	public ConversationFactory withLocalEcho(boolean localEchoEnabled) {
		return this;
	}

	public ConversationFactory addConversationAbandonedListener(ConversationAbandonedListener listener) {
		listeners.add(listener);
		return this;
	}

	public ConversationFactory withFirstPrompt(Prompt firstPrompt) {
		this.firstPrompt = firstPrompt;
		return this;
	}

	public Conversation buildConversation(Conversable forWhom) {
		return new Conversation(forWhom, firstPrompt, escapeSequence, new ArrayList<>(listeners));
	}
}
