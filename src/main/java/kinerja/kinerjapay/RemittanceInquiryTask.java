/*
 * Sends a request off the main thread and fills the remittance inquiry form from the
 * pipe-separated reply. doInBackground turns its three string arguments into one
 * apiClient.sendRequest call. onPostExecute hides the loading view and re-enables the submit
 * button, then either shows an alert or fills the inquiry fields and flips to child 2.
 */
package kinerja.kinerjapay;

import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.ViewFlipper;

import java.io.IOException;
import java.util.Arrays;

import desconocida.util.StringUtils;

class RemittanceInquiryTask extends AsyncTask{

	final Home home;

	RemittanceInquiryTask(final Home activity, final CardNumberTextWatcher atw){
		super();
		this.home = activity;
	}

	@Override
	protected Object doInBackground(final Object[] args) {
		String s;
		try {
			// args must hold at least three Strings; a non-String element makes copyOf throw
			// ArrayStoreException.
			final String[] params = Arrays.copyOf(args, args.length, String[].class);
			s = this.home.apiClient.sendRequest(params[0], params[1], params[2]);

		} catch (final IOException e) {
			// An IOException becomes text built from a builder that starts with "0|", so the reply
			// can reach the failure branch below.
			s = StringUtils.errorText(e, StringUtils.builder("0|"));
		}
		return s;
	}

	@Override
	protected void onPostExecute(final Object result) {
		final String string = (String) result;

		// The loading view and the submit button are reset first, whatever the reply is.
		final View progressBarHolder = this.home.activity.findViewById(R.id.actRemittanceFormLoading);
		progressBarHolder.setVisibility(View.GONE);
		final View b = this.home.activity.findViewById(R.id.actIntrajasaSubmit);
		b.setEnabled(true);

		// Replies that contain the service host name or "SSL" count as connection errors, not
		// data.
		if (!string.contains("www.mobilewallet.example") && !string.contains("SSL"))
		{
			final String data[] = string.split("\\|");
			// Status 0 shows field 1 as the message; a status other than 0 or 1 does nothing
			// beyond the reset above.
			if(data[0].contentEquals("0"))
			{
				this.home.apiClient.showAlertDialog(
						this.home.activity,
						"Proses Gagal",
						data[1]
						);
			}
			else if(data[0].contentEquals("1"))
			{

				// Success needs at least seven fields: index 3 is the recipient name and index 6
				// the admin fee, so "1|a|b|NAME|c|d|2500" sets recipientName to NAME and adminFees
				// to 2500.
				this.home.recipientName = data[3];
				this.home.adminFees = data[6];

				final EditText et1 = (EditText) this.home.activity.findViewById(R.id.actHomeRemittanceFormNamaRekInq);
				et1.setText(this.home.recipientName);

				final EditText et2 = (EditText) this.home.activity.findViewById(R.id.actHomeRemittanceFormNoRekInq);
				// Apart from the name and the fee, these fields take values already stored on
				// Home, not values from this reply.
				et2.setText(this.home.recipientAccount);

				final EditText et3 = (EditText) this.home.activity.findViewById(R.id.actHomeRemittanceFormJumlahTransferInq);
				et3.setText(this.home.accountName);

				final EditText et4 = (EditText) this.home.activity.findViewById(R.id.actHomeRemittanceFormNoHpInq);
				et4.setText(this.home.bankName);

				final EditText et5 = (EditText) this.home.activity.findViewById(R.id.actHomeRemittanceFormKotaBankInq);
				et5.setText(this.home.bankCity);

				final EditText et6 = (EditText) this.home.activity.findViewById(R.id.actHomeRemittanceFormCabangBankInq);
				et6.setText(this.home.bankBranch);

				final EditText et7 = (EditText) this.home.activity.findViewById(R.id.actHomeRemittanceFormBiayaAdminInq);
				et7.setText(data[6]);

				final ViewFlipper vfRemittance = (ViewFlipper) this.home.activity.findViewById(R.id.actHomeVFRemittance);
				// Child 2 of the remittance flipper shows the filled inquiry fields.
				vfRemittance.setDisplayedChild(2);
				this.home.updateRemittanceForm();

			}
		}else{
			this.home.apiClient.showAlertDialog(
					this.home.activity,
					"Kesalahan",
					"Gagal mendapatkan respon dari server. Silahkan coba kembali"
					);
			final String data[] = string.split("\\|");
		}


	}

}
