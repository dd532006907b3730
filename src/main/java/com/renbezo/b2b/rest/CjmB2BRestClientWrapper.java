/*
 * Wraps each server call in a typed result. Every method forwards its arguments to the injected
 * REST client, gets the reply back as raw JSON text, and parses that text with JSONHelper. Most
 * methods first read the outer envelope into Result or ListResultOther, where the result field is
 * still in generic form. When that field is non-null, they re-read the raw text and convert only
 * the result part into the concrete bean class. For paged replies they convert the inner list a
 * third time into element beans. The only shared state is the injected client: every method except
 * getUserCenter and register sets its Content-Type header to JSON just before calling it, and
 * JSONException from the org.json reads is never caught here.
 */
package com.renbezo.b2b.rest;

import com.renbezo.b2b.bean.AccountSecurity;
import com.renbezo.b2b.bean.Address;
import com.renbezo.b2b.bean.Brand;
import com.renbezo.b2b.bean.BrandProduct;
import com.renbezo.b2b.bean.BuyerCommentResult;
import com.renbezo.b2b.bean.Car;
import com.renbezo.b2b.bean.CarbrandList;
import com.renbezo.b2b.bean.CartResult;
import com.renbezo.b2b.bean.Category;
import com.renbezo.b2b.bean.CategoryOne;
import com.renbezo.b2b.bean.ChatListResult;
import com.renbezo.b2b.bean.ChatResult;
import com.renbezo.b2b.bean.Coupon;
import com.renbezo.b2b.bean.CouponIndex;
import com.renbezo.b2b.bean.CouponInfo;
import com.renbezo.b2b.bean.FavoriteResult;
import com.renbezo.b2b.bean.GoodsDetail;
import com.renbezo.b2b.bean.Home;
import com.renbezo.b2b.bean.Invoice;
import com.renbezo.b2b.bean.ListResult2;
import com.renbezo.b2b.bean.Login;
import com.renbezo.b2b.bean.MembershipCardResult;
import com.renbezo.b2b.bean.Operator;
import com.renbezo.b2b.bean.Order;
import com.renbezo.b2b.bean.OrderConfirm;
import com.renbezo.b2b.bean.OrderConfirmBuyResult;
import com.renbezo.b2b.bean.OrderConfirmResult;
import com.renbezo.b2b.bean.OrderDetail;
import com.renbezo.b2b.bean.PartsBrand;
import com.renbezo.b2b.bean.PayCashier;
import com.renbezo.b2b.bean.PayInfo;
import com.renbezo.b2b.bean.PersonalProfile;
import com.renbezo.b2b.bean.Presell;
import com.renbezo.b2b.bean.PresellDetail;
import com.renbezo.b2b.bean.PresellOrder;
import com.renbezo.b2b.bean.PresellOrderConfirm;
import com.renbezo.b2b.bean.PresellOrderConfirmBuyResult;
import com.renbezo.b2b.bean.PresellPayInfo;
import com.renbezo.b2b.bean.Refond;
import com.renbezo.b2b.bean.Return;
import com.renbezo.b2b.bean.SearchResult;
import com.renbezo.b2b.bean.TrackingResult;
import com.renbezo.b2b.bean.UserAssets;
import com.renbezo.b2b.entity.JSONHelper;
import com.renbezo.b2b.entity.ListResult;
import com.renbezo.b2b.entity.ListResultOther;
import com.renbezo.b2b.entity.Result;

import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.rest.RestService;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.util.MultiValueMap;

@EBean
public class CjmB2BRestClientWrapper {
	/**
	 * The single field, used by every method. Each setHeader call below changes this shared
	 * instance rather than a per-request copy, so header state belongs to the client, not to the
	 * call.
	 */
	@RestService
	CjmB2BRestClient restClient;



	/**
	 * Shows the two-pass pattern most methods here repeat: parse the envelope, then, if its result
	 * is present, parse the result again into the target bean.
	 */
	public com.renbezo.b2b.entity.Result<Home> home(String userId, String orgId, String version)
			throws JSONException, Exception {
		// Runs before the request so the call on the next line goes out with the JSON content type
		// on the shared client.
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		String result = restClient.home(userId, orgId, version);
		// First pass over the whole reply. Only the raw Result class is given, so the result field
		// comes back in JSONHelper's generic form, not as a Home. The cast only fixes the static
		// type and checks nothing at run time.
		com.renbezo.b2b.entity.Result<Home> resultObj = (com.renbezo.b2b.entity.Result<Home>) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		// A null result skips the second pass, so the caller gets the envelope with getResult()
		// null and must check it before use. The same null path holds for every method built this
		// way.
		if (resultObj.getResult() != null) {
			// The second pass re-reads the same raw text. getString on an object-valued key
			// returns that object's JSON text: for a reply {"result":{"a":1}}, data becomes
			// {"a":1}, which is then parsed as a Home. A reply without a result key would already
			// have been null at the check above.
			JSONObject jsonData = new JSONObject(result);
			String data = jsonData.getString("result");
			Home resultData = (Home) JSONHelper.convertToObject(data,
					Home.class);
			// Swaps the generic value for the typed bean, so a Result<Home> really holds a Home
			// from here on.
			resultObj.setResult(resultData);
		}
		return resultObj;
	}
	
	/**
	 * Uses ListResultOther, whose result field is the list itself. The list is rebuilt from that
	 * field's string form, not by re-reading the raw reply with JSONObject.
	 */
	public ListResultOther<Car> getCars(String version)
			throws JSONException, Exception {
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		String result = restClient.getCars(version);
		ListResultOther<Car> resultObj = (ListResultOther<Car>) JSONHelper
				.convertToObject(result, ListResultOther.class);
		// When result is null, the method returns the envelope with a null list rather than an
		// empty one.
		if (resultObj.getResult() != null) {
			// convertToList receives getResult().toString(), so this step relies on the generic
			// value printing back as JSON array text that JSONHelper can read again.
			List<Car> resultData = JSONHelper.convertToList(
					resultObj.getResult().toString(), Car.class);
			// The typed list replaces the generic one in the same envelope object, so status
			// fields from the first parse are kept.
			resultObj.setResult(resultData);
		}
		return resultObj;
	}
	/**
	 * Same shape as getCars. Only the endpoint and the element class, CarbrandList, differ.
	 */
	public ListResultOther<CarbrandList> getCarsFilter(String version)
			throws JSONException, Exception {
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		String result = restClient.getCarsFilter(version);
		ListResultOther<CarbrandList> resultObj = (ListResultOther<CarbrandList>) JSONHelper
				.convertToObject(result, ListResultOther.class);
		if (resultObj.getResult() != null) {
			List<CarbrandList> resultData = JSONHelper.convertToList(
					resultObj.getResult().toString(), CarbrandList.class);
			resultObj.setResult(resultData);
		}
		return resultObj;
	}

	/**
	 * Same two-pass parse as home, with PersonalProfile as the payload bean.
	 */
	public com.renbezo.b2b.entity.Result<PersonalProfile> getUserCenter(
			String userId, String version) throws JSONException, Exception {
		// No setHeader call comes before this request, unlike the other JSON calls, so this method
		// sets no Content-Type of its own.
		String result = restClient.getUserCenter(userId, version);
		com.renbezo.b2b.entity.Result<PersonalProfile> resultObj = (com.renbezo.b2b.entity.Result<PersonalProfile>) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		if (resultObj.getResult() != null) {
			JSONObject jsonData = new JSONObject(result);
			String data = jsonData.getString("result");
			PersonalProfile resultData = (PersonalProfile) JSONHelper.convertToObject(data,
					PersonalProfile.class);
			resultObj.setResult(resultData);
		}
		return resultObj;
	}
	
	
	/**
	 * One-pass envelope parse plus list conversion, as in getCars, with Brand as the element
	 * class.
	 */
	public  ListResultOther<Brand> getBrands(String version) throws JSONException, Exception{
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		String result = restClient.getBrands(version);
		ListResultOther<Brand> resultObj = (ListResultOther<Brand>) JSONHelper
				.convertToObject(result, ListResultOther.class);
		if (resultObj.getResult() != null) {
			List<Brand> resultData = JSONHelper.convertToList(
					resultObj.getResult().toString(), Brand.class);
			resultObj.setResult(resultData);
		}
		return resultObj;
	}
	
	/**
	 * Three levels of parsing: the Result envelope, the ListResult2 page wrapper inside it, and
	 * finally the BrandProduct list inside that wrapper.
	 */
	public Result<ListResult2<BrandProduct>> getBrandProducts( 	String userId,String brandId, String carBrandId,
														 String carSeriesId, String carModelId,
														int page, int orderbyMethod, String version) throws JSONException, Exception{
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		// All eight arguments, including the int page and orderbyMethod, are passed positionally
		// in the order they are declared.
		String result = restClient.getBrandProducts(userId, brandId,  carBrandId, carSeriesId, carModelId, 
				page, orderbyMethod, version);
		com.renbezo.b2b.entity.Result<ListResult2<BrandProduct>> resultObj = (com.renbezo.b2b.entity.Result<ListResult2<BrandProduct>>) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		if (resultObj.getResult() != null) {
			JSONObject jsonData = new JSONObject(result);
			String data = jsonData.getString("result");
			// After this parse the ListResult2 wrapper's resultList is again in generic form, so
			// one more conversion is needed below.
			ListResult2<BrandProduct> resultData = (ListResult2<BrandProduct>) JSONHelper
					.convertToObject(data,
							ListResult2.class);
			// A page without resultList keeps null rather than an empty list. Otherwise the list's
			// string form is converted into BrandProduct beans and set back on the same wrapper.
			if(resultData.getResultList() != null){
				List<BrandProduct> lists = JSONHelper.convertToList(resultData.getResultList().toString(), BrandProduct.class);
				resultData.setResultList(lists);
			}
			// The wrapper, now holding typed elements, replaces the generic result in the
			// envelope.
			resultObj.setResult(resultData);
		}
		return resultObj;
	}
	
	
	/**
	 * Same three-level parse as getBrandProducts, but the page wrapper is ListResult, read through
	 * getList/setList, and the elements are Address beans.
	 */
	public Result<ListResult<Address>> getShippingAddress(String userId,
			String version) throws JSONException, Exception {
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		String result = restClient.getShippingAddress(userId, version);
		com.renbezo.b2b.entity.Result<ListResult<Address>> resultObj = (com.renbezo.b2b.entity.Result<ListResult<Address>>) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		if (resultObj.getResult() != null) {
			JSONObject jsonData = new JSONObject(result);
			String data = jsonData.getString("result");
			ListResult<Address> resultData = (ListResult<Address>) JSONHelper
					.convertToObject(data,
							ListResult.class);
			// A missing list stays null, so callers must handle a null list as well as a null
			// result.
			if(resultData.getList() != null){
				List<Address> lists = JSONHelper.convertToList(resultData.getList().toString(), Address.class);
				resultData.setList(lists);
			}
			resultObj.setResult(resultData);
		}
		return resultObj;
	}

	/**
	 * Add, edit, delete and set-default share one pattern for address changes: forward the fields,
	 * then parse only the envelope and return it untyped.
	 */
	public com.renbezo.b2b.entity.Result addShippingAddress(String userId,
			String name, String phone, String location, String district,
			String version) throws JSONException, Exception {
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		// The literal "0" fills the slot right after district. editShippingAddress puts its
		// isDefault argument in the matching position, so every address created here is sent with
		// that fixed value there.
		String result = restClient.addShippingAddress(userId, name, phone,
				location, district, "0", version);
		// No second pass runs: the outcome is read only from the envelope's own fields.
		com.renbezo.b2b.entity.Result resultObj = (com.renbezo.b2b.entity.Result) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		return resultObj;
	}

	/**
	 * Turns a direct-purchase selection plus invoice, address and promotion fields into a
	 * server-side order confirmation, read back as OrderConfirm.
	 */
	public Result<OrderConfirm> savePreOrderDataNow( String userId, String comIds,
			String specmodelItemId, String number,String ifNeedINvoice,
			String invoiceId,String companyName,
			String Contents, String taxpayerCode, String submitType,
			String addressId, String yhMsg,String orderRemark,String giftitemIdAll,String zhtcActId,
			String version) throws JSONException, Exception {
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		// All sixteen arguments are Strings forwarded by position. Swapping two of them still
		// compiles, and the error would only appear in the server's reply, so any change must
		// follow the client method's order exactly.
		String result = restClient.savePreOrderDataNow( userId,  comIds,
				 specmodelItemId,  number, ifNeedINvoice,
				 invoiceId, companyName,
				 Contents, taxpayerCode,  submitType,
				 addressId,  yhMsg, orderRemark, giftitemIdAll, zhtcActId,
				 version);
		com.renbezo.b2b.entity.Result<OrderConfirm> resultObj = (com.renbezo.b2b.entity.Result<OrderConfirm>) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		// Only a non-null result triggers re-parsing into OrderConfirm. Otherwise the envelope
		// comes back with a null payload.
		if (resultObj.getResult() != null) {
			JSONObject jsonData = new JSONObject(result);
			String data = jsonData.getString("result");
			OrderConfirm resultData = (OrderConfirm) JSONHelper
					.convertToObject(data,
							OrderConfirm.class);
			resultObj.setResult(resultData);
		}
		return resultObj;
	}
	
	/**
	 * Presale counterpart of savePreOrderDataNow. It takes thirteen String arguments and parses
	 * the payload as PresellOrderConfirm.
	 */
	public Result<PresellOrderConfirm> buyOtbOrderConfirm( String userId, String itemId, String number,
			String addressId,String orderRemark,String levelId, 
			String yhMoney,String ifNeedINvoice, String invoiceId, String companyName,
			String Contents, String taxpayerCode,
			String version) throws JSONException, Exception {
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		// Argument order is userId, itemId, number, then addressId, orderRemark and levelId before
		// the invoice fields. It must match the client method position for position.
		String result = restClient.buyOtbOrderConfirm( userId, itemId,  number,
				 addressId,orderRemark,levelId, 
				 yhMoney, ifNeedINvoice, invoiceId,  companyName,
				 Contents, taxpayerCode,
				 version);
		com.renbezo.b2b.entity.Result<PresellOrderConfirm> resultObj = (com.renbezo.b2b.entity.Result<PresellOrderConfirm>) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		// Same null guard and second pass as home, with PresellOrderConfirm as the target.
		if (resultObj.getResult() != null) {
			JSONObject jsonData = new JSONObject(result);
			String data = jsonData.getString("result");
			PresellOrderConfirm resultData = (PresellOrderConfirm) JSONHelper
					.convertToObject(data,
							PresellOrderConfirm.class);
			resultObj.setResult(resultData);
		}
		return resultObj;
	}

	/**
	 * Unlike addShippingAddress, the caller supplies the value for the slot after district, here
	 * named isDefault.
	 */
	public com.renbezo.b2b.entity.Result editShippingAddress(String addressId,
			String userId, String name, String phone,
			String location, String district, String isDefault, String version)
			throws JSONException, Exception {
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		// addressId comes first here, while the client's add and delete calls start with userId,
		// so the argument order follows each client method separately.
		String result = restClient.editShippingAddress(addressId,
				userId, name, phone, location, district, isDefault,
				version);
		com.renbezo.b2b.entity.Result resultObj = (com.renbezo.b2b.entity.Result) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		return resultObj;
	}

	/**
	 * Removes one address by id and returns only the parsed envelope.
	 */
	public com.renbezo.b2b.entity.Result delShippingAddress(String userId,
												   String shippingAddressId,
												   String version) throws JSONException, Exception{
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		// userId and shippingAddressId are forwarded unchanged, with version last as in the other
		// address calls.
		String result = restClient.delShippingAddress( userId,
				 shippingAddressId,  version);

		com.renbezo.b2b.entity.Result resultObj = (com.renbezo.b2b.entity.Result) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		return resultObj;
	}

	/**
	 * Sends only the address id. The envelope's fields report whether the server accepted it.
	 */
	public com.renbezo.b2b.entity.Result setDefaultShippiongAddress(String userId,
															String shippingAddressId,
															String version) throws JSONException, Exception{
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		String result = restClient.setDefaultShippiongAddress(userId, shippingAddressId , version);
		com.renbezo.b2b.entity.Result resultObj = (com.renbezo.b2b.entity.Result) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		return resultObj;
	}
	
	/**
	 * Product detail for one item, parsed in two passes into GoodsDetail as in home.
	 */
	public Result<GoodsDetail> getGoodsDetail(String userId, String itemId,String version) throws JSONException, Exception{
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		String result = restClient.getGoodsDetail(userId,itemId,version);
		com.renbezo.b2b.entity.Result<GoodsDetail> resultObj = (com.renbezo.b2b.entity.Result<GoodsDetail>) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		// Without a result the caller sees no GoodsDetail at all, not an empty one.
		if (resultObj.getResult() != null) {
			JSONObject jsonData = new JSONObject(result);
			String data = jsonData.getString("result");
			GoodsDetail resultData = (GoodsDetail) JSONHelper.convertToObject(data,
					GoodsDetail.class);
			resultObj.setResult(resultData);
		}
		return resultObj;
	}

	/**
	 * The int type and page are passed through unconverted. Parsing follows the home pattern, with
	 * BuyerCommentResult as the payload.
	 */
	public Result<BuyerCommentResult> getBuyerComment(String userId, String itemId,int type , int page ,String version)throws JSONException, Exception{
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		String result = restClient.getBuyerComment(userId, itemId,type , page ,version);
		com.renbezo.b2b.entity.Result<BuyerCommentResult> resultObj = (com.renbezo.b2b.entity.Result<BuyerCommentResult>) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		if (resultObj.getResult() != null) {
			JSONObject jsonData = new JSONObject(result);
			String data = jsonData.getString("result");
			BuyerCommentResult resultData = (BuyerCommentResult) JSONHelper.convertToObject(data,
					BuyerCommentResult.class);
			resultObj.setResult(resultData);
		}
		return resultObj;
	}
	
	/**
	 * Page-based favorites query. The whole payload is parsed into one FavoriteResult bean instead
	 * of being split into a page wrapper and a list.
	 */
	public Result<FavoriteResult> getFavorites(String userId , int page ,String version) throws JSONException, Exception{
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		String result = restClient.getFavorites(userId , page ,version);
		com.renbezo.b2b.entity.Result<FavoriteResult> resultObj = (com.renbezo.b2b.entity.Result<FavoriteResult>) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		if (resultObj.getResult() != null) {
			JSONObject jsonData = new JSONObject(result);
			String data = jsonData.getString("result");
			FavoriteResult resultData = (FavoriteResult) JSONHelper.convertToObject(data,
					FavoriteResult.class);
			resultObj.setResult(resultData);
		}
		return resultObj;
	}
	

/**
 * supplierId comes after version in the client call, so the two must not be swapped.
 */
public Result<SearchResult> getSearchList(String userId,String keys, String orgid , String cjmCageId, String productCageId,  String threeCageId, String brandId, String carBrandId, String carSeriesId,
			 String carModelId, int type , int page ,String version,String supplierId) throws JSONException, Exception{
	// Sets the JSON header on the shared client before the fourteen-argument search request.
	restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
	// The ints type and page sit between carModelId and version. All other arguments are Strings
	// passed in declared order.
	String result = restClient.getSearchList(userId , keys, orgid , cjmCageId, productCageId,  threeCageId, brandId, carBrandId, carSeriesId,
			 carModelId, type, page , version,supplierId);
	com.renbezo.b2b.entity.Result<SearchResult> resultObj = (com.renbezo.b2b.entity.Result<SearchResult>) JSONHelper
			.convertToObject(result, com.renbezo.b2b.entity.Result.class);
	// If the search returns no result, the envelope comes back with a null SearchResult.
	if (resultObj.getResult() != null) {
		JSONObject jsonData = new JSONObject(result);
		String data = jsonData.getString("result");
		// The payload is parsed into a single SearchResult bean. Any list inside it is left to
		// that bean's own parsing in JSONHelper.
		SearchResult resultData = (SearchResult) JSONHelper.convertToObject(data,
				SearchResult.class);
		resultObj.setResult(resultData);
	}
	return resultObj;
}

    /**
     * Takes the same fourteen search parameters as getSearchList but calls a different endpoint,
     * and reads the payload as a paged ListResult of Presell items.
     */
    public Result<ListResult<Presell>> getSearchOtbCommodity(String userId,String keys, String orgid , String cjmCageId, String productCageId,  String threeCageId, String brandId, String carBrandId, String carSeriesId,
                                                             String carModelId, int type , int page ,String version,String supplierId) throws JSONException, Exception{
        restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
        // Positional forwarding identical in order to getSearchList, so the two methods must
        // change together if the client signature changes.
        String result = restClient.getSearchOtbCommodity(userId , keys, orgid , cjmCageId, productCageId,  threeCageId, brandId, carBrandId, carSeriesId,
                carModelId, type, page , version,supplierId);
        com.renbezo.b2b.entity.Result<ListResult<Presell>> resultObj = (com.renbezo.b2b.entity.Result<ListResult<Presell>>) JSONHelper
                .convertToObject(result, com.renbezo.b2b.entity.Result.class);
        if (resultObj.getResult() != null) {
            JSONObject jsonData = new JSONObject(result);
            String data = jsonData.getString("result");
            // The nested page wrapper is parsed first. Its list stays generic until the conversion
            // below.
            ListResult<Presell> resultData = (ListResult<Presell>) JSONHelper
                    .convertToObject(data,
                    		ListResult.class);
            // A null list is kept as null. Otherwise each element is rebuilt as a Presell bean.
            if(resultData.getList() != null){
				List<Presell> lists = JSONHelper.convertToList(resultData.getList().toString(), Presell.class);
				resultData.setList(lists);
			}
            resultObj.setResult(resultData);
        }
        return resultObj;
    }
	
/**
 * Typed as Result<FavoriteResult>, but only the envelope is parsed. The result field is left
 * exactly as the first parse produced it.
 */
public Result<FavoriteResult> cancelFavorite(String userId , String itemId, String version) throws JSONException, Exception{
	restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
	String result =  restClient.cancelFavorite(userId , itemId, version);
	com.renbezo.b2b.entity.Result<FavoriteResult> resultObj = (com.renbezo.b2b.entity.Result<FavoriteResult>) JSONHelper
			.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		return resultObj;
	}

/**
 * Mirror of cancelFavorite with an untyped return: the item id goes to the add endpoint and only
 * the envelope is parsed.
 */
public com.renbezo.b2b.entity.Result addFavorite(String userId , String itemId, String version) throws JSONException, Exception{
	restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
	String result =  restClient.addFavorite(userId , itemId, version);
	com.renbezo.b2b.entity.Result resultObj = (com.renbezo.b2b.entity.Result) JSONHelper
			.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		return resultObj;
	}

/**
 * Sends orgId and content as given; only the envelope is parsed.
 */
public com.renbezo.b2b.entity.Result feedback(String userId, String orgId, String content, String version) throws JSONException, Exception{
	restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
	String result =  restClient.feedback(userId,   orgId,  content,  version);
	com.renbezo.b2b.entity.Result resultObj = (com.renbezo.b2b.entity.Result) JSONHelper
			.convertToObject(result, com.renbezo.b2b.entity.Result.class);
	return resultObj;
}

/**
 * num is the only int argument. It is passed as is, with no range check in this method.
 */
public com.renbezo.b2b.entity.Result addCart(String userId, String itemId, String specModelId, int num, String version) throws JSONException, Exception {
	restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
	String result =  restClient.addCart(  userId,  itemId,  specModelId,  num,  version);
	com.renbezo.b2b.entity.Result resultObj = (com.renbezo.b2b.entity.Result) JSONHelper
			.convertToObject(result, com.renbezo.b2b.entity.Result.class);
	return resultObj;
}

/**
 * Starts an immediate purchase and reads the reply payload as OrderConfirmBuyResult through the
 * usual two-pass parse.
 */
public Result<OrderConfirmBuyResult> buyNow(String userId, String goodsId, String specmodelItemId, String number,String version)throws JSONException, Exception{
	restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
	String result =  restClient.buyNow( userId,  goodsId,  specmodelItemId,  number, version);
	com.renbezo.b2b.entity.Result<OrderConfirmBuyResult> resultObj = (com.renbezo.b2b.entity.Result<OrderConfirmBuyResult>) JSONHelper
			.convertToObject(result, com.renbezo.b2b.entity.Result.class);
	if (resultObj.getResult() != null) {
		JSONObject jsonData = new JSONObject(result);
		String data = jsonData.getString("result");
		OrderConfirmBuyResult resultData = (OrderConfirmBuyResult) JSONHelper.convertToObject(data,
				OrderConfirmBuyResult.class);
		resultObj.setResult(resultData);
	}
	return resultObj;
}

/**
 * Same reply type as buyNow. The extra giftitemIdAll and yhMsg arguments are inserted before
 * version in that order.
 */
public Result<OrderConfirmBuyResult> buyCommodityNowByYH(String userId, String goodsId, String specmodelItemId, String number,String giftitemIdAll,String yhMsg,String version)throws JSONException, Exception{
	restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
	String result =  restClient.buyCommodityNowByYH(userId,  goodsId,  specmodelItemId,  number, giftitemIdAll, yhMsg, version);
	com.renbezo.b2b.entity.Result<OrderConfirmBuyResult> resultObj = (com.renbezo.b2b.entity.Result<OrderConfirmBuyResult>) JSONHelper
			.convertToObject(result, com.renbezo.b2b.entity.Result.class);
	// Re-parses the payload only when present, as in buyNow.
	if (resultObj.getResult() != null) {
		JSONObject jsonData = new JSONObject(result);
		String data = jsonData.getString("result");
		OrderConfirmBuyResult resultData = (OrderConfirmBuyResult) JSONHelper.convertToObject(data,
				OrderConfirmBuyResult.class);
		resultObj.setResult(resultData);
	}
	return resultObj;
}

/**
 * Presale purchase with no version argument. Its reply is read as PresellOrderConfirmBuyResult.
 */
public Result<PresellOrderConfirmBuyResult> buyOtbCommodityNow(String userId, String goodsId, String specmodelItemId, String number )throws JSONException, Exception{
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		String result =  restClient.buyOtbCommodityNow( userId,  goodsId,  specmodelItemId,  number);
		com.renbezo.b2b.entity.Result<PresellOrderConfirmBuyResult> resultObj = (com.renbezo.b2b.entity.Result<PresellOrderConfirmBuyResult>) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		// Also checks the envelope itself for null. If convertToObject returns null, this method
		// returns null instead of throwing, which is the only such guard in the class.
		if (resultObj!= null && resultObj.getResult() != null) {
			JSONObject jsonData = new JSONObject(result);
			String data = jsonData.getString("result");
			PresellOrderConfirmBuyResult resultData = (PresellOrderConfirmBuyResult) JSONHelper.convertToObject(data,
					PresellOrderConfirmBuyResult.class);
			resultObj.setResult(resultData);
		}
		return resultObj;
	}
/**
 * Cart contents, parsed into one CartResult bean in the second pass.
 */
public Result<CartResult> getShoppingCarList(String userId, String version) throws JSONException, Exception{
	restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
	String result =  restClient.getShoppingCarList( userId, version);
	com.renbezo.b2b.entity.Result<CartResult> resultObj = (com.renbezo.b2b.entity.Result<CartResult>) JSONHelper
			.convertToObject(result, com.renbezo.b2b.entity.Result.class);
	if (resultObj.getResult() != null) {
		JSONObject jsonData = new JSONObject(result);
		String data = jsonData.getString("result");
		CartResult resultData = (CartResult) JSONHelper.convertToObject(data,
				CartResult.class);
		resultObj.setResult(resultData);
	}
	return resultObj;
}

/**
 * The caller builds the whole request body as JSON text. This method forwards it untouched and
 * parses only the envelope of the reply.
 */
public com.renbezo.b2b.entity.Result updateShoppingCar(String jsonString) throws JSONException, Exception{
	restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
	String result =  restClient.updateShoppingCar(jsonString);
	com.renbezo.b2b.entity.Result resultObj = (com.renbezo.b2b.entity.Result) JSONHelper
			.convertToObject(result, com.renbezo.b2b.entity.Result.class);
	return resultObj;
}

/**
 * Same as updateShoppingCar but for removal: the body comes prebuilt from the caller.
 */
public com.renbezo.b2b.entity.Result delShoppingCar(String jsonString) throws JSONException, Exception{
	restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
	String result =  restClient.delShoppingCar(jsonString);
	com.renbezo.b2b.entity.Result resultObj = (com.renbezo.b2b.entity.Result) JSONHelper
			.convertToObject(result, com.renbezo.b2b.entity.Result.class);
	return resultObj;
}

/**
 * Cart checkout from a caller-built JSON body. The payload is parsed into OrderConfirmResult.
 */
public Result<OrderConfirmResult> orderConfirmByShoppingCar(String jsonString) throws JSONException, Exception{
	restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
	String result =  restClient.orderConfirmByShoppingCar(jsonString);
	com.renbezo.b2b.entity.Result<OrderConfirmResult> resultObj = (com.renbezo.b2b.entity.Result<OrderConfirmResult>) JSONHelper
			.convertToObject(result, com.renbezo.b2b.entity.Result.class);
	if (resultObj.getResult() != null) {
		JSONObject jsonData = new JSONObject(result);
		String data = jsonData.getString("result");
		OrderConfirmResult resultData = (OrderConfirmResult) JSONHelper.convertToObject(data,
				OrderConfirmResult.class);
		resultObj.setResult(resultData);
	}
	return resultObj;
}

	/**
	 * Same body handling and result type as orderConfirmByShoppingCar, sent to the client's ByYH
	 * endpoint instead.
	 */
	public Result<OrderConfirmResult> orderConfirmByShoppingCarByYH(String jsonString) throws JSONException, Exception{
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		String result =  restClient.orderConfirmByShoppingCarByYH(jsonString);
		com.renbezo.b2b.entity.Result<OrderConfirmResult> resultObj = (com.renbezo.b2b.entity.Result<OrderConfirmResult>) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		if (resultObj.getResult() != null) {
			JSONObject jsonData = new JSONObject(result);
			String data = jsonData.getString("result");
			OrderConfirmResult resultData = (OrderConfirmResult) JSONHelper.convertToObject(data,
					OrderConfirmResult.class);
			resultObj.setResult(resultData);
		}
		return resultObj;
	}


	/**
	 * Paged-wrapper parse as in getShippingAddress, with Invoice elements. Note the lowercase
	 * userid parameter is forwarded first.
	 */
	public Result<ListResult<Invoice>> getInvoiceInfo(String userid, String operatorId, String version) throws JSONException, Exception{
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		String result =  restClient.getInvoiceInfo( userid,  operatorId, version);
		com.renbezo.b2b.entity.Result<ListResult<Invoice>> resultObj = (com.renbezo.b2b.entity.Result<ListResult<Invoice>>) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		if (resultObj.getResult() != null) {
			JSONObject jsonData = new JSONObject(result);
			String data = jsonData.getString("result");
			ListResult<Invoice> resultData = (ListResult<Invoice>) JSONHelper
					.convertToObject(data,
							ListResult.class);
			// A null list is passed back as null. A present one is converted element by element
			// into Invoice beans.
			if(resultData.getList() != null){
				List<Invoice> orders = JSONHelper.convertToList(resultData.getList().toString(), Invoice.class);
				resultData.setList(orders);
			}
			resultObj.setResult(resultData);
		}
		return resultObj;
	}


	/**
	 * status and page are ints forwarded unchanged. The reply is a ListResult page of Order beans.
	 */
	public Result<ListResult<Order>> getOrderList(String userId, int status, int page, String version) throws JSONException, Exception{
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		String result = restClient.getOrderList(userId, status, page, version);
		com.renbezo.b2b.entity.Result<ListResult<Order>> resultObj = (com.renbezo.b2b.entity.Result<ListResult<Order>>) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		if (resultObj.getResult() != null) {
			JSONObject jsonData = new JSONObject(result);
			String data = jsonData.getString("result");
			ListResult<Order> resultData = (ListResult<Order>) JSONHelper
					.convertToObject(data,
							ListResult.class);
			// Only the list inside the page is re-typed; other ListResult fields keep the values
			// from the wrapper parse.
			if(resultData.getList() != null){
				List<Order> orders = JSONHelper.convertToList(resultData.getList().toString(), Order.class);
				resultData.setList(orders);
			}
			resultObj.setResult(resultData);
		}
		return resultObj;
	}

	/**
	 * Presale order list. It has no status filter, only page, and its elements are PresellOrder.
	 */
	public Result<ListResult<PresellOrder>> getOtbOrderList(String userId, int page, String version) throws JSONException, Exception{
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		String result = restClient.getOtbOrderList(userId,page, version);
		com.renbezo.b2b.entity.Result<ListResult<PresellOrder>> resultObj = (com.renbezo.b2b.entity.Result<ListResult<PresellOrder>>) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		if (resultObj.getResult() != null) {
			JSONObject jsonData = new JSONObject(result);
			String data = jsonData.getString("result");
			ListResult<PresellOrder> resultData = (ListResult<PresellOrder>) JSONHelper
					.convertToObject(data,
							ListResult.class);
			if(resultData.getList() != null){
				List<PresellOrder> orders = JSONHelper.convertToList(resultData.getList().toString(), PresellOrder.class);
				resultData.setList(orders);
			}
			resultObj.setResult(resultData);
		}
		return resultObj;
	}
	/**
	 * Declares only JSONException in its throws clause, unlike its neighbours, which declare
	 * Exception as well.
	 */
	public Result<Order> getOrder(String userId , String orderID,String version) throws JSONException{
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		String result = restClient.getOrder(userId, orderID,version);
		com.renbezo.b2b.entity.Result<Order> resultObj = (com.renbezo.b2b.entity.Result<Order>) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		// Re-parses into Order only when the envelope has a result.
		if (resultObj.getResult() != null) {
			JSONObject jsonData = new JSONObject(result);
			String data = jsonData.getString("result");
			Order resultData = (Order) JSONHelper.convertToObject(data,
					Order.class);
			resultObj.setResult(resultData);
		}
		return resultObj;
	}
	
	/**
	 * The result is re-parsed into OrderDetail.
	 */
	public Result<OrderDetail> getOrderDetail(String userId , String orderId, String version) throws JSONException, Exception{
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		String result = restClient.getOrderDetail(userId ,orderId, version);
		com.renbezo.b2b.entity.Result<OrderDetail> resultObj = (com.renbezo.b2b.entity.Result<OrderDetail>) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		// When the server sends no result, no OrderDetail is built and the envelope is returned
		// with a null payload.
		if (resultObj.getResult() != null) {
			JSONObject jsonData = new JSONObject(result);
			String data = jsonData.getString("result");
			OrderDetail resultData = (OrderDetail) JSONHelper.convertToObject(data,
					OrderDetail.class);
			resultObj.setResult(resultData);
		}
		return resultObj;
	}

	/**
	 * userName and password are handed to the client exactly as received; this method does not
	 * change them.
	 */
	public Result<Login> login(String userName, String password, String deviceType, String deviceCode, String version) throws JSONException, Exception {
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		String result= restClient.login(userName,password,deviceType,deviceCode, version);
		com.renbezo.b2b.entity.Result<Login> resultObj = (com.renbezo.b2b.entity.Result<Login>) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		// A successful reply carries the Login payload, parsed in the second pass. Without it, the
		// caller must rely on the envelope's own fields.
		if (resultObj.getResult() != null) {
			JSONObject jsonData = new JSONObject(result);
			String data = jsonData.getString("result");
			Login resultData = (Login) JSONHelper.convertToObject(data,
					Login.class);
			resultObj.setResult(resultData);
		}
		return resultObj;
	}

	/**
	 * Envelope-only parse: the cancel outcome is whatever the Result fields report.
	 */
	public com.renbezo.b2b.entity.Result orderCancel(String userId, String orderId, String version) throws JSONException, Exception {
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		String result = restClient.orderCancel( userId,  orderId,  version);
		com.renbezo.b2b.entity.Result resultObj = (com.renbezo.b2b.entity.Result) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		return resultObj;
	}

	/**
	 * Same shape as orderCancel, sent to the confirm endpoint.
	 */
	public com.renbezo.b2b.entity.Result orderConfirm(String userId, String orderId, String version) throws JSONException, Exception {
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		String result = restClient.orderConfirm( userId,  orderId,  version);
		com.renbezo.b2b.entity.Result resultObj = (com.renbezo.b2b.entity.Result) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		return resultObj;
	}


	/**
	 * Category tree for an organisation, parsed as a ListResult page of Category beans.
	 */
	public Result<ListResult<Category>> getCategoryList(String orgId,String version) throws JSONException, Exception{
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		String result = restClient.getCategoryList( orgId,  version);
		com.renbezo.b2b.entity.Result<ListResult<Category>> resultObj = (com.renbezo.b2b.entity.Result<ListResult<Category>>) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		if (resultObj.getResult() != null) {
			JSONObject jsonData = new JSONObject(result);
			String data = jsonData.getString("result");
			ListResult<Category> resultData = (ListResult<Category>) JSONHelper
					.convertToObject(data,
							ListResult.class);
			// A null list is kept. Otherwise elements are converted from the list's string form.
			if(resultData.getList() != null){
				List<Category> category = JSONHelper.convertToList(resultData.getList().toString(), Category.class);
				resultData.setList(category);
			}
			resultObj.setResult(resultData);
		}
		return resultObj;
	}
	/**
	 * Sends the same request as getCategoryList; the two methods differ only in element class.
	 */
	public Result<ListResult<CategoryOne>> getCategoryOneList(String orgId,String version)throws JSONException, Exception{
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		// Both methods call restClient.getCategoryList, so the same reply list is read here as
		// CategoryOne beans instead of Category.
		String result = restClient.getCategoryList( orgId,  version);
		com.renbezo.b2b.entity.Result<ListResult<CategoryOne>> resultObj = (com.renbezo.b2b.entity.Result<ListResult<CategoryOne>>) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		if (resultObj.getResult() != null) {
			JSONObject jsonData = new JSONObject(result);
			String data = jsonData.getString("result");
			ListResult<CategoryOne> resultData = (ListResult<CategoryOne>) JSONHelper
					.convertToObject(data,
							ListResult.class);
			if(resultData.getList() != null){
				List<CategoryOne> categoryOne = JSONHelper.convertToList(resultData.getList().toString(), CategoryOne.class);
				resultData.setList(categoryOne);
			}
			resultObj.setResult(resultData);
		}
		return resultObj;
	}

	/**
	 * One-pass ListResultOther parse as in getCars. threeCateId is forwarded between orgId and
	 * version.
	 */
	public ListResultOther<PartsBrand> getPartsBrandList(String orgId,String threeCateId,String version)throws JSONException, Exception{
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		String result = restClient.getPartsBrandList( orgId,threeCateId, version);
		ListResultOther<PartsBrand> resultObj = (ListResultOther<PartsBrand>) JSONHelper
				.convertToObject(result, ListResultOther.class);
		// Without a result the list stays null. With one, it is rebuilt as PartsBrand beans.
		if (resultObj.getResult() != null) {
			List<PartsBrand> resultData = JSONHelper.convertToList(
					resultObj.getResult().toString(), PartsBrand.class);
			resultObj.setResult(resultData);
		}
		return resultObj;
	}






	/**
	 * Cashier data for one order, parsed into PayCashier in the second pass.
	 */
	public Result<PayCashier> payCashier(String userId,String orderId,String version) throws JSONException, Exception{
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		String result = restClient.payCashier( userId, orderId, version);
		com.renbezo.b2b.entity.Result<PayCashier> resultObj = (com.renbezo.b2b.entity.Result<PayCashier>) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		if (resultObj.getResult() != null) {
			JSONObject jsonData = new JSONObject(result);
			String data = jsonData.getString("result");
			PayCashier resultData = (PayCashier) JSONHelper.convertToObject(data,
					PayCashier.class);
			resultObj.setResult(resultData);
		}
		return resultObj;
	}


	/**
	 * The result is re-parsed into PayInfo.
	 */
	public Result<PayInfo> payInfo(String userId, String payType, String orderId, String version)throws JSONException, Exception{
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		// payType precedes orderId in the client call. presellPayInfo uses the same order.
		String result =  restClient.payInfo( userId, payType, orderId,  version);
		com.renbezo.b2b.entity.Result<PayInfo> resultObj = (com.renbezo.b2b.entity.Result<PayInfo>) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		if (resultObj.getResult() != null) {
			JSONObject jsonData = new JSONObject(result);
			String data = jsonData.getString("result");
			PayInfo resultData = (PayInfo) JSONHelper.convertToObject(data,
					PayInfo.class);
			resultObj.setResult(resultData);
		}
		return resultObj;
	}



	/**
	 * The result is re-parsed into PresellPayInfo.
	 */
	public Result<PresellPayInfo> presellPayInfo(String userId, String payType, String orderId, String version)throws JSONException, Exception{
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		// Same argument order as payInfo but a different endpoint, so the reply is read into
		// PresellPayInfo.
		String result =  restClient.presellPayInfo( userId, payType,orderId,  version);
		com.renbezo.b2b.entity.Result<PresellPayInfo> resultObj = (com.renbezo.b2b.entity.Result<PresellPayInfo>) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		if (resultObj.getResult() != null) {
			JSONObject jsonData = new JSONObject(result);
			String data = jsonData.getString("result");
			PresellPayInfo resultData = (PresellPayInfo) JSONHelper.convertToObject(data,
					PresellPayInfo.class);
			resultObj.setResult(resultData);
		}
		return resultObj;
	}

	/**
	 * Has no version; the reply is read as a PayInfo, like payInfo.
	 */
	public Result<PayInfo> doRechargeByMobile( String userId, String payType, String amount)throws JSONException, Exception{
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		// amount is forwarded as a String. This method applies no formatting or validation to it.
		String result =  restClient.doRechargeByMobile( userId, payType, amount);
		com.renbezo.b2b.entity.Result<PayInfo> resultObj = (com.renbezo.b2b.entity.Result<PayInfo>) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		// Reuses the PayInfo second pass, so callers can handle recharge and order payment with
		// the same bean type.
		if (resultObj.getResult() != null) {
			JSONObject jsonData = new JSONObject(result);
			String data = jsonData.getString("result");
			PayInfo resultData = (PayInfo) JSONHelper.convertToObject(data,
					PayInfo.class);
			resultObj.setResult(resultData);
		}
		return resultObj;
	}
	/**
	 * Only the envelope is parsed.
	 */
	public com.renbezo.b2b.entity.Result saveApplyForDrawback(String userId, String operatorId,
														  String orderSn,String remark,
														  String version)throws JSONException, Exception{
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		// remark goes between orderSn and version. All values are forwarded as given.
		String result =  restClient.saveApplyForDrawback( userId,  operatorId,
				 orderSn, remark,  version);
		com.renbezo.b2b.entity.Result resultObj = (com.renbezo.b2b.entity.Result) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		return resultObj;
	}

	/**
	 * Goods-return request built by the caller as JSON text. Only the reply envelope is parsed.
	 */
	public com.renbezo.b2b.entity.Result saveApplyBackGoods(String jsonString)throws JSONException, Exception{
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		String result =  restClient.saveApplyBackGoods(jsonString);
		com.renbezo.b2b.entity.Result resultObj = (com.renbezo.b2b.entity.Result) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		return resultObj;
	}

	/**
	 * Review submission from a prebuilt JSON body, with an envelope-only reply.
	 */
	public com.renbezo.b2b.entity.Result commodityComment(String jsonString)throws JSONException, Exception{
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		String result =  restClient.commodityComment(jsonString);
		com.renbezo.b2b.entity.Result resultObj = (com.renbezo.b2b.entity.Result) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		return resultObj;
	}

	/**
	 * Takes no version argument. The claim outcome is read from the envelope alone.
	 */
	public com.renbezo.b2b.entity.Result receiveCoupon(String userid,String couponId)throws JSONException, Exception{
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		String result =  restClient.receiveCoupon( userid, couponId);
		com.renbezo.b2b.entity.Result resultObj = (com.renbezo.b2b.entity.Result) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		return resultObj;
	}
	/**
	 * Account balances and similar holdings, parsed into UserAssets in two passes.
	 */
	public  Result<UserAssets> getUserAssets(String userid, String version) throws JSONException, Exception{
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		String result =  restClient.getUserAssets( userid,  version);
		com.renbezo.b2b.entity.Result<UserAssets> resultObj = (com.renbezo.b2b.entity.Result<UserAssets>) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		if (resultObj.getResult() != null) {
			JSONObject jsonData = new JSONObject(result);
			String data = jsonData.getString("result");
			UserAssets resultData = (UserAssets) JSONHelper.convertToObject(data,
					UserAssets.class);
			resultObj.setResult(resultData);
		}
		return resultObj;
	}

	/**
	 * jsonParams is forwarded as received. The verification outcome is read from the envelope
	 * only.
	 */
	public com.renbezo.b2b.entity.Result unionpayVerify(String jsonParams)throws JSONException, Exception{
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		String result =  restClient.unionpayVerify( jsonParams);
		com.renbezo.b2b.entity.Result resultObj = (com.renbezo.b2b.entity.Result) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		return resultObj;
	}

	/**
	 * tn is the sole argument and is passed through unchanged. The reply is parsed only as an
	 * envelope.
	 */
	public com.renbezo.b2b.entity.Result unionpayQuery(String tn)throws JSONException, Exception{
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		String result =  restClient.unionpayQuery( tn);
		com.renbezo.b2b.entity.Result resultObj = (com.renbezo.b2b.entity.Result) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		return resultObj;
	}

	/**
	 * Takes only userId. The payload is parsed into CouponIndex through the usual second pass.
	 */
	public Result<CouponIndex> otbIndex(String userId) throws JSONException, Exception{
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		String result =  restClient.otbIndex( userId);
		com.renbezo.b2b.entity.Result<CouponIndex> resultObj = (com.renbezo.b2b.entity.Result<CouponIndex>) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		if (resultObj.getResult() != null) {
			JSONObject jsonData = new JSONObject(result);
			String data = jsonData.getString("result");
			CouponIndex resultData = (CouponIndex) JSONHelper.convertToObject(data,
					CouponIndex.class);
			resultObj.setResult(resultData);
		}
		return resultObj;
	}

	/**
	 * Like otbIndex, but the payload bean is CouponInfo.
	 */
	public Result<CouponInfo> otbMsList(String userId) throws JSONException, Exception {
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		String result = restClient.otbMsList(userId);
		com.renbezo.b2b.entity.Result<CouponInfo> resultObj = (com.renbezo.b2b.entity.Result<CouponInfo>) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		if (resultObj.getResult() != null) {
			JSONObject jsonData = new JSONObject(result);
			String data = jsonData.getString("result");
			CouponInfo resultData = (CouponInfo) JSONHelper.convertToObject(data,
					CouponInfo.class);
			resultObj.setResult(resultData);
		}
		return resultObj;
	}

	/**
	 * page is a String here, unlike the int page in most other paged methods. The three status
	 * filters are forwarded in their declared order.
	 */
	public  Result<ListResult<Coupon>> otbList(String userId, String cateId,String wiStatus,String leStatus,String tiStatus,String page) throws JSONException, Exception{
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		String result =  restClient.otbList( userId, cateId, wiStatus, leStatus, tiStatus,  page);
		com.renbezo.b2b.entity.Result<ListResult<Coupon>> resultObj = (com.renbezo.b2b.entity.Result<ListResult<Coupon>>) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		if (resultObj.getResult() != null) {
			JSONObject jsonData = new JSONObject(result);
			String data = jsonData.getString("result");
			ListResult<Coupon> resultData = (ListResult<Coupon>) JSONHelper
					.convertToObject(data, ListResult.class);
			// Coupon elements are rebuilt only when the list exists; otherwise it stays null.
			if (resultData.getList() != null) {
				List<Coupon> lists = JSONHelper.convertToList(
						resultData.getList().toString(), Coupon.class);
				resultData.setList(lists);
			}
			resultObj.setResult(resultData);
		}
		return resultObj;
	}
	/**
	 * Return detail keyed only by orderNum, with no user or version argument, and parsed into
	 * Return.
	 */
	public  Result<Return> getReturnDetail(String orderNum) throws JSONException, Exception{
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		String result =  restClient.getReturnDetail( orderNum );
		com.renbezo.b2b.entity.Result<Return> resultObj = (com.renbezo.b2b.entity.Result<Return>) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		if (resultObj.getResult() != null) {
			JSONObject jsonData = new JSONObject(result);
			String data = jsonData.getString("result");
			Return resultData = (Return) JSONHelper
					.convertToObject(data, Return.class);
			resultObj.setResult(resultData);
		}
		return resultObj;
	}

	/**
	 * Same shape as getReturnDetail, reading the payload into Refond.
	 */
	public  Result<Refond> getRefondDetail(String orderNum) throws JSONException, Exception{
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		String result =  restClient.getRefondDetail( orderNum );
		com.renbezo.b2b.entity.Result<Refond> resultObj = (com.renbezo.b2b.entity.Result<Refond>) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		if (resultObj.getResult() != null) {
			JSONObject jsonData = new JSONObject(result);
			String data = jsonData.getString("result");
			Refond resultData = (Refond) JSONHelper
					.convertToObject(data, Refond.class);
			resultObj.setResult(resultData);
		}
		return resultObj;
	}

	/**
	 * Here status and page are ints. The reply has the same ListResult-of-Coupon shape as otbList,
	 * parsed the same way.
	 */
	public Result<ListResult<Coupon>> getMineCouponList(String userid, int status,int page) throws JSONException, Exception{
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		String result =  restClient.getMineCouponList( userid,  status,   page);
		com.renbezo.b2b.entity.Result<ListResult<Coupon>> resultObj = (com.renbezo.b2b.entity.Result<ListResult<Coupon>>) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		if (resultObj.getResult() != null) {
			JSONObject jsonData = new JSONObject(result);
			String data = jsonData.getString("result");
			ListResult<Coupon> resultData = (ListResult<Coupon>) JSONHelper
					.convertToObject(data, ListResult.class);
			// Same null handling for the inner list as otbList.
			if (resultData.getList() != null) {
				List<Coupon> lists = JSONHelper.convertToList(
						resultData.getList().toString(), Coupon.class);
				resultData.setList(lists);
			}
			resultObj.setResult(resultData);
		}
		return resultObj;
	}

	/**
	 * Presale item detail, parsed into PresellDetail. Unlike getGoodsDetail, there is no version
	 * argument.
	 */
	public  Result<PresellDetail> getPresellDetail(String userid, String itemId) throws JSONException, Exception {
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		String result =  restClient.getPresellDetail( userid, itemId);
		com.renbezo.b2b.entity.Result<PresellDetail> resultObj = (com.renbezo.b2b.entity.Result<PresellDetail>) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		if (resultObj.getResult() != null) {
			JSONObject jsonData = new JSONObject(result);
			String data = jsonData.getString("result");
			PresellDetail resultData = (PresellDetail) JSONHelper
					.convertToObject(data, PresellDetail.class);
			resultObj.setResult(resultData);
		}
		return resultObj;
	}

	/**
	 * Cards for one user, parsed into MembershipCardResult when the result is present.
	 */
	public  Result<MembershipCardResult> membershipCardList(String userid) throws JSONException, Exception {
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		String result =  restClient.membershipCardList(userid);
		com.renbezo.b2b.entity.Result<MembershipCardResult> resultObj = (com.renbezo.b2b.entity.Result<MembershipCardResult>) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		if (resultObj.getResult() != null) {
			JSONObject jsonData = new JSONObject(result);
			String data = jsonData.getString("result");
			MembershipCardResult resultData = (MembershipCardResult) JSONHelper
					.convertToObject(data, MembershipCardResult.class);
			resultObj.setResult(resultData);
		}
		return resultObj;
	}


	/**
	 * Shipping details for a return are forwarded in the order orderSn, shippingNo, express,
	 * version. The reply is envelope-only.
	 */
	public  com.renbezo.b2b.entity.Result saveExpress(String userid, String orderSn, String shippingNo, String express, String version) throws JSONException, Exception {
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		String result =  restClient.saveExpress( userid, orderSn, shippingNo,  express, version);
		com.renbezo.b2b.entity.Result resultObj = (com.renbezo.b2b.entity.Result) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		return resultObj;
	}


	/**
	 * Security overview for the account, parsed into AccountSecurity in the second pass.
	 */
	public Result<AccountSecurity> accountSafeIndex(String userId) throws JSONException, Exception {
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		String result =  restClient.accountSafeIndex( userId);
		com.renbezo.b2b.entity.Result<AccountSecurity> resultObj = (com.renbezo.b2b.entity.Result<AccountSecurity>) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		if (resultObj.getResult() != null) {
			JSONObject jsonData = new JSONObject(result);
			String data = jsonData.getString("result");
			AccountSecurity resultData = (AccountSecurity) JSONHelper.convertToObject(data,
					AccountSecurity.class);
			resultObj.setResult(resultData);
		}
		return resultObj;
	}

	/**
	 * Both passwords are forwarded as received, and success or failure is read from the envelope
	 * only.
	 */
	public com.renbezo.b2b.entity.Result savePwd(String userId, String olderPwd, String newPwd) throws JSONException, Exception {
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		String result =  restClient.savePwd(userId, olderPwd, newPwd);
		com.renbezo.b2b.entity.Result resultObj = (com.renbezo.b2b.entity.Result) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		return resultObj;
	}

	/**
	 * Validation result comes only from the envelope's fields, since no payload is parsed.
	 */
	public com.renbezo.b2b.entity.Result payPwdValidate(String userId, String payPwd) throws JSONException, Exception{
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		String result =  restClient.payPwdValidate(userId, payPwd);
		com.renbezo.b2b.entity.Result resultObj = (com.renbezo.b2b.entity.Result) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		return resultObj;
	}

	/**
	 * Parses the whole reply straight into ChatListResult in one pass. There is no Result envelope
	 * and no null check on a result field.
	 */
	public ChatListResult getChatList(String userId, int page) throws JSONException, Exception {
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		String result =  restClient.getChatList(userId, page);
		ChatListResult resultObj =  (ChatListResult) JSONHelper
				.convertToObject(result, ChatListResult.class);
		return resultObj;
	}

	/**
	 * Parsed in one pass like getChatList; chatTime, receiver and page are passed through unchanged.
	 */
	public ChatResult getChatHistoryList(String userId, String chatTime, String receiver, int page) throws JSONException, Exception {
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		String result =  restClient.getChatHistoryList(userId, chatTime, receiver, page);
		ChatResult resultObj =  (ChatResult) JSONHelper
				.convertToObject(result, ChatResult.class);
		return resultObj;
	}

	/**
	 * from and to are forwarded in that order, before content. The reply is read only as an
	 * envelope.
	 */
	public com.renbezo.b2b.entity.Result sendMsg(String from, String to, String content, String version) throws JSONException, Exception {
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		String result =  restClient.sendMsg(from, to, content, version);
		com.renbezo.b2b.entity.Result resultObj = (com.renbezo.b2b.entity.Result) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		return resultObj;
	}

	/**
	 * Marks messages from receiver as read for userId. The outcome is envelope-only.
	 */
	public com.renbezo.b2b.entity.Result markAsReaded(String userId, String receiver, String version) throws JSONException, Exception  {
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		String result =  restClient.markAsReaded(userId, receiver, version);
		com.renbezo.b2b.entity.Result resultObj = (com.renbezo.b2b.entity.Result) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		return resultObj;
	}

	/**
	 * Returns a plain count instead of a Result, read directly from the top-level hasUnread key.
	 */
	public int checkUnread(String userId, String version) throws JSONException, Exception  {
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		String result =  restClient.checkUnread(userId, version);
		JSONObject jsonData = new JSONObject(result);
		// getString also accepts a numeric value: a reply {"hasUnread":3} gives "3", which parses
		// to 3. A missing key throws JSONException here.
		String res = jsonData.getString("hasUnread");
		// A value that is not an integer, such as "yes", makes parseInt throw
		// NumberFormatException, which this method does not catch.
		return Integer.parseInt(res);
	}

	/**
	 * Check call paired with receiveDLB below. Both forward only userId and version and parse only
	 * the envelope.
	 */
	public com.renbezo.b2b.entity.Result checkReceiveDLB(String userId, String version) throws JSONException, Exception  {
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		String result =  restClient.checkReceiveDLB(userId, version);
		com.renbezo.b2b.entity.Result resultObj = (com.renbezo.b2b.entity.Result) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		return resultObj;
	}

	/**
	 * Same request shape as checkReceiveDLB, sent to the receive endpoint.
	 */
	public com.renbezo.b2b.entity.Result receiveDLB(String userId, String version) throws JSONException, Exception  {
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		String result =  restClient.receiveDLB(userId, version);
		com.renbezo.b2b.entity.Result resultObj = (com.renbezo.b2b.entity.Result) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		return resultObj;
	}

	/**
	 * Takes form-style fields as a MultiValueMap and sets no Content-Type first, unlike the JSON
	 * calls. The map is handed to the client as is.
	 */
	public com.renbezo.b2b.entity.Result register(MultiValueMap<String, String>multiValueMap) throws JSONException, Exception  {
		String result =  restClient.register(multiValueMap);
		com.renbezo.b2b.entity.Result resultObj = (com.renbezo.b2b.entity.Result) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		return resultObj;
	}

	/**
	 * No arguments. The reply is parsed as a ListResult page of Operator beans.
	 */
	public Result<ListResult<Operator>> getAllOperator() throws JSONException, Exception {
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		String result = restClient.getAllOperator();
		com.renbezo.b2b.entity.Result<ListResult<Operator>> resultObj = (com.renbezo.b2b.entity.Result<ListResult<Operator>>) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		if (resultObj.getResult() != null) {
			JSONObject jsonData = new JSONObject(result);
			String data = jsonData.getString("result");
			ListResult<Operator> resultData = (ListResult<Operator>) JSONHelper
					.convertToObject(data,
							ListResult.class);
			// If the list is missing, the page keeps a null list; otherwise elements become
			// Operator beans.
			if(resultData.getList() != null){
				List<Operator> orders = JSONHelper.convertToList(resultData.getList().toString(), Operator.class);
				resultData.setList(orders);
			}
			resultObj.setResult(resultData);
		}
		return resultObj;
	}

	/**
	 * Tracking data for the given id, parsed in one pass directly into TrackingResult, with no
	 * envelope.
	 */
	public TrackingResult tracking100(String id) throws JSONException, Exception {
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		String result = restClient.tracking100(id);
		TrackingResult resultObj = (TrackingResult) JSONHelper
				.convertToObject(result, TrackingResult.class);
		return resultObj;
	}

	/**
	 * The only method that returns the raw reply text without parsing, so its format is handled
	 * entirely by the caller.
	 */
	public String getAreaNbs() throws JSONException, Exception {
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		String result = restClient.getAreaNbs();
		return result;
	}

	/**
	 * Cart checkout variant taking separate fields instead of a JSON body. selectedItems is
	 * forwarded as a single String.
	 */
	public Result<OrderConfirmResult> orderConfirmByShoppingCarZhtc(String userId, String supplierId,
							String zhtcActId, String selectedItems, String version) throws JSONException, Exception {
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		String result =  restClient.orderConfirmByShoppingCarZhtc( userId,  supplierId,
				 zhtcActId, selectedItems, version);
		com.renbezo.b2b.entity.Result<OrderConfirmResult> resultObj = (com.renbezo.b2b.entity.Result<OrderConfirmResult>) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		// The payload is parsed into OrderConfirmResult, the same type as the other cart-confirm
		// methods.
		if (resultObj.getResult() != null) {
			JSONObject jsonData = new JSONObject(result);
			String data = jsonData.getString("result");
			OrderConfirmResult resultData = (OrderConfirmResult) JSONHelper.convertToObject(data,
					OrderConfirmResult.class);
			resultObj.setResult(resultData);
		}
		return resultObj;
	}

	/**
	 * Adds yhMsg and giftItemIdAll to the zhtc confirm call; they are passed in the order
	 * shown.
	 */
	public Result<OrderConfirmResult> orderConfirmByShoppingCarZhtcByYH(String userId, String supplierId,
																	  String zhtcActId, String selectedItems,
																		String yhMsg,String giftItemIdAll, String version) throws JSONException, Exception {
		restClient.setHeader("Content-Type", "application/json;charset=UTF-8");
		String result =  restClient.orderConfirmByShoppingCarZhtcByYH( userId,  supplierId,
				 zhtcActId, selectedItems,yhMsg,giftItemIdAll, version);
		com.renbezo.b2b.entity.Result<OrderConfirmResult> resultObj = (com.renbezo.b2b.entity.Result<OrderConfirmResult>) JSONHelper
				.convertToObject(result, com.renbezo.b2b.entity.Result.class);
		// Second pass as in orderConfirmByShoppingCarZhtc; only the request arguments differ.
		if (resultObj.getResult() != null) {
			JSONObject jsonData = new JSONObject(result);
			String data = jsonData.getString("result");
			OrderConfirmResult resultData = (OrderConfirmResult) JSONHelper.convertToObject(data,
					OrderConfirmResult.class);
			resultObj.setResult(resultData);
		}
		return resultObj;
	}

}
