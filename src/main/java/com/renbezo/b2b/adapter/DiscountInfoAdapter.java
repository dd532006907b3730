/*
 * Shows discount choices as discount_info_item rows. Each row is either a coupon with a money
 * amount or a discount with a rate, and has an image showing whether it is checked. The adapter
 * only reads the isCheck flag. Whatever code changes the flags or swaps the list through
 * setUseDiscounts also has to ask for a redraw.
 */
package com.renbezo.b2b.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbezo.b2b.bean.UseDiscount;
import com.renbezo.b2b.utils.PriceFormatUtil;
import com.sydero.b2b.R;

import java.util.List;

public class DiscountInfoAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<UseDiscount> useDiscounts;
	/**
	 * Reassigned on every getView, so it always refers to the row being bound.
	 */
	private Holder holder;
	private String id;
	private Context context;

	public DiscountInfoAdapter(Context context,List<UseDiscount> useDiscounts) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.useDiscounts = useDiscounts;
		this.context = context;
		this.id = id;
	}

	@Override
	public int getCount() {
		return useDiscounts == null ? 0 : useDiscounts.size();
	}

	@Override
	public UseDiscount getItem(int position) {
		return useDiscounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<UseDiscount> getUseDiscounts() {
		return useDiscounts;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// View lookups happen once per inflated row. Recycled rows reuse the holder stored in the
		// tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.discount_info_item, null);
			holder.mark = (TextView) convertView.findViewById(R.id.discount_info_item_mark);
			holder.name = (TextView) convertView.findViewById(R.id.discount_info_item_name);
			holder.money = (TextView) convertView.findViewById(R.id.discount_info_item_money);
			holder.check = (ImageView) convertView.findViewById(R.id.discount_info_item_check);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Coupons show the mark and the money passed through PriceFormatUtil.keepTwoDecimal. Other
		// entries hide the mark and show the discount value followed by 折, so a discount of 8
		// reads 8折.
		if (getItem(position).isCoupon()) {
			holder.mark.setVisibility(View.VISIBLE);
			holder.money.setText(PriceFormatUtil.keepTwoDecimal(getItem(position).getMoney()).toString());
		} else {
			holder.mark.setVisibility(View.GONE);
			holder.money.setText(new StringBuffer().append(getItem(position).getDiscount()).append("折"));
		}
		holder.name.setText(getItem(position).getName());
		// ak_ is shown for a checked entry and aka for an unchecked one. Both branches set an
		// image, so a recycled row never keeps the previous row's state.
		if (getItem(position).isCheck()) {
			holder.check.setImageResource(R.mipmap.ak_);
		} else {
			holder.check.setImageResource(R.mipmap.aka);
		}
		return convertView;
	}

	/**
	 * Only replaces the list and does not call notifyDataSetChanged, so the caller must call it to
	 * redraw.
	 */
	public void setUseDiscounts(List<UseDiscount> useDiscounts) {
		this.useDiscounts = useDiscounts;
	}

	private static class Holder {
		TextView mark;
		TextView name;
		TextView money;
		ImageView check;
	}
}
