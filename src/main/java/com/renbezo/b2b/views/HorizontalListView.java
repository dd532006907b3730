/*
 * Builds one child view per adapter item, lays the children side by side with dividerWidth between
 * them, and scrolls by shifting the children rather than by scrolling the view itself. populate
 * rebuilds the children whenever the adapter is set or reports a change. onLayout then derives
 * maxScroll and places the children at scrollOffset. Touch handling turns a horizontal drag past
 * the touch slop into scrollContentBy calls, and turns a release without a drag into an item
 * click. scrollOffset and maxScroll are shared by layout and scrolling, so before the first layout
 * maxScroll is 0 and a drag moves nothing.
 */
package com.renbezo.b2b.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.sydero.b2b.R;

/**
 * A list laid out left to right that scrolls by dragging sideways. A tap on an item calls the
 * OnItemClickListener. Items are separated by dividerWidth (attribute) pixels, where the
 * android:divider drawable is drawn. Meant for short lists: all items are built at once.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;
	private final int dividerWidth;
	private final Drawable divider;
	private final int touchSlop;
	/** Pixels scrolled from the start; 0..maxScroll. */
	private int scrollOffset;
	/**
	 * Content width minus the visible inner width, set in onLayout; 0 when every item fits.
	 */
	private int maxScroll;
	/**
	 * downX is where the gesture went down, used for the slop test; lastX is the finger position
	 * at the previous scroll step.
	 */
	private float downX;
	private float lastX;
	private boolean dragging;

	/**
	 * Any adapter change rebuilds every child; scrollOffset is kept and clamped at the next layout
	 * if the content has shrunk.
	 */
	private final DataSetObserver dataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			populate();
		}

		@Override
		public void onInvalidated() {
			populate();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalListView);
		divider = a.getDrawable(R.styleable.HorizontalListView_android_divider);
		int width = a.getDimensionPixelSize(R.styleable.HorizontalListView_dividerWidth, -1);
		a.recycle();
		// -1 means the attribute is absent; a divider with no intrinsic width reports -1, and
		// Math.max turns that into 0.
		dividerWidth = width >= 0 ? width : (divider != null ? Math.max(0, divider.getIntrinsicWidth()) : 0);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setWillNotDraw(false);
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter newAdapter) {
		if (adapter != null) {
			adapter.unregisterDataSetObserver(dataSetObserver);
		}
		adapter = newAdapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataSetObserver);
		}
		// A new adapter starts at its first item.
		scrollOffset = 0;
		populate();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	/** Rebuilds the item views from the adapter. */
	private void populate() {
		removeAllViewsInLayout();
		if (adapter != null) {
			for (int i = 0; i < adapter.getCount(); i++) {
				// Passing null as convertView builds a fresh view for every item; nothing is
				// recycled.
				View child = adapter.getView(i, null, this);
				ViewGroup.LayoutParams params = child.getLayoutParams();
				if (params == null) {
					params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
				}
				// The true flag skips a layout request per child; the single requestLayout below
				// covers all of them.
				addViewInLayout(child, -1, params, true);
			}
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int innerHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
		int maxChildHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			// Children without a fixed width are measured at their natural width, because the row
			// may be wider than the view.
			int childWidthSpec = params.width >= 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			int childHeightSpec;
			if (params.height >= 0) {
				childHeightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
			} else if (heightMode == MeasureSpec.UNSPECIFIED) {
				childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			} else {
				// With a bounded parent height, a MATCH_PARENT child fills the inner height
				// exactly only when this view's own height is exact; otherwise the inner height is
				// only an upper limit.
				childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, innerHeight),
						params.height == ViewGroup.LayoutParams.MATCH_PARENT && heightMode == MeasureSpec.EXACTLY
								? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
			}
			child.measure(childWidthSpec, childHeightSpec);
			maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
		}
		// Example: AT_MOST 300 with 10px top and bottom padding and a tallest child of 120 gives a
		// height of 140.
		int height = heightMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec)
				: resolveSize(maxChildHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int contentWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			contentWidth += getChildAt(i).getMeasuredWidth() + (i > 0 ? dividerWidth : 0);
		}
		// Example: three 100px items with a 10px divider make 320px of content, so a 300px inner
		// width gives maxScroll 20.
		maxScroll = Math.max(0, contentWidth - (right - left - getPaddingLeft() - getPaddingRight()));
		// Clamping keeps the last item at the right edge after the content or the view gets
		// narrower.
		scrollOffset = Math.min(scrollOffset, maxScroll);
		int x = getPaddingLeft() - scrollOffset;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
			x += child.getMeasuredWidth() + dividerWidth;
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (divider != null && dividerWidth > 0) {
			for (int i = 0; i < getChildCount() - 1; i++) {
				View child = getChildAt(i);
				// The divider fills the gap to the right of each child except the last, over the
				// padded height.
				divider.setBounds(child.getRight(), getPaddingTop(), child.getRight() + dividerWidth,
						getHeight() - getPaddingBottom());
				divider.draw(canvas);
			}
		}
	}

	private void scrollContentBy(int dx) {
		// Example: offset 15, maxScroll 20, dx 10 gives a target of 20, so the children move 5px
		// left; at either end the target equals the offset and nothing happens.
		int target = Math.max(0, Math.min(maxScroll, scrollOffset + dx));
		if (target != scrollOffset) {
			int shift = scrollOffset - target;
			scrollOffset = target;
			for (int i = 0; i < getChildCount(); i++) {
				getChildAt(i).offsetLeftAndRight(shift);
			}
			invalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = event.getX();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Taps are left to the children; only a sideways move beyond the slop takes the
			// gesture away from them.
			if (Math.abs(event.getX() - downX) > touchSlop) {
				startDrag(event.getX());
			}
			break;
		}
		return dragging;
	}

	private void startDrag(float x) {
		dragging = true;
		// Resetting lastX here keeps the first scroll step from jumping by the slop distance.
		lastX = x;
		if (getParent() != null) {
			// Stops an enclosing scroller from taking the drag once it has started.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = event.getX();
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
				startDrag(event.getX());
			}
			if (dragging) {
				// lastX minus x is positive when the finger moves left, which raises scrollOffset
				// and brings later items into view.
				scrollContentBy(Math.round(lastX - event.getX()));
				lastX = event.getX();
			}
			return true;
		case MotionEvent.ACTION_UP:
			// A gesture that never passed the slop counts as a tap at the release point.
			if (!dragging) {
				performTapAt((int) event.getX(), (int) event.getY());
			}
			dragging = false;
			return true;
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			return true;
		}
		return true;
	}

	/** Clicks the item under the point, if any. */
	private void performTapAt(int x, int y) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
				// Children are added in adapter order, so child index i is the adapter position.
				performItemClick(child, i, adapter.getItemId(i));
				return;
			}
		}
	}
}
