package com.renbezo.b2b.rest;

import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.converter.StringHttpMessageConverter;

/**
 * Version service. getVersion answers {code, data:{id,ver,vercode,url,type,title,forceflag,remark}};
 * code 1 means a newer version exists.
 */
@Rest(rootUrl = B2BRequestFactory.ROOT_URL, converters = { StringHttpMessageConverter.class }, requestFactory = B2BRequestFactory.class)
public interface CjmDataServicesRestClient {

	@Post("/getVersion.do")
	String getVersion();

}
