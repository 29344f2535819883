/*
 * Drives the six-dot PIN entry. Every change to the watched text updates the dot images on Home,
 * and a sixth character closes the PIN panel and starts the payment chosen by home.pinPurpose.
 * Each purpose except pulsa copies the typed PIN into home.transactionPin. It then starts its
 * AsyncTask with "web", a server path and a parameter string. For these purposes, the task handle
 * kept on Home blocks a second start while one is still running. Only afterTextChanged does any
 * work.
 */
package kinerja.kinerjapay;

import android.view.View;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;

class TransactionPinWatcher
        implements TextWatcher
{
    /**
     * Home, whose dot views, PIN state and task handles this watcher reads and replaces; the
     * watcher keeps no state of its own.
     */
    final Home home;

    TransactionPinWatcher(Home home)
    {
        this.home = home;
    }

    /**
     * Runs after each edit with the whole current text, so the new length alone picks the case,
     * whether a character was typed or deleted.
     */
    public void afterTextChanged(Editable editable)
    {
        // One filled dot per entered PIN digit; the sixth digit submits the pending payment
        switch (editable.length())
        {
        // Lengths 0 and anything past 6 land here and only empty the first dot; the other dots
        // keep whatever they showed.
        default:
            home.avatarView1.setImageResource(R.drawable.circle_null);
            return;

        // Each case n fills dot n and empties dot n+1, which also covers deleting: going from 3
        // characters back to 2 runs case 2, which empties avatarView3 and refills qrImage2.
        case 1:
            home.qrImage2.setImageResource(R.drawable.circle_null);
            home.avatarView1.setImageResource(R.drawable.circle_full);
            return;

        case 2:
            home.avatarView3.setImageResource(R.drawable.circle_null);
            home.qrImage2.setImageResource(R.drawable.circle_full);
            return;

        case 3:
            home.avatarView4.setImageResource(R.drawable.circle_null);
            home.avatarView3.setImageResource(R.drawable.circle_full);
            return;

        case 4:
            home.avatarView5.setImageResource(R.drawable.circle_null);
            home.avatarView4.setImageResource(R.drawable.circle_full);
            return;

        case 5:
            home.avatarView6.setImageResource(R.drawable.circle_null);
            home.avatarView5.setImageResource(R.drawable.circle_full);
            return;

        // Six is the only length that falls out of the switch to the submit path below.
        case 6:
            break;
        }
        home.avatarView6.setImageResource(R.drawable.circle_full);
        home.findViewById(R.id.layoutValidasiPin).setVisibility(View.GONE);
        // equals is called on pinPurpose, so it must be non-null here; a purpose that matches no
        // branch only fills the last dot and hides the panel.
        if (home.pinPurpose.equals("pulsa"))
        {
            Home.submitPulsaPurchase(home);
        } else
        if (home.pinPurpose.equals("PPOB"))
        {
            // The loading view and disabled button are set before the running-task check, so they
            // change even when an earlier checkout is still running and no new one starts.
            home.findViewById(R.id.actPayConfirmLoading).setVisibility(View.VISIBLE);
            home.findViewById(R.id.actPayEcashBtnSubmitConfirm).setEnabled(false);
            home.transactionPin = home.transactionPinInput.getText().toString();
            AsyncTask task = home.checkoutTask;
            // A new task starts only when none was made yet or the previous one is FINISHED; a
            // PENDING or RUNNING one leaves this sixth digit without effect.
            if (task == null || task.getStatus() == AsyncTask.Status.FINISHED)
            {
                home.checkoutTask = (PpobPayTask) new PpobPayTask(home, null).execute(new String[] {
                    "web", "merchant-customer-chkout.php", home.ppobPayParams
                });
                return;
            }
        } else
        if (home.pinPurpose.equals("donasi"))
        {
            home.transactionPin = home.transactionPinInput.getText().toString();
            AsyncTask task = home.donationPayTask;
            if (task == null || task.getStatus() == AsyncTask.Status.FINISHED)
            {
                home.activity.findViewById(R.id.actAlertPayLoadingConfirm).setVisibility(View.VISIBLE);
                home.donationPayTask = (DonationPayTask) new DonationPayTask(home, null).execute(new String[] {
                    "web", "merchant-customer-chkout.php", home.donationUrl
                });
                return;
            }
        } else
        if (home.pinPurpose.equals("edukasi"))
        {
            home.transactionPin = home.transactionPinInput.getText().toString();
            AsyncTask task = home.educationPayTask;
            if (task == null || task.getStatus() == AsyncTask.Status.FINISHED)
            {
                home.activity.findViewById(R.id.load_konfirmasi_pay_edukasi).setVisibility(View.VISIBLE);
                home.educationPayTask = (EducationPayTask) new EducationPayTask(home, null).execute(new String[] {
                    "web", "merchant-customer-chkout.php", home.educationPayUrl
                });
                return;
            }
        } else
        if (home.pinPurpose.equals("scanQr"))
        {
            home.transactionPin = home.transactionPinInput.getText().toString();
            AsyncTask task = home.scanQrPayTask;
            if (task == null || task.getStatus() == AsyncTask.Status.FINISHED)
            {
                home.activity.findViewById(R.id.globalLoading).setVisibility(View.VISIBLE);
                home.scanQrPayTask = (ScanQrPayTask) new ScanQrPayTask(home, null).execute(new String[] {
                    "web", "merchant-customer-chkout.php", home.scanQrPayParams
                });
                return;
            }
        } else
        if (home.pinPurpose.equals("transfer bank"))
        {
            home.transactionPin = home.transactionPinInput.getText().toString();
            // As with PPOB, the loading view and disabled button come before the check, so they
            // apply even if no task starts.
            home.activity.findViewById(R.id.actRemittanceFormLoadingInq).setVisibility(View.VISIBLE);
            home.activity.findViewById(R.id.actIntrajasaSubmitInq).setEnabled(false);
            AsyncTask task = home.remittanceValidateTask;
            if (task == null || task.getStatus() == AsyncTask.Status.FINISHED)
            {
                // Only this purpose carries the PIN in its parameter string, as trans_pin set to
                // Home.sha1Hex of the PIN, appended after home.remittanceParams.
                home.remittanceValidateTask = (RemittanceValidateTask) new RemittanceValidateTask(home, null).execute(new String[] {
                    "web", "services/intrajasa/remittance-validate.php", home.remittanceParams + "&trans_pin=" + Home.sha1Hex(home.transactionPin)
                });
                return;
            }
        } else
        if (home.pinPurpose.equals("antar dDompet"))
        {
            home.transactionPin = home.transactionPinInput.getText().toString();
            // Without a network the PIN is still stored, but no loading view is shown and no task
            // starts.
            if (home.apiClient.isNetworkAvailable(home.activity))
            {
                AsyncTask task = home.transferValidateTask;
                if (task == null || task.getStatus() == AsyncTask.Status.FINISHED)
                {
                    home.findViewById(R.id.globalLoading).setVisibility(View.VISIBLE);
                    // WalletTransferValidateTask does not read the empty third argument; it builds
                    // its JSON body from fields on Home, including this stored PIN.
                    home.transferValidateTask = (WalletTransferValidateTask) new WalletTransferValidateTask(home, null).execute(new String[] {
                        "web", "components/withdrawal/ddompet-transfer-validate.php?m=1", ""
                    });
                    return;
                }
            }
        } else
        if (home.pinPurpose.equals("qrProduct"))
        {
            home.transactionPin = home.transactionPinInput.getText().toString();
            if (home.apiClient.isNetworkAvailable(home.activity))
            {
                AsyncTask task = home.qrPayTask;
                if (task == null || task.getStatus() == AsyncTask.Status.FINISHED)
                {
                    home.findViewById(R.id.globalLoading).setVisibility(View.VISIBLE);
                    home.qrPayTask = (QrPayTask) new QrPayTask(home, null).execute(new String[] {
                        "web", "payqr-checkout.php?m=1", ""
                    });
                    return;
                }
            }
        }
    }

    /**
     * Left empty; afterTextChanged sees the final text, which is all the dots need.
     */
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }
}
