/*
 * Shows a single-selection list of first-level part categories, reusing the brand row layout and
 * its name view. The check flag on each CategoryOne holds the selection. setCheckedAndResultId
 * moves the flag to one entry and returns that entry's id, clearChecked drops every flag, and both
 * refresh the list. getView paints the checked entry red and the others dark grey from those
 * flags.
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
import com.renbezo.b2b.bean.CategoryOne;
import com.sydero.b2b.R;

import java.util.List;

public class PartsCategoryAdapter extends BaseAdapter {
    private B2BApplication b2bApplication;
    private LayoutInflater inflater;
    private List<CategoryOne> partsCategoryList;
    private Holder holder;
    private Context context;

    public PartsCategoryAdapter(Context context, List<CategoryOne> partsCategoryList) {
        inflater = LayoutInflater.from(context);
        this.partsCategoryList = partsCategoryList;
        b2bApplication = (B2BApplication) ((Activity) context).getApplication();
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return null == partsCategoryList ? 0 : partsCategoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return partsCategoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            holder = new Holder();
            // The brand item layout is shared here, so its view id is used for the category name.
            convertView = inflater.inflate(R.layout.parts_brand_item, null);
            holder.categoryName = (TextView) convertView.findViewById(R.id.parts_brand_item_name);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.categoryName.setText(partsCategoryList.get(position).getName());

        // Both branches set the colour so a recycled row loses any red left from an earlier
        // checked category.
        if (partsCategoryList.get(position).isCheck()) {
            holder.categoryName.setTextColor(context.getResources().getColor(com.renbezo.core.R.color.red));
        } else {
            holder.categoryName.setTextColor(Color.parseColor("#2b2b2b"));
        }

        return convertView;
    }

    /**
     * Unchecks every category, refreshes, and always returns an empty string; the list must be
     * non-null.
     */
    public String clearChecked() {
        for (int i = 0; i < partsCategoryList.size(); i++) {
            partsCategoryList.get(i).setCheck(false);
        }
        notifyDataSetChanged();
        return "";
    }

    public List<CategoryOne> getPartsCategoryList() {
        return partsCategoryList;
    }

    /**
     * Replaces the list without a refresh; notifyDataSetChanged must be called for the change to
     * appear.
     */
    public void setpartsCategoryList(List<CategoryOne> partsCategoryList) {
        this.partsCategoryList = partsCategoryList;
    }

    /**
     * A null or empty list leaves everything as is and returns an empty id. Otherwise all flags
     * are cleared and only the given position is checked. For example, position 1 in a list of
     * three leaves entries 0 and 2 unchecked and returns entry 1's id. An out-of-range position
     * throws after the flags are cleared.
     */
    public String setCheckedAndResultId(int position) {
        String checkedId = "";
        if (null != partsCategoryList && partsCategoryList.size() > 0) {
            for (int i = 0; i < partsCategoryList.size(); i++) {
                partsCategoryList.get(i).setCheck(false);
            }
            partsCategoryList.get(position).setCheck(true);
            checkedId = partsCategoryList.get(position).getId();
            notifyDataSetChanged();
        }
        return checkedId;
    }

    private static class Holder {
        TextView categoryName;
    }
}
