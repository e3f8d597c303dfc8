package com.ixvetec.ane.facebooksso.android;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.facebook.android.Facebook;

public class InitFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args){
		try {
			// The arguments are the app id, then the token and the expiry. A session is restored
			// only when both of the last two are non-null.
			String appId=args[0].getAsString();
		    Facebook facebook=new Facebook(appId);
		    FacebookSSOExtension.facebook=facebook;
		    if((args[1]!=null)&&(args[2]!=null)){
			    String accessToken=args[1].getAsString();
			    String expiration=args[2].getAsString();
			    // The expiry string must parse as a long. Otherwise the exception comes before the
			    // token is set, and the stored instance has no session.
			    facebook.setAccessExpires(Long.valueOf(expiration));
			    facebook.setAccessToken(accessToken);
	    		Log.d("fbsso","facebook set accessToken, accessExpires="+facebook.getAccessExpires());
		    }
        } catch (Exception e) {
        	e.printStackTrace();
			Log.d("fbsso", "InitFunction Exception set "+e);
        }
		return null;
	}

}
