/*
 * Asks the shared Facebook instance to refresh its access token when needed and reports the
 * outcome to ActionScript as a status event sent through the shared extension context, not the
 * context passed in. The call returns null at once; results arrive later through the listener,
 * with the outcome name in the level argument.
 */
package com.ixvetec.ane.facebooksso.android;

import android.os.Bundle;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

public class ExtendAccessTokenFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args){
		Log.d("fbsso","ExtendAccessTokenFunction");
		// Uses the instance stored by the init function, so init must have run first.
		FacebookSSOExtension.facebook.extendAccessTokenIfNeeded(context.getActivity(), new Facebook.ServiceListener() {
			
			@Override
			public void onFacebookError(FacebookError e) {
				Log.d("fbsso","extendAccessTokenFacebookError");
        		FacebookSSOExtension.context.dispatchStatusEventAsync("", "extendAccessTokenFacebookError");
			}
			
			@Override
			public void onError(Error e) {
				Log.d("fbsso","extendAccessTokenError");
        		FacebookSSOExtension.context.dispatchStatusEventAsync("", "extendAccessTokenError");
			}
			
			@Override
			public void onComplete(Bundle values) {
				Log.d("fbsso","extendAccessTokenComplete");
        		FacebookSSOExtension.context.dispatchStatusEventAsync("", "extendAccessTokenComplete");
			}
		});
		return null;
	}

}
