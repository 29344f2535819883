/*
 * Runs the sign-in and sign-up screen. A user enters a phone number or email, or arrives through
 * Facebook or Google sign-in, then confirms a four-digit code, and a new account also sets a name
 * and password. Each stage fills shared fields such as phoneNumber, pinCode, password, createName,
 * email and firstName, sets step and calls validateStep, which starts at most one LoginTask at a
 * time. handleLoginResponse reads the JSON reply and either moves a ViewFlipper between the
 * identifier, code and create-account panels or calls launchHome. launchHome replaces the single
 * dt_login row in the SQLCipher database and opens Home, and onCreate reads that row back on the
 * next launch to start an automatic step "0" request.
 */
package kinerja.kinerjapay;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.regex.Pattern;

import desconocida.storage.DatabaseHelper;
import desconocida.storage.ApiClient;
import desconocida.util.StringUtils;

import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONObject;

/**
 * Click handlers, social sign-in callbacks and response handling all fill the fields below, and
 * later steps in this class read them again.
 */
public class Login extends AppCompatActivity {
    /**
     * Name typed on the create-account panel. It is set only in the createPass branch, and it is
     * empty there when the name field is hidden because a social sign-in supplied firstName.
     */
    String createName;
    GoogleSignInClient googleSignInClient;
    /**
     * Request code that onActivityResult uses to tell a Google sign-in result apart from results
     * meant for the Facebook callback manager.
     */
    int googleSignInRequest = 264;
    /**
     * Last request started. validateStep starts a new one only while this is null or FINISHED, so
     * taps made while a request is pending are dropped.
     */
    LoginTask validateTask;
    /**
     * The four PIN digits joined in field order, so 1, 2, 3 and 4 give "1234". Both the stepVerify
     * and createPass branches rebuild it from the fields.
     */
    String pinCode;
    String password;
    EditText pinField4;
    EditText pinField3;
    EditText pinField2;
    EditText pinField1;
    /**
     * Copied from verify_left and verify_total of a send_code reply, and shown together on the
     * code panel as remaining out of total.
     */
    String verifyLeft;
    String verifyTotal;
    /**
     * Column 0 of the stored dt_login row, which is the alt value that launchHome saved. onCreate
     * reads it, and it is cleared when a reply has neither login nor register set to 1.
     */
    String savedLogin;
    /**
     * After a successful reply this takes the client's session cookie whenever the cookie is
     * non-empty, and it goes to Home as the USERID extra.
     */
    private String userId = "";
    /**
     * Shared helper used by every step for network checks, alert dialogs, hiding the keyboard, the
     * device id and the session cookie.
     */
    ApiClient client = new ApiClient();
    /**
     * Points at this same Activity so anonymous listeners and the static handlers can reach it
     * through one field.
     */
    Activity activity = this;

    /**
     * Identifier sent for stepLogin: the social email when one is set, otherwise the typed text.
     * It is also written to dt_phone_number and into the dt_login row.
     */
    String phoneNumber = "";
    /**
     * Stage value set just before each validateStep call: "0" is automatic login from a saved row,
     * "1" is identifier entry, "2" is the code check and "3" is account creation.
     */
    String step = "";

    /**
     * Filled by Facebook or Google sign-in. A non-empty email makes the stepLogin branch ignore
     * the typed field, and a non-empty firstName hides the name field on the create-account panel.
     */
    String email = "";
    String firstName = "";
    String lastName = "";
    /**
     * Firebase instance id, stored by TokenListener and sent by LoginTask as firebase_token.
     */
    String firebaseToken = "";
    /**
     * Created in onCreate; LoginTask hides it when a server response arrives.
     */
    ProgressDialog loader;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context makes view inflation for this whole screen pass through
        // ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * The Facebook SDK button. Its flow starts when fbLoginButton forwards a tap to it.
     */
    LoginButton loginButton;
    private Button fbLoginButton;
    /**
     * Receives the activity results that onActivityResult forwards and delivers them to the
     * LoginButton callback registered in onCreate.
     */
    private CallbackManager callbackManager;

    String pendingData;

    @Override
    protected void onStart() {
        super.onStart();

    }


    /**
     * Chooses the privacy page or the terms page from the tapped view's tag and opens it in a
     * browser. Any other tag leaves url empty.
     */
    public void openURL(View v) {
        String url = "";
        if (v.getTag().toString().contentEquals("privacy")) {
            url = "https://www.paymentapp.example/privacypolicy.htm";
        } else if (v.getTag().toString().contentEquals("terms")) {
            url = "https://www.paymentapp.example/TOS/";
        }

        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(browserIntent);
    }

    /**
     * Static helper that opens the store listing for this package, using the given screen's
     * activity.
     */
    static void handleCancel(Login login) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=kinerja.kinerjapay"));
        login.activity.startActivity(intent);
    }

    /**
     * Saves the Facebook profile in default shared preferences under fb_ keys and copies it into
     * the fields the login step reads. It then switches the Facebook button to its logout look and
     * submits as if the login button had been tapped.
     */
    private void handleFacebookAccount(String firstName, String lastName, String email) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("fb_first_name", firstName);
        editor.putString("fb_last_name", lastName);
        editor.putString("fb_email", email);
        editor.apply();

        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;

        findViewById(R.id.btn_fb_login).setBackground(ContextCompat.getDrawable(activity, R.drawable.facebook_logout));
        // The branch that runs depends on the current tag of btn_submitLogin. With stepLogin, the
        // email set just above becomes phoneNumber.
        clickLoginSubmit(findViewById(R.id.btn_submitLogin));
    }

    /**
     * Requested together under code 8. onRequestPermissionsResult reads only the first result,
     * which belongs to READ_EXTERNAL_STORAGE, the first entry here.
     */
    String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CONTACTS};

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Created before the automatic login request further down can start.
        loader = new ProgressDialog(activity);

        /* Make sure the library is loaded */
        SQLiteDatabase.loadLibs(activity);

        // Runtime permissions exist from API 23 on, so older devices skip this whole block.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            // A permission counts as handled when it is granted or when a rationale is due;
            // otherwise all permissions are requested.
            int permission0 = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE);

            boolean permission0Rationale = true;

            if (permission0 != PackageManager.PERMISSION_GRANTED) {

                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {

                    permission0Rationale = true;

                } else {

                    permission0Rationale = false;

                }

            }

            int permission1 = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);

            boolean permission1Rationale = true;

            if (permission1 != PackageManager.PERMISSION_GRANTED) {

                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                    permission1Rationale = true;

                } else {

                    permission1Rationale = false;

                }

            }

            int permission2 = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_PHONE_STATE);

            boolean permission2Rationale = true;

            if (permission2 != PackageManager.PERMISSION_GRANTED) {

                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {

                    // Only this permission and the camera show an explanation dialog when a
                    // rationale is due; the others simply count as handled.
                    client.showAlertDialog(this, "Informasi Penting!!!", "Aplikasi membutuhkan perizinan untuk membaca gambar untuk fitur Topup dengan Bank Transfer dan data perangkat untuk menggunakan fitur Security Token.");
                    permission2Rationale = true;

                } else {

                    permission2Rationale = false;

                }

            }

            int permissionCamera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            boolean permissionCameraRationale = true;
            if (permissionCamera != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    client.showAlertDialog(this, "Informasi Penting!!!", "Aplikasi membutuhkan perizinan Kamera untuk membaca QRCODE.");
                    permissionCameraRationale = true;
                } else {
                    permissionCameraRationale = false;
                }
            }

            int permission4 = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_CONTACTS);

            boolean permission4Rationale = true;

            if (permission4 != PackageManager.PERMISSION_GRANTED) {

                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {

                    permission4Rationale = true;

                } else {

                    permission4Rationale = false;

                }

            }

            // Example: storage is granted, but contacts was denied and no rationale is due. Then
            // permission4Rationale is false, and all five permissions are requested again,
            // including the granted ones.
            if (!(permission0Rationale &&
                    permission1Rationale &&
                    permission2Rationale &&
                    permissionCameraRationale &&
                    permission4Rationale)) {

                // Code 8 is the case handled in onRequestPermissionsResult.
                requestPermissions(permissions, 8);

            }
        }


        // A caller can start this screen with EXIT set to close it at once. This check runs after
        // the permission request but before the database and sign-in setup.
        if (this.getIntent().getBooleanExtra("EXIT", false)) {

            finish();
            return;

        }

        DatabaseHelper dbHelper = new DatabaseHelper(activity);
        // Opens the encrypted local store. clickLoginSubmit and launchHome open it with the same
        // passphrase, so all three must match.
        SQLiteDatabase db = dbHelper.getWritableDatabase("YOUR_DB_PASSWORD");

        Cursor c = db.rawQuery("SELECT * FROM dt_login",
                null);
        // A stored dt_login row means an earlier launchHome succeeded. So an automatic step "0"
        // request starts right away, with the row's first column as savedLogin.
        if (c.getCount() > 0) {
            c.moveToFirst();
            step = "0";
            savedLogin = c.getString(0);
            validateStep();

        }
        dbHelper.close();
        c.close();

        // The manager must exist before the callback is registered and before onActivityResult
        // forwards anything to it.
        callbackManager = CallbackManager.Factory.create();

        loginButton = (LoginButton) findViewById(R.id.login_button);
        fbLoginButton = (Button) findViewById(R.id.btn_fb_login);
        loginButton.setReadPermissions(Arrays.asList("email"));

        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                requestFacebookProfile(loginResult);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {
            }
        });

        // The visible styled button only forwards taps to the Facebook LoginButton, so the SDK
        // flow and its callback run as if that button had been pressed.
        fbLoginButton.setOnClickListener(new OnClickListener() {

                                             @Override
                                             public void onClick(View v) {
                                                 loginButton.callOnClick();
                                             }
                                         }
        );

        // An access token left from an earlier Facebook login makes the button show its logout
        // look from the start.
        if (AccessToken.getCurrentAccessToken() != null) {
            findViewById(R.id.btn_fb_login).setBackground(ContextCompat.getDrawable(activity, R.drawable.facebook_logout));
        }

        pinField1 = (EditText) findViewById(R.id.et_kodeVerifikasi);
        pinField2 = (EditText) findViewById(R.id.et_kodeVerifikasi2);
        pinField3 = (EditText) findViewById(R.id.et_kodeVerifikasi3);
        pinField4 = (EditText) findViewById(R.id.et_kodeVerifikasi4);

        // Each PIN field moves focus to the next once it holds one character, and the fourth hides
        // the keyboard instead, so the digits can be typed in one go.
        pinField1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (pinField1.getText().toString().length() == 1) {
                    pinField2.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        pinField2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (pinField2.getText().toString().length() == 1) {
                    pinField3.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        pinField3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (pinField3.getText().toString().length() == 1) {
                    pinField4.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        pinField4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (pinField4.getText().toString().length() == 1) {
                    client.hideKeyboard(activity);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }

        // The instance id arrives asynchronously through TokenListener; until then firebaseToken
        // keeps its empty initial value.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new TokenListener(this));

        // Build the Google sign-in client from the default sign-in options.
        GoogleSignInOptions.Builder gso =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        // Adds the email scope, which handleGoogleAccount reads through getEmail.
        gso.requestEmail();

        googleSignInClient = GoogleSignIn.getClient(this, gso.build());

        ((Button) findViewById(R.id.btn_login_google)).setOnClickListener(new GoogleSignInClickListener(this));
    }

    /**
     * Asks the Graph API for the current user's id, names and email, using the token from the
     * login result. The reply arrives asynchronously and goes to parseFacebookProfile.
     */
    void requestFacebookProfile(LoginResult loginResult) {
        GraphRequest request = GraphRequest.newMeRequest(
                loginResult.getAccessToken(),
                (object, response) -> parseFacebookProfile(object)
        );

        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,first_name,last_name,email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Copies whichever of the three fields exist into a bundle. The hand-off to
     * handleFacebookAccount uses getString, which throws JSONException when any field is missing,
     * and that exception is swallowed. So a profile without an email returns the partial bundle
     * and starts no login step.
     */
    Bundle parseFacebookProfile(JSONObject jsonObject) {
        Bundle json = new Bundle();

        try {
            if (jsonObject.has("first_name")) {
                json.putString("first_name", jsonObject.getString("first_name"));
            }

            if (jsonObject.has("last_name")) {
                json.putString("last_name", jsonObject.getString("last_name"));
            }

            if (jsonObject.has("email")) {
                json.putString("email", jsonObject.getString("email"));
            }
            handleFacebookAccount(
                    jsonObject.getString("first_name"),
                    jsonObject.getString("last_name"),
                    jsonObject.getString("email")
            );
        } catch (Exception ignored) {
        }

        return json;
    }

    /**
     * Shared click handler for the identifier, code and create-account panels, chosen by the
     * view's tag. Every path that passes its checks stores the inputs in fields, sets step and
     * calls validateStep.
     */
    public void clickLoginSubmit(View v) {

        EditText et_login_signup = (EditText) findViewById(R.id.et_login_signup);
        // The identifier field stays locked while a request may be pending. handleLoginResponse
        // unlocks it on every reply, and the empty-field case below unlocks it at once.
        et_login_signup.setFocusableInTouchMode(false);
        et_login_signup.setFocusable(false);

        client.hideKeyboard(this);

        if (v.getTag().toString().equals("stepLogin")) {
            findViewById(R.id.tv_timer_sms).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_kirim_lagi).setVisibility(View.GONE);

            // A social sign-in email takes precedence over whatever is typed in the field.
            if (!this.email.equals("")) {
                step = "1";
                phoneNumber = this.email;

                validateStep();
            } else {
                EditText etPhoneNumber = (EditText) findViewById(R.id.et_login_signup);
                // Empty input unlocks the field so it can be corrected, and no request starts.
                if (etPhoneNumber.getText().toString().isEmpty()) {
                    et_login_signup.setFocusableInTouchMode(true);
                    et_login_signup.setFocusable(true);
                    client.showAlertDialog(activity, "Informasi", "Email atau no HP tidak boleh kosong");
                } else {
                    step = "1";
                    phoneNumber = etPhoneNumber.getText().toString();
                    validateStep();
                }

            }

            // SAVE LAST PHONE NUMBER

            DatabaseHelper dbHelper = new DatabaseHelper(activity);
            // The table keeps at most one row: existing rows are cleared before the latest
            // identifier is inserted, and sqlEscapeString quotes the text.
            SQLiteDatabase db = dbHelper.getWritableDatabase("YOUR_DB_PASSWORD");

            Cursor c = db.rawQuery("SELECT * FROM dt_phone_number",
                    null);
            if (c.getCount() > 0) {
                dbHelper.clearTable("dt_phone_number");
            }

            dbHelper.executeSql("INSERT INTO dt_phone_number VALUES (" +
                    "null, " + DatabaseUtils.sqlEscapeString(String.valueOf(phoneNumber)) + ")");


            c.close();
            dbHelper.close();
        } else if (StringUtils.tagEquals(v, "stepVerify")) {
            // All four fields must be non-empty before the code is joined and sent.
            if (!StringUtils.textEquals(pinField1, "")
                    && !StringUtils.textEquals(pinField2, "")
                    && !StringUtils.textEquals(pinField3, "")
                    && !StringUtils.textEquals(pinField4, "")) {
                step = "2";
                pinCode = pinField1.getText().toString() + pinField2.getText().toString() + pinField3.getText().toString() + pinField4.getText().toString();

                validateStep();
            } else {
                client.showAlertDialog(activity, "Gagal", "Masukkan pin dengan lengkap");
            }
        } else if (StringUtils.tagEquals(v, "createPass")) {
            EditText etCreatePass = (EditText) findViewById(R.id.et_create_pass);
            EditText etConfirmPass = (EditText) findViewById(R.id.et_confirm_pass);
            EditText etCreateName = (EditText) findViewById(R.id.et_create_name);
            int passValid = 0;

            String passText = "";
            // The name may stay empty only when a social sign-in gave one (its field is hidden).
            if (!StringUtils.textEquals(etCreatePass, "")
                    && !StringUtils.textEquals(etConfirmPass, "")
                    && (!firstName.equals("") || !StringUtils.textEquals(etCreateName, ""))) {

                //Cek Password Length
                if (etCreatePass.getText().toString().length() < 8) {
                    // A passValid of 1 means rejected, with passText as the reason shown further
                    // down.
                    passValid = 1;
                    passText = "Minimal Kata Kunci 8 Karakter";
                } else if (!etCreatePass.getText().toString().equals(etConfirmPass.getText().toString())) {
                    passValid = 1;
                    passText = "Konfirmasi password salah.";
                } else {
                    password = etCreatePass.getText().toString();
                    // Scoring adds 20 or subtracts 20 for each of digit, symbol, upper case and
                    // lower case, plus 20 when the password is longer than 8, and a score below 60
                    // is rejected. So 8 characters need all four classes (80), and a longer
                    // password needs three (40 + 20). Abcdefg1 scores 20 - 20 + 20 + 20 = 40 and
                    // fails; Abcdefg1x scores 60 and passes.
                    int pwValidate = 0;
                    if (Pattern.compile("[0-9]").matcher(password).find()) {
                        pwValidate = pwValidate + 20;
                    } else {
                        pwValidate = pwValidate - 20;
                    }

                    // Anything outside ASCII letters and digits counts as a symbol, including
                    // spaces and non-ASCII letters.
                    if (Pattern.compile("[^A-Za-z0-9]").matcher(password).find()) {
                        pwValidate = pwValidate + 20;
                    } else {
                        pwValidate = pwValidate - 20;
                    }

                    if (Pattern.compile("[A-Z]").matcher(password).find()) {
                        pwValidate = pwValidate + 20;
                    } else {
                        pwValidate = pwValidate - 20;
                    }

                    if (Pattern.compile("[a-z]").matcher(password).find()) {
                        pwValidate = pwValidate + 20;
                    } else {
                        pwValidate = pwValidate - 20;
                    }

                    if (password.length() > 8) {
                        pwValidate = pwValidate + 20;
                    }

                    if (pwValidate < 60) {
                        passValid = 1;
                        passText = "Minimal Kata Kunci 8 karakter, mengandung huruf kapital dan kecil, angka, dan simbol";
                    }
                }
            } else {
                client.showAlertDialog(activity, "Data tidak lengkap", "Semua kolom wajib diisi");
                // Returning here keeps an incomplete form from reaching the result check below.
                return;
            }

            if (passValid == 1) {
                client.showAlertDialog(activity, "Informasi", passText);
            } else {
                step = "3";

                // Read even when the name field is hidden; createName is then empty while
                // firstName from the social account stays set.
                createName = etCreateName.getText().toString();
                password = etCreatePass.getText().toString();

                // The code is taken again from the four fields, so they must still hold the digits
                // entered on the code panel.
                pinCode = pinField1.getText().toString()
                        + pinField2.getText().toString()
                        + pinField3.getText().toString()
                        + pinField4.getText().toString();

                validateStep();
            }
        }
    }

    /**
     * Static, with the screen passed in explicitly; it reads the JSON reply and decides what comes
     * next. Keys are read with getString, which throws when a key is missing, and any exception is
     * swallowed. A reply lacking an expected key therefore changes nothing except unlocking the
     * identifier field.
     */
    static void handleLoginResponse(Login login, String result) {

        EditText et_login_signup = (EditText) login.findViewById(R.id.et_login_signup);
        et_login_signup.setFocusableInTouchMode(true);
        et_login_signup.setFocusable(true);

        try {
            ViewFlipper viewFlipper = (ViewFlipper) login.findViewById(R.id.vf_login_signup);
            JSONObject json = new JSONObject(result);
            // An error value of "0" means success. Any other value logs out of Facebook and shows
            // the server's message.
            if (json.getString("error").contentEquals("0")) {

                // An empty session cookie keeps the previous userId.
                if (!login.client.sessionCookie.equals("")) {
                    login.userId = login.client.sessionCookie;
                }

                // A non-zero update value shows a forced-update dialog instead of continuing.
                if (json.getString("update").contentEquals("0")) {
                    String mgm = "";
                    // user_mgm is optional; without it, MGM goes to Home as an empty string.
                    if (json.has("user_mgm")) {
                        mgm = json.getJSONObject("user_mgm").getString("class_id");
                    }

                    String status;
                    String loginFullName;
                    String loginBase62Id;
                    String loginReferralCode;
                    String loginMaxTopup;
                    String loginMaxTrans;
                    String loginMaxTransMonth;
                    String loginRefCode;
                    String loginBca;
                    String loginEmail;
                    String loginMobileNo;
                    String loginString;
                    String loginUserParent;
                    String loginUserChild;
                    String loginUserPin;
                    String textPulsa;
                    String loginUserFundraising;
                    String openXchange;
                    // An auto_login other than 0 goes straight to Home. Otherwise, login or
                    // register set to 1 continues the flow, and anything else resets to the
                    // identifier panel.
                    if (json.getString("auto_login").contentEquals("0")) {
                        if (json.getString("login").contentEquals("1")
                                || json.getString("register").contentEquals("1")) {
                            // send_code means a verification code went out, so the PIN fields are
                            // cleared and the remaining and total request counts are kept.
                            if (json.has("send_code")) {
                                ((TextView) login.findViewById(R.id.et_kodeVerifikasi)).setText("");
                                ((TextView) login.findViewById(R.id.et_kodeVerifikasi2)).setText("");
                                ((TextView) login.findViewById(R.id.et_kodeVerifikasi3)).setText("");
                                ((TextView) login.findViewById(R.id.et_kodeVerifikasi4)).setText("");

                                login.verifyLeft = json.getString("verify_left");
                                login.verifyTotal = json.getString("verify_total");

                                // An inactive account first sees the server's HTML message in a
                                // dialog that cannot be cancelled, and SmsDialogListener handles
                                // OK.
                                if (json.getString("inactive").equals("1")) {
                                    new AlertDialog.Builder(login.activity)
                                            .setTitle("Informasi")
                                            .setMessage(Html.fromHtml(json.getString("message")))
                                            .setPositiveButton(android.R.string.ok, new SmsDialogListener(login, viewFlipper))
                                            .setCancelable(false)
                                            .show();
                                } else {
                                    viewFlipper.setDisplayedChild(1);
                                    ((TextView) login.findViewById(R.id.tv_batasClick))
                                            .setText("Permintaan Kode Verifikasi Anda yang tersisa : " + login.verifyLeft + " dari " + login.verifyTotal);
                                    // Counts down 600000 ms, which is 10 minutes, in ticks of 1000
                                    // ms.
                                    new SmsCountDownTimer(login, 600000L, 1000L).start();
                                }


                            } else if (json.has("alt")) {
                                // An alt key means the account is ready, so the profile fields are
                                // read and Home opens. The alt value itself is what launchHome
                                // stores as the saved login.
                                status = json.getString("user_name");
                                loginFullName = json.getString("user_registered");
                                loginBase62Id = json.getString("user_id");
                                loginReferralCode = json.getString("user_agent");
                                loginMaxTopup = json.getString("topup_max");
                                loginMaxTrans = json.getString("transaction_max");
                                loginMaxTransMonth = json.getString("transaction_monthly");
                                loginRefCode = json.getString("user_refcode");
                                loginBca = json.getString("user_bcava_no");
                                loginEmail = json.getString("email_address");
                                loginMobileNo = json.getString("login_mobile_no");
                                loginUserParent = json.getString("user_parent");
                                loginUserChild = json.getString("user_child");
                                loginUserPin = json.getString("pin_active");
                                textPulsa = json.getString("text_pulsa");
                                loginString = json.getString("alt");
                                loginUserFundraising = json.getString("user_fundraising");
                                openXchange = json.getString("open_xchange");

                                login.launchHome(status, mgm, loginFullName, loginBase62Id, loginReferralCode, loginMaxTopup, loginMaxTrans, loginMaxTransMonth, loginRefCode, loginBca, loginEmail, loginMobileNo, loginUserParent, loginUserChild, loginUserPin, textPulsa, loginString, loginUserFundraising, openXchange);
                            } else {

                                // No code and no alt means a new account. The name field shows
                                // only when no social first name is known, and then the
                                // create-account panel is displayed.
                                if (!login.firstName.equals("")) {
                                    ((EditText) login.findViewById(R.id.et_create_name)).setVisibility(View.GONE);
                                    login.findViewById(R.id.divider_nama).setVisibility(View.GONE);
                                } else {
                                    ((EditText) login.findViewById(R.id.et_create_name)).setVisibility(View.VISIBLE);
                                    login.findViewById(R.id.divider_nama).setVisibility(View.VISIBLE);
                                }

                                viewFlipper.setDisplayedChild(2);
                            }

                        } else {
                            // With neither login nor register set, the saved login is dropped so
                            // it is not reused, and the identifier panel comes back.
                            login.savedLogin = "";
                            viewFlipper.setDisplayedChild(0);
                        }
                    } else {
                        // When auto_login is set, the same profile keys are read as in the alt
                        // case.
                        status = json.getString("user_name");
                        loginFullName = json.getString("user_registered");
                        loginBase62Id = json.getString("user_id");
                        loginReferralCode = json.getString("user_agent");
                        loginMaxTopup = json.getString("topup_max");
                        loginMaxTrans = json.getString("transaction_max");
                        loginMaxTransMonth = json.getString("transaction_monthly");
                        loginRefCode = json.getString("user_refcode");
                        loginBca = json.getString("user_bcava_no");
                        loginEmail = json.getString("email_address");
                        loginMobileNo = json.getString("login_mobile_no");
                        loginUserParent = json.getString("user_parent");
                        loginUserChild = json.getString("user_child");
                        loginUserPin = json.getString("pin_active");
                        textPulsa = json.getString("text_pulsa");
                        loginString = json.getString("alt");
                        loginUserFundraising = json.getString("user_fundraising");
                        openXchange = json.getString("open_xchange");

                        login.launchHome(status, mgm, loginFullName, loginBase62Id, loginReferralCode, loginMaxTopup, loginMaxTrans, loginMaxTransMonth, loginRefCode, loginBca, loginEmail, loginMobileNo, loginUserParent, loginUserChild, loginUserPin, textPulsa, loginString, loginUserFundraising, openXchange);
                    }
                } else {
                    // The dialog can be left by OK, by Cancel or by cancelling, and each has its
                    // own listener.
                    new AlertDialog.Builder(login.activity)
                            .setTitle("Update Aplikasi")
                            .setMessage("Update aplikasi diperlukan untuk melanjutkan penggunaan.")
                            .setPositiveButton("Ok", new CancelAndFinishListener(login))
                            .setNegativeButton("Cancel", new FinishClickListener(login))
                            .setOnCancelListener(new LoginCancelListener(login))
                            .show();
                }
            } else {
                // Failure clears any Facebook session and restores the login look, so another
                // account can be chosen.
                LoginManager.getInstance().logOut();
                login.findViewById(R.id.btn_fb_login).setBackground(ContextCompat.getDrawable(login.activity, R.drawable.facebook_login));
                login.client.showAlertDialog(login.activity, "Informasi", json.getString("message"));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Replaces the saved login with this account, then opens Home with the profile as extras and
     * closes this screen.
     */
    private void launchHome(String status, String mgm, String loginFullName, String loginBase62Id,
                            String loginReferralCode, String loginMaxTopup, String loginMaxTrans,
                            String loginMaxTransMonth, String loginRefCode,
                            String loginBca, String loginEmail, String loginMobileNo, String loginUserParent,
                            String loginUserChild, String loginUserPin, String textPulsa,
                            String loginString, String loginUserFundraising, String openXchange) {
        DatabaseHelper dbHelper = new DatabaseHelper(this.activity);
        SQLiteDatabase db = dbHelper.getWritableDatabase("YOUR_DB_PASSWORD");

        Cursor c = db.rawQuery("SELECT * FROM dt_login",
                null);
        // Clearing first keeps a single row in dt_login, the one onCreate reads back.
        if (c.getCount() > 0) {
            dbHelper.clearTable("dt_login");
        }

        String loginDate;
        // Below API 22 the time comes from the device zone through Time. From 22 on it uses a
        // fixed offset of 25200000 ms, which is UTC+7, with no daylight rules. Parts are not
        // zero-padded, so 9:05:03 is written as 9:5:3.
        if (android.os.Build.VERSION.SDK_INT < 22) {
            Time now = new Time(Time.getCurrentTimezone());
            now.setToNow();

            loginDate = now.year + "-" + now.month + "-" + now.monthDay + " " + now.hour + ":" + now.minute + ":" + now.second;
        } else {
            Date utilDate = new Date();

            TimeZone tz = TimeZone.getTimeZone("Asia/Jakarta");
            int offsetFromUTC = 25200000;
            SimpleTimeZone timeZoneWithDaylight = new SimpleTimeZone(offsetFromUTC, "Asia/Jakarta");

            Calendar calendar = new GregorianCalendar(timeZoneWithDaylight);
            calendar.setTime(utilDate);

            loginDate = calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.MONTH) + "-" + calendar.get(Calendar.DAY_OF_MONTH) + " " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND);
        }

        // Column order matters, because onCreate reads column 0, the alt value, as savedLogin.
        dbHelper.executeSql("INSERT INTO dt_login VALUES (" +
                DatabaseUtils.sqlEscapeString(String.valueOf(loginString)) + "," +
                DatabaseUtils.sqlEscapeString(String.valueOf(status)) + "," +
                DatabaseUtils.sqlEscapeString(String.valueOf(loginDate)) + "," +
                DatabaseUtils.sqlEscapeString(String.valueOf(phoneNumber)) + "," +
                DatabaseUtils.sqlEscapeString(String.valueOf(client.deviceId)) + ")");

        c.close();
        dbHelper.close();

        Intent i = new Intent(this, Home.class);
        // Names and values differ here: FULLNAME carries user_name and STATUS carries
        // user_registered, as handleLoginResponse passes them in.
        i.putExtra("kinerja.kinerjapay.FULLNAME", status);
        i.putExtra("kinerja.kinerjapay.USERID", userId);
        i.putExtra("kinerja.kinerjapay.MGM", mgm);
        i.putExtra("kinerja.kinerjapay.STATUS", loginFullName);
        i.putExtra("kinerja.kinerjapay.BASE62ID", loginBase62Id);
        i.putExtra("kinerja.kinerjapay.TOPUP", loginMaxTopup);
        i.putExtra("kinerja.kinerjapay.TRANSACTION", loginMaxTrans);
        i.putExtra("kinerja.kinerjapay.TRANSMONTH", loginMaxTransMonth);
        i.putExtra("kinerja.kinerjapay.REFCODE", loginRefCode);
        i.putExtra("kinerja.kinerjapay.BCA", loginBca);

        i.putExtra("kinerja.kinerjapay.AGENT", loginReferralCode);

        i.putExtra("kinerja.kinerjapay.EMAIL", loginEmail);
        i.putExtra("kinerja.kinerjapay.NO_HP", loginMobileNo);

        i.putExtra("kinerja.kinerjapay.USER_PARENT", loginUserParent);
        i.putExtra("kinerja.kinerjapay.USER_CHILD", loginUserChild);
        i.putExtra("kinerja.kinerjapay.USER_PIN", loginUserPin);
        i.putExtra("kinerja.kinerjapay.TEXTPULSA", textPulsa);
        i.putExtra("kinerja.kinerjapay.FUNDRAISING", loginUserFundraising);
        i.putExtra("kinerja.kinerjapay.OPENXCHANGE", openXchange);


        // When this screen was launched with the action notif, Home gets NOTIFIKASI set to 1.
        if ((this.getIntent().getAction() != null) && (this.getIntent().getAction().equals("notif"))) {
            i.putExtra("kinerja.kinerjapay.NOTIFIKASI", "1");
        }

        startActivity(i);
        // Finishing removes this screen from the back stack, so Back from Home does not return
        // here.
        finish();
    }

    /**
     * Does nothing when offline or while an earlier request is still running. The caller's step
     * and fields stay set, but no request starts and no message is shown.
     */
    private void validateStep() {
        if (this.client.isNetworkAvailable(this.activity) && (this.validateTask == null || this.validateTask.getStatus() == AsyncTask.Status.FINISHED)) {
            findViewById(R.id.loading_global_kpay).setVisibility(View.VISIBLE);
            // The three strings are LoginTask's execute arguments, and the same validate endpoint
            // is used for every step.
            this.validateTask = (LoginTask) new LoginTask(this, null)
                    .execute(new String[]{"web", "components/login-register-validate-v2.php?m=1", ""});
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request code go to the Facebook callback manager.
        if (requestCode == googleSignInRequest) {
            try {
                GoogleSignInResult task =
                        Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                Status status;
                Task<GoogleSignInAccount> rawTask;
                // The sign-in result becomes a Task, so one getResult call either yields the
                // account or throws ApiException, and a null result counts as an internal error.
                // Failures are dropped without feedback.
                if (task == null) {
                    status = Status.RESULT_INTERNAL_ERROR;
                    rawTask = Tasks.forException(ApiExceptionUtil.fromStatus(status));
                } else if (task.getStatus().isSuccess() && task.getSignInAccount() != null) {
                    rawTask = Tasks.forResult(task.getSignInAccount());
                } else {
                    status = task.getStatus();
                    rawTask = Tasks.forException(ApiExceptionUtil.fromStatus(status));
                }
                GoogleSignInAccount account = (GoogleSignInAccount) rawTask.getResult(ApiException.class);
                handleGoogleAccount(account);
            } catch (ApiException ignored) {
            }
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 8:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Toast.makeText(getApplicationContext(), "Terima kasih Anda telah mengizinkan perizinan tertentu.", Toast.LENGTH_SHORT).show();

                } else {

                    client.showAlertDialog(this, "Peringatan!!!", "Aplikasi ini tidak akan berjalan normal tanpa perizinan tertentu.");
                }
                return;
        }
    }

    /**
     * Google supplies only an email and a display name, and the display name fills firstName while
     * lastName keeps its previous value. The submit then follows the same path as the Facebook
     * one.
     */
    final void handleGoogleAccount(GoogleSignInAccount account) {
        this.email = account.getEmail();
        this.firstName = account.getDisplayName();

        clickLoginSubmit(findViewById(R.id.btn_submitLogin));
    }
}
