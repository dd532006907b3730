/*
 * Shows membership cards as an image with a discount split over two text views: the first
 * character of the discount string goes into one and the rest, followed by "折", into the other.
 * Each bind reads the card through getItem and loads its image with the application's image
 * options.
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
import com.renbezo.b2b.bean.MembershipCard;
import com.sydero.b2b.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MineCardAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<MembershipCard> cards;
	private Holder holder;
	private B2BApplication b2bApplication;
	private Context context;
	
	public MineCardAdapter(Context context, List<MembershipCard> cards) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.cards = cards;
		// Casting the context to Activity means the adapter must be created from an Activity whose
		// application is B2BApplication.
		b2bApplication = (B2BApplication) ((Activity)context).getApplication();
	}
	
	@Override
	public int getCount() {
		return cards != null ? cards.size() : 0;
	}

	@Override
	public MembershipCard getItem(int position) {
		return cards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.mine_card_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.mine_card_item_img);
			holder.discount = (TextView) convertView.findViewById(R.id.mine_card_item_discount);
			holder.discount1 = (TextView) convertView.findViewById(R.id.mine_card_item_discount1);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		// Example: "85" shows "8" and "5折"; a single character such as "9" shows "9" and "折"; an
		// empty string takes the same else branch and shows only "折".
		if (getItem(position).getDiscount().length() > 1) {
			holder.discount.setText(getItem(position).getDiscount().substring(0,1));
			holder.discount1.setText(getItem(position).getDiscount().substring(1)+"折");
		} else {
			holder.discount.setText(getItem(position).getDiscount());
			holder.discount1.setText("折");
		}
		// The image is reloaded on every bind, so a recycled row picks up the current card's
		// picture.
		ImageLoader.getInstance().displayImage(getItem(position).getImage(), holder.img, b2bApplication.getImageOptions());
		return convertView;
	}
	
	private static class Holder {
		ImageView img;
		TextView discount;
		TextView discount1;
	}
}
