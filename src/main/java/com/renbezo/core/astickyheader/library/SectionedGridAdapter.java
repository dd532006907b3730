package com.renbezo.core.astickyheader.library;

import android.util.SparseArray;
import android.view.View;

/**
 * Holds the row-view cache that the sectioned adapters' rows share.
 */
public class SectionedGridAdapter {

	public static class ViewHolder {

		/**
		 * Finds a view inside a row once and keeps it in a SparseArray held as the row's tag.
		 */
		@SuppressWarnings("unchecked")
		public static <T extends View> T get(View view, int id) {
			SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
			if (viewHolder == null) {
				viewHolder = new SparseArray<View>();
				view.setTag(viewHolder);
			}
			View childView = viewHolder.get(id);
			if (childView == null) {
				childView = view.findViewById(id);
				viewHolder.put(id, childView);
			}
			return (T) childView;
		}
	}
}
