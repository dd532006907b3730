/*
 * Lists the user's shipping addresses and handles delete and set-default requests. The
 * AddressAdapter gets handler and posts a message with an "addressId" for each action. Each action
 * runs in the background, and on success the whole list is fetched again. When opened with from =
 * "orderConfirm", tapping a row returns that address to the caller. The add screen is started with
 * request code 9, and its result 9 triggers a reload in onActivityResult.
 */
package com.renbezo.b2b.activity.address;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renbezo.b2b.activity.B2BBaseActivity;
import com.renbezo.b2b.adapter.AddressAdapter;
import com.renbezo.b2b.bean.Address;
import com.renbezo.b2b.entity.ListResult;
import com.renbezo.b2b.entity.Result;
import com.renbezo.b2b.rest.CjmB2BRestClientWrapper;
import com.renbezo.core.pulltorefresh.library.PullToRefreshBase;
import com.renbezo.core.pulltorefresh.library.PullToRefreshListView;
import com.sydero.b2b.R;

import java.io.Serializable;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

/**
 * 收货地址
 * 
 */
@EActivity(R.layout.shipping_address)
public class ShippingAddressActivity extends B2BBaseActivity {
	
	@ViewById(R.id.title_back)
	ImageView titleBack;
	@ViewById(R.id.title_text)
	TextView titleText;
	
	@ViewById(R.id.shipping_address_list)
	PullToRefreshListView pullRefreshListView;//收货地址列表
	
	/** 删除地址 */
	public static final int DELETE = 0;
	
	/** 重新加载 */
	public static final int REFRESH = 0x9;
	
	/** 设置默认地址 */
	public static final int DEFAULT_ADDRESS = 0x5;
	
	private AddressAdapter adapter;
	
	/** 当前页是否从订单提交页面调起*/
	private String from;
	
	/**
	 * Kept so the row-click listener can look up the tapped Address after the list has loaded.
	 */
	Result<ListResult<Address>> addressResult;
	
	private ListView listView;
	
	@Bean
	CjmB2BRestClientWrapper clientWrapper;
	
	@Click(R.id.title_back)
	void back() {
		finish();
	}
	
	@Click(R.id.shipping_address_new_layout)
	void toAddShippingAddress()
	{
		AddShippingAddressActivity_.intent(this).startForResult(9);
	}

	private Handler handler = new Handler() 
	{
		@Override
		public void handleMessage(Message msg) 
		{
			// Read before the switch. For codes other than DELETE and DEFAULT_ADDRESS it is read
			// but not used.
			String addressId = msg.getData().getString("addressId");
			
			switch (msg.what) 
			{
			case DELETE:
				delShippingAddress(sharedPreference.getString("USER_ID"), addressId);
				break;
			case DEFAULT_ADDRESS:
				setDefaultShippiongAddress(sharedPreference.getString("USER_ID"), addressId);
				break;
			default:
				break;
			}
		}
	};

	@AfterViews
	void afterViews() {
		from = getIntent().getStringExtra("from");
		
		titleText.setText("收货地址");
		titleBack.setVisibility(View.VISIBLE);
		
		initListView(from);
		
		getShippingAddress(sharedPreference.getString("USER_ID"));
	}
	
	private void initListView(String from)
	{
		// Pull-to-refresh is turned off, so reloads happen only after an action succeeds or after
		// the add screen returns 9.
		pullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		
		listView = pullRefreshListView.getRefreshableView();
		
		listView.setSelector(com.renbezo.core.R.color.transparent);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		
		// Only the order-confirm flow makes rows tappable. Otherwise the list is read-only apart
		// from the adapter's own buttons.
		if("orderConfirm".equals(from))
		{
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) 
				{
					Intent data = new Intent();
					// The row position is one ahead of the data index, so position 1 selects the
					// first address. A tap before the list has loaded would find addressResult
					// still null.
					data.putExtra("address",(Serializable) addressResult.getResult().getList().get(position-1));
					// Result code 2 carries the chosen address back to the order screen.
					setResult(2, data);
					finish();
				}
			});
		}
	}
	
	/**
	 * 删除收货地址
	 * @param userId
	 * @param addressId
	 */
	@Background
	void delShippingAddress(String userId, String addressId)
	{
		try
		{
			showProgressDialogUi();
			
			Result result = clientWrapper.delShippingAddress(userId, addressId, getField());
			
			// Delete and set-default share this handler. A success toast is followed by a full
			// reload.
			UiThread(result);
			
		} catch (JSONException e)
		{
			exceptionDismissUi();
			e.printStackTrace();
		} catch (Exception e) 
		{
			exceptionDismissUi();
			e.printStackTrace();
		}
	}
	
	/**
	 * 设置默认地址
	 * @param userId
	 * @param addressId
	 */
	@Background
	void setDefaultShippiongAddress(String userId, String addressId)
	{
		try
		{
			showProgressDialogUi();
			
			Result result = clientWrapper.setDefaultShippiongAddress(userId, addressId, getField());
			
			UiThread(result);
			
		} catch (JSONException e)
		{
			exceptionDismissUi();
			e.printStackTrace();
		}catch (Exception e) 
		{
			exceptionDismissUi();
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取收货地址
	 * @param userId
	 */
	@Background
	void getShippingAddress(String userId)
	{
		try 
		{
			showProgressDialogUi();
			
			addressResult = clientWrapper.getShippingAddress(userId, getField());
			
			getShippingAddressUi(addressResult);
			
		} catch (JSONException e)
		{
			exceptionDismissUi();
			e.printStackTrace();
		}
		catch (Exception e) 
		{
			exceptionDismissUi();
			e.printStackTrace();
		}
	}
	
	@UiThread
	void getShippingAddressUi(Result<ListResult<Address>> result)
	{
		try 
		{
			if(result.getCode() == 0)
			{
				// A new adapter replaces the old one on each load, which keeps the rows matched to
				// the latest addressResult.
				adapter = new AddressAdapter(this, result.getResult().getList(), handler,from);
				
				listView.setAdapter(adapter);
			}else
			{
				Toast.makeText(this, result.getMessage(), Toast.LENGTH_LONG).show();
			}
		} finally
		{
			dismiss();
		}
	}
	
	@UiThread
	void UiThread(Result result)
	{
		try 
		{
			if(result.getCode() == 0)
			{
				Toast.makeText(this, result.getMessage(), Toast.LENGTH_LONG).show();
				
				// The reload shows its own progress dialog. The finally block below dismisses this
				// one.
				getShippingAddress(sharedPreference.getString("USER_ID"));
			}else
			{
				Toast.makeText(this, result.getMessage(), Toast.LENGTH_LONG).show();
			}
		} finally
		{
			dismiss();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// REFRESH equals 9, the request code used for the add screen and the result code it sets
		// on success. So a cancelled add leaves the list as it is.
		if(requestCode == REFRESH && resultCode == REFRESH)
		{
			getShippingAddress(sharedPreference.getString("USER_ID"));
		}
	}
	
	@UiThread
	void showProgressDialogUi()
	{
		showProgressDialog();
	}
	
	@UiThread
	void exceptionDismissUi()
	{
		dismiss();
	}
}
