/*
 * Checks the login function: a token granted by Facebook, a cancelled login, a restored session
 * that needs no login, and an init whose expiry is not a number.
 */
package com.ixvetec.ane.facebooksso.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.facebook.android.Facebook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.FacebookStandIn;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	final AirHost host = new AirHost();

	@Test
	public void loginCompletesWithFacebooksToken() throws Exception {
		host.call("init", "123456789", null, null);
		// The grant's expires_in is in seconds.
		Activity login = host.login(() -> FacebookStandIn.grantToken("TOKEN", 3600), "email");
		long expires = FacebookSSOExtension.facebook.getAccessExpires();
		// expires_in 3600 becomes an absolute expiry about 3600_000 ms after now; the 60-second
		// tolerance covers the time between grant and check.
		assertTrue(Math.abs(expires - System.currentTimeMillis() - 3600_000) < 60_000);
		// The level is a JSON text holding the token and the expiry, both as strings.
		assertEquals("code=loginComplete level={\"accessToken\":\"TOKEN\", \"accessExpires\":\"" + expires + "\"}\n", host.events());
		assertTrue(login.isFinishing());
	}

	@Test
	public void cancelledLoginGivesLoginCancel() throws Exception {
		host.call("init", "123456789", null, null);
		Activity login = host.login(FacebookStandIn::cancel, "email");
		assertEquals("code=loginCancel level=\n", host.events());
		assertTrue(login.isFinishing());
	}

	@Test
	public void restoredSessionSkipsLogin() throws Exception {
		// A token valid for one hour makes login report sessionValid without starting the SDK's
		// login activity, as the null next activity shows.
		host.call("init", "123456789", "TOKEN", String.valueOf(System.currentTimeMillis() + 3600_000));
		host.call("login", (Object) new String[] { "email" });
		Activity login = AirHost.startNext(host.activity);
		assertNull(shadowOf(login).getNextStartedActivity());
		assertEquals("code=sessionValid level=\n", host.events());
		assertTrue(login.isFinishing());
	}

	@Test
	public void expiryThatIsNoNumberStoresTheNewInstanceWithNoSession() {
		host.call("init", "123456789", null, null);
		Facebook before = FacebookSSOExtension.facebook;
		// The expiry "tomorrow" is not a number, but init still replaces the static facebook with
		// a new instance, one with no valid session.
		host.call("init", "123456789", "TOKEN", "tomorrow");
		assertNotSame(before, FacebookSSOExtension.facebook);
		assertFalse(FacebookSSOExtension.facebook.isSessionValid());
	}
}
