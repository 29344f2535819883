package desconocida.storage;

import android.annotation.TargetApi;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AppWebViewClient extends WebViewClient {
    final WebView webView;
    /**
     * This flag is per instance. loadWebPage installs a new client for each new URL, so the
     * first-load clear runs again after every URL change.
     */
    boolean webFirstLoad = true;

    AppWebViewClient(ApiClient client, WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Drop history and cache left over from the previous page on the first load.
        if (this.webFirstLoad) {
            this.webFirstLoad = false;
            this.webView.clearHistory();
            this.webView.clearCache(true);
        }
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Only these WebViewClient error codes replace the page with the offline message. Other
        // errors leave the page as it is.
        if (errorCode == -12 || errorCode == -14 || errorCode == -8 || errorCode == -2 || errorCode == -11) {
            view.loadData("System not connected. Please try again later.", "text/html", "utf-8");
        }
    }

    @Override
    @TargetApi(23)
    public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
        // Forwards to the older overload so both callbacks share one error-code filter. Like that
        // overload, it acts only on the page itself, not on a failed image or script.
        if (req.isForMainFrame()) {
            onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
        }
    }
}
