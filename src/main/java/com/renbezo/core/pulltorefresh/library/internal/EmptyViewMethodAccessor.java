/*
 * Declares two setters that each take the empty view to attach.
 */
package com.renbezo.core.pulltorefresh.library.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {

	public void setEmptyViewInternal(View emptyView);

	public void setEmptyView(View emptyView);

}
