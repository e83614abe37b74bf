/*
 * A text view the user drags with one finger: each move shifts its bounds by the finger's offset.
 * The optional listener hears inTouch on down and lostTouch on up or cancel. The view always
 * returns true, so it receives the whole gesture.
 */
package com.renvarel.topvogue.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class DragTextView extends TextView {

	private final int STATE_MOVE = 1;

	private final int STATE_STOP = 0;

	protected int mState;

	private int mAction;

	private int currentX = 0;

	private int currentY = 0;

	private int previousX = 0;

	private int previousY = 0;

	public DragTextView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	public DragTextView(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
		mState = STATE_STOP;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mAction = event.getAction();
		currentX = (int) event.getX();
		currentY = (int) event.getY();
		switch (mAction) {
		case MotionEvent.ACTION_UP:

			mState = STATE_STOP;
			if (onDragTextViewListener != null) {
				onDragTextViewListener.lostTouch();
			}

			break;

		case MotionEvent.ACTION_CANCEL:

			mState = STATE_STOP;
			if (onDragTextViewListener != null) {
				onDragTextViewListener.lostTouch();
			}
			break;

		case MotionEvent.ACTION_DOWN:

			mState = STATE_MOVE;

			previousX = currentX;
			previousY = currentY;

			if (onDragTextViewListener != null) {
				onDragTextViewListener.inTouch();
			}
			break;

		case MotionEvent.ACTION_MOVE:

			mState = STATE_MOVE;
			int offX = currentX - previousX;
			int offY = currentY - previousY;
			int thisY = this.getTop();
			int thisX = this.getLeft();
			if (offX != 0 || offY != 0) {

				// Only layout() changes, not the layout params, so a later parent layout can put
				// the view back.
				this.layout(thisX + offX, thisY + offY, thisX + offX
						+ this.getWidth(), thisY + offY + this.getHeight());
			}

			// These equal the old values. getX is relative to the view, which has just moved by
			// the offset, so the down point stays the anchor. Down at x=40 and finger at 50 give
			// offX 10: the view moves 10 right, and the finger reads about 40 again.
			previousX = currentX - offX;
			previousY = currentY - offY;

			break;
		}
		return true;
	}

	public void setDragText(String text) {
		this.setText(text);
	}

	protected OnDragTextViewListener onDragTextViewListener;

	public interface OnDragTextViewListener {

		public void inTouch();

		public void lostTouch();

	}

	public void setOnDragTextViewListener(OnDragTextViewListener onDragTextViewListener) {
		this.onDragTextViewListener = onDragTextViewListener;
	}
}
