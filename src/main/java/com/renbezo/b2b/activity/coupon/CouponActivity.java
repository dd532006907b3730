/*
 * Shows a coupon-and-presale screen. On start it fetches one index bundle for the stored user id
 * on a background thread and keeps it in the result field. On the UI thread it fills up to four
 * fixed coupon slots and a grid of either presale or hot-selling items. The tab handlers and the
 * grid click listener share result and currentSelectIndex, where 0 means the presale list and 1
 * the hot list. Tapping a slot's state label either claims the coupon through a second background
 * call, whose UI callback patches result in place and redraws the slots, or opens search results
 * for the coupon's supplier. Each network call opens a progress dialog that the matching UI
 * callback or error path closes.
 */
package com.renbezo.b2b.activity.coupon;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renbezo.b2b.activity.B2BBaseActivity;
import com.renbezo.b2b.activity.presell.PresellDetailActivity_;
import com.renbezo.b2b.activity.presell.PresellListActivity_;
import com.renbezo.b2b.activity.search.SearchResultActivity_;
import com.renbezo.b2b.adapter.CouponAdapter;
import com.renbezo.b2b.bean.Coupon;
import com.renbezo.b2b.bean.CouponBestSeller;
import com.renbezo.b2b.bean.CouponIndex;
import com.renbezo.b2b.bean.CouponPreSale;
import com.renbezo.b2b.entity.Result;
import com.renbezo.b2b.rest.CjmB2BRestClientWrapper;
import com.renbezo.core.views.MyGridView;
import com.sydero.b2b.R;

import java.math.BigDecimal;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

@EActivity(R.layout.coupon)
public class CouponActivity extends B2BBaseActivity implements View.OnClickListener {
    /**
     * REST wrapper used both for the index fetch and for claiming a single coupon.
     */
    @Bean
    CjmB2BRestClientWrapper clientWrapper;
    @ViewById(R.id.title_back)
    ImageView titleBack;
    @ViewById(R.id.title_text)
    TextView titleText;

    @Click(R.id.title_back)
    void back() {
        finish();
    }

    @ViewById(R.id.coupon_index_one_layout)
    LinearLayout couponOneLayout;
    @ViewById(R.id.coupon_one_full_amount)
    TextView oneFullAmount;
    @ViewById(R.id.coupon_one_expiry_date)
    TextView oneExpiryDate;
    @ViewById(R.id.coupon_one_describe)
    TextView oneDescribe;
    @ViewById(R.id.coupon_one_state)
    TextView oneState;
    @ViewById(R.id.coupon_index_two_layout)
    LinearLayout couponTwoLayout;
    @ViewById(R.id.coupon_two_full_amount)
    TextView twoFullAmount;
    @ViewById(R.id.coupon_two_expiry_date)
    TextView twoExpiryDate;
    @ViewById(R.id.coupon_two_describe)
    TextView twoDescribe;
    @ViewById(R.id.coupon_two_state)
    TextView twoState;
    @ViewById(R.id.coupon_index_three_layout)
    LinearLayout couponThreeLayout;
    @ViewById(R.id.coupon_three_full_amount)
    TextView threeFullAmount;
    @ViewById(R.id.coupon_three_expiry_date)
    TextView threeExpiryDate;
    @ViewById(R.id.coupon_three_describe)
    TextView threeDescribe;
    @ViewById(R.id.coupon_three_state)
    TextView threeState;
    @ViewById(R.id.coupon_index_four_layout)
    LinearLayout couponFourLayout;
    @ViewById(R.id.coupon_four_full_amount)
    TextView fourFullAmount;
    @ViewById(R.id.coupon_four_expiry_date)
    TextView fourExpiryDate;
    @ViewById(R.id.coupon_four_describe)
    TextView fourDescribe;
    @ViewById(R.id.coupon_four_state)
    TextView fourState;
    @ViewById(R.id.coupon_grid)
    MyGridView gridView;

    @ViewById(R.id.coupon_advance_sale_line)
    View advanceSaleLine;
    @ViewById(R.id.coupon_hot_sale_line)
    View hotSaleLine;

    /**
     * Adapter installed by the tab handlers; getCouponUi builds its own local adapter instead of
     * assigning this field.
     */
    private CouponAdapter couponAdapter;

    @Click(R.id.coupon_more_layout)
    void toCouponMore() {
        CouponMoreActivity_.intent(this).start();
    }

    @Click(R.id.coupon_more_presell)
    void toPresellLayout() {
        PresellListActivity_.intent(this).start();
    }

    /**
     * Selected grid tab: 0 shows getOaaList, 1 shows getHotComlist. It starts at 0, so the first
     * load fills the grid with the presale list, and the item click listener uses it to pick which
     * list a position indexes into.
     */
    private int currentSelectIndex = 0;

    @Click(R.id.coupon_advance_sale)
    void selectAdvanceSale() {
        advanceSaleLine.setVisibility(View.VISIBLE);
        hotSaleLine.setVisibility(View.GONE);
        // Once data has loaded, the tab only swaps the adapter. If nothing has loaded yet, or the
        // load was refused, it starts a fresh fetch instead.
        if (result != null && result.getCode() == 0) {
            // Reselecting the tab that is already shown returns early, so the grid keeps its
            // current adapter.
            if (currentSelectIndex == 0) {
                return;
            }
            couponAdapter = new CouponAdapter<CouponPreSale>(this, result.getResult().getOaaList());
            gridView.setAdapter(couponAdapter);
        } else {
            getCoupon(sharedPreference.getString("USER_ID"));
        }
        // This is set even when a fetch was started instead. getCoupon runs in the background, so
        // this assignment happens before getCouponUi runs, and that callback then builds the
        // adapter for the tab just chosen.
        currentSelectIndex = 0;
    }

    @Click(R.id.coupon_hot_sale)
    void selectHotSale() {
        advanceSaleLine.setVisibility(View.GONE);
        hotSaleLine.setVisibility(View.VISIBLE);
        // Same flow as selectAdvanceSale, using index 1 and the hot-selling list.
        if (result != null && result.getCode() == 0) {
            if (currentSelectIndex == 1) {
                return;
            }
            couponAdapter = new CouponAdapter<CouponBestSeller>(this, result.getResult().getHotComlist());
            gridView.setAdapter(couponAdapter);
        } else {
            getCoupon(sharedPreference.getString("USER_ID"));
        }
        currentSelectIndex = 1;
    }

    @AfterViews
    void afterViews() {
        titleText.setText("预售/优惠劵");
        titleBack.setVisibility(View.VISIBLE);
        // First load. The response arrives later through getCouponUi, so nothing else in this
        // method may assume result is set yet.
        getCoupon(sharedPreference.getString("USER_ID"));

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the list the grid currently shows, which currentSelectIndex
                // chooses. Both tabs open the same detail screen, keyed by the item id under
                // "comId".
                if (currentSelectIndex == 0) {
                    PresellDetailActivity_.intent(CouponActivity.this).extra("comId", result.getResult().getOaaList
                            ().get(position).getId()).start();
                } else if (currentSelectIndex == 1) {
                    PresellDetailActivity_.intent(CouponActivity.this).extra("comId", result.getResult
                            ().getHotComlist().get(position).getId()).start();
                }
            }
        });
    }

    /**
     * Last index response. getCoupon writes it on the background thread, and the tab handlers, the
     * grid click listener, onClick and receiveCouponUi read it on the UI thread. If otbIndex
     * throws, the field keeps its previous value, which is null before any call has returned.
     */
    private Result<CouponIndex> result;

    @Background
    void getCoupon(String userId) {
        try {
            showProgressDialogUi();
            // Stored before the UI handoff, so later handlers see this response even when its code
            // is non-zero. In that case the tab handlers check the code and fetch again.
            result = clientWrapper.otbIndex(userId);

            getCouponUi(result);
        } catch (JSONException e) {
            // Either failure only closes the progress dialog; no message is shown and the screen
            // keeps what it already displayed.
            exceptionDismissUi();
            e.printStackTrace();
        } catch (Exception e) {
            exceptionDismissUi();
            e.printStackTrace();
        }
    }

    @UiThread
    void getCouponUi(Result<CouponIndex> result) {
        try {
            // Code 0 is success. Any other code shows the server's message and leaves the slots
            // and the grid untouched.
            if (result.getCode() == 0) {
                setIndexCoupons(result.getResult().getCouponInfoList());
                // The grid shows the list that matches the tab selected by currentSelectIndex.
                CouponAdapter couponAdapter = currentSelectIndex == 1
                        ? new CouponAdapter<CouponBestSeller>(this, result.getResult().getHotComlist())
                        : new CouponAdapter<CouponPreSale>(this, result.getResult().getOaaList());
                gridView.setOverScrollMode(View.OVER_SCROLL_NEVER); // 解决滚动条滑到底部 边框有阴影问题
                gridView.setAdapter(couponAdapter);
            } else {
                Toast.makeText(this, result.getMessage(), Toast.LENGTH_LONG).show();
            }
        } finally {
            // Closes the dialog opened in getCoupon on both branches, including when building the
            // views throws.
            dismiss();
        }
    }

    /**
     * Fills the four fixed slots by position: entry 0 goes to slot one, entry 1 to slot two, and
     * so on. Entries past the fourth are ignored, and slots past the list size are not touched, so
     * with two coupons only slots one and two are made visible. receiveCouponUi calls this again
     * to redraw after a claim.
     */
    private void setIndexCoupons(List<Coupon> couponIndexs) {
        for (int i = 0; i < couponIndexs.size(); i++) {
            switch (i) {
                case 0:
                    couponOneLayout.setVisibility(View.VISIBLE);
                    // The text puts the reduce amount first, then the full amount. For example,
                    // reduce 50 and full 500 give "￥50满500元可用".
                    oneFullAmount.setText("￥" + couponIndexs.get(0).getReduceAmount() + "满" + couponIndexs
                            .get(0).getFullAmount() + "元可用");
                    oneExpiryDate.setText("有效期至" + couponIndexs.get(0).getValidityEndDate());
                    oneDescribe.setText(couponIndexs.get(0).getCouponName());
                    oneState.setText(getIsReceiveStr(couponIndexs.get(0).getIsReceive()));
                    oneState.setBackgroundResource(R.mipmap.alp_02);
                    // Every state label routes to onClick, which tells the slots apart by view id.
                    oneState.setOnClickListener(this);

                    setCouponBackground(couponOneLayout, couponIndexs.get(0).getIsReceive(), couponIndexs
                            .get(0).getReduceAmount());
                    break;
                case 1:
                    couponTwoLayout.setVisibility(View.VISIBLE);
                    twoFullAmount.setText("￥" + couponIndexs.get(1).getReduceAmount() + "满" + couponIndexs
                            .get(1).getFullAmount() + "元可用");
                    twoExpiryDate.setText("有效期至" + couponIndexs.get(1).getValidityEndDate());
                    twoDescribe.setText(couponIndexs.get(1).getCouponName());
                    twoState.setText(getIsReceiveStr(couponIndexs.get(1).getIsReceive()));
                    twoState.setBackgroundResource(R.mipmap.alp_02);
                    twoState.setOnClickListener(this);

                    setCouponBackground(couponTwoLayout, couponIndexs.get(1).getIsReceive(), couponIndexs
                            .get(1).getReduceAmount());
                    break;
                case 2:
                    couponThreeLayout.setVisibility(View.VISIBLE);
                    threeFullAmount.setText("￥" + couponIndexs.get(2).getReduceAmount() + "满" + couponIndexs
                            .get(2).getFullAmount() + "元可用");
                    threeExpiryDate.setText("有效期至" + couponIndexs.get(2).getValidityEndDate());
                    threeDescribe.setText(couponIndexs.get(2).getCouponName());
                    threeState.setText(getIsReceiveStr(couponIndexs.get(2).getIsReceive()));
                    threeState.setBackgroundResource(R.mipmap.alp_02);
                    threeState.setOnClickListener(this);

                    setCouponBackground(couponThreeLayout, couponIndexs.get(2)
                            .getIsReceive(), couponIndexs.get(2).getReduceAmount());
                    break;
                case 3:
                    couponFourLayout.setVisibility(View.VISIBLE);
                    fourFullAmount.setText("￥" + couponIndexs.get(3).getReduceAmount() + "满" + couponIndexs
                            .get(3).getFullAmount() + "元可用");
                    fourExpiryDate.setText("有效期至" + couponIndexs.get(3).getValidityEndDate());
                    fourDescribe.setText(couponIndexs.get(3).getCouponName());
                    fourState.setText(getIsReceiveStr(couponIndexs.get(3).getIsReceive()));
                    fourState.setBackgroundResource(R.mipmap.alp_02);
                    fourState.setOnClickListener(this);

                    setCouponBackground(couponFourLayout, couponIndexs.get(3)
                            .getIsReceive(), couponIndexs.get(3).getReduceAmount());
                    break;
            }
        }
    }

    /**
     * Picks a ticket image from the claim state and the reduce amount. Only states "0" and "1" get
     * a colored ticket; every other value, null included, gets gray. The branches are checked in
     * order: above 4999 is red, then above 999 and below 5000 is yellow, then above 499 and below
     * 1000 is green, then below 500 is white. Traced through, 5000 gives red, 1000 yellow, 500
     * green and 499 white. reduceAmount must be non-null for states "0" and "1".
     */
    private void setCouponBackground(LinearLayout linearLayout, String receive, BigDecimal reduceAmount) {
        if ("0".equals(receive) || "1".equals(receive)) { // 1：立即使用；0：立即领取
            if (reduceAmount.compareTo(new BigDecimal(4999)) == 1) { // 1，>
                linearLayout.setBackgroundResource(R.mipmap.yhq_ticket_red);
            } else if (reduceAmount.compareTo(new BigDecimal(999)) == 1 && reduceAmount.compareTo(new BigDecimal(5000))
                    == -1) { // 1，>-1，<
                linearLayout.setBackgroundResource(R.mipmap.yhq_ticket_yellow);
            } else if (reduceAmount.compareTo(new BigDecimal(499)) == 1 && reduceAmount.compareTo(new BigDecimal
                    (1000)) == -1) {
                linearLayout.setBackgroundResource(R.mipmap.yhq_ticket_green);
            } else if (reduceAmount.compareTo(new BigDecimal(500)) == -1) { // -1，<
                linearLayout.setBackgroundResource(R.mipmap.yhq_ticket_white);
            }
        } else {
            linearLayout.setBackgroundResource(R.mipmap.yhq_ticket_gray);
        }
    }

    /**
     * Maps a claim state to label text. "0" and "1" get the two action labels, "3" the all-claimed
     * label and "4" the used label. Anything else, null included, gets an empty string.
     */
    private String getIsReceiveStr(String isReceive) {
        return "0".equals(isReceive) ? "立即领取" : "1".equals(
                isReceive) ? "立即使用" : "3".equals(isReceive) ? "已领完" : "4".equals(isReceive) ? "已使用" : "";
    }

    /**
     * Lets background methods open the dialog on the UI thread.
     */
    @UiThread
    void showProgressDialogUi() {
        showProgressDialog();
    }

    @UiThread
    void exceptionDismissUi() {
        dismiss();
    }


    /**
     * Claims one coupon for the user. index is both the slot and the list position, and it is
     * passed through so the UI callback updates the right entry.
     */
    @Background
    void receiveCoupon(String userId, String id, int index) {
        try {
            showProgressDialogUi();
            Result receiveCoupon = clientWrapper.receiveCoupon(userId, id);

            receiveCouponUi(receiveCoupon, index);
        } catch (JSONException e) {
            // A network or parse failure closes the dialog and shows the fixed failure toast
            // through receiveCouponFailUi.
            receiveCouponFailUi();
            e.printStackTrace();
        } catch (Exception e) {
            receiveCouponFailUi();
            e.printStackTrace();
        }
    }

    @UiThread
    void receiveCouponFailUi() {
        dismiss();
        Toast.makeText(this, "领取失败", Toast.LENGTH_LONG).show();
    }

    @UiThread
    void receiveCouponUi(Result receiveCoupon, int index) {
        try {
            if (receiveCoupon.getCode() == 0) { // 领取成功
                // Marks the claimed coupon as "1" in the cached response instead of fetching
                // again. It then redraws all slots, so that slot's label and ticket background
                // switch to the use state.
                result.getResult().getCouponInfoList().get(index).setIsReceive("1");
                setIndexCoupons(result.getResult().getCouponInfoList());

                Toast.makeText(this, "领取成功", Toast.LENGTH_LONG).show();
            } else {
                // A non-zero code shows a fixed failure text rather than the server's message.
                Toast.makeText(this, "领取失败", Toast.LENGTH_LONG).show();
            }
        } finally {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // The state listeners are attached only in setIndexCoupons, which runs after a successful
        // load, so result is non-null whenever one of these cases runs. State "0" claims the
        // coupon. State "1" opens search results for the coupon's supplier, with an empty keyword
        // and from set to "-1". Other states such as "3" or "4" do nothing. The four cases differ
        // only in the list index.
        switch (v.getId()) {
            case R.id.coupon_one_state:
                if ("0".equals(result.getResult().getCouponInfoList().get(0).getIsReceive())) {
                    receiveCoupon(sharedPreference.getString("USER_ID"), result.getResult()
                            .getCouponInfoList().get(0).getId(), 0);
                } else if ("1".equals(result.getResult().getCouponInfoList().get(0).getIsReceive())) {
                    Intent intent = new Intent();
                    intent.putExtra("supplierId", result.getResult().getCouponInfoList().get(0)
                            .getSupplierId());
                    intent.putExtra("keyVal", "");
                    intent.putExtra("from", "-1");
                    SearchResultActivity_.intent(this).extras(intent).start();
                }

                break;
            case R.id.coupon_two_state:
                if ("0".equals(result.getResult().getCouponInfoList().get(1).getIsReceive())) {
                    receiveCoupon(sharedPreference.getString("USER_ID"), result.getResult()
                            .getCouponInfoList().get(1).getId(), 1);
                } else if ("1".equals(result.getResult().getCouponInfoList().get(1).getIsReceive())) {
                    Intent intent = new Intent();
                    intent.putExtra("supplierId",
                            result.getResult().getCouponInfoList().get(1).getSupplierId());
                    intent.putExtra("keyVal", "");
                    intent.putExtra("from", "-1");
                    SearchResultActivity_.intent(this).extras(intent).start();
                }

                break;
            case R.id.coupon_three_state:
                if ("0".equals(result.getResult().getCouponInfoList().get(2).getIsReceive())) {
                    receiveCoupon(sharedPreference.getString("USER_ID"), result.getResult()
                            .getCouponInfoList().get(2).getId(), 2);
                } else if ("1".equals(result.getResult().getCouponInfoList().get(2).getIsReceive())) {
                    Intent intent = new Intent();
                    intent.putExtra("supplierId",
                            result.getResult().getCouponInfoList().get(2).getSupplierId());
                    intent.putExtra("keyVal", "");
                    intent.putExtra("from", "-1");
                    SearchResultActivity_.intent(this).extras(intent).start();
                }
                break;
            case R.id.coupon_four_state:
                if ("0".equals(result.getResult().getCouponInfoList().get(3).getIsReceive())) {
                    receiveCoupon(sharedPreference.getString("USER_ID"), result.getResult()
                            .getCouponInfoList().get(3).getId(), 3);
                } else if ("1".equals(result.getResult().getCouponInfoList().get(3).getIsReceive())) {
                    Intent intent = new Intent();
                    intent.putExtra("supplierId",
                            result.getResult().getCouponInfoList().get(3).getSupplierId());
                    intent.putExtra("keyVal", "");
                    intent.putExtra("from", "-1");
                    SearchResultActivity_.intent(this).extras(intent).start();
                }
                break;
        }
    }
}
