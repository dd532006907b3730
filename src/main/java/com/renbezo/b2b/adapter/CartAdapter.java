/*
 * Displays a two-level shopping cart: each group row is a CartServiceProvider (a store) and each
 * child row is one of its CartProduct entries. Selection and counts are stored on these beans, and
 * each click changes the bean and then redraws with notifyDataSetChanged. A group click sets every
 * product in the group to the group's new flag. A product click recomputes its group's flag. After
 * either click, sendMsgChangeAllSelect sends the handler 4 if all stores are checked and 5
 * otherwise. Minus and plus change a count by 1 on tap or by 100 on long press, keep it between 1
 * and the stock, and then send 6; tapping the count opens CountActivity for a result.
 */
package com.renbezo.b2b.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renbezo.b2b.activity.CountActivity;
import com.renbezo.b2b.activity.coupon.CouponListActivity_;
import com.renbezo.b2b.application.B2BApplication;
import com.renbezo.b2b.bean.CartProduct;
import com.renbezo.b2b.bean.CartServiceProvider;
import com.renbezo.b2b.fragment.TabFragment;
import com.renbezo.b2b.utils.PriceFormatUtil;
import com.renbezo.b2b.utils.StringUtils;
import com.sydero.b2b.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.List;

public class CartAdapter extends BaseExpandableListAdapter {
    /**
     * 电商列表
     */
    private List<CartServiceProvider> cartServiceProviders;
    /**
     * Each row keeps its own holder in its view tag; this field is reassigned on every
     * getGroupView call, so between binds it points only at the last group row drawn.
     */
    private LayoutInflater inflater;
    /**
     * Same for child rows: reassigned by each getChildView call to the holder of the row being
     * bound.
     */
    private GroupHolder groupHolder;
    private ChildrenHolder childrenHolder;
    /**
     * 上下文
     */
    private Context context;
    /**
     * 显示编辑界面
     */
    private boolean showEditUi = false;
    /**
     * Receives only empty messages: 4 or 5 after each selection change and at construction, and 6
     * after each minus or plus tap. It must be non-null before the constructor ends, because the
     * constructor already sends one.
     */
    private Handler handler;

    public CartAdapter(Context context, List<CartServiceProvider> cartServiceProviders, final Handler handler) {
        inflater = LayoutInflater.from(context);
        this.cartServiceProviders = cartServiceProviders;
        this.context = context;
        this.handler = handler;
        // Sends the initial select-all state before any row is drawn. With an empty provider list
        // the scan finds nothing unchecked, so 4 is sent.
        sendMsgChangeAllSelect();
    }

    @Override
    public int getGroupCount() {
        return cartServiceProviders.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reads the provider's commodity list directly, so every provider must carry a non-null
        // list or this throws.
        return cartServiceProviders.get(groupPosition).getCommodityList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return cartServiceProviders.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return cartServiceProviders.get(groupPosition).getCommodityList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so a child id repeats across groups; hasStableIds returning
        // false tells the list not to rely on them across data changes.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflates and looks up the four views only for a new row; a recycled row brings its
        // holder back through the tag.
        if (convertView == null) {
            groupHolder = new GroupHolder();
            convertView = inflater.inflate(R.layout.cart_group_item, null);
            groupHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cart_group_item_check_box);
            groupHolder.icon = (ImageView) convertView.findViewById(R.id.cart_group_item_icon);
            groupHolder.name = (TextView) convertView.findViewById(R.id.cart_group_item_name);
            groupHolder.coupon = (TextView) convertView.findViewById(R.id.cart_group_item_coupon);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }

        final CartServiceProvider cartServiceProvider = cartServiceProviders.get(groupPosition);
        //小店名称
        groupHolder.name.setText(cartServiceProvider.getSUPPLIER());
        //小店选择状态
        groupHolder.checkBox.setChecked(cartServiceProvider.isCheck());
        //小店选择或取消选择
        groupHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<CartProduct> cartProducts = cartServiceProvider.getCommodityList();
                // Toggles from the provider's stored flag, not from the checkbox state, then
                // forces every product to the new value. Example: group unchecked with 2 of 3
                // products checked becomes checked with all 3 checked.
                boolean isCheck = cartServiceProvider.isCheck();
                // 同步组下商品的状态
                for (CartProduct cartProduct : cartProducts) {
                    cartProduct.setCheck(!isCheck);
                }
                cartServiceProvider.setCheck(!isCheck);
                // Selection changed, so the select-all message is recomputed before the redraw.
                sendMsgChangeAllSelect();
                notifyDataSetChanged();
            }
        });
        //设置是否有优惠券
        if (cartServiceProvider.getCouponInfoList() != null && cartServiceProvider.getCouponInfoList().size() > 0) {
            groupHolder.coupon.setVisibility(View.VISIBLE);
            // The cart request code is also used by the count editor in getChildView. The results differ
            // only by their extras: groupPosition here, groupPos and childPos there.
            groupHolder.coupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent src = new Intent();
                    // The list goes into the intent as a Serializable extra, so its runtime class
                    // must implement Serializable or this cast throws.
                    src.putExtra("couponInfoList", (Serializable) cartServiceProvider.getCouponInfoList());
                    src.putExtra("groupPosition", groupPosition);
                    CouponListActivity_.intent(context).extras(src).startForResult(TabFragment.CART_REQUEST_CODE);
                }
            });
        } else {
            // The listener is cleared too because a recycled row may still hold the click handler
            // of a store that did have coupons.
            groupHolder.coupon.setVisibility(View.GONE);
            groupHolder.coupon.setOnClickListener(null);
        }
        return convertView;
    }

    /**
     * 设置是否全选文字
     */
    private void sendMsgChangeAllSelect() {
        // Stops at the first unchecked store. Example: checked, checked, unchecked ends with false
        // at the third and sends 5; if every store is checked, or there are none, it sends 4.
        boolean allCheck = true;
        for (CartServiceProvider cartServiceProvider : cartServiceProviders) {
            if (cartServiceProvider.isCheck() == false) {
                allCheck = cartServiceProvider.isCheck();
                break;
            }
        }
        if (allCheck) {
            handler.sendEmptyMessage(4);
        } else {
            handler.sendEmptyMessage(5);
        }
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            childrenHolder = new ChildrenHolder();
            convertView = inflater.inflate(R.layout.cart_children_item, null);
            childrenHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cart_children_item_check);
            childrenHolder.image = (ImageView) convertView.findViewById(R.id.cart_children_item_image);
            childrenHolder.title = (TextView) convertView.findViewById(R.id.cart_children_item_title);
            childrenHolder.amout = (TextView) convertView.findViewById(R.id.cart_children_item_amount);
            childrenHolder.specmodel = (TextView) convertView.findViewById(R.id.cart_children_item_specmodel);
            childrenHolder.count = (TextView) convertView.findViewById(R.id.cart_children_item_count);
            childrenHolder.sub = (ImageView) convertView.findViewById(R.id.cart_children_item_sub);
            childrenHolder.plus = (ImageView) convertView.findViewById(R.id.cart_children_item_plus);
            childrenHolder.editItemLayout = (LinearLayout) convertView.findViewById(R.id.cart_children_edit_item_layout);
            childrenHolder.defaultCount = (TextView) convertView.findViewById(R.id.cart_children_default_item_count);
            convertView.setTag(childrenHolder);
        } else {
            childrenHolder = (ChildrenHolder) convertView.getTag();
        }
        // The listeners below capture this bean, so their changes go straight to the cart data
        // rather than to the row's views.
        final CartProduct cartProduct = cartServiceProviders.get(groupPosition).getCommodityList().get(childPosition);
        childrenHolder.title.setText(cartProduct.getPRODUCTNAME());
        childrenHolder.amout.setText("￥" + PriceFormatUtil.keepTwoDecimal(cartProduct.getPRICE()).toString());
        childrenHolder.specmodel.setText(cartProduct.getSPECMODEL());
        //编辑模式和大众模式切换
        if (showEditUi) {
            // Edit mode shows the minus, count and plus controls and hides the plain count;
            // INVISIBLE rather than GONE keeps each view's space, so the row does not reflow.
            childrenHolder.editItemLayout.setVisibility(View.VISIBLE);
            childrenHolder.defaultCount.setVisibility(View.INVISIBLE);
        } else {
            childrenHolder.editItemLayout.setVisibility(View.INVISIBLE);
            childrenHolder.defaultCount.setVisibility(View.VISIBLE);
        }
        //商品数量
        childrenHolder.count.setText(cartProduct.getPRODUCTCOUNT() + "");
        // Opens the count editor only when the count text is non-empty per StringUtils.isNotNull.
        // storeNum must parse as an int, or parseInt throws NumberFormatException. The context
        // must be a FragmentActivity for the cast. The chosen count comes back under
        // CART_REQUEST_CODE, with groupPos and childPos locating the product.
        childrenHolder.count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getChild(groupPosition, childPosition);
                String countStr = childrenHolder.count.getText().toString();
                if (StringUtils.isNotNull(countStr)) {
                    Intent intent = new Intent(context, CountActivity.class);
                    intent.putExtra("maxNum", Integer.parseInt(cartProduct.getStoreNum()));
                    intent.putExtra("count", cartProduct.getPRODUCTCOUNT() + "");
                    intent.putExtra("groupPos", groupPosition);
                    intent.putExtra("childPos", childPosition);
                    ((FragmentActivity) context).startActivityForResult(intent, TabFragment.CART_REQUEST_CODE);
                }
            }
        });
        //商品默认的数量模式
        childrenHolder.defaultCount.setText("x" + cartProduct.getPRODUCTCOUNT());
        //商品选择状态
        childrenHolder.checkBox.setChecked(cartProduct.isCheck());
        //减号减少商品数量
        childrenHolder.sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Message 6 is sent even when the count was already 1 and subCount changed
                // nothing.
                subCount(cartProduct, 1);
                handler.sendEmptyMessage(6);
            }
        });
        //加号增加商品数量
        childrenHolder.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                plusCount(cartProduct, 1);
                handler.sendEmptyMessage(6);
            }
        });

        childrenHolder.sub.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press moves the count by 100, and subCount or plusCount clamp the result
                // to 1 or to the stock. Returning true consumes the press, so no click follows it.
                subCount(cartProduct, 100);
                handler.sendEmptyMessage(6);
                return true;
            }
        });
        childrenHolder.plus.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                plusCount(cartProduct, 100);
                handler.sendEmptyMessage(6);
                return true;
            }
        });
        //更新商品选择状态
        childrenHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CartServiceProvider cartServiceProvider = cartServiceProviders.get(groupPosition);
                List<CartProduct> cartProducts = cartServiceProvider.getCommodityList();
                // Flips this product, then rescans the group. The store's flag becomes true only
                // if no product is left unchecked. Example: checking the last unchecked of three
                // products checks the store; unchecking any one clears it.
                boolean isCheck = cartProducts.get(childPosition).isCheck();
                cartProduct.setCheck(!isCheck);
                //循环每个店铺的商品是否选择
                boolean allCheck = true;
                for (CartProduct cartProduct1 : cartProducts) {
                    if (cartProduct1.isCheck() == false) {
                        allCheck = cartProduct1.isCheck();
                        break;
                    }
                }
                //如果碰到一个商品没选择则显示全未全选
                if (allCheck) {
                    cartServiceProviders.get(groupPosition).setCheck(true);
                } else {
                    cartServiceProviders.get(groupPosition).setCheck(false);
                }
                // A change to one product can change the overall all-selected state, so it is
                // re-sent here as well.
                sendMsgChangeAllSelect();
                notifyDataSetChanged();
            }
        });
        // Loads the product image asynchronously into the row with the application-wide display
        // options.
        ImageLoader.getInstance().displayImage(cartProduct.getIMAGE(), childrenHolder.image, B2BApplication.getInstance().getImageOptions());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Lowers the count by minUnit but never below 1. A count already at 1 is left alone and no
     * redraw happens. Example: count 50 with minUnit 100 gives -50, so the count is set to 1.
     */
    public void subCount(final CartProduct cartProduct, int minUnit) {
        int countInt = cartProduct.getPRODUCTCOUNT();
        if (countInt > 1) {
            int finalCount = countInt - minUnit;
            if (finalCount >= 1) {
                cartProduct.setPRODUCTCOUNT(finalCount);
            } else {
                cartProduct.setPRODUCTCOUNT(1);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Raises the count by minUnit, capped at the stock parsed from storeNum. At or above the stock
     * it only shows a toast and changes nothing. Example: count 30, stock 80 and minUnit 100 give
     * 130, so the count becomes 80. A storeNum that is not an integer makes parseInt throw
     * NumberFormatException.
     */
    public void plusCount(final CartProduct cartProduct, int minUnit) {
        int countInt = cartProduct.getPRODUCTCOUNT();
        int maxStore = Integer.parseInt(cartProduct.getStoreNum());
        if (countInt >= maxStore) {
            Toast.makeText(context, "数量超出库存", Toast.LENGTH_SHORT).show();
        } else {
            int finalCount = countInt + minUnit;
            if (finalCount <= maxStore) {
                cartProduct.setPRODUCTCOUNT(finalCount);
            }else{
                cartProduct.setPRODUCTCOUNT(maxStore);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the adapter's own list rather than a copy, so a caller's changes show up after
     * notifyDataSetChanged.
     */
    public List<CartServiceProvider> getCartServiceProviders() {
        return cartServiceProviders;
    }

    /**
     * 设置显示编辑界面
     *
     * @param showEditUi
     */
    public void setShowEditUi(boolean showEditUi) {
        this.showEditUi = showEditUi;
        // Redraws so every visible product row switches between the edit controls and the plain
        // count.
        notifyDataSetChanged();
    }

    /**
     * Views of one store row, found once at inflation and kept in the row's tag.
     */
    static class GroupHolder {
        CheckBox checkBox;
        ImageView icon;
        TextView name;
        TextView coupon;
    }

    /**
     * Views of one product row, cached in its tag; editItemLayout and defaultCount are the two
     * alternatives switched by showEditUi.
     */
    static class ChildrenHolder {
        /** 控件 */
        CheckBox checkBox;
        ImageView image;
        TextView title;
        TextView amout;
        TextView specmodel;
        TextView count;
        ImageView sub;
        ImageView plus;
        LinearLayout editItemLayout;
        TextView defaultCount;
    }
}
