/*
 * Opens the URL passed as the first argument by starting an ACTION_VIEW intent from the context's
 * activity; it returns null in every case.
 */
package com.ixvetec.ane.facebooksso.android;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class OpenFacebookURLFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args){
		String url=null;
		try {
			// A missing, null or non-string first argument throws here, so the catch returns
			// before any intent is started.
			url = args[0].getAsString();
			Log.d("fbsso","url"+url);
		} catch (Exception e) {
			Log.d("fbsso","OpenFacebookURLFunction exception"+e);
			e.printStackTrace();
			// Nothing is opened without a URL.
			return null;
		}
		context.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		return null;
	}

}
