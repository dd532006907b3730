/*
 * setCarLocations stores the letters in first-seen order and clears the highlight. onDraw splits
 * the height into one equal row per letter. onTouchEvent maps the touch y to a row with the same
 * division, so drawing and touch agree without any stored row positions. choose is shared by touch
 * and draw.
 */
package com.renbezo.b2b.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical index bar: the given first letters, each once, top to bottom in equal rows. Touching
 * or sliding over a row reports its letter whenever it changes; the touched letter is highlighted.
 */
public class MyLetterListView extends View {

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	private String[] letters = new String[0];
	/**
	 * Index of the highlighted row in letters, or -1 for none.
	 */
	private int choose = -1;
	private final Paint paint = new Paint();
	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

	public MyLetterListView(Context context) {
		super(context);
	}

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The cars' first letters in list order; repeats are shown once. */
	public void setCarLocations(String[] carLetters) {
		List<String> distinct = new ArrayList<String>();
		for (String letter : carLetters) {
			// Keeps the order of first appearance: B, A, B gives B, A.
			if (!distinct.contains(letter)) {
				distinct.add(letter);
			}
		}
		letters = distinct.toArray(new String[distinct.size()]);
		// The old highlight index would point into the previous array.
		choose = -1;
		invalidate();
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.onTouchingLetterChangedListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (letters.length == 0) {
			return;
		}
		int width = getWidth();
		float rowHeight = (float) getHeight() / letters.length;
		float density = getResources().getDisplayMetrics().density;
		paint.setAntiAlias(true);
		// Example: 20px rows give 16px text; the 14dp cap only limits tall rows, such as 42px at
		// density 3.
		paint.setTextSize(Math.min(rowHeight * 0.8f, 14 * density));
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(i == choose ? Color.parseColor("#DE3F1A") : Color.WHITE);
			paint.setFakeBoldText(i == choose);
			float x = width / 2f - paint.measureText(letters[i]) / 2f;
			// Subtracting half of ascent plus descent, where ascent is negative, centres the
			// glyphs on the row's middle.
			float y = rowHeight * i + rowHeight / 2f - (paint.descent() + paint.ascent()) / 2f;
			canvas.drawText(letters[i], x, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (letters.length == 0) {
			return false;
		}
		// Example: 520px high with 26 letters gives 20px rows, so y = 130 falls in row 6; a touch
		// just above the top still gives 0 because the cast truncates toward zero.
		int index = (int) (event.getY() / getHeight() * letters.length);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// The listener fires only when the row changes; rows above or below the bar are
			// ignored.
			if (index != choose && index >= 0 && index < letters.length) {
				choose = index;
				if (onTouchingLetterChangedListener != null) {
					onTouchingLetterChangedListener.onTouchingLetterChanged(letters[index]);
				}
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Releasing clears the highlight without calling the listener.
			choose = -1;
			invalidate();
			return true;
		}
		return true;
	}
}
