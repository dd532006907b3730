/*
 * Shows a promotion's text blocks and a list of items supplied by the caller, then hands the
 * checked items back as gift order lines. afterViews reads the extras "itemList", "contents",
 * "from", "type" and "position". It adds one text row per DiscountContent, and it attaches the
 * adapter only when the item list is non-empty. Both the close click and the back key build the
 * same result through getResultData, set result code 30 and finish. Tapping a row opens the goods
 * detail screen for that row's bbId.
 */
package com.renbezo.b2b.activity.promotion;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renbezo.b2b.activity.B2BBaseActivity;
import com.renbezo.b2b.activity.goods.GoodsDetailActivity_;
import com.renbezo.b2b.adapter.SalesPromotionListAdapter;
import com.renbezo.b2b.bean.DiscountContent;
import com.renbezo.b2b.bean.ItemList;
import com.renbezo.b2b.bean.OrderconfirmProduct;
import com.renbezo.b2b.rest.CjmB2BRestClientWrapper;
import com.sydero.b2b.R;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.sales_promotion_list)
public class SalesPromotionListActivity extends B2BBaseActivity{

    @ViewById(R.id.sales_promotion_content_layout)
    LinearLayout contentLayout;

    @ViewById(R.id.sales_promotion_list_list)
    ListView listView;

    @Bean
    CjmB2BRestClientWrapper clientWrapper;

    /**
     * Set once from the "itemList" extra; the row-click listener also reads it by row position.
     */
    private List<ItemList> itemList;

    private SalesPromotionListAdapter adapter;

    Handler handler=new Handler();

    private List<DiscountContent> contents;

    /**
     * position comes from the caller and is returned unchanged in the result; from and type are
     * only passed to the adapter.
     */
    private int from,type,position;

    @Click(2131362668)
    void closeView() {
        List<OrderconfirmProduct> result=getResultData(itemList);
        Intent data=new Intent();
        data.putExtra("list", (Serializable) result);
        data.putExtra("position",position);
        // With no adapter (the list extra was missing or empty), the "itemList" extra is null.
        data.putExtra("itemList", adapter != null ? (Serializable) adapter.getItemList() : null);
        // Both exit paths use result code 30 with the same three extras: the gift lines, the
        // caller's position and the adapter's list.
        setResult(30,data);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK){
            List<OrderconfirmProduct> result=getResultData(itemList);
            Intent data=new Intent();
            data.putExtra("list", (Serializable) result);
            data.putExtra("position",position);
            data.putExtra("itemList", adapter != null ? (Serializable) adapter.getItemList() : null);
            setResult(30,data);
            finish();
        }
        // Every key, back included, still reaches the base handler, so the back key finishes here
        // and then gets the default handling too.
        return super.onKeyDown(keyCode, event);
    }

    @AfterViews
    void afterViews(){
        // The unchecked casts assume the caller put Lists in these extras; a missing extra gives
        // null, and then no adapter is created.
        itemList = (List<ItemList>) getIntent().getSerializableExtra("itemList");
        contents = (List<DiscountContent>) getIntent().getSerializableExtra("contents");
        // One inflated row is added per DiscountContent, in list order; a null or empty list adds
        // nothing.
        if (contents != null && contents.size() > 0) {
            for (DiscountContent content : contents) {
                contentLayout.addView(createSalePromotionContent(content.getTitle(), content.getContent()));
            }
        }
        // Defaults when an extra is absent: from -1, type 0, position -1.
        from = getIntent().getIntExtra("from",-1);
        type = getIntent().getIntExtra("type", 0);
        position = getIntent().getIntExtra("position", -1);

        if (itemList != null && itemList.size() > 0) {
            adapter = new SalesPromotionListAdapter(SalesPromotionListActivity.this,
                    itemList,handler,from,type);
            listView.setAdapter(adapter);
        }

        // The listener is set even when no adapter exists; in that case the list has no rows to
        // click.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GoodsDetailActivity_.intent(SalesPromotionListActivity.this).extra("comId",
                        itemList.get(position).getBbId()).start();
            }
        });
    }

    private LinearLayout createSalePromotionContent(String title, String content) {
        // Inflating with a null parent means the root's layout_* attributes are ignored, and
        // addView applies default LinearLayout params.
        LinearLayout salePromotionContentItem = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.sale_promotion_content_item, null);
        TextView promotionItemTitle = (TextView) salePromotionContentItem.findViewById(R.id.sale_promotion_item_title);
        TextView promotionItemContent = (TextView) salePromotionContentItem.findViewById(R.id.sale_promotion_item_content);
        promotionItemTitle.setText(title);
        promotionItemContent.setText(content);

        return salePromotionContentItem;
    }

    @UiThread
    void showProgressDialogUi() {
        showProgressDialog();
    }

    @UiThread
    void exceptionDismissUi() {
        dismiss();
    }

    /**
     * Builds the gift lines from the adapter's list, not from the parameter. It returns an empty
     * list when there is no adapter or no item is checked.
     */
    private List<OrderconfirmProduct> getResultData(List<ItemList> itemList){
        List<OrderconfirmProduct> lists=new ArrayList<OrderconfirmProduct>();
        if(adapter!=null&&adapter.getItemList().size()>0) {
            for (ItemList item : adapter.getItemList()){
                if (item.isChecked()) {
                    OrderconfirmProduct orderconfirmProduct = new OrderconfirmProduct();
                    // Each checked item becomes a zero-priced gift whose count is its giveNum; for
                    // example, a checked item with giveNum 2 gives a line with price 0, count 2
                    // and gift true.
                    orderconfirmProduct.setPrice(new BigDecimal(0));
                    orderconfirmProduct.setProductId(item.getId());
                    // Both id and productId take the item id.
                    orderconfirmProduct.setId(item.getId());
                    orderconfirmProduct.setSpecModel(item.getSpecModel());
                    orderconfirmProduct.setSpecModelId(item.getSpecModelId());
                    orderconfirmProduct.setImage(item.getImage());
                    orderconfirmProduct.setProductName(item.getName());
                    orderconfirmProduct.setProductCount(new BigDecimal(item.getGiveNum()));
                    orderconfirmProduct.setGift(true);
                    lists.add(orderconfirmProduct);
                }
            }
        }
        return lists;
    }
}
