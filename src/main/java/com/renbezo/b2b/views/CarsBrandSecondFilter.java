/*
 * Lighter variant that reuses the cars_brand_filter layout but wires only the series and
 * model-year grids, with no listeners, buttons or Handler. show fills them from the first brand's
 * series and from the models of that first series.
 */
package com.renbezo.b2b.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.renbezo.b2b.adapter.CarModelYearGridAdapter;
import com.renbezo.b2b.adapter.CarModelsGridAdapter;
import com.renbezo.b2b.bean.CarbrandList;
import com.renbezo.core.views.MyGridView;
import com.sydero.b2b.R;

import java.util.List;

public class CarsBrandSecondFilter extends LinearLayout {
    private MyGridView carModelsGrid;
    private MyGridView carModelYearGrid;
    private LinearLayout carsBrandFilterLayout;
    private List<CarbrandList> carBrandList;
    private Context context;

    public List<CarbrandList> getCarBrandList() {
        return carBrandList;
    }

    public void setCarBrandList(List<CarbrandList> carBrandList) {
        this.carBrandList = carBrandList;
    }

    public CarsBrandSecondFilter(Context context) {
        this(context, null);
        this.context = context;
    }

    public CarsBrandSecondFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true returns this view, so the cast takes this LinearLayout
        // and the lookups search the inflated children.
        carsBrandFilterLayout = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.cars_brand_filter, this, true);
        initWidget();
    }

    private void initWidget() {
        carModelsGrid = (MyGridView) carsBrandFilterLayout.findViewById(R.id.cars_brand_filter_car_models);
        carModelYearGrid = (MyGridView) carsBrandFilterLayout.findViewById(R.id.cars_brand_filter_car_model_year);
    }

    /**
     * The list, the first brand's series list and that first series' model list are read at index
     * 0, so each must be non-empty; a null list leaves the grids as they were.
     */
    public void show(List<CarbrandList> carBrandList) {
        if (carBrandList != null) {
            CarModelsGridAdapter carModelsAdapter = new CarModelsGridAdapter(getContext(), carBrandList.get(0).getCarseriesList());
            carModelsGrid.setAdapter(carModelsAdapter);
            CarModelYearGridAdapter carModelYearAdapter = new CarModelYearGridAdapter(getContext(), carBrandList.get(0).getCarseriesList().get(0).getCarModelList());
            carModelYearGrid.setAdapter(carModelYearAdapter);
        }
    }
}
