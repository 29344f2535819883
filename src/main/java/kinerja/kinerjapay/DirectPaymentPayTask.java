/*
 * Sends a QR direct-payment request and shows the outcome. All three execute arguments go
 * unchanged to sendRequest, the third being the body, and an IOException becomes "0|" plus its
 * message. On the main thread the scan loading view is hidden and the reply is split on "|". A "0"
 * shows the message as HTML in a dismiss-only dialog, "1" refreshes the balance and shows a
 * non-cancelable dialog whose OK restarts the scan, and any other code shows nothing.
 */
package kinerja.kinerjapay;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;

import java.io.IOException;
import java.util.Arrays;

import desconocida.util.StringUtils;

class DirectPaymentPayTask extends AsyncTask{

		final Home home;

		DirectPaymentPayTask(final Home activity, final CardNumberTextWatcher amountTextWatcher){
			super();
			this.home = activity;
		}

		@Override
		protected Object doInBackground(final Object[] args) {
			String s;
			try {
				final String[] params = Arrays.copyOf(args, args.length, String[].class);
				final String url = params[2];
				s = this.home.apiClient.sendRequest(params[0], params[1], url);
			} catch (final IOException e) {
				s = StringUtils.errorText(e, StringUtils.builder("0|"));
			}
			return s;
		}

		@Override
		protected void onPostExecute(final Object result) {
			final String string = (String) result;

			final View pgBar = this.home.activity.findViewById(R.id.actScanQRLoading);
			pgBar.setVisibility(View.GONE);

			// Codes 0 and 1 must be followed by "|" and a message, since data[1] is read for both.
			final String data[] = string.split("\\|");
			AlertDialog.Builder alertDialog = null;
			if(data[0].contentEquals("0"))
			{
				alertDialog = new AlertDialog.Builder(this.home.activity).setTitle("")
					.setMessage(Html.fromHtml(data[1]))
					.setNeutralButton(R.string.ok,
							new NoOpDialogListener());
			}
			else if(data[0].contentEquals("1"))
			{
				// The balance is reloaded only on success, before the dialog appears.
				this.home.refreshBalance(this.home.findViewById(R.id.img_refresh));

				alertDialog = new AlertDialog.Builder(this.home.activity).setTitle("")
					.setMessage(Html.fromHtml(data[1]))
					.setNeutralButton(R.string.ok,
							new QrScanRestartListener(this))
					.setCancelable(false);
			}else{
				return;
			}
			alertDialog.show();

		}

	}
