/*
 * Sends an agent registration to the server off the main thread, then reports the outcome on the
 * form. The caller passes two endpoint parts and a pipe-joined form string. doInBackground turns
 * these into a JSON body with the user id and the image data held on Home. onPostExecute hides the
 * form's loading view and shows either the server reply or a connection alert. Any exception while
 * building or sending becomes an error string instead of escaping.
 */
package kinerja.kinerjapay;

import android.os.AsyncTask;
import android.view.View;

import org.json.JSONObject;

import desconocida.util.StringUtils;
import java.util.Arrays;

class AgentRegisterTask extends AsyncTask {

    final Home home;

    AgentRegisterTask(Home home, CardNumberTextWatcher marker) {
        this.home = home;
    }

    @Override
    protected Object doInBackground(Object... args) {
        // The varargs arrive as Object[], and copying them into a String[] allows the cast. A
        // non-string argument throws ArrayStoreException here, outside the try.
        args = Arrays.copyOf(args, args.length, String[].class);
        String[] params = (String[]) args;
        String response;
        try {
            JSONObject json = new JSONObject();
            // The escaped pipe splits on a literal pipe, for example "A|B|C|D|E|F|G|H" gives
            // split[0]="A" through split[7]="H". Fewer than eight fields throw inside the try and
            // end in the error branch; this includes trailing empty fields, which split drops.
            String[] split = params[2].split("\\|");
            json.put("m", "1");
            json.put("user-id", home.userId);
            json.put("name", split[0]);
            json.put("address", split[1]);
            json.put("id_card", split[2]);
            json.put("birth_date", split[3]);
            json.put("phone", split[4]);
            json.put("agent_type", split[5]);
            json.put("agree", split[6]);
            json.put("id_true", split[7]);
            // The image comes from home.amountText2, not from the split string, so whatever Home
            // holds there when the task runs is what gets sent.
            json.put("id_image", home.amountText2);
            response = home.apiClient.sendJsonRequest(params[0], params[1], json);
        } catch (Exception e) {
            // Any failure here, including a short form string, returns a reply built from the
            // exception and a builder starting with "0|error".
            response = StringUtils.errorText(e, StringUtils.builder("0|error"));
        }
        return response;
    }

    @Override
    protected void onPostExecute(Object obj) {
        String response = (String)obj;
        try {
            // The spinner is hidden before branching so it disappears whichever message follows.
            home.activity.findViewById(R.id.loadingFormAgentReg).setVisibility(View.GONE);
            // A reply that mentions the server host or "SSL" is treated as a connection failure
            // and gets a fixed alert instead of being shown as a result.
            if (!response.contains("www.mobilewallet.example") && !response.contains("SSL")) {
                Home.showActionResult(home, response);
            } else {
                home.apiClient.showAlertDialog(home.activity, "Kesalahan", "Gagal mendapatkan respon dari server. Silahkan coba kembali");
            }
        } catch (Exception e) {
            // failures while showing the result are ignored
        }
    }
}
