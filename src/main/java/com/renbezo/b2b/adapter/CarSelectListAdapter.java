/*
 * Builds a three-level car picker: each Car row holds a list of brands, and each brand row shows
 * its logo, its name and a grid of its series. getView sets a fresh ListViewAdapter for the row's
 * brand list, which sets a fresh GridViewAdapter for each brand's series list, so the nested
 * adapters are rebuilt on every bind. Tapping a series cell records the brand name and starts
 * MyCarDetailSelectActivity_ for a result with request code 12, passing the brand id, series id
 * and series object. The context must be an Activity, since the click handler casts it to start
 * that activity.
 */
package com.renbezo.b2b.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbezo.b2b.activity.search.MyCarDetailSelectActivity_;
import com.renbezo.b2b.application.B2BApplication;
import com.renbezo.b2b.bean.Car;
import com.renbezo.b2b.bean.CarbrandList;
import com.renbezo.b2b.bean.CarseriesList;
import com.renbezo.core.astickyheader.library.SectionedGridAdapter;
import com.renbezo.core.views.MyGridView;
import com.renbezo.core.views.MyListView;
import com.sydero.b2b.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.List;

public class CarSelectListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    // ViewHolder
    private Holder holder;
    // GridViewHolder
    private GridViewHolder gridViewHolder;
    /**
     * Must be non-null, because getCount calls size directly; the nested adapters instead treat a
     * null list as empty. setCars swaps the reference without redrawing.
     */
    private List<Car> cars;
    private Context context;
    /**
     * Written by the series click handler just before the activity starts, so it holds the brand
     * of the latest tap and stays null until one happens.
     */
    private String carBrandName;

    public CarSelectListAdapter(Context context, List<Car> cars) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.cars = cars;
    }

    @Override
    public int getCount() {
        return cars.size();
    }

    @Override
    public Object getItem(int position) {
        return cars.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int parentPosition, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.car_select_list, null);
            holder.listView = (MyListView) convertView.findViewById(R.id.car_select_list_car_brands_listView);
            // A transparent selector and no overscroll stop the nested list from drawing its own
            // press highlight or edge glow inside the outer row.
            holder.listView.setSelector(com.renbezo.core.R.color.transparent);
            holder.listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Setting a new adapter on every bind, recycled rows included, keeps the nested list in
        // step with the Car now shown in this row.
        ListViewAdapter adapter = new ListViewAdapter(context, cars.get(parentPosition).getCarbrandList());
        holder.listView.setAdapter(adapter);
        return convertView;
    }

    /**
     * Declared as an inner class so it can reach the outer context, the shared gridViewHolder
     * field and carBrandName.
     */
    class ListViewAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<CarbrandList> carbrandList;

        public ListViewAdapter(Context context, List<CarbrandList> carbrandList) {
            this.inflater = LayoutInflater.from(context);
            this.carbrandList = carbrandList;
        }

        @Override
        public int getCount() {
            return carbrandList == null ? 0 : carbrandList.size();
        }

        @Override
        public Object getItem(int position) {
            return carbrandList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int parentPosition, View convertView, ViewGroup parent) {
            if (convertView == null) {
                gridViewHolder = new GridViewHolder();
                convertView = inflater.inflate(R.layout.car_select_list_item, null);
                gridViewHolder.imageView = (ImageView) convertView.findViewById(R.id.car_select_list_item_image);
                gridViewHolder.name = (TextView) convertView.findViewById(R.id.car_select_list_item_name);
                gridViewHolder.gridView = (MyGridView) convertView.findViewById(R.id.car_select_list_item_gridView);
                gridViewHolder.gridView.setSelector(com.renbezo.core.R.color.transparent);
                gridViewHolder.gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                convertView.setTag(gridViewHolder);
            } else {
                gridViewHolder = (GridViewHolder) convertView.getTag();
            }
            // Takes image options from the application singleton rather than from the context cast
            // the other adapters use.
            ImageLoader.getInstance().displayImage(carbrandList.get(parentPosition).getPicsrc(), gridViewHolder.imageView, B2BApplication.getInstance().getImageOptions());
            GridViewAdapter gridViewAdapter = new GridViewAdapter(context, carbrandList.get(parentPosition).getCarseriesList());
            gridViewHolder.gridView.setAdapter(gridViewAdapter);

            // The listener is replaced on every bind, so a recycled row's grid reports taps for
            // the brand now bound to it.
            gridViewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(context, MyCarDetailSelectActivity_.class);
                    carBrandName = carbrandList.get(parentPosition).getCarbrandName();
                    intent.putExtra("carBrandId", carbrandList.get(parentPosition).getCarBrandId());
                    // position is the tapped series index, which matches this brand's series list
                    // because that same list backs the grid's GridViewAdapter.
                    intent.putExtra("carSeriesId", carbrandList.get(parentPosition).getCarseriesList().get(position).getCarseriesId());
                    // The cast requires the series object to be Serializable; if it is not, a
                    // ClassCastException is thrown and the activity is not started.
                    intent.putExtra("carseriesList", (Serializable) carbrandList.get(parentPosition).getCarseriesList().get(position));
                    ((Activity)context).startActivityForResult(intent,12);
                }
            });

            gridViewHolder.name.setText(carbrandList.get(parentPosition).getCarbrandName());
            return convertView;
        }

    }

    class GridViewAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<CarseriesList> carseriesList;

        public GridViewAdapter(Context context, List<CarseriesList> carseriesList) {
            this.inflater = LayoutInflater.from(context);
            this.carseriesList = carseriesList;
        }

        @Override
        public int getCount() {
            return carseriesList == null ? 0 : carseriesList.size();
        }

        @Override
        public Object getItem(int position) {
            return carseriesList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // No holder class is kept here; SectionedGridAdapter.ViewHolder.get fetches the text
            // view from the cell instead.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.car_select_brand_item, null);
            }
            TextView textView = (TextView) SectionedGridAdapter.ViewHolder.get(convertView, R.id.car_select_brand_item_text);
            textView.setText(carseriesList.get(position).getCarseriesName());
            return convertView;
        }
    }

    public String getCarBrandName() {
        return carBrandName;
    }

    public List<Car> getCars() {
        return cars;
    }

    public void setCars(List<Car> cars) {
        this.cars = cars;
    }

    class Holder {
        MyListView listView;
    }

    class GridViewHolder {
        ImageView imageView;
        TextView name;
        MyGridView gridView;
    }
}
