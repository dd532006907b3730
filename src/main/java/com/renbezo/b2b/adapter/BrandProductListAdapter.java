/*
 * Lists the products of a brand in recycled rows showing the name, the price formatted to two
 * decimals, a sales count text and an image loaded by URL. Products whose limit flag is "1" keep
 * their row, but the price and its unit are hidden.
 */
package com.renbezo.b2b.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbezo.b2b.application.B2BApplication;
import com.renbezo.b2b.bean.BrandProduct;
import com.renbezo.b2b.utils.PriceFormatUtil;
import com.sydero.b2b.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BrandProductListAdapter
  extends BaseAdapter
{
  private LayoutInflater inflater;
  private List<BrandProduct> brandProducts;
  private Holder holder;
  B2BApplication b2bApplication;
  
  /**
   * Returns the list held by reference, so changes made by the caller show up after
   * notifyDataSetChanged.
   */
  public List<BrandProduct> getBrandProducts()
  {
    return this.brandProducts;
  }
  
  private static class Holder
  {
    TextView title;
    TextView amount;
    ImageView img;
    TextView salesNum;
    TextView unit;
  }
  
  public BrandProductListAdapter(Context context, List<BrandProduct> brandProducts)
  {
    this.inflater = LayoutInflater.from(context);
    this.brandProducts = brandProducts;
    // The context must be an Activity whose application is a B2BApplication, or this cast fails.
    // The image options come from that application.
    this.b2bApplication = ((B2BApplication)((Activity)context).getApplication());
  }
  
  public int getCount()
  {
    // The list must be non-null from construction on, since there is no empty fallback.
    return this.brandProducts.size();
  }
  
  public Object getItem(int position)
  {
    return this.brandProducts.get(position);
  }
  
  public long getItemId(int position)
  {
    return position;
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    if (convertView == null)
    {
      this.holder = new Holder();
      convertView = this.inflater.inflate(R.layout.brand_product_list_item, null);
      this.holder.title = ((TextView)convertView.findViewById(R.id.brand_product_list_title));
      this.holder.amount = ((TextView)convertView.findViewById(R.id.brand_product_list_amount));
      this.holder.img = ((ImageView)convertView.findViewById(R.id.brand_product_list_img));
      this.holder.salesNum = ((TextView)convertView.findViewById(R.id.brand_product_list_sales_num));
      this.holder.unit = ((TextView)convertView.findViewById(R.id.brand_product_list_amount_unit));
      convertView.setTag(this.holder);
    }
    else
    {
      this.holder = ((Holder)convertView.getTag());
    }
    // Price is hidden for restricted products
    if ("1".equals(this.brandProducts.get(position).getLimitFlag()))
    {
      // INVISIBLE keeps the space so the row layout does not shift. The else branch
      // sets both back to VISIBLE because recycled rows keep the previous state.
      this.holder.unit.setVisibility(View.INVISIBLE);
      this.holder.amount.setVisibility(View.INVISIBLE);
    }
    else
    {
      this.holder.unit.setVisibility(View.VISIBLE);
      this.holder.amount.setVisibility(View.VISIBLE);
    }
    this.holder.title.setText(this.brandProducts.get(position).getName());
    // The amount text is set even when it is hidden, so the value is already in place if a later
    // bind of this recycled row makes it visible.
    this.holder.amount.setText(PriceFormatUtil.keepTwoDecimal(this.brandProducts.get(position).getPrice()).toString());
    // The order count is placed between two fixed strings, with no number formatting.
    this.holder.salesNum.setText("已销售" + this.brandProducts.get(position).getOrderNum() + "件");
    ImageLoader.getInstance().displayImage(this.brandProducts.get(position).getImg(), this.holder.img, this.b2bApplication.getImageOptions());
    return convertView;
  }
}
