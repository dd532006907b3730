/*
 * Shows shipping addresses in a list, one row per Address, with a checkbox marking the entry whose
 * flag is "1". Checkbox changes and delete clicks are not acted on here. They become Messages
 * carrying the address id, sent to the Handler passed in, while the edit link opens the edit
 * screen for result. lastCheckPosition is shared by the listeners of all rows, so switching the
 * checked entry clears the previous entry's flag before the list is redrawn.
 */
package com.renbezo.b2b.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.renbezo.b2b.activity.address.EditShippingAddressActivity_;
import com.renbezo.b2b.bean.Address;
import com.sydero.b2b.R;

import java.io.Serializable;
import java.util.List;

public class AddressAdapter
  extends BaseAdapter
{
  private LayoutInflater inflater;
  private List<Address> addresses;
  /**
   * Position of the entry whose flag is "1". It stays -1 until a row with that flag is bound or
   * one is checked.
   */
  private int lastCheckPosition = -1;
  private Holder holder;
  private Context context;
  private Handler handler;
  private String from;
  
  private static class Holder
  {
    TextView address;
    TextView edit;
    TextView delete;
    CheckBox checkBox;
    TextView name;
    TextView phone;
  }
  
  public AddressAdapter(Context context, List<Address> addresses, Handler handler, String from)
  {
    this.inflater = LayoutInflater.from(context);
    this.addresses = addresses;
    this.context = context;
    this.handler = handler;
    this.from = from;
  }
  
  public int getCount()
  {
    return this.addresses.size();
  }
  
  public Object getItem(int position)
  {
    return this.addresses.get(position);
  }
  
  public long getItemId(int position)
  {
    return position;
  }
  
  public View getView(final int position, View convertView, ViewGroup parent)
  {
    // Every call inflates a new row and a new holder, so the convertView passed in is not reused
    // and the tag set below is not read back.
    this.holder = new Holder();
    convertView = this.inflater.inflate(R.layout.shipping_address_item, null);
    this.holder.name = ((TextView)convertView.findViewById(R.id.shipping_address_item_name));
    this.holder.phone = ((TextView)convertView.findViewById(R.id.shipping_address_item_phone));
    this.holder.address = ((TextView)convertView.findViewById(R.id.shipping_address_item_address));
    this.holder.edit = ((TextView)convertView.findViewById(R.id.shipping_address_item_edit));
    this.holder.delete = ((TextView)convertView.findViewById(R.id.shipping_address_item_del));
    this.holder.checkBox = ((CheckBox)convertView.findViewById(R.id.shipping_address_item_checkbox));
    convertView.setTag(this.holder);
    // The checkbox is shown unless the list was opened from "orderConfirm". In that
    // case it keeps its layout visibility.
    if (!"orderConfirm".equals(this.from)) {
      this.holder.checkBox.setVisibility(View.VISIBLE);
    }
    final Address address = this.addresses.get(position);
    this.holder.checkBox = ((CheckBox)convertView.findViewById(R.id.shipping_address_item_checkbox));
    this.holder.name.setText(address.getUserName());
    this.holder.phone.setText(address.getPhone());
    // Province, city and street text are joined with no separator.
    this.holder.address.setText(address.getProvince() + address.getCity() + address.getAddress());
    // equals is called on the flag itself, so every Address reaching this adapter needs a non-null
    // flag.
    if (address.getFlag().equals("1"))
    {
      this.holder.checkBox.setChecked(true);
      // Binding a flagged row also records its position, so a later check knows which entry to
      // clear.
      this.lastCheckPosition = position;
    }
    else
    {
      this.holder.checkBox.setChecked(false);
    }
    this.holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
      {
        // Unchecking the current default is reverted; checking another entry makes it the new default
        if ((isChecked) || (AddressAdapter.this.lastCheckPosition == position)) {
          // Example: row 2 is checked while lastCheckPosition is 0. Row 0's flag becomes "0", row
          // 2's becomes "1", lastCheckPosition becomes 2, the list redraws, and a message with
          // what 5 and row 2's id is sent. Unchecking row 2 itself takes the else branch and ticks
          // it again.
          if (AddressAdapter.this.lastCheckPosition != position)
          {
            if (AddressAdapter.this.lastCheckPosition != -1) {
              AddressAdapter.this.addresses.get(AddressAdapter.this.lastCheckPosition).setFlag("0");
            }
            AddressAdapter.this.addresses.get(position).setFlag("1");
            AddressAdapter.this.lastCheckPosition = position;
            AddressAdapter.this.notifyDataSetChanged();
            AddressAdapter.this.resultAddressId(position, 5);
          }
          else
          {
            buttonView.setChecked(true);
          }
        }
      }
    });
    this.holder.edit.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        // The chosen Address is passed as the serializable extra "address", with request code 9.
        EditShippingAddressActivity_.intent(AddressAdapter.this.context).extra("address", (Serializable)AddressAdapter.this.addresses.get(position)).startForResult(9);
      }
    });
    this.holder.delete.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        // Deletion is only requested here, with what 0. Removing the entry from the list is left
        // to the handler's owner.
        AddressAdapter.this.resultAddressId(position, 0);
      }
    });
    return convertView;
  }
  
  private void resultAddressId(int position, int action)
  {
    // The id goes into the Bundle under "addressId" and the action becomes msg.what, so the
    // receiver tells a check (5) from a delete (0) by that value alone.
    Message msg = this.handler.obtainMessage();
    Bundle bundle = new Bundle();
    bundle.putString("addressId", this.addresses.get(position).getId());
    msg.setData(bundle);
    msg.what = action;
    this.handler.sendMessage(msg);
  }
}
