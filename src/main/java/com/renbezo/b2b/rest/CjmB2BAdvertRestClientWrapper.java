/*
 * Fetches the advertisement reply for an app code and converts the bare JSON text into an
 * Advertisement through JSONHelper.
 */
package com.renbezo.b2b.rest;

import com.renbezo.b2b.bean.Advertisement;
import com.renbezo.b2b.entity.JSONHelper;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.rest.RestService;
import org.json.JSONException;

/**
 * Turns the advertisement reply into an Advertisement.
 */
@EBean
public class CjmB2BAdvertRestClientWrapper {

	@RestService
	CjmB2BAdvertRestClient restClient;

	public Advertisement getAdvertisement(String appCode) throws JSONException {
		String result = restClient.getAdvertisement(appCode);
		// A JSONException from the conversion goes to the caller unhandled.
		return (Advertisement) JSONHelper.convertToObject(result, Advertisement.class);
	}

}
