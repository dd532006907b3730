/*
 * Declares the shop's POST endpoints; AndroidAnnotations generates the implementation, and each
 * method hands back the server's reply as an unparsed string for the caller to convert.
 * Placeholders are filled from the parameter of the same name, so parameter order need not follow
 * query order. String bodies are written by the string converter, and the one map body by the form
 * converter. The Content-Type sent is whatever setHeader last stored, so it has to be set before
 * the first call. The rootUrl literal equals B2BRequestFactory.ROOT_URL, but this interface names
 * no request factory.
 */
package com.renbezo.b2b.rest;

import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.RequiresHeader;
import org.androidannotations.annotations.rest.Rest;
import org.androidannotations.api.rest.RestClientHeaders;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.util.MultiValueMap;

/**
 * The shop's REST API. Every call is a POST answered with raw JSON text; query values are URI
 * template variables, and a parameter that is not in the template is sent as the body. Each call
 * sends the Content-Type set with setHeader. The build uses the committed CjmB2BRestClient_, not
 * the processor's copy.
 */
@RequiresHeader("Content-Type")
@Rest(rootUrl = "http://203.0.113.10:57002/btb", converters = { StringHttpMessageConverter.class, FormHttpMessageConverter.class })
public interface CjmB2BRestClient extends RestClientHeaders {

	// All five values have placeholders, so none is left over as a body and the POST carries no
	// entity.
	@Post("/saveExpress.do?userId={userId}&orderSn={orderSn}&waybillNumber={waybillNumber}&express={express}&field={field}")
	String saveExpress(String userId, String orderSn, String waybillNumber, String express, String field);

	// Takes only the user id and, unlike most calls here, no field value.
	@Post("/accountSafeIndex.do?userId={userId}")
	String accountSafeIndex(String userId);

	// The query key is id, but the placeholder is addressId, so it is the addressId parameter that
	// fills it.
	@Post("/deleteUser_Address.do?userId={userId}&id={addressId}&field={field}")
	String delShippingAddress(String userId, String addressId, String field);

	// Only the order number is sent; no user id goes with it.
	@Post("/openBackMoneyForApp.do?orderSn={orderSn}")
	String getRefondDetail(String orderSn);

	// The key and the placeholder deveceCode share the parameter's spelling, which is what binds
	// the value; every argument travels in the query.
	@Post("/loginInfo.do?userName={userName}&password={password}&deviceType={deviceType}&deveceCode={deveceCode}&field={field}")
	String login(String userName, String password, String deviceType, String deveceCode, String field);

	// Shares saveUserAddress.do with addShippingAddress and differs only by sending id, filled
	// from addressId.
	@Post("/saveUserAddress.do?id={addressId}&userId={userId}&name={name}&phone={phone}&address={address}&cityCode={cityCode}&flag={flag}&field={field}")
	String editShippingAddress(String addressId, String userId, String name, String phone, String address, String cityCode, String flag, String field);

	// json has no placeholder, so the whole string becomes the request body, written by the string
	// converter.
	@Post("/orderConfirmByShoppingCarByYH.do")
	String orderConfirmByShoppingCarByYH(String json);

	// With no parameters, the request has an empty query and no body.
	@Post("/getAreaNbs.do")
	String getAreaNbs();

	// status and pageIndex are ints, expanded into the query as decimal text.
	@Post("/myCouponPagelist.do?userId={userId}&status={status}&pageIndex={pageIndex}")
	String getMineCouponList(String userId, int status, int pageIndex);

	@Post("/getIndexByMobile.do?userId={userId}&orgId={orgId}&field={field}")
	String home(String userId, String orgId, String field);

	// The parameter order (userId, orgId) differs from the query order (orgId, userId); binding by
	// name still puts each value on its own key.
	@Post("/saveSuggestionFeedback.do?orgId={orgId}&userId={userId}&content={content}&field={field}")
	String feedback(String userId, String orgId, String content, String field);

	@Post("/getShoppingCarList.do?userId={userId}&field={field}")
	String getShoppingCarList(String userId, String field);

	// istop and pageIndex are ints expanded as decimal text; the other three are Strings.
	@Post("/reivewInfo.do?userId={userId}&comId={comId}&istop={istop}&pageIndex={pageIndex}&field={field}")
	String getBuyerComment(String userId, String comId, int istop, int pageIndex, String field);

	@Post("/goToUserCenter.do?userId={userId}&field={field}")
	String getUserCenter(String userId, String field);

	// Same single field argument as getCars; only the endpoint differs.
	@Post("/carTypeOrSeriesFilter.do?field={field}")
	String getCarsFilter(String field);

	@Post("/getCategoryListByMobile.do?orgId={orgId}&field={field}")
	String getCategoryList(String orgId, String field);

	@Post("/markAsReaded.do?sender={sender}&receiver={receiver}&field={field}")
	String markAsReaded(String sender, String receiver, String field);

	// Same endpoint as editShippingAddress, but with no id key in the query.
	@Post("/saveUserAddress.do?userId={userId}&name={name}&phone={phone}&address={address}&cityCode={cityCode}&flag={flag}&field={field}")
	String addShippingAddress(String userId, String name, String phone, String address, String cityCode, String flag, String field);

	@Post("/checkReceiveDLB.do?userId={userId}&field={field}")
	String checkReceiveDLB(String userId, String field);

	@Post("/otbIndex.do?userId={userId}")
	String otbIndex(String userId);

	@Post("/saveUser_Favorite.do?userId={userId}&comId={comId}&field={field}")
	String addFavorite(String userId, String comId, String field);

	// num is a String here, while addCart takes it as an int.
	@Post("/buyOtbCommodityNow.do?userId={userId}&itemId={itemId}&specModelId={specModelId}&num={num}")
	String buyOtbCommodityNow(String userId, String itemId, String specModelId, String num);

	@Post("/otbOrderList.do?userId={userId}&pageIndex={pageIndex}&field={field}")
	String getOtbOrderList(String userId, int pageIndex, String field);

	// pageIndex is a String here, while most paged calls take an int; the three status values go
	// out exactly as passed.
	@Post("/otbList.do?userId={userId}&cateId={cateId}&wiStatus={wiStatus}&leStatus={leStatus}&tiStatus={tiStatus}&pageIndex={pageIndex}")
	String otbList(String userId, String cateId, String wiStatus, String leStatus, String tiStatus, String pageIndex);

	@Post("/saveApplyForDrawback.do?userId={userId}&operatorId={operatorId}&orderSn={orderSn}&applyReasons={applyReasons}&field={field}")
	String saveApplyForDrawback(String userId, String operatorId, String orderSn, String applyReasons, String field);

	@Post("/checkUnread.do?sender={sender}&field={field}")
	String checkUnread(String sender, String field);

	@Post("/openBackGoodsForApp.do?orderSn={orderSn}")
	String getReturnDetail(String orderSn);

	// page is an int; chatBeginTime is passed through as text with no formatting in this layer.
	@Post("/getChatHistoryList.do?sender={sender}&chatBeginTime={chatBeginTime}&receiver={receiver}&page={page}")
	String getChatHistoryList(String sender, String chatBeginTime, String receiver, int page);

	// The json string is the whole body, as in the other single-argument json calls.
	@Post("/unionpayVerify_url.do")
	String unionpayVerify(String json);

	@Post("/doRechargeByMobile.do?userId={userId}&payType={payType}&amount={amount}")
	String doRechargeByMobile(String userId, String payType, String amount);

	@Post("/payOtbEarnestMoneyInfo.do?userId={userId}&payType={payType}&orderId={orderId}&field={field}")
	String presellPayInfo(String userId, String payType, String orderId, String field);

	@Post("/payInfo.do?userId={userId}&payType={payType}&orderId={orderId}&field={field}")
	String payInfo(String userId, String payType, String orderId, String field);

	@Post("/customerServiceChat.do?sender={sender}&receiver={receiver}&content={content}&field={field}")
	String sendMsg(String sender, String receiver, String content, String field);

	// Same shape as getCarsFilter; only the endpoint differs.
	@Post("/carTypeOrSeries.do?field={field}")
	String getCars(String field);

	@Post("/payPwdValidate.do?userId={userId}&payPwd={payPwd}")
	String payPwdValidate(String userId, String payPwd);

	@Post("/userCenter_address.do?userId={userId}&field={field}")
	String getShippingAddress(String userId, String field);

	@Post("/getInvoiceInfo.do?userId={userId}&operatorId={operatorId}&field={field}")
	String getInvoiceInfo(String userId, String operatorId, String field);

	@Post("/otbDetail.do?userId={userId}&itemId={itemId}")
	String getPresellDetail(String userId, String itemId);

	@Post("/deleteUser_Favorite.do?userId={userId}&comId={comId}&field={field}")
	String cancelFavorite(String userId, String comId, String field);

	@Post("/tracking100.do?id={id}")
	String tracking100(String id);

	// Like getAreaNbs, it takes no parameters and sends no body.
	@Post("/getAllOperator.do")
	String getAllOperator();

	// Same body handling as orderConfirmByShoppingCarByYH, at the endpoint without the YH suffix.
	@Post("/orderConfirmByShoppingCar.do")
	String orderConfirmByShoppingCar(String json);

	// tn is the only value sent.
	@Post("/unionpayQuery_url.do?tn={tn}")
	String unionpayQuery(String tn);

	// Each of the thirteen String parameters has a placeholder, so none becomes the body.
	@Post("/buyOtbOrderConfirm.do?&userId={userId}&itemId={itemId}&num={num}&addressId={addressId}&remark={remark}&levelId={levelId}&yhMoney={yhMoney}&fpRadio={fpRadio}&invoiceId={invoiceId}&fpCompanyName={fpCompanyName}&fpContent={fpContent}&fpTax={fpTax}&field={field}")
	String buyOtbOrderConfirm(String userId, String itemId, String num, String addressId, String remark, String levelId, String yhMoney, String fpRadio, String invoiceId, String fpCompanyName, String fpContent, String fpTax, String field);

	@Post("/getCommodityDetail.do?userId={userId}&comId={comId}&field={field}")
	String getGoodsDetail(String userId, String comId, String field);

	@Post("/brandComplete.do?field={field}")
	String getBrands(String field);

	@Post("/getChatList.do?sender={sender}&page={page}")
	String getChatList(String sender, int page);

	@Post("/receiveDLB.do?userId={userId}&field={field}")
	String receiveDLB(String userId, String field);

	// The json string is sent as the body; the query is empty.
	@Post("/saveApplyBackGoods.do")
	String saveApplyBackGoods(String json);

	// Removal goes as a JSON body, like updateShoppingCar.
	@Post("/deletePromotionByShoppingCar.do")
	String delShoppingCar(String json);

	@Post("/setUser_DefaultAddress.do?userId={userId}&id={addressId}&field={field}")
	String setDefaultShippiongAddress(String userId, String addressId, String field);

	// supplierId has no placeholder, so it is sent as the request body, not as a query value; the
	// other thirteen fill the query, with sort and pageIndex as ints.
	@Post("/searchCommodity.do?userId={userId}&keyVal={keyVal}&orgId={orgId}&cjmCageId={cjmCageId}&productCageId={productCageId}&threeCageId={threeCageId}&brandId={brandId}&carBrandId={carBrandId}&carSeriesId={carSeriesId}&carModelId={carModelId}&sort={sort}&pageIndex={pageIndex}&field={field}")
	String getSearchList(String userId, String keyVal, String orgId, String cjmCageId, String productCageId, String threeCageId, String brandId, String carBrandId, String carSeriesId, String carModelId, int sort, int pageIndex, String field, String supplierId);

	@Post("/otbMsList.do?userId={userId}")
	String otbMsList(String userId);

	// num is an int here, expanded as decimal text.
	@Post("/savePromotionToCar.do?userId={userId}&comId={comId}&specModelId={specModelId}&num={num}&field={field}")
	String addCart(String userId, String comId, String specModelId, int num, String field);

	@Post("/payCashier.do?userId={userId}&orderId={orderId}&field={field}")
	String payCashier(String userId, String orderId, String field);

	// json is the entire body; nothing goes in the query.
	@Post("/commodityComment.do")
	String commodityComment(String json);

	@Post("/ydReceivecard.do?userId={userId}&id={id}")
	String receiveCoupon(String userId, String id);

	// Same body handling as delShoppingCar.
	@Post("/updatePromotionByShoppingCar.do")
	String updateShoppingCar(String json);

	// The only map-bodied call: FormHttpMessageConverter writes the map as form fields, which is
	// why that converter is listed.
	@Post("/registBuyerInfo.do")
	String register(MultiValueMap<String, String> map);

	// pageIndex and type are ints; brandId and the three car filters are Strings.
	@Post("/brandList.do?userId={userId}&brandId={brandId}&carBrandId={carBrandId}&carSeriesId={carSeriesId}&carModelId={carModelId}&pageIndex={pageIndex}&type={type}&field={field}")
	String getBrandProducts(String userId, String brandId, String carBrandId, String carSeriesId, String carModelId, int pageIndex, int type, String field);

	@Post("/userOrderCancel.do?userId={userId}&orderId={orderId}&field={field}")
	String orderCancel(String userId, String orderId, String field);

	@Post("/buyCommodityNowByYH.do?userId={userId}&comId={comId}&specModelId={specModelId}&num={num}&giftitemIdAll={giftitemIdAll}&yhMsg={yhMsg}&field={field}")
	String buyCommodityNowByYH(String userId, String comId, String specModelId, String num, String giftitemIdAll, String yhMsg, String field);

	// All sixteen String parameters have placeholders, so the body is empty.
	@Post("/savePreOrderDataNow.do?&userId={userId}&comIds={comIds}&specModelId={specModelId}&num={num}&fpRadio={fpRadio}&invoiceId={invoiceId}&fpCompanyName={fpCompanyName}&fpContent={fpContent}&fpTax={fpTax}&submitType={submitType}&addressId={addressId}&yhMsg={yhMsg}&remarks={remarks}&giftitemIdAll={giftitemIdAll}&zhtcActId={zhtcActId}&field={field}")
	String savePreOrderDataNow(String userId, String comIds, String specModelId, String num, String fpRadio, String invoiceId, String fpCompanyName, String fpContent, String fpTax, String submitType, String addressId, String yhMsg, String remarks, String giftitemIdAll, String zhtcActId, String field);

	// As in getSearchList, supplierId has no placeholder and becomes the body, while the other
	// thirteen fill the query.
	@Post("/searchOtbCommodity.do?userId={userId}&keyVal={keyVal}&orgId={orgId}&cjmCageId={cjmCageId}&productCageId={productCageId}&threeCageId={threeCageId}&brandId={brandId}&carBrandId={carBrandId}&carSeriesId={carSeriesId}&carModelId={carModelId}&sort={sort}&pageIndex={pageIndex}&field={field}")
	String getSearchOtbCommodity(String userId, String keyVal, String orgId, String cjmCageId, String productCageId, String threeCageId, String brandId, String carBrandId, String carSeriesId, String carModelId, int sort, int pageIndex, String field, String supplierId);

	// selectedItems goes out as one string; any list encoding is left to the caller.
	@Post("/orderConfirmByShoppingCarZhtc.do?userId={userId}&supplierId={supplierId}&zhtcActId={zhtcActId}&selectedItems={selectedItems}&field={field}")
	String orderConfirmByShoppingCarZhtc(String userId, String supplierId, String zhtcActId, String selectedItems, String field);

	@Post("/getPartsBrandList.do?orgId={orgId}&threeCateId={threeCateId}&field={field}")
	String getPartsBrandList(String orgId, String threeCateId, String field);

	@Post("/userCenter_Favorite.do?userId={userId}&pageIndex={pageIndex}&field={field}")
	String getFavorites(String userId, int pageIndex, String field);

	@Post("/membershipCardList.do?userId={userId}")
	String membershipCardList(String userId);

	@Post("/userOrderlist.do?userId={userId}&status={status}&pageIndex={pageIndex}&field={field}")
	String getOrderList(String userId, int status, int pageIndex, String field);

	@Post("/userOrderDetail.do?userId={userId}&orderId={orderId}&field={field}")
	String getOrderDetail(String userId, String orderId, String field);

	@Post("/userOrderConfirm.do?userId={userId}&orderId={orderId}&field={field}")
	String orderConfirm(String userId, String orderId, String field);

	// Same query as buyCommodityNowByYH without giftitemIdAll and yhMsg.
	@Post("/buyCommodityNow.do?userId={userId}&comId={comId}&specModelId={specModelId}&num={num}&field={field}")
	String buyNow(String userId, String comId, String specModelId, String num, String field);

	// field has no placeholder, so it is sent as the body; only userId reaches the query.
	@Post("/getUserAssets.do?userId={userId}")
	String getUserAssets(String userId, String field);

	// Uses the key id where the neighbouring order calls use orderId.
	@Post("/userOrder.do?userId={userId}&id={id}&field={field}")
	String getOrder(String userId, String id, String field);

	// Old and new password both go as query values; there is no field argument.
	@Post("/savePwd.do?userId={userId}&oldPwd={oldPwd}&pwd={pwd}")
	String savePwd(String userId, String oldPwd, String pwd);

	// The query key is giftitemIdAll, but the placeholder is giftItemIdAll, following the
	// parameter's spelling rather than the key's.
	@Post("/orderConfirmByShoppingCarZhtcByYH.do?userId={userId}&supplierId={supplierId}&zhtcActId={zhtcActId}&selectedItems={selectedItems}&yhMsg={yhMsg}&giftitemIdAll={giftItemIdAll}&field={field}")
	String orderConfirmByShoppingCarZhtcByYH(String userId, String supplierId, String zhtcActId, String selectedItems, String yhMsg, String giftItemIdAll, String field);
}
