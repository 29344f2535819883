/*
 * Receives the result of a Facebook Graph request and hands the returned profile JSON to the login
 * screen's parseFacebookProfile.
 */
package kinerja.kinerjapay;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

class LoginGraphCallback implements GraphRequest.GraphJSONObjectCallback {
    final Login login;

    LoginGraphCallback(Login login) {
        this.login = login;
    }

    public void onCompleted(JSONObject jsonObject, GraphResponse graphResponse) {
        this.login.parseFacebookProfile(jsonObject);
    }
}
