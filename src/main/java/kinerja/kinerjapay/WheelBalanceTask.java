/*
 * Posts the URL-encoded user id of the Wheel screen and passes the reply to Wheel.updateBalance.
 */
package kinerja.kinerjapay;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.URLEncoder;

class WheelBalanceTask extends AsyncTask {

  private final Wheel wheel;

  // The second parameter is not used.
  WheelBalanceTask(Wheel wheel, ConstructorMarker access)
  {
    super();
    this.wheel = wheel;
  }

  @Override
  protected Object doInBackground(Object[] url)
  {
    // URLEncoder's UnsupportedEncodingException is an IOException, so an encoding failure is
    // caught as well, and updateBalance still gets "0".
    String response = "0";

    try {
      String params = "user-id="
              + URLEncoder.encode(this.wheel.userId, "UTF-8");
      // Only the first two arguments are used.
      response = this.wheel.resourceHelper.sendRequest((String) url[0],
              (String) url[1], params);
    } catch (IOException e) {
      // Keeps "0" as the response.
    }

    return response;
  }

  @Override
  protected void onPostExecute(Object response) {
    Wheel.updateBalance(this.wheel, (String)response);
  }
}
