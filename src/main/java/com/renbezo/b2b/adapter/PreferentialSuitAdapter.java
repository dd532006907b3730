/*
 * Binds a list of ZhtcItem entries to rows that show an image, name, formatted price, spec model,
 * a fixed quantity and a check box. Rows are recycled through a Holder kept in each view's tag.
 * Each bind copies the item's checked flag into the box. It then installs a listener that writes
 * toggles back into the same list and sends an empty message with what 0 to the owner's Handler.
 * getZhtcItems returns that same list object, so the owner sees the flags the check boxes changed.
 */
package com.renbezo.b2b.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbezo.b2b.application.B2BApplication;
import com.renbezo.b2b.bean.ZhtcItem;
import com.renbezo.b2b.utils.PriceFormatUtil;
import com.sydero.b2b.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PreferentialSuitAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * A single shared field that getView reassigns on every call; it only refers to the row
	 * currently being bound.
	 */
	private Holder holder;
	private List<ZhtcItem> zhtcItems;
	private B2BApplication b2bApplication;
	private Handler handler;

	public PreferentialSuitAdapter(Context context, List<ZhtcItem> zhtcItems, Handler handler) {
		this.inflater = LayoutInflater.from(context);
		this.zhtcItems = zhtcItems;
		// The context must be an Activity whose Application is a B2BApplication, otherwise these
		// casts throw ClassCastException; its image options are reused for every image load.
		this.b2bApplication = (B2BApplication) ((Activity) context).getApplication();
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return zhtcItems.size();
	}

	@Override
	public Object getItem(int position) {
		return zhtcItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only a new row is inflated and searched for its child views; a recycled row gets its
		// Holder back from the tag, which saves the findViewById lookups.
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.preferential_suit_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.preferential_suit_item_img);
			holder.name = (TextView) convertView.findViewById(R.id.preferential_suit_item_name);
			holder.price = (TextView) convertView.findViewById(R.id.preferential_suit_item_price);
			holder.count = (TextView) convertView.findViewById(R.id.preferential_suit_item_count);
			holder.specModel = (TextView) convertView.findViewById(R.id.preferential_suit_item_spec_model);

			holder.checkBox = (CheckBox) convertView.findViewById(R.id.preferential_suit_item_check_box);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		ZhtcItem zhtcItem = zhtcItems.get(position);
		
		holder.name.setText(zhtcItem.getName());
		// The price goes through PriceFormatUtil.keepTwoDecimal before the currency sign is
		// prefixed.
		holder.price.setText("￥" + PriceFormatUtil.keepTwoDecimal(zhtcItem.getPriceAfter()).toString());
		holder.specModel.setText("分类：" + zhtcItem.getSpecModel());
		// The quantity is always shown as one, whatever the item holds.
		holder.count.setText("x1");
		// The old listener is detached before setChecked, because a recycled row still carries the
		// listener of its previous position. Restoring the state would otherwise flip that other
		// item's flag and send a spurious message.
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setChecked(zhtcItem.isChecked());

		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// position is captured as final for this bind, so the toggle updates exactly the
				// item this row was last bound to.
				getZhtcItems().get(position).setChecked(isChecked);
				
				// The owner is notified with message what 0 after every toggle, whether the box
				// was checked or unchecked.
				handler.sendEmptyMessage(0);
			}
		});

		ImageLoader.getInstance().displayImage(zhtcItem.getImage(), holder.img, b2bApplication.getImageOptions());

		return convertView;
	}

	public List<ZhtcItem> getZhtcItems() {
		return zhtcItems;
	}
	
	class Holder {
		private ImageView img;
		private TextView name;// 商品名称
		private TextView price;// 商品价格
		private TextView count;// 商品数量

		private TextView specModel;// 规格型号
		private CheckBox checkBox;// 选中
	}
}
