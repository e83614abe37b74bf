/*
 * Splits a `description|name` string into its two fields and builds the bracketed
 * `[description|name]` token back from them.
 */
package com.renvarel.topvogue.emoji;

public class EmojiItem {
	private final static String START_CHAR = "[";
	private final static String MID_CHAR = "|";
	private final static String END_CHAR = "]";
	public String description = "";
	public String name = "";

	public boolean decodeEmoji(String emoji) {
		if (emoji == null) {
			return false;
		}
		boolean bReturn = false;
		if (emoji.contains(MID_CHAR)) {
			// For example, "hi|x" gives description "hi" and name "x". Input such as "a|" or
			// "a|b|c" returns false and leaves the fields unchanged.
			String[] emojis = emoji.split("\\" + MID_CHAR);
			if (emojis.length == 2) {
				bReturn = true;
				description = emojis[0];
				name = emojis[1];
			}
		}
		return bReturn;
	}

	public String encodeEmoji() {
		return START_CHAR + description + MID_CHAR + name + END_CHAR;
	}

}
