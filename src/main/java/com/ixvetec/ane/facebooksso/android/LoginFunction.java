/*
 * Converts an ActionScript array of permission names to a String array and starts the login
 * activity with it as an extra.
 */
package com.ixvetec.ane.facebooksso.android;

import android.content.Intent;
import android.util.Log;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class LoginFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args){
		String[] perms=null;
		// Any failure while reading leaves perms null, or partly filled with nulls if it fails
		// mid-array, and the activity is still launched.
		try {
			FREArray arr = (FREArray)args[0];
		    perms = new String[(int) arr.getLength()];
			for(int i =0; i < arr.getLength(); i++) {
				FREObject permission = arr.getObjectAt(i);
				perms[i] = permission.getAsString();
			}
			Log.d("fbsso","perms"+perms+" len="+perms.length);
		} catch (Exception e) {
			Log.d("fbsso","LoginFunction exception"+e);
			e.printStackTrace();
		}
		Intent in=new Intent(context.getActivity().getApplicationContext(),FacebookSSOLoginActivity.class);
		in.putExtra("permissions", perms);
		context.getActivity().startActivity(in);
		return null;
	}

}
