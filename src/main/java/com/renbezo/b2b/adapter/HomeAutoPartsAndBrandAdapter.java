/*
 * Fills a fixed six-cell grid from a list that holds either HomeBrand or HomeCarBrand beans,
 * showing each entry's image through the shared ImageLoader with the application's image options
 * and a name below it. getCount pins the cell count at six, so getView pads positions past the
 * list's end with a default drawable and a dash, and entries after the sixth are never shown. Each
 * cell view is inflated once and its child views are cached in a Holder stored as the view's tag.
 */
package com.renbezo.b2b.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbezo.b2b.application.B2BApplication;
import com.renbezo.b2b.bean.HomeBrand;
import com.renbezo.b2b.bean.HomeCarBrand;
import com.sydero.b2b.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomeAutoPartsAndBrandAdapter<T> extends BaseAdapter {

	private List<T> items;
	private LayoutInflater inflater;
	private Holder holder;
	private B2BApplication b2bApplication;
	
	public HomeAutoPartsAndBrandAdapter(Context context, List<T> items) {
		inflater = LayoutInflater.from(context);
		// Casting the context to Activity means the adapter must be built from an Activity whose
		// application is B2BApplication; it supplies the image options for every load.
		b2bApplication = (B2BApplication) ((Activity)context).getApplication();
		this.items = items;
	}
	
	/**
	 * Six whenever a list exists, even an empty one: a list of four fills cells 0 to 3 and leaves
	 * cells 4 and 5 as placeholders.
	 */
	@Override
	public int getCount() {
		return items == null ? 0 : 6;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for placeholder positions instead of reading past the end of the list.
		return items == null || items.size() <= position ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.home_auto_parts_and_brand_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.home_auto_parts_and_brand_item_img);
			holder.name = (TextView) convertView.findViewById(R.id.home_auto_parts_and_brand_item_name);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		if (position < items.size()) {
			// The bean type is checked per position and the whole list is then cast to that type;
			// an element of any other type leaves the recycled view's earlier image and text in
			// place.
			if (items.get(position) instanceof HomeBrand) {
				List<HomeBrand> brandList = (List<HomeBrand>) items;
				ImageLoader.getInstance().displayImage(brandList.get(position).getImageUrl(), holder.img, b2bApplication.getImageOptions());
				// A slash in the brand splits it over two lines, so "A/B" shows "A" above "B".
				holder.name.setText(brandList.get(position).getBrand().replace("/", "\n"));
			} else if (items.get(position) instanceof HomeCarBrand) {
				List<HomeCarBrand> carBrandList = (List<HomeCarBrand>) items;
				ImageLoader.getInstance().displayImage(carBrandList.get(position).getImageUrl(), holder.img, b2bApplication.getImageOptions());
				holder.name.setText(carBrandList.get(position).getCarBrandChn());
			}
		} else {
			holder.img.setImageResource(com.renbezo.core.R.drawable.default294x294);
			holder.name.setText("-");
		}
		return convertView;
	}
	
	private static class Holder {
		ImageView img;
		TextView name;
	}
}
