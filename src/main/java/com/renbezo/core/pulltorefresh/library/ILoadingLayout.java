/*
 * Declares the setters a pull-to-refresh loading layout exposes for its labels, its loading
 * drawable and its text typeface.
 */
package com.renbezo.core.pulltorefresh.library;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {

	public void setLastUpdatedLabel(CharSequence label);

	public void setLoadingDrawable(Drawable drawable);

	public void setPullLabel(CharSequence label);

	public void setRefreshingLabel(CharSequence label);

	public void setReleaseLabel(CharSequence label);

	public void setTextTypeface(Typeface tf);

}
