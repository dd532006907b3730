/*
 * Builds per-category home sections: each outer row shows a category title above a horizontal list
 * of that category's products, and tapping a product opens GoodsDetailActivity_ with the product's
 * bbId passed as "comId". The outer getView creates a fresh GridViewAdapter for the row's
 * HomeCommoditySon list on every bind, so a recycled row never keeps its previous category's
 * adapter. The inner adapter is a non-static inner class that reaches the outer B2BApplication for
 * image options and stores its holder in the outer gridViewHolder field.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbezo.b2b.activity.goods.GoodsDetailActivity_;
import com.renbezo.b2b.application.B2BApplication;
import com.renbezo.b2b.bean.HomeCommodityAd;
import com.renbezo.b2b.bean.HomeCommoditySon;
import com.renbezo.b2b.utils.PriceFormatUtil;
import com.renbezo.b2b.views.HorizontalListView;
import com.sydero.b2b.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomeOtherCategoryAdapter extends BaseAdapter {

	private List<HomeCommodityAd> homeCommodityAds;
	private LayoutInflater inflater;
	private Holder holder;
	/**
	 * Kept for building each inner adapter's inflater and for launching the detail screen from
	 * click handlers.
	 */
	private Context context;
	/**
	 * Holds only the adapter of the most recently bound row; each row's horizontal list keeps its
	 * own adapter through setAdapter.
	 */
	private GridViewAdapter gridViewAdapter;
	/**
	 * Shared by every inner adapter; it is assigned and used within a single inner getView call,
	 * so its value never has to outlive that call.
	 */
	private GridViewHolder gridViewHolder;
	private B2BApplication b2bApplication;
	
	public HomeOtherCategoryAdapter(Context context, List<HomeCommodityAd> homeCommodityAds) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.homeCommodityAds = homeCommodityAds;
		// Casting the context to Activity means this adapter must be created from an Activity
		// whose application is B2BApplication.
		b2bApplication = (B2BApplication) ((Activity)context).getApplication();
	}
	
	@Override
	public int getCount() {
		return homeCommodityAds != null ? homeCommodityAds.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return homeCommodityAds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int parentPosition, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.home_other_category_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.home_other_category_item_title);
			holder.list = (HorizontalListView) convertView.findViewById(R.id.home_other_category_item_horizontal_list);
			holder.list.setOverScrollMode(HorizontalListView.OVER_SCROLL_NEVER); //去掉HorizontalListView在滑到边际之后的弹性效果
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.title.setText(homeCommodityAds.get(parentPosition).getOneCategoryName());
		// Rebinding with a new adapter is what makes a recycled horizontal list show this row's
		// products rather than the ones it held before.
		gridViewAdapter = new GridViewAdapter(context, homeCommodityAds.get(parentPosition).getCommoditySonList());
		holder.list.setAdapter(gridViewAdapter);
		// The listener is replaced on every bind and captures parentPosition, declared final for
		// that reason, so a tap at child position p reads product p of the category currently in
		// this row.
		holder.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				GoodsDetailActivity_.intent(context).extra("comId", homeCommodityAds.get(parentPosition).getCommoditySonList().get(position).getBbId()).start();
			}
		});
		return convertView;
	}
	
	class Holder {
		TextView title;
		HorizontalListView list;
	}
	
	class GridViewHolder {
		ImageView img;
		TextView name;
		TextView price;
		TextView marketPrice;
		LinearLayout marketPriceLayout;
	}
	
	class GridViewAdapter extends BaseAdapter {
		private List<HomeCommoditySon> homeCommoditySons;
		private LayoutInflater inflater;
		/**
		 * Only its own inflater is built from the context; the click handling and image options
		 * come from the enclosing adapter.
		 */
		public GridViewAdapter(Context context, List<HomeCommoditySon> homeCommoditySons) {
			inflater = LayoutInflater.from(context);
			this.homeCommoditySons = homeCommoditySons;
		}

		@Override
		public int getCount() {
			return homeCommoditySons != null ? homeCommoditySons.size() : 0;
		}

		@Override
		public HomeCommoditySon getItem(int position) {
			return homeCommoditySons.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				gridViewHolder = new GridViewHolder();
				convertView = inflater.inflate(R.layout.home_other_category_children_item, null);
				gridViewHolder.img = (ImageView) convertView.findViewById(R.id.home_other_category_children_item_img);
				gridViewHolder.name = (TextView) convertView.findViewById(R.id.home_other_category_children_item_name);
				gridViewHolder.price = (TextView) convertView.findViewById(R.id.home_other_category_children_item_price);
				gridViewHolder.marketPrice = (TextView) convertView.findViewById(R.id.home_other_category_children_item_market_price);
				gridViewHolder.marketPriceLayout = (LinearLayout) convertView.findViewById(R.id.home_other_category_children_item_price_layout);
				convertView.setTag(gridViewHolder);
			} else {
				gridViewHolder = (GridViewHolder) convertView.getTag();
			}
			// A limit flag of "1" hides the market-price layout and leaves the price text
			// untouched; any other value, null included, shows the layout and writes the retail
			// price prefixed with "￥".
			if ("1".equals(homeCommoditySons.get(position).getLimitFlag())) { // 秒杀商品
				gridViewHolder.marketPriceLayout.setVisibility(View.INVISIBLE);
			} else {
				gridViewHolder.marketPriceLayout.setVisibility(View.VISIBLE);
				gridViewHolder.price.setText("￥" + PriceFormatUtil.keepTwoDecimal(homeCommoditySons.get(position).getRetailPrice()).toString());
			}
			ImageLoader.getInstance().displayImage(homeCommoditySons.get(position).getImageUrl(), gridViewHolder.img, b2bApplication.getImageOptions());
			gridViewHolder.name.setText(homeCommoditySons.get(position).getBbName());
			// The market price is written on every bind, whether or not its layout is visible.
			gridViewHolder.marketPrice.setText(PriceFormatUtil.keepTwoDecimal(homeCommoditySons.get(position).getMarketPrice()).toString());
			return convertView;
		}
	}
}
