/*
 * Shows the shipment tracking for an order. afterView reads the "orderId" extra and passes it to
 * getTracking100, which fetches the tracking result on a background thread. getTracking100Ui then
 * shows the carrier and number and fills the list with OrderViewLogisticsAdapter over the result's
 * json.
 */
package com.renbezo.b2b.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renbezo.b2b.activity.B2BBaseActivity;
import com.renbezo.b2b.adapter.OrderViewLogisticsAdapter;
import com.renbezo.b2b.bean.TrackingResult;
import com.renbezo.b2b.rest.CjmB2BRestClientWrapper;
import com.sydero.b2b.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

@EActivity(R.layout.order_view_logistics)
public class OrderViewLogisticsActivity extends B2BBaseActivity{
    @ViewById(R.id.title_back)
    ImageView titleBack;
    @ViewById(R.id.title_text)
    TextView titleText;

    @ViewById(R.id.order_view_logistics_carrier)
    TextView carrier;
    @ViewById(R.id.order_view_logistics_sn)
    TextView sn;

    @ViewById(R.id.listView)
    ListView listView;

    String id;

    OrderViewLogisticsAdapter adapter;

    @Bean
    CjmB2BRestClientWrapper clientWrapper;

    @Click(R.id.title_back)
    void back() {
        finish();
    }
    @AfterViews
    void afterView() {
        titleText.setText("查看物流");
        titleBack.setVisibility(View.VISIBLE);
        id = getIntent().getStringExtra("orderId");
        getTracking100(id);
    }

    @Background
    void getTracking100(String id) {
        // Runs off the main thread, so the dialog and the result go through @UiThread helpers;
        // either exception only dismisses the dialog and prints the trace.
        try {
            showProgressDialogUi();
            TrackingResult result = clientWrapper.tracking100(id);
            getTracking100Ui(result);
        } catch (JSONException e) {
            exceptionDismissUi();
            e.printStackTrace();
        } catch (Exception e) {
            exceptionDismissUi();
            e.printStackTrace();
        }
    }

    @UiThread
    void getTracking100Ui(TrackingResult result) {
        try {
            // Only code 0 fills the views; any other code leaves them blank with no message, and
            // the dialog is dismissed in both cases.
            if (result.getCode() == 0) {
                carrier.setText("承运人："+result.getCo());
                sn.setText("订单号："+result.getNu());
                adapter = new OrderViewLogisticsAdapter(this, result.getJson());
                listView.setAdapter(adapter);
            }
        } finally {
            dismiss();
        }
    }


    @UiThread
    void showProgressDialogUi() {
        showProgressDialog();
    }

    @UiThread
    void exceptionDismissUi() {
        dismiss();
    }
}
