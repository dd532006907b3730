/*
 * Binds the cashier screen's views and click handlers, and moves CashierActivity's work onto the
 * right threads. During onCreate this instance's view notifier is made the current one, so the
 * listener registered in init_ lands in it. The later setContentView call then fires
 * onViewChanged, which fills the view fields, attaches click handlers and finally calls
 * initWidget. The UI-side overrides post the inherited method to a main-looper Handler, while the
 * request and payment overrides run it through BackgroundExecutor. IntentBuilder_ builds the
 * launch intent and starts it for a result from whichever fragment or context it was given.
 */
package com.renbezo.b2b.activity.cashier;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbezo.b2b.bean.PayCashier;
import com.renbezo.b2b.bean.PayInfo;
import com.renbezo.b2b.bean.PresellPayInfo;
import com.renbezo.b2b.entity.Result;
import com.renbezo.b2b.rest.CjmB2BRestClientWrapper_;
import com.sydero.b2b.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CashierActivity_
    extends CashierActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; listeners registered while it is the current notifier (see onCreate)
     * are called when any setContentView overload runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so runnables posted here run on the UI thread whatever thread
     * calls the posting method.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this instance's one only while init_ and
        // super.onCreate run, then restored, so registrations made in that window go to this
        // activity and not to another.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Must come after super.onCreate: the overridden setContentView notifies listeners, so
        // view fields and click handlers exist only after this line.
        setContentView(R.layout.cashier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned before super.onCreate runs, so the client is already set during the inherited
        // onCreate.
        clientWrapper = CjmB2BRestClientWrapper_.getInstance_(this);
    }

    /**
     * Each overload notifies after the content is set, so replacing the content view binds the
     * fields and listeners again.
     */
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for launching this screen from a plain context; the fragment overloads below
     * keep the fragment so a result goes back to it.
     */
    public static CashierActivity_.IntentBuilder_
        intent(Context context) {
        return new CashierActivity_.IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    /**
     * Each lookup yields null when the current layout lacks that id; click handlers are attached
     * only to views that were found, so a missing view is skipped, not a crash here.
     */
    public void onViewChanged(HasViews hasViews) {
        titleText = ((TextView) hasViews.findViewById(R.id.title_text));
        payIntegralLayout = hasViews.findViewById(R.id.cashier_pay_integral_layout);
        canUseIntegralText = ((TextView) hasViews.findViewById(R.id.cashier_can_use_integral_text));
        payAmount = ((TextView) hasViews.findViewById(R.id.cashier_pay_amount));
        balancePayLayout = ((RelativeLayout) hasViews.findViewById(R.id.cashier_balance_pay_layout));
        integral_line = hasViews.findViewById(R.id.cashier_integral_line);
        payIntegral = ((TextView) hasViews.findViewById(R.id.cashier_pay_integral));
        integralPayLayout = ((RelativeLayout) hasViews.findViewById(R.id.cashier_integral_pay_layout));
        titleBack = ((ImageView) hasViews.findViewById(R.id.title_back));
        wechatPayLayout = ((RelativeLayout) hasViews.findViewById(R.id.cashier_wechat_pay_layout));
        alipayLayout = ((RelativeLayout) hasViews.findViewById(R.id.cashier_alipay_layout));
        cardPayLayout = ((RelativeLayout) hasViews.findViewById(R.id.cashier_bank_card_pay_layout));
        canUserReaminingText = ((TextView) hasViews.findViewById(R.id.cashier_can_use_remaining_text));
        if (wechatPayLayout!= null) {
            wechatPayLayout.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    wecharPay();
                }

            }
            );
        }
        if (alipayLayout!= null) {
            alipayLayout.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    alipay();
                }

            }
            );
        }
        {
            // The next button is looked up only to attach its handler and is not kept in a field.
            View view = hasViews.findViewById(R.id.cashier_next);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        cashierNext();
                    }

                }
                );
            }
        }
        if (cardPayLayout!= null) {
            cardPayLayout.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    cardPay();
                }

            }
            );
        }
        if (balancePayLayout!= null) {
            balancePayLayout.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    balancePayLayout();
                }

            }
            );
        }
        if (integralPayLayout!= null) {
            integralPayLayout.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    integralPayLayout();
                }

            }
            );
        }
        if (titleBack!= null) {
            titleBack.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    back();
                }

            }
            );
        }
        // Runs last, so initWidget sees every field assigned above.
        initWidget();
    }

    /**
     * Returns at once; the inherited payCashierUi runs later on the main thread with the captured
     * result, so callers on background threads may touch views through it.
     */
    public void payCashierUi(final Result<PayCashier> payCashierResult) {
        handler_.post(new Runnable() {


            public void run() {
                CashierActivity_.super.payCashierUi(payCashierResult);
            }

        }
        );
    }

    /**
     * Same posting pattern: the inherited handler runs later on the main thread, not in the
     * caller's thread.
     */
    public void unionpayQueryUI(final Result result) {
        handler_.post(new Runnable() {


            public void run() {
                CashierActivity_.super.unionpayQueryUI(result);
            }

        }
        );
    }

    public void unionpayVerifyUI(final Result result) {
        handler_.post(new Runnable() {


            public void run() {
                CashierActivity_.super.unionpayVerifyUI(result);
            }

        }
        );
    }

    /**
     * Posting means the dialog appears only after the main thread handles the message, not before
     * this call returns.
     */
    public void showProgressDialogUi() {
        handler_.post(new Runnable() {


            public void run() {
                CashierActivity_.super.showProgressDialogUi();
            }

        }
        );
    }

    public void payInfoUi(final Result<PayInfo> payInfoResult) {
        handler_.post(new Runnable() {


            public void run() {
                CashierActivity_.super.payInfoUi(payInfoResult);
            }

        }
        );
    }

    public void exceptionDismissUi() {
        handler_.post(new Runnable() {


            public void run() {
                CashierActivity_.super.exceptionDismissUi();
            }

        }
        );
    }

    public void presellPayInfoResult(final Result<PresellPayInfo> presellPayInfoResult) {
        handler_.post(new Runnable() {


            public void run() {
                CashierActivity_.super.presellPayInfoResult(presellPayInfoResult);
            }

        }
        );
    }

    /**
     * Hands the inherited alipay to BackgroundExecutor and returns at once, so its blocking work
     * stays off the UI thread.
     */
    public void alipay(final String payInfo) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    CashierActivity_.super.alipay(payInfo);
                } catch (final java.lang.Throwable e) {
                    // A failure inside the task is passed to the default uncaught exception
                    // handler, so it is reported like an uncaught crash rather than lost inside
                    // the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Each request method below follows this pattern: arguments are captured as finals and the
     * inherited method runs later on a background thread.
     */
    public void presellPayInfo(final String userId, final String payType, final String orderId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    CashierActivity_.super.presellPayInfo(userId, payType, orderId);
                } catch (final java.lang.Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public void unionpayVerify(final String json) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    CashierActivity_.super.unionpayVerify(json);
                } catch (final java.lang.Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public void unionpayQuery(final String tn) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    CashierActivity_.super.unionpayQuery(tn);
                } catch (final java.lang.Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public void payInfo(final String userId, final String payType, final String orderId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    CashierActivity_.super.payInfo(userId, payType, orderId);
                } catch (final java.lang.Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Any UI follow-up must go through the posting overrides above, since the inherited call here
     * runs off the main thread.
     */
    public void payCashier(final String orderId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    CashierActivity_.super.payCashier(orderId);
                } catch (final java.lang.Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds the intent that targets this activity; the constructor used decides which of the two
     * fragment fields is set.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<CashierActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is non-null, matching the constructor used; both stay null for the
         * context constructor.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CashierActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), CashierActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CashierActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * The support fragment is tried first, then the platform fragment, then the context via
         * super, so the result is delivered to whatever object started the screen.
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
