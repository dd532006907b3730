package com.renbezo.b2b.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renbezo.b2b.bean.Home;
import com.renbezo.b2b.entity.Result;
import com.renbezo.b2b.rest.CjmB2BRestClientWrapper_;
import com.renbezo.core.pulltorefresh.library.PullToRefreshView;
import com.renbezo.core.views.ObservableScrollView;
import com.sydero.b2b.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeTemplate2Fragment_
  extends HomeTemplate2Fragment
  implements HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private Handler handler_ = new Handler(Looper.getMainLooper());
  private View contentView_;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View findViewById(int id) {
    return (contentView_ == null) ? null : contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.home_base_fragment, container, false);
    }
    return contentView_;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    clientWrapper = CjmB2BRestClientWrapper_.getInstance_(getActivity());
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    contentLayout = ((LinearLayout) hasViews.findViewById(R.id.home_fragment_content_layout));
    toTop = ((ImageView) hasViews.findViewById(R.id.home_fragment_to_top));
    toChatImg = ((ImageView) hasViews.findViewById(R.id.to_chat));
    searchLayout = ((LinearLayout) hasViews.findViewById(R.id.home_fragment_search_layout));
    homeBaseLayout = ((LinearLayout) hasViews.findViewById(R.id.home_base_fragment_layout));
    ll_search = ((LinearLayout) hasViews.findViewById(R.id.ll_search));
    pullToRefreshView = ((PullToRefreshView) hasViews.findViewById(R.id.home_fragment_pullToRefreshView));
    scrollView = ((ObservableScrollView) hasViews.findViewById(R.id.home_fragment_scrollView));
    if (toTop!= null) {
      toTop.setOnClickListener(new View.OnClickListener() {


        public void onClick(View view) {
          HomeTemplate2Fragment_.this.toTop();
        }

      }
      );
    }
    if (toChatImg!= null) {
      toChatImg.setOnClickListener(new View.OnClickListener() {


        public void onClick(View view) {
          HomeTemplate2Fragment_.this.toChat();
        }

      }
      );
    }
    afterViews();
  }

  @Override
  public void checkUnreadUi(final int hasUnread) {
    handler_.post(new Runnable() {


      public void run() {
        HomeTemplate2Fragment_.super.checkUnreadUi(hasUnread);
      }

    }
    );
  }

  @Override
  public void homeUi(final Result<Home> result) {
    handler_.post(new Runnable() {


      public void run() {
        HomeTemplate2Fragment_.super.homeUi(result);
      }

    }
    );
  }

  @Override
  public void exceptionDismissUi() {
    handler_.post(new Runnable() {


      public void run() {
        HomeTemplate2Fragment_.super.exceptionDismissUi();
      }

    }
    );
  }

  @Override
  public void showProgressDialogUi() {
    handler_.post(new Runnable() {


      public void run() {
        HomeTemplate2Fragment_.super.showProgressDialogUi();
      }

    }
    );
  }

  @Override
  public void checkUnread(final String sender) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      public void execute() {
        try {
          HomeTemplate2Fragment_.super.checkUnread(sender);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  @Override
  public void home(final String userId, final String orgId) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      public void execute() {
        try {
          HomeTemplate2Fragment_.super.home(userId, orgId);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  public static class FragmentBuilder_
      extends FragmentBuilder<FragmentBuilder_, HomeTemplate2Fragment> {


    @Override
    public HomeTemplate2Fragment build() {
      HomeTemplate2Fragment_ fragment_ = new HomeTemplate2Fragment_();
      fragment_.setArguments(args);
      return fragment_;
    }

  }

}
