/*
 * Shows the user's coupon and card counts, points and balances, and links to the coupon, card,
 * recharge and account security screens. afterViews starts getUserAssets for the stored USER_ID;
 * it fetches in the background, and getUserAssetsUi fills the views on the main thread. The
 * response is held only in a local variable, so nothing is kept between loads.
 */
package com.renbezo.b2b.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renbezo.b2b.activity.B2BBaseActivity;
import com.renbezo.b2b.activity.coupon.MineCouponActivity_;
import com.renbezo.b2b.activity.recharge.RechargeActivity_;
import com.renbezo.b2b.bean.UserAssets;
import com.renbezo.b2b.entity.Result;
import com.renbezo.b2b.rest.CjmB2BRestClientWrapper;
import com.renbezo.b2b.utils.PriceFormatUtil;
import com.sydero.b2b.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

/**
 * 我的资产
 * 
 */
@EActivity(R.layout.mine_assets)
public class MineAssetsActivity extends B2BBaseActivity {

    @Bean
    CjmB2BRestClientWrapper clientWrapper;
    @ViewById(R.id.title_text)
    TextView titleText;
    @ViewById(R.id.title_back)
    ImageView titleBack;
    @ViewById(R.id.mine_assets_coupon)
    TextView coupon;
    @ViewById(R.id.mine_assets_card_count)
    TextView cardCount;
    @ViewById(R.id.mine_assets_integral)
    TextView integral;
    @ViewById(R.id.mine_assets_acc_balance)
    TextView accBalance;
    @ViewById(R.id.mine_assets_frozen_balance)
    TextView frozenBalance;
    @ViewById(R.id.mine_assets_coupon_layout)
    LinearLayout couponLayout;
    @ViewById(R.id.mine_assets_card_layout)
    LinearLayout cardLayout;

    @AfterViews
    void afterViews() {
        titleText.setText("我的资产");
        titleBack.setVisibility(View.VISIBLE);
        getUserAssets(sharedPreference.getString("USER_ID"));
    }

    @Click(R.id.title_back)
    void back() {
        finish();
    }

    /**
     * Each tap on these rows opens its screen without waiting for the load, so the rows work even
     * if the load failed.
     */
    @Click(R.id.mine_assets_coupon_layout)
    void couponLayoutClick() {
        MineCouponActivity_.intent(MineAssetsActivity.this).start();
    }

    @Click(R.id.mine_assets_card_layout)
    void cardLayoutClick() {
        MineCardActivity_.intent(MineAssetsActivity.this).start();
    }

    @Click(R.id.my_accets_recharge_layout)
    void toRecharge() {
        RechargeActivity_.intent(MineAssetsActivity.this).start();
    }

    @Click(R.id.my_accets_account_security_layout)
    void toAccountSecurity() {
        AccountSecurityActivity_.intent(MineAssetsActivity.this).start();
    }

    @Background
    void getUserAssets(String userId) {
        try {
            // The progress dialog is shown through the UI-thread wrapper because this runs off the
            // main thread.
            showProgressDialogUi();
            Result<UserAssets> result = clientWrapper.getUserAssets(userId, getField());
            getUserAssetsUi(result);
        } catch (JSONException e) {
            // Any failure leaves the views as the layout defines them and only dismisses the
            // dialog.
            exceptionDismissUi();
            e.printStackTrace();
        } catch (Exception e) {
            exceptionDismissUi();
            e.printStackTrace();
        }
    }

    @UiThread
    void getUserAssetsUi(Result<UserAssets> result) {
        try {
            // Only code 0 fills the views; any other code shows the server message.
            if (result.getCode() == 0) {
                coupon.setText(result.getResult().getCouponNum());
                cardCount.setText(result.getResult().getCardCount());
                integral.setText(result.getResult().getAccBonusPoints());
                // Both balances pass through PriceFormatUtil.keepTwoDecimal and get the "￥"
                // prefix, so the account and frozen amounts share one format.
                accBalance.setText("￥" + PriceFormatUtil.keepTwoDecimal(result.getResult().getAccBalance()).toString());
                frozenBalance.setText("￥"
                        + PriceFormatUtil.keepTwoDecimal(result.getResult().getBlockedFund()).toString());
            } else {
                Toast.makeText(this, result.getMessage(), Toast.LENGTH_LONG).show();
            }
        } finally {
            // Closes the dialog on both branches and also if filling a view throws.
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
