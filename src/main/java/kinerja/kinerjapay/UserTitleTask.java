/*
 * Posts the user id to the path given in the first two arguments and passes the reply to
 * Home.parseListResponse, or shows an error alert when the reply holds the host name string or
 * "SSL".
 */
package kinerja.kinerjapay;

import android.os.AsyncTask;

import desconocida.util.StringUtils;

import java.io.IOException;

class UserTitleTask extends AsyncTask {

  private final Home home;

  // The second parameter is not used.
  UserTitleTask(Home home, CardNumberTextWatcher outerClass)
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

        // userId goes in unencoded, and a third argument, if given, is never read.
        String params = "user-id=" + this.home.userId;
        response = this.home.apiClient.sendRequest(url, requestPath, params);
      } catch (IOException e) {
        response = StringUtils.errorText(e, StringUtils.builder("0|"));
      }

    return response;
  }

  @Override
  protected void onPostExecute(Object response)
  {
    // Unlike the other tasks, no loading view is hidden before this check.
    if ((((String)response).contains("www.kinerjapay.com")) || (((String)response).contains("SSL")))
    {
      this.home.apiClient.showAlertDialog(this.home.activity, "Kesalahan",
              "Gagal mendapatkan respon dari server. Silahkan coba kembali");
    } else
      Home.parseListResponse(this.home, (String)response);
  }
}
