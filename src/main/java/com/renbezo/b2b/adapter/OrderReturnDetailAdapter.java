/*
 * Draws each returnable product with its details and a return-count stepper. A tap on minus or
 * plus changes the product's local return count by 1, and a long press changes it by 100. The
 * count is kept between 0 and the product's getKthCount value. Each change calls
 * notifyDataSetChanged, so the rows redraw from the updated OrderProduct objects. The caller reads
 * the chosen counts through getOrderProducts, which returns the same list the adapter edits.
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
import android.widget.Toast;

import com.renbezo.b2b.application.B2BApplication;
import com.renbezo.b2b.bean.OrderProduct;
import com.renbezo.b2b.utils.PriceFormatUtil;
import com.renbezo.core.views.ViewHolder;
import com.sydero.b2b.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OrderReturnDetailAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context context;
    private List<OrderProduct> orderProducts;
    B2BApplication b2bApplication;
    /**
     * Overwritten on every bind, so it only refers to the count view of the row bound most
     * recently.
     */
    TextView countText;

    public OrderReturnDetailAdapter(Context context, List<OrderProduct> orderProducts) {
        this.context = context;
        this.orderProducts = orderProducts;
        layoutInflater = LayoutInflater.from(context);
        // Requires an Activity context whose application is a B2BApplication; otherwise the casts
        // throw.
        b2bApplication = (B2BApplication) ((Activity) context).getApplication();
    }

    @Override
    public int getCount() {
        return orderProducts != null ? orderProducts.size() : 0;
    }

    @Override
    public OrderProduct getItem(int position) {
        return orderProducts != null ? orderProducts.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.order_return_detail_item, parent, false);
        }
        TextView count = ViewHolder.get(convertView, R.id.order_return_detail_item_count);
        ImageView img = ViewHolder.get(convertView, R.id.order_return_detail_item_img);
        TextView name = ViewHolder.get(convertView, R.id.order_return_detail_item_name);
        TextView price = ViewHolder.get(convertView, R.id.order_return_detail_item_price);
        TextView specmodel = ViewHolder.get(convertView, R.id.order_return_detail_item_specmodel);
        TextView total_price = ViewHolder.get(convertView, R.id.order_return_detail_item_total_price);
        ImageView sub = ViewHolder.get(convertView, R.id.order_return_detail_item_sub);
        ImageView plus = ViewHolder.get(convertView, R.id.order_return_detail_item_plus);
        countText = ViewHolder.get(convertView, R.id.order_return_detail_item_return_count_text);
        ImageLoader.getInstance().displayImage(orderProducts.get(position).getProductImg(), img, b2bApplication.getImageOptions());
        // This shown quantity is getKthCount, the same value plusCount uses as the upper limit.
        count.setText("数量:" + orderProducts.get(position).getKthCount());
        price.setText("单价:￥" + PriceFormatUtil.keepTwoDecimal(orderProducts.get(position).getProductPrice()).toString());
        specmodel.setText("分类:" + orderProducts.get(position).getProductSpecModel());
        total_price.setText("实付款:￥" + PriceFormatUtil.keepTwoDecimal(orderProducts.get(position).getProductTotalPrice()).toString());
        name.setText(orderProducts.get(position).getProductName());
        // Shows the stored return count, which the stepper buttons change.
        countText.setText(orderProducts.get(position).getLocalReturnCount() + "");
        // The listeners are set again on every bind, so a recycled row acts on the product at its
        // current position.
        sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subCount(orderProducts.get(position), 1);
            }
        });
        // Returning false leaves the long press unconsumed, so Android also delivers the tap when
        // the finger is lifted.
        sub.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                subCount(orderProducts.get(position), 100);
                return false;
            }
        });
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                plusCount(orderProducts.get(position), 1);
            }
        });
        plus.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                plusCount(orderProducts.get(position), 100);
                return false;
            }
        });
        return convertView;
    }

    /**
     * 对退货商品数进行减法运算
     *
     * @param orderProduct
     * @param minUnit      减去的数
     */
    public void subCount(OrderProduct orderProduct, int minUnit) {

        // Acts only while the count is above 0, so at 0 nothing changes and nothing redraws.
        // Otherwise the count is lowered and clamped at 0. For example, a count of 30 with a long
        // press gives 30 − 100 = −70, which is stored as 0.
        int countInt = orderProduct.getLocalReturnCount();
        if (countInt > 0) {
            int finalCount = countInt - minUnit;
            if (finalCount >= 0) {
                orderProduct.setLocalReturnCount(finalCount);
            } else {
                orderProduct.setLocalReturnCount(0);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 对退货商品数进行加法运算
     *
     * @param orderProduct
     * @param minUnit      加上的数
     */
    public void plusCount(OrderProduct orderProduct, int minUnit) {

        // The local return count is the value the stepper edits and the row shows.
        int countInt = orderProduct.getLocalReturnCount();

        // The ceiling is the product's returnable count, the quantity shown on the row.
        int maxStore = orderProduct.getKthCount();

        // At or above the ceiling, only a toast is shown and the count stays the same. Below it,
        // the count is raised and clamped. For example, with a ceiling of 50, a count of 20 and a
        // long press, 20 + 100 = 120 is stored as 50.
        if (countInt >= maxStore) {
            Toast.makeText(context, "已超出该商品的退货总数", Toast.LENGTH_SHORT).show();
        } else {
            int finalCount = countInt + minUnit;
            if (finalCount <= maxStore) {
                orderProduct.setLocalReturnCount(finalCount);
            } else {
                orderProduct.setLocalReturnCount(maxStore);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the same list the adapter edits, so each product carries the return count chosen on
     * screen.
     */
    public List<OrderProduct> getOrderProducts() {
        return orderProducts;
    }
}
