/*
 * Fetches the briefcase list for the current user and passes the reply to Home.buildBriefcase. The
 * only form data sent is the URL-encoded user id.
 */
package kinerja.kinerjapay;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.URLEncoder;

class BriefcaseTask extends AsyncTask {

  private final Home home;

  // The second parameter is not used.
  BriefcaseTask(Home home, CardNumberTextWatcher outerClass)
  {
    super();
    this.home = home;
  }

  @Override
  protected Object doInBackground(Object[] url)
  {
    String response;

    try {
      String params = "user-id=" + URLEncoder.encode(this.home.userId, "UTF-8");
      // url[0] and url[1] are cast straight to String, so execute must be given strings.
      response = this.home.apiClient.sendRequest((String) url[0], (String) url[1], params);
    } catch (IOException e) {
      response = "0|" + e.getMessage();
    }

    return response;
  }

  @Override
  protected void onPostExecute(Object response) {
    try {
      // A reply mentioning the host or SSL means the request failed. A NullPointerException,
      // whether from a null reply or from buildBriefcase, is dropped without an alert.
      if ((response.toString().contains("www.kinerjapay.com")) || (response.toString().contains("SSL")))
      {
        this.home.apiClient.showAlertDialog(this.home.activity, "Kesalahan", "Gagal mendapatkan respon dari server. Silahkan coba kembali");
      }
      else {
        Home.buildBriefcase(this.home, response.toString());
      }
    } catch (NullPointerException ex) {}
  }
}
