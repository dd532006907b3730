/*
 * Extends the search result screen with view binding, click routing and thread switching. onCreate
 * registers this object with its own OnViewChangedNotifier and sets the client wrapper before the
 * superclass runs. setContentView then fires the notifier, which calls onViewChanged to look up
 * each view field, attach click handlers and finally call afterViews. The UI-suffixed methods post
 * their superclass work to a main-looper Handler, while the fetch methods run their superclass
 * body on BackgroundExecutor. IntentBuilder_ builds the Intent that starts this class from a
 * Context or from either kind of fragment.
 */
package com.renbezo.b2b.activity.search;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbezo.b2b.bean.CarbrandList;
import com.renbezo.b2b.bean.PartsBrand;
import com.renbezo.b2b.bean.SearchResult;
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

public final class SearchResultActivity_
  extends SearchResultActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Notifier owned by this activity. Listeners registered during init_ land here, and each
   * setContentView overload fires it.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Bound to the main looper, so every Runnable posted from the UI-suffixed methods runs on the
   * main thread, whichever thread calls them.
   */
  private Handler handler_ = new Handler(Looper.getMainLooper());
  
  public void onCreate(Bundle savedInstanceState)
  {
    // The static notifier is swapped in so the registration inside init_ reaches this activity's
    // notifier rather than whichever one was active. The previous notifier is restored right after
    // super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    // Runs before super.onCreate so clientWrapper is already set if the superclass onCreate uses
    // it.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout here, after the notifier is restored, fires onViewChanged through the
    // overridden setContentView below.
    setContentView(R.layout.search_result);
  }
  
  private void init_(Bundle savedInstanceState)
  {
    // Registers this object with the notifier installed in onCreate, which is what later makes
    // onViewChanged run.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.clientWrapper = CjmB2BRestClientWrapper_.getInstance_(this);
  }
  
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Notifying only after the layout is in place lets onViewChanged find the views. The same
    // holds for the two overloads below.
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  /**
   * Each overload returns a builder whose Intent targets SearchResultActivity_. Call start or
   * startForResult on it to launch the screen.
   */
  public static SearchResultActivity_.IntentBuilder_ intent(Context context)
  {
    return new SearchResultActivity_.IntentBuilder_(context);
  }
  
  public static SearchResultActivity_.IntentBuilder_ intent(Fragment fragment)
  {
    return new SearchResultActivity_.IntentBuilder_(fragment);
  }
  
  public static SearchResultActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment)
  {
    return new SearchResultActivity_.IntentBuilder_(fragment);
  }
  
  public void onViewChanged(HasViews hasViews)
  {
    // An id missing from the layout leaves its field null. Every field is assigned regardless, but
    // listeners below are attached only where the lookup succeeded.
    this.dataNullLayout = ((LinearLayout)hasViews.findViewById(R.id.search_result_data_null));
    this.priceArrow = ((ImageView)hasViews.findViewById(R.id.search_result_price_sort_arrow));
    this.carsBrandFilter = ((CarsBrandFilter)hasViews.findViewById(R.id.carsBrandFilter));
    this.searchCriteriaLayout = ((LinearLayout)hasViews.findViewById(R.id.search_result_criteria_layout));
    this.priceSort = ((TextView)hasViews.findViewById(R.id.search_result_price_sort));
    this.pullRefreshListView = ((PullToRefreshListView)hasViews.findViewById(R.id.search_result_list));
    this.brandSearch = ((TextView)hasViews.findViewById(R.id.search_result_brand));
    this.brandSelectionSure = ((Button)hasViews.findViewById(R.id.search_result_brand_selection_sure));
    this.brandSelectionLayout = ((LinearLayout)hasViews.findViewById(R.id.search_result_brand_selection_layout));
    this.salesSort = ((TextView)hasViews.findViewById(R.id.search_result_salefirst));
    this.brandSelectionReset = ((Button)hasViews.findViewById(R.id.search_result_brand_selection_reset));
    this.brandSelectionGrid = ((MyGridView)hasViews.findViewById(R.id.search_result_brand_selection));
    this.searchKey = ((TextView)hasViews.findViewById(R.id.search_result_key));
    if (this.priceSort != null) {
      this.priceSort.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          SearchResultActivity_.this.priceSort();
        }
      });
    }
    // Views with no matching field are looked up into a reused local only to attach a click
    // handler.
    View view = hasViews.findViewById(R.id.search_result_brand_selection_close);
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          SearchResultActivity_.this.brandSelectionClose();
        }
      });
    }
    if (this.brandSelectionReset != null) {
      this.brandSelectionReset.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          SearchResultActivity_.this.brandSelectionReset();
        }
      });
    }
    if (this.searchKey != null) {
      this.searchKey.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          SearchResultActivity_.this.toSearchLayout();
        }
      });
    }
    view = hasViews.findViewById(R.id.search_result_car_brand_filter);
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          SearchResultActivity_.this.brandFilter();
        }
      });
    }
    if (this.salesSort != null) {
      this.salesSort.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          SearchResultActivity_.this.saleSort();
        }
      });
    }
    if (this.brandSelectionSure != null) {
      this.brandSelectionSure.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          SearchResultActivity_.this.brandSelectionSure();
        }
      });
    }
    view = hasViews.findViewById(R.id.iv_back);
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          SearchResultActivity_.this.back();
        }
      });
    }
    if (this.brandSearch != null) {
      this.brandSearch.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          SearchResultActivity_.this.brandList();
        }
      });
    }
    // Called last, so afterViews sees every field bound and every click handler attached.
    afterViews();
  }
  
  public void carsBrandUithread(final ListResultOther<CarbrandList> carBrandResult)
  {
    // Callable from any thread. The superclass body runs later on the main thread, so the caller
    // does not wait for it, and the argument is captured as a final for the Runnable.
    this.handler_.post(new Runnable()
    {
      public void run()
      {
        SearchResultActivity_.super.carsBrandUithread(carBrandResult);
      }
    });
  }
  
  public void searchListUi(final int action, final Result<SearchResult> result)
  {
    this.handler_.post(new Runnable()
    {
      public void run()
      {
        SearchResultActivity_.super.searchListUi(action, result);
      }
    });
  }
  
  public void exceptionDismissUi()
  {
    this.handler_.post(new Runnable()
    {
      public void run()
      {
        SearchResultActivity_.super.exceptionDismissUi();
      }
    });
  }
  
  public void showProgressDialogUi()
  {
    this.handler_.post(new Runnable()
    {
      public void run()
      {
        SearchResultActivity_.super.showProgressDialogUi();
      }
    });
  }
  
  public void partsBrandListUithread(final ListResultOther<PartsBrand> partsBrandResult)
  {
    this.handler_.post(new Runnable()
    {
      public void run()
      {
        SearchResultActivity_.super.partsBrandListUithread(partsBrandResult);
      }
    });
  }
  
  public void getCarsBrand()
  {
    // The superclass call runs off the caller's thread, and this method returns at once.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
    {
      public void execute()
      {
        try
        {
          SearchResultActivity_.super.getCarsBrand();
        }
        catch (Throwable e)
        {
          // Throwables are not swallowed. They are handed to the process-wide default uncaught
          // exception handler, with the executor thread as the source.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }
  
  /**
   * All fourteen arguments are captured as finals, so the background task sees the values as they
   * were at call time.
   */
  public void getSearchList(final int action, final String userId, final String keyVal, final String orgId, final String cjmCageId, final String productCageId, final String threeCageId, final String brandId, final String carBrandId, final String carSeriesId, final String carModelId, final int type, final int pageIndex, final String supplierId)
  {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
    {
      public void execute()
      {
        try
        {
          SearchResultActivity_.super.getSearchList(action, userId, keyVal, orgId, cjmCageId, productCageId, threeCageId, brandId, carBrandId, carSeriesId, carModelId, type, pageIndex, supplierId);
        }
        catch (Throwable e)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }
  
  public void getPartsBrandList(final String orgId, final String threeCateId)
  {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
    {
      public void execute()
      {
        try
        {
          SearchResultActivity_.super.getPartsBrandList(orgId, threeCateId);
        }
        catch (Throwable e)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }
  
  /**
   * Builds the launch Intent and remembers which fragment, if any, it was created from, so
   * startForResult can deliver the result to that fragment.
   */
  public static class IntentBuilder_
    extends ActivityIntentBuilder<SearchResultActivity_.IntentBuilder_>
  {
    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;
    
    public IntentBuilder_(Context context)
    {
      super(context, SearchResultActivity_.class);
    }
    
    public IntentBuilder_(Fragment fragment)
    {
      // The Intent is built against the fragment's host activity, so the fragment must already be
      // attached when the builder is made.
      super(fragment.getActivity(), SearchResultActivity_.class);
      this.fragment_ = fragment;
    }
    
    public IntentBuilder_(android.support.v4.app.Fragment fragment)
    {
      super(fragment.getActivity(), SearchResultActivity_.class);
      this.fragmentSupport_ = fragment;
    }
    
    /**
     * The support fragment is checked first, then the platform fragment, and a builder made from a
     * plain Context falls back to the base implementation. Starting through a fragment routes the
     * result to that fragment's onActivityResult.
     */
    public void startForResult(int requestCode)
    {
      if (this.fragmentSupport_ != null) {
        this.fragmentSupport_.startActivityForResult(this.intent, requestCode);
      } else if (this.fragment_ != null) {
        this.fragment_.startActivityForResult(this.intent, requestCode);
      } else {
        super.startForResult(requestCode);
      }
    }
  }
}
