/*
 * Context the AIR runtime gets from the extension; it maps the six ActionScript function names to
 * their handlers and clears the shared context field when disposed.
 */
package com.ixvetec.ane.facebooksso.android;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class FacebookSSOExtensionContext extends FREContext {

	public FacebookSSOExtensionContext(){
		Log.d("fbsso", "FacebookSSOExtensionContext created");
	}
	
	@Override
	public void dispose() {
		FacebookSSOExtension.context = null;
	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		// A new map and new handler objects are built on each call; the keys are the names
		// ActionScript calls.
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		functionMap.put("init", new InitFunction());
		functionMap.put("login", new LoginFunction());
		functionMap.put("logout", new LogoutFunction());
		functionMap.put("extendAccessToken", new ExtendAccessTokenFunction());
		functionMap.put("openFacebookURL", new OpenFacebookURLFunction());
		functionMap.put("invite", new InviteFunction());
		Log.d("fbsso", "functionMap mapped"+functionMap);
		return functionMap;
	}

}
