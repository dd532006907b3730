/*
 * Inflates the given layout as the only child, looks up arrow, spinner, label and optional sub
 * label by id, loads the three labels and shows the reset state. The owner drives it through
 * setState, which swaps the label, turns or hides the arrow and shows the spinner; each label
 * setter stores its text and reapplies the current state. setVisibleHeight sets the height
 * onMeasure reports, while the inner view keeps its full natural height and onLayout places it so
 * the rest lies outside this view's bounds.
 */
package com.renbezo.core.pulltorefresh.library.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renbezo.core.pulltorefresh.library.ILoadingLayout;

/**
 * The header or footer of a pull-to-refresh view: an inflated layout with an arrow, a spinner, a
 * label and an optional sub label. Only visibleHeight pixels of it show; the content stays anchored
 * to the edge that faces the list (the bottom for a header, the top for a footer).
 */
public class LoadingLayout extends FrameLayout implements ILoadingLayout {

	public static final int STATE_RESET = 0;
	public static final int STATE_PULL_TO_REFRESH = 1;
	public static final int STATE_RELEASE_TO_REFRESH = 2;
	public static final int STATE_REFRESHING = 3;

	private final View inner;
	private final ImageView image;
	private final ProgressBar progress;
	private final TextView text;
	private final TextView subText;
	private final boolean anchorBottom;

	private CharSequence pullLabel;
	private CharSequence releaseLabel;
	private CharSequence refreshingLabel;
	private int state = STATE_RESET;
	private int visibleHeight;

	/**
	 * subTextId may be 0 for a layout without a sub label.
	 */
	public LoadingLayout(Context context, int layoutId, int imageId, int progressId, int textId, int subTextId,
			int drawableId, boolean anchorBottom, int pullLabelId, int releaseLabelId, int refreshingLabelId) {
		super(context);
		this.anchorBottom = anchorBottom;
		// Inflating against this parent without attaching gives the child FrameLayout layout
		// params; addView then attaches it.
		inner = LayoutInflater.from(context).inflate(layoutId, this, false);
		addView(inner);
		image = (ImageView) inner.findViewById(imageId);
		progress = (ProgressBar) inner.findViewById(progressId);
		text = (TextView) inner.findViewById(textId);
		// A zero id skips the lookup; each later use of subText checks for null.
		subText = subTextId == 0 ? null : (TextView) inner.findViewById(subTextId);
		image.setImageResource(drawableId);
		pullLabel = context.getString(pullLabelId);
		releaseLabel = context.getString(releaseLabelId);
		refreshingLabel = context.getString(refreshingLabelId);
		if (subText != null && TextUtils.isEmpty(subText.getText())) {
			subText.setVisibility(View.GONE);
		}
		setState(STATE_RESET);
	}

	public void setState(int state) {
		this.state = state;
		// Any value other than release or refreshing, including reset, takes the default branch.
		switch (state) {
		case STATE_RELEASE_TO_REFRESH:
			text.setText(releaseLabel);
			image.setVisibility(View.VISIBLE);
			image.setRotation(180);
			progress.setVisibility(View.GONE);
			break;
		case STATE_REFRESHING:
			text.setText(refreshingLabel);
			// INVISIBLE rather than GONE keeps the arrow's space in the layout while the spinner
			// shows.
			image.setVisibility(View.INVISIBLE);
			progress.setVisibility(View.VISIBLE);
			break;
		default:
			text.setText(pullLabel);
			image.setVisibility(View.VISIBLE);
			image.setRotation(0);
			progress.setVisibility(View.GONE);
			break;
		}
	}

	/** Height of the whole content: pulling this far arms the refresh. */
	public int getContentSize() {
		// A zero height means no measure pass has run yet, so measure unspecified here to return
		// the full natural height.
		if (inner.getMeasuredHeight() == 0) {
			inner.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		}
		return inner.getMeasuredHeight();
	}

	public void setVisibleHeight(int height) {
		// Unchanged heights skip the layout request; negatives are stored as 0, e.g. -15 becomes
		// 0.
		if (height != visibleHeight) {
			visibleHeight = Math.max(0, height);
			requestLayout();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int childWidthSpec = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
				? widthMeasureSpec : MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		// Height is unspecified so the child always reports its full content height, whatever
		// visibleHeight is.
		inner.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			width = inner.getMeasuredWidth();
		}
		setMeasuredDimension(width, visibleHeight);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int height = bottom - top;
		// Example: visible height 40, content 100; anchored to the bottom the child spans -60 to
		// 40, so its last 40 px show; otherwise it spans 0 to 100, showing its first 40.
		int innerTop = anchorBottom ? height - inner.getMeasuredHeight() : 0;
		inner.layout(0, innerTop, right - left, innerTop + inner.getMeasuredHeight());
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		if (subText != null) {
			subText.setText(label);
			subText.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
		}
	}

	@Override
	public void setLoadingDrawable(Drawable drawable) {
		image.setImageDrawable(drawable);
	}

	@Override
	public void setPullLabel(CharSequence label) {
		pullLabel = label;
		// Reapplying the state shows the new text at once when this label is the current one.
		setState(state);
	}

	@Override
	public void setRefreshingLabel(CharSequence label) {
		refreshingLabel = label;
		setState(state);
	}

	@Override
	public void setReleaseLabel(CharSequence label) {
		releaseLabel = label;
		setState(state);
	}

	@Override
	public void setTextTypeface(Typeface tf) {
		text.setTypeface(tf);
		if (subText != null) {
			subText.setTypeface(tf);
		}
	}
}
