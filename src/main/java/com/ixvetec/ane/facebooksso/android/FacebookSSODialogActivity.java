/*
 * Shows the Facebook app request dialog for the invite function and closes itself once the dialog
 * ends. onCreate sets a blank layout with the Facebook icon when the shared extension context
 * exists, then showInviteDialog reads the message and recipients extras from the launching intent.
 * With a valid session it opens the dialog with this activity as listener; otherwise it reports
 * sessionNotValid and finishes. Each listener callback, the back key and any activity result
 * finish the activity, and each status event here is sent only when the shared context is not
 * null.
 */
package com.ixvetec.ane.facebooksso.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

public class FacebookSSODialogActivity extends Activity implements Facebook.DialogListener{

	
    /**
     * Routes the back key release to onBackPressed so that path reports onBackPressed before
     * finishing; returning true stops further handling of the key.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
        	onBackPressed();
        	return true;
        }
        return super.onKeyUp(keyCode, event);
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		Log.d("fbsso","[FacebookSSODialogActivity] onCreate");
        super.onCreate(savedInstanceState);
        // The shared context is null until createContext runs and again after dispose. In that
        // case the layout and icon are skipped and no status event goes out, but the dialog is
        // still attempted.
        FacebookSSOExtensionContext freContext = FacebookSSOExtension.context;
        if (freContext != null) {
        	Log.d("fbsso","context="+freContext+" "+freContext.getResourceId("drawable.facebook_icon"));
        	requestWindowFeature(Window.FEATURE_LEFT_ICON); // must be before the setContentView command
        	setContentView(freContext.getResourceId("layout.blank"));
        	setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, freContext.getResourceId("drawable.facebook_icon")); // must be after the setContentView command
        }
    	else{
    		Log.d("fbsso","freContext is null");
    	}
        showInviteDialog();
    }
	
    Facebook facebook;

	public void showInviteDialog() {
		facebook = FacebookSSOExtension.facebook;

		// The launching intent must carry extras; InviteFunction always adds message and
		// recipients, even when their values are null.
		if(facebook.isSessionValid()){
			String message=getIntent().getExtras().getString("message");
			String recipients=getIntent().getExtras().getString("recipients");
			Log.d("fbsso","[FacebookSSODialogActivity] showInviteDialog recipients="+recipients);
			Bundle params = new Bundle();
			params.putString("frictionless", "1"); // enable frictionless requests
			params.putString("message", message);
			// Null or empty recipients leave out the to parameter entirely rather than sending an
			// empty one.
			if(recipients!=null && !recipients.equals("")){
		        params.putString("to", recipients);
			}
	        // This activity is the listener, so one of the four callbacks below ends it.
	        facebook.dialog(this, "apprequests", params, this);
		}
		else{
        	Log.d("fbsso","[FacebookSSODialogActivity] showInviteDialog session not valid");
			if (FacebookSSOExtension.context != null) {
				FacebookSSOExtension.context.dispatchStatusEventAsync("sessionNotValid","");
			}
			finish();
		}
	}
	

    @Override
    public void onFacebookError(FacebookError e) {
    	Log.d("fbsso","onFacebookError "+e);
    	if (FacebookSSOExtension.context != null) {
    		FacebookSSOExtension.context.dispatchStatusEventAsync("loginFacebookError",e.toString());
    	}
    	finish();
    }
    @Override
    public void onError(DialogError e) {
    	Log.d("fbsso","onError"+e);
    	if (FacebookSSOExtension.context != null) {
    		FacebookSSOExtension.context.dispatchStatusEventAsync("loginDialogError",e.toString());
    	}
    	finish();
    }
    /**
     * Completion finishes without a status event, unlike the error and cancel paths.
     */
    @Override
    public void onComplete(Bundle values) {
    	Log.d("fbsso","onComplete");
		finish();
    }
    @Override
    public void onCancel() {
    	Log.d("fbsso","onCancel");
    	if (FacebookSSOExtension.context != null) {
    		FacebookSSOExtension.context.dispatchStatusEventAsync("dialogCancel","");	
    	}
    	finish();
    }
    /**
     * Any returned result finishes the activity without passing it to the Facebook instance.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("fbsso","[FacebookSSODialogActivity] onActivityResult");
        finish();
    }
	public void onBackPressed() {
    	if (FacebookSSOExtension.context != null) {
    		FacebookSSOExtension.context.dispatchStatusEventAsync("onBackPressed","");
    	}
		finish();
	}
}
