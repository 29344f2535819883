/*
 * Mirrors a WebView's load progress in a ProgressBar, showing the bar while progress is below 100
 * and hiding it when it reaches 100.
 */
package desconocida.storage;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

class ProgressWebChromeClient extends WebChromeClient {
    final ProgressBar progressBar;

    ProgressWebChromeClient(ApiClient client, ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        this.progressBar.setProgress(newProgress);
        // Tests the bar's own value after setting it; the bar limits that value to its range, so
        // the hide branch is reached only when its maximum is at least 100.
        if (this.progressBar.getProgress() < 100) {
            this.progressBar.setVisibility(View.VISIBLE);
        } else if (this.progressBar.getProgress() == 100) {
            this.progressBar.setVisibility(View.GONE);
        }
    }
}
