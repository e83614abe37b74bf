/*
 * A TextView that shows bracketed `[description|name]` tokens as inline images. Each setText call
 * copies the text into a SpannableString, and emotifySpannable lays an ImageSpan over every token
 * whose name resolves to a drawable called `emoji_<name>`. The characters stay in the text; only
 * their display is replaced. The icon size is read from a dimension in init after the TextView
 * constructor has run.
 */
package com.renvarel.topvogue.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renvarel.topvogue.R;

public class EmojiTextView extends TextView {
	/**
	 * The square icon edge in pixels; init sets it after super(), so it is 0 until then.
	 */
	private int mEmojIconSize;
	private EmojiItem emojiItem = new EmojiItem();
	private final static String START_CHAR = "[";
	private final static String END_CHAR = "]";

	public EmojiTextView(Context context) {
		super(context);
		init(null);
	}

	public EmojiTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public EmojiTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	/**
	 * 替换表情
	 * 
	 * @param spannable
	 */
	private void emotifySpannable(Spannable spannable) {
		Drawable emojiDrawable;
		// Field initializers run only after the TextView constructor, so if setText is reached
		// from there this field is still null.
		if (emojiItem == null) {
			emojiItem = new EmojiItem();
		}
		int index = 0;
		int length = spannable.length();
		boolean enter = false;
		int startIndex = 0;
		int strlen = 0;
		StringBuilder sb = new StringBuilder();
		if (length > 0) {
			do {
				String s = spannable.subSequence(index, index + 1).toString();
				// Only a "[" outside a token starts one; its index becomes the span start.
				if (enter == false && s.equals(START_CHAR)) {
					sb = new StringBuilder();
					enter = true;
					strlen = 0;
					startIndex = index;
				}
				if (enter == true) {
					sb.append(s);
					strlen++;
					if (s.equals(END_CHAR)) {
						String sbString = sb.toString();
						// strlen counts both brackets, so this is the exclusive end. For example,
						// in "ab[x|1f60a]" the token spans 2 to 11.
						int endIndex = startIndex + strlen;
						enter = false;
						String substr = sbString.substring(1, sbString.length() - 1);
						if (emojiItem.decodeEmoji(substr)) {
							try {
								// The drawable is looked up by name at runtime, so a token without
								// an "emoji_<name>" resource (id 0) keeps its plain text.
								int nResId = getContext().getResources().getIdentifier(
										"emoji_" + emojiItem.name, "drawable",
										getContext().getPackageName()); // 获取对应的图片id
								if (nResId != 0) {
									emojiDrawable = getContext().getResources().getDrawable(nResId);
									emojiDrawable.setBounds(0, 0, mEmojIconSize, mEmojIconSize);
									// The span covers the whole token including both brackets, so
									// the image stands in for all of those characters.
									spannable.setSpan(new ImageSpan(emojiDrawable,
											ImageSpan.ALIGN_BOTTOM), startIndex, endIndex,
											Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								}
								enter = false;
							} catch (Exception ex) {
							}
						}
					}
				}
			} while (++index < length);
		}
	}

	private void init(AttributeSet attrs) {
		// 表情图标的宽高
		mEmojIconSize = getContext().getResources().getDimensionPixelOffset(R.dimen.d20);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// A null text is passed straight to super.setText, which clears the view.
		if (text != null) {
			// Each call builds a fresh spannable, so spans are always rebuilt from the given text.
			SpannableString spannableString = new SpannableString(text);
			emotifySpannable(spannableString);
			super.setText(spannableString, type); // 通过文本修改的方式添加表情
		} else {
			super.setText(text, type);
		}
	}
}
