/*
 * Extends the presale list screen with view binding, click wiring and thread switching. onCreate
 * makes onViewChangedNotifier_ the current notifier while init_ registers this activity as a
 * listener and fetches the REST client wrapper. Setting the layout then fires onViewChanged, which
 * looks up the views, attaches click handlers and finally calls afterViews. Methods ending in Ui
 * or Uithread post the parent's version to the main looper. The get… fetch methods run the
 * parent's version on BackgroundExecutor threads. IntentBuilder_ launches this subclass from a
 * Context, a platform Fragment or a support Fragment.
 */
package com.renbezo.b2b.activity.presell;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbezo.b2b.bean.CarbrandList;
import com.renbezo.b2b.bean.CategoryOne;
import com.renbezo.b2b.bean.PartsBrand;
import com.renbezo.b2b.bean.Presell;
import com.renbezo.b2b.entity.ListResult;
import com.renbezo.b2b.entity.ListResultOther;
import com.renbezo.b2b.entity.Result;
import com.renbezo.b2b.rest.CjmB2BRestClientWrapper_;
import com.renbezo.b2b.views.CarsBrandFilter;
import com.renbezo.core.pulltorefresh.library.PullToRefreshListView;
import com.renbezo.core.views.MyGridView;
import com.sydero.b2b.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Callers should launch through intent(...), because the builder targets this subclass and not
 * PresellListActivity, so the binding and threading below take effect.
 */
public final class PresellListActivity_ extends PresellListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that collects the listeners registered in init_ and alerts them each
     * time a content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted tasks run on the UI thread whichever thread calls the Ui
     * methods.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    public void onCreate(Bundle savedInstanceState)
    {
        // While init_ and the parent's onCreate run, registrations go to onViewChangedNotifier_;
        // the previous notifier is kept so it can be put back.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // init_ runs first, so clientWrapper is already assigned when the parent's onCreate
        // executes.
        super.onCreate(savedInstanceState);
        // Puts the previous notifier back, so later registrations elsewhere do not attach to this
        // activity.
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
        // Setting the layout triggers notifyViewChanged and so onViewChanged; the view fields stay
        // null until this call.
        setContentView(R.layout.presell_list);
    }

    private void init_(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The wrapper that the parent's fetch methods use for REST calls.
        clientWrapper = CjmB2BRestClientWrapper_.getInstance_(this);
    }

    public void setContentView(int i)
    {
        super.setContentView(i);
        // Every setContentView variant notifies after the view is set, so calling any of them
        // again rebinds all fields and re-runs afterViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, android.view.ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Context context)
    {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment)
    {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment)
    {
        return new IntentBuilder_(fragment);
    }

    /**
     * Each lookup stores straight into a parent field; an id missing from the layout leaves that
     * field null, and the null checks below then skip its listener.
     */
    public void onViewChanged(HasViews hasviews)
    {
        priceSort = (TextView)hasviews.findViewById(R.id.presell_list_price_sort);
        brandSelectionReset = (Button)hasviews.findViewById(R.id.presell_list_brand_selection_reset);
        dataNullLayout = (LinearLayout)hasviews.findViewById(R.id.presell_list_data_null);
        priceArrow = (ImageView)hasviews.findViewById(R.id.presell_list_price_sort_arrow);
        brandSelectionLayout = (LinearLayout)hasviews.findViewById(R.id.presell_list_brand_selection_layout);
        categorySelectionGrid = (MyGridView)hasviews.findViewById(R.id.presell_list_category_selection);
        searchCriteriaLayout = (LinearLayout)hasviews.findViewById(R.id.presell_list_criteria_layout);
        pullRefreshListView = (PullToRefreshListView)hasviews.findViewById(R.id.presell_list_list);
        back = (ImageView)hasviews.findViewById(R.id.title_back);
        brandSelectionSure = (Button)hasviews.findViewById(R.id.presell_list_brand_selection_sure);
        categorySearch = (TextView)hasviews.findViewById(R.id.presell_list_category);
        carsBrandFilter = (CarsBrandFilter)hasviews.findViewById(R.id.carsBrandFilter);
        title = (TextView)hasviews.findViewById(R.id.title_text);
        categorySelectionLayout = (LinearLayout)hasviews.findViewById(R.id.presell_list_category_selection_layout);
        categorySelectionReset = (Button)hasviews.findViewById(R.id.presell_list_category_selection_reset);
        brandSearch = (TextView)hasviews.findViewById(R.id.presell_list_brand);
        categorySelectionSure = (Button)hasviews.findViewById(R.id.presell_list_category_selection_sure);
        brandSelectionGrid = (MyGridView)hasviews.findViewById(R.id.presell_list_brand_selection);
        if(brandSearch != null)
            brandSearch.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    brandList();
                }
            });
        if(brandSelectionSure != null)
            brandSelectionSure.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    brandSelectionSure();
                }
            });
        // The two close buttons and the car brand filter trigger are not kept as fields, so one
        // local variable is reused to give each a listener.
        View view = hasviews.findViewById(R.id.presell_list_brand_selection_close);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    brandSelectionClose();
                }
            });
        view = hasviews.findViewById(R.id.presell_list_car_brand_filter);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    brandFilter();
                }
            });
        if(categorySelectionReset != null)
            categorySelectionReset.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    categorySelectionReset();
                }
            });
        if(back != null)
            back.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    back();
                }
            });
        if(categorySelectionSure != null)
            categorySelectionSure.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    categorySelectionSure();
                }
            });
        if(categorySearch != null)
            categorySearch.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    categoryList();
                }
            });
        if(brandSelectionReset != null)
            brandSelectionReset.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    brandSelectionReset();
                }
            });
        if(priceSort != null)
            priceSort.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    priceSort();
                }
            });
        view = hasviews.findViewById(R.id.presell_list_category_selection_close);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    categorySelectionClose();
                }
            });
        // Called last, once every field is assigned and every listener attached, so afterViews can
        // use them.
        afterViews();
    }

    /**
     * The parent method runs later on the main thread, not before this returns, so this can be
     * called from a background task.
     */
    public void exceptionDismissUi()
    {
        handler_.post(new Runnable() {

            public void run()
            {
                PresellListActivity_.super.exceptionDismissUi();
            }
        });
    }

    /**
     * action and result are passed unchanged to the parent once the posted task runs.
     */
    public void searchListUi(final int action, final Result<ListResult<Presell>> result)
    {
        handler_.post(new Runnable() {

            public void run()
            {
                PresellListActivity_.super.searchListUi(action, result);
            }
        });
    }

    /**
     * Like the other Ui and Uithread overrides, this only reposts the parent call with the same
     * argument onto the main thread.
     */
    public void carsBrandUithread(final ListResultOther<CarbrandList> carBrandResult)
    {
        handler_.post(new Runnable() {

            public void run()
            {
                PresellListActivity_.super.carsBrandUithread(carBrandResult);
            }
        });
    }

    public void categoryUi(final Result<ListResult<CategoryOne>> result)
    {
        handler_.post(new Runnable() {

            public void run()
            {
                PresellListActivity_.super.categoryUi(result);
            }
        });
    }

    public void partsBrandListUithread(final ListResultOther<PartsBrand> partsBrandResult)
    {
        handler_.post(new Runnable() {

            public void run()
            {
                PresellListActivity_.super.partsBrandListUithread(partsBrandResult);
            }
        });
    }

    public void showProgressDialogUi()
    {
        handler_.post(new Runnable() {

            public void run()
            {
                PresellListActivity_.super.showProgressDialogUi();
            }
        });
    }

    public void getCategoryList(final String orgId)
    {
        // Returns at once; the parent fetch runs on a background thread with no id, no delay and
        // no serial key, so it may overlap other tasks.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            public void execute()
            {
                try
                {
                    PresellListActivity_.super.getCategoryList(orgId);
                }
                catch(Throwable throwable)
                {
                    // Any Throwable, errors included, goes to the default uncaught-exception
                    // handler rather than being swallowed by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    public void getSearchOtbCommodity(final int action, final String userId, final String keyVal, final String orgId, final String cjmCageId, final String productCageId, 
            final String threeCageId, final String brandId, final String carBrandId, final String carSeriesId, 
            final String carModelId, final int type, final int pageIndex)
    {
        // The serial key presellSearch queues searches so they run one at a time in submission
        // order instead of overlapping.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "presellSearch") {

            public void execute()
            {
                try
                {
                    // All thirteen arguments pass to the parent unchanged, captured as final when
                    // this override was called.
                    PresellListActivity_.super.getSearchOtbCommodity(action, userId, keyVal, orgId, cjmCageId, productCageId, threeCageId, brandId, carBrandId, carSeriesId, carModelId, type, pageIndex);
                }
                catch(Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    public void getPartsBrandList(final String orgId, final String threeCateId)
    {
        // Same pattern as getCategoryList: no serial key, so it can run alongside other tasks.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            public void execute()
            {
                try
                {
                    PresellListActivity_.super.getPartsBrandList(orgId, threeCateId);
                }
                catch(Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    public void getCarsBrand()
    {
        // Runs off the main thread with no serial key, like the other non-search fetches.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            public void execute()
            {
                try
                {
                    PresellListActivity_.super.getCarsBrand();
                }
                catch(Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }


    /**
     * Remembers which kind of fragment, if any, it was built from, so a result can be routed back
     * to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public void startForResult(int i)
        {
            // The support fragment is checked first, then the platform fragment, and without
            // either the parent builder's context start is used. For example, a builder made from
            // a support Fragment calls fragmentSupport_.startActivityForResult(intent, 5), so code
            // 5 comes back to that fragment's onActivityResult.
            if(fragmentSupport_ != null)
                fragmentSupport_.startActivityForResult(intent, i);
            else
            if(fragment_ != null)
            {
                fragment_.startActivityForResult(intent, i);
            } else
            {
                super.startForResult(i);
            }
        }

        public IntentBuilder_(Context context)
        {
            super(context, com.renbezo.b2b.activity.presell.PresellListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment)
        {
            // The fragment must already be attached, because its activity supplies the context for
            // the intent.
            super(fragment.getActivity(), com.renbezo.b2b.activity.presell.PresellListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment)
        {
            super(fragment.getActivity(), com.renbezo.b2b.activity.presell.PresellListActivity_.class);
            fragmentSupport_ = fragment;
        }
    }

}
