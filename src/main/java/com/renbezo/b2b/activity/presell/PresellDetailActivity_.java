/*
 * Wires the PresellDetailActivity screen to its layout, its REST client and its threads, by
 * subclassing it and overriding its hooks. In onCreate it makes its own OnViewChangedNotifier the
 * current one so that init_ can register the activity and fetch the client wrapper, then sets the
 * presell_detail layout. Each setContentView override fires that notifier, which calls
 * onViewChanged to bind every view field, attach click handlers that call the base class's
 * methods, and finally run afterViews. Methods ending in Ui are posted to a main-thread Handler,
 * while getPresellDetail and buyOtbCommodityNow run the superclass bodies on BackgroundExecutor.
 * IntentBuilder_ builds the Intent that opens this class from a Context or from either kind of
 * Fragment.
 */
package com.renbezo.b2b.activity.presell;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbezo.b2b.bean.PresellDetail;
import com.renbezo.b2b.bean.PresellOrderConfirmBuyResult;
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

public final class PresellDetailActivity_
    extends PresellDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; listeners registered while it is the current notifier get
     * onViewChanged when content is set here.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so a runnable posted from a background task can touch views safely
     * on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must come before init_, because registerOnViewChangedListener adds to whichever
        // notifier is current; without it this activity would register elsewhere and its fields
        // would never be bound. The previous notifier is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This runs after the old notifier is restored, but the override below notifies
        // onViewChangedNotifier_ directly, so binding still happens.
        setContentView(R.layout.presell_detail);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Set before super.onCreate runs, so the base class can already use clientWrapper during
        // its own onCreate.
        clientWrapper = CjmB2BRestClientWrapper_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The notification follows the super call so that findViewById in onViewChanged sees the
        // newly attached hierarchy; calling any setContentView variant again rebinds all fields
        // and listeners.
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
     * Entry point for callers: for example intent(context).start() opens this screen, and
     * startForResult goes through the builder's override below.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup leaves its field null when the id is missing from the current layout; the
        // listener blocks below check for null before attaching.
        presellPrice = ((TextView) hasViews.findViewById(R.id.presell_detail_presell_price));
        wholesalePriceLayout = ((LinearLayout) hasViews.findViewById(R.id.presell_detail_wholesale_price_layout));
        sub = ((ImageView) hasViews.findViewById(R.id.presell_detail_sub));
        depositPrice = ((TextView) hasViews.findViewById(R.id.presell_detail_deposit_price));
        deliveryTime = ((TextView) hasViews.findViewById(R.id.presell_detail_delivery_time));
        count = ((TextView) hasViews.findViewById(R.id.presell_detail_count));
        commentModel = ((TextView) hasViews.findViewById(R.id.presell_detail_comment_model));
        title_text = ((TextView) hasViews.findViewById(R.id.title_text));
        hint2 = ((TextView) hasViews.findViewById(R.id.presell_detail_end_date_hint2));
        loopView = ((AdLoopView) hasViews.findViewById(R.id.presell_detail_loop_view));
        commentContent = ((TextView) hasViews.findViewById(R.id.presell_detail_comment_content));
        plus = ((ImageView) hasViews.findViewById(R.id.presell_detail_plus));
        startTime = ((TextView) hasViews.findViewById(R.id.presell_detail_start_time));
        hint3 = ((TextView) hasViews.findViewById(R.id.presell_detail_end_date_hint3));
        commentNick = ((TextView) hasViews.findViewById(R.id.presell_detail_comment_nick));
        endTime = ((TextView) hasViews.findViewById(R.id.presell_detail_end_time));
        scrollLoadView = ((ScrollLoadView) hasViews.findViewById(R.id.scroll_load_view));
        arrivalPeriod = ((TextView) hasViews.findViewById(R.id.presell_detail_arrival_period));
        commentTime = ((TextView) hasViews.findViewById(R.id.presell_detail_comment_time));
        commentLayout = ((LinearLayout) hasViews.findViewById(R.id.presell_detail_comment_layout));
        commentUserIcon = ((ImageView) hasViews.findViewById(R.id.presell_detail_comment_user_icon));
        goodName = ((TextView) hasViews.findViewById(R.id.presell_detail_name));
        actionBtn = ((TextView) hasViews.findViewById(R.id.presell_detail_action_btn));
        specificationMode = ((TextView) hasViews.findViewById(R.id.presell_detail_specification_mode));
        title_back = ((ImageView) hasViews.findViewById(R.id.title_back));
        viewPagerIndicatorView = ((ViewPagerIndicatorView) hasViews.findViewById(R.id.viewpager_indicator_view));
        hasBoughtCount = ((TextView) hasViews.findViewById(R.id.presell_detail_has_bought_count));
        hint1 = ((TextView) hasViews.findViewById(R.id.presell_detail_end_date_hint1));
        commentTitle = ((TextView) hasViews.findViewById(R.id.presell_detail_comment_title));
        // Kept as a plain View with no cast, so any view type under this id is accepted.
        commentLine = hasViews.findViewById(R.id.presell_detail_comment_line);
        // plus and sub each get both a click handler and a long-click handler.
        if (plus!= null) {
            plus.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PresellDetailActivity_.this.plus();
                }
            }
            );
            plus.setOnLongClickListener(new View.OnLongClickListener() {


                @Override
                public boolean onLongClick(View view) {
                    PresellDetailActivity_.this.longPlus();
                    // Returning true consumes the long press, so Android does not also deliver
                    // onClick when the finger lifts.
                    return true;
                }
            }
            );
        }
        if (title_back!= null) {
            title_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PresellDetailActivity_.this.back();
                }
            }
            );
        }
        {
            // Views that have no field are looked up in their own block only to attach a listener;
            // if the id is absent nothing is attached.
            View view = hasViews.findViewById(R.id.goods_detail_customer_service);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PresellDetailActivity_.this.toCustomerService();
                    }
                }
                );
            }
        }
        if (actionBtn!= null) {
            actionBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PresellDetailActivity_.this.actionBtnClick();
                }
            }
            );
        }
        if (sub!= null) {
            sub.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PresellDetailActivity_.this.sub();
                }
            }
            );
            sub.setOnLongClickListener(new View.OnLongClickListener() {


                @Override
                public boolean onLongClick(View view) {
                    PresellDetailActivity_.this.longSub();
                    return true;
                }
            }
            );
        }
        {
            View view = hasViews.findViewById(R.id.presell_detail_rule);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PresellDetailActivity_.this.presellRule();
                    }
                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.presell_detail_flip);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PresellDetailActivity_.this.flip();
                    }
                }
                );
            }
        }
        // Tapping the count text calls toCount.
        if (count!= null) {
            count.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PresellDetailActivity_.this.toCount();
                }
            }
            );
        }
        {
            View view = hasViews.findViewById(R.id.presell_detail_more_comment);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PresellDetailActivity_.this.moreComment();
                    }
                }
                );
            }
        }
        // Runs last, after every field and listener is in place, so afterViews can rely on them
        // for any view the layout contains.
        afterViews();
    }

    @Override
    public void showProgressDialogUi() {
        // Posting defers the base call to a later pass of the main loop even when the caller is
        // already on the UI thread, so it never runs synchronously here.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                PresellDetailActivity_.super.showProgressDialogUi();
            }
        }
        );
    }

    @Override
    public void buyOtbCommodityNowUi(final Result<PresellOrderConfirmBuyResult> result) {
        // The result is declared final so the runnable can hand it to the base method when the
        // post runs.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                PresellDetailActivity_.super.buyOtbCommodityNowUi(result);
            }
        }
        );
    }

    @Override
    public void exceptionDismissUi() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                PresellDetailActivity_.super.exceptionDismissUi();
            }
        }
        );
    }

    @Override
    public void getPresellDetailUi(final Result<PresellDetail> result) {
        // Lets a background call such as getPresellDetail deliver its result without touching
        // views off the UI thread.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                PresellDetailActivity_.super.getPresellDetailUi(result);
            }
        }
        );
    }

    @Override
    public void getPresellDetail(final String userId, final String itemId) {
        // The base method body runs on a worker thread with zero delay and returns at once; its
        // results are expected to come back through the Ui methods above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PresellDetailActivity_.super.getPresellDetail(userId, itemId);
                } catch (Throwable e) {
                    // Any Throwable, checked or not, is passed to the thread's default uncaught
                    // exception handler instead of being swallowed by the executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void buyOtbCommodityNow(final String userId, final String itemId, final String specModelId, final String num) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    // Same pattern as getPresellDetail: the base request runs off the main thread,
                    // and its outcome is delivered through buyOtbCommodityNowUi.
                    PresellDetailActivity_.super.buyOtbCommodityNow(userId, itemId, specModelId, num);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * At most one of the two fragment fields is set, and only by the matching constructor; with
     * the Context constructor both stay null.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PresellDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity is the Context for the Intent, while the fragment
            // itself is kept so startForResult can start from it.
            super(fragment.getActivity(), PresellDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PresellDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode);
                } else {
                    // With no fragment, the base builder starts the activity for a result from the
                    // Context it was built with.
                    super.startForResult(requestCode);
                }
            }
        }

    }

}
