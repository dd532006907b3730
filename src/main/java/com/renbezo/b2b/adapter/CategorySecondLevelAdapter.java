/*
 * Lists second-level categories, each row a title above a grid of its third-level categories.
 * Every bind builds a fresh CategoryThirdGridAdapter from the row's third-level list and a new
 * grid click listener tied to that row's position. A grid click reports the chosen third-level id,
 * its parent's id and the third-level name to the handler as message 1 with those values in a
 * Bundle. The adapter does no navigation itself; acting on the choice is left to the handler.
 */
package com.renbezo.b2b.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renbezo.b2b.bean.TwoCategory;
import com.renbezo.core.views.MyGridView;
import com.sydero.b2b.R;

import java.util.List;

public class CategorySecondLevelAdapter extends BaseAdapter {

    private List<TwoCategory> twoCategories;
    private Context context;
    private Holder holder;
    /**
     * Reassigned on every getView, so it holds only the grid adapter of the row bound last.
     */
    private CategoryThirdGridAdapter adapter;
    private Handler handler;

    /**
     * Ids of the most recent grid click, written just before they are put into the message bundle.
     */
    private String thridCategoryId;

    private String secondCategoryId;

    public CategorySecondLevelAdapter(Context context, List<TwoCategory> twoCategories, Handler handler) {
        this.context = context;
        this.twoCategories = twoCategories;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return twoCategories == null ? 0 : twoCategories.size();
    }

    @Override
    public TwoCategory getItem(int position) {
        return twoCategories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int parentPosition, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.category_second_level_item, parent, false);
            holder = new Holder();
            holder.secondCategoryTitle = (TextView) convertView.findViewById(R.id.category_second_level_item_title);
            holder.gridView = (MyGridView) convertView.findViewById(R.id.category_second_level_item_gird);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final TwoCategory twoCategory = getItem(parentPosition);
        //分类标题
        holder.secondCategoryTitle.setText(twoCategory.getName());
        //分类图标
        adapter = new CategoryThirdGridAdapter(context, twoCategory.getThreeCategory());
        // A new grid adapter per bind is needed because a recycled grid may still be showing
        // another category's children.
        holder.gridView.setAdapter(adapter);
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> gridParent, View view, int position, long id) {
                // parentPosition is captured from this bind, and the grid position indexes the
                // same third-level list the grid adapter was built from, so both ids match the
                // cell that was tapped.
                thridCategoryId = twoCategories.get(parentPosition).getThreeCategory().get(position).getId();
                secondCategoryId = twoCategories.get(parentPosition).getId();
                Bundle bundle = new Bundle();
                bundle.putString("thridCategoryId", thridCategoryId);
                bundle.putString("secondCategoryId", secondCategoryId);
                bundle.putString("categoryName", twoCategories.get(parentPosition).getThreeCategory().get(position).getName());
                // obtainMessage takes a pooled Message already targeted at this handler; 1 is the
                // only what code this adapter sends.
                Message message = handler.obtainMessage();
                message.what = 1;
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
        return convertView;
    }

    static class Holder {
        TextView secondCategoryTitle;
        MyGridView gridView;
    }
}
