/*
 * Shows a list of discounts built by UseDiscountDao from the coupons, card message and id passed
 * in the launching intent, and lets the user check at most one of them. Confirming returns the
 * checked UseDiscount with result code 20, together with the caller's "position" extra. Closing,
 * or confirming with nothing checked, finishes without setting a result.
 */
package com.renbezo.b2b.activity.discount;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.renbezo.b2b.activity.B2BBaseActivity;
import com.renbezo.b2b.adapter.DiscountInfoAdapter;
import com.renbezo.b2b.bean.CardMsg;
import com.renbezo.b2b.bean.ComCouponInfo;
import com.renbezo.b2b.bean.UseDiscount;
import com.renbezo.b2b.dao.UseDiscountDao;
import com.sydero.b2b.R;

import java.io.Serializable;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.discount_info)
public class DiscountInfoActivity extends B2BBaseActivity {

    @ViewById(R.id.discount_info_sure)
    Button sure;
    @ViewById(R.id.discount_info_close)
    Button close;
    @ViewById(R.id.discount_info_list)
    ListView listView;

    private DiscountInfoAdapter adapter;
    /**
     * -1 means no row is checked, and it is the value sure() tests before returning anything.
     */
    private int checkedPosition = -1;

    private List<ComCouponInfo> couponList;
    private CardMsg cardMsg;
    private String id;
    /**
     * Echoed back unchanged so the caller can match the result to the row it opened from; it is -1
     * when the extra is absent.
     */
    private int fromPosition;

    @Click(2131362066)
    void close() {
        finish();
    }

    @Click(R.id.discount_info_close_view)
    void closeView() {
        finish();
    }

    @Click(R.id.discount_info_sure)
    void sure() {
        // With no selection, setResult is never called, so the caller gets the default cancelled
        // result.
        if (checkedPosition == -1) {
            finish();
        } else {
            Intent data = new Intent();
            // The cast throws ClassCastException at run time if the list element is not
            // Serializable.
            data.putExtra("useDiscount", (Serializable) adapter.getUseDiscounts().get(checkedPosition));
            data.putExtra("position", fromPosition);
            setResult(20, data);
            finish();
        }
    }

    @AfterViews
    void afterViews() {
        couponList = (List<ComCouponInfo>) getIntent().getSerializableExtra("couponList");
        cardMsg = (CardMsg) getIntent().getSerializableExtra("cardMsg");
        fromPosition = getIntent().getIntExtra("position", -1);
        id = getIntent().getStringExtra("id");

        // The discount list is built once here; selection state lives in each UseDiscount's check
        // flag, not in the ListView.
        adapter = new DiscountInfoAdapter(DiscountInfoActivity.this, UseDiscountDao.getUseDiscountList(couponList, cardMsg, id));
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<UseDiscount> useDiscounts = adapter.getUseDiscounts();

                // Tapping the checked row unchecks it. Tapping any other row first clears every
                // flag so only one stays checked; with row 1 checked, tapping row 3 leaves only
                // row 3 checked and sets checkedPosition to 3.
                if (useDiscounts.get(position).isCheck()) {
                    useDiscounts.get(position).setCheck(false);
                    checkedPosition = -1;
                } else {
                    for (int i = 0; i < useDiscounts.size(); i++) {
                        useDiscounts.get(i).setCheck(false);
                    }
                    useDiscounts.get(position).setCheck(true);
                    checkedPosition = position;
                    adapter.setUseDiscounts(useDiscounts);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }


}
