package kinerja.kinerjapay;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

class TokenListener implements OnCompleteListener<InstanceIdResult> {
    final Login login;

    TokenListener(Login from) {
        this.login = from;
    }

    /**
     * On success, the result's value is stored as login.firebaseToken. A failure leaves the token as it
     * was.
     */
    @Override
    public void onComplete(Task<InstanceIdResult> task) {
        if (task.isSuccessful()) {
            InstanceIdResult instanceID = task.getResult();
            this.login.firebaseToken = instanceID.getToken();
        }
    }
}
