/*
 * Binds presell orders to list rows. Each row shows a payment window that depends on status, a
 * money summary, a nested one-row product list built from the order's own fields, and action
 * buttons for statuses 9 and 10. A tap on the nested product list opens the order detail screen
 * for result. A tap on an action button is only forwarded: it becomes a Message to the Handler
 * given at construction, with what set to 9, 0 or 10 and obj set to the order. getView and the
 * click listeners read the backing list by position when they run, so refreshData must be used to
 * swap it.
 */
package com.renbezo.b2b.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbezo.b2b.activity.order.PresellOrderDetailActivity_;
import com.renbezo.b2b.bean.OrderProduct;
import com.renbezo.b2b.bean.PresellOrder;
import com.renbezo.b2b.utils.PriceFormatUtil;
import com.renbezo.core.utils.DateUtil;
import com.renbezo.core.views.MyListView;
import com.renbezo.core.views.ViewHolder;
import com.sydero.b2b.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderPresllListAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context context;
    private List<PresellOrder> presellOrders;
    /**
     * Overwritten on every getView call, so it only refers to the nested adapter of the row bound
     * most recently.
     */
    private OrderGoodsItemAdapter adapter;
    /**
     * Receives the action-button clicks as Messages. The owner decides what codes 9, 0 and 10 do.
     */
    private Handler handler;

    public OrderPresllListAdapter(Context context, List<PresellOrder> presellOrders, Handler handler) {
        this.context = context;
        this.presellOrders = presellOrders;
        layoutInflater = LayoutInflater.from(context);
        this.handler = handler;
    }

    /**
     * Stores the given list reference itself and redraws. A null list gives a count of 0.
     */
    public void refreshData(List<PresellOrder> orders) {
        this.presellOrders = orders;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return presellOrders != null ? presellOrders.size() : 0;
    }

    @Override
    public PresellOrder getItem(int position) {
        // A non-null list gets the position with no range check of its own.
        return presellOrders != null ? presellOrders.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<PresellOrder> getPresellOrders() {
        return presellOrders;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled row. The code below rewrites each text field it
        // uses, so a recycled row does not show the previous order's values.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.order_presell_list_item, parent, false);
        }
        final LinearLayout ll_order_toolbar = ViewHolder.get(convertView, R.id.ll_order_toolbar);
        TextView count = ViewHolder.get(convertView, R.id.order_presell_list_item_count);
        TextView state = ViewHolder.get(convertView, R.id.order_presell_list_item_state);
        TextView subtotal = ViewHolder.get(convertView, R.id.order_presell_list_item_subtotal);
        TextView hint = ViewHolder.get(convertView, R.id.order_presell_list_item_hint);
        TextView hint_1 = ViewHolder.get(convertView, R.id.order_presell_list_item_hint_1);
        TextView realPayment = ViewHolder.get(convertView, R.id.order_presell_list_item_real_payment);
        LinearLayout layout = ViewHolder.get(convertView, R.id.order_presell_list_item_real_payment_layout);
        // Kept under its own name because the position parameter of the nested click listener
        // shadows it.
        final int parentPosition = position;
        PresellOrder presellOrder = presellOrders.get(parentPosition);
        // Status 9 shows the deposit payment window and status 10 the balance payment window. Each
        // window comes from two timestamps passed to Date and formatted to the minute. Any other
        // status hides the hint.
        switch (presellOrder.getSTATUS()) {
            case 9:
                hint.setVisibility(View.VISIBLE);
                hint.setText("定金支付期: " + DateUtil.formatDate(new Date(presellOrder.getPRETSPSTART()), "yyyy-MM-dd HH:mm") + " ~ " + DateUtil.formatDate(new Date(presellOrder.getPRETSPEND()), "yyyy-MM-dd HH:mm"));
                break;
            case 10:
                hint.setVisibility(View.VISIBLE);
                hint.setText("尾款支付期: " + DateUtil.formatDate(new Date(presellOrder.getRUMPTSPSTART()), "yyyy-MM-dd HH:mm") + " ~ " + DateUtil.formatDate(new Date(presellOrder.getRUMPTSPEND()), "yyyy-MM-dd HH:mm"));
                break;
            default:
                hint.setVisibility(View.GONE);

        }
        // The actual amount is shown as returned, without the two-decimal formatting used on the
        // next line.
        realPayment.setText("￥" + presellOrder.getACTUALAMOUNT());

        // The total is AMOUNT + TRANSPORTAMOUNT + (REVENUEAMOUNT − DISCOUNT). For example, an
        // amount of 100, freight of 10, tax of 6 and a discount of 5 gives 111.00 after
        // keepTwoDecimal.
        subtotal.setText("含运费：￥" + PriceFormatUtil.keepTwoDecimal(presellOrder.getTRANSPORTAMOUNT()).toString() + "   含税：￥" + PriceFormatUtil.keepTwoDecimal(presellOrder.getREVENUEAMOUNT()).toString() + "   含优惠：￥" + PriceFormatUtil.keepTwoDecimal(presellOrder.getDISCOUNT()).toString() + "\n合计：￥" + PriceFormatUtil.keepTwoDecimal(presellOrder.getAMOUNT().add(presellOrder.getTRANSPORTAMOUNT()).add(presellOrder.getREVENUEAMOUNT().subtract(presellOrder.getDISCOUNT()))).toString());
        count.setText("共" + presellOrder.getQUANTITY() + "件商品");
        MyListView listView = ViewHolder.get(convertView, R.id.order_presell_list_item_list);
        // Wraps the single presell product in a one-element OrderProduct list so
        // OrderGoodsItemAdapter can draw it. A new nested adapter is built on every bind.
        List<OrderProduct> orderProducts = new ArrayList<>();
        OrderProduct orderProduct = new OrderProduct();
        orderProduct.setProductImg(presellOrder.getIMAGE());
        orderProduct.setProductName(presellOrder.getTITLE());
        orderProduct.setProductTotalNumber("" + presellOrder.getQUANTITY());
        orderProduct.setProductPrice(presellOrder.getRETAILPRICE().toString());
        orderProduct.setProductSpecModel(presellOrder.getSPECMODEL());
        orderProducts.add(orderProduct);
        adapter = new OrderGoodsItemAdapter(context, orderProducts);
        listView.setAdapter(adapter);
        // A tap on the nested product row starts the detail screen with the order's ID under
        // "orderId" and request code 1. The host activity receives the result.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PresellOrderDetailActivity_.intent(context)
                        .extra("orderId", presellOrders.get(parentPosition).getID())
                        .startForResult(1);
            }
        });
        // Clears buttons a recycled row may still hold from another order. Without this, each bind
        // would add another button bar.
        ll_order_toolbar.removeAllViews();

        // Only statuses 9 and 10 add buttons and set the state and hint_1 text. Other statuses
        // clear that text so a recycled row does not keep it.
        switch (getItem(parentPosition).getSTATUS()) {
            case 9:  //定金
                // ================================= 定金待支付 变 支付定金、取消订单==================================
                state.setText("付定金");
                RelativeLayout toolBarLayout;
                // The pay and cancel buttons share MyOnClickListener, which tells them apart by
                // view id.
                toolBarLayout = (RelativeLayout) layoutInflater.inflate(R.layout.order_status_presell_deposit_action, null);
                ll_order_toolbar.addView(toolBarLayout);
                toolBarLayout.findViewById(R.id.order_status_presell_deposit_pay).setOnClickListener(new MyOnClickListener(position));
                toolBarLayout.findViewById(R.id.order_status_presell_deposit_cancel).setOnClickListener(new MyOnClickListener(position));
                // Shows the deposit and the balance still due, both unformatted.
                hint_1.setText("待付定金：￥" + getItem(parentPosition).getEARNESTMONEY() + "   待付尾款：￥" + getItem(parentPosition).getTAILMONEY());
                break;
            case 10:  // 尾款
                // ================================= 尾款待支付 变 支付尾款 ========================================
                state.setText("付尾款");
                RelativeLayout toolBarLayout_1;
                toolBarLayout_1 = (RelativeLayout) layoutInflater.inflate(R.layout.order_status_presell_payment_action, null);
                ll_order_toolbar.addView(toolBarLayout_1);
                toolBarLayout_1.findViewById(R.id.order_status_presell_payment).setOnClickListener(new MyOnClickListener(position));
                // For a balance-stage order, shows the deposit as already paid and the balance as
                // due.
                hint_1.setText("已付定金：￥" + getItem(parentPosition).getEARNESTMONEY() + "   待付尾款：￥" + getItem(parentPosition).getTAILMONEY());
                break;
            default:
                state.setText("");
                hint_1.setText("");
        }

        return convertView;
    }

    /**
     * Turns an action-button tap into a Handler message for the order at the position captured
     * when the row was bound.
     */
    class MyOnClickListener implements View.OnClickListener {
        private int position;

        public MyOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Message msg = null;
            // The deposit-pay button maps to code 9, cancel to 0 and balance-pay to 10, so the pay
            // codes equal the order statuses they come from. Any other id returns without sending.
            switch (v.getId()) {
                case R.id.order_status_presell_deposit_pay: // 预售：支付定金
                    msg = handler.obtainMessage(9);
                    break;
                case R.id.order_status_presell_deposit_cancel:  //预售：取消订单
                    msg = handler.obtainMessage(0);
                    break;
                case R.id.order_status_presell_payment:   //预售：支付尾款
                    msg = handler.obtainMessage(10);
                    break;
                default:
                    return;
            }

            // The order is looked up when the tap happens, so it comes from whatever list
            // refreshData has set by then.
            msg.obj = presellOrders.get(position);
            handler.sendMessage(msg);
        }
    }


}
