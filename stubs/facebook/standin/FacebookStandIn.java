// Stand-in of Facebook's servers for the real Facebook SDK under Robolectric, which can't reach them:
// it answers the SDK's web dialogs (login, app requests) with the redirect that Facebook sends.
package standin;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

public class FacebookStandIn {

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
