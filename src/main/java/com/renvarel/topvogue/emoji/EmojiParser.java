/*
 * Converts between bracketed emoji tokens of the form `[description|code]` and their bare codes,
 * using two static tables that hold the same pairs in opposite directions. preProccessText scans
 * text for bracketed tokens, decodes each one with EmojiItem, and reduces any token missing from
 * the forward table to `[description]`. existEmoji and emojiKeyForName look codes up,
 * getRidOfBracket strips the outer brackets, and getEmojis hands out the fixed code list. All
 * state is filled once in the static block and only read afterwards.
 */
package com.renvarel.topvogue.emoji;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class EmojiParser {
	/**
	 * Maps a full bracketed token to its bare code. preProccessText uses it to decide which tokens
	 * are known.
	 */
	private final static Map<String, String> emojiMap = new HashMap<String, String>();
	/**
	 * Maps a bare code back to its full bracketed token; emojiKeyForName reads it.
	 */
	private final static Map<String, String> iEmojiMap;
	/**
	 * The ordered code list returned by getEmojis. It is kept separately from the maps and is not
	 * derived from them.
	 */
	private final static String[] emojiArray = { "1f60a", "1f602", "1f603", "1f610", "1f604", "1f60d",
			"1f60e", "1f61b", "1f61c", "1f61d", "1f607", "1f608", "1f609", "1f611", "1f612", "1f613",
			"1f614", "1f62a", "1f62b", "1f62d", "1f617", "1f618", "1f619", "1f620", "1f621", "1f622",
			"1f623", "1f624", "1f625", "1f626", "1f627", "1f628", "1f629", "1f630", "1f631", "1f632",
			"1f633", "1f634", "1f635", "1f636", "1f637",
			"1f60b",  "1f615", "1f616", "1f62c", "1f60f", "1f61e", "1f61f",
			"1f62e", "1f62f", "1f605", "1f61a",
	};

	static {
		emojiMap.put("[高兴|1f60a]", "1f60a");//face
		emojiMap.put("[妙|1f60b]", "1f60b");//face
		emojiMap.put("[思考|1f60c]", "1f60c");//face
		emojiMap.put("[爱你|1f60d]", "1f60d");//face
		emojiMap.put("[酷|1f60e]", "1f60e");//face
		emojiMap.put("[假笑一下|1f60f]", "1f60f");//face
		emojiMap.put("[亲一下|1f61a]", "1f61a");//face
		emojiMap.put("[吐舌|1f61b]", "1f61b");//face
		emojiMap.put("[鬼脸|1f61c]", "1f61c");//face
		emojiMap.put("[闭眼|1f61d]", "1f61d");//face
		emojiMap.put("[失望|1f61e]", "1f61e");//face
		emojiMap.put("[发呆|1f61f]", "1f61f");//face
		emojiMap.put("[好困|1f62a]", "1f62a");//face
		emojiMap.put("[好烦|1f62b]", "1f62b");//face
		emojiMap.put("[微笑|1f62c]", "1f62c");//face
		emojiMap.put("[大哭|1f62d]", "1f62d");//face
		emojiMap.put("[啊|1f62e]", "1f62e");//face
		emojiMap.put("[嘘|1f62f]", "1f62f");//face
		emojiMap.put("[微笑|1f601]", "1f601");//face
		emojiMap.put("[大哭|1f602]", "1f602");//face
		emojiMap.put("[开心|1f603]", "1f603");//face
		emojiMap.put("[哈哈|1f604]", "1f604");//face
		emojiMap.put("[呵呵|1f605]", "1f605");//face
		emojiMap.put("[闭眼|1f606]", "1f606");//face
		emojiMap.put("[我是无辜的|1f607]", "1f607");//face
		emojiMap.put("[恶魔|1f608]", "1f608");//face
		emojiMap.put("[眨眼|1f609]", "1f609");//face
		emojiMap.put("[不开心|1f610]", "1f610");//face
		emojiMap.put("[闭嘴|1f611]", "1f611");//face
		emojiMap.put("[思考ing|1f612]", "1f612");//face
		emojiMap.put("[汗颜|1f613]", "1f613");//face
		emojiMap.put("[深思中|1f614]", "1f614");//face
		emojiMap.put("[困惑|1f615]", "1f615");//face
		emojiMap.put("[困惑|1f616]", "1f616");//face
		emojiMap.put("[亲一口|1f617]", "1f617");//face
		emojiMap.put("[爱你|1f618]", "1f618");//face
		emojiMap.put("[亲亲|1f619]", "1f619");//face
		emojiMap.put("[怒了|1f620]", "1f620");//face
		emojiMap.put("[大怒|1f621]", "1f621");//face
		emojiMap.put("[冷汗|1f622]", "1f622");//face
		emojiMap.put("[坚持|1f623]", "1f623");//face
		emojiMap.put("[凯旋而归|1f624]", "1f624");//face
		emojiMap.put("[冒汗|1f625]", "1f625");//face
		emojiMap.put("[皱眉|1f626]", "1f626");//face
		emojiMap.put("[好痛苦|1f627]", "1f627");//face
		emojiMap.put("[好害怕|1f628]", "1f628");//face
		emojiMap.put("[好烦|1f629]", "1f629");//face
		emojiMap.put("[真糟糕|1f630]", "1f630");//face
		emojiMap.put("[好恐怖|1f631]", "1f631");//face
		emojiMap.put("[惊讶|1f632]", "1f632");//face
		emojiMap.put("[脸红了|1f633]", "1f633");//face
		emojiMap.put("[困了|1f634]", "1f634");//face
		emojiMap.put("[吃惊|1f635]", "1f635");//face
		emojiMap.put("[闭嘴|1f636]", "1f636");//face
		emojiMap.put("[生病了|1f637]", "1f637");//face
		
		iEmojiMap = new HashMap<String, String>();
		iEmojiMap.put("1f60a", "[高兴|1f60a]");//face
		iEmojiMap.put("1f60b", "[妙|1f60b]");//face
		iEmojiMap.put("1f60c", "[思考|1f60c]");//face
		iEmojiMap.put("1f60d", "[爱你|1f60d]");//face
		iEmojiMap.put("1f60e", "[酷|1f60e]");//face
		iEmojiMap.put("1f60f", "[假笑一下|1f60f]");//face
		iEmojiMap.put("1f61a", "[亲一下|1f61a]");//face
		iEmojiMap.put("1f61b", "[吐舌|1f61b]");//face
		iEmojiMap.put("1f61c", "[鬼脸|1f61c]");//face
		iEmojiMap.put("1f61d", "[闭眼|1f61d]");//face
		iEmojiMap.put("1f61e", "[失望|1f61e]");//face
		iEmojiMap.put("1f61f", "[发呆|1f61f]");//face
		iEmojiMap.put("1f62a", "[好困|1f62a]");//face
		iEmojiMap.put("1f62b", "[好烦|1f62b]");//face
		iEmojiMap.put("1f62c", "[微笑|1f62c]");//face
		iEmojiMap.put("1f62d", "[大哭|1f62d]");//face
		iEmojiMap.put("1f62e", "[啊|1f62e]");//face
		iEmojiMap.put("1f62f", "[嘘|1f62f]");//face
		iEmojiMap.put("1f601", "[微笑|1f601]");//face
		iEmojiMap.put("1f602", "[大哭|1f602]");//face
		iEmojiMap.put("1f603", "[开心|1f603]");//face
		iEmojiMap.put("1f604", "[哈哈|1f604]");//face
		iEmojiMap.put("1f605", "[呵呵|1f605]");//face
		iEmojiMap.put("1f606", "[闭眼|1f606]");//face
		iEmojiMap.put("1f607", "[我是无辜的|1f607]");//face
		iEmojiMap.put("1f608", "[恶魔|1f608]");//face
		iEmojiMap.put("1f609", "[眨眼|1f609]");//face
		iEmojiMap.put("1f610", "[不开心|1f610]");//face
		iEmojiMap.put("1f611", "[闭嘴|1f611]");//face
		iEmojiMap.put("1f612", "[思考ing|1f612]");//face
		iEmojiMap.put("1f613", "[汗颜|1f613]");//face
		iEmojiMap.put("1f614", "[深思中|1f614]");//face
		iEmojiMap.put("1f615", "[困惑|1f615]");//face
		iEmojiMap.put("1f616", "[困惑|1f616]");//face
		iEmojiMap.put("1f617", "[亲一口|1f617]");//face
		iEmojiMap.put("1f618", "[爱你|1f618]");//face
		iEmojiMap.put("1f619", "[亲亲|1f619]");//face
		iEmojiMap.put("1f620", "[怒了|1f620]");//face
		iEmojiMap.put("1f621", "[大怒|1f621]");//face
		iEmojiMap.put("1f622", "[冷汗|1f622]");//face
		iEmojiMap.put("1f623", "[坚持|1f623]");//face
		iEmojiMap.put("1f624", "[凯旋而归|1f624]");//face
		iEmojiMap.put("1f625", "[冒汗|1f625]");//face
		iEmojiMap.put("1f626", "[皱眉|1f626]");//face
		iEmojiMap.put("1f627", "[好痛苦|1f627]");//face
		iEmojiMap.put("1f628", "[好害怕|1f628]");//face
		iEmojiMap.put("1f629", "[好烦|1f629]");//face
		iEmojiMap.put("1f630", "[真糟糕|1f630]");//face
		iEmojiMap.put("1f631", "[好恐怖|1f631]");//face
		iEmojiMap.put("1f632", "[惊讶|1f632]");//face
		iEmojiMap.put("1f633", "[脸红了|1f633]");//face
		iEmojiMap.put("1f634", "[困了|1f634]");//face
		iEmojiMap.put("1f635", "[吃惊|1f635]");//face
		iEmojiMap.put("1f636", "[闭嘴|1f636]");//face
		iEmojiMap.put("1f637", "[生病了|1f637]");//face
	}

	/**
	 * Turns a code into its bracketed token. A code missing from iEmojiMap is returned unchanged,
	 * and null gives "".
	 */
	public static String emojiKeyForName(String name) {
		if (name == null) {
			return "";
		}
		String str;
		if (iEmojiMap.containsKey(name)) {
			str = iEmojiMap.get(name);
		} else {
			str = name;
		}
		return str;
	}

	/**
	 * 将未知的表情编码替换为其描述文字
	 * 
	 * @param text
	 * @return
	 */
	public static String preProccessText(String text) {
		// An empty string is returned as is. The loop below reads one character at a time, so it
		// needs at least one character.
		if (text.length() != 0) {
			int index = 0;
			int length = text.length();
			boolean reading = false;
			StringBuilder sb = null;
			EmojiItem item = new EmojiItem();
			// Replacements go into this copy while the scan walks the original text, so rewriting
			// a token never shifts the indices still to be read.
			String textReturn = new String(text);
			do {
				String s = text.substring(index, index + 1);
				// Only a "[" outside a token starts one. A "[" met while reading is just appended,
				// so "[a[b|c]" yields the inner text "a[b|c".
				if (reading == false) {
					if (s.equals("[")) {
						sb = new StringBuilder();
						reading = true;
					}
				}
				if (reading == true) {
					sb.append(s);
					if (s.equals("]")) {
						String sbString = sb.toString();
						reading = false;
						// Strips the brackets that were collected at both ends. For example,
						// "[hi|zz]" gives "hi|zz".
						String substr = sbString.substring(1, sbString.length() - 1);
						if (item.decodeEmoji(substr)) {
							try {
								// Known tokens are kept intact for display. An unknown token such
								// as "[hi|zz]" becomes "[hi]", and replace() rewrites every
								// occurrence of it at once.
								if (!emojiMap.containsKey("[" + substr + "]")) {
									String m = "[" + substr + "]";
									String n = "[" + item.description + "]";
									textReturn = textReturn.replace(m, n);
								}
							} catch (Exception ex) {
							}
						}
					}
				}
			} while (++index < length);
			return textReturn;
		}
		return text;
	}

	public static boolean existEmoji(String s) {
		if (s == null || s.length() == 0) {
			return false;
		}
		// Compares against the bare codes (the map values), so "1f60a" matches while the bracketed
		// token does not.
		return emojiMap.values().contains(s);
	}

	public static String getRidOfBracket(String s) {
		if (TextUtils.isEmpty(s)) {
			return s;
		}
		String string = s;
		// The brackets are removed only when both ends are present. For example, "[x]" gives "x",
		// while "[x" and "x]" come back unchanged.
		if (s.startsWith("[") && s.endsWith("]")) {
			string = s.substring(1, s.length() - 1);
		}
		return string;
	}

	/**
	 * Returns the static array itself, so writing into the result changes it for every caller.
	 */
	public static String[] getEmojis() {
		return emojiArray;
	}

}
