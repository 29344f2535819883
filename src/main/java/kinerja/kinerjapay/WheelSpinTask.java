/*
 * Posts the user id plus caller-given parameters and hands the reply to wheel.startSpin.
 */
package kinerja.kinerjapay;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.URLEncoder;

class WheelSpinTask extends AsyncTask {

  private final Wheel wheel;

  // The second parameter is not used.
  WheelSpinTask(Wheel wheel, ConstructorMarker access)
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

        // Built the same way as in WheelBriefcaseTask: the user id encoded, the extra part as
        // given after an "&".
        String params = "user-id="
                + URLEncoder.encode(this.wheel.userId, "UTF-8") + "&"
                + extraParams;
        response = this.wheel.resourceHelper.sendRequest(url, requestPath, params);
      } catch (IOException e) {
        // Unlike WheelBriefcaseTask, the failure text starts with "0|", so startSpin receives "0|"
        // followed by the exception message.
        response = "0|" + e.getMessage();
      }

    return response;
  }

  @Override
  protected void onPostExecute(Object response) {
    this.wheel.startSpin((String)response);
  }
}
