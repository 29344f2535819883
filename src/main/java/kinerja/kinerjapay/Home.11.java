package kinerja.kinerjapay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.ContactsContract;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import desconocida.text.StringUtils;
import desconocida.util.DialogHelper;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class Home extends AppCompatActivity implements ZXingScannerView.ResultHandler, View.OnClickListener {
    HomeAdapter homeAdapter;
    ArrayList dataList;
    String amountText2;
    int menuPosition;
    private Uri photoUri;
    String cameraImagePath;
    private ValueCallback filePathCallback;
    String[] optionLabels;
    public ValueCallback fileCallback;
    String photoType;
    private Uri cameraUri;
    String billingPeriod;
    String productCode;
    private String cameraPath;
    String ktpPath;
    String nominal;
    private String monthCount;
    private String phoneNumber;
    String customerType;
    String[] briefcaseCodes;
    String[][] tableData;
    PaymentTask fHelper;
    int adminFee3;
    ImageView imageView;
    int itemCount;
    HomeHandler homeHandler;
    String infoText;
    Activity activity = this;
    DialogHelper dialogHelper2 = new DialogHelper();

    List items = new ArrayList();
    int paymentType = 0;

    int selectedIndex = -1;
    int bonusValue = 0;


    boolean canAddProduct = true;
    /**
     * Products in the list are validated and sent for a server inquiry. Any other product except
     * 1449216010004 is validated locally and copied to the confirm fields. 1449216010004 itself
     * only gets an alert to choose a PDAM city.
     */
    public void inquiryBilling(View view) {
        dialogHelper2.hideKeyboard(this);
        findViewById(R.id.actPayEcashTxtnohpConfirm).setVisibility(View.GONE);
        findViewById(R.id.actPayEcashTxtJumlahBulanConfirm).setVisibility(View.GONE);
        // products whose bill is looked up on the server by customer number
        if (productCode.contentEquals("1449216010001") || productCode.contentEquals("1449216100001") ||
                productCode.contentEquals("1449216010002") || productCode.contentEquals("1449216010005") || productCode.contentEquals("1449216100002")
                || productCode.contentEquals("1449216110001") || productCode.contentEquals("1449216110002") || productCode.contentEquals("1449216110003")
                || productCode.contentEquals("1449216110004") || productCode.contentEquals("1449216110005") || productCode.contentEquals("1449216110006") ||
                dialogHelper2.containsValue(productCode, briefcaseCodes)) {
            String querySegment = ((EditText) findViewById(R.id.actPayEcashTxtNo)).getText().toString();
            // these two codes share one form; a dash in the number selects 1449216010002
            if (productCode.contentEquals("1449216010002") || productCode.contentEquals("1449216010005")) {
                // This overwrites the productCode field, so later steps and later calls use the
                // switched code; both codes enter this branch, so the user can switch back.
                if (!querySegment.contains("-")) {
                    productCode = "1449216010005";
                } else {
                    productCode = "1449216010002";
                }
            }
            if (!querySegment.contentEquals("")) {
                // Each failed check shows its own alert and clears the flag, so one tap can raise
                // several alerts; the request is sent only if every check passed.
                boolean flag = true;
                String suffix = "";
                if (productCode.contentEquals("1449216100001")) {

                    // nominal must not be null here, or contentEquals throws.
                    if (nominal.contentEquals("")) {
                        flag = false;
                        dialogHelper2.showAlertDialog(this, "", "Harus Pilih Nominal Token");
                    }
                    String noHp = ((EditText) findViewById(R.id.actPayEcashTxtnohp)).getText().toString();
                    if (!noHp.contentEquals("")) {
                        suffix = "&nohp=" + noHp + "&nominal=" + nominal;
                    } else {
                        flag = false;
                        dialogHelper2.showAlertDialog(this, "", "Harus isi No hp");
                    }
                }
                if (productCode.contentEquals("1449216100002")) {
                    monthCount = ((TextView) findViewById(R.id.actPayEcashTxtJumlahBulan)).getText().toString();
                    String noHp = ((EditText) findViewById(R.id.actPayEcashTxtnohp)).getText().toString();
                    if (monthCount.contentEquals("")) {
                        flag = false;
                        dialogHelper2.showAlertDialog(this, "", "Jumlah Bulan Harus diisi");
                    }
                    if (noHp.contentEquals("")) {
                        flag = false;
                        dialogHelper2.showAlertDialog(this, "", "Harus isi No hp");
                    } else {
                        // For example, number "0812" and 3 months give "&nohp=0812&jumlahBulan=3".
                        suffix = "&nohp=" + noHp + "&jumlahBulan=" + monthCount;
                        phoneNumber = noHp;
                    }
                }
                if (dialogHelper2.containsValue(productCode, briefcaseCodes)) {
                    // Plain assignment, so for briefcase codes any suffix built above is replaced,
                    // not extended.
                    suffix = StringUtils.startBuilder("&typeno=").append(customerType).toString();
                }
                if (flag) {

                    // The loading view is shown even when a request is already running and no new
                    // one is started.
                    findViewById(R.id.actPayLoading).setVisibility(View.VISIBLE);
                    // only one inquiry request at a time
                    if (fHelper == null || fHelper.getStatus() == AsyncTask.Status.FINISHED) {
                        // For example, code 1449216110001, number "123" and no suffix give
                        // "m=1&bi=1&id=1449216110001&nopel=123".
                        String finalParams = StringUtils.startBuilder("m=1&bi=1&id=").append(productCode).append("&nopel=").append(querySegment).append(suffix).toString();
                        // The task is kept in fHelper so the running check above can see it.
                        fHelper = (PaymentTask) new PaymentTask(this, null).execute("web", "services/fastpay/request.php", finalParams);
                    }
                }
                return;
            } else {
                dialogHelper2.showAlertDialog(this, "Informasi", "Mohon masukkan No. Pelanggan Anda.");
                return;
            }
        } else if (!productCode.contentEquals("1449216010004")) {
            String senderName = ((EditText) findViewById(R.id.actPayEcashTxtNama)).getText().toString();
            String senderNo = ((EditText) findViewById(R.id.actPayEcashTxtNo)).getText().toString();
            String amount = ((EditText) findViewById(R.id.actPayEcashTxtJumlah)).getText().toString();
            if (productCode.equals("1449216010003")) {
                findViewById(R.id.actPayEcashTypeConfirm).setVisibility(View.VISIBLE);
            } else if (productCode.equals("1449216010004")) {
                findViewById(R.id.actPayEcashTypeConfirm).setVisibility(View.GONE);
            }
            String creditCardType = ((TextView) findViewById(R.id.actPayEcashType)).getText().toString();
            String addiMsg = ((EditText) findViewById(R.id.actPayEcashTxtAddMsg)).getText().toString();
            if (senderName.contentEquals("")) {
                dialogHelper2.showAlertDialog(this, "Data tidak lengkap", "Kolom nama harus diisi");
            } else if (senderNo.contentEquals("")) {
                dialogHelper2.showAlertDialog(this, "Data tidak lengkap", "Kolom nomor harus diisi");
            } else if (amount.contentEquals("")) {
                dialogHelper2.showAlertDialog(this, "Data tidak lengkap", "Kolom jumlah harus diisi");
            } else if (amount.contentEquals("")) {
                dialogHelper2.showAlertDialog(this, "Data tidak valid", "Jumlah yang dimasukkan tidak sesuai");
            } else if (paymentType == 4 && selectedIndex == -1) {
                dialogHelper2.showAlertDialog(this, "Data tidak lengkap", "Jenis kartu kredit harus dipilih");
            } else {
                ((EditText) findViewById(R.id.actPayEcashTxtNamaConfirm)).setText(senderName);
                ((EditText) findViewById(R.id.actPayEcashTxtNoConfirm)).setText(senderNo);
                ((EditText) findViewById(R.id.actPayEcashTxtJumlahConfirm)).setText(amount);
                ((EditText) findViewById(R.id.actPayEcashTxtAddMsgConfirm)).setText(addiMsg);
                ((TextView) findViewById(R.id.actPayEcashTypeConfirm)).setText(creditCardType);
                showInstantPage(1);
            }
            // admin fee per product, added to the entered amount
            if (productCode.equals("1449216010003")) {
                // For other products adminFee3 keeps its last value, which is 0 until one of these
                // two codes has been used.
                adminFee3 = 7500;
            } else if (productCode.equals("1449216010004")) {
                adminFee3 = 3500;
            }
            // This is computed even when validation above failed. For example, if the amount
            // parses to 50000 for 1449216010003, it is 50000 + 7500 = 57500.
            bonusValue = dialogHelper2.parseNumber(amount) + adminFee3;
            return;
        } else {
            dialogHelper2.showAlertDialog(this, "Informasi", "Pilih Kota PDAM");
        }
    }




    /**
     * Dispatches on request code. 100 reloads the briefcase on success, 1 is a contact pick, and
     * 10000 is a photo for an upload field. 10001 and 10002 return a file to a WebView chooser.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 100) {
            if (requestCode == 1) {
                // contact picked: fill in its phone number
                if (resultCode == -1) {
                    cameraUri = data.getData();
                    Cursor cursor = activity.getContentResolver().query(cameraUri, null, null, null, null);
                    if (cursor.moveToFirst()) {
                        // cameraPath holds the contact's display name here; it becomes the title
                        // of the number chooser.
                        cameraPath = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    }
                    cursor.close();
                    String id = cameraUri.getLastPathSegment();
                    // Phone rows are matched by the contact id taken from the picked uri's last
                    // path segment.
                    Cursor phones = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id= ?", new String[]{id}, null);
                    final int phoneIdx = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    final int typeIdx = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
                    int phoneCount = phones.getCount();
                    // A contact with no numbers leaves the field unchanged.
                    if (phoneCount > 1) {
                        // several numbers: let the user choose one
                        CharSequence[] phoneDialogItems = new CharSequence[phones.getCount()];
                        int i = 0;
                        if (phones.moveToFirst()) {
                            while (!phones.isAfterLast()) {
                                phoneDialogItems[i] = StringUtils.appendLabel((String) ContactsContract.CommonDataKinds.Phone.getTypeLabel(activity.getResources(), phones.getInt(typeIdx), ""), ": ").append(phones.getString(phoneIdx)).toString();
                                phones.moveToNext();
                                i++;
                            }
                            new AlertDialog.Builder(activity).setTitle(cameraPath).setItems(phoneDialogItems, new OperatorSelectListener(this, phoneDialogItems)).show();
                        }
                    } else if (phoneCount == 1) {
                        if (phones.moveToFirst()) {
                            ((EditText) activity.findViewById(R.id.actBuyBeliPulsaNoHP)).setText(phones.getString(phoneIdx));
                        }
                    }
                }
            } else if (requestCode == 10000) {
                if (resultCode == -1) {
                    boolean fromCamera = false;
                    // A null intent is treated as a camera capture, so photoUri must already hold
                    // the capture target.
                    if (data == null) {
                        fromCamera = true;
                    } else {
                        String action = data.getAction();
                        if (action != null) {
                            photoUri = data.getData();
                            fromCamera = action.equals("android.media.action.IMAGE_CAPTURE");
                        }
                    }
                    String currentLocationGet;
                    if (!fromCamera) {
                        // picked from the gallery: resolve the content uri to a file path
                        photoUri = Uri.parse(getPathFromUri(data != null ? data.getData() : null));
                        currentLocationGet = photoUri.toString();
                    } else {
                        // strip the "file:/" prefix
                        currentLocationGet = photoUri.toString().substring(6);
                    }
                    // photoType chooses the destination. "foto ktp" goes to ktpPath and "foto
                    // diri/ktp" to billingPeriod; anything else goes to amountText2.
                    if (photoType.equals("foto ktp")) {
                        // Size is checked in whole kilobytes by integer division, so up to 10000
                        // KB passes: 10,240,000 bytes gives 10000 and is accepted, while
                        // 10,241,024 bytes gives 10001 and is rejected.
                        if (Integer.parseInt(String.valueOf(new File(photoUri.toString()).length() / 1024L)) < 10001) {
                            ktpPath = encodeFileToBase64(currentLocationGet);
                        } else {
                            dialogHelper2.showAlertDialog(activity, "Informasi", "Ukuran Foto Maksimal 10 MB  ");
                            // Returning here leaves the earlier encoded value and file name in
                            // place.
                            return;
                        }
                    } else if (photoType.equals("foto diri/ktp")) {
                        if (Integer.parseInt(String.valueOf(new File(photoUri.toString()).length() / 1024L)) < 10001) {
                            billingPeriod = encodeFileToBase64(currentLocationGet);
                        } else {
                            dialogHelper2.showAlertDialog(activity, "Informasi", "Ukuran Foto Maksimal 10 MB  ");
                            return;
                        }
                    } else {
                        if (Integer.parseInt(String.valueOf(new File(photoUri.toString()).length() / 1024L)) < 10001) {
                            amountText2 = encodeFileToBase64(currentLocationGet);
                        } else {
                            dialogHelper2.showAlertDialog(activity, "Informasi", "Ukuran Foto Maksimal 10 MB  ");
                            return;
                        }
                    }
                    // show the file name in the matching field
                    String[] testSplit = photoUri.toString().split("\\/");
                    if (photoType.equals("foto ktp")) {
                        ((EditText) activity.findViewById(R.id.et_foto_ktp_tutup_akun)).setText(testSplit[testSplit.length - 1]);
                    } else if (photoType.equals("foto diri/ktp")) {
                        ((EditText) activity.findViewById(R.id.et_foto_selfie_tutup_akun)).setText(testSplit[testSplit.length - 1]);
                    } else {
                        ((EditText) activity.findViewById(R.id.et_uploadKtp)).setText(testSplit[testSplit.length - 1]);
                    }

                } else if (resultCode == 0) {
                    Toast.makeText(activity.getApplicationContext(), "Batal melakukan pengambilan gambar.", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(activity.getApplicationContext(), "Gagal mengambil gambar.", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode != 10001) {
                if (requestCode == 10002) {
                    if (fileCallback == null) {
                        return;
                    } else {
                        fileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                        // The callback is cleared after one delivery so a later result cannot
                        // reuse it.
                        fileCallback = null;
                    }
                }
            } else if (Build.VERSION.SDK_INT >= 21) {
                // Stays null on cancel; delivering null still ends the pending chooser request.
                Uri[] uriArr = null;
                if (resultCode == -1) {
                    if (fileCallback == null) {
                        return;
                    }
                    if (data == null) {
                        // Without an intent the camera was used, and its file path comes from
                        // cameraImagePath.
                        String str = cameraImagePath;
                        if (str != null) {
                            uriArr = new Uri[]{Uri.parse(str)};
                        }
                    } else {
                        String dataString = data.getDataString();
                        if (dataString != null) {
                            uriArr = new Uri[]{Uri.parse(dataString)};
                        }
                    }
                }
                fileCallback.onReceiveValue(uriArr);
                fileCallback = null;
            } else if (requestCode == 10001 && filePathCallback != null) {
                Uri result = null;
                try {
                    if (resultCode == -1 && data != null && resultCode == -1) {
                        result = data.getData();
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                // Also delivered when result is null, so the older chooser callback is always
                // answered and then dropped.
                filePathCallback.onReceiveValue(result);
                filePathCallback = null;
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }

        } else if (resultCode == -1) {
            loadBriefcase();
        }
    }

    
}
