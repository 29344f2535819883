package kinerja.kinerjapay;

import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

class GoogleSignInClickListener implements View.OnClickListener {
    final Login login;

    GoogleSignInClickListener(Login from) {
        this.login = from;
    }

    @Override
    public void onClick(View view) {
        // With a non-null account the sign-in flow is skipped. Otherwise the result of the
        // activity arrives under googleSignInRequest.
        GoogleSignInAccount googleAccount = GoogleSignIn.getLastSignedInAccount(this.login.activity);
        if (googleAccount != null) {
            this.login.handleGoogleAccount(googleAccount);
            return;
        }
        this.login.startActivityForResult(this.login.googleSignInClient.getSignInIntent(), this.login.googleSignInRequest);
    }
}
