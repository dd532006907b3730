/*
 * Shows first-level categories as a single-choice list. itemClick clears the check flag on every
 * category, sets it on the clicked one, records that category's id in checkId and redraws. getView
 * then draws the checked row with a transparent background, a hidden divider and red text, and
 * draws every other row on white with the divider shown and dark grey text. The selection lives in
 * the Category beans, so it survives view recycling.
 */
package com.renbezo.b2b.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renbezo.b2b.bean.Category;
import com.sydero.b2b.R;

import java.util.List;

public class CategoryFirstLevelAdapter extends BaseAdapter {
    private List<Category> categories;
    private Context context;
    private Holder holder;
    /**
     * Stays empty until the first itemClick with a valid position; getCheckId returns it as is.
     */
    private String checkId = "";

    public CategoryFirstLevelAdapter(Context context, List<Category> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows rather than throwing.
        return categories == null ? 0 : categories.size();
    }

    @Override
    public Category getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.category_first_level_item, parent, false);
            holder = new Holder();
            holder.category = (TextView) convertView.findViewById(R.id.category_first_level_item_text);
            holder.line = convertView.findViewById(R.id.category_first_level_item_line);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        Category category = getItem(position);
        if (category != null) {
            holder.category.setText(category.getName());
            if (category.isCheck()) {
                // Every visual property is set in both branches, so a recycled row never keeps the
                // other state's background, divider or colour.
                convertView.setBackgroundResource(com.renbezo.core.R.color.transparent);
                holder.line.setVisibility(View.GONE);
                holder.category.setTextColor(Color.parseColor("#CC0000"));
            } else {
                convertView.setBackgroundResource(com.renbezo.core.R.color.white);
                holder.line.setVisibility(View.VISIBLE);
                holder.category.setTextColor(Color.parseColor("#333333"));
            }
        }
        return convertView;
    }

    public int itemClick(int position) {
        // Negative positions are ignored, but the position is returned either way. Example:
        // itemClick(-1) changes nothing and returns -1, while itemClick(2) checks only the third
        // category and returns 2.
        if (position >= 0 && getItem(position) != null) {
            for (Category category : categories) {
                category.setCheck(false);
            }
            getItem(position).setCheck(true);
            checkId = getItem(position).getId();
            notifyDataSetChanged();
        }
        return position;
    }

    /**
     * Views of one row, cached in the row's tag.
     */
    static class Holder {
        TextView category;
        View line;
    }

    /**
     * 获取当前的ID
     *
     * @return
     */
    public String getCheckId() {
        return checkId;
    }
}
