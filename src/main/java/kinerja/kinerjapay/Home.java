package kinerja.kinerjapay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import desconocida.adapters.MenuGridAdapter;
import desconocida.adapters.NewsAdapter;
import desconocida.adapters.NotificationAdapter;
import desconocida.adapters.ProductAdapter;
import desconocida.adapters.TransactionAdapter;
import desconocida.adapters.VoucherAdapter;
import desconocida.model.Voucher;
import desconocida.ui.DialogHelper;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Main screen activity. The static helpers below take the Home instance as their first argument,
 * parse a server response string and write the result into its fields and views. They touch views,
 * so they must run on the UI thread.
 */
public class Home extends AppCompatActivity implements ZXingScannerView.ResultHandler, View.OnClickListener {
    private String[][] priceTable;
    double totalAmount;
    String accountName;
    BalanceTask balanceTask;
    String accountNumber;
    private String[] productGroups;
    ImageView profileImage;
    String bankName;
    String bankCode;
    private String[][] productTable;
    String customerName;
    ProfileTask profileTask;
    private String[][] providerTable;
    String customerId;
    ArrayList customerList;
    String deviceId;
    private String[][] areaTable;
    String emailAddress;
    PromoTask promoTask;
    CheckBox agreeCheckBox;
    String errorMessage;
    private String[][] packageTable;
    String fullName;
    String feeAmount;
    String filterText;
    String gameCode;
    int gameLevel;
    EditText gameNicknameInput;
    PulsaTask pulsaTask;
    String groupName;
    private int selectedHour;
    Dialog dialog;
    String historyType;
    int historyPage;
    PlnTask plnTask;
    MenuGridAdapter menuGridAdapter;
    String homeTitle;
    private int selectedIndex;
    private Button submitButton;
    ArrayList productList;
    int productCount;
    private ProgressDialog progressDialog;
    String inquiryId;
    private int selectedMinute;
    ProductAdapter productAdapter;
    private Uri cameraImageUri;
    BpjsTask bpjsTask;
    List menuItemList;
    TelkomTask telkomTask;
    private String keyword;
    PdamTask pdamTask;
    String kycStatus;
    TvCableTask tvCableTask;
    GridView menuGrid;
    String kycImagePath;
    InsuranceTask insuranceTask;
    private ValueCallback filePathCallback;
    String[] labelOptions;
    GameVoucherTask gameVoucherTask;
    EmoneyTask emoneyTask;
    String merchantId;
    private String merchantName;
    public ValueCallback uploadMessage;
    String[] merchantOptions;
    TransferTask transferTask;
    private FirebaseAnalytics firebaseAnalytics;
    private int notificationCount;
    ViewFlipper mainFlipper;
    String nominal;
    String[] nominalValues;
    ImageView notificationIcon;
    String newsId;
    private CountDownTimer countDownTimer;
    RadioGroup optionGroup;
    private Uri photoUri;
    String[] operatorOptions;
    String operatorName;
    String phoneNumber;
    private int pageIndex;
    String paymentMethod;
    private String photoPath;
    ArrayList paymentList;
    String pinCode;
    private String qrContent;
    private int quantity;
    LinearLayoutManager paymentLayoutManager;
    WithdrawTask withdrawTask;
    ArrayList qrHistoryList;
    DepositTask depositTask;
    String referenceNumber;
    private int retryCount;
    private ArrayList receiptList;
    ArrayList rewardList;
    String rewardId;
    private String sessionToken;
    private int sortOrder;
    ArrayList newsList;
    private ArrayList searchResults;
    ArrayList serviceList;
    String serviceCode;
    private String transactionType;
    private int tabIndex;
    LinearLayoutManager newsLayoutManager;
    private RecyclerView searchRecycler;
    ArrayList ticketList;
    String ticketId;
    private String userId;
    BankListTask bankListTask;
    NewsAdapter newsAdapter;
    private androidx.recyclerview.widget.Q searchAdapter;
    ArrayList userList;
    String userName;
    private String verificationCode;
    HistoryTask historyTask;
    NewsTask newsTask;
    private androidx.recyclerview.widget.d0 searchLayoutManager;
    ArrayList voucherList;
    String voucherCode;
    private ArrayList walletList;
    ArrayList withdrawList;
    String walletId;
    LoginTask loginTask;
    ArrayList transactionList;
    private AutoCompleteTextView phoneInput;
    String transactionId;
    CountDownTimer resendTimer;
    String year;
    private TableLayout detailTable;
    LinearLayoutManager transactionLayoutManager;
    private AutoCompleteTextView customerInput;
    String yearMonth;
    String[] zoneOptions;
    private TableLayout summaryTable;
    TransactionAdapter transactionAdapter;
    String zoneCode;
    private EditText amountInput;
    String[] areaOptions;
    RegisterTask registerTask;
    OtpTask otpTask;
    String areaCode;
    EditText pinInput;
    String[] bankOptions;
    boolean isLoading;
    PinTask pinTask;
    String billNumber;
    ImageView bannerImage;
    String cardNumber;
    NotificationTask notificationTask;
    ArrayList notificationList;
    MerchantTask merchantTask;
    int cartCount;
    ImageView cardImage;
    String dateFrom;
    QrPaymentTask qrPaymentTask;
    LinearLayoutManager notificationLayoutManager;
    String[][] payOptionLabels;
    CreditCardTask creditCardTask;
    ImageView depositImage;
    String dateTo;
    Button confirmButton;
    NotificationAdapter notificationAdapter;
    String[][] payOptionValues;
    ImageView emoneyImage;
    TopupTask topupTask;
    CashoutTask cashoutTask;
    PointTask pointTask;
    String[][] payOptionCodes;
    ImageView gameImage;
    Intent intent;
    int gameIndex;
    String gameName;
    ArrayList gameList;
    private String[] payOptionGroups;
    private RedeemTask redeemTask;
    ImageView giftImage;
    ZXingScannerView scannerView;
    int scanCount;
    EditText nameInput;
    CouponTask couponTask;
    ReferralTask referralTask;
    ImageView historyImage;
    private boolean isScanning;
    EditText emailInput;
    String invoiceNumber;
    CategoryTask categoryTask;
    ImageView invoiceImage;
    private ViewFlipper contentFlipper;
    private TextWatcher inputWatcher;
    String jsonData;
    ProductTask productTask;
    String journalId;
    ImageView promoImage;
    private int currentMenu;
    DrawerLayout drawerLayout;
    private String kioskId;
    String kioskName;
    ImageView kioskImage;
    String language;
    RelativeLayout loadingLayout;
    ArrayList redeemHistory;
    String linkUrl;
    CartTask cartTask;
    ImageView logoImage;
    String memberId;
    CheckoutTask checkoutTask;
    LinearLayoutManager redeemLayoutManager;
    String[] monthOptions;
    String monthCode;
    ImageView merchantImage;
    InvoiceTask invoiceTask;
    VoucherAdapter redeemAdapter;
    String[] networkOptions;
    String networkName;
    TicketTask ticketTask;
    String orderId;
    FlightTask flightTask;
    String[] orderOptions;
    String orderStatus;
    String originCode;
    String packageCode;
    EditText passwordInput;
    String packageId;
    String passengerName;
    private int viewIdCounter;
    String quotaInfo;
    EditText quantityInput;
    String queryText;
    String questionText;
    TrainTask trainTask;
    ViewFlipper resultFlipper;
    String receiverName;
    String receiverAccount;
    String remark;
    String routeCode;
    HotelTask hotelTask;
    DonationTask donationTask;
    String senderName;
    ZakatTask zakatTask;
    int seatCount;
    MultifinanceTask multifinanceTask;
    String scheduleId;
    ArrayList tabList;
    String tokenNumber;
    String tariffCode;
    int totalItems;
    int totalPages;
    String travelDate;
    private String[] providerGroups;
    private ArrayList uploadList;
    String uploadPath;
    String unitName;
    int unitCount;
    public int userLevel;
    GasTask gasTask;
    private String[][] denominationTable;
    private RecyclerView resultRecycler;
    String validUntil;
    InternetTask internetTask;
    int visibleCount;
    String vendorCode;
    DataPackageTask dataPackageTask;
    private String[][] operatorTable;
    private androidx.recyclerview.widget.Q resultAdapter;
    String walletBalance;
    EditText withdrawInput;
    String withdrawAmount;
    StatusTask statusTask;
    private String[][] billerTable;
    private androidx.recyclerview.widget.d0 resultLayoutManager;
    String expiryDate;
    TextView balanceText;
    int maxLength;
    String extraInfo;
    String exchangeRate;
    private String[][] categoryTable;
    String bonusInfo;
    String billPeriod;
    boolean isVerified;
    String periodLabel;
    String promoCode;
    private String[][] scheduleTable;
    PasswordTask passwordTask;
    String zipCode;
    UpgradeTask upgradeTask;
    String destinationCode;
    String destinationName;
    String stationCode;
    /**
     * Static helpers use this as the context for dialogs, via home.activity.
     */
    Activity activity = this;
    DialogHelper dialogHelper = new DialogHelper();
    String note = "";
    List selectedItems = new ArrayList<>();
    List pendingItems = new ArrayList<>();
    List checkedItems = new ArrayList<>();
    private int pendingCount = 0;
    int selectedPosition = 0;
    int lastPosition = -1;
    private String lastQuery = "";
    int retryIndex = 0;
    String jsonResult = "";
    String[] cardBrands = {"MasterCard", "VISA", "JCB", "Diners Club", "American Express"};
    String[] nominalOptions = {"20.000", "50.000", "100.000", "200.000", "500.000", "1.000.000"};
    private List statDescriptions = new ArrayList<>();
    /**
     * Order matters. showUserStatus fills entries 0-5 from response parts 6-11 and entries 6-11
     * from parts 12-17. statDescriptions is filled in the same order, so index i in both refers to
     * the same stat.
     */
    int[] statValueViewIds = {kinerja.kinerjapay.R.id.actPlayUserStatTvValStrength,
            kinerja.kinerjapay.R.id.actPlayUserStatTvValIntelligence, kinerja.kinerjapay.R.id.actPlayUserStatTvValHoly,
            kinerja.kinerjapay.R.id.actPlayUserStatTvValVitality, kinerja.kinerjapay.R.id.actPlayUserStatTvValWisdom,
            kinerja.kinerjapay.R.id.actPlayUserStatTvValLuck, kinerja.kinerjapay.R.id.actPlayUserStatTvValStamina,
            kinerja.kinerjapay.R.id.actPlayUserStatTvValConfidence,
            kinerja.kinerjapay.R.id.actPlayUserStatTvValBlessing, kinerja.kinerjapay.R.id.actPlayUserStatTvValCourage,
            kinerja.kinerjapay.R.id.actPlayUserStatTvValPsychic, kinerja.kinerjapay.R.id.actPlayUserStatTvValFortune};
    private String selectedBank = "";
    String selectedDate = "";
    private String selectedOperator = "";
    int selectedCategory = 0;
    String grandTotal = "0";
    String responseText = "";
    private String responseCode = "";
    private String[] responseFields = null;
    String pointBalance = "0";
    String coinBalance = "0";
    private Map productPrices = new HashMap<>();
    private Map productNames = new HashMap<>();
    String gameId = "";
    String lastUpdate = "";
    int menuIndex = 0;
    int rewardIndex = 0;
    int walletIndex = 0;
    int bannerIndex = 0;
    int kycStep = 0;
    int redeemOffset = 0;
    String qrAmount = "";
    String qrMerchant = "";
    String accountHolder = "";
    String bankAccount = "";
    String cardHolder = "";
    String cardExpiry = "";
    List bankNames = new ArrayList<>();
    List bankCodes = new ArrayList<>();
    String historyFilter = "";
    int walletCount = 0;
    int periodIndex = 0;
    private String bookingCode = "";
    boolean firstLoad = true;
    boolean isEditing = false;
    private String fileName = "";
    String imagePath = "";
    /**
     * Field initializers run top to bottom before any method, and vendorCode has no initializer,
     * so this always starts as null.
     */
    String defaultVendorCode = vendorCode;
    String[] itemIds = null;
    boolean isRefreshing = false;
    String addressLine = "";
    String cityName = "";
    String districtName = "";
    String provinceName = "";
    String postalCode = "";
    String villageName = "";
    String otherNote = "";
    private DatePickerDialog.OnDateSetListener dateSetListener = new HomeDateSetListener(this);
    protected TextWatcher textWatcher = new HomeTextWatcher(this);

    /**
     * A "result" of "1" opens a success dialog with the message rendered as HTML. Any other value
     * shows a failure alert. If the response is not valid JSON or lacks "result" or "message", the
     * exception is swallowed and no dialog appears.
     */
    static void showActionResult(Home home, String response) {
        try {
            JSONObject object = new JSONObject(response);
            if (object.getString("result").contentEquals("1")) {
                new AlertDialog.Builder(home.activity).setTitle("Berhasil")
                        .setMessage(Html.fromHtml(object.getString("message")))
                        .setPositiveButton(android.R.string.ok, new SuccessDialogClickListener(home)).show();
            } else {
                home.dialogHelper.showAlert(home.activity, "Gagal", object.getString("message"));
            }
        } catch (Exception ignored) {}
    }

    // Sections from index 2 on hold one group each: name#code^label#code^label...
    static void parseAlertPayOptions(Home home, String response) {
        // The loading view is hidden before parsing, so it goes away even when the response
        // reports failure.
        home.activity.findViewById(kinerja.kinerjapay.R.id.actAlertPayLoading).setVisibility(View.GONE);
        String[] sections = response.split("\\|");
        // On any status other than "1" the four payOptions arrays keep their previous contents.
        if (sections[0].contentEquals("1")) {
            int length = sections.length;
            int index = 2;
            // Section 1 is skipped, so a success response needs at least two sections. For
            // example, "1|x|Bank#01^BCA#02^BNI" gives one group "Bank" with codes {01, 02} and
            // labels {BCA, BNI}.
            int groupCount = length - 2;
            home.payOptionGroups = new String[groupCount];
            home.payOptionLabels = new String[groupCount][];
            home.payOptionValues = new String[groupCount][];
            home.payOptionCodes = new String[groupCount][];
            for (; index < sections.length; index++) {
                String[] entries = sections[index].split("\\#");
                String[][] labels = home.payOptionLabels;
                int group = index - 2;
                // Entry 0 of a section is the group name, so each group holds one fewer option
                // than it has '#' entries.
                labels[group] = new String[entries.length - 1];
                home.payOptionValues[group] = new String[entries.length - 1];
                home.payOptionCodes[group] = new String[entries.length - 1];
                home.payOptionGroups[group] = entries[0];
                for (int entry = 1; entry < entries.length; entry++) {
                    // Every option needs at least two '^' fields. Field 0 becomes the code, and
                    // field 1 becomes both the label and the value.
                    String[] fields = entries[entry].split("\\^");
                    for (int repeat = 0; repeat < fields.length; repeat++) {
                        String[] groupLabels = home.payOptionLabels[group];
                        int slot = entry - 1;
                        groupLabels[slot] = fields[1];
                        home.payOptionValues[group][slot] = fields[1];
                        home.payOptionCodes[group][slot] = fields[0];
                    }
                }
            }
        }
    }

    /**
     * Appends one page of redeemed vouchers to redeemHistory. The server's "idx" is used as the
     * paging offset for the next request.
     */
    static void showRedeemHistory(Home home, String response) {
        ViewFlipper flipper = (ViewFlipper) home.findViewById(kinerja.kinerjapay.R.id.vf_voucherDeal);
        // Loading is cleared first so that a failed or error response does not leave the adapter
        // in its loading state.
        home.redeemAdapter.setLoading(false);
        try {
            Log.v("history-redeem", "result: " + response);
            JSONObject object = new JSONObject(response);
            if (object.getString("result").contentEquals("1")) {
                // Child 0 shows the list and child 1 shows the empty-state message.
                flipper.setDisplayedChild(0);
                // The offset is taken from the server and then moved forward by 10 after the page
                // is added. For example, idx "20" leaves redeemOffset at 30.
                home.redeemOffset = Integer.valueOf(object.getString("idx"));
                JSONArray jsonArray = object.getJSONArray("data");
                home.redeemAdapter.setLoading(true);
                for (int index = 0; index < jsonArray.length(); index++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(index);
                    Voucher voucher = new Voucher();
                    voucher.transactionId = jsonObject.getString("transaction_id");
                    voucher.transactionNo = jsonObject.getString("transaction_no");
                    voucher.merchantName = jsonObject.getString("merchant_name");
                    voucher.merchantRefName = jsonObject.getString("merchant_ref_name");
                    voucher.productAmount = jsonObject.getString("product_amount");
                    voucher.productDesc = jsonObject.getString("product_desc");
                    voucher.productName = jsonObject.getString("product_name");
                    voucher.transactionDate = jsonObject.getString("transaction_date");
                    voucher.transactionTime = jsonObject.getString("transaction_time");
                    voucher.productNo = jsonObject.getString("product_no");
                    // voucher_status is a nested object, and only its "status" string is kept.
                    voucher.voucherStatus = jsonObject.getJSONObject("voucher_status").getString("status");
                    home.redeemHistory.add(voucher);
                    home.redeemAdapter.notifyItemInserted(home.redeemHistory.size());
                }
                home.redeemOffset += 10;
                home.redeemAdapter.setLoading(false);
            } else if (home.redeemLayoutManager.H() == 0) {
                flipper.setDisplayedChild(1);
                ((TextView) home.findViewById(kinerja.kinerjapay.R.id.tv_vouchernull))
                        .setText(object.getString("message"));
            }
        } catch (Exception e) {
            // Parse errors, including a non-numeric "idx", are only logged. Anything already added
            // to redeemHistory stays.
            Log.d("debug-error", e.getMessage());
        }
    }

    /**
     * Expects '|'-separated parts: 0 status, 1 nickname, 3 level, 4 stat points, 5 "exp/max", 6-17
     * twelve stats as "x#value#htmlDescription", and 18 the buff list. Nothing is updated unless
     * part 0 is "1".
     */
    static void showUserStatus(Home home, String response) {
        String[] parts = response.split("\\|");
        // Created up front so the variable is assigned before the loop. Each row actually used is
        // replaced at column 0 before any icon is added.
        LinearLayout row = new LinearLayout(home);
        if (parts[0].contentEquals("1")) {
            ((TextView) home.findViewById(kinerja.kinerjapay.R.id.actPlayUserStatTvNickname)).setText(parts[1]);
            String levelLabel = home.getString(kinerja.kinerjapay.R.string.play_user_status_level) + " ";
            ((TextView) home.findViewById(kinerja.kinerjapay.R.id.actPlayUserStatTvLevel))
                    .setText(new StringBuilder(levelLabel).append(parts[3]).toString());
            ((TextView) home.findViewById(kinerja.kinerjapay.R.id.actPlayUserStatTvNickname)).setText(parts[1]);
            // For example, "150/400" shows "EXP : 150/400" and sets the bar to max 400 with
            // progress 150.
            String[] expParts = parts[5].split("\\/");
            ((TextView) home.findViewById(kinerja.kinerjapay.R.id.actPlayUserStatTvExp))
                    .setText(new StringBuilder("EXP : ").append(parts[5]).toString());
            ProgressBar bar = (ProgressBar) home.findViewById(kinerja.kinerjapay.R.id.actPlayUserStatPbExp);
            // The max is set before the progress because ProgressBar clamps progress to the
            // current max. Reversing the order could cut the value short when the new max is
            // larger.
            bar.setMax(Integer.parseInt(expParts[1]));
            bar.setProgress(Integer.parseInt(expParts[0]));
            ((TextView) home.findViewById(kinerja.kinerjapay.R.id.actPlayUserStatTvStatpoint)).setText(parts[4]);
            List descriptions = home.statDescriptions;
            // Cleared before refilling so repeated calls do not accumulate descriptions. The list
            // ends with exactly 12 entries, in the same order as statValueViewIds.
            descriptions.removeAll(descriptions);
            for (int stat = 0; stat < 6; stat++) {
                String[] statParts = parts[stat + 6].split("\\#");
                TextView valueView = (TextView) home.findViewById(home.statValueViewIds[stat]);
                valueView.setText(statParts[1]);
                valueView.setText(statParts[1]);
                home.statDescriptions.add(Html.fromHtml(statParts[2]));
            }
            for (int stat = 0; stat < 6; stat++) {
                String[] statParts = parts[stat + 12].split("\\#");
                ((TextView) home.findViewById(home.statValueViewIds[stat + 6])).setText(statParts[1]);
                home.statDescriptions.add(Html.fromHtml(statParts[2]));
            }
            // Buff icons are laid out in rows whose length depends on the screen density.
            int iconsPerRow = (home.getResources().getDisplayMetrics().densityDpi - 80) / 30;
            // Entry 0 is a flag, and buff entries follow from index 1, each as "type^name". If the
            // flag is not "1", the existing icons are left as they are.
            String[] buffs = parts[18].split("\\#");
            int buffCount = buffs.length - 1;
            if (buffs[0].contentEquals("1")) {
                LinearLayout buffContainer = (LinearLayout) home.findViewById(kinerja.kinerjapay.R.id.actPlayUserStatBuff);
                // Cleared so a refresh replaces the icons instead of adding more rows.
                buffContainer.removeAllViews();
                int buffIndex = 0;
                while (buffIndex < buffCount) {
                    // Counting starts at 0 before the increment, so column 0 begins a new row.
                    // With 13 per row, buffs 0-12 go in the first row and buff 13 opens a second.
                    int column = buffIndex % iconsPerRow;
                    if (column == 0) {
                        row = new LinearLayout(home);
                        // Pre-increment gives every generated row and icon a distinct id from the
                        // same counter.
                        row.setId(++home.viewIdCounter);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.topMargin = home.dialogHelper.dpToPx(home, 5);
                        row.setLayoutParams(params);
                        row.setOrientation(LinearLayout.HORIZONTAL);
                        buffContainer.addView(row);
                    }
                    buffIndex++;
                    // buffIndex has already been incremented, so this reads entries 1 through
                    // buffCount and skips the flag at entry 0.
                    String[] buff = buffs[buffIndex].split("\\^");
                    Resources resources;
                    StringBuilder builder;
                    String iconName;
                    int iconId;
                    // "item" maps to drawable item_<name> and "title" maps to title_icon_<name>.
                    // Any other type gets no lookup.
                    if (buff[0].contentEquals("item")) {
                        resources = home.getResources();
                        builder = new StringBuilder("item_");
                        iconName = buff[1];
                        iconId = resources.getIdentifier(builder.append(iconName).toString(), "drawable",
                                home.getPackageName());
                    } else if (!buff[0].contentEquals("title")) {
                        iconId = 0;
                    } else {
                        resources = home.getResources();
                        builder = new StringBuilder("title_icon_");
                        iconName = buff[1];
                        iconId = resources.getIdentifier(builder.append(iconName).toString(), "drawable",
                                home.getPackageName());
                    }
                    ImageView iconView = new ImageView(home);
                    iconView.setId(++home.viewIdCounter);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(home.dialogHelper.dpToPx(home, 30),
                            home.dialogHelper.dpToPx(home, 30));
                    // Only icons after the first in a row get a left gap, so each row starts flush
                    // with the container.
                    if (column > 0) {
                        params.leftMargin = home.dialogHelper.dpToPx(home, 5);
                    }
                    iconView.setLayoutParams(params);
                    iconView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // getIdentifier returns 0 for a name with no matching drawable. That case, and
                    // any unknown type, falls back to no_image.
                    if (iconId <= 0) {
                        iconId = kinerja.kinerjapay.R.drawable.no_image;
                    }
                    iconView.setImageResource(iconId);
                    // The listener receives the split buff fields, so a click can act on that
                    // buff's type and name.
                    iconView.setOnClickListener(new BuffIconClickListener(home, buff));
                    row.addView(iconView);
                }
            }
        }
    }
}
