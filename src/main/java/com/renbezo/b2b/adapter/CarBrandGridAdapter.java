/*
 * Shows car brands in a grid, each cell holding the brand logo loaded from its picture URL and the
 * brand name. setCheck marks one brand as chosen by setting the check flag on every item in the
 * list and remembering that brand's id, which getCheckedId returns. The context must be an
 * Activity, since the constructor reads image options from its application.
 */
package com.renbezo.b2b.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbezo.b2b.application.B2BApplication;
import com.renbezo.b2b.bean.CarbrandList;
import com.sydero.b2b.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CarBrandGridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    // ViewHolder
    private Holder holder;
    private List<CarbrandList> carbrandList;
    private B2BApplication b2bApplication;
    /**
     * Id of the brand last chosen through setCheck; null until setCheck first finds a matching
     * position.
     */
    private String checkedId;
    private Context context;

    public CarBrandGridAdapter(Context context, List<CarbrandList> carbrandList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.carbrandList = carbrandList;
        b2bApplication = (B2BApplication) (((Activity) context).getApplication());
    }

    @Override
    public int getCount() {
        return carbrandList != null ? carbrandList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.carbrandList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.car_brand_first_grid_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.car_brand_first_grid_item_name);
            holder.img = (ImageView) convertView.findViewById(R.id.car_brand_first_grid_item_img);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Cells show logo and name only; the check flag set by setCheck does not change how a cell
        // is drawn here.
        ImageLoader.getInstance().displayImage(carbrandList.get(position).getPicsrc(), holder.img, b2bApplication.getImageOptions());
        holder.name.setText(carbrandList.get(position).getCarbrandName());
        return convertView;
    }
    
    /**
     * Walks the whole list so exactly one item is checked when position is in range; an
     * out-of-range position unchecks every item and leaves checkedId as it was. It changes the
     * data only and does not ask the grid to redraw.
     */
    public void setCheck(int position){
        for (int i = 0; i < carbrandList.size(); i++) {
            if(i==position){
                carbrandList.get(i).setCheck(true);
                checkedId=carbrandList.get(i).getCarBrandId();
                continue;
            }
            carbrandList.get(i).setCheck(false);
        }
    }

    private static class Holder {
        ImageView img;
        TextView name;
    }

    public String getCheckedId() {
        return checkedId;
    }
}
