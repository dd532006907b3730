/*
 * Binds a list of ComCouponInfo entries to coupon_list_item rows and keeps each row's Holder in
 * the view tag so it can be reused. Each bind writes the reduce amount, the spend threshold, the
 * coupon name and a status label. It then picks a ticket background from the claim state and the
 * reduce amount. Tapping the status text of an unclaimed coupon posts a message to the Handler
 * passed in, and that Handler does the claiming. setComCouponInfos replaces the whole list and
 * redraws.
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

import com.renbezo.b2b.bean.ComCouponInfo;
import com.sydero.b2b.R;

import java.math.BigDecimal;
import java.util.List;

public class CouponListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ComCouponInfo> comCouponInfos;
	private Handler handler;
	private Context context;
	/**
	 * Points at the holder of the row being bound. It is reassigned on every getView call, so it
	 * carries nothing from one row to the next.
	 */
	private Holder holder;

	public CouponListAdapter(Context context,List<ComCouponInfo> comCouponInfos, Handler handler) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.comCouponInfos = comCouponInfos;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view shows no rows instead of failing.
		return comCouponInfos == null ? 0 : comCouponInfos.size();
	}

	@Override
	public ComCouponInfo getItem(int position) {
		return comCouponInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only a freshly inflated row looks up its four TextViews. A recycled row gets them back
		// from the tag set below.
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.coupon_list_item, null);
			holder.price = (TextView) convertView.findViewById(R.id.coupon_list_item_price);
			holder.condition = (TextView) convertView.findViewById(R.id.coupon_list_item_condition);
			holder.describe = (TextView) convertView.findViewById(R.id.coupon_list_item_describe);
			holder.state = (TextView) convertView.findViewById(R.id.coupon_list_item_state);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The price line is the yen sign followed by the reduce amount. The condition line wraps
		// the full amount as a spend-at-least threshold, for example 满100元可用 for 100.
		holder.price.setText(new StringBuffer().append("￥").append(getItem(position).getReduceAmount()));
		holder.condition.setText(new StringBuffer().append("满").append(getItem(position).getFullAmount()).append("元可用"));
		holder.describe.setText(getItem(position).getCouponName());
		holder.state.setText(getIsReceiveStr(getItem(position).getIsReceive()));
		// Only state 0 (claim now) and state 1 (claimed) get a coloured ticket. Every other state,
		// unknown ones included, falls through to gray. In the coloured branch the reduce amount
		// must be non-null.
		if ("0".equals(getItem(position).getIsReceive())||"1".equals(getItem(position).getIsReceive())) {
			// Tiers by reduce amount are: above 4999 red, above 999 yellow, above 499 green, below
			// 500 white. BigDecimal.compareTo returns -1, 0 or 1, so every value lands in exactly
			// one tier: 5000 is red, 1000 is yellow, 500 is green and 499 is white.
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
		// The listener is set again on every bind, so a recycled row always reports the position
		// captured by this call.
		holder.state.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = handler.obtainMessage();
				Bundle data = new Bundle();
				// Only an unclaimed coupon sends anything, as what 1 with its position and coupon
				// id. A tap in any other state is ignored.
				if ("0".equals(getItem(position).getIsReceive())) {
					msg.what = 1;
					data.putInt("position", position);
					data.putString("couponId", getItem(position).getId());
					msg.setData(data);
					handler.sendMessage(msg);
				}
			}
		});
		return convertView;
	}

	public List<ComCouponInfo> getComCouponInfos() {
		return comCouponInfos;
	}
	
	public void setComCouponInfos(List<ComCouponInfo> comCouponInfos) {
		this.comCouponInfos = comCouponInfos;
		// Redraws right away, so callers need no separate notify.
		notifyDataSetChanged();
	}

	private static class Holder {
		TextView price;
		TextView condition;
		TextView describe;
		TextView state;
	}
	/**
	 * Maps the claim state to its label: 0 is claim now, 1 is claimed, 3 is all claimed and 4 is
	 * used. Any other value, null included, gives an empty label.
	 */
	private String getIsReceiveStr(String isReceive) {
		if ("0".equals(isReceive)) {
			return "立即领取";
		}else if ("1".equals(isReceive)) {
			return "已领取";
		}else if ("3".equals(isReceive)) {
			return "已领完";
		}else if ("4".equals(isReceive)) {
			return "已使用";
		}
		return "";
	}
}
