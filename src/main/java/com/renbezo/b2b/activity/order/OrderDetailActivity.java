/*
 * Shows one order's details and the actions allowed for its status. The order id comes from the
 * launching intent and the user id from shared preferences. The order is fetched on a background
 * thread, then the UI thread fills the consignee, remark, product list, invoice and timestamp
 * views and inflates a status-specific action bar. Action buttons open payment, return, refund,
 * review or logistics screens, or a HintActivity confirmation for cancelling or confirming
 * receipt. onActivityResult turns those confirmations into background cancel or confirm calls. The
 * `result` field holds the fetched order and is read later by initOrderState and onClick.
 */
package com.renbezo.b2b.activity.order;

import android.content.Intent;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renbezo.b2b.activity.B2BBaseActivity;
import com.renbezo.b2b.activity.cashier.CashierActivity_;
import com.renbezo.b2b.activity.hint.HintActivity;
import com.renbezo.b2b.adapter.OrderDetailAdapter;
import com.renbezo.b2b.bean.OrderDetail;
import com.renbezo.b2b.bean.OrderProduct;
import com.renbezo.b2b.entity.Result;
import com.renbezo.b2b.rest.CjmB2BRestClientWrapper;
import com.renbezo.b2b.utils.StringUtils;
import com.renbezo.core.views.MyListView;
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

@EActivity(R.layout.order_detail)
public class OrderDetailActivity extends B2BBaseActivity implements View.OnClickListener {
    @ViewById(R.id.title_back)
    ImageView titleBack;
    @ViewById(R.id.title_text)
    TextView titleText;
    @ViewById(R.id.order_detail_title)
    TextView detialTitle;
    @ViewById(R.id.order_detail_consignee_name)
    TextView name;
    @ViewById(R.id.order_detail_consignee_phone)
    TextView phone;
    @ViewById(R.id.order_detail_consignee_address)
    TextView address;
    @ViewById(R.id.order_detail_remark)
    TextView remark;
    @ViewById(R.id.order_detail_action_layout)
    LinearLayout actionLayout;
    @ViewById(R.id.order_detail_product_list)
    MyListView goodsList;
    @ViewById(R.id.order_detail_invoice_company)
    TextView invoiceCompany;
    @ViewById(R.id.order_detail_status_time_layout)
    LinearLayout timeLayout;
    @ViewById(R.id.order_detail_invoice_content)
    TextView invoiceContent;
    @ViewById(R.id.order_detail_invoice_type_name)
    TextView invoiceTypeName;

    /**
     * Read from the "orderId" intent extra; passed on to the cancel and confirm calls and to every
     * child screen.
     */
    private String orderId;
    private LayoutInflater layoutInflater;
    private OrderDetailAdapter orderDetailAdapter;
    /**
     * Assigned on the background thread just before orderDetailUi is posted, so initOrderState and
     * onClick can read the full order from it afterwards.
     */
    private Result<OrderDetail> result;

    @Bean
    CjmB2BRestClientWrapper clientWrapper;

    @Click(R.id.title_back)
    void back() {
        finish();
    }

    @AfterViews
    void afterViews() {
        layoutInflater = LayoutInflater.from(this);
        initTitle();
        orderId = getIntent().getStringExtra("orderId");
        initListView();
        // The user id is stored under "USER_ID"; the same key is read again when cancelling or
        // confirming.
        getOrderDetail(sharedPreference.getString("USER_ID"), orderId);
    }

    private void initTitle() {
        titleText.setText("订单详情");
        titleBack.setVisibility(View.VISIBLE);
    }

    private void initListView() {
        // Transparent selector and no over-scroll; item clicks are wired to an empty handler, so
        // tapping a product does nothing.
        goodsList.setSelector(com.renbezo.core.R.color.transparent);
        goodsList.setOverScrollMode(View.OVER_SCROLL_NEVER);

        goodsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    @Background
    void getOrderDetail(String userId, String orderId) {
        try {
            showProgressDialogUi();
            result = clientWrapper.getOrderDetail(userId, orderId, getField());
            orderDetailUi(result);
        } catch (JSONException e) {
            exceptionDismissUi();
            e.printStackTrace();
        } catch (Exception e) {
            exceptionDismissUi();
            e.printStackTrace();
        }
    }

    @UiThread
    void orderDetailUi(Result<OrderDetail> result) {

        try {
            // A code of 0 means success; otherwise the server message is shown. The finally block
            // dismisses the dialog on both paths, and also if filling a view throws.
            if (result.getCode() == 0) {
                OrderDetail orderDetail = result.getResult();
                name.setText("收货人：" + orderDetail.getOrderConsignee());
                phone.setText(orderDetail.getOrderPhone());
                initOrderState(orderDetail.getOrderStatus());
                address.setText(orderDetail.getOrderAddress());
                // The remark line is written only when StringUtils.isNotNull accepts it; otherwise
                // the layout's own text stays.
                if (StringUtils.isNotNull(orderDetail.getRemark())) {
                    remark.setText("买家留言：" + orderDetail.getRemark());
                }
                orderDetailAdapter = new OrderDetailAdapter(this, result.getResult());
                goodsList.setAdapter(orderDetailAdapter);
                setInvoiceInfo(orderDetail);
                setTimeLayout(orderDetail);
            } else {
                Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } finally {
            dismiss();
        }
    }

    private void setInvoiceInfo(OrderDetail orderDetail) {
        // 0 means no invoice: only the company field is set, and the content and type views keep
        // their layout text. When invoiced, the content view falls back to the tax number if the
        // content is empty.
        if (orderDetail.getOrderIsOnInvoice() == 0) {
            invoiceCompany.setText("没开发票");
        } else {
            if (StringUtils.isNotNull(orderDetail.getOrderInvoiceContent())) {
                invoiceContent.setText(orderDetail.getOrderInvoiceContent());
            } else {
                invoiceContent.setText(orderDetail.getOrderInvoiceTaxNumber());
            }
            invoiceCompany.setText(orderDetail.getOrderInvoiceHeader());
            invoiceTypeName.setText(orderDetail.getOrderInvoiceTypeName());
        }
    }

    /**
     * Appends one TextView per line to timeLayout without clearing it. The order id always comes
     * first. Each of the six timestamps follows only when it is nonzero, in the fixed order:
     * create, payment, deposit, balance, delivery, receive.
     */
    private void setTimeLayout(OrderDetail orderDetail) {
        long createTime = orderDetail.getOrderCreateTime();
        long paymentTime = orderDetail.getOrderPaymentTime();
        long deliveryTime = orderDetail.getOrderDeliveryTime();
        long receiveTime = orderDetail.getOrderReceiveTime();
        long earnestDate = orderDetail.getEarnestDate();
        long tailDate = orderDetail.getTailDate();
        createTimeLayoutTextView("订单编号　" + orderDetail.getOrderId());
        if (createTime != 0) {
            createTimeLayoutTextView("创建时间　" + long2Date(createTime));
        }
        if (paymentTime != 0) {
            createTimeLayoutTextView("付款时间　" + long2Date(paymentTime));
        }
        if(earnestDate != 0){
            createTimeLayoutTextView("付定金时间　" + long2Date(earnestDate));
        }
        if (tailDate != 0){
            createTimeLayoutTextView("付尾款时间　" + long2Date(tailDate));
        }
        if (deliveryTime != 0) {
            createTimeLayoutTextView("发货时间　" + long2Date(deliveryTime));
        }
        if (receiveTime != 0) {
            createTimeLayoutTextView("收货时间　" + long2Date(receiveTime));
        }
    }

    /**
     * Takes epoch milliseconds and formats them as date plus time of day; callers never pass 0,
     * because zero means the step has not happened.
     */
    private String long2Date(long time) {
        DateFormat formatter = new DateFormat();
        return formatter.format("yyyy-MM-dd kk:mm:ss", time).toString();
    }

    /**
     * Builds each line in code: colour #3C3C3C, 14sp, full width, vertically centred.
     */
    private void createTimeLayoutTextView(String str) {
        TextView tv = new TextView(this);
        tv.setTextColor(Color.parseColor("#3C3C3C"));
        tv.setText(str);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        timeLayout.addView(tv, params);
    }

    /**
     * Clears the previous action bar first so bars do not stack. Only statuses 1, 2, 3, 5, 6 and 8
     * are handled; any other value leaves the title as it is and the bar empty. The findViewById
     * calls work only because the inflated layout was just added to this activity's view tree.
     */
    private void initOrderState(int status) {
        actionLayout.removeAllViews();
        switch (status) {
            case 1: // 待付款
                detialTitle.setText("等待买家付款");
                actionLayout.addView(layoutInflater.inflate(R.layout.order_status_unpay_action, null));
                findViewById(R.id.order_status_pay).setOnClickListener(this);
                findViewById(R.id.order_status_cancel).setOnClickListener(this);
                break;
            case 2: // 待发货
                detialTitle.setText("即将发货");
                actionLayout.addView(layoutInflater.inflate(R.layout.order_status_unsend_action, null));
                findViewById(R.id.order_status_refund).setOnClickListener(this);
                findViewById(R.id.order_status_reminder_delivery).setOnClickListener(this);
                break;
            case 3: // 待收货
                detialTitle.setText("已发货");
                actionLayout.addView(layoutInflater.inflate(R.layout.order_status_unreceive_action, null));
                findViewById(R.id.order_status_confirm_receipt).setOnClickListener(this);
                findViewById(R.id.order_status_view_logistics).setOnClickListener(this);
                break;
            case 5: // 交易成功
                detialTitle.setText("交易成功");
                actionLayout.addView(layoutInflater.inflate(R.layout.order_status_uncomment_action, null));
                Button comment = ((Button) findViewById(R.id.order_status_comment));
                comment.setOnClickListener(this);
                findViewById(R.id.order_status_return).setOnClickListener(this);
                // The comment button is made visible only if at least one item has product status
                // "4", the same status OrderEvaluateActivity keeps for review. For example, items
                // with statuses "5" and "4" show the button once the second is reached; with none,
                // the layout's visibility stays.
                List<OrderProduct> orderProducts = result.getResult().getOrderItems();
                for (OrderProduct orderProduct : orderProducts) {
                    if ("4".equals(orderProduct.getProductStatus())) {
                        comment.setVisibility(View.VISIBLE);
                        break;
                    }
                }
                break;
            case 6: // 退款中
                detialTitle.setText("退款中");
                break;
            case 8: // 订单已取消
                detialTitle.setText("已取消");
                break;
        }
    }

    /**
     * Each id handled here was given this listener in initOrderState. Screens started with request
     * code 1 make this screen close when they return result 1. Cancel and confirm reuse 10000 and
     * 10001 as both the "status" extra and the request code, and expect the same value back as the
     * result code.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_status_comment: // 评论
                // The item list is cast to Serializable, so it must be a serializable List
                // implementation or the cast throws.
                OrderEvaluateActivity_.intent(this).extra("orderProducts", (Serializable) result.getResult().getOrderItems())
                        .startForResult(1);
                break;
            case R.id.order_status_return: // 退货
                OrderReturnActivity_.intent(this).extra("orderId", orderId).startForResult(1);
                break;
            case R.id.order_status_pay: // 付款
                CashierActivity_.intent(this).extra("orderId", orderId).startForResult(1);
                break;
            case R.id.order_status_cancel: // 取消订单
                Intent intent = new Intent(this, HintActivity.class);
                intent.putExtra("content", "是否取消订单？");
                intent.putExtra("status", 10000);
                startActivityForResult(intent, 10000);
                break;
            case R.id.order_status_confirm_receipt: // 确认收货
                Intent intentConfirm = new Intent(this, HintActivity.class);
                intentConfirm.putExtra("content", "是否确认收货？");
                intentConfirm.putExtra("status", 10001);
                startActivityForResult(intentConfirm, 10001);
                break;
            case R.id.order_status_view_logistics: // 查看物流
                // Started without a result, so returning from logistics leaves this screen open.
                OrderViewLogisticsActivity_.intent(this).extra("orderId", orderId).start();
                break;
            case R.id.order_status_refund: // 申请退款
                OrderRefondActivity_.intent(this).extra("orderId", orderId).startForResult(1);
                break;
        }
    }

    /**
     * Lets the background methods show the dialog on the main thread.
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
     * Follows the same background pattern as getOrderDetail, with orderCancelUi handling the
     * response.
     */
    @Background
    void orderCancel(String userId, String orderId) {
        try {
            showProgressDialogUi();
            Result actionResult = clientWrapper.orderCancel(userId, orderId, getField());
            orderCancelUi(actionResult);
        } catch (JSONException e) {
            exceptionDismissUi();
            e.printStackTrace();
        } catch (Exception e) {
            exceptionDismissUi();
            e.printStackTrace();
        }
    }

    @UiThread
    void orderCancelUi(Result actionResult) {
        try {
            // On success this screen closes with result 1, so the caller learns the order changed;
            // on failure it stays open with the server message.
            if (actionResult.getCode() == 0) {
                Toast.makeText(this, "取消订单成功", Toast.LENGTH_SHORT).show();
                setResult(1);
                finish();
            } else {
                Toast.makeText(this, actionResult.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } finally {
            dismiss();
        }
    }

    @Background
    void orderConfirm(String userId, String orderId) {
        try {
            showProgressDialogUi();
            Result actionResult = clientWrapper.orderConfirm(userId, orderId, getField());
            orderConfirmUi(actionResult);
        } catch (JSONException e) {
            exceptionDismissUi();
            e.printStackTrace();
        } catch (Exception e) {
            exceptionDismissUi();
            e.printStackTrace();
        }
    }

    @UiThread
    void orderConfirmUi(Result actionResult) {
        try {
            if (actionResult.getCode() == 0) {
                Toast.makeText(this, "确认收货成功", Toast.LENGTH_SHORT).show();
                setResult(1);
                finish();
            } else {
                Toast.makeText(this, actionResult.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } finally {
            dismiss();
        }
    }

    /**
     * Three independent checks. Result 1 from any child started with request code 1 closes this
     * screen and passes 1 up. The 10000 and 10001 confirmations start the cancel and confirm
     * requests.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 1 && requestCode == 1) {
            setResult(resultCode);
            finish();
        }
        if (resultCode == 10000 && requestCode == 10000) {
            orderCancel(sharedPreference.getString("USER_ID"), orderId);
        }
        if (resultCode == 10001 && requestCode == 10001) {
            orderConfirm(sharedPreference.getString("USER_ID"), orderId);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
