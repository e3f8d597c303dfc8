/*
 * Entry point the AIR runtime uses to create and drop the extension context, and holder of static
 * state the functions and activities share: the Facebook instance set by init, a permission list,
 * and the current context.
 */
package com.ixvetec.ane.facebooksso.android;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.facebook.android.Facebook;

public class FacebookSSOExtension implements FREExtension {
	public static Facebook facebook;
	public static String[] permissions;

	@Override
	public void initialize() {

	}

	public static FacebookSSOExtensionContext context;

	// context extension
	@Override
	public FREContext createContext(String extId) {
		try	{
			FacebookSSOExtension.context = new FacebookSSOExtensionContext();
		} catch (Exception e) {
			Log.d("fbsso", "error creating context="+e);
		}
		Log.d("fbsso", "context="+FacebookSSOExtension.context);
		return FacebookSSOExtension.context;
	}

	public static void setPermissions(String[] _permissions){
		permissions=_permissions;
		Log.d("fbsso", "permissions set to="+permissions);
	}

	@Override
	public void dispose() {
		// Clearing the field makes the dialog activity skip its layout and its status events.
		FacebookSSOExtension.context = null;
	}
}
