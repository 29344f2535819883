/*
 * Fetches an item quantity for the current user. The body is the encoded user-id plus caller-given
 * parameters, and a usable reply is passed to Home.setDialogQty.
 */
package kinerja.kinerjapay;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.URLEncoder;

class ItemQuantityTask extends AsyncTask {

  private final Home home;

  // The second parameter is not used.
  ItemQuantityTask(Home home, CardNumberTextWatcher outerClass)
  {
    super();
    this.home = home;
  }

  @Override
  protected Object doInBackground(Object[] args)
  {
    String response;

      try {
        String url = (String) args[0];
        String requestPath = (String) args[1];
        // extraParams is appended unencoded after "&", so it must already be URL-safe key=value
        // text.
        String extraParams = (String) args[2];

        String params = "user-id="
                + URLEncoder.encode(this.home.userId, "UTF-8") + "&"
                + extraParams;
        response = this.home.apiClient.sendRequest(url, requestPath, params);
      } catch (IOException e) {
        response = "0|" + e.getMessage();
      }

    return response;
  }

  @Override
  protected void onPostExecute(Object response) {
    // A reply with the server host text or "SSL" is dropped silently: no dialog appears and
    // setDialogQty is not called.
    if ((!response.toString().contains("www.kinerjapay.com")) && (!response.toString().contains("SSL")))
    {
      Home.setDialogQty(this.home, response.toString());
    }
  }
}
