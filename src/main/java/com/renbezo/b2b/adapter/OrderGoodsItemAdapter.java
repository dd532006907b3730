/*
 * Binds each OrderProduct in a list to an order_goods_item row showing the product image, name,
 * quantity, price, spec model and a gift marker. getView inflates a row once and keeps its child
 * views in a Holder stored as the row's tag. On every call it refills those views from the product
 * at that position, so recycled rows always show current data.
 */
package com.renbezo.b2b.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbezo.b2b.application.B2BApplication;
import com.renbezo.b2b.bean.OrderProduct;
import com.renbezo.b2b.utils.PriceFormatUtil;
import com.sydero.b2b.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OrderGoodsItemAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<OrderProduct> orderProducts;
	private Holder holder;
	B2BApplication b2bApplication;

	/**
	 * The context is cast to Activity to reach the application's shared image options, so it must
	 * be an Activity; any other Context fails here with ClassCastException.
	 */
	public OrderGoodsItemAdapter(Context context, List<OrderProduct> orderProducts) {
		this.inflater = LayoutInflater.from(context);
		this.orderProducts = orderProducts;
		b2bApplication = (B2BApplication) ((Activity) context).getApplication();
	}

	@Override
	public int getCount() {
		return orderProducts.size();
	}

	@Override
	public Object getItem(int position) {
		return orderProducts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled row already carries its Holder as a tag, so only a freshly inflated row needs
		// the findViewById lookups.
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.order_goods_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.order_goods_item_img);
			holder.name = (TextView) convertView.findViewById(R.id.order_goods_item_name);
			holder.count = (TextView) convertView.findViewById(R.id.order_goods_item_count);
			holder.price = (TextView) convertView.findViewById(R.id.order_goods_item_price);
			holder.specModel = (TextView) convertView.findViewById(R.id.order_goods_item_specmodel);
			holder.refond = (Button) convertView.findViewById(R.id.order_goods_item_refond);
			holder.returnGoods = (Button) convertView.findViewById(R.id.order_goods_item_return);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The gift icon is assigned outside the branch above, so it is looked up again on every
		// call, whether the row is new or recycled.
		holder.giftIcon = (TextView) convertView.findViewById(R.id.order_goods_item_gift_icon);

		ImageLoader.getInstance().displayImage(orderProducts.get(position).getProductImg(), holder.img,
				b2bApplication.getImageOptions());
		holder.name.setText(orderProducts.get(position).getProductName());
		// The quantity gets an x prefix, so a total of 3 reads "x3".
		holder.count.setText("x" + orderProducts.get(position).getProductTotalNumber());
		holder.price.setText("￥" + PriceFormatUtil.keepTwoDecimal(orderProducts.get(position).getProductPrice()).toString());
		holder.specModel.setText("型号：" + orderProducts.get(position).getProductSpecModel());

		// Because the constant comes first, a null gift type goes to the else branch and hides the
		// icon. Both states are set because a recycled row may still show the previous product's
		// icon.
		if ("1".equals(orderProducts.get(position).getGiftType())) {
			holder.giftIcon.setVisibility(View.VISIBLE);
		} else {
			holder.giftIcon.setVisibility(View.GONE);
		}

		return convertView;
	}

	private static class Holder {
		ImageView img;
		TextView name;
		TextView count;
		TextView price;
		TextView specModel;
		TextView giftIcon;
		Button refond, returnGoods;
	}
}
