/*
 * Subclass of GoodsDetailActivity that binds the goods_detail layout's views into the inherited
 * fields, attaches their click handlers, and moves selected superclass methods onto the main
 * thread or onto a background executor. onCreate installs this instance's OnViewChangedNotifier
 * while init_ and super.onCreate run, so the listener registered in init_ lands on that notifier.
 * Each setContentView override then fires the notifier, which calls onViewChanged to look up
 * views, wire clicks and finally call afterViews. The methods ending in Ui post the superclass
 * body to a main-looper Handler, while getGoodsDetials, cancelFavorite, addFavorite and addCart
 * run theirs through BackgroundExecutor. IntentBuilder_ builds the Intent that opens this activity
 * from a Context, a framework Fragment or a support Fragment.
 */
package com.renbezo.b2b.activity.goods;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renbezo.b2b.bean.FavoriteResult;
import com.renbezo.b2b.bean.GoodsDetail;
import com.renbezo.b2b.entity.Result;
import com.renbezo.b2b.rest.CjmB2BRestClientWrapper_;
import com.renbezo.b2b.view.ad.AdLoopView;
import com.renbezo.b2b.views.ScrollLoadView;
import com.renbezo.core.views.ViewPagerIndicatorView;
import com.sydero.b2b.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoodsDetailActivity_
    extends GoodsDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance and filled by the static registration in init_; every setContentView
     * override fires it, which leads to onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so runnables posted by the Ui methods run on the UI thread
     * whichever thread calls them.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    /**
     * The notifier swap must wrap both init_ and super.onCreate, because
     * registerOnViewChangedListener is static and adds to whichever notifier is installed at that
     * moment.
     */
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier hands back the notifier that was installed before, so it can be put back
        // once setup is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so clientWrapper is already set when the superclass onCreate
        // body executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps later registrations from other objects out of this
        // activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the restore, yet the override still notifies onViewChangedNotifier_ through
        // the field, so onViewChanged runs here and the views are bound.
        setContentView(R.layout.goods_detail);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Fills the inherited clientWrapper field from CjmB2BRestClientWrapper_.getInstance_, with
        // this activity as the context.
        clientWrapper = CjmB2BRestClientWrapper_.getInstance_(this);
    }

    /**
     * Each overload calls super first, so the views exist before the notifier makes listeners look
     * them up.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for starting this screen from a Context; extras and the start call go through
     * the returned builder.
     */
    public static GoodsDetailActivity_.IntentBuilder_ intent(Context context) {
        return new GoodsDetailActivity_.IntentBuilder_(context);
    }

    public static GoodsDetailActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new GoodsDetailActivity_.IntentBuilder_(fragment);
    }

    public static GoodsDetailActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new GoodsDetailActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Any lookup returns null when the id is missing from the current layout, which leaves that
     * field null; a click listener is only attached when its view was found.
     */
    public void onViewChanged(HasViews hasViews) {
        couponLine = ((View) hasViews.findViewById(R.id.goods_detail_coupon_line));
        marketPrices = ((TextView) hasViews.findViewById(R.id.goods_detail_market_prices));
        commentLine = ((View) hasViews.findViewById(R.id.goods_detail_comment_line));
        wholesalePriceLayout = ((LinearLayout) hasViews.findViewById(R.id.goods_detail_wholesale_price_layout));
        collectText = ((TextView) hasViews.findViewById(R.id.goods_detail_collect_text));
        monthlySales = ((TextView) hasViews.findViewById(R.id.goods_detail_monthly_sales));
        collectIcon = ((ImageView) hasViews.findViewById(R.id.goods_detail_collect_icon));
        title_back = ((ImageView) hasViews.findViewById(R.id.title_back));
        scrollView = ((ScrollView) hasViews.findViewById(R.id.goods_detail_scroll_view));
        preferentialSuitLayout = ((LinearLayout) hasViews.findViewById(R.id.goods_detail_preferential_suit_layout));
        place = ((TextView) hasViews.findViewById(R.id.goods_detail_place));
        supplierName = ((TextView) hasViews.findViewById(R.id.goods_detail_comment_supplier));
        wholesalePrice = ((TextView) hasViews.findViewById(R.id.goods_detail_wholesale_price));
        specificationModelText = ((TextView) hasViews.findViewById(R.id.goods_detial_specification_model_text));
        perferentialZoneLayout = ((LinearLayout) hasViews.findViewById(R.id.goods_detail_preferential_zone_layout));
        commentEmptyContent = ((LinearLayout) hasViews.findViewById(R.id.goods_detail_comment_content_empty_layout));
        loopView = ((AdLoopView) hasViews.findViewById(R.id.goods_detail_loop_view));
        scrollLoadView = ((ScrollLoadView) hasViews.findViewById(R.id.scroll_load_view));
        goodName = ((TextView) hasViews.findViewById(R.id.goods_detail_name));
        commentLayout = ((LinearLayout) hasViews.findViewById(R.id.goods_detail_comment_layout));
        priceLayout = ((RelativeLayout) hasViews.findViewById(R.id.goods_detail_price_layout));
        commentTitle = ((TextView) hasViews.findViewById(R.id.goods_detail_comment_title));
        perferentialZoneLine = ((View) hasViews.findViewById(R.id.goods_detail_preferential_zone_line));
        couponContainerLayout = ((LinearLayout) hasViews.findViewById(R.id.goods_detail_coupon_container_layout));
        salesPromotionLayout = ((LinearLayout) hasViews.findViewById(R.id.goods_detail_sales_promotion_layout));
        viewPagerIndicatorView = ((ViewPagerIndicatorView) hasViews.findViewById(R.id.viewpager_indicator_view));
        title_text = ((TextView) hasViews.findViewById(R.id.title_text));
        couponLayout = ((LinearLayout) hasViews.findViewById(R.id.goods_detail_coupon_layout));
        salesPromotionContentLayout = ((LinearLayout) hasViews.findViewById(R.id.goods_detail_sales_promotion_content_layout));
        preferentialPrice = ((TextView) hasViews.findViewById(R.id.goods_detail_preferential_price));
        salesNumber = ((TextView) hasViews.findViewById(R.id.goods_detail_comment_sales_number));
        commentTime = ((TextView) hasViews.findViewById(R.id.goods_detail_comment_time));
        commentModel = ((TextView) hasViews.findViewById(R.id.goods_detail_comment_model));
        freight = ((TextView) hasViews.findViewById(R.id.goods_detail_freight));
        commentNick = ((TextView) hasViews.findViewById(R.id.goods_detail_comment_nick));
        commentContent = ((TextView) hasViews.findViewById(R.id.goods_detail_comment_content));
        commentUserIcon = ((ImageView) hasViews.findViewById(R.id.goods_detail_comment_user_icon));
        preferentialSuitLine = ((View) hasViews.findViewById(R.id.goods_detail_preferential_suit_layout_line));
        // The local view is reused for clickable views that have no field of their own;
        // title_back, couponLayout and salesPromotionLayout are wired through their fields
        // instead.
        View view = hasViews.findViewById(R.id.goods_detail_to_top);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    toTop();
                }

            }
            );
        }
        view = hasViews.findViewById(R.id.goods_detial_specification_model_layout);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    specificationModel();
                }

            }
            );
        }
        if (title_back!= null) {
            title_back.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    back();
                }

            }
            );
        }
        view = hasViews.findViewById(R.id.goods_detail_buy_now);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    buyNowClick();
                }

            }
            );
        }
        if (couponLayout!= null) {
            couponLayout.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    toCouponLayout();
                }

            }
            );
        }
        view = hasViews.findViewById(R.id.goods_detail_flip);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    flip();
                }

            }
            );
        }
        view = hasViews.findViewById(R.id.goods_detail_add_cart);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    addCartClick();
                }

            }
            );
        }
        view = hasViews.findViewById(R.id.goods_detail_customer_service);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    toCustomerService();
                }

            }
            );
        }
        view = hasViews.findViewById(R.id.goods_detail_collect_layout);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    collect();
                }

            }
            );
        }
        view = hasViews.findViewById(R.id.goods_detail_more_comment);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    moreComment();
                }

            }
            );
        }
        if (salesPromotionLayout!= null) {
            salesPromotionLayout.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    toSalsePromotion();
                }

            }
            );
        }
        // Called last, so the superclass code in afterViews sees every bound field and listener.
        afterViews();
    }

    /**
     * Returns at once; the result is captured as final and handed to the superclass method later,
     * on the main thread.
     */
    public void cancelFavoriteUi(final Result<FavoriteResult> result) {
        handler_.post(new Runnable() {


            public void run() {
                GoodsDetailActivity_.super.cancelFavoriteUi(result);
            }

        }
        );
    }

    /**
     * Like the other Ui methods, this can be called from a background thread because the
     * superclass body only runs inside the posted runnable.
     */
    public void exceptionDismissUi() {
        handler_.post(new Runnable() {


            public void run() {
                GoodsDetailActivity_.super.exceptionDismissUi();
            }

        }
        );
    }

    public void goodsDetailsUi(final Result<GoodsDetail> result) {
        handler_.post(new Runnable() {


            public void run() {
                GoodsDetailActivity_.super.goodsDetailsUi(result);
            }

        }
        );
    }

    public void showProgressDialogUi() {
        handler_.post(new Runnable() {


            public void run() {
                GoodsDetailActivity_.super.showProgressDialogUi();
            }

        }
        );
    }

    public void addCartUI(final Result cartResult) {
        handler_.post(new Runnable() {


            public void run() {
                GoodsDetailActivity_.super.addCartUI(cartResult);
            }

        }
        );
    }

    public void addFavoriteUi(final Result result) {
        handler_.post(new Runnable() {


            public void run() {
                GoodsDetailActivity_.super.addFavoriteUi(result);
            }

        }
        );
    }

    /**
     * The superclass body runs on BackgroundExecutor and this method returns at once; any
     * Throwable is passed to the default uncaught exception handler instead of being lost inside
     * the executor.
     */
    public void getGoodsDetials(final String userId, final String comId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    GoodsDetailActivity_.super.getGoodsDetials(userId, comId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Same background wrapping as getGoodsDetials, with userId and comId captured as final for the
     * task.
     */
    public void cancelFavorite(final String userId, final String comId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    GoodsDetailActivity_.super.cancelFavorite(userId, comId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public void addFavorite(final String userId, final String comId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    GoodsDetailActivity_.super.addFavorite(userId, comId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Runs the superclass addCart off the main thread with all four arguments captured unchanged.
     */
    public void addCart(final String userId, final String comId, final String specModelId, final int num) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    GoodsDetailActivity_.super.addCart(userId, comId, specModelId, num);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Keeps the fragment it was created from, so startForResult can deliver the result to that
     * fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<GoodsDetailActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, GoodsDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the Context for the Intent.
            super(fragment.getActivity(), GoodsDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), GoodsDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Tries the support fragment first, then the framework fragment, and falls back to the
         * base builder, so onActivityResult is called on the object that started the request.
         */
        public void startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode);
                } else {
                    super.startForResult(requestCode);
                }
            }
        }

    }

}
