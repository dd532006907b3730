/*
 * Screen for a goods item's combination packages: the user checks ZhtcItem rows, the totals
 * update, and buying sends an order-confirm request and then opens OrderConfirmActivity_.
 * afterViews reads the goods and package data from the launching Intent, fills the header row and
 * builds the adapter over zhtcItemList. Checked state lives on the ZhtcItem objects; item clicks
 * and any message arriving on handler both lead to calculateAmount, which recomputes the totals
 * from those flags. buy gathers the checked items into a string for orderConfirmByShoppingCarZhtc,
 * which runs in the background and reports back through the UI-thread methods.
 */
package com.renbezo.b2b.activity.goods;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renbezo.b2b.activity.B2BBaseActivity;
import com.renbezo.b2b.activity.order.OrderConfirmActivity_;
import com.renbezo.b2b.adapter.PreferentialSuitAdapter;
import com.renbezo.b2b.application.B2BApplication;
import com.renbezo.b2b.bean.OrderConfirmResult;
import com.renbezo.b2b.bean.ZhtcItem;
import com.renbezo.b2b.entity.Result;
import com.renbezo.b2b.rest.CjmB2BRestClientWrapper;
import com.renbezo.b2b.utils.PriceFormatUtil;
import com.renbezo.core.views.MyListView;
import com.sydero.b2b.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.preferential_suit)
public class PreferentialSuitActivity extends B2BBaseActivity {

    @ViewById(R.id.title_back)
    ImageView title_back;

    @ViewById(R.id.title_text)
    TextView title_text;

    @ViewById(R.id.order_confirm_product_item_img)
    ImageView img;

    @ViewById(R.id.order_confirm_product_item_name)
    TextView name;

    @ViewById(R.id.order_confirm_product_item_spec_model)
    TextView model;

    @ViewById(R.id.order_confirm_product_item_price)
    TextView price;

    @ViewById(R.id.order_confirm_product_item_count)
    TextView count;

    @ViewById(R.id.preferential_suit_total)
    TextView total;

    @ViewById(R.id.preferential_suit_market_price)
    TextView marketPrice;

    @ViewById(R.id.preferential_suit_discount)
    TextView discount;

    @ViewById(R.id.preferential_suit_list)
    MyListView listView;

    private B2BApplication b2bApplication;

    /**
     * Base price taken from the Intent; it is the starting value of both the total and the market
     * price in calculateAmount.
     */
    private BigDecimal goodsPrice;

    private String goodsName;

    private String goodsModle;

    private String goodsId;

    private String goodsModleId;

    private String goodsImg;

    private String supplierId;

    /**
     * Taken from the Intent with a default of 1 and only displayed.
     */
    private int goodsCount;

    private String zhtcActId;

    @Bean
    CjmB2BRestClientWrapper clientWrapper;

    /**
     * Holds the last order-confirm response written by the background method.
     */
    private Result<OrderConfirmResult> result;

    private List<ZhtcItem> zhtcItemList;

    private PreferentialSuitAdapter adapter;

    /**
     * Passed to the adapter in initListView; whatever message arrives, it recomputes the totals
     * from the adapter's current items.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (adapter != null) {
                calculateAmount(adapter.getZhtcItems());
            }
        }

    };

    @Click(R.id.title_back)
    void back() {
        finish();
    }

    /**
     * Does nothing until the adapter exists; a null or empty list, or one with nothing checked,
     * only shows a toast.
     */
    @Click(R.id.preferential_suit_buy)
    void buy() {
        if (adapter != null) {
            List<ZhtcItem> zhtcItems = adapter.getZhtcItems();
            boolean hasChecked = false;
            if (zhtcItems != null && zhtcItems.size() > 0) {
                for (ZhtcItem item : zhtcItems) {
                    if (item.isChecked()) {
                        hasChecked = true;
                        break;
                    }
                }
            }
            if (hasChecked) {
                // The user id is read from the inherited sharedPreference under the key USER_ID.
                orderConfirmByShoppingCarZhtc(sharedPreference.getString("USER_ID"), supplierId, zhtcActId, getSelectedItems(zhtcItems));
            } else {
                Toast.makeText(PreferentialSuitActivity.this, "请选择优惠套餐", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @AfterViews
    void afterViews() {
        title_back.setVisibility(View.VISIBLE);
        title_text.setText("优惠套餐");
        b2bApplication = (B2BApplication) getApplication();
        goodsName = getIntent().getStringExtra("goodsName");
        goodsPrice = (BigDecimal) getIntent().getSerializableExtra("goodsPrice");
        goodsModle = getIntent().getStringExtra("goodsModle");
        goodsCount = getIntent().getIntExtra("goodsCount", 1);
        supplierId = getIntent().getStringExtra("supplierId");
        goodsImg = getIntent().getStringExtra("goodsImg");
        zhtcItemList = (List<ZhtcItem>) getIntent().getSerializableExtra("zhtcItemList");
        zhtcActId = getIntent().getStringExtra("zhtcActld");
        goodsId = getIntent().getStringExtra("goodsId");
        goodsModleId = getIntent().getStringExtra("goodsModleId");
        // The image options come from the application object, which is why b2bApplication is set
        // first.
        ImageLoader.getInstance().displayImage(goodsImg, img, b2bApplication.getImageOptions());
        initGood();
        initListView();
    }

    private void initGood() {
        name.setText(goodsName);
        price.setText(PriceFormatUtil.keepTwoDecimal(goodsPrice) + "");
        model.setText(goodsModle);
        count.setText("x" + goodsCount);
        // Before any selection, the total and market price both equal the goods price and have no
        // currency sign; calculateAmount later rewrites them with one.
        total.setText(PriceFormatUtil.keepTwoDecimal(goodsPrice) + "");
        marketPrice.setText(PriceFormatUtil.keepTwoDecimal(goodsPrice) + "");
    }

    private void initListView() {
        listView.setSelector(com.renbezo.core.R.color.transparent);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The adapter is built on zhtcItemList itself, so checked flags set on its items are what
        // buy and calculateAmount read.
        adapter = new PreferentialSuitAdapter(PreferentialSuitActivity.this, zhtcItemList, handler);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flips the row's CheckBox and the item's flag together so they stay in step, then
                // recomputes the totals.
                PreferentialSuitAdapter adapter = (PreferentialSuitAdapter) parent.getAdapter();
                List<ZhtcItem> items = adapter.getZhtcItems();
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.preferential_suit_item_check_box);
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                    items.get(position).setChecked(false);
                } else {
                    checkBox.setChecked(true);
                    items.get(position).setChecked(true);
                }
                calculateAmount(items);
            }

        });
    }

    /**
     * Adds priceAfter to the total and priceBefore to the market price for each checked item; for
     * example, goods price 100 plus one checked item with before 50 and after 40 gives market 150,
     * total 140 and discount 10.
     */
    private void calculateAmount(List<ZhtcItem> zhtcitems) {
        BigDecimal marketPriceBigDecimal = goodsPrice;
        BigDecimal totalPriceBigDecimal = goodsPrice;
        for (ZhtcItem item : zhtcitems) {
            if (item.isChecked()) {
                totalPriceBigDecimal = totalPriceBigDecimal.add(item.getPriceAfter());
                marketPriceBigDecimal = marketPriceBigDecimal.add(item.getPriceBefore());
            }
        }
        discount.setText("￥" + PriceFormatUtil.keepTwoDecimal(marketPriceBigDecimal.subtract(totalPriceBigDecimal)));
        marketPrice.setText("￥" + PriceFormatUtil.keepTwoDecimal(marketPriceBigDecimal));
        total.setText("￥" + PriceFormatUtil.keepTwoDecimal(totalPriceBigDecimal));
    }

    /**
     * Builds comma-separated entries of id_specModel_1, with the main goods always first; given
     * goods G, model M and one checked item B with spec S, the result is G_M_1,B_S_1.
     */
    private String getSelectedItems(List<ZhtcItem> zhtcItems) {
        StringBuilder sb = new StringBuilder();
        sb.append(goodsId).append("_").append(goodsModleId).append("_").append("1").append(",");
        for (ZhtcItem item : zhtcItems) {
            if (item.isChecked()) {
                sb.append(item.getBbId()).append("_").append(item.getSpecModelId()).append("_").append("1").append(",");
            }
        }
        // Removes the trailing comma; the main goods entry is always appended, so the builder is
        // never empty here.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Runs off the UI thread, so the progress dialog is shown through its UI-thread wrapper; on
     * any exception the dialog is dismissed and the trace printed.
     */
    @Background
    void orderConfirmByShoppingCarZhtc(String userId, String supplierId,
                                       String zhtcActId, String selectedItems) {
        try {
            showProgressDialogUi();
            result = clientWrapper.orderConfirmByShoppingCarZhtc(userId,
                    supplierId, zhtcActId, selectedItems, getField());
            orderConfirmByShoppingCarZhtcUi(result);
        } catch (Exception e) {
            exceptionDismissUi();
            e.printStackTrace();
        }
    }

    /**
     * Code 0 takes the success path and passes the confirm result, origin, activity id and
     * supplier id on to OrderConfirmActivity_; any other code shows the server message.
     */
    @UiThread
    void orderConfirmByShoppingCarZhtcUi(Result<OrderConfirmResult> result) {
        dismiss();
        if (result.getCode() == 0) {
            Intent intent = new Intent();
            intent.putExtra("orderConfirmResult", result.getResult());
            intent.putExtra("from", "preferentialSuit");
            intent.putExtra("zhtcActId", zhtcActId);
            intent.putExtra("supplierId", supplierId);
            OrderConfirmActivity_.intent(PreferentialSuitActivity.this).extras(intent).start();
        } else {
            Toast.makeText(PreferentialSuitActivity.this, result.getMessage(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * UI-thread wrappers that let the background method show and dismiss the inherited progress
     * dialog.
     */
    @UiThread
    void showProgressDialogUi() {
        showProgressDialog();
    }

    @UiThread
    void exceptionDismissUi() {
        dismiss();
    }

}
