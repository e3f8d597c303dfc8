/*
 * Checks MainActivity launched by the launcher after the extension context is disposed: its window
 * icon, its Login button flow with a token granted by Facebook, and its options menu.
 */
package com.ixvetec.ane.facebooksso.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;

import standin.FacebookStandIn;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	final AirHost host = new AirHost();

	@Test
	public void startsWithNoExtensionContextAndShowsItsIcon() throws Exception {
		Activity main = host.launchMainActivity();
		// left_icon is a platform id looked up by name, and the test expects the activity to have
		// set a drawable on it.
		ImageView icon = main.findViewById(main.getResources().getIdentifier("left_icon", "id", "android"));
		assertEquals(View.VISIBLE, icon.getVisibility());
		assertNotNull(icon.getDrawable());
	}

	@Test
	public void loginLogsTheExpiryOfFacebooksToken() throws Exception {
		MainActivity main = (MainActivity) host.launchMainActivity();
		AirHost.press(main, "Login");
		AirHost.answerLogin(main, () -> FacebookStandIn.grantToken("TOKEN", 3600));
		assertEquals("TOKEN", main.facebook.getAccessToken());
		boolean logged = false;
		for (ShadowLog.LogItem line : ShadowLog.getLogsForTag("fbsso")) {
			// The test passes if any line under the tag fbsso is exactly " expires=" followed by
			// the token's expiry.
			logged |= line.msg.equals(" expires=" + main.facebook.getAccessExpires());
		}
		assertTrue(logged);
	}

	@Test
	public void optionsMenuHoldsItsItem() throws Exception {
		// The menu is built directly, so onCreateOptionsMenu is called by hand instead of by the
		// framework.
		Menu menu = new RoboMenu(host.activity);
		assertTrue(host.launchMainActivity().onCreateOptionsMenu(menu));
		assertNotNull(menu.findItem(R.id.menu_settings));
	}
}
