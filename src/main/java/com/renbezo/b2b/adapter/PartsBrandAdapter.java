/*
 * Shows a single-selection list of part brands, with the checked brand in red and the rest in dark
 * grey. The selection lives on the PartsBrand objects as their check flag. setCheckedAndResultId
 * clears every flag, sets one and returns its id, while clearChecked clears them all; both refresh
 * the list. getView only reads the flags, so the colours follow the list's current state.
 */
package com.renbezo.b2b.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renbezo.b2b.application.B2BApplication;
import com.renbezo.b2b.bean.PartsBrand;
import com.sydero.b2b.R;

import java.util.List;

public class PartsBrandAdapter extends BaseAdapter {
    private B2BApplication b2bApplication;
    private LayoutInflater inflater;
    private List<PartsBrand> partsBrandList;
    private Holder holder;
    private Context context;

    public PartsBrandAdapter(Context context, List<PartsBrand> partsBrandList) {
        inflater = LayoutInflater.from(context);
        this.partsBrandList = partsBrandList;
        b2bApplication = (B2BApplication) ((Activity) context).getApplication();
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return null == partsBrandList ? 0 : partsBrandList.size();
    }

    @Override
    public Object getItem(int position) {
        return partsBrandList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.parts_brand_item, null);
            holder.brandName = (TextView) convertView.findViewById(R.id.parts_brand_item_name);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.brandName.setText(partsBrandList.get(position).getName());

        // The colour is set in both branches so a recycled row never keeps the red of a previously
        // checked brand.
        if (partsBrandList.get(position).isCheck()) {
            holder.brandName.setTextColor(context.getResources().getColor(com.renbezo.core.R.color.red));
        } else {
            holder.brandName.setTextColor(Color.parseColor("#2b2b2b"));
        }

        return convertView;
    }

    /**
     * Unchecks every brand, refreshes, and always returns an empty string. Unlike
     * setCheckedAndResultId, it needs a non-null list.
     */
    public String clearChecked() {
        for (int i = 0; i < partsBrandList.size(); i++) {
            partsBrandList.get(i).setCheck(false);
        }
        notifyDataSetChanged();
        return "";
    }

    public List<PartsBrand> getPartsBrandList() {
        return partsBrandList;
    }

    /**
     * Swaps the backing list without notifying; notifyDataSetChanged must follow for the new
     * brands to show.
     */
    public void setPartsBrandList(List<PartsBrand> partsBrandList) {
        this.partsBrandList = partsBrandList;
    }

    /**
     * A null or empty list changes nothing and returns an empty id. Otherwise exactly one brand
     * ends up checked: calling with 2 after 0 was checked unchecks 0, checks 2 and returns brand
     * 2's id. A position outside the list throws IndexOutOfBoundsException after the flags have
     * already been cleared.
     */
    public String setCheckedAndResultId(int position) {
        String checkedId = "";
        if (null != partsBrandList && partsBrandList.size() > 0) {
            for (int i = 0; i < partsBrandList.size(); i++) {
                partsBrandList.get(i).setCheck(false);
            }
            partsBrandList.get(position).setCheck(true);
            checkedId = partsBrandList.get(position).getId();
            notifyDataSetChanged();
        }
        return checkedId;
    }

    private static class Holder {
        TextView brandName;
    }
}
