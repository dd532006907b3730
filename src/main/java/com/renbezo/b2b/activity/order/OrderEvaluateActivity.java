/*
 * Lets the user rate and review the delivered items of an order, then uploads the reviews one at a
 * time. Items arrive as a serializable "orderProducts" extra, and only those with product status
 * "4" become rows in the adapter. Photo paths for a row, keyed by its position "pos", arrive
 * either through a broadcast on ACTION or through an activity result with code 5566. Upload
 * gathers the rated rows and sends the first as JSON on a background thread; each success removes
 * that row and starts the next request. The title back button, the back key and the final
 * successful upload each set result 1.
 */
package com.renbezo.b2b.activity.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.renbezo.b2b.activity.B2BBaseActivity;
import com.renbezo.b2b.adapter.OrderEvaluateAdapter;
import com.renbezo.b2b.bean.OrderProduct;
import com.renbezo.b2b.bean.OrderProductComment;
import com.renbezo.b2b.entity.Result;
import com.renbezo.b2b.rest.CjmB2BRestClientWrapper;
import com.renbezo.b2b.utils.BitMapUtil;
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

@EActivity(R.layout.order_evaluate)
public class OrderEvaluateActivity extends B2BBaseActivity {

    @ViewById(R.id.order_evaluate_list)
    ListView listView;
    @ViewById(R.id.title_back)
    ImageView title_back;
    @ViewById(R.id.title_text)
    TextView title_text;
    private OrderEvaluateAdapter orderEvaluateAdapter;

    private List<OrderProduct> orderProducts;
    /**
     * The broadcast action the photo picker sends; the receiver is registered for it in afterViews
     * and unregistered in onDestroy.
     */
    public final static String ACTION = "com.renbezo.b2b.order.evaluate.photo";


    public final static String EXTRA_ORDER = "order";

    @Bean
    CjmB2BRestClientWrapper clientWrapper;

    /**
     * Appends the paths in "checkedPhoto" to the row at "pos" and redraws; a missing pos of -1 is
     * ignored. Rows built by queryUnCommentProduct always start with a list, so the append path is
     * the one taken.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 相片选择器broadcast
            if (ACTION.equals(intent.getAction())) {
                int pos = intent.getIntExtra("pos", -1);
                if (-1 != pos) {
                    List<String> uploadImgs = orderEvaluateAdapter.getOrderProductComments().get(pos).getUploadImgs();
                    if (uploadImgs != null) {
                        uploadImgs.addAll(intent.getStringArrayListExtra("checkedPhoto"));
                    } else {
                        intent.getStringArrayListExtra("checkedPhoto");
                    }
                    orderEvaluateAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    @AfterViews
    void afterViews() {
        // Keeps the keyboard hidden on entry and pans the window so a focused comment field stays
        // visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // From API 33 a runtime receiver must declare whether it is exported; NOT_EXPORTED limits
        // it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, new IntentFilter(ACTION), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, new IntentFilter(ACTION));
        }
        // Unchecked cast; if the extra is absent the list is null and queryUnCommentProduct throws
        // in its loop.
        orderProducts = (List<OrderProduct>) getIntent().getSerializableExtra("orderProducts");
        title_text.setText("发表评价");
        title_back.setVisibility(View.VISIBLE);
        orderEvaluateAdapter = new OrderEvaluateAdapter(this, queryUnCommentProduct(orderProducts));
        listView.setAdapter(orderEvaluateAdapter);
    }

    /**
     * Example: items with statuses "4", "5", "4" give two rows. Each row gets a fresh mutable
     * image list, so photos can be appended to it later.
     */
    private List<OrderProductComment> queryUnCommentProduct(List<OrderProduct> orderProducts) {
        List<OrderProductComment> unOrderProductComments = new ArrayList<OrderProductComment>();
        for (OrderProduct orderProduct : orderProducts) {
            if ("4".equals(orderProduct.getProductStatus())) {
                OrderProductComment unOrderProductComment = new OrderProductComment();
                unOrderProductComment.setImg(orderProduct.getProductImg());
                unOrderProductComment.setOrderProductId(orderProduct.getId());
                unOrderProductComment.setOrderProductName(orderProduct.getProductName());
                unOrderProductComment.setUploadImgs(new ArrayList<String>());
                unOrderProductComments.add(unOrderProductComment);
            }
        }
        return unOrderProductComments;
    }

    @Click(R.id.title_back)
    void back() {
        setResult(1);
        finish();
    }

    /**
     * Only rows with a rating above 0 are sent; unrated rows stay on screen. The total row count
     * goes along as needCommentCount.
     */
    @Click(R.id.order_evaluate_upload)
    void upload() {
        List<OrderProductComment> uploadComments = new ArrayList<OrderProductComment>();
        List<OrderProductComment> orderProductComments = orderEvaluateAdapter.getOrderProductComments();
        for (OrderProductComment orderProductComment : orderProductComments) {
            if (orderProductComment.getOrderProductRating() > 0) {
                uploadComments.add(orderProductComment);
            }
        }
        if (uploadComments.size() == 0) {
            Toast.makeText(this, "上传评论请先评分", Toast.LENGTH_LONG).show();
        } else {
            String json = createRequestJson(uploadComments.get(0));
            commodityComment(json, uploadComments, orderProductComments.size());
        }
    }

    // 评论商品
    @Background
    void commodityComment(String json, List<OrderProductComment> uploadComments, int needCommentCount) {
        try {
            showProgressDialogUi();
            Result result = clientWrapper.commodityComment(json);
            commodityCommentUi(result, uploadComments, needCommentCount);
        } catch (JSONException e) {
            exceptionDismissUi();
            e.printStackTrace();
        } catch (Exception e) {
            exceptionDismissUi();
            e.printStackTrace();
        }
    }

    @UiThread
    void commodityCommentUi(Result result, List<OrderProductComment> uploadComments, int needCommentCount) {
        try {
            if (result.getCode() == 0) {
                // Finishes only when the last rated row is also the only row left. Example, 2 rows
                // both rated: the first success has size 2 and count 2, so it removes that row and
                // sends the next with count 1; the second success has size 1 and count 1, so the
                // screen finishes. With 3 rows and 2 rated, the chain ends with one unrated row
                // still shown.
                if (uploadComments.size() == 1 && needCommentCount == 1) {
                    Toast.makeText(this, "评论成功", Toast.LENGTH_LONG).show();
                    setResult(1);
                    finish();
                } else {
                    // uploadComments is the same list object passed through every step, so it and
                    // the adapter shrink together.
                    orderEvaluateAdapter.getOrderProductComments().remove(uploadComments.get(0));
                    uploadComments.remove(0);
                    if (uploadComments.size() != 0) {
                        String json = createRequestJson(uploadComments.get(0));
                        // The pre-decrement lets the next step see one row fewer.
                        commodityComment(json, uploadComments, --needCommentCount);
                    }
                    orderEvaluateAdapter.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(this, result.getMessage(), Toast.LENGTH_LONG).show();
            }
        } finally {
            dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Maps the rating to "istop": below 3 gives 3, exactly 3 gives 2, above 3 gives 1 (4.5 gives
     * 1, 2 gives 3). Each image path whose file exists is loaded by BitMapUtil, Base64-encoded and
     * paired with its suffix from the last "." on ("/sd/a.png" gives ".png"), or ".jpg" if there
     * is no dot. Missing files are skipped in both lists, so images and suffixes stay aligned.
     */
    private String createRequestJson(OrderProductComment orderProductComment) {
        Map<String, Object> json = new HashMap<String, Object>();
        json.put("orderItemId", orderProductComment.getOrderProductId());
        float rating = orderProductComment.getOrderProductRating();
        if (rating < 3f) {
            json.put("istop", 3);
        } else if (rating == 3f) {
            json.put("istop", 2);
        } else {
            json.put("istop", 1);
        }
        json.put("userId", sharedPreference.getString("USER_ID"));
        json.put("msg", orderProductComment.getOrderComment());
        List<String> uploadImgs = orderProductComment.getUploadImgs();
        if (uploadImgs != null && uploadImgs.size() > 0) {
            List<String> base64Images = new ArrayList<String>();
            List<String> imageSuffix = new ArrayList<String>();
            for (int i = 0; i < uploadImgs.size(); i++) {
                File file = new File(uploadImgs.get(i));
                if (file.exists()) {
                    String imagePath = uploadImgs.get(i);
                    Bitmap bitmap = BitMapUtil.getImage(imagePath);
                    base64Images.add(BitMapUtil.bitmapToBase64(bitmap));
                    String suffix;
                    if (imagePath.indexOf(".") != -1) {
                        suffix = (String) imagePath.subSequence(imagePath.lastIndexOf("."), imagePath.length());
                    } else {
                        suffix = ".jpg";
                    }
                    imageSuffix.add(suffix);
                }
            }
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
        }
        return JSONObject.toJSONString(json);
    }

    /**
     * Result code 5566 adds one "imgPath" to the row at "pos"; the request code is not checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 5566) {
            int pos = data.getIntExtra("pos", -1);
            if (-1 != pos) {
                List<String> uploadImgs = orderEvaluateAdapter.getOrderProductComments().get(pos).getUploadImgs();
                if (uploadImgs != null) {
                    uploadImgs.add(data.getStringExtra("imgPath"));
                } else {
                    List<String> uploadImgs1 = new ArrayList<String>();
                    uploadImgs1.add(data.getStringExtra("imgPath"));
                }
                orderEvaluateAdapter.notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @UiThread
    void showProgressDialogUi() {
        showProgressDialog();
    }

    /**
     * Unlike the other dismiss wrapper, this also shows a retry message, since it runs only when
     * an upload fails.
     */
    @UiThread
    void exceptionDismissUi() {
        dismiss();
        Toast.makeText(this, "评论上传失败，请重试", Toast.LENGTH_LONG).show();
    }

    /**
     * Back sets result 1 and finishes without calling the superclass, and returns true to consume
     * the key; other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        boolean ret = true;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            setResult(1);
            finish();
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
}
