package com.renbezo.b2b.rest;

import org.androidannotations.annotations.EBean;

/**
 * Injected by LoginActivity, which reads the version through CjmDataServicesRestClient directly.
 */
@EBean
public class CjmB2BUpdateRestClientWrapper {
}
