/*
 * Chrome client for the home screen's WebView. It logs page console output, drives a progress bar
 * from load progress, and answers file inputs with a system chooser that offers any openable file
 * plus a camera capture when one can be prepared. The WebView's file callback is stored on the
 * home screen as fileCallback, and the photo path as cameraImagePath, so both outlive this call.
 */
package kinerja.kinerjapay;

import android.view.View;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import java.io.File;
import java.io.IOException;

class WebChromeHandler extends WebChromeClient {
    final Home home;
    final ProgressBar progressBar;

    WebChromeHandler(Home home, ProgressBar progressBar) {
        this.home = home;
        this.progressBar = progressBar;
    }

    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        StringBuilder builder = new StringBuilder();
        builder.append(consoleMessage.message());
        builder.append(" -- From line ");
        builder.append(consoleMessage.lineNumber());
        builder.append(" of ");
        builder.append(consoleMessage.sourceId());
        Log.d("MyApplication", builder.toString());
        return super.onConsoleMessage(consoleMessage);
    }

    public void onProgressChanged(WebView view, int newProgress) {
        this.progressBar.setProgress(newProgress);
        // Progress 40 keeps the bar visible, and reaching 100 hides it; a later load that reports
        // less than 100 shows the bar again.
        if (this.progressBar.getProgress() < 100) {
            this.progressBar.setVisibility(View.VISIBLE);
        } else if (this.progressBar.getProgress() == 100) {
            this.progressBar.setVisibility(View.GONE);
        }
    }

    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        Intent cameraIntent = null;
        // A still-pending callback from an earlier chooser is answered with null, which cancels
        // it, because WebView expects every callback to be answered exactly once.
        if (this.home.fileCallback != null) {
            this.home.fileCallback.onReceiveValue(null);
        }

        this.home.fileCallback = filePathCallback;
        Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (captureIntent.resolveActivity(this.home.activity.getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = Home.createImageFile(this.home);
                captureIntent.putExtra("PhotoPath", this.home.cameraImagePath);
            } catch (Exception e) {
                Log.e(WebChromeHandler.class.getSimpleName(), "Image file creation failed", e);
            }

            if (photoFile != null) {
                // The stored path gets a file: prefix, and the same file is passed as the capture
                // output so the camera writes the photo there; if file creation failed, photoFile
                // stays null and no camera option is offered.
                this.home.cameraImagePath = "file:" + photoFile.getAbsolutePath();
                captureIntent.putExtra("output", Uri.fromFile(photoFile));
                cameraIntent = captureIntent;
            }
        } else {
            cameraIntent = captureIntent;
        }

        Intent contentIntent = new Intent("android.intent.action.GET_CONTENT");
        contentIntent.addCategory("android.intent.category.OPENABLE");
        contentIntent.setType("*/*");
        Intent[] initialIntents;
        if (cameraIntent != null) {
            initialIntents = new Intent[]{cameraIntent};
        } else {
            initialIntents = new Intent[0];
        }

        Intent chooserIntent = new Intent("android.intent.action.CHOOSER");
        chooserIntent.putExtra("android.intent.extra.INTENT", contentIntent);
        chooserIntent.putExtra("android.intent.extra.TITLE", "Image Chooser");
        chooserIntent.putExtra("android.intent.extra.INITIAL_INTENTS", initialIntents);
        // Returning true tells WebView that the app handles this request; the answer must come
        // later through fileCallback, from the result delivered with request code 10001.
        this.home.activity.startActivityForResult(chooserIntent, 10001);
        return true;
    }
}
