/*
 * WebView client that wipes the history and cache once the first page finishes loading, and
 * replaces the page with a short notice when the main page fails with a connection-type error
 * code.
 */
package kinerja.kinerjapay;

import android.annotation.TargetApi;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewErrorClient extends WebViewClient {
    boolean firstLoad = true;
    final WebView webView;

    WebViewErrorClient(Home home, WebView webView) {
        this.webView = webView;
    }

    public void onPageFinished(WebView view, String url) {
        // This runs once per client; clearing the history after the first page means Back cannot
        // return to anything loaded before that page.
        if (this.firstLoad) {
            this.firstLoad = false;
            this.webView.clearHistory();
            this.webView.clearCache(true);
        }

        super.onPageFinished(view, url);
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // connection-related WebViewClient error codes
        if (errorCode == -12 || errorCode == -14 || errorCode == -8 || errorCode == -2 || errorCode == -11) {
            // Any other error code leaves WebView's own error display as it is.
            view.loadData("System not connected. Please try again later.", "text/html", "utf-8");
        }
    }

    @TargetApi(23)
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Only the page itself failing replaces it; a failed image or script leaves it shown.
        if (request.isForMainFrame()) {
            // Forwarding to the older overload means both overloads share one error-code list.
            this.onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
        }
    }
}
