/*
 * setSections turns each section's first item position into the row its header occupies, stored in
 * a SparseArray keyed by that row. Every per-row call first checks whether the row is a header;
 * otherwise it maps the row back to a base position by subtracting the headers at or before it.
 * Headers use one extra view type, the last one, which isItemViewTypePinned reports as pinned.
 * Base adapter changes are passed on to this adapter's observers, but header rows are recomputed
 * only by setSections.
 */
package com.renbezo.core.astickyheader.library;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.renbezo.core.astickyheader.ui.PinnedSectionListView;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Wraps a list adapter and puts a header row (sectionResourceId, title in headerTextViewResId)
 * before the item at each section's firstPosition. Sections at items 0 and 2 over four items give
 * the rows: header, item 0, item 1, header, item 2, item 3. The header rows are the pinned type
 * for PinnedSectionListView.
 */
public class SimpleSectionedListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

	public static class Section {
		/**
		 * firstPosition is the base position the header precedes; sectionedPosition is the
		 * header's own row, filled in by setSections.
		 */
		int firstPosition;
		int sectionedPosition;
		CharSequence title;

		public Section(int firstPosition, CharSequence title) {
			this.firstPosition = firstPosition;
			this.title = title;
		}
	}

	private final LayoutInflater inflater;
	private final ListAdapter baseAdapter;
	private final int sectionResourceId;
	private final int headerTextViewResId;
	/** Sections by the row they occupy. */
	private final SparseArray<Section> sections = new SparseArray<Section>();

	public SimpleSectionedListAdapter(Context context, ListAdapter baseAdapter, int sectionResourceId,
			int headerTextViewResId) {
		this.inflater = LayoutInflater.from(context);
		this.baseAdapter = baseAdapter;
		this.sectionResourceId = sectionResourceId;
		this.headerTextViewResId = headerTextViewResId;
		// Forwards base changes so the list refreshes; the header rows stay where setSections
		// placed them.
		baseAdapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		});
	}

	public void setSections(Section[] newSections) {
		sections.clear();
		// The copy leaves the caller's array order alone, but the Section objects in it are still
		// updated; the object sort is stable, so equal firstPositions keep their given order and
		// become consecutive header rows.
		Section[] sorted = newSections.clone();
		Arrays.sort(sorted, new Comparator<Section>() {
			@Override
			public int compare(Section a, Section b) {
				return a.firstPosition == b.firstPosition ? 0 : (a.firstPosition < b.firstPosition ? -1 : 1);
			}
		});
		int offset = 0;
		for (Section section : sorted) {
			// Each earlier header pushes later rows down by one: firstPositions 0 and 2 give
			// header rows 0 and 3.
			section.sectionedPosition = section.firstPosition + offset;
			// append fits here because the keys arrive in increasing order.
			sections.append(section.sectionedPosition, section);
			++offset;
		}
		notifyDataSetChanged();
	}

	private boolean isSectionHeaderPosition(int position) {
		return sections.get(position) != null;
	}

	/** The base adapter's position of the item at this row. */
	private int sectionedPositionToPosition(int sectionedPosition) {
		int offset = 0;
		for (int i = 0; i < sections.size(); i++) {
			// Example: with headers at rows 0 and 3, row 4 passes both headers, giving offset -2
			// and base position 2; row 1 passes only row 0 and gives 0.
			if (sections.valueAt(i).sectionedPosition > sectionedPosition) {
				break;
			}
			--offset;
		}
		return sectionedPosition + offset;
	}

	@Override
	public int getCount() {
		return baseAdapter.getCount() + sections.size();
	}

	@Override
	public Object getItem(int position) {
		return isSectionHeaderPosition(position) ? sections.get(position)
				: baseAdapter.getItem(sectionedPositionToPosition(position));
	}

	@Override
	public long getItemId(int position) {
		// Header ids count down from Integer.MAX_VALUE by header index: the first header gets
		// MAX_VALUE, the second MAX_VALUE - 1.
		return isSectionHeaderPosition(position) ? Integer.MAX_VALUE - sections.indexOfKey(position)
				: baseAdapter.getItemId(sectionedPositionToPosition(position));
	}

	@Override
	public int getViewTypeCount() {
		return baseAdapter.getViewTypeCount() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		// The header type is the base adapter's type count, one past its own types.
		return isSectionHeaderPosition(position) ? getViewTypeCount() - 1
				: baseAdapter.getItemViewType(sectionedPositionToPosition(position));
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType == getViewTypeCount() - 1;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// Headers are not clickable; other rows follow the base adapter.
		return !isSectionHeaderPosition(position) && baseAdapter.isEnabled(sectionedPositionToPosition(position));
	}

	@Override
	public boolean hasStableIds() {
		return baseAdapter.hasStableIds();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (isSectionHeaderPosition(position)) {
			// A recycled view is passed only for the same view type, so a non-null convertView
			// here is already a header.
			if (convertView == null) {
				convertView = inflater.inflate(sectionResourceId, parent, false);
			}
			((TextView) convertView.findViewById(headerTextViewResId)).setText(sections.get(position).title);
			return convertView;
		}
		return baseAdapter.getView(sectionedPositionToPosition(position), convertView, parent);
	}
}
