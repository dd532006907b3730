package com.renbezo.b2b.rest;

import java.io.IOException;
import java.net.URI;

import org.springframework.http.HttpMethod;
import org.springframework.http.client.ClientHttpRequest;
import org.springframework.http.client.SimpleClientHttpRequestFactory;

/**
 * Sends the requests of the generated REST clients to the server named by the system property
 * "b2b.rootUrl" (e.g. http://127.0.0.1:8080/btb) in place of their fixed ROOT_URL; without the
 * property they go to ROOT_URL. CjmB2BRestClient_ reads the same property itself.
 */
public class B2BRequestFactory extends SimpleClientHttpRequestFactory {

	public static final String ROOT_URL = "http://203.0.113.10:57002/btb";

	@Override
	public ClientHttpRequest createRequest(URI uri, HttpMethod httpMethod) throws IOException {
		String url = uri.toString();
		if (url.startsWith(ROOT_URL)) {
			uri = URI.create(System.getProperty("b2b.rootUrl", ROOT_URL) + url.substring(ROOT_URL.length()));
		}
		return super.createRequest(uri, httpMethod);
	}

}
