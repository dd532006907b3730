/*
 * Shows the state and item breakdown of an existing refund request for an order passed in the
 * intent. afterViews takes the serialized Order from the "order" extra and closes the screen at
 * once if it is absent. Otherwise it asks getRefondDetail to fetch the refund by order number in
 * the background. getRefondDetaillUi then fills the header fields from the apply record, sums the
 * quantity and money over the split list, and binds that same list to the adapter.
 * getRefondStateString turns the numeric apply status into the heading text.
 */
package com.renbezo.b2b.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renbezo.b2b.activity.B2BBaseActivity;
import com.renbezo.b2b.adapter.OrderRefondDetailInfoAdapter;
import com.renbezo.b2b.bean.Order;
import com.renbezo.b2b.bean.Refond;
import com.renbezo.b2b.bean.RefondItem;
import com.renbezo.b2b.entity.Result;
import com.renbezo.b2b.rest.CjmB2BRestClientWrapper;
import com.renbezo.b2b.utils.PriceFormatUtil;
import com.renbezo.b2b.utils.StringUtils;
import com.renbezo.core.utils.DateUtil;
import com.renbezo.core.views.MyListView;
import com.sydero.b2b.R;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

@EActivity(R.layout.order_refond_detail_info)
public class OrderRefondDetailInfoActivity extends B2BBaseActivity {
	@ViewById(R.id.title_back)
	ImageView back;
	@ViewById(R.id.title_text)
	TextView titleText;
	@ViewById(R.id.order_refond_detail_info_list)
	MyListView listView;
	@ViewById(R.id.order_refond_detail_info_title)
	TextView title;
	@ViewById(R.id.order_refond_detail_info_apply_sn)
	TextView applySn;
	@ViewById(R.id.order_refond_detail_info_time)
	TextView time;
	@ViewById(R.id.order_refond_detail_info_reason)
	TextView reason;
	@ViewById(R.id.order_refond_detail_info_feedback)
	TextView feedback;
	@ViewById(R.id.order_refond_detail_info_count)
	TextView count;
	@ViewById(R.id.order_refond_detail_info_total_amount)
	TextView totalAmount;
	
	@Bean
	CjmB2BRestClientWrapper clientWrapper;
	
	private OrderRefondDetailInfoAdapter adapter;
	private Result<Refond> result;
	private Order order;
	
	@Click(R.id.title_back)
	void back() {
		finish();
	}
	
	@AfterViews
	void afterViews() {
		order = (Order) getIntent().getSerializableExtra("order");
		// Without an order there is no order number to query, so the screen closes instead of
		// sending a request.
		if(order==null){
			finish();
			return;
		}
		titleText.setText("退款详情");
		getRefondDetail(order.getOrderSn());
		back.setVisibility(View.VISIBLE);
	}
	
	@Background
	void getRefondDetail(String orderSn){
		try {
			result= clientWrapper.getRefondDetail(orderSn);
			// Exceptions here are only logged, since this screen opens no progress dialog that
			// would need closing.
			getRefondDetaillUi(result);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@UiThread
	void getRefondDetaillUi(Result<Refond> result){
		if(result.getCode() == 0){
			title.setText(getRefondStateString(result.getResult().getApply().getStatus()));
			applySn.setText("退款单号："+result.getResult().getApply().getApplySn());
			// The apply date is rebuilt as a Date from its millisecond value and formatted down to
			// the second.
			time.setText("退款时间："+DateUtil.formatDate(new Date(result.getResult().getApply().getApplyDate().getTime()), "yyyy-MM-dd HH:mm:ss"));
			// When no reason was given, only the label is shown, and the operator feedback below
			// follows the same rule.
			if(StringUtils.isNotNull(result.getResult().getApply().getApplyReasons())){
				reason.setText("退款原因："+result.getResult().getApply().getApplyReasons());
			}else{
				reason.setText("退款原因：");
			}
			if(StringUtils.isNotNull(result.getResult().getApply().getOperatorReasons())){
				feedback.setText("运营商审核及说明："+result.getResult().getApply().getOperatorReasons());
			}else{
				feedback.setText("运营商审核及说明：");
			}
			// The totals are computed here from the items. Each item adds amount × quantity to the
			// money total and adds its quantity to the count. For example, items (12.50, 2) and
			// (3.00, 1) give ¥28.00 and a count of 3.
			BigDecimal totalAmountBigDecimal= new BigDecimal(0);
			List<RefondItem> items ;
			int refondCount=0;
			
			items = result.getResult().getSplitlist();
			for(int i=0;i<items.size();i++){
				// BigDecimal keeps the sum exact, and rounding happens only for display, in
				// keepTwoDecimal.
				totalAmountBigDecimal=totalAmountBigDecimal.add(items.get(i).getAmount().multiply(new BigDecimal(items.get(i).getQuantity())));
				refondCount+=items.get(i).getQuantity();
			}
			count.setText("数量总计："+refondCount);
			totalAmount.setText("金额总计：￥"+PriceFormatUtil.keepTwoDecimal(totalAmountBigDecimal));
			adapter= new OrderRefondDetailInfoAdapter(OrderRefondDetailInfoActivity.this, result.getResult().getSplitlist());
			listView.setAdapter(adapter);
		}else{
			Toast.makeText(OrderRefondDetailInfoActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Only statuses 0, 1, 2, 4 and 5 have text. Any other value, 3 included, leaves the heading
	 * empty.
	 */
	private String getRefondStateString(int state){
		String stateString = "";
		switch (state) {
		case 1:
			stateString="运营商客服审核中";
			break;
		case 2:
			stateString="运营商客服审核通过，供货商审核中";
			break;
		case 4:
			stateString="运营商客服审核不通过";
			break;
		case 5:
			stateString="供货商审核不通过";
			break;
		case 0:
			stateString="退货成功";
			break;
		default:
			break;
		}
		return stateString;
	}
}
