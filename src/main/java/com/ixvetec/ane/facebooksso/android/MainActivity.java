/*
 * Standalone test screen that exercises the Facebook SDK directly, without the AIR extension.
 * onCreate shows the blank layout with the Facebook icon; onInvite and onAuthorize each build a
 * new Facebook instance into the facebook field and open the request dialog or login, logout runs
 * an asynchronous logout on whichever instance that field holds, and onActivityResult forwards
 * results to it. Every listener here only logs its outcome; nothing is sent elsewhere.
 */
package com.ixvetec.ane.facebooksso.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class MainActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	requestWindowFeature(Window.FEATURE_LEFT_ICON); // must be before the setContentView command
        // The layout and the icon both come from the compiled R class, so no ANE context is needed.
        setContentView(R.layout.blank);
        setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.facebook_icon); // must be after the setContentView command
		Log.d("fbsso","onCreate");
    }
	
    /**
     * Shared by the handlers below: replaced by each onInvite or onAuthorize call and read by
     * logout and onActivityResult, so both act on the most recently created instance.
     */
    Facebook facebook;
    
    public void onInvite(View view) {
		// A fresh instance starts with no session, so each press begins logged out.
		facebook=new Facebook("YOUR_FACEBOOK_APP_ID");

        // Opens the dialog with no parameters; results are only logged.
        facebook.dialog(this, "apprequest", new Facebook.DialogListener() {
        	@Override
            public void onFacebookError(FacebookError e) {
            	Log.d("fbsso","onFacebookError "+e);
            }
            @Override
            public void onError(DialogError e) {
            	Log.d("fbsso","onError "+e);
            }
            @Override
            public void onComplete(Bundle values) {
            	Log.d("fbsso","onComplete "+values);
            }
            @Override
            public void onCancel() {
            	Log.d("fbsso","onCancel ");
            }
        });		
	}    
    

    public void onAuthorize(View view) {
		facebook=new Facebook("YOUR_FACEBOOK_APP_ID");

        // Uses the overload without a permission list, unlike the login activity, which passes the
        // requested permissions.
        facebook.authorize(this,
            new Facebook.DialogListener() {
        	@Override
            public void onFacebookError(FacebookError e) {
            	Log.d("fbsso","onFacebookError "+e);
            }
            @Override
            public void onError(DialogError e) {
            	Log.d("fbsso","onError"+e);
            }
            @Override
            public void onComplete(Bundle values) {
            	Log.d("fbsso","onComplete");
            	// The token and expiry are read after login completes, but only the expiry is
            	// logged.
            	String accessToken=facebook.getAccessToken();
        		long accessExpires=facebook.getAccessExpires();
            	Log.d("fbsso"," expires="+accessExpires);
            }
            @Override
            public void onCancel() {
            	Log.d("fbsso","onCancel");
            }
        });
	}
    
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	Log.d("fbsso","onActivityResult requestCode="+requestCode+" resultCode"+resultCode+" data="+data);
    	// Forwarding lets the instance finish an authorize started above; it relies on one of the
    	// handlers having already set facebook.
    	facebook.authorizeCallback(requestCode, resultCode, data);
    }

    public void logout(View view) {
        // Wraps the current instance in a new runner on each click.
        AsyncFacebookRunner mAsyncRunner = new AsyncFacebookRunner(facebook);
        mAsyncRunner.logout(view.getContext(), new AsyncFacebookRunner.RequestListener() {
            @Override
            public void onFacebookError(FacebookError e, Object state) {
        		Log.d("fbsso","logout onFacebookError");
            }
			@Override
			public void onComplete(String response, Object state) {
        		Log.d("fbsso","logout onComplete");
			}
			@Override
			public void onIOException(IOException e, Object state) {
        		Log.d("fbsso","logout onIOException");
			}
			@Override
			public void onFileNotFoundException(FileNotFoundException e,
					Object state) {
        		Log.d("fbsso","logout onFileNotFoundException");
			}
			@Override
			public void onMalformedURLException(MalformedURLException e,
					Object state) {
        		Log.d("fbsso","logout onMalformedURLException");
			}
        });
	}    									



	@Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        // Returning true makes the menu show.
        return true;
    }
    
}
