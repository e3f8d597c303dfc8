package com.ixvetec.ane.facebooksso.android;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import standin.FacebookStandIn;

/**
 * Does AIR's part, and no more, for the extension under Robolectric: loads it, gives its context an
 * activity and calls its functions by name, as ActionScript's ExtensionContext.call does. Tests use it
 * too; its example runs with mvn test -Dtest=AirHost.
 */
@RunWith(RobolectricTestRunner.class)
public class AirHost {
	/**
	 * Package-private so that tests can reach the activity and the context directly.
	 */
	final Activity activity;
	final FREContext context;

	public AirHost() {
		// What Android grants at install.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		FacebookSSOExtension extension = new FacebookSSOExtension();
		extension.initialize();
		context = extension.createContext("");
		// Functions reach the activity through getActivity, so without this they would get null.
		context.setActivity(activity);
	}

	/** Calls a function by name; a String[] goes as an ActionScript array, null as null. */
	FREObject call(String name, Object... args) {
		// A null argument leaves its slot null. For example, call("init", "123", null, null)
		// passes one FREObject and two nulls.
		FREObject[] objects = new FREObject[args.length];
		for (int i = 0; i < args.length; i++) {
			if (args[i] instanceof String[]) {
				String[] items = (String[]) args[i];
				FREObject[] elements = new FREObject[items.length];
				for (int j = 0; j < items.length; j++) {
					elements[j] = new FREObject(items[j]);
				}
				objects[i] = new FREArray(elements);
			} else if (args[i] != null) {
				objects[i] = new FREObject(args[i]);
			}
		}
		// A name the context does not map makes get return null, so this throws
		// NullPointerException.
		return context.getFunctions().get(name).call(context, objects);
	}

	/** Builds the activity that the given one started last, as Android would. */
	static Activity startNext(Activity from) throws ClassNotFoundException {
		// Each call takes the oldest started intent off the queue, so repeated calls walk through
		// the activities in the order they started.
		Intent intent = shadowOf(from).getNextStartedActivity();
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
		// This makes getCallingPackage in the new activity return the starter's package, as a
		// result-returning start would.
		shadowOf(controller.get()).setCallingPackage(from.getPackageName());
		return controller.setup().get();
	}

	/** Builds the SDK's login that the caller started, lets Facebook answer and hands the result back. */
	static void answerLogin(Activity caller, Runnable facebookAnswers) throws ClassNotFoundException {
		Activity sdkLogin = startNext(caller);
		facebookAnswers.run();
		// The caller's onActivityResult gets the SDK activity's result. Idling then runs the work
		// it posted, so its events are recorded before this returns.
		shadowOf(caller).receiveResult(sdkLogin.getIntent(), shadowOf(sdkLogin).getResultCode(), shadowOf(sdkLogin).getResultIntent());
		ShadowLooper.idleMainLooper();
	}

	/** Calls login and lets Facebook answer; returns FacebookSSOLoginActivity. */
	Activity login(Runnable facebookAnswers, String... permissions) throws ClassNotFoundException {
		// The cast keeps the String[] as one argument, so it is not spread into the varargs.
		call("login", (Object) permissions);
		Activity login = startNext(activity);
		answerLogin(login, facebookAnswers);
		return login;
	}

	/** Launches the app as Android's launcher would, after AIR has disposed the extension context. */
	Activity launchMainActivity() throws ClassNotFoundException {
		// Disposing first means MainActivity runs with no live extension context.
		context.dispose();
		activity.startActivity(activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName()));
		return startNext(activity);
	}

	/** Presses the button with the given label. */
	static void press(Activity activity, String label) {
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		// Only the first view with the label is clicked. If no view has it, get(0) throws.
		found.get(0).performClick();
	}

	/** Waits, ten seconds at most, until count status events have come from other threads. */
	void awaitEvents(int count) throws InterruptedException {
		// At most 100 rounds of 100 ms, which is 10 s. On timeout it returns quietly, and the
		// caller's assertions report the shortfall.
		for (int i = 0; i < 100 && context.getStatusEvents().size() < count; i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
	}

	String events() {
		StringBuilder printed = new StringBuilder();
		// Iterating a synchronizedList needs its own lock, because other threads may still be
		// adding events.
		synchronized (context.getStatusEvents()) {
			for (String[] event : context.getStatusEvents()) {
				printed.append("code=").append(event[0]).append(" level=").append(event[1]).append('\n');
			}
		}
		return printed.toString();
	}

	private int printed;

	/** Prints the step and the status events that came since the last step. */
	void print(String step) {
		String all = events();
		// Events only ever grow, so the part past the previous length is exactly what is new.
		System.out.print("> " + step + "\n" + all.substring(printed));
		printed = all.length();
	}

	@Test
	public void example() throws Exception {
		call("init", "123456789", null, null);
		print("init 123456789");
		login(() -> FacebookStandIn.grantToken("EXAMPLE-TOKEN", 5183999), "email", "user_friends");
		print("login [email, user_friends], Facebook grants EXAMPLE-TOKEN");
		call("invite", "Come play", "1001,1002");
		Activity invite = startNext(activity);
		print("invite, Facebook's dialog asks for " + FacebookStandIn.dialogUrl());
		FacebookStandIn.sendRequest("EXAMPLE-REQUEST");
		print("Facebook sends the request; the dialog closes with no event: " + invite.isFinishing());
		FacebookStandIn.startRestServer();
		call("logout");
		awaitEvents(2);
		print("logout, Facebook's REST server expires the session");

		// Clearing means only MainActivity's own logging is printed below.
		ShadowLog.clear();
		Activity main = launchMainActivity();
		press(main, "Login");
		answerLogin(main, () -> FacebookStandIn.grantToken("MAIN-TOKEN", 5183999));
		System.out.println("> MainActivity started alone, Login pressed, Facebook grants MAIN-TOKEN; it logged:");
		for (ShadowLog.LogItem line : ShadowLog.getLogsForTag("fbsso")) {
			System.out.println(line.msg);
		}
	}
}
