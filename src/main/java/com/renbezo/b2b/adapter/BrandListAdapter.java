/*
 * Shows brands grouped by initial letter as a vertical list in which each row holds a grid of one
 * group's brands. The outer getView binds one group per row by building a GridViewAdapter over
 * that group's list. The inner adapter draws each brand's logo through the shared ImageLoader,
 * along with its name. A tap on a grid cell is resolved against the same group list and opens
 * BrandProductListActivity with the brand's id and name as extras, started from the context kept
 * by the constructor.
 */
package com.renbezo.b2b.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbezo.b2b.activity.brand.BrandProductListActivity_;
import com.renbezo.b2b.application.B2BApplication;
import com.renbezo.b2b.bean.Brand;
import com.renbezo.core.views.MyGridView;
import com.sydero.b2b.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Brand tab rows: one row per initial letter, holding a grid of that letter's brands (logo and
 * name). BrandFragment puts a pinned letter header above each row. A tapped brand opens its
 * product list.
 */
public class BrandListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	/**
	 * Each inner list is one letter's brands; the order of the outer list is the row order.
	 */
	private List<List<Brand>> groups;
	private Holder holder;
	private B2BApplication b2bApplication;

	/**
	 * context must be an Activity, for the application cast.
	 */
	public BrandListAdapter(Context context, List<List<Brand>> groups) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.groups = groups;
		// Read once so the inner grid adapter can use the application's image options for every
		// logo.
		b2bApplication = (B2BApplication) ((Activity) context).getApplication();
	}

	@Override
	public int getCount() {
		return groups == null ? 0 : groups.size();
	}

	@Override
	public List<Brand> getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.brand_pinned_item, null);
			holder.gridView = (MyGridView) convertView.findViewById(R.id.brand_pinned_grid_view);
			// A transparent selector and no overscroll keep the grid from drawing its own press
			// and edge effects inside the list row.
			holder.gridView.setSelector(com.renbezo.core.R.color.transparent);
			holder.gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// A fresh grid adapter and listener on every bind, so a recycled row shows and opens the
		// brands of this letter.
		final List<Brand> brands = groups.get(position);
		holder.gridView.setAdapter(new GridViewAdapter(brands));
		holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position here is the cell index inside this row's grid, so it indexes brands,
				// the list captured for this row, not the outer groups.
				Brand brand = brands.get(position);
				BrandProductListActivity_.intent(context).extra("brandId", brand.getId())
						.extra("brandName", brand.getName()).start();
			}
		});
		return convertView;
	}

	/**
	 * The brands of one letter.
	 */
	class GridViewAdapter extends BaseAdapter {
		private List<Brand> brands;
		private GridViewHolder gridViewHolder;

		GridViewAdapter(List<Brand> brands) {
			this.brands = brands;
		}

		@Override
		public int getCount() {
			// A null group shows as an empty grid.
			return brands == null ? 0 : brands.size();
		}

		@Override
		public Brand getItem(int position) {
			return brands.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				gridViewHolder = new GridViewHolder();
				// Inflates through the outer adapter's inflater; this inner class is not static,
				// so it reads the outer instance's fields.
				convertView = inflater.inflate(R.layout.brand_item, null);
				gridViewHolder.img = (ImageView) convertView.findViewById(R.id.brand_item_img);
				gridViewHolder.name = (TextView) convertView.findViewById(R.id.brand_item_name);
				convertView.setTag(gridViewHolder);
			} else {
				gridViewHolder = (GridViewHolder) convertView.getTag();
			}
			// The logo and name both come from the same position in this row's brand list, so cell
			// order follows the list order.
			ImageLoader.getInstance().displayImage(brands.get(position).getImageUrl(), gridViewHolder.img,
					b2bApplication.getImageOptions());
			gridViewHolder.name.setText(brands.get(position).getName());
			return convertView;
		}
	}

	private static class Holder {
		MyGridView gridView;
	}

	private static class GridViewHolder {
		ImageView img;
		TextView name;
	}
}
