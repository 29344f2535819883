/*
 * Facebook login callback that passes a successful result to Login.requestFacebookProfile; cancel
 * and error results are ignored.
 */
package kinerja.kinerjapay;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {

    final Login login;

    FacebookLoginCallback(Login l) {
        login = l;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        login.requestFacebookProfile(loginResult);
    }

    @Override
    public void onCancel() {
        //do nothing
    }

    @Override
    public void onError(FacebookException exception) {
        //do nothing
    }
}
