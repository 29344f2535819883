/*
 * Sends form-encoded HTTP requests to one configured server through a certificate-pinned OkHttp
 * client, and gathers device, version, display, dialog and hashing helpers for activities.
 * sendRequest and sendJsonRequest first call pingServer on a separate client and return a fixed
 * failure text if it throws; otherwise they resolve the path against apiUrl or webBaseUrl, POST
 * when there is a body and GET when there is not, and save any Set-Cookie header in sessionCookie.
 * The CookieInterceptor installed by the constructor reads sessionCookie on every later request,
 * so the cookie from one response goes out with the next. loadWebPage uses currentWebUrl to skip
 * reloading the same address.
 */
package desconocida.storage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import desconocida.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.CookieManager;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import net.sqlcipher.database.SQLiteOpenHelper;

import okhttp3.CertificatePinner;
import okhttp3.JavaNetCookieJar;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class ApiClient {
    /**
     * Used for both request kinds, so sendJsonRequest also labels its JSON text as a form body.
     */
    public static final MediaType FORM_MEDIA_TYPE = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    /**
     * Shared by the main client and each ping client, so both accept the same certificates; it is
     * filled once in the static block below.
     */
    private static CertificatePinner certificatePinner;
    // The system property kinerjapay.server points the app at another server, such as a stand-in
    // on this machine; it stands for both the web address and the pinged one.
    public String webBaseUrl = System.getProperty("kinerjapay.server", "https://www.service.example/");
    /**
     * Built from webBaseUrl's value when the instance is created; being final, it does not follow
     * later changes to webBaseUrl.
     */
    public final String apiUrl = StringUtils.concat(new StringBuilder(), this.webBaseUrl, "mobile/androidv3/");
    /**
     * Starts empty so that the first loadWebPage call with a real URL always loads.
     */
    private String currentWebUrl = "";
    private OkHttpClient httpClient;
    public final int sdkVersion = Build.VERSION.SDK_INT;
    /**
     * The text "null" marks an id not yet found; getDeviceId replaces it and then returns the
     * saved value on later calls.
     */
    public String deviceId = "null";
    /**
     * Stays empty until a response carries Set-Cookie; the interceptor sends it on every request
     * even while empty.
     */
    public String sessionCookie = "";

    static {
        // OkHttp accepts a connection to the host when at least one certificate in the chain
        // matches any of these five pins, so one pin can be replaced without breaking the others.
        CertificatePinner.Builder pinnerBuilder = new CertificatePinner.Builder();
        pinnerBuilder.add("service.example", "sha256/YOXSr6I/0nXN7qYEaNEJBW0EWfTo+O4mBER554RvScU=");
        pinnerBuilder.add("service.example", "sha256/owrR9U9FWDWtrFF+myoRIu75JwU4sJwzvhCNLZoY37g=");
        pinnerBuilder.add("service.example", "sha256/SQVGZiOrQXi+kqxcvWWE96HhfydlLVqFr4lQTqI5qqo=");
        pinnerBuilder.add("service.example", "sha256/GTbzNeXIJtyUxKCPbuHs9JUSxtaO26r/i+e6OHW9HjE=");
        pinnerBuilder.add("service.example", "sha256/klO23nT2ehFDXCfx3eHTDRESMz3asj1muO+4aIdjiuY=");
        certificatePinner = pinnerBuilder.build();
    }

    /**
     * Drops every non-digit before parsing: "Rp 1.250.000" becomes "1250000", which gives 1250000,
     * and "-5" gives 5. Text with no digits leaves "", and digits beyond int range do not fit;
     * both make parseInt throw NumberFormatException.
     */
    public int parseNumber(String amount) {
        if (amount == null || amount.length() == 0) {
            return 0;
        }
        return Integer.parseInt(amount.replaceAll("[^0-9]+", ""));
    }

    /**
     * Only typeMedias 1 makes a file, named IMG_ plus the time and .jpg inside
     * Pictures/ServiceApp; any other value, or a folder that cannot be made, returns null.
     */
    public static Uri getMediaFileUri(int typeMedias) {
        Uri mediaUri;
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ServiceApp");
        File file = null;
        if (mediaStorageDir.exists() || mediaStorageDir.mkdirs()) {
            // The time has second precision, so two calls within one second return the same file
            // name.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            if (typeMedias == 1) {
                file = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
            }
            mediaUri = file == null ? null : Uri.fromFile(file);
        } else {
            // Without the folder there is no file for a camera to write to.
            mediaUri = null;
        }
        return mediaUri;
    }

    // Checks that the server is reachable with a separate client that has no cookie handling.
    public void pingServer() throws IOException {
        // With 300-second connect and read timeouts, a ping to a silent server can block for
        // several minutes before its exception is thrown.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.certificatePinner(certificatePinner);
        builder.connectTimeout(300, TimeUnit.SECONDS);
        builder.readTimeout(300, TimeUnit.SECONDS);
        OkHttpClient pingClient = builder.build();
        Request.Builder req = new Request.Builder();
        String urlString = System.getProperty("kinerjapay.server", "https://service.example");
        req.url(urlString);
        // The response is discarded (and closed). Callers treat only a thrown exception as meaning
        // the server is unreachable.
        pingClient.newCall(req.build()).execute().close();
    }

    /**
     * app "web" resolves url against webBaseUrl, any other value against apiUrl. If the ping
     * fails, the version check gets an extra empty field between the 0 and the message ("0||...");
     * every other path gets "0|...".
     */
    public String sendRequest(String app, String url, String param) throws IOException {
        try {
            pingServer();
        } catch (Exception e) {
            if (url.contains("version_check.php")) {
                return "0||Cannot connect to server. Please check your internet connection.";
            }
            return "0|Cannot connect to server. Please check your internet connection.";
        }
        URL convertedAppUrl = new URL(StringUtils.concat(new StringBuilder(), this.apiUrl, url));
        if (app.contentEquals("web")) {
            convertedAppUrl = new URL(StringUtils.concat(new StringBuilder(), this.webBaseUrl, url));
        }
        Log.v("URL Request", "URL: " + convertedAppUrl);
        Request request;
        // An empty param sends a GET; any other text is sent as the POST body as given, so it must
        // already be form-encoded.
        if (!param.contentEquals("")) {
            RequestBody body = RequestBody.create(FORM_MEDIA_TYPE, param);
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(convertedAppUrl);
            requestBuilder.method("POST", body);
            request = requestBuilder.build();
        } else {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(convertedAppUrl);
            request = requestBuilder.build();
        }
        // execute() blocks the calling thread until the response arrives, and Android does not
        // allow network calls on the main thread.
        Response response = this.httpClient.newCall(request).execute();
        // header() returns one value, so when a response sends several Set-Cookie headers only
        // that one is kept here; the cookie jar records the others.
        if (response.header("Set-Cookie") != null) {
            this.sessionCookie = response.header("Set-Cookie");
        }
        return response.body().string();
    }

    // Returns a stored UUID on API 29 and above, the telephony device id below.
    public String getDeviceId(Activity activity) {
        // On API 29 and above, column 4 of the first dt_login row is the uuid column in onCreate's
        // layout. A value longer than four characters is used; otherwise a random UUID is made,
        // which is kept only in this field, since nothing here writes it to the table.
        if (this.deviceId == "null") {
            if (Build.VERSION.SDK_INT >= 29) {
                SQLiteOpenHelper helper = new DatabaseHelper(activity);
                Cursor cursor = helper.getWritableDatabase("YOUR_DATABASE_PASSWORD").rawQuery("SELECT * FROM dt_login", null);
                String storedId;
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    if (cursor.getString(4).length() > 4) {
                        storedId = cursor.getString(4);
                    } else {
                        storedId = UUID.randomUUID().toString();
                    }
                } else {
                    storedId = UUID.randomUUID().toString();
                }
                this.deviceId = storedId;
                helper.close();
                cursor.close();
            } else {
                // Without READ_PHONE_STATE it returns "" and leaves deviceId as "null", so the
                // next call checks the permission again.
                if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_PHONE_STATE") != 0) {
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.READ_PHONE_STATE");
                    return "";
                }
                this.deviceId = ((TelephonyManager) activity.getSystemService("phone")).getDeviceId();
            }
        }
        return this.deviceId;
    }

    /**
     * On a failed ping it returns {"error":0,"message":...} rather than the pipe text. A
     * JSONObject's text is never empty (an empty object gives "{}"), so this method always sends a
     * POST.
     */
    public String sendJsonRequest(String app, String url, JSONObject param) throws IOException {
        try {
            pingServer();
        } catch (Exception e) {
            JSONObject messageObject = new JSONObject();
            try {
                messageObject.put("error", 0);
                messageObject.put("message", "Cannot connect to server. Please check your internet connection");
            } catch (Exception error) {
            }
            return messageObject.toString();
        }
        URL convertedAppUrl = new URL(StringUtils.concat(new StringBuilder(), this.apiUrl, url));
        if (app.contentEquals("web")) {
            convertedAppUrl = new URL(StringUtils.concat(new StringBuilder(), this.webBaseUrl, url));
        }
        Request request;
        if (!param.toString().contentEquals("")) {
            RequestBody body = RequestBody.create(FORM_MEDIA_TYPE, param.toString());
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(convertedAppUrl);
            requestBuilder.method("POST", body);
            request = requestBuilder.build();
        } else {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(convertedAppUrl);
            request = requestBuilder.build();
        }
        Response response = this.httpClient.newCall(request).execute();
        if (response.header("Set-Cookie") != null) {
            this.sessionCookie = response.header("Set-Cookie");
        }
        return response.body().string();
    }

    /**
     * Gives 64 lowercase hex digits. Adding 256 to the unsigned byte always yields three hex
     * digits starting with 1, and substring(1) keeps the two real ones: byte 0x0A gives 266,
     * "10a", then "0a".
     */
    public String sha256(String input) throws NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        messageDigest.update(input.getBytes());
        byte[] digest = messageDigest.digest();
        StringBuffer buffer = new StringBuffer();
        for (byte b : digest) {
            buffer.append(Integer.toString((b & 255) + 256, 16).substring(1));
        }
        return buffer.toString();
    }

    /**
     * Each instance owns its own client, cookie jar and session cookie; the interceptor holds this
     * instance so it reads sessionCookie as it is when each request is sent.
     */
    public ApiClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new CookieInterceptor(this));
        builder.cookieJar(new JavaNetCookieJar(new CookieManager()));
        builder.certificatePinner(certificatePinner);
        builder.connectTimeout(300, TimeUnit.SECONDS);
        builder.readTimeout(300, TimeUnit.SECONDS);
        this.httpClient = builder.build();
    }

    /**
     * Combines the version name with the code, for example "3.1" and 42 give "3.1 rev 42"; it
     * returns "" if the package is not found.
     */
    public String getVersionName(Activity activity) {
        String versionName = "";
        try {
            PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            versionName = pInfo.versionName + " rev " + getVersionCode(activity);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        return versionName;
    }

    /**
     * Returns 0 when the package lookup fails.
     */
    public int getVersionCode(Activity activity) {
        int versionCode = 0;
        try {
            PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            return pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
            return versionCode;
        }
    }

    /**
     * Computes px × densityDpi / 160, rounded: 10 at 320 dpi gives 20.
     */
    public int pxToDp(Activity activity, int px) {
        return Math.round((((float) px) * ((float) activity.getResources().getDisplayMetrics().densityDpi)) / 160.0f);
    }

    /**
     * Computes dp ÷ densityDpi × 160, rounded: 20 at 320 dpi gives 10.
     */
    public int dpToPx(Activity activity, int dp) {
        return Math.round((((float) dp) / ((float) activity.getResources().getDisplayMetrics().densityDpi)) * 160.0f);
    }

    /**
     * The message is parsed as HTML, so tags such as <b> are rendered and a bare < or & must be
     * escaped. API 24 and above needs the overload that takes a mode flag.
     */
    public void showAlertDialog(Activity activity, String title, String message) {
        AlertDialog.Builder alertDialog;
        if (Build.VERSION.SDK_INT >= 24) {
            alertDialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(Html.fromHtml(message, 0)).setPositiveButton(android.R.string.ok, new DialogOkListener());
        } else {
            alertDialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(Html.fromHtml(message)).setPositiveButton(android.R.string.ok, new DialogOkListener());
        }
        alertDialog.show();
    }

    /**
     * toastLength is passed straight to Toast, so it should be Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG; the message is parsed as HTML here too.
     */
    public void showToast(Activity activity, String message, int toastLength) {
        Toast.makeText(activity, Html.fromHtml(message), toastLength).show();
    }

    /**
     * Besides returning false, it shows an error dialog, so callers need not show their own.
     */
    public boolean isNetworkAvailable(Activity activity) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) activity.getSystemService("connectivity")).getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            return true;
        }
        showAlertDialog(activity, "Kesalahan", "Jaringan Data tidak tersedia.");
        return false;
    }

    /**
     * Returns the first non-loopback IPv4 address in interface order, or null when there is none
     * or the lookup throws, which includes a null interface list.
     */
    public String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                Enumeration<InetAddress> enumIpAddr = en.nextElement().getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("IP Address", ex.toString());
        }
        return null;
    }

    /**
     * Reads a static int field, such as an id in a generated R class, by name; the getInt argument
     * is ignored for static fields. A missing name becomes a RuntimeException that carries both
     * names.
     */
    public int getResourceId(String pVariableName, Class<?> pResourcename) {
        try {
            Field idField = pResourcename.getDeclaredField(pVariableName);
            return idField.getInt(idField);
        } catch (Exception e) {
            throw new RuntimeException("No resource ID found for: " + pVariableName + " / " + pResourcename, e);
        }
    }

    /**
     * With nothing focused, a new unattached View has no window token, and the
     * NullPointerException that this can raise is swallowed.
     */
    public void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService("input_method");
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        try {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (NullPointerException error) {
        }
    }

    /**
     * Scans the whole array without stopping early; a null array or a null inputvalue (with a
     * non-empty array) throws and returns false.
     */
    public boolean containsValue(String inputvalue, String[] itemvalues) {
        try {
            boolean result = false;
            for (int i = 0; i < itemvalues.length; i++) {
                if (inputvalue.equals(itemvalues[i])) {
                    result = true;
                }
            }
            return result;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Only a URL different from the last one is loaded, and fresh clients are set each time, so
     * the new AppWebViewClient's first-load cleanup runs again. currentWebUrl is updated when
     * loading starts, not when it succeeds.
     */
    public void loadWebPage(WebView webView, ProgressBar progressBar, String url) {
        if (!this.currentWebUrl.contentEquals(url)) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.clearHistory();
            webView.goBackOrForward(-2);
            webView.setWebViewClient(new AppWebViewClient(this, webView));
            webView.setWebChromeClient(new ProgressWebChromeClient(this, progressBar));
            webView.loadUrl(url);
            this.currentWebUrl = url;
        }
    }

    /**
     * Pads each byte to two hex digits (0x05 gives "5", then "05"), giving 32 digits; it returns
     * "" if MD5 is unavailable.
     */
    public String md5(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte[] messageDigest = digest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                String h = Integer.toHexString(aMessageDigest & 255);
                while (h.length() < 2) {
                    h = "0" + h;
                }
                hexString.append(h);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        }
        return "";
    }
}
