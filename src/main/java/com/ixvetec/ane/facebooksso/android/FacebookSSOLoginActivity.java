/*
 * Runs Facebook login for the login function and closes itself once an outcome is known. onCreate
 * calls onAuthorize, which reads the permissions extra and either reports sessionValid and
 * finishes, or starts authorization with a listener that reports the outcome as a status event and
 * finishes. The authorization result comes back through onActivityResult, which hands it to the
 * Facebook instance before finishing.
 */
package com.ixvetec.ane.facebooksso.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

public class FacebookSSOLoginActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
		Log.d("fbsso","[FacebookSSOActivity] onCreate");
		super.onCreate(savedInstanceState);
		onAuthorize();
    }
	
    Facebook facebook;

	public void onAuthorize() {
		facebook = FacebookSSOExtension.facebook;
		
		// The array may be null when LoginFunction failed to read its argument; it is passed on as
		// is.
		String[] permissions=getIntent().getExtras().getStringArray("permissions");
		
		Log.d("fbsso","[FacebookSSOActivity] onAuthorize");
		if (!facebook.isSessionValid()){
	        facebook.authorize(this, permissions,
	            new Facebook.DialogListener() {
	        	@Override
	            public void onFacebookError(FacebookError e) {
	            	Log.d("fbsso","onFacebookError "+e);
	            	FacebookSSOExtension.context.dispatchStatusEventAsync("loginFacebookError",e.toString());
	        		finish();
	            }
	            @Override
	            public void onError(DialogError e) {
	            	Log.d("fbsso","onError"+e);
	            	FacebookSSOExtension.context.dispatchStatusEventAsync("loginDialogError",e.toString());
	        		finish();
	            }
	            @Override
	            public void onComplete(Bundle values) {
	            	Log.d("fbsso","onComplete");
            		String accessToken=facebook.getAccessToken();
            		long accessExpires=facebook.getAccessExpires();
            		Log.d("fbsso"," expires="+accessExpires);
            		// Builds the JSON by concatenation, e.g. token abc with expiry 1700000000000
            		// gives {"accessToken":"abc", "accessExpires":"1700000000000"}; the expiry is
            		// sent as a quoted string.
            		FacebookSSOExtension.context.dispatchStatusEventAsync("loginComplete","{\"accessToken\":\""+accessToken+"\", \"accessExpires\":\""+accessExpires+"\"}");
	        		finish();
	            }
	            @Override
	            public void onCancel() {
	            	Log.d("fbsso","onCancel");
	            	FacebookSSOExtension.context.dispatchStatusEventAsync("loginCancel","");	
	        		finish();
	            }
	        });
		}
		else{
			Log.d("fbsso","session valid");
			FacebookSSOExtension.context.dispatchStatusEventAsync("sessionValid","");	
    		finish();
		}
	}
    
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    	Log.d("fbsso","onActivityResult");
    	// authorizeCallback must run before finish so the Facebook instance can complete login and
    	// fire the listener above.
    	facebook.authorizeCallback(requestCode, resultCode, data);
        finish();
    }

    
	@Override
	public void onBackPressed() {
        	// Back counts as a cancel and sends the same loginCancel event as the listener.
        	FacebookSSOExtension.context.dispatchStatusEventAsync("loginCancel","");	
    		finish();
	}
	
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
        	onBackPressed();
        	return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
