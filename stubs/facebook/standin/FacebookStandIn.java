// Stand-in of Facebook's servers and of the Facebook app, for the real Facebook SDK under Robolectric,
// which can reach neither: it answers the SDK's web dialogs (login, app requests) with the redirect that
// Facebook sends, runs Facebook's REST server on 127.0.0.1, and installs the Facebook app's
// TokenRefreshService.
package standin;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.facebook.android.Facebook;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class FacebookStandIn {
	/** What the REST server answers to auth.expireSession: "true" or "false". */
	public static volatile String expireSessionAnswer = "true";
	/** The data of the Facebook app's reply to a token refresh. */
	public static Bundle tokenRefreshReply;
	private static HttpServer restServer;

	/** Starts Facebook's REST server on this machine and points the SDK at it through its own setting. */
	public static void startRestServer() throws Exception {
		if (restServer == null) {
			restServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			restServer.createContext("/restserver.php", exchange -> {
				// Unlike Facebook's REST server, this one answers only auth.expireSession. Every
				// other method gets 400 "unknown method".
				boolean expireSession = String.valueOf(exchange.getRequestURI().getQuery()).contains("method=auth.expireSession");
				byte[] body = (expireSession ? expireSessionAnswer : "unknown method").getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(expireSession ? 200 : 400, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			});
			restServer.start();
		}
		Field url = Facebook.class.getDeclaredField("RESTSERVER_URL");
		url.setAccessible(true);
		url.set(null, "http://" + restServer.getAddress().getHostString() + ":" + restServer.getAddress().getPort() + "/restserver.php");
	}

	/** Installs the Facebook app, signed as Facebook signs it, whose TokenRefreshService sends tokenRefreshReply. */
	public static void installFacebookApp() {
		tokenRefreshReply = new Bundle();
		Application application = RuntimeEnvironment.getApplication();
		ComponentName service = new ComponentName("com.facebook.katana", "com.facebook.katana.platform.TokenRefreshService");
		PackageInfo app = new PackageInfo();
		app.packageName = service.getPackageName();
		app.signatures = new Signature[] { new Signature(Facebook.FB_APP_SIGNATURE) };
		Shadows.shadowOf(application.getPackageManager()).installPackage(app);
		Shadows.shadowOf(application.getPackageManager()).addServiceIfNotPresent(service);
		Messenger tokenRefreshService = new Messenger(new Handler(Looper.getMainLooper(), request -> {
			Message reply = Message.obtain();
			reply.setData(tokenRefreshReply);
			try {
				request.replyTo.send(reply);
			} catch (RemoteException e) {
				throw new IllegalStateException(e);
			}
			return true;
		}));
		Shadows.shadowOf(application).setComponentNameAndServiceForBindService(service, tokenRefreshService.getBinder());
		Shadows.shadowOf(application).setUnbindServiceCallsOnServiceDisconnected(false);
	}

	/** Login: grants the token with its lifetime in seconds. */
	public static void grantToken(String token, long expiresIn) {
		redirect("fbconnect://success#access_token=" + token + "&expires_in=" + expiresIn);
	}

	/** App requests: the request went out under this id. */
	public static void sendRequest(String requestId) {
		redirect("fbconnect://success?request=" + requestId);
	}

	/** The person closed the dialog. */
	public static void cancel() {
		redirect("fbconnect://cancel");
	}

	/** Facebook refused, with an error code. */
	public static void error(String error, int code) {
		redirect("fbconnect://success?error=" + error + "&error_code=" + code + "&error_message=" + error);
	}

	/** The URL that the dialog showing now asked Facebook for. */
	public static String dialogUrl() {
		return Shadows.shadowOf(dialogWebView()).getLastLoadedUrl();
	}

	static void redirect(String url) {
		WebView webView = dialogWebView();
		Shadows.shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
		ShadowLooper.idleMainLooper();
	}

	static WebView dialogWebView() {
		ShadowLooper.idleMainLooper();
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			WebView webView = findWebView(dialogs.get(i).getWindow().getDecorView());
			if (dialogs.get(i).isShowing() && webView != null) {
				return webView;
			}
		}
		throw new IllegalStateException("no Facebook dialog is showing");
	}

	static WebView findWebView(View view) {
		if (view instanceof WebView) {
			return (WebView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				WebView found = findWebView(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
