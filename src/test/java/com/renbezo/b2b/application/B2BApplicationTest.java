package com.renbezo.b2b.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.avos.avoscloud.AVInstallation;
import com.renbezo.b2b.AppTestBase;

import org.junit.Test;

/** Push registration at start-up: the installation id is kept and sent with the login. */
public class B2BApplicationTest extends AppTestBase {

	@Test
	public void theInstallationIdReachesLogin() {
		String id = AVInstallation.getCurrentInstallation().getInstallationId();
		assertTrue(id != null && !id.isEmpty());
		assertEquals(id, B2BApplication.getInstance().getInstallationId());
		signIn();
		assertEquals(id, server.deviceCode("buyer01"));
	}
}
