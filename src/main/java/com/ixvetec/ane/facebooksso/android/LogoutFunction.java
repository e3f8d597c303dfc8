/*
 * Logs the shared Facebook instance out through AsyncFacebookRunner and returns null straight
 * away, before the logout has finished.
 */
package com.ixvetec.ane.facebooksso.android;

import android.content.Context;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Logs out asynchronously. Every outcome, errors and completion, reaches ActionScript with code
 * facebooksso and the outcome in the level.
 */
public class LogoutFunction implements FREFunction {

	@Override
	public FREObject call(final FREContext context, FREObject[] args){
		// Requires init to have stored the Facebook instance; a new runner wraps it on each call.
		Facebook facebook=FacebookSSOExtension.facebook;
		Context cx=context.getActivity().getApplicationContext();
	    AsyncFacebookRunner mAsyncRunner = new AsyncFacebookRunner(facebook);
	    // Each callback maps its outcome to a distinct level name, e.g. an IOException gives
	    // logoutIOException, so ActionScript can tell failure kinds apart.
	    mAsyncRunner.logout(cx, new AsyncFacebookRunner.RequestListener() {
	        @Override
	        public void onIOException(IOException e, Object state) {
	    		Log.d("fbsso","logout onIOException");
        		context.dispatchStatusEventAsync("facebooksso", "logoutIOException");
	        }
	        
	        @Override
	        public void onFileNotFoundException(FileNotFoundException e, Object state) {
	    		Log.d("fbsso","logout onFileNotFoundException");
        		context.dispatchStatusEventAsync("facebooksso", "logoutFileNotFoundException");
	        }
	        
	        @Override
	        public void onMalformedURLException(MalformedURLException e, Object state) {
	    		Log.d("fbsso","logout onMalformedURLException");
        		context.dispatchStatusEventAsync("facebooksso", "logoutMalformedURLException");
	        }

	        @Override
	        public void onFacebookError(FacebookError e, Object state) {
	    		Log.d("fbsso","logout onFacebookError");
        		context.dispatchStatusEventAsync("facebooksso", "logoutFacebookError");
	        }

	        @Override
	        public void onComplete(String response, Object state) {
	    		Log.d("fbsso","logout onComplete");
        		context.dispatchStatusEventAsync("facebooksso", "logoutComplete");
	        }
	    });
		return null;
	}

}
