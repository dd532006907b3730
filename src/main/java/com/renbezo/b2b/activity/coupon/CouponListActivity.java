/*
 * Shows a list of coupons handed in through the intent and lets the user claim them. The adapter
 * reports a claim tap by sending message 1, with a position and a coupon id, to handler, which
 * starts a background claim call. On success the UI callback marks that entry as "1" and gives the
 * list back to the adapter. Pressing back returns the possibly updated list and the incoming
 * groupPosition to the caller with result code 1.
 */
package com.renbezo.b2b.activity.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.Toast;

import com.renbezo.b2b.activity.B2BBaseActivity;
import com.renbezo.b2b.adapter.CouponListAdapter;
import com.renbezo.b2b.bean.ComCouponInfo;
import com.renbezo.b2b.entity.Result;
import com.renbezo.b2b.rest.CjmB2BRestClientWrapper;
import com.sydero.b2b.R;

import java.io.Serializable;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

@EActivity(R.layout.coupon_list)
public class CouponListActivity extends B2BBaseActivity {
    @Bean
    CjmB2BRestClientWrapper clientWrapper;

    @ViewById(R.id.coupon_list_list)
    ListView listView;

    private CouponListAdapter couponListAdapter;
    private int groupPosition;

    /**
     * Closes without calling setResult, so unlike the back key the caller receives no updated
     * list.
     */
    @Click(2131362023)
    void closeView() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("groupPosition", groupPosition);
            // Falls back to the incoming list when no adapter was built, which happens when that
            // list was missing or empty.
            intent.putExtra("couponInfoList", (Serializable) (couponListAdapter != null
                    ? couponListAdapter.getComCouponInfos() : comCouponInfos));
            setResult(1, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private List<ComCouponInfo> comCouponInfos;

    @AfterViews
    void afterViews() {
        // Both values come from the caller's extras; a missing groupPosition defaults to 0.
        comCouponInfos = (List<ComCouponInfo>) getIntent().getSerializableExtra("couponInfoList");
        groupPosition = getIntent().getIntExtra("groupPosition", 0);

        // A null or empty list leaves the ListView without an adapter.
        if (comCouponInfos != null && comCouponInfos.size() > 0) {
            couponListAdapter = new CouponListAdapter(CouponListActivity.this, comCouponInfos, handler);
            listView.setAdapter(couponListAdapter);
        }
    }

    /**
     * Only message code 1 is handled. Its data bundle carries "position" and "couponId", and the
     * position is passed through to receiveCouponUi.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Bundle data = msg.getData();
                    int position = data.getInt("position");
                    String couponId = data.getString("couponId");

                    List<ComCouponInfo> comCouponInfos = couponListAdapter.getComCouponInfos();
                    if (comCouponInfos != null && comCouponInfos.size() > 0) {
                        receiveCoupon(sharedPreference.getString("USER_ID"), couponId, position);
                    }

                    break;
            }
            super.handleMessage(msg);
        }
    };


    @Background
    void receiveCoupon(String userId, String id, int position) {
        try {
            showProgressDialogUi();
            Result result = clientWrapper.receiveCoupon(userId, id);

            receiveCouponUi(result, position);
        } catch (JSONException e) {
            exceptionDismissUi();
            e.printStackTrace();
        } catch (Exception e) {
            exceptionDismissUi();
            e.printStackTrace();
        }
    }

    @UiThread
    void receiveCouponUi(Result result, int position) {
        try {
            if (result.getCode() == 0) {
                List<ComCouponInfo> comCouponInfos = couponListAdapter.getComCouponInfos();
                if (comCouponInfos != null && comCouponInfos.size() > 0) {
                    // Updates the entry in place, so the claimed state reaches the back-key result
                    // without another fetch.
                    comCouponInfos.get(position).setIsReceive("1");
                    couponListAdapter.setComCouponInfos(comCouponInfos);
                }

            } else {
                Toast.makeText(this, result.getMessage(), Toast.LENGTH_LONG).show();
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
        // Exceptions show a fixed failure text, while a non-zero code shows the server's message
        // in receiveCouponUi.
        dismiss();
        Toast.makeText(this, "领取失败", Toast.LENGTH_LONG).show();
    }
}
