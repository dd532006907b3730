package com.renbezo.b2b.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renbezo.b2b.bean.Home;
import com.renbezo.b2b.entity.Result;
import com.renbezo.b2b.utils.StringUtils;
import com.renbezo.b2b.views.NestRadioGroup;
import com.sydero.b2b.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Activity despite its name. It hosts five tab containers and shows only the one whose radio
 * button is checked.
 */
@EActivity(R.layout.tab_fragment)
public class TabFragment extends B2BBaseFragmentActivity {
    /**
     * Request codes are not in tab order: cart is 14 and mine is 13. onActivityResult forwards
     * only the brand and cart codes.
     */
    public static final int HOME_REQUEST_CODE = 10;
    public static final int CATEGORY_REQUEST_CODE = 11;
    public static final int BRAND_REQUEST_CODE = 12;
    public static final int CART_REQUEST_CODE = 14;
    public static final int MINE_REQUEST_CODE = 13;
    private FragmentManager fragmentManager;
    @ViewById(R.id.nest_radio_group)
    NestRadioGroup radioGroup;
    @ViewById(R.id.tab_home)
    RadioButton tabHome;
    @ViewById(R.id.tab_category)
    RadioButton tabCategory;
    @ViewById(R.id.tab_brand)
    RadioButton tabBrand;
    @ViewById(R.id.tab_cart)
    RadioButton tabCart;
    @ViewById(R.id.tab_mine)
    RadioButton tabMine;

    @ViewById(R.id.ll_home)
    LinearLayout ll_home;
    @ViewById(R.id.ll_category)
    LinearLayout ll_category;
    @ViewById(R.id.ll_brand)
    LinearLayout ll_brand;
    @ViewById(R.id.ll_cart)
    LinearLayout ll_cart;
    @ViewById(R.id.ll_mine)
    LinearLayout ll_mine;

    @ViewById(R.id.tab_cart_count)
    TextView cartCountText;

    /**
     * Bound to the same view as radioGroup. The theme code styles it through this field.
     */
    @ViewById(R.id.nest_radio_group)
    NestRadioGroup tadioGroup;

    private HomeBaseFragment homeBaseFragment;
    private CategoryFragment categoryFragment;
    private BrandFragment brandFragment;
    private CartFragment cartFragment;
    private MineFragment mineFragment;


    public static final String CART_COUNT_ACTION = "com.renbezo.b2b.fragment.cart_count";

    // 当前页卡编号
    public static int currIndex = 0;
    /**
     * 主题切换
     */
    private void applyTheme(){
        // Only THEME value 1 restyles the tabs; any other value keeps the layout's look. Every tab
        // gets the same selector resource, so drawable1's size fits all five. setCompoundDrawables
        // uses the bounds as set, so setBounds must come first or the icons draw at zero size.
        if(sharedPreference.getInt("THEME") == 1){
            tadioGroup.setBackgroundResource(R.drawable.btn_specmodel_selector);
            ColorStateList csl = getResources().getColorStateList(R.color.font_tab_selector_02);
            Drawable drawable1 = getResources().getDrawable(R.drawable.tab_mine_selector);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            tabHome.setCompoundDrawables(null, drawable1, null, null);
            tabHome.setTextColor(csl);
            tabHome.setBackgroundResource(com.renbezo.core.R.color.transparent);

            Drawable drawable2 = getResources().getDrawable(R.drawable.tab_mine_selector);
            drawable2.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            tabCategory.setCompoundDrawables(null, drawable2, null, null);
            tabCategory.setTextColor(csl);

            Drawable drawable3 = getResources().getDrawable(R.drawable.tab_mine_selector);
            drawable3.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            tabBrand.setCompoundDrawables(null, drawable3, null, null);
            tabBrand.setTextColor(csl);

            Drawable drawable4 = getResources().getDrawable(R.drawable.tab_mine_selector);
            drawable4.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            tabCart.setCompoundDrawables(null, drawable4, null, null);
            tabCart.setTextColor(csl);

            Drawable drawable5 = getResources().getDrawable(R.drawable.tab_mine_selector);
            drawable5.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            tabMine.setCompoundDrawables(null, drawable5, null, null);
            tabMine.setTextColor(csl);
        }
    }

    @AfterViews
    void afterViews() {
        // Keeps the keyboard hidden on entry and pans instead of resizing the tab layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        applyTheme();
        // Registered before the broadcast below so the first send reaches this receiver and the
        // badge reflects the stored count at once. Unregistered in onDestroy.
        registerReceiver(cartCountReceiver, new IntentFilter(CART_COUNT_ACTION));
        /**
         * 初始化购物车数量
         */
        sendBroadcast(new Intent(CART_COUNT_ACTION));

        // The check listener is attached only further down, so the first home fragment is
        // committed here directly.
        fragmentManager = getSupportFragmentManager();
        homeBaseFragment = new HomeBaseFragment_();
        homeBaseFragment.setTabFragment(this);
        fragmentManager.beginTransaction().replace(R.id.ll_home, homeBaseFragment).commit();
        currIndex = 0;

        // Every selection builds a new fragment and replaces its container, so a tab's state is
        // not kept across switches. currIndex records the selected tab for the back key.
        radioGroup.setOnCheckedChangeListener(new NestRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(NestRadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.tab_home:
                        ll_home.setVisibility(View.VISIBLE);
                        ll_category.setVisibility(View.GONE);
                        ll_brand.setVisibility(View.GONE);
                        ll_cart.setVisibility(View.GONE);
                        ll_mine.setVisibility(View.GONE);
                        // Re-selecting home also discards any template fragment put in place by
                        // replayHomeFragment.
                        homeBaseFragment = new HomeBaseFragment_();
                        homeBaseFragment.setTabFragment(TabFragment.this);
                        fragmentManager.beginTransaction().replace(R.id.ll_home, homeBaseFragment).commit();
                        currIndex = 0;
                        break;
                    case R.id.tab_category:
                        ll_home.setVisibility(View.GONE);
                        ll_category.setVisibility(View.VISIBLE);
                        ll_brand.setVisibility(View.GONE);
                        ll_cart.setVisibility(View.GONE);
                        ll_mine.setVisibility(View.GONE);
                        categoryFragment = new CategoryFragment_();

                        fragmentManager.beginTransaction().replace(R.id.ll_category, categoryFragment).commit();
                        currIndex = 1;
                        break;
                    case R.id.tab_brand:
                        ll_home.setVisibility(View.GONE);
                        ll_category.setVisibility(View.GONE);
                        ll_brand.setVisibility(View.VISIBLE);
                        ll_cart.setVisibility(View.GONE);
                        ll_mine.setVisibility(View.GONE);
                        brandFragment = new BrandFragment_();
                        fragmentManager.beginTransaction().replace(R.id.ll_brand, brandFragment).commit();
                        currIndex = 2;
                        break;
                    case R.id.tab_cart:
                        ll_home.setVisibility(View.GONE);
                        ll_category.setVisibility(View.GONE);
                        ll_brand.setVisibility(View.GONE);
                        ll_cart.setVisibility(View.VISIBLE);
                        ll_mine.setVisibility(View.GONE);
                        cartFragment = new CartFragment_();
                        cartFragment.setTabFragment(TabFragment.this);
                        fragmentManager.beginTransaction().replace(R.id.ll_cart, cartFragment).commit();
                        currIndex = 3;
                        break;
                    case R.id.tab_mine:
                        ll_home.setVisibility(View.GONE);
                        ll_category.setVisibility(View.GONE);
                        ll_brand.setVisibility(View.GONE);
                        ll_cart.setVisibility(View.GONE);
                        ll_mine.setVisibility(View.VISIBLE);
                        mineFragment = new MineFragment_();

                        fragmentManager.beginTransaction().replace(R.id.ll_mine, mineFragment).commit();
                        currIndex = 4;
                        break;
                }
            }
        });

        // 根据启动参数切换页卡
        String start = getIntent().getStringExtra("start");
        // Runs after the listener is attached, because checking a tab only loads its fragment
        // through the listener. Any other value, or no extra, keeps the home fragment loaded
        // above.
        if (StringUtils.isNotNull(start) && "mine".equals(start)) {
            toMineFragment();
        } else if (StringUtils.isNotNull(start) && "home".equals(start)) {
            toHomeFragment();
        }
    }

    /**
     * Checking the button fires the group listener, which does the actual switch. Checking an
     * already checked button changes nothing, so no fragment is reloaded.
     */
    public void toHomeFragment() {
        ((CompoundButton) findViewById(R.id.tab_home)).setChecked(true);
    }

    public void toCategoryFragment() {
        ((CompoundButton) findViewById(R.id.tab_category)).setChecked(true);
    }

    /**
     * 重新加载首页模板
     */
    public void replayHomeFragment(Fragment fragment, Result<Home> result) {
        // Only these two fragment types are handled; any other fragment is ignored. The Home
        // result travels as a Serializable under "result". Arguments must be set before the
        // fragment is committed.
        if (fragment instanceof HomeFragment) {
            HomeFragment homeFragment = (HomeFragment) fragment;
            Bundle bundle = new Bundle();
            bundle.putSerializable("result", result);
            homeFragment.setArguments(bundle);
            homeFragment.setTabFragment(TabFragment.this);
            fragmentManager.beginTransaction().replace(R.id.ll_home, homeFragment).commit();
        }
        if (fragment instanceof HomeTemplate2Fragment) {
            HomeTemplate2Fragment homeTemplate2Fragment = (HomeTemplate2Fragment) fragment;
            Bundle bundle = new Bundle();
            bundle.putSerializable("result", result);
            homeTemplate2Fragment.setArguments(bundle);
            homeTemplate2Fragment.setTabFragment(TabFragment.this);
            fragmentManager.beginTransaction().replace(R.id.ll_home, homeTemplate2Fragment).commit();
        }

    }

    public void toMineFragment() {
        ((CompoundButton) findViewById(R.id.tab_mine)).setChecked(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // brandFragment and cartFragment are assigned only when their tab is selected. The brand
        // result is forwarded only with data; the cart result is forwarded even when data is null.
        switch (requestCode) {
            case BRAND_REQUEST_CODE:
                if (data != null) {
                    brandFragment.onActivityResult(requestCode, resultCode, data);
                }
                break;
            case CART_REQUEST_CODE:
                cartFragment.onActivityResult(requestCode, resultCode, data);
                break;
        }
        // Runs for every request code, after any forwarding.
        super.onActivityResult(requestCode, resultCode, data);
    }

    BroadcastReceiver cartCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast only signals a change; the count itself is read from preferences. 0
            // hides the badge, 150 shows "99+", 7 shows "7", and a negative count is shown as is.
            if ("com.renbezo.b2b.fragment.cart_count".equals(intent.getAction())) {
                int cartCount = sharedPreference.getInt("CART_COUNT");
                if (cartCount == 0) {
                    cartCountText.setVisibility(View.GONE);
                } else if (cartCount > 99) {
                    cartCountText.setVisibility(View.VISIBLE);
                    cartCountText.setText("99+");
                } else {
                    cartCountText.setVisibility(View.VISIBLE);
                    cartCountText.setText(cartCount + "");
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        unregisterReceiver(cartCountReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back on any tab but home returns to home instead of leaving. currIndex is static, so it
        // is shared by every instance of this activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (currIndex != 0)) {
            toHomeFragment();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

}
