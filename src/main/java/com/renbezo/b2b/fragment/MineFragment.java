package com.renbezo.b2b.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renbezo.b2b.activity.address.ShippingAddressActivity_;
import com.renbezo.b2b.activity.favorite.FavoriteActivity_;
import com.renbezo.b2b.activity.login.LoginActivity_;
import com.renbezo.b2b.activity.mine.AdviceActivity_;
import com.renbezo.b2b.activity.mine.MineAssetsActivity_;
import com.renbezo.b2b.activity.msg.MsgActivity_;
import com.renbezo.b2b.activity.order.OrderMainActivity_;
import com.renbezo.b2b.activity.order.OrderRefondReturnActivity_;
import com.renbezo.b2b.application.B2BApplication;
import com.renbezo.b2b.application.B2BApplication_;
import com.renbezo.b2b.bean.PersonalProfile;
import com.renbezo.b2b.entity.Result;
import com.renbezo.b2b.receiver.MsgStateReceiver;
import com.renbezo.b2b.rest.CjmB2BRestClientWrapper;
import com.renbezo.core.utils.ToastUtils;
import com.sydero.b2b.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

@EFragment(R.layout.mine_fragment)
public class MineFragment extends B2BBaseFragment {

    @Bean
    CjmB2BRestClientWrapper clientWrapper;

    private Result<PersonalProfile> result;

    @ViewById(R.id.mine_fragment_mine_name)
    TextView name;

    @ViewById(R.id.mine_fragment_order_layout)
    LinearLayout orderLayout;

    @ViewById(R.id.mine_fragment_order_unpay_count)
    TextView unpayCount;

    @ViewById(R.id.mine_fragment_order_unsend_count)
    TextView unsendCount;

    @ViewById(R.id.mine_fragment_order_unreceive_count)
    TextView unreceiveCount;

    @ViewById(R.id.mine_fragment_order_examine_count)
    TextView examineCount;

    @ViewById(R.id.mine_fragment_order_presll_count)
    TextView presllCount;

    @ViewById(R.id.mine_fragment_order_cancel_count)
    TextView cancelCount;

    @ViewById(R.id.mine_fragment_title_layout)
    RelativeLayout titleLayout;

    @ViewById(R.id.title_text)
    TextView titleText;

    @ViewById(R.id.title_other_img)
    ImageView toChatImg;

    @ViewById(R.id.mine_fragment_mine_role)
    TextView role;

    private MsgStateReceiver msgStateReceiver;

    private int defaultWidth = 150;

    @Override
    public void onResume() {
        getUserCenter(sharedPreference.getString("USER_ID"));
        super.onResume();
    }

    @Click(R.id.mine_fragment_config)
    void toConfig() {
        MsgActivity_.intent(getActivity()).start();
    }

    @Click(R.id.mine_fragment_address_layout)
    void toAddress(){
        if(result!=null){
            ShippingAddressActivity_.intent(getActivity()).start();
        }
    }

    @Click(R.id.mine_fragment_collect_layout)
    void toCollect(){
        FavoriteActivity_.intent(getActivity()).start();
    }

    @Click(R.id.mine_fragment_assets_layout)
    void toAssets(){
        MineAssetsActivity_.intent(getActivity()).start();
    }

    @Click(R.id.mine_fragment_exit_layout)
    void toLogin(){
        LoginActivity_.intent(getActivity()).
                flags(Intent.FLAG_ACTIVITY_CLEAR_TOP).start();
        getActivity().finish();
    }

    @AfterViews
    void afterViews(){
        applyTheme(titleLayout);
        initTitle();

        // size the order entries to fit the screen width
        Point point = new Point();
        getActivity().getWindowManager().
                getDefaultDisplay().getSize(point);
        for (int i = 0; i < orderLayout.getChildCount(); i++) {
            ViewGroup.LayoutParams linearLayout = orderLayout.getChildAt(i).getLayoutParams();
            if(orderLayout.getChildCount() * defaultWidth <= point.x){
                linearLayout.width = point.x/6;
            }else{
                linearLayout.width =
                        (point.x - (point.x / 4 / 2)) / 4;
            }
        }

        if(B2BApplication.getInstance().isHasUnread()){
            toChatImg.setImageResource(R.mipmap.msg_new_black);
        }else{
            toChatImg.setImageResource(R.mipmap.msg_news_black);
        }
        msgStateReceiver = new MsgStateReceiver(toChatImg);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.renbezo.b2b.msg.unread");
        getActivity().registerReceiver(msgStateReceiver, intentFilter);
    }

    private void initTitle(){
        titleText.setText("我的");
        toChatImg.setVisibility(View.VISIBLE);
        toChatImg.setBackgroundResource(R.mipmap.msg_news_black);
    }

    @Click(R.id.mine_fragment_order_all_layout)
    void orderAll(){
        OrderMainActivity_.intent(getActivity()).extra("index",0).start();

    }

    @Click(R.id.mine_fragment_unpay_layout)
    void orderUnpay(){
        OrderMainActivity_.intent(getActivity()).extra("index",1).start();
    }

    @Click(R.id.mine_fragment_unsend_layout)
    void orderUnsend(){
        OrderMainActivity_.intent(getActivity()).extra("index",2).start();
    }

    @Click(R.id.mine_fragment_unreceive_layout)
    void orderUnreceive(){
        OrderMainActivity_.intent(getActivity()).extra("index",3).start();
    }

    @Click(R.id.mine_fragment_unevaluate_layout)
    void orderUnevaluate(){
        OrderMainActivity_.intent(getActivity()).extra("index",4).start();
    }

    @Click(R.id.mine_fragment_presell_layout)
    void orderPresell(){
        OrderMainActivity_.intent(getActivity()).extra("index",5).start();
    }

    @Click(R.id.mine_fragment_cancel_layout)
    void orderCancel(){
        OrderRefondReturnActivity_.intent(getActivity()).start();
    }

    @Click(R.id.rl_versioninfo)
    void versionInfo(){
        ToastUtils.shortToast(
                getActivity(),"当前版本：V"+ B2BApplication_.getInstance().getVersionName());
    }

    @Click(R.id.rl_advice)
    void advice(){
        AdviceActivity_.intent(getActivity()).start();
    }

    @Background
    void getUserCenter(String userId){
        try{
            showProgressDialogUi();
            result = clientWrapper.getUserCenter(userId,getField());
            invalidateUi(result);
        } catch (JSONException e) {
            exceptionDismissUi();
            e.printStackTrace();
        }catch (Exception e){
            exceptionDismissUi();
            e.printStackTrace();
        }
    }

    @UiThread
    void invalidateUi(Result<PersonalProfile> result) {
        try {
            if(result.getCode()==0){
                PersonalProfile personalProfile = result.getResult();
                if(personalProfile!=null){

                    name.setText(personalProfile.getNickName());

                    int dfhCount = personalProfile.getDfhCount();
                    int dfkCount = personalProfile.getDfkCount();
                    int dpjCount = personalProfile.getDpjCount();
                    int dshCount = personalProfile.getDshCount();
                    int tkzCount = personalProfile.getTkzCount();
                    int ysCount = personalProfile.getYsCount();

                    if(tkzCount !=0){
                        cancelCount.setText(""+tkzCount);
                        cancelCount.setVisibility(View.VISIBLE);
                    }else{
                        cancelCount.setVisibility(View.GONE);
                    }

                    if(ysCount !=0){
                        presllCount.setText(""+ysCount);
                        presllCount.setVisibility(View.VISIBLE);
                    }else{
                        presllCount.setVisibility(View.GONE);
                    }

                    if(dfhCount !=0){
                        unsendCount.setText(""+dfhCount);
                        unsendCount.setVisibility(View.VISIBLE);
                    }else{
                        unsendCount.setVisibility(View.GONE);
                    }

                    if(dshCount !=0){
                        unreceiveCount.setText(""+dshCount);
                        unreceiveCount.setVisibility(View.VISIBLE);
                    }else{
                        unreceiveCount.setVisibility(View.GONE);
                    }

                    if(dfkCount !=0){
                        unpayCount.setText(""+dfkCount);
                        unpayCount.setVisibility(View.VISIBLE);
                    }else{
                        unpayCount.setVisibility(View.GONE);
                    }

                    if(dpjCount !=0){
                        examineCount.setText(""+dpjCount);
                        examineCount.setVisibility(View.VISIBLE);
                    }else{
                        examineCount.setVisibility(View.GONE);
                    }
                }
            }else{
                Toast.makeText(getActivity(), result.getMessage(),Toast.LENGTH_SHORT).show();
            }
        } finally {
            dismiss();
        }
    }

    @Background
    void checkUnread(String sender){
        try {
            int count = clientWrapper.checkUnread(sender, getField());
            checkUnreadUi(count);
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @UiThread
    void checkUnreadUi(int count){
        if(count>0){
            B2BApplication.getInstance().setHasUnread(true);
            toChatImg.setImageResource(R.mipmap.msg_new_black);
        }else{
            B2BApplication.getInstance().setHasUnread(false);
            toChatImg.setImageResource(R.mipmap.msg_news_black);
        }
    }

    @UiThread
    void showProgressDialogUi(){
        showProgressDialog();
    }

    @UiThread
    void exceptionDismissUi(){
        dismiss();
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(msgStateReceiver);
        super.onDestroy();
    }
}
