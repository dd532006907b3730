/*
 * Stacks two pages vertically and slides between them: the first child, a ScrollView, sits above
 * the second, a ViewPagerIndicatorView whose pages hold a WebView and a ListView. Touch listeners
 * on those inner scrollers set canPullUp or canPullDown. On release, dispatchTouchEvent reads the
 * fling direction and distance and posts a Handler runnable that shifts moveLength 50px per tick
 * and requests layout. onLayout then offsets both children by moveLength. onMeasure must run
 * first, since it captures the children and the height used by every other method.
 */
package com.renbezo.b2b.views;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renbezo.core.views.ViewPagerIndicatorView;

/**
 * 无限滚动View
 */
public class ScrollLoadView extends RelativeLayout {


    VelocityTracker velocityTracker;
    /**
     * Direction codes stored in state and tested by the runnable; they are separate from
     * MotionEvent's action constants of the same names.
     */
    private final int ACTION_UP = 0;
    private final int ACTION_DOWN = 1;
    //0代表向上滑动，1代表向下滑动
    private int state = -1;

    private View topView;
    private View bottomView;
    /**
     * Pixels moved per runnable tick, so a 1000px-tall view switches pages in 20 ticks.
     */
    private final int moveSpeed = 50;
    private final long moveRefreshTime = 1;

    private  int currentViewIndex;
    //子界面的纵向偏移量
    private int moveLength;

    /**
     * The runnable moves only when the flag matching the current page and direction is set.
     */
    public boolean canPullUp;
    public boolean canPullDown;
    private WebView webView;
    private ListView listView;
    //规定手指按下和抬起的屏幕坐标
    private int startX = 0;
    private int startY = 0;
    private int endX = 0;
    private int endY = 0;


    /**
     * Scroll positions captured at ACTION_DOWN, so a gesture counts as "at the edge" only if it
     * also started there.
     */
    int locationScrollY = 0;
    int webViewScrollY = 0;
    int listViewScrollY = 0;

    private boolean istoTop;

    private int viewHeight;
    private int viewWidth;
    private TextView activityTime;
    /**
     * Guards the one-time setup in onMeasure, so viewHeight and viewWidth keep their first
     * measured values.
     */
    private boolean isMeasured;

    public ScrollLoadView(Context context) {
       super(context);
    }

    public ScrollLoadView(Context context, AttributeSet attrs) {
       super(context,attrs);
    }

    public ScrollLoadView(Context context, AttributeSet attrs,
                          int defStyle) {
       super(context,attrs,defStyle);
    }

    /**
     * Observes every event without consuming it; super is always called, so children still scroll
     * and receive taps.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) event.getX();
                startY = (int) event.getY();
                if (velocityTracker == null) {
                    velocityTracker = velocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                velocityTracker.addMovement(event);
                break;
            case MotionEvent.ACTION_UP:
                endX = (int) event.getX();
                endY = (int) event.getY();
                //先把本次up的事件记录上
                velocityTracker.addMovement(event);
                // With units of 2000ms, a negative Y velocity means the finger moved up, which
                // selects state 0 and reveals the bottom page.
                velocityTracker.computeCurrentVelocity(2000);
                float velocityY = velocityTracker.getYVelocity();
                if (velocityY != 0) {
                    if (velocityY < 0) {
                        this.state = 0;
                    } else {
                        this.state = 1;
                    }

                    // Needs more than 200px of vertical travel and under 1000px of horizontal
                    // travel. E.g. dx 300, dy 250 starts the slide, while dy 150 does not.
                    if (Math.abs((endX - startX)) < 1000 && Math.abs((endY - startY)) > 200) {
                        handler.post(runnable);
                    }
                    // Cleanup happens only when the velocity was nonzero; otherwise the tracker is
                    // kept and cleared on the next ACTION_DOWN.
                    if(velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    //重置各个数据
                    startX = 0;
                    endX = 0;
                    startY = 0;
                    endY = 0;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.addMovement(event);
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    Handler handler = new Handler();
    //移动的线程
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (canPullUp && currentViewIndex == 0 && state == ACTION_UP) {
                moveLength -= moveSpeed;
                handler.postDelayed(runnable, moveRefreshTime);
                if (moveLength <= -viewHeight) {
                    moveLength = -viewHeight;
                    currentViewIndex = 1;
                    // The repost is queued before this check, so removeCallbacks cancels the tick
                    // that was just scheduled.
                    handler.removeCallbacks(runnable);
                }
            } else if (canPullDown && currentViewIndex == 1 && state == ACTION_DOWN) {
                moveLength += moveSpeed;
                handler.postDelayed(runnable, moveRefreshTime);
                if (moveLength >= 0) {
                    moveLength = 0;
                    currentViewIndex = 0;
                    handler.removeCallbacks(runnable);
                }
            }
            // 重新布局
            requestLayout();
        }
    };

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // E.g. moveLength -1000 in a 1000px view places the top page at -1000..0 and the bottom
        // page at 0..1000.
        topView.layout(0, moveLength, viewWidth, viewHeight+moveLength);
        // The bottom page starts right below the top page's measured height, so the two move
        // together.
        bottomView.layout(0, topView.getMeasuredHeight()+moveLength, viewWidth, topView.getMeasuredHeight()+moveLength+bottomView.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Requires at least two children: a ScrollView first, then a ViewPagerIndicatorView whose
        // first two pager pages are LinearLayouts holding a WebView and a ListView. Any other
        // structure fails these casts.
        if (!isMeasured) {
            isMeasured = true;
            viewHeight = getMeasuredHeight();
            viewWidth = getMeasuredWidth();
            topView = getChildAt(0);
            bottomView = getChildAt(1);
            // 给顶部子界面的内容区域添加监听器
            topView.setOnTouchListener(new View.OnTouchListener() {
                @Override public boolean onTouch(View v, MotionEvent event) {
                    ScrollView sv = (ScrollView) v;
                    // 用locationScrollY记录一下每次触屏时的位置
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ScrollLoadView.this.locationScrollY = sv.getScrollY();
                    }
                    // 如果整体布局滚动到底
                    if (event.getAction() == MotionEvent.ACTION_UP && ScrollLoadView.this.getScrollY()
                        + ScrollLoadView.this.getHeight() >= ScrollLoadView.this.computeVerticalScrollRange()) {
                        //内部ScrollView滚动到底且当前为顶部子界面时才允许上拉
                        if (!((sv.getChildAt(0).getMeasuredHeight() < sv.getMeasuredHeight() ||
                            sv.getScrollY() >= sv.getChildAt(0).getMeasuredHeight() - sv.getMeasuredHeight())
                            && currentViewIndex == 0)) {
                            ScrollLoadView.this.canPullUp = false;
                        } else {
                            ScrollLoadView.this.canPullUp = true;
                        }
                    }
                    // Returning false lets the ScrollView keep handling its own scrolling.
                    return false;
                }
            });
            // 给底部子界面的内容区域添加监听器
            ViewPagerIndicatorView indicatorView = (ViewPagerIndicatorView) bottomView;
            ViewPager viewPager = indicatorView.getViewPager();
            webView = (WebView) ((LinearLayout) viewPager.getChildAt(0)).getChildAt(0);
            webView.setOnTouchListener(new View.OnTouchListener() {
                @Override public boolean onTouch(View v, MotionEvent event) {
                    WebView sv = (WebView) v;
                    // 用webViewScrollY记录一下每次触屏时的位置
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ScrollLoadView.this.webViewScrollY = sv.getScrollY();
                    }
                    // 如果有webView的子界面没有内容，因此只是标签的话上下两个子界面IOS一样放在一个滚动条的里面，同时滚动！因此底部子界面必须内容充实
                    if (sv.getScrollY() == 0 && ScrollLoadView.this.currentViewIndex == 1 && ScrollLoadView.this.webViewScrollY == 0) {
                        ScrollLoadView.this.canPullDown = true;
                    } else {
                        ScrollLoadView.this.canPullDown = false;
                    }
                    return false;
                }
            });
            listView = (ListView) ((LinearLayout) viewPager
                    .getChildAt(1)).getChildAt(0);

            // Shares canPullDown with the WebView listener, so whichever inner view was touched
            // last decides it.
            listView.setOnTouchListener(new View.OnTouchListener() {
                @Override public boolean onTouch(View v, MotionEvent event) {
                    ListView sv = (ListView) v;
                    // 用listViewScrollY记录一下每次触屏时的位置
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ScrollLoadView.this.listViewScrollY = getListScrollY(sv);
                    }
                    // 列表在顶部且当前为底部子界面时才允许下拉
                    if (getListScrollY(sv) == 0 && ScrollLoadView.this.currentViewIndex == 1 && ScrollLoadView.this.listViewScrollY == 0) {
                        ScrollLoadView.this.canPullDown = true;
                    } else {
                        ScrollLoadView.this.canPullDown = false;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Estimates the offset by assuming every row is as tall as the first visible one. E.g.
     * firstPos 3, height 100, top -40 gives 40 + 300 = 340; an empty list gives 0.
     */
    public int getListScrollY(ListView listView) {
        View c = listView.getChildAt(0); //this is the first visible row
        int scrollY = 0;
        if(c != null){
            int firstPos = listView.getFirstVisiblePosition();
            int top = c.getTop();
            scrollY = -top + firstPos * c.getHeight() ;
        }
        return scrollY;
    }


    // 翻到底部子界面
    public void flip() {
        canPullUp = true;
        currentViewIndex = 0;
        state = ACTION_UP;
        handler.post(runnable);
    }

    public void scrollToTop() {
        // On the bottom page, it resets both inner scrollers to their tops, slides back up and
        // scrolls the top page to its start. Otherwise it only scrolls the top page.
        if (currentViewIndex == 1) {
            ScrollLoadView.this.canPullDown = true;
            ScrollLoadView.this.currentViewIndex = 1;
            ScrollLoadView.this.state = ACTION_DOWN;
            webView.scrollTo(0, 0);
            listView.setSelection(0);
            handler.post(runnable);
            ((ScrollView)topView).smoothScrollTo(0,0);
            locationScrollY = 0;
            startX = 0;
            endX = 0;
            startY = 0;
            endY = 0;
        } else {
            ((ScrollView)topView).smoothScrollTo(0,0);
        }
    }
}
