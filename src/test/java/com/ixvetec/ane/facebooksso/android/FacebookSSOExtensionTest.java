/*
 * Checks the extension's function map, what openFacebookURL does with a non-string and with a
 * string argument, and what GetVersionCode prints.
 */
package com.ixvetec.ane.facebooksso.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import air.id.co.supersoccer.mobile.boysfrommanchester.GetVersionCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class FacebookSSOExtensionTest {

	@Test
	public void contextMapsTheSixFunctions() {
		// Both sides are sets, so order is ignored and any missing or extra function name fails
		// the test.
		assertEquals(new TreeSet<>(Arrays.asList("init", "login", "logout", "extendAccessToken", "openFacebookURL", "invite")),
				new TreeSet<>(new AirHost().context.getFunctions().keySet()));
	}

	@Test
	public void openFacebookURLViewsTheUrlAndNothingForANonString() {
		AirHost host = new AirHost();
		host.call("openFacebookURL", 42);
		assertNull(shadowOf(host.activity).getNextStartedActivity());
		host.call("openFacebookURL", "https://m.facebook.com/page");
		Intent view = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://m.facebook.com/page", view.getDataString());
	}

	@Test
	public void getVersionCodePrintsTheVersion() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// GetVersionCode.main writes to System.out, so the output is captured here; the finally
		// restores the real stream even if main throws.
		System.setOut(new PrintStream(printed));
		try {
			GetVersionCode.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals("1.0.4" + System.lineSeparator(), printed.toString());
	}
}
