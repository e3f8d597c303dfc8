/*
 * Checks which status event extendAccessToken sends after the installed Facebook app's
 * TokenRefreshService answers a refresh. Before each test, init restores a session valid for
 * thirty days and its last update is moved two days back. Each test then sets the service's reply
 * and calls extend.
 */
package com.ixvetec.ane.facebooksso.android;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.FacebookStandIn;

@RunWith(RobolectricTestRunner.class)
public class ExtendAccessTokenTest {
	/**
	 * One day in milliseconds.
	 */
	static final long DAY = 24 * 3600_000L;
	final AirHost host = new AirHost();

	@Before
	public void tokenFromTwoDaysAgo() {
		FacebookStandIn.installFacebookApp();
		long now = System.currentTimeMillis();
		host.call("init", "123456789", "TOKEN", String.valueOf(now + 30 * DAY));
		// Moves the token's last update two days back, so the refresh is attempted; the third test
		// calls init again to undo this.
		FacebookSSOExtension.facebook.setTokenFromCache("TOKEN", now + 30 * DAY, now - 2 * DAY);
	}

	String extend() {
		host.call("extendAccessToken");
		ShadowLooper.idleMainLooper();
		return host.events();
	}

	@Test
	public void refreshRefusedWithACodeGivesFacebookError() {
		FacebookStandIn.tokenRefreshReply.putString("error", "refused");
		FacebookStandIn.tokenRefreshReply.putInt("error_code", 190);
		assertEquals("code= level=extendAccessTokenFacebookError\n", extend());
	}

	@Test
	public void refreshFailingWithoutACodeGivesError() {
		FacebookStandIn.tokenRefreshReply.putString("error", "failed");
		assertEquals("code= level=extendAccessTokenError\n", extend());
	}

	@Test
	public void tokenUpdatedUnderADayAgoIsNotRefreshed() {
		// After this second init the test expects no event even though the reply is an error, so
		// no refresh was tried.
		host.call("init", "123456789", "TOKEN", String.valueOf(System.currentTimeMillis() + 30 * DAY));
		FacebookStandIn.tokenRefreshReply.putString("error", "failed");
		assertEquals("", extend());
	}
}
