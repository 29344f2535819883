package kinerja.kinerjapay;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;

class PinDigitWatcher2
        implements TextWatcher
{
    final Home home;

    PinDigitWatcher2(Home home)
    {
        this.home = home;
    }

    public void afterTextChanged(Editable editable)
    {
        // One filled dot per entered PIN digit; the sixth digit submits the pending payment
        switch (editable.length())
        {
        default:
            home.avatarView1.setImageResource(R.drawable.circle_null);
            return;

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

        case 6:
            break;
        }
        home.avatarView6.setImageResource(R.drawable.circle_full);
        home.findViewById(R.id.layoutValidasiPin).setVisibility(8);
        if (home.inputA.equals("pulsa"))
        {
            Home.submitPulsaPurchase(home);
        } else
        if (home.inputA.equals("PPOB"))
        {
            home.findViewById(R.id.actPayConfirmLoading).setVisibility(0);
            home.findViewById(R.id.actPayEcashBtnSubmitConfirm).setEnabled(false);
            home.oTextExtra = home.aInput.getText().toString();
            AsyncTask task = home.checkoutTask;
            if (task == null || task.getStatus() == AsyncTask.Status.FINISHED)
            {
                home.checkoutTask = (ConfirmOrderTask) new ConfirmOrderTask(home, null).execute(new String[] {
                    "web", "merchant-customer-chkout.php", home.inputB
                });
                return;
            }
        } else
        if (home.inputA.equals("donasi"))
        {
            home.oTextExtra = home.aInput.getText().toString();
            AsyncTask task = home.cAdapter;
            if (task == null || task.getStatus() == AsyncTask.Status.FINISHED)
            {
                home.activity.findViewById(R.id.actAlertPayLoadingConfirm).setVisibility(0);
                home.cAdapter = (PayNowTask) new PayNowTask(home, null).execute(new String[] {
                    "web", "merchant-customer-chkout.php", home.donationUrl
                });
                return;
            }
        } else
        if (home.inputA.equals("edukasi"))
        {
            home.oTextExtra = home.aInput.getText().toString();
            AsyncTask task = home.apiClient2;
            if (task == null || task.getStatus() == AsyncTask.Status.FINISHED)
            {
                home.activity.findViewById(R.id.load_konfirmasi_pay_edukasi).setVisibility(0);
                home.apiClient2 = (PayNowTask2) new PayNowTask2(home, null).execute(new String[] {
                    "web", "merchant-customer-chkout.php", home.educationPayUrl
                });
                return;
            }
        } else
        if (home.inputA.equals("scanQr"))
        {
            home.oTextExtra = home.aInput.getText().toString();
            AsyncTask task = home.contentHelper;
            if (task == null || task.getStatus() == AsyncTask.Status.FINISHED)
            {
                home.activity.findViewById(R.id.globalLoading).setVisibility(0);
                home.contentHelper = (PaymentTask2) new PaymentTask2(home, null).execute(new String[] {
                    "web", "merchant-customer-chkout.php", home.inputE
                });
                return;
            }
        } else
        if (home.inputA.equals("transfer bank"))
        {
            home.oTextExtra = home.aInput.getText().toString();
            home.activity.findViewById(R.id.actRemittanceFormLoadingInq).setVisibility(0);
            home.activity.findViewById(R.id.actIntrajasaSubmitInq).setEnabled(false);
            AsyncTask task = home.wizardHelper;
            if (task == null || task.getStatus() == AsyncTask.Status.FINISHED)
            {
                home.wizardHelper = (OrderSubmitTask) new OrderSubmitTask(home, null).execute(new String[] {
                    "web", "services/intrajasa/remittance-validate.php", home.inputF + "&trans_pin=" + Home.sha1Hex(home.oTextExtra)
                });
                return;
            }
        } else
        if (home.inputA.equals("antar dDompet"))
        {
            home.oTextExtra = home.aInput.getText().toString();
            if (home.dialogHelper2.isNetworkAvailable(home.activity))
            {
                AsyncTask task = home.transferValidateTask;
                if (task == null || task.getStatus() == AsyncTask.Status.FINISHED)
                {
                    home.findViewById(R.id.globalLoading).setVisibility(0);
                    home.transferValidateTask = (TransferStepTask) new TransferStepTask(home, null).execute(new String[] {
                        "web", "components/withdrawal/ddompet-transfer-validate.php?m=1", ""
                    });
                    return;
                }
            }
        } else
        if (home.inputA.equals("qrProduct"))
        {
            home.oTextExtra = home.aInput.getText().toString();
            if (home.dialogHelper2.isNetworkAvailable(home.activity))
            {
                AsyncTask task = home.formState;
                if (task == null || task.getStatus() == AsyncTask.Status.FINISHED)
                {
                    home.findViewById(R.id.globalLoading).setVisibility(0);
                    home.formState = (QrPayTask) new QrPayTask(home, null).execute(new String[] {
                        "web", "payqr-checkout.php?m=1", ""
                    });
                    return;
                }
            }
        }
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }
}
