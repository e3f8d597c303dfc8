package com.ixvetec.ane.facebooksso.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.FacebookStandIn;

@RunWith(RobolectricTestRunner.class)
public class InviteTest {
	final AirHost host = new AirHost();

	Activity invite(String recipients) throws Exception {
		// 3600_000 ms puts the expiry one hour ahead, so the session is valid when invite runs.
		host.call("init", "123456789", "TOKEN", String.valueOf(System.currentTimeMillis() + 3600_000));
		host.call("invite", "Come play", recipients);
		return AirHost.startNext(host.activity);
	}

	@Test
	public void dialogAsksForTheMessageAndRecipientsAndClosesSilentlyOnSuccess() throws Exception {
		Activity dialog = invite("1001,1002");
		Uri url = Uri.parse(FacebookStandIn.dialogUrl());
		// The URL the dialog loaded carries the message, the recipients as given and
		// frictionless=1 in its query.
		assertTrue(url.getPath().endsWith("/dialog/apprequests"));
		assertEquals("Come play", url.getQueryParameter("message"));
		assertEquals("1001,1002", url.getQueryParameter("to"));
		assertEquals("1", url.getQueryParameter("frictionless"));
		FacebookStandIn.sendRequest("42");
		// A sent request gives no status event; the only sign of success is that the activity
		// finishes.
		assertEquals("", host.events());
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void emptyRecipientsLeaveToUnsetAndCancelGivesDialogCancel() throws Exception {
		Activity dialog = invite("");
		// With "" as recipients the URL has no to parameter at all.
		assertNull(Uri.parse(FacebookStandIn.dialogUrl()).getQueryParameter("to"));
		FacebookStandIn.cancel();
		assertEquals("code=dialogCancel level=\n", host.events());
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void noSessionGivesSessionNotValidAndCloses() throws Exception {
		// With a null token and expiry there is no session, so invite reports sessionNotValid at
		// once.
		host.call("init", "123456789", null, null);
		host.call("invite", "Come play", "1001");
		Activity dialog = AirHost.startNext(host.activity);
		assertEquals("code=sessionNotValid level=\n", host.events());
		assertTrue(dialog.isFinishing());
	}
}
