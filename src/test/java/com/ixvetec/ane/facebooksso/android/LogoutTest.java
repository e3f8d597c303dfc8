/*
 * Checks the event that logout sends once Facebook's REST server answers auth.expireSession with
 * true or false, after a login granted a token.
 */
package com.ixvetec.ane.facebooksso.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.FacebookStandIn;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
	final AirHost host = new AirHost();

	void logoutAfterLogin(String expireSessionAnswer) throws Exception {
		host.call("init", "123456789", null, null);
		host.login(() -> FacebookStandIn.grantToken("TOKEN", 3600), "email");
		// The server must run, and the SDK must point at it, before logout. expireSessionAnswer
		// then chooses the server's reply.
		FacebookStandIn.startRestServer();
		FacebookStandIn.expireSessionAnswer = expireSessionAnswer;
		host.call("logout");
		// Logout's event comes from another thread, so this waits for two events: the login one
		// and the logout one.
		host.awaitEvents(2);
	}

	@Test
	public void logoutEndsTheSession() throws Exception {
		logoutAfterLogin("true");
		// The split drops the first event, the loginComplete from login, and keeps the rest.
		assertEquals("code=facebooksso level=logoutComplete\n", host.events().split("\n", 2)[1]);
		assertFalse(FacebookSSOExtension.facebook.isSessionValid());
	}

	@Test
	public void refusedLogoutGivesLogoutFacebookError() throws Exception {
		logoutAfterLogin("false");
		assertEquals("code=facebooksso level=logoutFacebookError\n", host.events().split("\n", 2)[1]);
	}
}
