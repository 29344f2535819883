/*
 * Loads the news feed off the UI thread. doInBackground calls apiClient.sendRequest with the two
 * task arguments and empty parameters; on IOException it builds an error text from
 * StringUtils.errorText with the "0|" prefix. onPostExecute hides the news spinner and passes the
 * text, reply or error alike, to Home.handleNewsResponse.
 */
package kinerja.kinerjapay;

import android.os.AsyncTask;
import android.view.View;

import java.io.IOException;
import java.util.Arrays;

import desconocida.util.StringUtils;

class NewsLoadTask extends AsyncTask {
    final Home home;

    NewsLoadTask(Home home, ConstructorMarker marker) {
        super();
        this.home = home;
    }

    @Override
    protected Object doInBackground(Object[] taskArgs) {
        String response;
        // The Object[] varargs are copied into a String[] so the cast works; args[0] and args[1]
        // must exist.
        taskArgs = Arrays.copyOf(taskArgs, taskArgs.length, String[].class);
        String[] args = (String[]) taskArgs;
        try {
            response = home.apiClient.sendRequest(args[0], args[1], "");
        } catch (IOException e) {
            response = StringUtils.errorText(e, StringUtils.builder("0|"));
        }
        return response;
    }

    @Override
    protected void onPostExecute(Object taskData) {
        String response = (String) taskData;
        home.activity.findViewById(R.id.news_loading).setVisibility(View.GONE);
        Home.handleNewsResponse(this.home, response);
    }
}
