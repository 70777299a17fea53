// Stand-in for Bukkit's org.bukkit.conversations.NumericPrompt: input that isInputValid accepts is
// handed on as a number, an Integer for a whole number; other input asks again.
package org.bukkit.conversations;

public abstract class NumericPrompt implements Prompt {

	public Prompt acceptInput(ConversationContext context, String input) {
		if (!isInputValid(context, input)) {
			return this;
		}
		Number number;
		try {
			number = Integer.valueOf(input);
		}
		catch (NumberFormatException e) {
			number = Double.valueOf(input);
		}
		return acceptValidatedInput(context, number);
	}

	protected abstract boolean isInputValid(ConversationContext context, String input);

	protected abstract Prompt acceptValidatedInput(ConversationContext context, Number input);
}
