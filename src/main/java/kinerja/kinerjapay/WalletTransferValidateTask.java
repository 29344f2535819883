/*
 * Sends the wallet transfer form as a JSON body and passes the reply to
 * Home.handleTransferFormResponse. home.selectedTag is sent as the step, and step "2" adds the
 * hashed PIN.
 */
package kinerja.kinerjapay;

import android.os.AsyncTask;
import android.view.View;

import desconocida.util.StringUtils;

import org.json.JSONObject;

class WalletTransferValidateTask extends AsyncTask {

  private final Home home;

  // The second parameter is not used.
  WalletTransferValidateTask(Home home, CardNumberTextWatcher outerClass)
  {
    super();
    this.home = home;
  }

  @Override
  protected Object doInBackground(Object[] url)
  {
    String response;
    try {
      // Every value comes from Home fields, not from the arguments; url[2] is never read.
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("user-id", this.home.userId);
      jsonObject.put("destination_id", this.home.receiverInput);
      jsonObject.put("transfer_amount", this.home.nominalValue);
      jsonObject.put("phone_id", this.home.apiClient.getDeviceId(this.home.activity));
      jsonObject.put("step", this.home.selectedTag);
      jsonObject.put("version", Integer.toString(this.home.apiClient.getVersionCode(this.home.activity)));

      // The PIN is only sent, hashed, in the second step.
      if (this.home.selectedTag.equals("2")) {
        jsonObject.put("trans_pin", Home.sha1Hex(this.home.transactionPin));
      }
      response = this.home.apiClient.sendJsonRequest((String) url[0], (String) url[1], jsonObject);
    } catch (Exception e) {
      response = StringUtils.errorText(e, StringUtils.builder("0|"));
    }
    return response;
  }

  @Override
  protected void onPostExecute(Object response)
  {
    // hideAndContains is called on every reply with globalLoading, the view the PIN watcher showed
    // before starting this task.
    if ((StringUtils.hideAndContains(this.home, R.id.globalLoading, View.GONE, (String)response, "www.kinerjapay.com")) || (((String)response).contains("SSL")))
    {
      this.home.apiClient.showAlertDialog(this.home.activity, "Kesalahan", "Gagal mendapatkan respon dari server. Silahkan coba kembali");
    } else {
      Home.handleTransferFormResponse(this.home, (String)response);
    }
  }
}
