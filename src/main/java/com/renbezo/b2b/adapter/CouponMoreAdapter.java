/*
 * Binds Coupon entries to coupon_more_item rows. Each row shows the reduce amount, the spend
 * threshold, an expiry line, the name and a status label, and gets a ticket background chosen from
 * the claim state and the reduce amount. A tap on the status text becomes a Handler message: what
 * 1 claims an unclaimed coupon and what 2 uses a claimed one. The Handler decides what follows.
 * getCoupons returns the live list, so changes made through it show only after
 * notifyDataSetChanged.
 */
package com.renbezo.b2b.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renbezo.b2b.bean.Coupon;
import com.sydero.b2b.R;

import java.math.BigDecimal;
import java.util.List;

public class CouponMoreAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Coupon> coupons;
	private Handler handler;
	private Context context;
	/**
	 * Holds whichever row holder was used last. getView resets it on every call.
	 */
	private Holder holder;

	public CouponMoreAdapter(Context context,List<Coupon> coupons, Handler handler) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.coupons = coupons;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are drawn.
		return coupons == null ? 0 : coupons.size();
	}

	@Override
	public Coupon getItem(int position) {
		return coupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<Coupon> getCoupons() {
		return coupons;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The five TextView lookups run only when a row is inflated. Recycled rows read the holder
		// back from the tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.coupon_more_item, null);
			holder.price = (TextView) convertView.findViewById(R.id.coupon_more_item_price);
			holder.condition = (TextView) convertView.findViewById(R.id.coupon_more_item_condition);
			holder.expiryDate = (TextView) convertView.findViewById(R.id.coupon_more_item_expiry_date);
			holder.describe = (TextView) convertView.findViewById(R.id.coupon_more_item_describe);
			holder.state = (TextView) convertView.findViewById(R.id.coupon_more_item_state);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.price.setText(new StringBuffer().append("￥").append(getItem(position).getReduceAmount()));
		holder.condition.setText(new StringBuffer().append("满").append(getItem(position).getFullAmount()).append("元可用"));
		// The expiry line is the valid-until prefix followed by the bean's validity end date as it
		// stands, with no date formatting here.
		holder.expiryDate.setText(new StringBuffer().append("有效期至").append(getItem(position).getValidityEndDate()));
		holder.describe.setText(getItem(position).getCouponName());
		holder.state.setText(getIsReceiveStr(getItem(position).getIsReceive()));
		// Only states 0 and 1 get a coloured ticket. Any other state is gray. The reduce amount
		// must be non-null on the coloured path.
		if ("0".equals(getItem(position).getIsReceive())||"1".equals(getItem(position).getIsReceive())) {
			// Same tiers as the coupon list. For example, 4999.5 is red, 999.5 is yellow, 499.5 is
			// green and 300 is white. The ranges touch, so no value is left without a background.
			if (getItem(position).getReduceAmount().compareTo(new BigDecimal(4999)) == 1) {
				convertView.setBackgroundResource(R.mipmap.ticket_red);
			}else if (getItem(position).getReduceAmount().compareTo(new BigDecimal(999)) == 1&&getItem(position).getReduceAmount().compareTo(new BigDecimal(5000)) == -1) {
				convertView.setBackgroundResource(R.mipmap.ticket_yellow);
			}else if (getItem(position).getReduceAmount().compareTo(new BigDecimal(499)) == 1&&getItem(position).getReduceAmount().compareTo(new BigDecimal(1000)) == -1) {
				convertView.setBackgroundResource(R.mipmap.ticket_green);
			}else if (getItem(position).getReduceAmount().compareTo(new BigDecimal(500)) == -1) {
				convertView.setBackgroundResource(R.mipmap.ticket_white);
			}
		}else{
			convertView.setBackgroundResource(R.mipmap.ticket_gray);
		}
		// The listener is rebuilt on each bind so the captured position matches the row currently
		// shown.
		holder.state.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = handler.obtainMessage();
				Bundle data = new Bundle();
				// State 0 sends what 1 and state 1 sends what 2, both with the position and coupon
				// id so the Handler can find the row. States 3, 4 and any others send nothing.
				if ("0".equals(getItem(position).getIsReceive())) {
					msg.what = 1;
					data.putInt("position", position);
					data.putString("couponId", getItem(position).getId());
					msg.setData(data);
					handler.sendMessage(msg);
				} else if ("1".equals(getItem(position).getIsReceive())) {
					data.putInt("position", position);
					msg.what = 2;
					data.putString("couponId", getItem(position).getId());
					msg.setData(data);
					handler.sendMessage(msg);
				}
			}
		});
		return convertView;
	}

	private static class Holder {
		TextView price;
		TextView condition;
		TextView expiryDate;
		TextView describe;
		TextView state;
	}
	/**
	 * Same mapping as the coupon list, except state 1 reads use now instead of claimed, which
	 * pairs with the what 2 action. Unknown states give an empty label.
	 */
	private String getIsReceiveStr(String isReceive) {
		if ("0".equals(isReceive)) {
			return "立即领取";
		}else if ("1".equals(isReceive)) {
			return "立即使用";
		}else if ("3".equals(isReceive)) {
			return "已领完";
		}else if ("4".equals(isReceive)) {
			return "已使用";
		}
		return "";
	}
}
