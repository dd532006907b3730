/*
 * Binds Favorite entries to favorite_item rows showing product name, retail price, image and a
 * delete icon. The delete icon removes nothing by itself. It sends a what -1 message carrying the
 * ids and position to the Handler passed in, and that Handler does the removal. getFavorites
 * returns the live list, so a row removed through it disappears only after notifyDataSetChanged.
 */
package com.renbezo.b2b.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbezo.b2b.application.B2BApplication;
import com.renbezo.b2b.bean.Favorite;
import com.renbezo.b2b.utils.PriceFormatUtil;
import com.sydero.b2b.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FavoriteAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Favorite> favorites;
	private B2BApplication b2bApplication;
	private Handler handler;
	private Context context;
	private Holder holder;

	public FavoriteAdapter(Context context, List<Favorite> favorites, Handler handler) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.favorites = favorites;
		// The context must be an Activity, or this cast throws.
		this.b2bApplication = (B2BApplication) ((Activity) context).getApplication();
		this.handler = handler;
	}

	@Override
	public int getCount() {
		// The list must be non-null, because its size is read without a check.
		return favorites.size();
	}

	@Override
	public Favorite getItem(int position) {
		return favorites.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// TextView and ImageView lookups happen only for a freshly inflated row.
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.favorite_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.favorite_item_title);
			holder.amount = (TextView) convertView.findViewById(R.id.favorite_item_amount);
			holder.img = (ImageView) convertView.findViewById(R.id.favorite_item_img);
			holder.del = (ImageView) convertView.findViewById(R.id.favorite_item_del);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.title.setText(favorites.get(position).getProductName());
		// The retail price is passed through PriceFormatUtil.keepTwoDecimal and prefixed with the
		// yen sign.
		holder.amount.setText(
				"￥" + PriceFormatUtil.keepTwoDecimal(favorites.get(position).getRetailPrice()).toString());

		// Loads this row's image URL into its ImageView through the Universal Image Loader
		// singleton, using the application's display options.
		ImageLoader.getInstance().displayImage(favorites.get(position).getImage(), holder.img,
				b2bApplication.getImageOptions());

		// Rebuilt on every bind so the captured position belongs to the row now shown.
		holder.del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The ids are read when the icon is tapped, not when the row is bound, so they
				// come from whatever entry sits at that position at tap time. userId, comId and id
				// all go into the Bundle together with the position.
				String id = favorites.get(position).getId();
				String userId = favorites.get(position).getUserId();
				String comId = favorites.get(position).getComId();
				Message msg = Message.obtain();
				msg.what = -1;
				Bundle data = new Bundle();
				data.putString("userId", userId);
				data.putString("comId", comId);
				data.putString("id", id);
				data.putInt("position", position);
				msg.setData(data);
				handler.sendMessage(msg);
			}
		});
		return convertView;
	}

	public List<Favorite> getFavorites() {
		return favorites;
	}

	private static class Holder {
		TextView amount;
		TextView title;
		ImageView img;
		ImageView del;
	}

}
