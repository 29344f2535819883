/*
 * Sends a bill inquiry whose form body is the caller's third string. It then hides the payment
 * spinner and hands the raw reply to Home.showBillInfo, including the "0|" error text built from
 * an IOException.
 */
package kinerja.kinerjapay;

import android.view.View;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.Arrays;

import desconocida.util.StringUtils;

class BillInquiryTask extends AsyncTask
{

    @Override
    protected Object doInBackground(Object ... params)
    {
        params = Arrays.copyOf(params, params.length, String[].class);
        String params2[] = (String[])params;
        String s;
        try
        {
            String s1 = params2[2];
            s = home.apiClient.sendRequest(params2[0], params2[1], s1);
        } catch (IOException ioexception) {
            s = StringUtils.errorText(ioexception, StringUtils.builder("0|"));
        }
        return s;
    }

	@Override
	protected void onPostExecute(Object result) {
		String string = (String) result;
		// The spinner is hidden before the reply is passed on, so it goes away whatever
		// showBillInfo does with the reply.
		home.findViewById(R.id.actPayLoading).setVisibility(View.GONE);
		Home.showBillInfo(home, string);
	}

    final Home home;

    BillInquiryTask(Home home, ConstructorMarker x0) {
        super();
        this.home = home;
    }
}
