/*
 * Turns each call of the CjmB2BRestClient interface into an HTTP POST to a path under one root URL
 * and returns the raw response body as a String, leaving any parsing to the caller. The
 * constructor fixes the root URL and builds one RestTemplate that every request method reuses.
 * Each request method copies the Content-Type stored through setHeader into fresh request headers,
 * fills the {name} placeholders of its path from a map of its arguments, and calls exchange. A few
 * methods send a JSON string, a form map or one argument as the body instead of, or besides, query
 * parameters. For requests to carry a chosen Content-Type, setHeader("Content-Type", ...) must be
 * called before them.
 */
package com.renbezo.b2b.rest;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.springframework.http.HttpAuthentication;
import org.springframework.http.HttpBasicAuthentication;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

/**
 * Declared final, so it cannot be subclassed. Each instance owns its own header and cookie maps,
 * its authentication object and its RestTemplate, and these change only through the setters shown
 * here.
 */
public final class CjmB2BRestClient_ implements CjmB2BRestClient{
	
	/**
	 * Holds the object stored by the latest call to setHttpBasicAuth, setBearerAuth or
	 * setAuthentication. Each call replaces the one before, and the field stays null until one of
	 * them runs.
	 */
	private HttpAuthentication authentication;
	/**
	 * Cookie name-to-value pairs written by setCookie and read back by getCookie. Putting a name
	 * that already exists overwrites its value, so only the latest value per name is kept.
	 */
	private HashMap<String,String> availableCookies;
	/**
	 * Header name-to-value pairs from setHeader. The request methods read only the Content-Type
	 * entry. Keys are compared exactly, case included, so a value stored under "content-type" is
	 * not the one they look up.
	 */
	private HashMap<String,String> availableHeaders;
	/**
	 * Single RestTemplate built in the constructor and shared by every request method, so the
	 * converters added there apply to all calls from this instance.
	 */
	private RestTemplate restTemplate;
	
	/**
	 * Base of every endpoint URL. Each request method appends a path starting with "/" by plain
	 * String.concat, so a root that already ends in "/" would give a double slash before the path.
	 */
	private String rootUrl;
	
	/**
	 * Sets up all state the request methods depend on: empty cookie and header maps, the root URL,
	 * and the RestTemplate with its extra converters. The root URL is read once from the system
	 * property b2b.rootUrl and falls back to the built-in default only when that property is
	 * unset. Changing the property after construction has no effect on an existing instance.
	 */
	public CjmB2BRestClient_(Context context){
		availableCookies = new HashMap<String,String>();
		availableHeaders = new HashMap<String,String>();
		rootUrl = System.getProperty("b2b.rootUrl", "http://203.0.113.10:57002/btb");
		restTemplate = new RestTemplate();
		
		// Both converters are appended after those RestTemplate registers by default. When writing
		// a body, Spring uses the first converter in list order that supports the body type and
		// Content-Type, so these two matter only when none earlier applies. The String converter
		// covers the JSON-string bodies below, and the form converter covers the MultiValueMap
		// sent by register.
		restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
		restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#setHttpBasicAuth(java.lang.String, java.lang.String)
	 */
	@Override
	public void setHttpBasicAuth(String username, String password){	
		// HttpBasicAuthentication derives the Authorization value in the standard Basic form, the
		// Base64 of username, colon, password, prefixed with "Basic ". Any earlier authentication
		// object is discarded.
		authentication = new HttpBasicAuthentication(username, password);
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#setBearerAuth(java.lang.String)
	 */
	@Override
	public void setBearerAuth(final String token){	
		// Anonymous HttpAuthentication whose header value is the token after the literal "Bearer "
		// with one space, e.g. token abc gives "Bearer abc". The token is captured as a final
		// parameter, so a later call builds a new object rather than changing this one.
		authentication = new HttpAuthentication(){ 
	        @Override
	        public String getHeaderValue() {
	            return "Bearer " + token;
	        }
	    };
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#setAuthentication(org.springframework.http.HttpAuthentication)
	 */
	@Override
	public void setAuthentication(HttpAuthentication httpAuthentication){
		// Stores the given object as is. Passing null clears whatever authentication an earlier
		// setter stored.
		authentication = httpAuthentication;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#getCookie(java.lang.String)
	 */
	@Override
	public String getCookie(String cookieName){
		// Returns null both for a name never set and for a name set to a null value, since
		// HashMap.get does not tell the two apart.
		return availableCookies.get(cookieName);
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#getHeader(java.lang.String)
	 */
	@Override
	public String getHeader(String headerName){
		// getHeader("Content-Type") shows exactly the value that every request method copies into
		// its outgoing headers.
		return availableHeaders.get(headerName);
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#setCookie(java.lang.String, java.lang.String)
	 */
	@Override
	public void setCookie(String cookieName,String cookieValue){
		// HashMap accepts null names and values. Setting a name again keeps only the newest value.
		availableCookies.put(cookieName,cookieValue);
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#setHeader(java.lang.String, java.lang.String)
	 */
	@Override
	public void setHeader(String headerName,String headerValue){
		// Because each request method reads Content-Type from this map at call time rather than
		// caching it, storing a new value here changes every later request from this instance.
		availableHeaders.put(headerName, headerValue);
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#saveExpress(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public String saveExpress(String userId,String orderSn,String waybillNumber,String express,String field){
		// Every request method follows these steps. It builds a fresh HttpHeaders, so no header
		// carries over between calls. It wraps the headers in an entity, builds the templated path
		// and maps placeholder names to arguments. Then exchange expands and URL-encodes the
		// values and sends a POST.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		// The value is looked up when the method runs. If setHeader never stored a Content-Type,
		// get returns null here.
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		// The entity has headers only, so the request body is empty and every argument travels in
		// the query string.
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		// Five placeholders. exchange looks each one up by name in urlVariables, so the order of
		// the put calls below does not matter, but every placeholder needs a key spelled exactly
		// as in the template.
		final String url = rootUrl.concat("/saveExpress.do?userId={userId}&orderSn={orderSn}&waybillNumber={waybillNumber}&express={express}&field={field}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("waybillNumber",waybillNumber);
		urlVariables.put("field",field);
		urlVariables.put("orderSn",orderSn);
		urlVariables.put("express",express);
		urlVariables.put("userId",userId);
				
		// RestTemplate's default error handler throws for 4xx and 5xx responses, and I/O failures
		// surface as exceptions too, so this line returns only after a non-error status. A
		// response without a body makes getBody return null, which the method passes on.
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#accountSafeIndex(java.lang.String)
	 */
	@Override
	public String accountSafeIndex(String userId){
		// Single-parameter call. userId fills the only placeholder, e.g. userId 42 gives the root
		// URL followed by /accountSafeIndex.do?userId=42.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		final String url = rootUrl.concat("/accountSafeIndex.do?userId={userId}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("userId",userId);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#delShippingAddress(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public String delShippingAddress(String userId,String addressId,String field){
		// Posts to deleteUser_Address.do with the user, the address and field in the query string,
		// and no body.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		// The query parameter is named id, while the placeholder and map key are addressId. The
		// map key must match the placeholder, not the parameter, so addressId 7 expands to id=7.
		final String url = rootUrl.concat("/deleteUser_Address.do?userId={userId}&id={addressId}&field={field}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("field",field);
		urlVariables.put("userId",userId);
		urlVariables.put("addressId",addressId);
		
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#getRefondDetail(java.lang.String)
	 */
	@Override
	public String getRefondDetail(String orderSn){
		// The path is openBackMoneyForApp.do, not one named after the method. orderSn is the only
		// query value, and the body is empty.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		final String url = rootUrl.concat("/openBackMoneyForApp.do?orderSn={orderSn}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("orderSn",orderSn);
		
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#login(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public String login(String userName,String password,String deviceType,String deveceCode,String field){
		// All five arguments, the password included, are expanded into the query string of
		// loginInfo.do. None is sent as a body.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		// The parameter and placeholder are spelled deveceCode, and the map key below uses the
		// same spelling. Changing one spelling without the others would leave the placeholder
		// without a value.
		final String url = rootUrl.concat("/loginInfo.do?userName={userName}&password={password}&deviceType={deviceType}&deveceCode={deveceCode}&field={field}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("deviceType",deviceType);
		urlVariables.put("deveceCode",deveceCode);
		urlVariables.put("password",password);
		urlVariables.put("field",field);
		urlVariables.put("userName",userName);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#editShippingAddress(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public String editShippingAddress(String addressId,String userId,String name,String phone,String address,String cityCode,String flag,String field){
		// Posts to saveUserAddress.do, the same path addShippingAddress uses. The only difference
		// between the two requests is the leading id parameter filled from addressId.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		// Eight placeholders. As in delShippingAddress, the query parameter id is filled from the
		// map key addressId.
		final String url = rootUrl.concat("/saveUserAddress.do?id={addressId}&userId={userId}&name={name}&phone={phone}&address={address}&cityCode={cityCode}&flag={flag}&field={field}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("address",address);
		urlVariables.put("flag",flag);
		urlVariables.put("field",field);
		urlVariables.put("phone",phone);
		urlVariables.put("cityCode",cityCode);
		urlVariables.put("name",name);
		urlVariables.put("userId",userId);
		urlVariables.put("addressId",addressId);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#orderConfirmByShoppingCarByYH(java.lang.String)
	 */
	@Override
	public String orderConfirmByShoppingCarByYH(String json){
		// The json argument becomes the request body and no query string is built. That is why
		// this method calls the exchange overload without URI variables.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		// The String converter writes the JSON text as is. Its declared type comes from the
		// Content-Type copied above, so the server sees whatever type setHeader stored.
		HttpEntity<String> requestEntity = new HttpEntity<String>(json,headers);
		
		final String url = rootUrl.concat("/orderConfirmByShoppingCarByYH.do");
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#getAreaNbs()
	 */
	@Override
	public String getAreaNbs(){
		// Takes no arguments. The body is empty and the path has no placeholders, so the exchange
		// overload without variables is enough.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		final String url = rootUrl.concat("/getAreaNbs.do");
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#getMineCouponList(java.lang.String, int, int)
	 */
	@Override
	public String getMineCouponList(String userId,int status,int pageIndex){
		// status and pageIndex are int and are boxed to Integer when put in the map. Expansion
		// renders them as decimal text, e.g. status 1 and pageIndex 3 give status=1&pageIndex=3.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		final String url = rootUrl.concat("/myCouponPagelist.do?userId={userId}&status={status}&pageIndex={pageIndex}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("pageIndex",pageIndex);
		urlVariables.put("userId",userId);
		urlVariables.put("status",status);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#home(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public String home(String userId,String orgId,String field){
		// Posts to getIndexByMobile.do. userId, orgId and field each fill the placeholder of the
		// same name.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		final String url = rootUrl.concat("/getIndexByMobile.do?userId={userId}&orgId={orgId}&field={field}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("field",field);
		urlVariables.put("userId",userId);
		urlVariables.put("orgId",orgId);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#feedback(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public String feedback(String userId,String orgId,String content,String field){
		// The free-text content is sent in the query string, not as a body, and is expanded into
		// {content} exactly like the ids around it.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		// orgId comes before userId in this template. Since lookup is by name, the position in the
		// string has no effect on which value lands where.
		final String url = rootUrl.concat("/saveSuggestionFeedback.do?orgId={orgId}&userId={userId}&content={content}&field={field}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("field",field);
		urlVariables.put("userId",userId);
		urlVariables.put("orgId",orgId);
		urlVariables.put("content",content);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#getShoppingCarList(java.lang.String, java.lang.String)
	 */
	@Override
	public String getShoppingCarList(String userId,String field){
		// Two placeholders, userId and field. field ends the query of most endpoints in this class
		// and is passed through unchanged.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		final String url = rootUrl.concat("/getShoppingCarList.do?userId={userId}&field={field}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("field",field);
		urlVariables.put("userId",userId);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#getBuyerComment(java.lang.String, java.lang.String, int, int, java.lang.String)
	 */
	@Override
	public String getBuyerComment(String userId,String comId,int istop,int pageIndex,String field){
		// The path is reivewInfo.do, spelled exactly so. istop and pageIndex are ints boxed into
		// the map, e.g. istop 0 and pageIndex 1 expand to istop=0&pageIndex=1.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		final String url = rootUrl.concat("/reivewInfo.do?userId={userId}&comId={comId}&istop={istop}&pageIndex={pageIndex}&field={field}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("field",field);
		urlVariables.put("pageIndex",pageIndex);
		urlVariables.put("istop",istop);
		urlVariables.put("comId",comId);
		urlVariables.put("userId",userId);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#getUserCenter(java.lang.String, java.lang.String)
	 */
	@Override
	public String getUserCenter(String userId,String field){
		// Posts userId and field to goToUserCenter.do, with an empty body.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		final String url = rootUrl.concat("/goToUserCenter.do?userId={userId}&field={field}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("field",field);
		urlVariables.put("userId",userId);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#getCarsFilter(java.lang.String)
	 */
	@Override
	public String getCarsFilter(String field){
		// Only field is sent. getCars posts the same single parameter to carTypeOrSeries.do
		// instead of this method's carTypeOrSeriesFilter.do.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		final String url = rootUrl.concat("/carTypeOrSeriesFilter.do?field={field}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("field",field);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#getCategoryList(java.lang.String, java.lang.String)
	 */
	@Override
	public String getCategoryList(String orgId,String field){
		// Posts orgId and field to getCategoryListByMobile.do. No user id is involved in this
		// request.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		final String url = rootUrl.concat("/getCategoryListByMobile.do?orgId={orgId}&field={field}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("field",field);
		urlVariables.put("orgId",orgId);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#markAsReaded(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public String markAsReaded(String sender,String receiver,String field){
		// Sends sender, receiver and field to markAsReaded.do. The two party ids are separate
		// placeholders, so swapping the arguments swaps them in the query.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		final String url = rootUrl.concat("/markAsReaded.do?sender={sender}&receiver={receiver}&field={field}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("receiver",receiver);
		urlVariables.put("field",field);
		urlVariables.put("sender",sender);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#addShippingAddress(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public String addShippingAddress(String userId,String name,String phone,String address,String cityCode,String flag,String field){
		// Same path as editShippingAddress but without the id parameter. All seven placeholders
		// are String values filled from the map.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		final String url = rootUrl.concat("/saveUserAddress.do?userId={userId}&name={name}&phone={phone}&address={address}&cityCode={cityCode}&flag={flag}&field={field}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("address",address);
		urlVariables.put("flag",flag);
		urlVariables.put("field",field);
		urlVariables.put("phone",phone);
		urlVariables.put("cityCode",cityCode);
		urlVariables.put("name",name);
		urlVariables.put("userId",userId);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#checkReceiveDLB(java.lang.String, java.lang.String)
	 */
	@Override
	public String checkReceiveDLB(String userId,String field){
		// checkReceiveDLB.do and receiveDLB (below) take identical userId and field parameters.
		// Only the path differs between the two requests.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		final String url = rootUrl.concat("/checkReceiveDLB.do?userId={userId}&field={field}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("field",field);
		urlVariables.put("userId",userId);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#otbIndex(java.lang.String)
	 */
	@Override
	public String otbIndex(String userId){
		// Single userId placeholder posted to otbIndex.do with an empty body.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		final String url = rootUrl.concat("/otbIndex.do?userId={userId}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("userId",userId);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#addFavorite(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public String addFavorite(String userId,String comId,String field){
		// Posts to saveUser_Favorite.do. cancelFavorite sends the same three parameters to
		// deleteUser_Favorite.do.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		final String url = rootUrl.concat("/saveUser_Favorite.do?userId={userId}&comId={comId}&field={field}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("field",field);
		urlVariables.put("comId",comId);
		urlVariables.put("userId",userId);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#buyOtbCommodityNow(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public String buyOtbCommodityNow(String userId,String itemId,String specModelId,String num){
		// num is a String here, inserted verbatim. addCart takes an int for its num and lets
		// expansion render it.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		final String url = rootUrl.concat("/buyOtbCommodityNow.do?userId={userId}&itemId={itemId}&specModelId={specModelId}&num={num}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("itemId",itemId);
		urlVariables.put("specModelId",specModelId);
		urlVariables.put("num",num);
		urlVariables.put("userId",userId);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#getOtbOrderList(java.lang.String, int, java.lang.String)
	 */
	@Override
	public String getOtbOrderList(String userId,int pageIndex,String field){
		// pageIndex is an int boxed into the map, e.g. pageIndex 2 expands to pageIndex=2. Posts
		// to otbOrderList.do.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		final String url = rootUrl.concat("/otbOrderList.do?userId={userId}&pageIndex={pageIndex}&field={field}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("field",field);
		urlVariables.put("pageIndex",pageIndex);
		urlVariables.put("userId",userId);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#otbList(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public String otbList(String userId,String cateId,String wiStatus,String leStatus,String tiStatus,String pageIndex){
		// Six placeholders, with no field parameter. pageIndex is a String here, so it is inserted
		// as given with no numeric conversion.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		final String url = rootUrl.concat("/otbList.do?userId={userId}&cateId={cateId}&wiStatus={wiStatus}&leStatus={leStatus}&tiStatus={tiStatus}&pageIndex={pageIndex}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("pageIndex",pageIndex);
		urlVariables.put("cateId",cateId);
		urlVariables.put("wiStatus",wiStatus);
		urlVariables.put("leStatus",leStatus);
		urlVariables.put("userId",userId);
		urlVariables.put("tiStatus",tiStatus);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#saveApplyForDrawback(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public String saveApplyForDrawback(String userId,String operatorId,String orderSn,String applyReasons,String field){
		// Posts the five arguments to saveApplyForDrawback.do. applyReasons is free text carried
		// in the query string rather than as a body.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		final String url = rootUrl.concat("/saveApplyForDrawback.do?userId={userId}&operatorId={operatorId}&orderSn={orderSn}&applyReasons={applyReasons}&field={field}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("applyReasons",applyReasons);
		urlVariables.put("field",field);
		urlVariables.put("orderSn",orderSn);
		urlVariables.put("userId",userId);
		urlVariables.put("operatorId",operatorId);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#checkUnread(java.lang.String, java.lang.String)
	 */
	@Override
	public String checkUnread(String sender,String field){
		// sender and field only. The path is checkUnread.do and the body is empty.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		final String url = rootUrl.concat("/checkUnread.do?sender={sender}&field={field}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("field",field);
		urlVariables.put("sender",sender);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#getReturnDetail(java.lang.String)
	 */
	@Override
	public String getReturnDetail(String orderSn){
		// Posts orderSn alone to openBackGoodsForApp.do, the counterpart of the path used by
		// getRefondDetail.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		final String url = rootUrl.concat("/openBackGoodsForApp.do?orderSn={orderSn}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("orderSn",orderSn);
		
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#getChatHistoryList(java.lang.String, java.lang.String, java.lang.String, int)
	 */
	@Override
	public String getChatHistoryList(String sender,String chatBeginTime,String receiver,int page){
		// page is an int boxed into the map. chatBeginTime is a String passed verbatim, so its
		// format is whatever the caller supplies.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		final String url = rootUrl.concat("/getChatHistoryList.do?sender={sender}&chatBeginTime={chatBeginTime}&receiver={receiver}&page={page}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("receiver",receiver);
		urlVariables.put("sender",sender);
		urlVariables.put("chatBeginTime",chatBeginTime);
		urlVariables.put("page",page);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#unionpayVerify(java.lang.String)
	 */
	@Override
	public String unionpayVerify(String json){
		// The JSON text is the body and the path has no placeholders. This pairs with
		// unionpayQuery, which instead sends a tn value in the query string.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<String> requestEntity = new HttpEntity<String>(json,headers);
		
		final String url = rootUrl.concat("/unionpayVerify_url.do");
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#doRechargeByMobile(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public String doRechargeByMobile(String userId,String payType,String amount){
		// amount is a String placed into the query unchanged, so no rounding or number formatting
		// happens in this method.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		final String url = rootUrl.concat("/doRechargeByMobile.do?userId={userId}&payType={payType}&amount={amount}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("amount",amount);
		urlVariables.put("payType",payType);
		urlVariables.put("userId",userId);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#presellPayInfo(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public String presellPayInfo(String userId,String payType,String orderId, String field){
		// Same four parameters as payInfo. Only the path differs: payOtbEarnestMoneyInfo.do here,
		// payInfo.do there.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		final String url = rootUrl.concat("/payOtbEarnestMoneyInfo.do?userId={userId}&payType={payType}&orderId={orderId}&field={field}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("payType",payType);
		urlVariables.put("field",field);
		urlVariables.put("orderId",orderId);
		urlVariables.put("userId",userId);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#payInfo(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public String payInfo(String userId,String payType,String orderId, String field){
		// Posts userId, payType, orderId and field to payInfo.do, all in the query string.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		final String url = rootUrl.concat("/payInfo.do?userId={userId}&payType={payType}&orderId={orderId}&field={field}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("payType",payType);
		urlVariables.put("field",field);
		urlVariables.put("orderId",orderId);
		urlVariables.put("userId",userId);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#sendMsg(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public String sendMsg(String sender,String receiver,String content,String field){
		// The message text in content goes to customerServiceChat.do as a query value alongside
		// sender, receiver and field.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		final String url = rootUrl.concat("/customerServiceChat.do?sender={sender}&receiver={receiver}&content={content}&field={field}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("receiver",receiver);
		urlVariables.put("field",field);
		urlVariables.put("sender",sender);
		urlVariables.put("content",content);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#getCars(java.lang.String)
	 */
	@Override
	public String getCars(String field){
		// One placeholder, field, posted to carTypeOrSeries.do. getCarsFilter sends the same value
		// to the filter path.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));

		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);

		final String url = rootUrl.concat("/carTypeOrSeries.do?field={field}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("field",field);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#payPwdValidate(java.lang.String, java.lang.String)
	 */
	@Override
	public String payPwdValidate(String userId,String payPwd){
		// The pay password and userId are expanded into the query of payPwdValidate.do. No body is
		// sent.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		final String url = rootUrl.concat("/payPwdValidate.do?userId={userId}&payPwd={payPwd}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("payPwd",payPwd);
		urlVariables.put("userId",userId);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#getShippingAddress(java.lang.String, java.lang.String)
	 */
	@Override
	public String getShippingAddress(String userId,String field){
		// Posts userId and field to userCenter_address.do, with an empty body.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		final String url = rootUrl.concat("/userCenter_address.do?userId={userId}&field={field}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("field",field);
		urlVariables.put("userId",userId);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#getInvoiceInfo(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public String getInvoiceInfo(String userId,String operatorId,String field){
		// Three placeholders, userId, operatorId and field, for getInvoiceInfo.do.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		final String url = rootUrl.concat("/getInvoiceInfo.do?userId={userId}&operatorId={operatorId}&field={field}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("field",field);
		urlVariables.put("userId",userId);
		urlVariables.put("operatorId",operatorId);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#getPresellDetail(java.lang.String, java.lang.String)
	 */
	@Override
	public String getPresellDetail(String userId,String itemId){
		// Posts to otbDetail.do with userId and itemId, and no field parameter.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		final String url = rootUrl.concat("/otbDetail.do?userId={userId}&itemId={itemId}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("itemId",itemId);
		urlVariables.put("userId",userId);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#cancelFavorite(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public String cancelFavorite(String userId,String comId,String field){
		// Mirrors addFavorite with the same three keys but targets deleteUser_Favorite.do.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		final String url = rootUrl.concat("/deleteUser_Favorite.do?userId={userId}&comId={comId}&field={field}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("field",field);
		urlVariables.put("comId",comId);
		urlVariables.put("userId",userId);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#tracking100(java.lang.String)
	 */
	@Override
	public String tracking100(String id){
		// One placeholder, id, whose value is passed unchanged into tracking100.do?id=...
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));

		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);

		final String url = rootUrl.concat("/tracking100.do?id={id}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("id",id);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#getAllOperator()
	 */
	@Override
	public String getAllOperator(){
		// No arguments and no placeholders. The request is an empty-bodied POST to
		// getAllOperator.do.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		final String url = rootUrl.concat("/getAllOperator.do");
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#orderConfirmByShoppingCar(java.lang.String)
	 */
	@Override
	public String orderConfirmByShoppingCar(String json){
		// Body-only request. The JSON string is written by the String converter, and no URI
		// variables are passed to exchange.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<String> requestEntity = new HttpEntity<String>(json,headers);
		
		final String url = rootUrl.concat("/orderConfirmByShoppingCar.do");
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#unionpayQuery(java.lang.String)
	 */
	@Override
	public String unionpayQuery(String tn){
		// tn is the only query value of unionpayQuery_url.do.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		final String url = rootUrl.concat("/unionpayQuery_url.do?tn={tn}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("tn",tn);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#buyOtbOrderConfirm(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public String buyOtbOrderConfirm(String userId,String itemId,String num,String addressId,String remark,String levelId,String yhMoney,String fpRadio,String invoiceId,String fpCompanyName,String fpContent,String fpTax,String field){
		// Thirteen placeholders, each matched by one of the thirteen put calls below. Several
		// values, such as yhMoney and fpTax, are Strings inserted exactly as given.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		// Every {name} here needs a key in urlVariables spelled the same way. The template's query
		// begins "?&" before userId, and that text is sent as written.
		final String url = rootUrl.concat("/buyOtbOrderConfirm.do?&userId={userId}&itemId={itemId}&num={num}&addressId={addressId}&remark={remark}&levelId={levelId}&yhMoney={yhMoney}&fpRadio={fpRadio}&invoiceId={invoiceId}&fpCompanyName={fpCompanyName}&fpContent={fpContent}&fpTax={fpTax}&field={field}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("num",num);
		urlVariables.put("remark",remark);
		urlVariables.put("yhMoney",yhMoney);
		urlVariables.put("userId",userId);
		urlVariables.put("addressId",addressId);
		urlVariables.put("fpTax",fpTax);
		urlVariables.put("itemId",itemId);
		urlVariables.put("field",field);
		urlVariables.put("levelId",levelId);
		urlVariables.put("fpCompanyName",fpCompanyName);
		urlVariables.put("fpContent",fpContent);
		urlVariables.put("fpRadio",fpRadio);
		urlVariables.put("invoiceId",invoiceId);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#getGoodsDetail(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public String getGoodsDetail(String userId,String comId,String field){
		// Posts to getCommodityDetail.do with userId, comId and field.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		final String url = rootUrl.concat("/getCommodityDetail.do?userId={userId}&comId={comId}&field={field}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("field",field);
		urlVariables.put("comId",comId);
		urlVariables.put("userId",userId);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#getBrands(java.lang.String)
	 */
	@Override
	public String getBrands(String field){
		// Only field is sent. The path is brandComplete.do.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));

		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);

		final String url = rootUrl.concat("/brandComplete.do?field={field}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("field",field);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#getChatList(java.lang.String, int)
	 */
	@Override
	public String getChatList(String sender,int page){
		// sender and the int page are the two query values, e.g. page 1 gives page=1.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		final String url = rootUrl.concat("/getChatList.do?sender={sender}&page={page}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("sender",sender);
		urlVariables.put("page",page);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#receiveDLB(java.lang.String, java.lang.String)
	 */
	@Override
	public String receiveDLB(String userId,String field){
		// Same parameters as checkReceiveDLB, sent to receiveDLB.do instead.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		final String url = rootUrl.concat("/receiveDLB.do?userId={userId}&field={field}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("field",field);
		urlVariables.put("userId",userId);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#saveApplyBackGoods(java.lang.String)
	 */
	@Override
	public String saveApplyBackGoods(String json){
		// JSON body posted to saveApplyBackGoods.do. The query string is left empty.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<String> requestEntity = new HttpEntity<String>(json,headers);
		
		final String url = rootUrl.concat("/saveApplyBackGoods.do");
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#delShoppingCar(java.lang.String)
	 */
	@Override
	public String delShoppingCar(String json){
		// The JSON body goes to deletePromotionByShoppingCar.do, so the method name and the path
		// differ.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<String> requestEntity = new HttpEntity<String>(json,headers);
		
		final String url = rootUrl.concat("/deletePromotionByShoppingCar.do");
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#setDefaultShippiongAddress(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public String setDefaultShippiongAddress(String userId,String addressId,String field){
		// Like delShippingAddress, the query parameter id is filled from the addressId key. Only
		// the path setUser_DefaultAddress.do differs.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		final String url = rootUrl.concat("/setUser_DefaultAddress.do?userId={userId}&id={addressId}&field={field}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("field",field);
		urlVariables.put("userId",userId);
		urlVariables.put("addressId",addressId);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#getSearchList(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, int, int, java.lang.String, java.lang.String)
	 */
	@Override
	public String getSearchList(String userId,String keyVal,String orgId,String cjmCageId,String productCageId,String threeCageId,String brandId,String carBrandId,String carSeriesId,String carModelId,int sort,int pageIndex,String field,String supplierId){
		// Thirteen query placeholders matched by thirteen puts below. sort and pageIndex are ints,
		// e.g. sort 0 and pageIndex 1 expand to sort=0&pageIndex=1.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		// supplierId is not a placeholder. It becomes the String request body, so this call sends
		// both query parameters and a body.
		HttpEntity<String> requestEntity = new HttpEntity<String>(supplierId,headers);
		
		final String url = rootUrl.concat("/searchCommodity.do?userId={userId}&keyVal={keyVal}&orgId={orgId}&cjmCageId={cjmCageId}&productCageId={productCageId}&threeCageId={threeCageId}&brandId={brandId}&carBrandId={carBrandId}&carSeriesId={carSeriesId}&carModelId={carModelId}&sort={sort}&pageIndex={pageIndex}&field={field}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("carModelId",carModelId);
		urlVariables.put("carBrandId",carBrandId);
		urlVariables.put("cjmCageId",cjmCageId);
		urlVariables.put("sort",sort);
		urlVariables.put("userId",userId);
		urlVariables.put("threeCageId",threeCageId);
		urlVariables.put("orgId",orgId);
		urlVariables.put("carSeriesId",carSeriesId);
		urlVariables.put("productCageId",productCageId);
		urlVariables.put("field",field);
		urlVariables.put("pageIndex",pageIndex);
		urlVariables.put("brandId",brandId);
		urlVariables.put("keyVal",keyVal);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#otbMsList(java.lang.String)
	 */
	@Override
	public String otbMsList(String userId){
		// Single userId placeholder posted to otbMsList.do.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		final String url = rootUrl.concat("/otbMsList.do?userId={userId}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("userId",userId);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#addCart(java.lang.String, java.lang.String, java.lang.String, int, java.lang.String)
	 */
	@Override
	public String addCart(String userId,String comId,String specModelId,int num,String field){
		// Posts to savePromotionToCar.do. num is an int boxed into the map, e.g. num 5 gives
		// num=5.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		final String url = rootUrl.concat("/savePromotionToCar.do?userId={userId}&comId={comId}&specModelId={specModelId}&num={num}&field={field}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("field",field);
		urlVariables.put("specModelId",specModelId);
		urlVariables.put("num",num);
		urlVariables.put("comId",comId);
		urlVariables.put("userId",userId);

				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#payCashier(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public String payCashier(String userId,String orderId,String field){
		// userId, orderId and field are posted to payCashier.do in the query string.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		final String url = rootUrl.concat("/payCashier.do?userId={userId}&orderId={orderId}&field={field}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("field",field);
		urlVariables.put("orderId",orderId);
		urlVariables.put("userId",userId);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#commodityComment(java.lang.String)
	 */
	@Override
	public String commodityComment(String json){
		// JSON body only, posted to commodityComment.do.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<String> requestEntity = new HttpEntity<String>(json,headers);
		
		final String url = rootUrl.concat("/commodityComment.do");
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#receiveCoupon(java.lang.String, java.lang.String)
	 */
	@Override
	public String receiveCoupon(String userId,String id){
		// Posts userId and id to ydReceivecard.do. The path name differs from the method name.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		final String url = rootUrl.concat("/ydReceivecard.do?userId={userId}&id={id}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("id",id);
		urlVariables.put("userId",userId);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#updateShoppingCar(java.lang.String)
	 */
	@Override
	public String updateShoppingCar(String json){
		// JSON body sent to updatePromotionByShoppingCar.do, with no URI variables.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<String> requestEntity = new HttpEntity<String>(json,headers);
		
		final String url = rootUrl.concat("/updatePromotionByShoppingCar.do");
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#register(org.springframework.util.MultiValueMap)
	 */
	@Override
	public String register(MultiValueMap<String,String> map){
		// Registration data travels as a form map in the body rather than in the query string.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		// To write this body, RestTemplate needs a converter that supports MultiValueMap with the
		// Content-Type copied above. The FormHttpMessageConverter added in the constructor writes
		// such a map as form fields.
		HttpEntity<MultiValueMap<String,String>> requestEntity = new HttpEntity<MultiValueMap<String,String>>(map,headers);
		
		final String url = rootUrl.concat("/registBuyerInfo.do");
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#getBrandProducts(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, int, int, java.lang.String)
	 */
	@Override
	public String getBrandProducts(String userId,String brandId,String carBrandId,String carSeriesId,String carModelId,int pageIndex,int type,String field){
		// Eight placeholders for brandList.do. pageIndex and type are ints boxed into the map,
		// e.g. pageIndex 1 and type 2 give pageIndex=1&type=2.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		final String url = rootUrl.concat("/brandList.do?userId={userId}&brandId={brandId}&carBrandId={carBrandId}&carSeriesId={carSeriesId}&carModelId={carModelId}&pageIndex={pageIndex}&type={type}&field={field}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("carSeriesId",carSeriesId);
		urlVariables.put("field",field);
		urlVariables.put("carModelId",carModelId);
		urlVariables.put("pageIndex",pageIndex);
		urlVariables.put("carBrandId",carBrandId);
		urlVariables.put("brandId",brandId);
		urlVariables.put("type",type);
		urlVariables.put("userId",userId);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#orderCancel(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public String orderCancel(String userId,String orderId,String field){
		// Posts to userOrderCancel.do with userId, orderId and field.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		final String url = rootUrl.concat("/userOrderCancel.do?userId={userId}&orderId={orderId}&field={field}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("field",field);
		urlVariables.put("orderId",orderId);
		urlVariables.put("userId",userId);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#buyCommodityNowByYH(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public String buyCommodityNowByYH(String userId,String comId,String specModelId,String num,String giftitemIdAll,String yhMsg,String field){
		// Seven placeholders. giftitemIdAll and yhMsg are Strings passed verbatim, so any list
		// inside them is already joined by the caller.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		final String url = rootUrl.concat("/buyCommodityNowByYH.do?userId={userId}&comId={comId}&specModelId={specModelId}&num={num}&giftitemIdAll={giftitemIdAll}&yhMsg={yhMsg}&field={field}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("field",field);
		urlVariables.put("specModelId",specModelId);
		urlVariables.put("num",num);
		urlVariables.put("comId",comId);
		urlVariables.put("yhMsg",yhMsg);
		urlVariables.put("userId",userId);
		urlVariables.put("giftitemIdAll",giftitemIdAll);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#savePreOrderDataNow(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public String savePreOrderDataNow(String userId,String comIds,String specModelId,String num,String fpRadio,String invoiceId,String fpCompanyName,String fpContent,String fpTax,String submitType,String addressId,String yhMsg,String remarks,String giftitemIdAll,String zhtcActId,String field){
		// Sixteen placeholders, each matched by one of the sixteen put calls below. As in
		// buyOtbOrderConfirm, the template's query begins "?&".
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		final String url = rootUrl.concat("/savePreOrderDataNow.do?&userId={userId}&comIds={comIds}&specModelId={specModelId}&num={num}&fpRadio={fpRadio}&invoiceId={invoiceId}&fpCompanyName={fpCompanyName}&fpContent={fpContent}&fpTax={fpTax}&submitType={submitType}&addressId={addressId}&yhMsg={yhMsg}&remarks={remarks}&giftitemIdAll={giftitemIdAll}&zhtcActId={zhtcActId}&field={field}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("submitType",submitType);
		urlVariables.put("specModelId",specModelId);
		urlVariables.put("num",num);
		urlVariables.put("comIds",comIds);
		urlVariables.put("yhMsg",yhMsg);
		urlVariables.put("zhtcActId",zhtcActId);
		urlVariables.put("userId",userId);
		urlVariables.put("addressId",addressId);
		urlVariables.put("fpTax",fpTax);
		urlVariables.put("field",field);
		urlVariables.put("fpCompanyName",fpCompanyName);
		urlVariables.put("fpContent",fpContent);
		urlVariables.put("fpRadio",fpRadio);
		urlVariables.put("invoiceId",invoiceId);
		urlVariables.put("remarks",remarks);
		urlVariables.put("giftitemIdAll",giftitemIdAll);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#getSearchOtbCommodity(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, int, int, java.lang.String, java.lang.String)
	 */
	@Override
	public String getSearchOtbCommodity(String userId,String keyVal,String orgId,String cjmCageId,String productCageId,String threeCageId,String brandId,String carBrandId,String carSeriesId,String carModelId,int sort,int pageIndex,String field,String supplierId){
		// Same parameters and body handling as getSearchList: supplierId is the body and the other
		// thirteen values fill the query. Only the path searchOtbCommodity.do differs.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<String> requestEntity = new HttpEntity<String>(supplierId,headers);
		
		final String url = rootUrl.concat("/searchOtbCommodity.do?userId={userId}&keyVal={keyVal}&orgId={orgId}&cjmCageId={cjmCageId}&productCageId={productCageId}&threeCageId={threeCageId}&brandId={brandId}&carBrandId={carBrandId}&carSeriesId={carSeriesId}&carModelId={carModelId}&sort={sort}&pageIndex={pageIndex}&field={field}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("carModelId",carModelId);
		urlVariables.put("carBrandId",carBrandId);
		urlVariables.put("cjmCageId",cjmCageId);
		urlVariables.put("sort",sort);
		urlVariables.put("userId",userId);
		urlVariables.put("threeCageId",threeCageId);
		urlVariables.put("orgId",orgId);
		urlVariables.put("carSeriesId",carSeriesId);
		urlVariables.put("productCageId",productCageId);
		urlVariables.put("field",field);
		urlVariables.put("pageIndex",pageIndex);
		urlVariables.put("brandId",brandId);
		urlVariables.put("keyVal",keyVal);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#orderConfirmByShoppingCarZhtc(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public String orderConfirmByShoppingCarZhtc(String userId,String supplierId,String zhtcActId,String selectedItems,String field){
		// selectedItems is one String placeholder, so any selection the caller encodes inside it
		// reaches the query as a single value.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		final String url = rootUrl.concat("/orderConfirmByShoppingCarZhtc.do?userId={userId}&supplierId={supplierId}&zhtcActId={zhtcActId}&selectedItems={selectedItems}&field={field}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("supplierId",supplierId);
		urlVariables.put("field",field);
		urlVariables.put("zhtcActId",zhtcActId);
		urlVariables.put("userId",userId);
		urlVariables.put("selectedItems",selectedItems);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#getPartsBrandList(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public String getPartsBrandList(String orgId,String threeCateId,String field){
		// Posts orgId, threeCateId and field to getPartsBrandList.do.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		final String url = rootUrl.concat("/getPartsBrandList.do?orgId={orgId}&threeCateId={threeCateId}&field={field}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("field",field);
		urlVariables.put("threeCateId",threeCateId);
		urlVariables.put("orgId",orgId);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#getFavorites(java.lang.String, int, java.lang.String)
	 */
	@Override
	public String getFavorites(String userId,int pageIndex,String field){
		// pageIndex is an int boxed into the map. The path is userCenter_Favorite.do.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		final String url = rootUrl.concat("/userCenter_Favorite.do?userId={userId}&pageIndex={pageIndex}&field={field}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("field",field);
		urlVariables.put("pageIndex",pageIndex);
		urlVariables.put("userId",userId);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#membershipCardList(java.lang.String)
	 */
	@Override
	public String membershipCardList(String userId){
		// Single userId placeholder for membershipCardList.do.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		final String url = rootUrl.concat("/membershipCardList.do?userId={userId}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("userId",userId);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#getOrderList(java.lang.String, int, int, java.lang.String)
	 */
	@Override
	public String getOrderList(String userId,int status,int pageIndex,String field){
		// status and pageIndex are ints rendered as decimal text, e.g. status 2 and pageIndex 1
		// give status=2&pageIndex=1 at userOrderlist.do.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		final String url = rootUrl.concat("/userOrderlist.do?userId={userId}&status={status}&pageIndex={pageIndex}&field={field}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("field",field);
		urlVariables.put("pageIndex",pageIndex);
		urlVariables.put("userId",userId);
		urlVariables.put("status",status);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#getOrderDetail(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public String getOrderDetail(String userId,String orderId,String field){
		// Posts userId, orderId and field to userOrderDetail.do.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		final String url = rootUrl.concat("/userOrderDetail.do?userId={userId}&orderId={orderId}&field={field}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("field",field);
		urlVariables.put("orderId",orderId);
		urlVariables.put("userId",userId);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#orderConfirm(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public String orderConfirm(String userId,String orderId,String field){
		// Posts to userOrderConfirm.do with userId, orderId and field. It is not one of the
		// orderConfirmByShoppingCar paths.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		final String url = rootUrl.concat("/userOrderConfirm.do?userId={userId}&orderId={orderId}&field={field}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("field",field);
		urlVariables.put("orderId",orderId);
		urlVariables.put("userId",userId);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#buyNow(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public String buyNow(String userId,String comId,String specModelId,String num,String field){
		// Posts to buyCommodityNow.do. num is a String here, unlike the int num of addCart.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		final String url = rootUrl.concat("/buyCommodityNow.do?userId={userId}&comId={comId}&specModelId={specModelId}&num={num}&field={field}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("field",field);
		urlVariables.put("specModelId",specModelId);
		urlVariables.put("num",num);
		urlVariables.put("comId",comId);
		urlVariables.put("userId",userId);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#getUserAssets(java.lang.String, java.lang.String)
	 */
	@Override
	public String getUserAssets(String userId,String field){
		// Only userId goes into the query string.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		// field becomes the String request body instead of a query parameter.
		HttpEntity<String> requestEntity = new HttpEntity<String>(field,headers);
		
		final String url = rootUrl.concat("/getUserAssets.do?userId={userId}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("userId",userId);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#getOrder(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public String getOrder(String userId,String id,String field){
		// Posts userId, id and field to userOrder.do.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));

		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);

		final String url = rootUrl.concat("/userOrder.do?userId={userId}&id={id}&field={field}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("field",field);
		urlVariables.put("id",id);
		urlVariables.put("userId",userId);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#savePwd(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public String savePwd(String userId,String oldPwd,String pwd){
		// Both the old and new password values are expanded into the query of savePwd.do. No body
		// is sent.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		final String url = rootUrl.concat("/savePwd.do?userId={userId}&oldPwd={oldPwd}&pwd={pwd}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("oldPwd",oldPwd);
		urlVariables.put("pwd",pwd);
		urlVariables.put("userId",userId);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renbezo.b2b.rest.CjmB2BRestClient#orderConfirmByShoppingCarZhtcByYH(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public String orderConfirmByShoppingCarZhtcByYH(String userId,String supplierId,String zhtcActId,String selectedItems,String yhMsg,String giftItemIdAll,String field){
		// Seven placeholders for orderConfirmByShoppingCarZhtcByYH.do, all Strings filled from the
		// map below.
		String result = null;
		
		HttpHeaders headers = new HttpHeaders();
		headers.set("Content-Type",(String)availableHeaders.get("Content-Type"));
		
		HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
		
		// The query parameter is giftitemIdAll, but its placeholder is giftItemIdAll with a
		// capital I. Lookup is case-sensitive, so the map key must be spelled giftItemIdAll.
		final String url = rootUrl.concat("/orderConfirmByShoppingCarZhtcByYH.do?userId={userId}&supplierId={supplierId}&zhtcActId={zhtcActId}&selectedItems={selectedItems}&yhMsg={yhMsg}&giftitemIdAll={giftItemIdAll}&field={field}");
		
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		
		urlVariables.put("supplierId",supplierId);
		urlVariables.put("field",field);
		urlVariables.put("yhMsg",yhMsg);
		urlVariables.put("zhtcActId",zhtcActId);
		urlVariables.put("giftItemIdAll",giftItemIdAll);
		urlVariables.put("userId",userId);
		urlVariables.put("selectedItems",selectedItems);
				
		ResponseEntity<String> responseEntity =  restTemplate.exchange(url,HttpMethod.POST,requestEntity, String.class, urlVariables);
		
		result = responseEntity.getBody();
		
		return result;
	}
	
}
