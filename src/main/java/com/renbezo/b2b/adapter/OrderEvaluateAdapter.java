/*
 * Lists the products of an order for rating and commenting: each row shows the product image, a
 * comment field, a rating bar and a grid of uploaded photos through PhotoAdapter. User input flows
 * back into the OrderProductComment objects, the comment on each text change and the rating on
 * each change, so getOrderProductComments returns the edited data. Listeners are detached before
 * values are restored on recycled rows, so restoring one row does not overwrite another.
 */
package com.renbezo.b2b.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.renbezo.b2b.application.B2BApplication;
import com.renbezo.b2b.bean.OrderProductComment;
import com.sydero.b2b.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 商品评价适配器
 */
public class OrderEvaluateAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Keeps the comment watcher with the row views so a recycled row can remove the watcher bound
	 * to its previous position.
	 */
	private static class Holder {
		ImageView image;
		TextView comment;
		GridView gridView;
		RatingBar ratingBar;
		TextWatcher commentWatcher;
	}

	private LayoutInflater inflater;

	private Holder holder;

	private PhotoAdapter photoAdapter;

	private List<OrderProductComment> orderProductComments;

	B2BApplication b2bApplication;

	/**
	 * The context must be an Activity whose application is a B2BApplication, which supplies the
	 * image display options.
	 */
	public OrderEvaluateAdapter(Context context, List<OrderProductComment> orderProductComments) {
		this.inflater = LayoutInflater.from(context);
		this.orderProductComments = orderProductComments;
		b2bApplication = (B2BApplication) ((Activity) context).getApplication();
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero rows, so getItem is never reached with no data.
		if (orderProductComments != null && orderProductComments.size() > 0)
			return orderProductComments.size();
		else
			return 0;
	}

	@Override
	public OrderProductComment getItem(int position) {
		return orderProductComments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			this.holder = new Holder();
			convertView = inflater.inflate(R.layout.order_evaluate_item, null);
			this.holder.image = (ImageView) convertView.findViewById(R.id.order_evaluate_item_img);
			this.holder.comment = (TextView) convertView.findViewById(R.id.order_evaluate_item_comment);
			this.holder.ratingBar = (RatingBar) convertView.findViewById(R.id.order_evaluate_item_ratingBar);
			this.holder.gridView = (GridView) convertView.findViewById(R.id.order_evaluate_item_grid);
			convertView.setTag(holder);
		} else {
			this.holder = (Holder) convertView.getTag();
		}

		// 使用ImageLoader显示图片
		ImageLoader.getInstance().displayImage(orderProductComments.get(position).getImg(), holder.image, b2bApplication.getImageOptions());
		// A new PhotoAdapter per bind gives the grid this row's uploaded images and position.
		this.photoAdapter = new PhotoAdapter(context, orderProductComments.get(position).getUploadImgs(), 10, position, "com.renbezo.b2b.order.evaluate.photo");

		holder.gridView.setAdapter(photoAdapter);

		// The old watcher must go before setText; otherwise setText would fire it and copy this
		// row's comment into the position the view showed before.
		if (holder.commentWatcher != null) {
			holder.comment.removeTextChangedListener(holder.commentWatcher);
		}
		holder.comment.setText(orderProductComments.get(position).getOrderComment());

		holder.commentWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Stores the full text on each edit, so the comment survives scrolling and
				// rebinding.
				orderProductComments.get(position).setOrderComment(s.toString());
			}
		};
		holder.comment.addTextChangedListener(holder.commentWatcher);

		// Clearing the listener before setRating stops the previous position's listener from
		// writing this row's rating into that row.
		holder.ratingBar.setOnRatingBarChangeListener(null);
		holder.ratingBar.setRating(orderProductComments.get(position).getOrderProductRating());

		holder.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// Stores every change, whether or not fromUser is set, into this position's
				// comment object.
				orderProductComments.get(position).setOrderProductRating(rating);
			}
		});

		return convertView;
	}

	public List<OrderProductComment> getOrderProductComments() {
		return orderProductComments;
	}
}
