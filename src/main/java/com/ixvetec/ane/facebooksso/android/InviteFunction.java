/*
 * Reads a message and a recipient string from the ActionScript arguments and starts the dialog
 * activity with both as intent extras; the invite itself runs in that activity.
 */
package com.ixvetec.ane.facebooksso.android;

import android.content.Intent;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class InviteFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args){
		// Each argument is read in its own try, so a failure leaves that value null while the
		// other is still read and the activity still starts.
		String message=null;
		try {
			message = args[0].getAsString();
			Log.d("fbsso","message"+message);
		} catch (Exception e) {
			Log.d("fbsso","InviteFunction exception"+e);
			e.printStackTrace();
		}
		String recipients=null;
		try {
			recipients = args[1].getAsString();
			Log.d("fbsso","recipients"+recipients);
		} catch (Exception e) {
			Log.d("fbsso","InviteFunction exception"+e);
			e.printStackTrace();
		}
		Intent in=new Intent(context.getActivity().getApplicationContext(),FacebookSSODialogActivity.class);
		in.putExtra("message", message);
		in.putExtra("recipients", recipients);
		context.getActivity().startActivity(in);
		return null;
	}

}
