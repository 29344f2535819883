/*
 * Requests the user's status in the background and passes the reply to Home.showUserStatus after
 * hiding the loading view. The first two params go to apiClient.sendRequest, and the body carries
 * Home.userId and params[2] as ip.
 */
package kinerja.kinerjapay;

import android.view.View;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.Arrays;

import desconocida.util.StringUtils;

class UserStatTask extends AsyncTask {
    final Home home;

    UserStatTask(Home home, CardNumberTextWatcher amountTextWatcher) {
        this.home = home;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // Copying into a String[] lets the next cast succeed. Callers must pass at least three
        // String params.
        objects = Arrays.copyOf(objects, objects.length, String[].class);
        String[] params = (String[]) objects;
        try {
            return this.home.apiClient.sendRequest(params[0], params[1], "user-id=" + this.home.userId + "&ip=" + params[2]);
        } catch (IOException e) {
            // An IOException becomes error text built on "0|", so onPostExecute still receives a
            // string.
            return StringUtils.errorText(e, StringUtils.builder("0|"));
        }
    }

    @Override
    protected void onPostExecute(Object object) {
        String result = (String) object;
        this.home.findViewById(R.id.actPlayUserStatLoading).setVisibility(View.GONE);
        Home.showUserStatus(this.home, result);
    }
}
