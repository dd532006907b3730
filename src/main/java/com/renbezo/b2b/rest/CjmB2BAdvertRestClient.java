package com.renbezo.b2b.rest;

import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.converter.StringHttpMessageConverter;

/**
 * Advertisement service; the reply is the Advertisement JSON itself, with no envelope.
 */
@Rest(rootUrl = B2BRequestFactory.ROOT_URL, converters = { StringHttpMessageConverter.class }, requestFactory = B2BRequestFactory.class)
public interface CjmB2BAdvertRestClient {

	@Post("/getAdvertisement.do?appCode={appCode}")
	String getAdvertisement(String appCode);

}
