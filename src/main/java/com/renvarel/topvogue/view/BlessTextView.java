package com.renvarel.topvogue.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

public class BlessTextView extends DragTextView {
	
	public int x, y, fontSize;

	public Color fontColor;

	public BlessTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	
	public int firstLineSize = 7;
	public int secondLineSize = 7;
	/** 
	 * 去掉换行符后按每行字数分两行显示,过长时末尾加省略号
	 * @param blessText
	 */  
	public void setBlessText(String blessText) {
		
		// Line breaks are removed before counting, so only visible characters count.
		blessText = blessText.replace("\r", "");
		blessText = blessText.replace("\n", "");
		int textSize = blessText.length();
		// Fewer than firstLineSize characters stay on one line. Up to both sizes combined, the
		// text splits after firstLineSize. Longer text cuts the second line to secondLineSize and
		// gets "..." appended.
		if(textSize < firstLineSize){
			this.setText(blessText);
		}else if(textSize <= firstLineSize + secondLineSize){
			this.setText(blessText.substring(0, firstLineSize) + "\n\r" +blessText.substring(firstLineSize));
		}else if(textSize > firstLineSize + secondLineSize){
			this.setText(blessText.substring(0, firstLineSize) + "\n\r" +blessText.substring(firstLineSize, firstLineSize + secondLineSize)+"...");
		}
	}
}
