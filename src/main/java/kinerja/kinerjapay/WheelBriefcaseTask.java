/*
 * Posts the user id plus caller-given parameters and passes the reply to Wheel.setTiketCount.
 */
package kinerja.kinerjapay;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.URLEncoder;

class WheelBriefcaseTask extends AsyncTask {

  private final Wheel wheel;

  // The second parameter is not used.
  WheelBriefcaseTask(Wheel wheel, ConstructorMarker access)
  {
    super();
    this.wheel = wheel;
  }

  @Override
  protected Object doInBackground(Object[] args)
  {
    String response;

      try {
        String url = (String) args[0];
        String requestPath = (String) args[1];
        String extraParams = (String) args[2];

        // Only the user id is encoded; extraParams is appended as given, so user id "a b" with
        // extra "x=1" gives "user-id=a+b&x=1".
        String params = "user-id="
                + URLEncoder.encode(this.wheel.userId, "UTF-8") + "&"
                + extraParams;
        response = this.wheel.resourceHelper.sendRequest(url, requestPath, params);
      } catch (IOException e) {
        // On failure only the exception message is passed on, with no "0|" prefix, and that
        // message may be null.
        response = e.getMessage();
      }

    return response;
  }

  @Override
  protected void onPostExecute(Object response) {
    Wheel.setTiketCount(this.wheel, (String)response);
  }
}
