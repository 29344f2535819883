package kinerja.kinerjapay;

import desconocida.tasks.OnResultListener;
import desconocida.tasks.Task;

class TokenListener implements OnResultListener {
    final Login login;

    TokenListener(Login from) {
        this.login = from;
    }

    /**
     * On success, the result's value is stored as login.token. A failure leaves the token as it
     * was.
     */
    @Override
    public void onResult(Task task) {
        if (task.isSuccessful()) {
            com.google.firebase.iid.b instanceID = (com.google.firebase.iid.b) task.getResult();
            this.login.token = instanceID.a();
        }
    }
}
