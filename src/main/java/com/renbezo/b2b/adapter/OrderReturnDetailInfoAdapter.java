/*
 * Renders one card per return application, showing its status title, application number, time,
 * reasons, quantity and money totals, logistics fields and a nested list of the returned goods.
 * getView binds a new or recycled card through the Holder and computes the money total from the
 * card's ReturnItem list. It then shows or hides the logistics block by status code and gives the
 * same item list to an OrderReturnDetailInfoListAdapter for the nested rows. getReturnStateString
 * supplies the title text.
 */
package com.renbezo.b2b.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbezo.b2b.bean.ReturnItem;
import com.renbezo.b2b.bean.ReturnList;
import com.renbezo.b2b.utils.PriceFormatUtil;
import com.renbezo.b2b.utils.StringUtils;
import com.renbezo.core.utils.DateUtil;
import com.renbezo.core.views.MyListView;
import com.sydero.b2b.R;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class OrderReturnDetailInfoAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<ReturnList> applyList;
    /**
     * Reassigned on every getView call, so it only describes the card currently being bound.
     */
    private Holder holder;
    private Context context;
    /**
     * Replaced by a new child adapter on each bind, so it ends up holding the nested adapter of
     * the last card bound.
     */
    private OrderReturnDetailInfoListAdapter adapter;

    public OrderReturnDetailInfoAdapter(Context context, List<ReturnList> applyList) {
        inflater = LayoutInflater.from(context);
        this.applyList = applyList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero cards instead of throwing.
        return null != applyList && applyList.size() > 0 ? applyList.size() : 0;
    }

    @Override
    public ReturnList getItem(int position) {
        // No bounds check; positions are expected to be below getCount.
        return applyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new card inflates the layout and stores its child views in a Holder set as the view's
        // tag. A recycled card reads that Holder back and skips the findViewById lookups.
        if (null == convertView) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.order_refond_return_detail_item, null);
            holder.count = (TextView) convertView.findViewById(R.id.order_refond_return_detail_item_count);
            holder.expressCompany = (EditText) convertView.findViewById(R.id.order_refond_return_detail_item_express_company);
            holder.feedback = (TextView) convertView.findViewById(R.id.order_refond_return_detail_item_feedback);
            holder.applySn = (TextView) convertView.findViewById(R.id.order_refond_return_detail_item_apply_sn);
            holder.reason = (TextView) convertView.findViewById(R.id.order_refond_return_detail_item_reason);
            holder.time = (TextView) convertView.findViewById(R.id.order_refond_return_detail_item_time);
            holder.title = (TextView) convertView.findViewById(R.id.order_refond_return_detail_item_title);
            holder.trackingNumber = (EditText) convertView.findViewById(R.id.order_refond_return_detail_item_tracking_number);
            holder.totalAmount = (TextView) convertView.findViewById(R.id.order_refond_return_detail_item_total_amount);
            holder.listView = (MyListView) convertView.findViewById(R.id.order_refond_return_detail_item_list);
            holder.logisticsInfoLayout = (LinearLayout) convertView.findViewById(R.id.order_refond_return_detail_item_logistics_info_layout);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        ReturnList returnList = getItem(position);
        // Status codes with no label give an empty title.
        holder.title.setText(getReturnStateString(returnList.getApply().getStatus()));
        holder.applySn.setText("退货单号："+returnList.getApply().getApplySn());
        // The apply date is wrapped in a Date and shown as year-month-day hours:minutes:seconds.
        holder.time.setText("退货时间："+DateUtil.formatDate(new Date(returnList.getApply().getApplyDate()), "yyyy-MM-dd HH:mm:ss"));
        // When isNotNull fails, only the label is set, which still overwrites any reason a
        // recycled card was showing.
        if (StringUtils.isNotNull(returnList.getApply().getApplyReasons())) {
            holder.reason.setText("退货原因："+returnList.getApply().getApplyReasons());
        } else {
            holder.reason.setText("退货原因：");
        }
        if (StringUtils.isNotNull(returnList.getApply().getOperatorReasons())) {
            holder.feedback.setText("运营商审核及说明：" + returnList.getApply().getOperatorReasons());
        } else {
            holder.feedback.setText("运营商审核及说明：");
        }
        holder.count.setText("数量总计："+returnList.getApply().getTotalBackNumber());

        // The money total is retail price times returned quantity, summed over every ReturnItem.
        // For example, 12.50 × 2 plus 3.00 × 1 gives 25.00 + 3.00 = 28.00 before keepTwoDecimal
        // formats it. BigDecimal keeps the cents exact.
        BigDecimal totalAmountBigDecimal = new BigDecimal(0);
        // The item list must be non-null, since size() is called on it without a check.
        List<ReturnItem> items = returnList.getItemList();
        for (int i=0; i<items.size(); i++) {
            totalAmountBigDecimal = totalAmountBigDecimal.add(items.get(i).getRetailPrice().multiply(new BigDecimal(items.get(i).getBackNumber())));
        }

        holder.totalAmount.setText("金额总计：￥"+ PriceFormatUtil.keepTwoDecimal(totalAmountBigDecimal));

        // Statuses 0 and 4 show the logistics block with disabled, white-backed courier and
        // waybill fields, so they read as plain text. Status 3 hides the block and the courier
        // field. Every other code only hides the outer layout.
        switch (returnList.getApply().getStatus()) {
            case 0:
                holder.logisticsInfoLayout.setVisibility(View.VISIBLE);
                holder.expressCompany.setVisibility(View.VISIBLE);
                holder.expressCompany.setEnabled(false);
                holder.trackingNumber.setEnabled(false);
                holder.expressCompany.setText(returnList.getApply().getExpress());
                holder.trackingNumber.setText(returnList.getApply().getWaybillNumber());
                holder.expressCompany.setBackgroundColor(Color.parseColor("#FFFFFF"));
                holder.trackingNumber.setBackgroundColor(Color.parseColor("#FFFFFF"));
                break;
            case 3:
                holder.logisticsInfoLayout.setVisibility(View.GONE);
                holder.expressCompany.setVisibility(View.GONE);
                holder.expressCompany.setEnabled(false);
                holder.trackingNumber.setEnabled(false);
                holder.expressCompany.setBackgroundColor(Color.parseColor("#FFFFFF"));
                holder.trackingNumber.setBackgroundColor(Color.parseColor("#FFFFFF"));
                break;
            case 4:
                holder.logisticsInfoLayout.setVisibility(View.VISIBLE);
                holder.expressCompany.setVisibility(View.VISIBLE);
                holder.expressCompany.setEnabled(false);
                holder.trackingNumber.setEnabled(false);
                holder.expressCompany.setText(returnList.getApply().getExpress());
                holder.trackingNumber.setText(returnList.getApply().getWaybillNumber());
                holder.expressCompany.setBackgroundColor(Color.parseColor("#FFFFFF"));
                holder.trackingNumber.setBackgroundColor(Color.parseColor("#FFFFFF"));
                break;
            default:
                holder.logisticsInfoLayout.setVisibility(View.GONE);
                break;
        }
        // These run after the switch for every status, so the courier and waybill text always come
        // from the current application, even when the block is hidden.
        holder.expressCompany.setText(getItem(position).getApply().getExpress());
        holder.trackingNumber.setText(getItem(position).getApply().getWaybillNumber());

        // A new child adapter is built from this card's own item list on every bind, so a recycled
        // card never shows another card's goods.
        adapter = new OrderReturnDetailInfoListAdapter(context, applyList.get(position).getItemList());
        holder.listView.setAdapter(adapter);

        return convertView;
    }

    private static class Holder {
        TextView title;
        TextView time;
        TextView applySn;
        TextView totalAmount;
        TextView reason;
        TextView feedback;
        TextView count;
        MyListView listView;
        LinearLayout logisticsInfoLayout;
        EditText expressCompany;
        EditText trackingNumber;
    }

    /**
     * Maps a status code to its title. 1 and 2 are review stages, 3 asks for waybill details, 4
     * waits for the supplier to confirm receipt, 0 is a completed return, and 6 and 7 are
     * rejections. Any other code, such as 5, falls to default and returns the empty string.
     */
    private String getReturnStateString(int state) {
        String returnStateString = "";
        switch (state) {
            case 1:
                returnStateString = "运营商客服审核中";
                break;
            case 2:
                returnStateString = "运营商客服审核通过，供货商审核中";
                break;
            case 3:
                returnStateString = "供货商审核通过，请填写运单信息";
                break;
            case 4:
                returnStateString = "等待供货商收货确认";
                break;
            case 0:
                returnStateString = "退货成功";
                break;
            case 6:
                returnStateString = "运营商客服审核不通过";
                break;
            case 7:
                returnStateString = "供货商审核不通过";
                break;
            default:
                break;
        }
        return returnStateString;
    }
}
