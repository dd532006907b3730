/*
 * Drill-down car filter panel with three grids: brand, then series, then model year. show installs
 * the brand grid and the item listeners; tapping a brand swaps the brand scroll for a second layer
 * holding that brand's series, and tapping a series fills and reveals the model-year grid. Commit
 * validates the checked ids, hides the panel and sends them to the caller's Handler as message 2
 * with a Bundle, while select-all clears them and sends message 1. close steps back from the
 * second layer to the brand list, or hides the panel when already there.
 */
package com.renbezo.b2b.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.renbezo.b2b.adapter.CarBrandGridAdapter;
import com.renbezo.b2b.adapter.CarModelYearGridAdapter;
import com.renbezo.b2b.adapter.CarModelsGridAdapter;
import com.renbezo.b2b.bean.CarbrandList;
import com.renbezo.b2b.bean.CarseriesList;
import com.renbezo.b2b.utils.StringUtils;
import com.renbezo.core.views.MyGridView;
import com.sydero.b2b.R;

import java.util.List;

public class CarsBrandFilter extends RelativeLayout {

    private MyGridView carsBrandGrid;
    private MyGridView carModelsGrid;
    private MyGridView carModelYearGrid;
    private ScrollView firstScroll;
    private RelativeLayout carsBrandFilterLayout;
    private RelativeLayout secondLayout;
    private CarBrandGridAdapter carBrandGridAdapter;
    private CarModelsGridAdapter carModelsGridAdapter;
    private CarModelYearGridAdapter carModelYearGridAdapter;
    private TextView selectAllBrands;
    private ImageView back;
    private ImageView close;
    private List<CarbrandList> carBrandList;
    /**
     * Last committed selection, emptied by select-all; an adapter id of "all" means no restriction
     * and is sent on as an empty string.
     */
    private String carBrandId;
    private String carModelId;
    private String carModeYearId;
    private View leftClose;
    /**
     * Set only by show, so the select-all and commit buttons rely on show having run first.
     */
    private Handler handler;
    private Context context;

    public List<CarbrandList> getCarBrandList() {
        return carBrandList;
    }

    public void setCarBrandList(List<CarbrandList> carBrandList) {
        this.carBrandList = carBrandList;
    }

    public CarsBrandFilter(Context context) {
        this(context, null);
    }

    public CarsBrandFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating with attachToRoot true returns this view itself, so the lookups below search
        // the inflated children.
        carsBrandFilterLayout = (RelativeLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.cars_brand_filter, this, true);
        initWidget();
    }

    private void initWidget() {
        firstScroll = (ScrollView) carsBrandFilterLayout.findViewById(R.id.cars_barand_filter_first_scoll);
        secondLayout = (RelativeLayout) carsBrandFilterLayout.findViewById(R.id.cars_barand_filter_second_layout);
        carsBrandGrid = (MyGridView) carsBrandFilterLayout.findViewById(R.id.cars_brand_filter_cars_brand);
        carModelsGrid = (MyGridView) carsBrandFilterLayout.findViewById(R.id.cars_brand_filter_car_models);
        carModelYearGrid = (MyGridView) carsBrandFilterLayout.findViewById(R.id.cars_brand_filter_car_model_year);
        selectAllBrands = (TextView) carsBrandFilterLayout.findViewById(R.id.cars_brand_filter_select_all);
        leftClose = carsBrandFilterLayout.findViewById(R.id.cars_brand_filter_left_close);
        leftClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        // Select-all drops any series or year choice, hides the panel and sends message 1 with no
        // data attached.
        selectAllBrands.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(carModelsGridAdapter != null){
                    carModelsGridAdapter.resetChecked();
                }
                if(carModelYearGridAdapter != null){
                    carModelYearGridAdapter.resetChecked();
                }
                carBrandId = "";
                carModelId = "";
                carModeYearId = "";
                setVisibility(View.GONE);
                handler.obtainMessage(1).sendToTarget();
            }
        });
        back = (ImageView) carsBrandFilterLayout.findViewById(R.id.cars_brand_filter_back);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        close = (ImageView) carsBrandFilterLayout.findViewById(R.id.cars_brand_filter_close);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        // Reset clears the series and year checks and hides the year grid but keeps the second
        // layer and the brand check.
        carsBrandFilterLayout.findViewById(R.id.cars_brand_filter_reset).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(carModelsGridAdapter != null){
                    carModelsGridAdapter.resetChecked();
                }
                if(carModelYearGridAdapter != null){
                    carModelYearGridAdapter.resetChecked();
                }
                carModelYearGrid.setVisibility(View.GONE);
            }
        });
        carsBrandFilterLayout.findViewById(R.id.cars_brand_filter_commit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // carModelsGridAdapter is created only by a brand tap, so commit needs a brand to
                // have been tapped first.
                carBrandId = carBrandGridAdapter.getCheckedId();
                carModelId = carModelsGridAdapter.getCheckedId();
                // With no series checked, a toast asks the user to pick a series and the panel
                // stays open.
                if(!StringUtils.isNotNull(carModelId)){
                    Toast.makeText(context,"请选择车系",Toast.LENGTH_LONG).show();
                    return;
                }
                // A year is required unless the series id is "all"; if no year grid was ever
                // built, the year id is empty. Example: series "all" with no year passes and sends
                // empty series and year ids.
                if(carModelYearGridAdapter != null){
                    carModeYearId = carModelYearGridAdapter.getCheckedId();
                    if(!"all".equals(carModelId)&&!StringUtils.isNotNull(carModeYearId)){
                        Toast.makeText(context,"请选择车型",Toast.LENGTH_LONG).show();
                        return;
                    }
                }else{
                    carModeYearId = "";
                }
                // Returns the panel to its first layer with checks cleared, so the next opening
                // starts at the brand list.
                setVisibility(View.GONE);
                secondLayout.setVisibility(View.GONE);
                firstScroll.setVisibility(View.VISIBLE);
                carModelYearGrid.setVisibility(View.GONE);
                if(carModelsGridAdapter != null){
                    carModelsGridAdapter.resetChecked();
                }
                if(carModelYearGridAdapter != null){
                    carModelYearGridAdapter.resetChecked();
                }
                Bundle bundle = new Bundle();
                bundle.putString("carBrandId",carBrandId);
                // The sentinel "all" becomes an empty string, so the receiver gets an empty id for
                // that level.
                if("all".equals(carModelId)){
                    bundle.putString("carModelId","");
                }else{
                    bundle.putString("carModelId",carModelId);
                }
                if("all".equals(carModeYearId)){
                    bundle.putString("carModeYearId","");
                }else{
                    bundle.putString("carModeYearId",carModeYearId);
                }
                Message message = handler.obtainMessage();
                message.what = 2;
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * A null brands list leaves the grids and listeners as they were but still stores handler.
     */
    public void show(List<CarbrandList> brands, Handler handler) {
        this.handler = handler;
        if (brands != null) {
            carBrandGridAdapter = new CarBrandGridAdapter(getContext(), brands);
            carsBrandGrid.setAdapter(carBrandGridAdapter);
            carsBrandGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    firstScroll.setVisibility(View.GONE);
                    secondLayout.setVisibility(View.VISIBLE);
                    // Each brand tap builds a fresh series adapter from that brand's
                    // getCarseriesList, dropping any earlier series check.
                    carModelsGridAdapter = new CarModelsGridAdapter(getContext(), ((CarbrandList)carBrandGridAdapter.getItem(position)).getCarseriesList());
                    carModelsGrid.setAdapter(carModelsGridAdapter);
                    carBrandGridAdapter.setCheck(position);
                }
            });
            carModelsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The old year adapter's checks are cleared before it is replaced by one built
                    // from the tapped series' getCarModelList.
                    if(carModelYearGridAdapter != null){
                        carModelYearGridAdapter.resetChecked();
                    }
                    carModelsGridAdapter.setCheck(position);
                    carModelYearGridAdapter = new CarModelYearGridAdapter(getContext(), ((CarseriesList)carModelsGridAdapter.getItem(position)).getCarModelList());
                    carModelYearGrid.setAdapter(carModelYearGridAdapter);
                    carModelYearGrid.setVisibility(View.VISIBLE);
                }
            });
            carModelYearGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    carModelYearGridAdapter.setCheck(position);
                }
            });
        }
    }

    public boolean isRun(){
        return getVisibility() == VISIBLE;
    }

    /**
     * Back, close and left-close all route here: from the second layer one tap returns to the
     * brands and clears the series and year checks, and from the brand list it hides the panel.
     * The brand check is kept either way.
     */
    public void close() {
        if(secondLayout.getVisibility() == VISIBLE){
            firstScroll.setVisibility(View.VISIBLE);
            secondLayout.setVisibility(View.GONE);
            carModelYearGrid.setVisibility(View.GONE);
            if(carModelsGridAdapter != null){
                carModelsGridAdapter.resetChecked();
            }
            if(carModelYearGridAdapter != null){
                carModelYearGridAdapter.resetChecked();
            }
        }else{
            setVisibility(View.GONE);
        }
    }
}
