/*
 * Shows one product's detail page. On startup it reads the "comId" extra, builds a two-tab pager
 * (web description and parameter list), and fetches the product details on a background thread. A
 * UI-thread callback then fills in the images, name, prices, buyer comment, coupons and promotion
 * rows. The fetched Result is kept in a field that the click handlers read to open the chat,
 * comment, coupon-list, spec-selection and combination-package screens. The spec screen replies
 * through onActivityResult, which reprices the page and rebuilds the promotion rows for the chosen
 * spec.
 */
package com.renbezo.b2b.activity.goods;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.renbezo.b2b.activity.B2BBaseActivity;
import com.renbezo.b2b.activity.chat.ChatActivity_;
import com.renbezo.b2b.activity.coupon.CouponListActivity_;
import com.renbezo.b2b.activity.promotion.SalesPromotionListActivity_;
import com.renbezo.b2b.adapter.IndicatorProductAdapter;
import com.renbezo.b2b.application.B2BApplication;
import com.renbezo.b2b.bean.ComCouponInfo;
import com.renbezo.b2b.bean.ComProperty;
import com.renbezo.b2b.bean.ComSpecModel;
import com.renbezo.b2b.bean.Comment;
import com.renbezo.b2b.bean.Commodity;
import com.renbezo.b2b.bean.DiscountContent;
import com.renbezo.b2b.bean.FavoriteResult;
import com.renbezo.b2b.bean.GoodsDetail;
import com.renbezo.b2b.bean.ItemList;
import com.renbezo.b2b.bean.SpecificationModel;
import com.renbezo.b2b.bean.ZhtcItem;
import com.renbezo.b2b.entity.Result;
import com.renbezo.b2b.rest.CjmB2BRestClientWrapper;
import com.renbezo.b2b.utils.HtmlAdapter;
import com.renbezo.b2b.utils.PriceFormatUtil;
import com.renbezo.b2b.utils.StringUtils;
import com.renbezo.b2b.view.ad.AdDetail;
import com.renbezo.b2b.view.ad.AdLoopView;
import com.renbezo.b2b.views.ScrollLoadView;
import com.renbezo.core.views.TabIndicatorView;
import com.renbezo.core.views.ViewPagerIndicatorView;
import com.sydero.b2b.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

/**
 * 商品详情页
 *
 */
@EActivity(R.layout.goods_detail)
public class GoodsDetailActivity extends B2BBaseActivity implements ViewPager.OnPageChangeListener,
        TabIndicatorView.OnIndicateChangeListener {
    @ViewById(R.id.goods_detail_loop_view)
    AdLoopView loopView; // 广告
    @ViewById(R.id.goods_detail_name)
    TextView goodName; // 商品名
    @ViewById(R.id.goods_detail_preferential_price)
    TextView preferentialPrice; // 组合套装优惠价格
    @ViewById(R.id.goods_detail_wholesale_price)
    TextView wholesalePrice; // 商品零售价
    @ViewById(R.id.goods_detail_market_prices)
    TextView marketPrices; // 商品市场价
    @ViewById(R.id.goods_detail_place)
    TextView place; // 原产地
    @ViewById(R.id.goods_detail_freight)
    TextView freight; // 运费
    @ViewById(R.id.goods_detail_monthly_sales)
    TextView monthlySales; // 月销量
    /**
     * Shown together with perferentialZoneLine by whichever of showCoupon, showPromotionLayout or
     * showCombinationPackage first has something to display. Its visibility is also how
     * showCombinationPackage decides whether preferentialSuitLine is needed.
     */
    @ViewById(R.id.goods_detail_preferential_zone_layout)
    LinearLayout perferentialZoneLayout;
    @ViewById(R.id.goods_detail_preferential_zone_line)
    View perferentialZoneLine;

    @ViewById(R.id.goods_detail_coupon_layout)
    LinearLayout couponLayout; // 优惠卷布局
    /**
     * showCoupon appends at most four coupon chips here.
     */
    @ViewById(R.id.goods_detail_coupon_container_layout)
    LinearLayout couponContainerLayout;
    @ViewById(R.id.goods_detail_coupon_line)
    View couponLine;

    @ViewById(R.id.goods_detail_sales_promotion_layout)
    LinearLayout salesPromotionLayout; // 商品促销布局
    /**
     * Holds the rows added by showMBY, showMZ and showSDJ. Each child must contain the
     * sale_promotion_item_title and sale_promotion_item_content TextViews, because the promotion
     * click listener reads them back. onActivityResult empties it before rebuilding.
     */
    @ViewById(R.id.goods_detail_sales_promotion_content_layout)
    LinearLayout salesPromotionContentLayout;

    /**
     * flip() and toTop() both delegate to this view.
     */
    @ViewById(R.id.scroll_load_view)
    ScrollLoadView scrollLoadView;

    @ViewById(R.id.goods_detail_wholesale_price_layout)
    LinearLayout wholesalePriceLayout;// 普通零售商品价格布局

    @ViewById(R.id.goods_detail_preferential_suit_layout)
    LinearLayout preferentialSuitLayout; // 组合套装布局
    @ViewById(R.id.goods_detail_preferential_suit_layout_line)
    View preferentialSuitLine;

    @ViewById(R.id.goods_detail_comment_user_icon)
    ImageView commentUserIcon; // 买家用户头像
    @ViewById(R.id.goods_detail_comment_title)
    TextView commentTitle; // 买家评价标题
    @ViewById(R.id.goods_detail_comment_model)
    TextView commentModel; // 评价型号
    @ViewById(R.id.goods_detail_comment_content)
    TextView commentContent; // 评价内容
    @ViewById(R.id.goods_detail_comment_nick)
    TextView commentNick; // 买家昵称
    @ViewById(R.id.goods_detail_comment_time)
    TextView commentTime; // 评价时间
    @ViewById(R.id.goods_detail_comment_sales_number)
    TextView salesNumber; // 销售量
    @ViewById(R.id.goods_detail_comment_supplier)
    TextView supplierName; // 供应商
    @ViewById(R.id.goods_detail_collect_icon)
    ImageView collectIcon; // 是否收藏
    @ViewById(R.id.goods_detail_collect_text)
    TextView collectText; // 是否收藏文本

    @ViewById(R.id.goods_detail_comment_content_empty_layout)
    LinearLayout commentEmptyContent; // 评论内容为空
    @ViewById(R.id.goods_detial_specification_model_text)
    TextView specificationModelText;// 规格型号

    @ViewById(R.id.goods_detail_comment_layout)
    LinearLayout commentLayout; // 如果有评论，显示评论内容
    @ViewById(R.id.goods_detail_comment_line)
    View commentLine;

    @ViewById(R.id.viewpager_indicator_view)
    ViewPagerIndicatorView viewPagerIndicatorView;

    @ViewById(R.id.title_back)
    ImageView title_back;
    @ViewById(R.id.title_text)
    TextView title_text;

    @ViewById(R.id.goods_detail_scroll_view)
    ScrollView scrollView; // 嵌套的滚动View

    /**
     * Hidden by initCommodity when the commodity's limitFlag is "1".
     */
    @ViewById(R.id.goods_detail_price_layout)
    RelativeLayout priceLayout;// 商品价格布局

    /**
     * Starts as the "comId" intent extra and is replaced by the commodity's own id once details
     * load. collect() uses whichever value is current.
     */
    private String comId;
    /**
     * Mirrors the favorite state. initCommodity sets it from isFavorite, and after that only a
     * successful add or cancel response changes it.
     */
    private boolean isCollect = false;

    /**
     * Taken from viewPagerIndicatorView in afterViews. onTabChanged and onPageSelected keep the
     * tab strip and the pager on the same index.
     */
    private ViewPager viewPager;
    private TabIndicatorView tabIndicatorView;
    private ListView listView;
    /**
     * Shows the product description, either as a loaded URL or as wrapped HTML (see
     * initCommodity).
     */
    private WebView webView;

    private LayoutInflater inflater;
    /**
     * Inflated in initViewPagerIndicatorView. The webview and list are looked up inside these two
     * layouts, so the inflation has to happen first.
     */
    private LinearLayout productDetailLayout;
    private LinearLayout productParamLayout;

    // 规格型号
    private SpecificationModel specificationModel;

    /**
     * Injected by AndroidAnnotations. Every network call here goes through it and passes
     * getField().
     */
    @Bean
    CjmB2BRestClientWrapper clientWrapper;
    /**
     * Last goods-detail response. getGoodsDetials writes it on a background thread; click handlers
     * and onActivityResult read it. It stays null until the first call returns, which is why each
     * handler checks it before use.
     */
    Result<GoodsDetail> result;

    /**
     * Opens buyer comments for the loaded commodity's id, but only after a response with code 0.
     */
    @Click(R.id.goods_detail_more_comment)
    void moreComment(){
        if(result != null  && result.getCode() == 0){
            BuyerCommentActivity_.intent(this)
                    .extra("comId",result.getResult().getCommodity().getComId()).start();
        }
    }

    @Click(R.id.goods_detail_flip)
    void flip(){
        scrollLoadView.flip();
    }

    /**
     * Sends the supplier's id as "receiver" and its name as "title", so the chat is addressed to
     * the supplier.
     */
    @Click(R.id.goods_detail_customer_service)
    void toCustomerService(){
        if(result != null  && result.getCode() == 0){
            Intent src = new Intent();
            src.putExtra("receiver",result.getResult().getCommodity().getSupplierId());
            src.putExtra("title",result.getResult().getCommodity().getSupplier());
            ChatActivity_.intent(this).extras(src).start();
        }
    }

    /**
     * 返回顶部
     */
    @Click(R.id.goods_detail_to_top)
    void toTop(){
        scrollLoadView.scrollToTop();
    }

    /**
     * Packs the spec list, the commodity and the current selection for
     * SelectSpecificationModelActivity_, then starts it with request code 0, which
     * onActivityResult matches. The from value tells that screen which control opened it: 0 for
     * the spec row, 1 for buy now, 2 for add to cart. Extras whose source is null or empty are
     * left out instead of being sent.
     */
    private void toSpecModelActivity(int from){
        if (result != null && result.getCode() == 0){
            // This checks for null and for code 0 before reading getResult().
            Intent data = new Intent();

            List<ComSpecModel> comSpecModels = result.getResult().getComSpecmodelList();
            if(comSpecModels != null && comSpecModels.size() > 0){
                // The cast selects the Serializable overload of putExtra. The runtime list must
                // actually be serializable, or the cast throws.
                data.putExtra("comSpecModels", (Serializable)comSpecModels);
            }

            Commodity commodity = result.getResult().getCommodity();
            if(commodity != null){
                data.putExtra("commodity", commodity);
            }

            if(specificationModel != null){
                data.putExtra("specificationModel", specificationModel);
            }

            data.putExtra("from",from);

            SelectSpecificationModelActivity_.intent(this).extras(data).startForResult(0);
        }
    }

    /**
     * 选择型号
     */
    @Click(R.id.goods_detial_specification_model_layout)
    void specificationModel() {
        // canBuy is still true before details arrive. In that case toSpecModelActivity does
        // nothing, because result is still null.
        if( canBuy){
            toSpecModelActivity(0);
        }else{
            Toast.makeText(this,"此商品无法购买",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 优惠券
     */
    @Click(R.id.goods_detail_coupon_layout)
    void toCouponLayout() {
        // Opens only when the loaded detail has at least one coupon. Request code 1 lets
        // onActivityResult store the list the coupon screen hands back.
        if (result != null && result.getResult() != null
                && result.getResult().getCouponInfoList() != null
                && result.getResult().getCouponInfoList().size() > 0) {
            CouponListActivity_.intent(this)
                    .extra("couponInfoList",
                            (Serializable) result.getResult().getCouponInfoList())
                    .startForResult(1);

        }
    }

    @Click(R.id.goods_detail_sales_promotion_layout)
    void toSalsePromotion() {
    }

    /**
     * Same purchase gate as the spec row, but opens the selection screen with from = 2.
     */
    @Click(R.id.goods_detail_add_cart)
    void addCartClick() {
        if( canBuy){
            toSpecModelActivity(2);
        }else{
            Toast.makeText(this,"此商品无法购买",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs off the main thread. It posts the progress dialog, calls the cart service with the
     * chosen spec id and quantity, and hands the reply to addCartUI. Any exception only closes the
     * dialog; no message is shown.
     */
    @Background
    void addCart(String userId, String comId, String specModelId, int num) {
        try {
            showProgressDialogUi();
            Result cartResult = clientWrapper.addCart(userId, comId, specModelId, num, getField());
            addCartUI(cartResult);
        } catch (JSONException e) {
            exceptionDismissUi();
            e.printStackTrace();
        } catch (Exception e) {
            exceptionDismissUi();
            e.printStackTrace();
        }
    }

    /**
     * Shows a success toast on code 0, otherwise the server's message. The finally block closes
     * the dialog on both branches, even if reading the result throws.
     */
    @UiThread
    void addCartUI(Result cartResult) {
        try {
            if (cartResult.getCode() == 0) {
                Toast.makeText(GoodsDetailActivity.this, "添加购物车成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(GoodsDetailActivity.this,cartResult.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } finally {
            dismiss();
        }
    }

    /**
     * 立即购买
     */
    @Click(R.id.goods_detail_buy_now)
    void buyNowClick() {
        if( canBuy){
            toSpecModelActivity(1);
        }else{
            Toast.makeText(this,"此商品无法购买",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Order matters here. The pager pages are inflated before initProductDetail and
     * initProductParam look inside them. b2bApplication is set before initComment needs its image
     * options. The fetch starts last, so every view is ready when goodsDetailsUi runs. The user id
     * comes from shared preferences under "USER_ID".
     */
    @AfterViews
    void afterViews() {
        comId = getIntent().getStringExtra("comId");
        initTitle();
        b2bApplication = (B2BApplication) getApplication();
        viewPager = viewPagerIndicatorView.getViewPager();
        tabIndicatorView = viewPagerIndicatorView.getTabIndicatorView();
        // Listeners go both ways: page swipes move the tab, and tab taps move the page.
        viewPager.setOnPageChangeListener(this);
        tabIndicatorView.setOnIndicateChangeListener(this);
        initViewPagerIndicatorView();
        initProductDetail();
        initProductParam();
        getGoodsDetials(sharedPreference.getString("USER_ID"),comId);
    }

    private void initTitle() {
        title_back.setVisibility(View.VISIBLE);
        title_text.setText("商品详情");
    }

    /**
     * 收藏
     */
    @Click(R.id.goods_detail_collect_layout)
    void collect() {
        // Adds or removes the favorite depending on isCollect. Nothing happens if
        // StringUtils.isNotNull rejects comId. isCollect itself is only updated later, in the UI
        // callbacks.
        if(StringUtils.isNotNull(comId)){
            if (!isCollect) {
                addFavorite(sharedPreference.getString("USER_ID"), comId);
            } else {
                cancelFavorite(sharedPreference.getString("USER_ID"), comId);
            }
        }
    }

    /**
     * 返回
     */
    @Click(R.id.title_back)
    void back() {
        finish();
    }

    /**
     * Titles and views are paired by index, so tab 0 is the description and tab 1 is the parameter
     * list. Both layouts are inflated without a parent, and setupLayout places them.
     */
    private void initViewPagerIndicatorView() {
        inflater = LayoutInflater.from(GoodsDetailActivity.this);
        productDetailLayout = (LinearLayout) inflater.inflate(
                R.layout.tab_indicator_product_detail, null);
        productParamLayout = (LinearLayout) inflater.inflate(R.layout.tab_indicator_product_param,
                null);
        final List<String> titleList = new ArrayList<String>();
        List<View> viewList = new ArrayList<View>();
        titleList.add("商品详情");
        titleList.add("商品参数");
        viewList.add(productDetailLayout);
        viewList.add(productParamLayout);
        viewPagerIndicatorView.setupLayout(titleList, viewList);
    }

    private void initProductDetail() {
        webView = (WebView) productDetailLayout
                .findViewById(R.id.tab_indicator_product_detail_webview);
        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        WebSettings webSettings = webView.getSettings();
        // 支持javascript
        webSettings.setJavaScriptEnabled(true);
        // 设置可以支持缩放
        webSettings.setSupportZoom(true);
        // 不显示缩放工具
        webSettings.setBuiltInZoomControls(false);
        // 扩大比例的缩放
        webSettings.setUseWideViewPort(true);
        // 自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Used together with setUseWideViewPort, so a wide page opens zoomed out to fit the screen
        // width.
        webSettings.setLoadWithOverviewMode(true);
    }

    /**
     * 商品参数
     */
    private void initProductParam() {
        listView = (ListView) productParamLayout.findViewById(R.id.tab_indicator_product_param_list);
        listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
    }

    /**
     * Same pattern as addCart: dialog on, service call, result to the UI method, and on any
     * exception only the dialog is closed.
     */
    @Background
    void addFavorite(String userId, String comId) {
        try {
            showProgressDialogUi();
            Result<FavoriteResult> result = clientWrapper.addFavorite(userId, comId, getField());
            addFavoriteUi(result);
        } catch (JSONException e) {
            exceptionDismissUi();
            e.printStackTrace();
        } catch (Exception e) {
            exceptionDismissUi();
            e.printStackTrace();
        }
    }

    @Background
    void cancelFavorite(String userId, String comId) {
        try {
            showProgressDialogUi();
            Result<FavoriteResult> result = clientWrapper.cancelFavorite(userId, comId, getField());
            cancelFavoriteUi(result);
        } catch (JSONException e) {
            exceptionDismissUi();
            e.printStackTrace();
        } catch (Exception e) {
            exceptionDismissUi();
            e.printStackTrace();
        }
    }

    /**
     * Only a code-0 reply sets isCollect and switches the icon and label. On failure the state is
     * left alone, so the next tap tries to add again.
     */
    @UiThread
    void addFavoriteUi(Result result) {
        try {
            if (result.getCode() == 0) {
                isCollect = true;
                collectIcon.setImageResource(R.mipmap.collect_yes);
                collectText.setText("已收藏");
                Toast.makeText(GoodsDetailActivity.this, "收藏成功", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(GoodsDetailActivity.this, result.getMessage(), Toast.LENGTH_LONG)
                        .show();
            }
        } finally {
            dismiss();
        }
    }

    /**
     * Mirror of addFavoriteUi. Only code 0 clears isCollect and restores the "收藏" icon and text.
     */
    @UiThread
    void cancelFavoriteUi(Result<FavoriteResult> result) {
        try {
            if (result.getCode() == 0) {
                isCollect = false;
                collectIcon.setImageResource(R.mipmap.collect_no);
                collectText.setText("收藏");
                Toast.makeText(GoodsDetailActivity.this, "已取消收藏", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(GoodsDetailActivity.this, result.getMessage(), Toast.LENGTH_LONG)
                        .show();
            }
        } finally {
            dismiss();
        }
    }

    /**
     * Stores the response in the shared field before the UI callback runs. If the call throws, the
     * field keeps its old value (null on the first load) and the handlers that test it stay
     * inactive.
     */
    @Background
    void getGoodsDetials(String userId, String comId) {
        try {
            showProgressDialogUi();
            result = clientWrapper.getGoodsDetail(userId, comId, getField());
            goodsDetailsUi(result);
        } catch (JSONException e) {
            exceptionDismissUi();
            e.printStackTrace();
        } catch (Exception e) {
            exceptionDismissUi();
            e.printStackTrace();
        }
    }

    /**
     * The parameter is the same object getGoodsDetials stored in the field. initCommodity runs
     * first because it builds the specificationModel that the combination-package listener reads.
     * Coupons and free shipping run before the combination package, so the zone layout may already
     * be visible, which changes which divider showCombinationPackage turns on.
     */
    @UiThread
    void goodsDetailsUi(Result<GoodsDetail> result) {
        try {
            if (result.getCode() == 0) {
                GoodsDetail goodsDetail = result.getResult();
                // 准备数据
                initCommodity(goodsDetail.getCommodity(), goodsDetail.getComSpecmodelList(),
                        goodsDetail.getIsFavorite());
                // 商品参数
                initGoodsParams(goodsDetail.getComPropertyList());


                // 买家评论
                if (goodsDetail.getComment() != null) {
                    initComment(goodsDetail.getComment());
                } else {
                    setEmptyComment();
                }

                // 优惠券
                showCoupon(goodsDetail);

                // 满包邮
                if (goodsDetail != null
                        && goodsDetail.getComSpecmodelList() != null) {
                    // Free shipping and the combination package are both built from spec 0, which
                    // matches the default selection position 0 set in initCommodity.
                    List<ComSpecModel> comSpecModels = goodsDetail.getComSpecmodelList();
                    if( comSpecModels.size() > 0){
                        ComSpecModel comSpecModel = goodsDetail.getComSpecmodelList().get(0);
                        if (!showMBY(goodsDetail, comSpecModel)) {
                        }
                    }

                    showCombinationPackage(goodsDetail.getComSpecmodelList().get(0));
                }

                // 满赠
                showMZ(goodsDetail);
                // 首单减
                showSDJ(goodsDetail);

            } else {
                Toast.makeText(GoodsDetailActivity.this, result.getMessage(), Toast.LENGTH_LONG)
                        .show();
            }
        } finally {
            dismiss();
        }
    }

    /**
     * Shows the combination-package row when the spec has combo items, otherwise hides the row and
     * its divider. If the zone layout was still hidden, it is opened with its own divider.
     * Otherwise only preferentialSuitLine is shown, to separate this row from sections above it.
     */
    private void showCombinationPackage(final ComSpecModel comSpecModel) {
        if(comSpecModel != null
                && comSpecModel.getZhtcItemList() != null
                && comSpecModel.getZhtcItemList().size() > 0
                ){

            if(perferentialZoneLayout.getVisibility() == View.GONE){
                perferentialZoneLayout.setVisibility(View.VISIBLE);
                perferentialZoneLine.setVisibility(View.VISIBLE);
            }else{ // 此时已经显示了 perferentialZoneLayout
                preferentialSuitLine.setVisibility(View.VISIBLE);
            }

            preferentialSuitLayout.setVisibility(View.VISIBLE);

            // Total saving is the sum over items of priceBefore minus priceAfter, computed in
            // BigDecimal. For example, items 10.00→8.00 and 5.50→5.00 give 2.00 + 0.50 = 2.50
            // before formatting.
            BigDecimal totalSaveBigDecimal = new BigDecimal(0);
            List<ZhtcItem> zhtcItems = comSpecModel.getZhtcItemList();
            for (ZhtcItem zhtcItem:zhtcItems) {
                totalSaveBigDecimal = totalSaveBigDecimal.add(zhtcItem.getPriceBefore().subtract(zhtcItem.getPriceAfter()));
            }
            preferentialPrice.setText("最高省"+ PriceFormatUtil.keepTwoDecimal(totalSaveBigDecimal) +"元");
            // Values are read when the row is clicked, so the model name reflects the latest
            // selection from onActivityResult. The quantity is always sent as 1.
            preferentialSuitLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent src = new Intent();
                    src.putExtra("goodsName",goodName.getText().toString());
                    src.putExtra("goodsPrice", comSpecModel.getZhtcRetailPrice());
                    src.putExtra("goodsModle",specificationModel.getModelName());
                    src.putExtra("zhtcItemList",(Serializable)comSpecModel.getZhtcItemList());
                    src.putExtra("goodsImg",comSpecModel.getImage());
                    src.putExtra("goodsCount",1);
                    src.putExtra("supplierId",result.getResult().getCommodity().getSupplierId());
                    src.putExtra("zhtcActld",comSpecModel.getZhtcActId());
                    src.putExtra("goodsId",result.getResult().getCommodity().getComId());
                    src.putExtra("goodsModleId",comSpecModel.getSpecModelId());
                    PreferentialSuitActivity_.intent(GoodsDetailActivity.this).extras(src).start();
                }
            });
        }else{
            preferentialSuitLine.setVisibility(View.GONE);
            preferentialSuitLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 优惠券
     *
     * @param goodsDetail
     */
    private void showCoupon(GoodsDetail goodsDetail) {
        // Adds one chip per coupon showing its reduce amount. The first chip uses default params,
        // and later chips get a 20-pixel left margin to space them out.
        if (goodsDetail.getCouponInfoList() != null && goodsDetail.getCouponInfoList().size() > 0) {

            if(perferentialZoneLayout.getVisibility() == View.GONE){
                perferentialZoneLayout.setVisibility(View.VISIBLE);
                perferentialZoneLine.setVisibility(View.VISIBLE);
            }



            couponLayout.setVisibility(View.VISIBLE);
            couponLine.setVisibility(View.VISIBLE);
            android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(20, 0, 0, 0);
            for (int i = 0; i < goodsDetail.getCouponInfoList().size(); i++) {
                ComCouponInfo comCouponInfo = goodsDetail.getCouponInfoList().get(i);
                if (i == 0) {
                    couponContainerLayout.addView(createCouponContent(PriceFormatUtil
                            .keepTwoDecimal(comCouponInfo.getReduceAmount())
                            + "元优惠卷"));
                } else {
                    couponContainerLayout.addView(createCouponContent(PriceFormatUtil
                            .keepTwoDecimal(comCouponInfo.getReduceAmount())
                            + "元优惠卷"), layoutParams);
                }
                // The check runs after the add, so indices 0 through 3 are shown and the loop
                // stops. For example, six coupons produce four chips.
                if (i > 2) {
                    break;
                }
            }
        }
    }

    /**
     * 多买多送
     *
     * @param goodsDetail
     */
    private void showMZ(final GoodsDetail goodsDetail) {
        // Only the last entry's threshold is shown. For thresholds 100, 200 and 500, the row shows
        // 500's. The full list is still passed on when the promotion row is clicked.
        if (goodsDetail.getItemList() != null && goodsDetail.getItemList().size() > 0) {
            showPromotionLayout(goodsDetail);

            if (goodsDetail.getItemList() != null && goodsDetail.getItemList().size() > 0) {
                List<ItemList> itemList = goodsDetail.getItemList();
                ItemList item = itemList.get(itemList.size() - 1);
                // 添加到满赠显示位置
                salesPromotionContentLayout.addView(createSalePromotionContent("满赠", "满"
                        + PriceFormatUtil.keepTwoDecimal(item.getThresholds()) + "元送赠品"));
            }
        }
    }

    /**
     * Called by every promotion renderer. Repeated calls just keep the section visible and replace
     * its click listener with an equivalent one.
     */
    private void showPromotionLayout(final GoodsDetail goodsDetail) {

        if(perferentialZoneLayout.getVisibility() == View.GONE){
            perferentialZoneLayout.setVisibility(View.VISIBLE);
            perferentialZoneLine.setVisibility(View.VISIBLE);
        }


        salesPromotionLayout.setVisibility(View.VISIBLE);
        salesPromotionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent src = new Intent();
                src.putExtra("itemList", (Serializable) goodsDetail.getItemList());

                // Rebuilds the list from the rows currently on screen. The list screen therefore
                // shows exactly what showMBY, showMZ and showSDJ last added.
                List<DiscountContent> contents = new ArrayList<DiscountContent>();
                for (int i = 0; i < salesPromotionContentLayout.getChildCount(); i++) {
                    LinearLayout linearLayout = (LinearLayout) salesPromotionContentLayout.getChildAt(i);
                    TextView itemTitle = (TextView) linearLayout.findViewById(R.id.sale_promotion_item_title);
                    TextView itemContent = (TextView) linearLayout.findViewById(R.id.sale_promotion_item_content);

                    DiscountContent discountContent = new DiscountContent();
                    discountContent.setTitle(itemTitle.getText().toString());
                    discountContent.setContent(itemContent.getText().toString());
                    contents.add(discountContent);
                }

                src.putExtra("contents", (Serializable) contents);
                SalesPromotionListActivity_.intent(GoodsDetailActivity.this).extras(src).start();

            }
        });
    }

    /**
     * 满包邮
     *
     * @param goodsDetail
     * @param comSpecModel
     * @return
     */
    private boolean showMBY(final GoodsDetail goodsDetail, ComSpecModel comSpecModel) {
        // Rule "1" gives an amount threshold (满99元包邮 for 99). Rule "2" gives a piece count
        // (满99件包邮). Any other value, including null, adds no row and returns false. The threshold
        // is concatenated as-is, without keepTwoDecimal.
        boolean isMby = false;
        if (comSpecModel != null && !"0".equals(comSpecModel.getYhRule())) {

            if ("1".equals(comSpecModel.getYhRule())) {
                isMby = true;
                showPromotionLayout(goodsDetail);
                salesPromotionContentLayout.addView(createSalePromotionContent("满包邮", "满"
                        + comSpecModel.getThreshold() + "元包邮"));

            } else if ("2".equals(comSpecModel.getYhRule())) {
                isMby = true;
                showPromotionLayout(goodsDetail);
                salesPromotionContentLayout.addView(createSalePromotionContent("满包邮", "满"
                        + comSpecModel.getThreshold() + "件包邮"));
            }
        }
        return isMby;
    }

    /**
     * 首单减
     *
     * @param goodsDetail
     */
    private void showSDJ(final GoodsDetail goodsDetail) {
        // Adds the first-order row only when the flag equals "1". The row text combines the order
        // threshold with the discount amount.
        if (goodsDetail != null && goodsDetail.getIsFirstFlag() != null
                && "1".equals(goodsDetail.getIsFirstFlag())) {
            showPromotionLayout(goodsDetail);

            salesPromotionContentLayout.addView(createSalePromotionContent("首单减",
                    "首次下单满"
                            + PriceFormatUtil.keepTwoDecimal(goodsDetail.getSdjThreshold())
                            + "元立减"
                            + PriceFormatUtil.keepTwoDecimal(goodsDetail.getFirstDiscount())
                            + "元"));
        }
    }

    /**
     * Starts true. initCommodity sets it from limitFlag, and it gates the spec row, add-to-cart
     * and buy-now.
     */
    boolean canBuy= true;
    /**
     * Assumes comSpecmodelList has at least one element and that its first storeNum parses as an
     * integer. Spec 0 supplies the displayed prices and the default selection.
     */
    private void initCommodity(Commodity commodity, List<ComSpecModel> comSpecmodelList,
                               boolean isFavorite) {
        // 添加图片
        initAdView(commodity.getImages());
        // 供应商名称
        supplierName.setText("供货商：" + commodity.getSupplier());
        // 销量
        salesNumber.setText("销量：" + commodity.getOrderNum());
        // 名称
        goodName.setText(commodity.getCommodityProductName());
        //限购
        if("1".equals(commodity.getLimitFlag())){
            canBuy = false;
        }else{
            canBuy = true;
        }
        if( !canBuy){
            priceLayout.setVisibility(View.GONE);
        }


        // 商品价格
        if (comSpecmodelList.get(0).getRetailPrice() != null) {
            wholesalePrice.setText("￥" + PriceFormatUtil.keepTwoDecimal(comSpecmodelList.get(0).getRetailPrice()));
        }
        if (comSpecmodelList.get(0).getMarketPrice() != null) {
            marketPrices.setText("￥" + PriceFormatUtil.keepTwoDecimal(comSpecmodelList.get(0).getMarketPrice()));
        }

        // 规格型号
        specificationModel = new SpecificationModel();

        ComSpecModel comSpecModel = comSpecmodelList.get(0);
        specificationModel.setModelId(comSpecmodelList.get(0).getSpecModelId());
        specificationModel.setModelName(comSpecmodelList.get(0).getSpecModel());

        // Any stock count above zero defaults the quantity to 1: "3" gives 1, while "0" or a
        // negative count gives 0.
        if( Integer.parseInt(comSpecModel.getStoreNum()) > 0 ){
            specificationModel.setNum(1); // 有库存，默认购买1件
        }else{
            specificationModel.setNum(0); // 无库存，购买0件;
        }
        // onActivityResult later uses this position to index comSpecmodelList.
        specificationModel.setPosition(0);

        specificationModelText.setText(specificationModel.getModelName());

        // 是否收藏
        if (isFavorite) {
            collectIcon.setImageResource(R.mipmap.collect_yes);
            collectText.setText("已收藏");
        } else {
            collectIcon.setImageResource(R.mipmap.collect_no);
            collectText.setText("收藏");
        }
        // Keeps isCollect in step with the server's flag so collect() picks the right call.
        isCollect = isFavorite;

        // 获取Commodity的图文介绍
        comId = commodity.getComId();
        String textStr = commodity.getText1();

        // text1 must not be null. A value ending in ".html" is loaded as a URL; anything else is
        // wrapped by HtmlAdapter.getHtml and loaded as UTF-8 HTML.
        if (textStr.endsWith(".html")) {// 以 .html 结尾表示是一个网页地址，直接加载URL
            webView.loadUrl(textStr);
        } else {
            webView.loadData(HtmlAdapter.getHtml(textStr), "text/html; charset=UTF-8", null);
        }
    }

    /**
     * Hides the empty placeholder and fills the title with the comment count, plus nickname, time,
     * avatar, spec and text.
     */
    private void initComment(Comment comment) {
        if (comment != null) {
            commentEmptyContent.setVisibility(View.GONE);
            commentTitle.setText("买家评价（" + comment.getCommentCount() + "）");
            commentNick.setText(comment.getMsgnickname());
            // msgtime is treated as epoch milliseconds, the unit DateFormat.format expects.
            commentTime.setText(long2Date(comment.getMsgtime()));
            ImageLoader.getInstance().displayImage(comment.getMsgheadurl(),commentUserIcon,b2bApplication.getImageOptions());
            commentModel.setText("规格型号：" + comment.getSpecmodeltitle());
            commentContent.setText(comment.getMsg());
        }
    }

    /**
     * Shows the placeholder and sets the title to a zero count. The other comment fields keep
     * their layout defaults.
     */
    private void setEmptyComment() {
        commentEmptyContent.setVisibility(View.VISIBLE);
        commentTitle.setText("买家评价（0）");

    }

    /**
     * 创建满赠优惠列表
     *
     * @param title
     * @param content
     * @return
     */
    private LinearLayout createSalePromotionContent(String title, String content) {
        // Inflated without a parent. Callers add it to salesPromotionContentLayout, and the
        // promotion listener later finds the same two TextViews by id.
        LinearLayout salePromotionContentItem = (LinearLayout) LayoutInflater.from(
                GoodsDetailActivity.this).inflate(R.layout.sale_promotion_content_item, null);
        TextView promotionItemTitle = (TextView) salePromotionContentItem
                .findViewById(R.id.sale_promotion_item_title);
        TextView promotionItemContent = (TextView) salePromotionContentItem
                .findViewById(R.id.sale_promotion_item_content);
        promotionItemTitle.setText(title);
        promotionItemContent.setText(content);

        return salePromotionContentItem;
    }

    /**
     * 创建优惠券
     *
     * @param content
     * @return
     */
    private TextView createCouponContent(String content) {
        // The root of coupon_style_1 must be a TextView, or this cast throws.
        TextView couponItem = (TextView) LayoutInflater.from(GoodsDetailActivity.this).inflate(
                R.layout.coupon_style_1, null);
        couponItem.setText(content);
        return couponItem;
    }

    /**
     * Created while the activity is constructed, so it is bound to the main looper. It is handed
     * to loopView.
     */
    Handler handler = new Handler();
    private B2BApplication b2bApplication;

    /**
     * Wraps each image URL in an AdDetail. With a null or empty list, loopView is not configured
     * at all.
     */
    private void initAdView(List<String> images) {
        List<AdDetail> mlist = new ArrayList<>();
        if (images != null && images.size() > 0) {
            for (String image : images) {
                AdDetail adDetail = new AdDetail();
                adDetail.setImgurl(image);
                mlist.add(adDetail);
            }
            loopView.setAdList(mlist, 0, 2, false, 4, handler, ImageView.ScaleType.FIT_XY);
        }
    }

    /**
     * 商品参数
     *
     * @param comPropertyList
     */
    private void initGoodsParams(List<ComProperty> comPropertyList) {
        // A new adapter replaces the parameter tab's contents on each call.
        IndicatorProductAdapter adapter = new IndicatorProductAdapter(GoodsDetailActivity.this,
                comPropertyList);
        listView.setAdapter(adapter);
    }


    @Override
    public void onTabChanged(int position) {
        viewPager.setCurrentItem(position, true);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Moves the tab strip when the user swipes between pages.
     */
    @Override
    public void onPageSelected(int position) {
        tabIndicatorView.setCurrentTab(position, false);
    }

    /**
     * 将long型时间戳转化为String 型时间
     *
     * @param l_time
     * @return
     */
    private String long2Date(long l_time) {
        // Formats the millisecond timestamp with the year-month-day hour:minute:second pattern.
        DateFormat formatter = new DateFormat();
        return formatter.format("yyyy-MM-dd kk:mm:ss", l_time).toString();
    }


    /**
     * Request 0 with result code 0 comes from the spec screen and carries the new
     * SpecificationModel. Request 1 with result code 1 comes from the coupon list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 0 && resultCode == 0 && data != null) {
            specificationModel = (SpecificationModel) data.getSerializableExtra("specificationModel");
            specificationModelText.setText(specificationModel.getModelName());
            wholesalePrice.setText("￥" + PriceFormatUtil.keepTwoDecimal(specificationModel.getRetailPrice()));
            marketPrices.setText("￥" + PriceFormatUtil.keepTwoDecimal(specificationModel.getMarketPrice()));
            // Rows are cleared before re-adding them for the chosen spec, so they don't pile up.
            // Coupon chips are not rebuilt.
            salesPromotionContentLayout.removeAllViews();

            // The returned position indexes the loaded spec list, so the selection screen must
            // return a position valid for that list.
            showMBY(result.getResult(), result
                    .getResult().getComSpecmodelList().get(specificationModel.getPosition()));
            showMZ(result.getResult());
            showSDJ(result.getResult());
            showCombinationPackage(result.getResult()
                    .getComSpecmodelList().get(specificationModel.getPosition()));

        }

        if (requestCode == 1 && resultCode == 1 && data != null) {
            List<ComCouponInfo> comCouponInfos = (List<ComCouponInfo>) data.getSerializableExtra("couponInfoList");
            // Storing the returned list in the cached response means the next coupon-list launch
            // passes it on.
            result.getResult().setCouponInfoList(comCouponInfos);
        }
    }

    @UiThread
    void showProgressDialogUi() {
        showProgressDialog();
    }

    /**
     * Closes the dialog from the background catch blocks through the main thread.
     */
    @UiThread
    void exceptionDismissUi() {
        dismiss();
    }

    /**
     * 长整型转时间串
     *
     * @param time
     * @return
     */
    public String formatLongToTimeStr(Long time) {
        // Splits a count of seconds into day, hour, minute and second, with no zero padding. For
        // 90061 seconds: 1501 minutes and 1 second, then 25 hours and 1 minute, then 1 day and 1
        // hour, giving "1：1：1：1". The Long is narrowed with intValue, so the count must fit in an
        // int.
        int day = 0;
        int hour = 0;
        int minute = 0;

        int second = time.intValue();//秒
        if (second >= 60) {
            minute = second / 60;         //取商
            second = second % 60;         //取余
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        if (hour >= 24) {
            day = hour / 24;
            hour = hour % 24;
        }
        return day + "：" + hour + "：" + minute + "：" + second;
    }

}
