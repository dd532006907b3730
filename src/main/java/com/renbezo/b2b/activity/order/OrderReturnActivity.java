/*
 * Runs the screen for requesting a return of goods from an order. afterViews reads the "orderId"
 * extra and getOrder loads the order on a background thread; orderUi then builds the item list,
 * shows the total and sets up an empty photo grid. Chosen photo paths build up in checkedPhoto,
 * either from a broadcast on ACTION or from an activity result with code 5566. On submit, the
 * screen checks that at least one item has a return count and that a reason was typed. It then
 * base64-encodes each photo file that still exists and posts a JSON body in the background; code 0
 * sets result 1 and finishes.
 */
package com.renbezo.b2b.activity.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.renbezo.b2b.activity.B2BBaseActivity;
import com.renbezo.b2b.adapter.OrderReturnAdapter;
import com.renbezo.b2b.adapter.PhotoAdapter;
import com.renbezo.b2b.bean.Order;
import com.renbezo.b2b.bean.OrderProduct;
import com.renbezo.b2b.entity.Result;
import com.renbezo.b2b.rest.CjmB2BRestClientWrapper;
import com.renbezo.b2b.utils.BitMapUtil;
import com.renbezo.b2b.utils.PriceFormatUtil;
import com.renbezo.b2b.utils.StringUtils;
import com.renbezo.core.views.MyGridView;
import com.renbezo.core.views.MyListView;
import com.sydero.b2b.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

@EActivity(R.layout.order_return)
public class OrderReturnActivity extends B2BBaseActivity {
    /**
     * The same string is the receiver's intent filter and is also handed to PhotoAdapter in
     * orderUi.
     */
    public static final String ACTION = "com.renbezo.b2b.order.return.photo";

    @ViewById(R.id.title_back)
    ImageView title_back;
    @ViewById(R.id.title_text)
    TextView title_text;
    @ViewById(R.id.order_return_list)
    MyListView list;
    @ViewById(R.id.order_return_subtotal)
    TextView subtotal;
    @ViewById(R.id.order_return_total_refund)
    TextView totalFund;
    @ViewById(R.id.order_return_msg)
    TextView refondMsg;
    @ViewById(R.id.order_return_photo_grid)
    MyGridView photoGrid;
    @ViewById(R.id.order_return_add_img)
    ImageView addImg;
    @Bean
    CjmB2BRestClientWrapper clientWrapper;
    private OrderReturnAdapter orderReturnAdapter;
    private PhotoAdapter photoAdapter;
    /**
     * Filled by getOrder; createRequestJson reads the order serial number from it, so a submit
     * depends on this load having succeeded.
     */
    private Result<Order> result;
    private String orderId;
    /**
     * imageSuffix and base64Images are parallel lists rebuilt on each submit: entry i of one
     * belongs with entry i of the other.
     */
    private List<String> imageSuffix;
    private List<String> base64Images;
    /**
     * Photo file paths chosen so far; null until the first path arrives.
     */
    private List<String> checkedPhoto;

    @AfterViews
    void afterViews() {
        // Pans the window instead of resizing it and keeps the soft keyboard hidden when the
        // screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // From API 33 a receiver registered at runtime must state whether it is exported;
        // RECEIVER_NOT_EXPORTED accepts broadcasts only from this app. onDestroy unregisters it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, new IntentFilter(ACTION), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, new IntentFilter(ACTION));
        }

        orderId = getIntent().getStringExtra("orderId");
        title_text.setText("申请退货");
        title_back.setVisibility(View.VISIBLE);
        // The adapters are created only when this call returns, so until then orderReturnAdapter
        // and photoAdapter are null.
        getOrder(sharedPreference.getString("USER_ID"), orderId);
    }

    Handler handler = new Handler();

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION.equals(intent.getAction())) {
                // New paths are appended rather than replacing the list, so several selections
                // build up.
                if (checkedPhoto != null) {
                    checkedPhoto.addAll(intent.getStringArrayListExtra("checkedPhoto"));
                } else {
                    checkedPhoto = intent.getStringArrayListExtra("checkedPhoto");
                }
                // The grid is refreshed only after orderUi has created photoAdapter and it reports
                // a non-null checked list.
                if (checkedPhoto != null && checkedPhoto.size() > 0 && photoAdapter != null && photoAdapter.getCheckedPhoto() != null) {
                    photoAdapter.setCheckedPhoto(checkedPhoto);
                    photoAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Click(R.id.title_back)
    void back() {
        finish();
    }

    @Click(R.id.order_return_submit)
    void submit() {
        String refondMsgStr = refondMsg.getText().toString();
        // Checks run in order, so a missing return count is reported before a missing reason.
        if (!hasReturnNum()) {
            Toast.makeText(this, "请选择退货商品及数量", Toast.LENGTH_LONG).show();
        } else if (!StringUtils.isNotNull(refondMsgStr)) {
            Toast.makeText(this, "请输入退货理由", Toast.LENGTH_LONG).show();
        } else {
            if (checkedPhoto != null && checkedPhoto.size() > 0) {
                base64Images = new ArrayList<String>();
                imageSuffix = new ArrayList<String>();
                for (int i = 0; i < checkedPhoto.size(); i++) {
                    File file = new File(checkedPhoto.get(i));
                    // Files that no longer exist are skipped, so the encoded lists can be shorter
                    // than checkedPhoto.
                    if (file.exists()) {
                        String imagePath = checkedPhoto.get(i);
                        Bitmap bitmap = BitMapUtil.getImage(imagePath);
                        base64Images.add(BitMapUtil.bitmapToBase64(bitmap));
                        String suffix;
                        // The suffix is everything from the last dot onward, e.g. "/x/photo.png"
                        // gives ".png"; a path with no dot at all falls back to ".jpg".
                        if (imagePath.indexOf(".") != -1) {
                            suffix = (String) imagePath.subSequence(imagePath.lastIndexOf("."), imagePath.length());
                        } else {
                            suffix = ".jpg";
                        }
                        imageSuffix.add(suffix);
                    }
                }
            }
            saveApplyBackGoods(createRequestJson(refondMsgStr));
        }
    }

    /**
     * Returns true at the first product with a local return count above zero. Returns false when
     * the adapters are not built yet or every count is zero, including an empty product list.
     */
    private boolean hasReturnNum() {
        if (orderReturnAdapter != null && orderReturnAdapter.adapter != null) {
            List<OrderProduct> orderProducts = orderReturnAdapter.adapter.getOrderProducts();
            for (OrderProduct orderProduct : orderProducts) {
                if (orderProduct.getLocalReturnCount() > 0) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Builds the body for saveApplyBackGoods. imageList is added only when base64Images exists,
     * which happens only after a submit with at least one chosen photo.
     */
    private String createRequestJson(String refondMsgStr) {
        Map<String, Object> json = new HashMap<String, Object>();
        json.put("userId", sharedPreference.getString("USER_ID"));
        json.put("operatorId", sharedPreference.getString("OPERATOR_ID"));
        json.put("orderSn", this.result.getResult().getOrderSn());
        json.put("field", getField());
        json.put("applyReasons", refondMsgStr);
        List<Map<String, Object>> imageList = new ArrayList<Map<String, Object>>();
        if (base64Images != null) {
            for (int i = 0; i < base64Images.size(); i++) {
                Map<String, Object> imageItem = new HashMap<String, Object>();
                imageItem.put("image", base64Images.get(i));
                imageItem.put("suffix", imageSuffix.get(i));
                imageList.add(imageItem);
            }
            json.put("imageList", imageList);
        }
        List<Map<String, Object>> orderItemList = new ArrayList<Map<String, Object>>();
        // Pairs order item j's id with product j's local return count by index, so both lists must
        // be in the same order and of the same length.
        for (int j = 0; j < orderReturnAdapter.getOrder().getOrderItems().size(); j++) {
            Map<String, Object> orderItem = new HashMap<String, Object>();
            orderItem.put("orderItemId", orderReturnAdapter.getOrder().getOrderItems().get(j).getId());
            orderItem.put("count", orderReturnAdapter.adapter.getOrderProducts().get(j).getLocalReturnCount());
            orderItemList.add(orderItem);
        }
        json.put("orderItemList", orderItemList);
        return JSONObject.toJSONString(json);
    }

    @Background
    void getOrder(String userId, String orderId) {
        // The dialog is shown and the result delivered through @UiThread helpers, because this
        // method runs off the main thread; both catch branches only dismiss the dialog and print
        // the trace.
        try {
            this.showProgressDialogUi();
            this.result = clientWrapper.getOrder(userId, orderId, this.getField());
            this.orderUi(result);
        } catch (JSONException e) {
            this.exceptionDismissUi();
            e.printStackTrace();
        } catch (Exception e) {
            this.exceptionDismissUi();
            e.printStackTrace();
        }
    }

    @UiThread
    void orderUi(Result<Order> result) {
        try {
            // Code 0 means success; any other code shows the server's message and leaves the
            // screen empty.
            if (result.getCode() == 0) {
                orderReturnAdapter = new OrderReturnAdapter(OrderReturnActivity.this, result.getResult());
                list.setAdapter(orderReturnAdapter);

                subtotal.setText("￥" + PriceFormatUtil.keepTwoDecimal(result.getResult().getTotalAmount()).toString());
                totalFund.setText("￥" + PriceFormatUtil.keepTwoDecimal(result.getResult().getTotalAmount()).toString());

                // The grid starts with an empty list; photos appear once paths arrive through the
                // receiver or onActivityResult.
                photoAdapter = new PhotoAdapter(OrderReturnActivity.this, new ArrayList<String>(), 5, ACTION);
                photoGrid.setAdapter(photoAdapter);
            } else {
                Toast.makeText(OrderReturnActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
            }
        } finally {
            // The finally block dismisses the dialog even if building the views throws.
            this.dismiss();
        }
    }

    @Background
    void saveApplyBackGoods(String json) {
        try {
            this.showProgressDialogUi();
            Result result = clientWrapper.saveApplyBackGoods(json);
            this.saveApplyBackGoodsUi(result);
        } catch (JSONException e) {
            this.exceptionDismissUi();
            e.printStackTrace();
        } catch (Exception e) {
            this.exceptionDismissUi();
            e.printStackTrace();
        }
    }

    @UiThread
    void saveApplyBackGoodsUi(Result result) {
        try {
            if (result.getCode() == 0) {
                Toast.makeText(OrderReturnActivity.this, "已提交审核", Toast.LENGTH_LONG).show();
                // Result code 1 tells the calling activity that the return was submitted.
                this.setResult(1);
                this.finish();
            } else {
                Toast.makeText(OrderReturnActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
            }
        } finally {
            this.dismiss();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 5566 carries a single photo path in the "imgPath" extra, which is appended
        // to the chosen photos. photoAdapter must already exist by this point.
        if (resultCode == 5566) {
            if (checkedPhoto != null) {
                checkedPhoto.add(data.getStringExtra("imgPath"));
            } else {
                checkedPhoto = new ArrayList<String>();
                checkedPhoto.add(data.getStringExtra("imgPath"));
            }
            if (checkedPhoto != null && checkedPhoto.size() > 0) {
                photoAdapter.setCheckedPhoto(checkedPhoto);
                photoAdapter.notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
