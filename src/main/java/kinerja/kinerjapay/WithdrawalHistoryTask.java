/*
 * Fetches withdrawal history in the background with a JSON body holding the user id and sort mode.
 * The first two execute arguments are passed to sendJsonRequest. The reply then goes to an error
 * alert or to Home.handleTransferHistory.
 */
package kinerja.kinerjapay;

import android.os.AsyncTask;
import android.view.View;

import desconocida.util.StringUtils;

import org.json.JSONObject;

class WithdrawalHistoryTask extends AsyncTask {

  private final Home home;

  // The second parameter is not used.
  WithdrawalHistoryTask(Home home, CardNumberTextWatcher outerClass)
  {
    super();
    this.home = home;
  }

  @Override
  protected Object doInBackground(Object[] url)
  {
    String response;
    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("user-id", this.home.userId);
      jsonObject.put("idx", this.home.sortMode);
      response = this.home.apiClient.sendJsonRequest((String) url[0], (String) url[1], jsonObject);
    } catch (Exception e) {
      // A failure becomes error text built from the exception and a "0|error" builder, so a String
      // is still returned.
      response = StringUtils.errorText(e, StringUtils.builder("0|error"));
    }
    return response;
  }

  @Override
  protected void onPostExecute(Object response) {
    // Replies flagged by hideAndContains against the site host, or replies containing SSL, show a
    // retry alert.
    if (StringUtils.hideAndContains(this.home, R.id.loading_history, View.GONE, (String)response, "www.kinerjapay.com") || ((String)response).contains("SSL"))
    {
      this.home.apiClient.showAlertDialog(this.home.activity, "Kesalahan",
                      "Gagal mendapatkan respon dari server. Silahkan coba kembali");
    }
    else {
      Home.handleTransferHistory(this.home, (String)response);
    }
  }
}
