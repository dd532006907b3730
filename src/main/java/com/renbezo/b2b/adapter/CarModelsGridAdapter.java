/*
 * Shows car series names in a grid with a single selection, working like the model-year grid:
 * setCheck flags one item, clears the rest, records its series id and redraws, and getView colors
 * the flagged cell as selected. Unlike that grid, checkedId starts as null and becomes an empty
 * string only after resetChecked.
 */
package com.renbezo.b2b.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renbezo.b2b.bean.CarseriesList;
import com.sydero.b2b.R;

import java.util.List;

public class CarModelsGridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    // ViewHolder
    private Holder holder;
    private List<CarseriesList> carseriesList;
    private Context context;
    /**
     * Null until setCheck or resetChecked runs, so callers may see either null or an empty string
     * when nothing is chosen.
     */
    private String checkedId;

    public CarModelsGridAdapter(Context context, List<CarseriesList> carseriesList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.carseriesList = carseriesList;
    }

    @Override
    public int getCount() {
        return carseriesList != null ? carseriesList.size() : 0;
    }
    
    @Override
    public Object getItem(int position) {
        return this.carseriesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.car_brand_filter_other_grid_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.car_brand_filter_other_grid_item_name);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.name.setText(carseriesList.get(position).getCarseriesName());
        // Both branches set a background so a reused cell never keeps the previous item's selected
        // color.
        if (carseriesList.get(position).isCheck()) {
            convertView.setBackgroundResource(com.renbezo.core.R.color.cars_brand_selected);
        } else {
            convertView.setBackgroundResource(com.renbezo.core.R.color.white);
        }
        return convertView;
    }

    /**
     * Position indexes carseriesList directly; if it matches no item, every flag is cleared while
     * checkedId still holds the earlier id.
     */
    public void setCheck(int position) {
        for (int i = 0; i < carseriesList.size(); i++) {
            if (i == position) {
                carseriesList.get(i).setCheck(true);
                checkedId = carseriesList.get(i).getCarseriesId();
                continue;
            }
            carseriesList.get(i).setCheck(false);
        }
        this.notifyDataSetChanged();
    }
    
    public void resetChecked() {
        // The guard keeps a null list from being iterated; checkedId is reset either way.
        if (this.carseriesList != null && this.carseriesList.size() > 0) {
            for (int i = 0; i < carseriesList.size(); i++) {
                carseriesList.get(i).setCheck(false);
            }
            this.notifyDataSetChanged();
        }
        checkedId = "";
    }
    
    public String getCheckedId() {
        return checkedId;
    }

    private static class Holder {
        TextView name;
    }
}
