/*
 * Shows car model names in a grid and tracks a single selection. setCheck flags the chosen item,
 * clears the flag on all others, records that model's id and calls notifyDataSetChanged, after
 * which getView paints the checked cell with the selected color and the rest white. resetChecked
 * clears every flag and the id, so getCheckedId gives an empty string rather than null when
 * nothing is chosen.
 */
package com.renbezo.b2b.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renbezo.b2b.bean.CarModelList;
import com.sydero.b2b.R;

import java.util.List;

public class CarModelYearGridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    // ViewHolder
    private Holder holder;
    private List<CarModelList> carModelList;
    private Context context;
    /**
     * Starts empty, not null, and resetChecked sets it back to empty.
     */
    private String checkedId = "";

    public List<CarModelList> getCarModelList() {
        return carModelList;
    }

    public CarModelYearGridAdapter(Context context, List<CarModelList> carModelList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.carModelList = carModelList;
    }

    @Override
    public int getCount() {
        return carModelList != null ? carModelList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.carModelList.get(position);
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
        holder.name.setText(carModelList.get(position).getCarmodelName());
        // The background is set in both branches because a recycled cell may still carry the
        // selected color from the item it showed before.
        if (carModelList.get(position).isCheck()) {
            convertView.setBackgroundResource(com.renbezo.core.R.color.cars_brand_selected);
        } else {
            convertView.setBackgroundResource(com.renbezo.core.R.color.white);
        }
        return convertView;
    }

    private static class Holder {
        TextView name;
    }

    /**
     * With an out-of-range position every item is unchecked, yet checkedId keeps its previous
     * value.
     */
    public void setCheck(int position) {
        for (int i = 0; i < carModelList.size(); i++) {
            if (i == position) {
                carModelList.get(i).setCheck(true);
                checkedId = carModelList.get(i).getCarmodelId();
                continue;
            }
            carModelList.get(i).setCheck(false);
        }
        this.notifyDataSetChanged();
    }

    public void resetChecked() {
        // A null or empty list skips the loop and the redraw, but the id is still cleared below.
        if (this.carModelList != null && this.carModelList.size() > 0) {
            for (int i = 0; i < carModelList.size(); i++) {
                carModelList.get(i).setCheck(false);
            }
            this.notifyDataSetChanged();
        }
        checkedId = "";
    }

    public String getCheckedId() {
        return checkedId;
    }
}
