package kinerja.kinerjapay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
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

import desconocida.adapters.BankListAdapter;
import desconocida.adapters.FeatureAdapter;
import desconocida.adapters.FiturGridAdapter;
import desconocida.adapters.NewsAdapter;
import desconocida.adapters.NotifAdapter;
import desconocida.adapters.VoucherAdapter;
import desconocida.model.MenuItem;
import desconocida.model.NotifItem;
import desconocida.model.RecordInfo;
import desconocida.model.Voucher;
import desconocida.storage.ApiClient;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.json.JSONArray;
import org.json.JSONObject;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.Result;
import com.nex3z.notificationbadge.NotificationBadge;
import desconocida.adapters.HistoryAdapter;
import desconocida.adapters.ListDividerDecoration;
import desconocida.adapters.RefundAdapter;
import desconocida.adapters.TitleAdapter;
import desconocida.adapters.TopupAdapter;
import desconocida.adapters.TransferHistoryAdapter;
import desconocida.listener.RecyclerTouchListener;
import desconocida.model.AgentForm;
import desconocida.model.BankInfo;
import desconocida.model.HistoryItem;
import desconocida.model.TextTriple;
import desconocida.model.ContactInfo;
import desconocida.storage.DatabaseHelper;
import desconocida.util.StringUtils;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import kinerja.kinerjapay.customView.ExpandableHeightGridView;
import kinerja.kinerjapay.customView.ScrollViewExt;
import kinerja.kinerjapay.service.ContextHolder;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Main screen activity. It hosts the app's screens as children of ViewFlippers (home, payments and
 * bills, transfers, QR scan and tokens, history, notifications, profile, play and more) and
 * receives scanner results and view clicks. Most server replies are '|' separated strings with a
 * status in the first field; the static helpers take this activity as their first argument, parse
 * such a reply and write the result into its fields and views, so they must run on the UI thread.
 * Click handlers are bound by name from layouts, and several read their choice from the view's tag.
 * Profile values from the server are kept as strings. idCounter only ever grows, so views built at
 * runtime get ids that don't repeat across reloads.
 */
@SuppressWarnings({"ResultOfMethodCallIgnored", "ConstantConditions", "unchecked", "deprecation"})
public class Home extends AppCompatActivity implements ZXingScannerView.ResultHandler, View.OnClickListener {
    private String[][] priceTable;
    double totalAmount;
    String accountName;
    MlmPinGenerateTask mlmPinGenerateTask;
    String accountNumber;
    private String[] productGroups;
    ImageView profileImage;
    String bankCode;
    private String[][] productTable;
    private String[][] providerTable;
    ArrayList customerList;
    String deviceId;
    private String[][] areaTable;
    CheckBox agreeCheckBox;
    String errorMessage;
    private String[][] packageTable;
    String fullName;
    String feeAmount;
    String filterText;
    String gameCode;
    int gameLevel;
    EditText gameNicknameInput;
    String groupName;
    private int selectedHour;
    Dialog dialog;
    String historyType;
    int historyPage;
    FiturGridAdapter menuGridAdapter;
    String homeTitle;
    private Button submitButton;
    int productCount;
    private ProgressDialog progressDialog;
    String inquiryId;
    private int selectedMinute;
    private Uri cameraImageUri;
    List menuItemList;
    private String keyword;
    String kycStatus;
    GridView menuGrid;
    String kycImagePath;
    private ValueCallback filePathCallback;
    String[] labelOptions;
    String merchantId;
    private String merchantName;
    public ValueCallback uploadMessage;
    String[] merchantOptions;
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
    ArrayList qrHistoryList;
    String referenceNumber;
    private ArrayList receiptList;
    ArrayList rewardList;
    String rewardId;
    String sessionToken;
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
    BankCodeLoadTask bankListTask;
    NewsAdapter newsAdapter;
    private RecyclerView.Adapter searchAdapter;
    ArrayList userList;
    String userName;
    NewsLoadTask newsTask;
    private RecyclerView.LayoutManager searchLayoutManager;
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
    String zoneCode;
    String[] areaOptions;
    String areaCode;
    EditText pinInput;
    String[] bankOptions;
    boolean isLoading;
    ImageView bannerImage;
    String cardNumber;
    NotificationTask notificationTask;
    ArrayList notificationList;
    RecordResponseTask recordResponseTask;
    int cartCount;
    ImageView cardImage;
    String dateFrom;
    LinearLayoutManager notificationLayoutManager;
    String[][] payOptionLabels;
    ImageView depositImage;
    String dateTo;
    Button confirmButton;
    NotifAdapter notificationAdapter;
    String[][] payOptionValues;
    ImageView emoneyImage;
    String[][] payOptionCodes;
    ImageView gameImage;
    Intent intent;
    int gameIndex;
    String gameName;
    ArrayList gameList;
    private String[] payOptionGroups;
    ImageView giftImage;
    ZXingScannerView scannerView;
    RecyclerTouchListener historyTouchListener;
    RecyclerTouchListener voucherTouchListener;
    int scanCount;
    EditText nameInput;
    ImageView historyImage;
    private boolean isScanning;
    EditText emailInput;
    String invoiceNumber;
    ImageView invoiceImage;
    private ViewFlipper contentFlipper;
    private TextWatcher inputWatcher;
    String jsonData;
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
    ImageView logoImage;
    String memberId;
    LinearLayoutManager redeemLayoutManager;
    String[] monthOptions;
    String monthCode;
    ImageView merchantImage;
    VoucherAdapter redeemAdapter;
    String[] networkOptions;
    String networkName;
    String orderId;
    String[] orderOptions;
    String orderStatus;
    String originCode;
    String packageCode;
    String packageId;
    String passengerName;
    private int viewIdCounter;
    String quotaInfo;
    EditText quantityInput;
    String queryText;
    String questionText;
    ViewFlipper resultFlipper;
    String receiverName;
    String receiverAccount;
    String remark;
    String routeCode;
    String senderName;
    int seatCount;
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
    private String[][] denominationTable;
    private RecyclerView resultRecycler;
    String validUntil;
    int visibleCount;
    String vendorCode;
    private String[][] operatorTable;
    private RecyclerView.Adapter resultAdapter;
    String walletBalance;
    EditText withdrawInput;
    String withdrawAmount;
    private String[][] billerTable;
    private RecyclerView.LayoutManager resultLayoutManager;
    String expiryDate;
    int maxLength;
    String extraInfo;
    String exchangeRate;
    String bonusInfo;
    String billPeriod;
    boolean isVerified;
    String periodLabel;
    String promoCode;
    private String[][] scheduleTable;
    String zipCode;
    String destinationCode;
    String destinationName;
    String stationCode;
    /**
     * Static helpers use this as the context for dialogs, via home.activity.
     */
    Activity activity = this;
    String note = "";
    List<String> selectedItems = new ArrayList<>();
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
    List purchaseList = new ArrayList<>();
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
    boolean isRefreshing = false;
    String addressLine = "";
    String cityName = "";
    String districtName = "";
    String provinceName = "";
    String postalCode = "";
    String villageName = "";
    String otherNote = "";
    private DatePickerDialog.OnDateSetListener dateSetListener = new BirthDateSetListener(this);

    private String[][] listData;
    String detailText;
    private String[][] menuData;
    CheckBox checkBox;
    private String[][] optionData;
    private int currentPage;
    private int pageCount;
    String resultText;
    String[][] rowData;
    private boolean active;
    ImageView imageView;
    ArrayList labelList;
    private ArrayList values;
    EditText tokenInput;
    TextView countdownText;
    List items = new ArrayList<>();
    int itemTotal = 0;
    String customerName = "";
    private String lastToken = "";
    String cacheScreen = "";
    String alertMsg = "";

    private String[][] dataPayValues;
    String extraNote;
    private ProgressDialog loadingDialog;
    String feature;
    String[] menuItems;
    String productName;
    String billReference;
    String customerType;
    String selectedOption;
    String autoCompleteType;
    private boolean scanning;
    EditText amountField;
    private TextWatcher textWatcher;
    int remittanceMode;
    /**
     * Feature codes set below: 1 is water, 2 is electricity, 3 is both telephone and multifinance,
     * and 4 is credit card.
     */
    int featureIndex = 0;
    /**
     * A value of -1 means nothing is selected yet. Each bill branch below resets it to -1 when the
     * feature changes.
     */
    int selectedIndex = -1;
    String balanceText = "0";
    /**
     * This starts as "" rather than null, so the equals check in the credit-card branch cannot
     * throw before a value is loaded.
     */
    String customerId = "";
    String amountText = "";

	private String[][] itemCodes;
	Dialog itemDialog;
	ArrayList nameList;
	private String currentCode;
	String[] menuLabels;
	ViewFlipper topupHistoryFlipper;
	ArrayList codeList;
	String statusMessage;
	LinearLayoutManager historyLayoutManager;
	TopupAdapter drawerAdapter;
	private RecyclerView.Adapter listAdapter;
	private AutoCompleteTextView firstAutoComplete;
	private AutoCompleteTextView secondAutoComplete;
	int itemSize;
	LinearLayoutManager refundLayoutManager;
	String[][] tableData;
	RefundHistoryTask refundHistoryTask;
	Intent launchIntent;
	private boolean loaded;
	ImageView previewImage;
	RelativeLayout contentLayout;
	String base62Id;
	UserStatTask profileTask;
	String[] optionValues;
	EditText valueInput;
	ViewFlipper profileFlipper;
	UserTitleTask titleTask;
	ArrayList titleItems;
	private ArrayList titleDetails;
	private String[][] itemNames2;
	private RecyclerView titleRecyclerView;
	int requestCode;
	private String[][] itemLabels;
	private RecyclerView.Adapter titleAdapter;
	private String[][] itemIds;
	private RecyclerView.LayoutManager titleLayoutManager;
	String lastResponse;
	private String[][] itemDiscounts;
	String scannedText;
	List productList = new ArrayList<>();
	List priceList = new ArrayList<>();
	private String lastTag = "";
	int topupHistoryOffset = 0;
	int refundHistoryOffset = 0;
	List resultList = new ArrayList<>();
	int retryCount = 0;
	String searchText = "";

    private RecyclerView.Adapter recyclerLayout;

    ApiClient apiClient = new ApiClient();
    private int lastSelectedIndex;
    private ViewFlipper vfTransferFilter;
    private String[] optionCodes;
    private String[] checkedNames = null;
    private Map valueMap = new HashMap<>();

    ViewFlipper historyFlipper;
    NotificationTask notificationCheckTask;
    DonationListTask donationListTask;
    DataPlanListTask dataPlanListTask;

    String refCode="", memoText="";
    String agentBalance, newPin, selectedTag, pendingValue;
    String labelText, titleText, noteText, codeText;

    boolean loggedIn;
    int sortMode = 0, historyIndex = 0;
    int cartQuantity;
    RefundAdapter refundAdapter;
    String[][] categoryTable, choiceData;
    LinearLayoutManager dLayoutManager, historyLayoutManager2;
    TransferHistoryAdapter transferHistoryAdapter;
    List valueList = new ArrayList<>();
    List entryList = new ArrayList<>();
 
	ScanQrPayTask scanQrPayTask;
	
	String cashbackBalance = "0";
	
	ArrayList<String> cartItems2;
	int cCount;
	
	String pendingTag;
	
	/**Table holding the loaded MLM PIN rows*/
	private TableLayout pinTable;
	
	Button actionButton;

	String downlineText;
	String lHelperText;
	String resultCode;

    String mobileNumber;
    String userParent;
    BriefcaseTask briefcaseTask;
    String userChild;
    String pinActive;
    String withdrawableBalance;
    String productType;
    String cachedPin;
    HistoryAdapter historyAdapter;
    private String cachedAmount;
    ArrayList redeemList;
    private TableLayout rewardTable;
    EditText priceInput;
    ImageView qrImage;
    ArrayList voucherItems;
    String[] productNameOptions;
    PdamCityListTask payInfoTask;
    VoucherAdapter pagingAdapter;
    String depositBalance;
    EditText amountInput;
    TransactionStatusTask transactionStatusTask;
    MlmPinGenerateTask userInfoTask;
    String userRegistered;
    DailyRewardListTask loginRewardTask;
    String voucherNumber;
    String userAgent;
    int itemQuantity;
    String topupMax;
    String transactionMax;
    String transactionMonthly;
    private String[][] itemStatus;
    String pageKey = "0";
    String userFundraising = "";
    String searchQuery = "";

    RelativeLayout container;
    BillInquiryTask paymentTask;
    MlmActivityTask inquiryTask;
    TextView balanceText2;
    EditText amountField2, amountInput2;
    private String[][] gridCells;
    private String[][] dataProductIds;
    private CountDownTimer otpTimer;
    private String billAmountText;
    String productCode, notificationsSeen = "";
    private String billingId1, billingId2 = "";
    private int counter3 = 0;
    int billAmount, adminFee3, bonusValue = 0;
    private String monthCount;
    String selectedVariant, paymentNote;
    private AutoCompleteTextView nominalInput;
    List cart = new ArrayList<>();
    List suggestions = new ArrayList<>();
    String statusText, maxBalance, lastMessage = "", lastPushDate, cText, financeNameParam, educationNote;
    String[] cityNames, briefcaseCodes, cityValues;
    int badgeCount = 0;
    String forgotNewPin;

    String[] updateFlags;
    int updateIndex;

    String parentChildType;
    DirectPaymentLookupTask directPaymentTask;
    String beli;
    BankCodeLoadTask bankCodeLoadTask;
    private int prodPrice;
    ViewFlipper pageFlipper;
    ArrayList recordList;
    LinearLayoutManager layoutManager;
    private RecyclerView newsRecycler;
    ArrayList rowList;
    private ArrayList newsDates;
    int currentPosition;
    ZXingScannerView mScannerView;
    EditText inputField;
    String message;
    QrReadTask productQrTask;
    String description;
    private int count;
    private String qrMerchantCode;
    ArrayList detailList;
    LinearLayoutManager listLayoutManager;
    int mode;
    int listTujuan;
    String selectedMerchant = "";
    int offset = 0;
    int requestCount = 0;
    String pageTitle = "";
    String selectedCode = "";
    List cartList = new ArrayList<>();
    String lastInput = "";
    private String scannedCode = "";
    boolean canAddProduct = true;
    String inputText = "";

    String amountText2;
    int menuPosition;
    String cameraImagePath;
    public ValueCallback fileCallback;
    String photoType;
    private Uri cameraUri;
    String billingPeriod;
    private String cameraPath;
    String ktpPath;
    BillInquiryTask billInquiryTask;
    String infoText;
    int paymentType = 0;

    private ImageView avatarView2;
    ArrayList listCache, historyItems, itemList, filteredItems, refundItems;
    ArrayList<String> historyList;
    ArrayList<AgentForm> cartItems;

    // Members read by the tasks and listeners beside Home, each under the name they use.
    BankListAdapter bankListAdapter;
    String xText2;
    String[] tokenParts;
    String[] argsBuffer;
    TextWatcher amountWatcher = new KpoinTextWatcher(this);
    LogoutTask logoutTask;
    List<NotifItem> gItems = new ArrayList<>();
    String notifRecordId, webLinkLabel;
    String pendingDestination;
    String pTextExtra;
    String typeCode, selectedCityValue, selectedCityName, selectedSchoolYear, variationPrice, tokenValue;
    String lastVoucherCode, mallItemCode;
    List selectedItems2 = new ArrayList<>();
    ImageView pinDot1, pinDot2, pinDot4, pinDot5, pinDot6;
    TextWatcher securityCodeWatcher = new PinDotsWatcher(this);
    DonationPayTask donationPayTask;
    RemittanceValidateTask remittanceValidateTask;
    ContactSendTask contactSendTask;
    ChangePasswordTask changePasswordTask;
    TopupHistoryTask topupHistoryTask;
    WithdrawalHistoryTask withdrawalHistoryTask;
    AccountCloseTask accountCloseTask;
    UserDataLoadTask pulsaListTask;
    private ArrayList bannerList, adapterList, cItems2;
    boolean firstOpen = true;
    boolean countdownActive = false;
    String bankName, emailAddress, currentTab, lastResult = "", contactEmail = "", contactMessage = "";
    private String lastSelection = "";
    String[] bankNames, briefcaseArgs, optionLabels;
    String[][] bankSetup;
    int historyOffset = 0, backLevel;
    private ProgressDialog nDialog;
    private ValueCallback uploadCallback;
    private Uri imageUri;
    List dataList = new ArrayList<>();
    desconocida.adapters.HistoryAdapter mAdapter;
    CountDownTimer countdownTimer;

    PdamCityListTask cityTask;
    TransactionHistoryTask historyTask;
    BalanceCheckTask balanceCheckTask;
    MlmProgramTask mlmProgramTask;
    MlmActivityTask mlmActivityTask;

    MlmPinListTask pinListTask;
    PinUpdateTask pinUpdateTask;
    EducationListTask educationTask;
    PpobPayTask checkoutTask;
    VipProgramTask vipProgramTask;

    TokenRequestTask tokenRequestTask;
    QrPayTask qrPayTask;

    /* Display data variables */
    EditText accNumber;

    ImageView avatarView1, qrImage2, avatarView3, avatarView4, avatarView5, avatarView6;
    EditText transactionPinInput;
    ArrayList<String> scannedCodes;
    String pendingAmount;
    int voucherIndex = 0;

    String balanceUsage;
    String kpointBalance, kcoinBalance, userName2, accountType, badgeLevel, cardType, bcavaNo;

    VoucherListLoadTask voucherListTask;
    LinearLayoutManager cartLayoutManager;
    int grandTotal = 0;

    int discountedPrice,itemCount,discount;

    BalanceCheckTask custimerTask;
    EditText editTextInput;
    private String kcoinAction;  // menentukan sell atau buy kcoin
    private int kcoinAmount;  // jumlah kcoin yang dibeli/dijual
    String[] labels;
    ArrayList remitanceAddItemList;
    ArrayList donationList;
    TopupAdapter addItemAdapter;
    private AutoCompleteTextView phoneNumberAutoCompleteTextView;
    private AutoCompleteTextView serialNumberAutoCompleteTextView1;
    ArrayList<String> optionsList;
    private int backPressCount;
    String confirmPin;
    public int expressMode; // 0: Manual, 1: Express
    String bankName2;
    String[] amountOptions = {"20.000", "50.000", "100.000", "200.000", "500.000", "1.000.000"};
    private String lastPhone = "";
    int amountCount = 0;
    int itemBuyPrice = 0;
    List briefcaseSlots = new ArrayList<>();
    private String educationNominal = "";

    ArrayList<String> categoryItems;
    ArrayList paymentItems;
    ForgotPasswordTask forgotPasswordTask;
    AgentRegisterTask agentRegisterTask;
    MlmPinListTask cHelper;
    boolean agreedToTerms;
    int handleBack = 0;

    String receiverInput, nominalValue, accountInfoStep;
    String agentStatus, parentFlag, childFlag, membershipStatus; //Navigation Menu
    String fundRaisingStatus = "";

    WalletTransferValidateTask transferValidateTask;
    LoginIdUpdateTask loginIdTask;

    ArrayList recentItems;
    private ArrayList storedItems;
    ArrayList variantItems;
    ArrayList walletItems;
    ArrayList extraItems;
    private RecyclerView recyclerView;
    RadioGroup historyRadioGroup;
    int activeIndex;

    String[] cityOptions;

    String couponCode;
    String passwordInput;
    String emailOrPhoneInput;
    String verificationCode;
    String scanResult;
    String filterValue = "";
    String selectedValue = "";
    String transferDescription = "";
    String notificationOpened = "";
    int loadCount = 0;
    int notifPage = 0;
    boolean navMenuInflated = false;

    private int idCounter, currentPoin;
    private int silverTarget, goldTarget, basicTarget;
    ImageView pinDot3;

    ViewFlipper mainFlipper2;

    DatabaseHelper databaseHelper;

    EducationPayTask educationPayTask;

    String
            refundName, refundAccountNumber, refundBankName, refundBankCity, refundBankBranch, closeAccountPassword,
            changeType, changeCode;

    UserTitleTask handler;
    String[] cOptions;
    String reference;
    String adminFee2;
    String variationId;
    private EditText numericInput;
    String bText;
    String pdamCityCode;
    private String kHelperText;
    String forgotEmail;
    String forgotPassword;
    ScanQrPayTask myAsyncTasks;
    String forgotNewPinConfirm;
    ForgotPinResetTask forgotPinResetTask;
    String userId = "";
    String pinPurpose = "";
    String transactionPin;
    String ppobPayParams = "";
    String educationPayUrl = "";
    String scanQrPayParams = "";

    private String[] categories = null;
    String defaultBankCode;
    String bankCode2 = defaultBankCode;
    int counter, dialogMonth, day;
    String bankCity;
    String bankBranch;
    String contactName = "";
    /**
     * itemPrices and dataPackages carry a trailing [] in this declaration, so they are String[][]
     * while itemNames and groupNames stay String[]. Row i of itemPrices holds the choices for
     * operator itemNames[i], and dataPackages pairs with groupNames the same way.
     */
    private String[] itemNames, itemPrices[], groupNames, dataPackages[];
    //E-Cash
    private String ecashType;
    private String[] charityNames;
    String[][] itemCodes2;
    //contact us start
    String contactSubject = "";
    String formattedAmount;

    // remittance start
    String recipientName;
    String recipientAccount;
    String pinStatus;
    ArrayList entries;
    String donationUrl = "";
    String remittanceParams = "";
    KCoinRateTask kcoinRateTask;

    ChangePinTask changePinTask;

    RemittanceInquiryTask remittanceInquiryTask;
    DirectPaymentPayTask directPaymentPayTask;
    double balance;

    private DatePickerDialog.OnDateSetListener dateListener =
            new BirthDateSetListener(this);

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
                        .setPositiveButton(android.R.string.ok, new HomeConfirmClickListener(home)).show();
            } else {
                home.apiClient.showAlertDialog(home.activity, "Gagal", object.getString("message"));
            }
        } catch (Exception ignored) {}
    }

    /**
     * Fills the news lists that clickMenuNav handed to newsAdapter from
     * {"result":"1","data":[{"title","description","date"}]}. Another result shows its message; a
     * failed request, "0|" and its reason, shows the usual connection error.
     */
    static void handleNewsResponse(Home home, String response) {
        if (response.startsWith("0|")) {
            home.apiClient.showAlertDialog(home.activity, "Kesalahan", "Gagal mendapatkan respon dari server. Silahkan coba kembali");
            return;
        }
        try {
            JSONObject object = new JSONObject(response);
            if (object.getString("result").contentEquals("1")) {
                JSONArray jsonArray = object.getJSONArray("data");
                for (int index = 0; index < jsonArray.length(); index++) {
                    JSONObject news = jsonArray.getJSONObject(index);
                    home.adapterList.add(news.getString("title"));
                    home.listCache.add(news.getString("description"));
                    home.newsDates.add(news.getString("date"));
                }
                home.newsAdapter.notifyDataSetChanged();
            } else {
                home.apiClient.showAlertDialog(home.activity, "Informasi", object.getString("message"));
            }
        } catch (Exception e) {
            Log.d("debug-error", e.getMessage());
        }
    }

    /**
     * Expects "status|message". After a quote (BuyKCoin, SellKCoin) status "1" shows the offer
     * and opens the confirm buttons for one minute, counted down by PlayCountdownTimer. After a
     * confirmation, or on any other status, the message is shown and the input layout returns.
     */
    static void handleKCoinResponse(Home home, String response) {
        home.findViewById(R.id.actPlayKXTransLoading).setVisibility(View.GONE);
        String[] parts = response.split("\\|");
        String message = parts[parts.length - 1];
        boolean quote = home.kcoinAction.contentEquals("BuyKCoin") || home.kcoinAction.contentEquals("SellKCoin");
        if (parts[0].contentEquals("1") && quote) {
            home.apiClient.showAlertDialog(home.activity, "Informasi", message);
            home.findViewById(R.id.actPlayRelLayKCoinXchangeTransView).setVisibility(View.VISIBLE);
            home.otpTimer = new PlayCountdownTimer(home, 60000, 1000).start();
            return;
        }
        if (parts[0].contentEquals("1")) {
            // A confirmed exchange changed the KCoin and money balances.
            home.refreshBalance(home.findViewById(R.id.img_refresh));
        }
        home.apiClient.showAlertDialog(home.activity, parts[0].contentEquals("1") ? "Informasi" : "Kesalahan", message);
        home.findViewById(R.id.actPlayRelLayKCoinXchangeTrans).setVisibility(View.INVISIBLE);
        home.findViewById(R.id.actPlayKcoinInputLayout).setVisibility(View.VISIBLE);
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
            home.charityNames = new String[groupCount];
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
                home.charityNames[group] = entries[0];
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
     * Appends one page of redeemed vouchers to voucherItems. The server's "idx" is used as the
     * paging offset for the next request.
     */
    static void showRedeemHistory(Home home, String response) {
        ViewFlipper flipper = (ViewFlipper) home.findViewById(kinerja.kinerjapay.R.id.vf_voucherDeal);
        // Loading is cleared first so that a failed or error response does not leave the adapter
        // in its loading state.
        home.pagingAdapter.setLoading(false);
        try {
            Log.v("history-redeem", "result: " + response);
            JSONObject object = new JSONObject(response);
            if (object.getString("result").contentEquals("1")) {
                // Child 0 shows the list and child 1 shows the empty-state message.
                flipper.setDisplayedChild(0);
                // The offset is taken from the server and then moved forward by 10 after the page
                // is added. For example, idx "20" leaves voucherIndex at 30.
                home.voucherIndex = Integer.valueOf(object.getString("idx"));
                JSONArray jsonArray = object.getJSONArray("data");
                home.pagingAdapter.setLoading(true);
                for (int index = 0; index < jsonArray.length(); index++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(index);
                    Voucher voucher = new Voucher();
                    voucher.transactionId = jsonObject.getString("transaction_id");
                    voucher.transactionNo = jsonObject.getString("transaction_no");
                    voucher.merchantName = jsonObject.getString("merchant_name");
                    voucher.merchantRefName = jsonObject.getString("merchant_ref_name");
                    voucher.price = jsonObject.getString("product_amount");
                    voucher.description = jsonObject.getString("product_desc");
                    voucher.productName = jsonObject.getString("product_name");
                    voucher.date = jsonObject.getString("transaction_date");
                    voucher.time = jsonObject.getString("transaction_time");
                    voucher.productNo = jsonObject.getString("product_no");
                    // voucher_status is a nested object, and only its "status" string is kept.
                    voucher.status = jsonObject.getJSONObject("voucher_status").getString("status");
                    home.voucherItems.add(voucher);
                    home.pagingAdapter.notifyItemInserted(home.voucherItems.size() - 1);
                }
                home.voucherIndex += 10;
                home.pagingAdapter.setLoading(false);
            } else if (home.cartLayoutManager.getItemCount() == 0) {
                flipper.setDisplayedChild(1);
                ((TextView) home.findViewById(kinerja.kinerjapay.R.id.tv_vouchernull))
                        .setText(object.getString("message"));
            }
        } catch (Exception e) {
            // Parse errors, including a non-numeric "idx", are only logged. Anything already added
            // to voucherItems stays.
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
                        params.topMargin = home.apiClient.dpToPx(home, 5);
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
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(home.apiClient.dpToPx(home, 30),
                            home.apiClient.dpToPx(home, 30));
                    // Only icons after the first in a row get a left gap, so each row starts flush
                    // with the container.
                    if (column > 0) {
                        params.leftMargin = home.apiClient.dpToPx(home, 5);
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
                    iconView.setOnClickListener(new ToastClickListener(home, buff));
                    row.addView(iconView);
                }
            }
        }
    }

    // Builds the transaction token panel from a pipe-separated server response ("check|..." or "get|...").
    static void showTokenResponse(Home home, String response) {
        // Split takes a regex, so the pipe must be escaped. Every reply needs parts[1]; "error",
        // "others", "success" and "failed" also read parts[2].
        String[] parts = response.split("\\|");
        LinearLayout layout = (LinearLayout) home.activity.findViewById(kinerja.kinerjapay.R.id.linLayQRCodeToken);
        // The panel is rebuilt from scratch on every reply. A reply with an unknown first field
        // leaves it empty.
        layout.removeAllViews();
        Button button;
        View.OnClickListener listener;
        if (parts[0].contentEquals("check")) {
            TextView view = new TextView(home.activity);
            // Each created view gets the next counter value, so ids stay distinct for the life of
            // this activity.
            view.setId(++home.viewIdCounter);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setGravity(4);
            // Unit 2 is sp, so the text scales with the user's font size setting.
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
            view.setTextColor(home.activity.getResources().getColor(kinerja.kinerjapay.R.color.black));
            // Known states are "on", "off", "activation", "error" and "others". Any other value
            // still adds this TextView, but with no text.
            if (parts[1].contentEquals("on")) {
                view.setText("Silakan klik tombol Generate untuk mendapatkan Token Transaksi Anda.");
            } else {
                String message;
                if (parts[1].contentEquals("off")) {
                    message = "Silakan lakukan aktivasi fitur Security terlebih dahulu.";
                    view.setText(message);
                } else if (parts[1].contentEquals("activation")) {
                    message = "Silakan masukkan Token Aktivasi:";
                    view.setText(message);
                } else if (parts[1].contentEquals("error")) {
                    message = parts[2];
                    view.setText(message);
                } else if (parts[1].contentEquals("others")) {
                    message = parts[2];
                    view.setText(message);
                }
            }
            layout.addView(view);
            // "off" only offers the activation button. The check further down returns before a
            // GENERATE or ACTIVATE button is added.
            if (parts[1].contentEquals("off")) {
                Button button1 = new Button(home.activity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = home.apiClient.dpToPx(home.activity, 10);
                button1.setLayoutParams(params);
                button1.setPadding(home.apiClient.dpToPx(home.activity, 10), home.apiClient.dpToPx(home.activity, 5), home.apiClient.dpToPx(home.activity, 10),
                        home.apiClient.dpToPx(home.activity, 5));
                button1.setBackgroundResource(kinerja.kinerjapay.R.drawable.button_green_round_corner);
                button1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                button1.setTypeface(Typeface.DEFAULT_BOLD);
                button1.setTextColor(home.activity.getResources().getColor(kinerja.kinerjapay.R.color.white));
                button1.setText("Aktifkan Token");
                button1.setOnClickListener(new EnableTokenClickListener(home));
                layout.addView(button1);
            }
            if (parts[1].contentEquals("activation")) {
                EditText text = new EditText(home.activity);
                text.setId(++home.viewIdCounter);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(home.apiClient.dpToPx(home.activity, 120), ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = home.apiClient.dpToPx(home.activity, 10);
                text.setLayoutParams(params);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                // This is opaque black as an ARGB int (0xFF000000).
                text.setTextColor(Color.BLACK);
                text.setHint("Masukkan Token");
                // Input type 2 is the numeric class, so a number keyboard is shown.
                text.setInputType(InputType.TYPE_CLASS_NUMBER);
                layout.addView(text);
                // The "get|failed" branch later resets and focuses this field, so that reply
                // expects an earlier "check|activation" panel.
                home.tokenInput = text;
            }
            // Only "on" and "activation" get the action button below. "off", "error", "others" and
            // unknown states stop here.
            if (!parts[1].contentEquals("on") && !parts[1].contentEquals("activation")) {
                return;
            }
            button = new Button(home.activity);
            button.setId(++home.viewIdCounter);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = home.apiClient.dpToPx(home.activity, 10);
            button.setLayoutParams(params);
            button.setPadding(home.apiClient.dpToPx(home.activity, 10), home.apiClient.dpToPx(home.activity, 5), home.apiClient.dpToPx(home.activity, 10),
                    home.apiClient.dpToPx(home.activity, 5));
            button.setBackgroundResource(kinerja.kinerjapay.R.drawable.bg_submit_round_sky_blue);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
            button.setTypeface(Typeface.DEFAULT_BOLD);
            button.setTextColor(home.activity.getResources().getColor(kinerja.kinerjapay.R.color.white));
            if (parts[1].contentEquals("activation")) {
                button.setText("ACTIVATE");
                listener = new QrTokenClickListener(home);
                button.setOnClickListener(listener);
            } else if (parts[1].contentEquals("on")) {
                button.setText("GENERATE");
                listener = new RefreshQrClickListener(home);
                button.setOnClickListener(listener);
            }
        } else {
            // After removeAllViews, any first field other than "check" or "get" leaves the panel
            // blank.
            if (!parts[0].contentEquals("get")) {
                return;
            }
            // Both this branch and the token "0" branch build a GENERATE button but only pick its
            // listener. The listener is attached and the button added after the if/else.
            if (parts[1].contentEquals("success")) {
                home.apiClient.showAlertDialog(home.activity, "Informasi", parts[2]);
                TextView view = new TextView(home.activity);
                view.setId(++home.viewIdCounter);
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
                view.setTextColor(home.activity.getResources().getColor(kinerja.kinerjapay.R.color.black));
                view.setText("Silakan klik tombol Generate untuk mendapatkan Token Transaksi Anda.");
                layout.addView(view);
                button = new Button(home.activity);
                button.setId(++home.viewIdCounter);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = home.apiClient.dpToPx(home.activity, 10);
                button.setLayoutParams(params);
                button.setPadding(home.apiClient.dpToPx(home.activity, 10), home.apiClient.dpToPx(home.activity, 5), home.apiClient.dpToPx(home.activity, 10),
                        home.apiClient.dpToPx(home.activity, 5));
                button.setBackgroundResource(kinerja.kinerjapay.R.drawable.bg_submit_round_sky_blue);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                button.setTypeface(Typeface.DEFAULT_BOLD);
                button.setTextColor(home.activity.getResources().getColor(kinerja.kinerjapay.R.color.white));
                button.setText("GENERATE");
                listener = new RefreshQrClickListener(home);
            } else {
                // "blocked" logs the user out instead of showing the message. Other failures keep
                // the panel and clear the entry for another try.
                if (parts[1].contentEquals("failed")) {
                    if (parts[2].contentEquals("blocked")) {
                        home.logout(null);
                        return;
                    }
                    home.apiClient.showAlertDialog(home.activity, "Informasi", parts[2]);
                    showTokenResponse(home, "check|activation");
                    home.tokenInput.setHint("Masukkan Token");
                    home.tokenInput.requestFocus();
                    return;
                }
                // Only "token" continues. Other second fields return with the panel already
                // emptied.
                if (!parts[1].contentEquals("token")) {
                    return;
                }
                // In a token reply, parts[2] is a flag. "1" shows the token, "0" shows parts[3] as
                // a message with a retry button, and any other value leaves the panel blank.
                if (!parts[2].contentEquals("0")) {
                    if (parts[2].contentEquals("1")) {
                        // This branch needs parts[3] as the token and parts[4] as the lifetime in
                        // seconds. For example, 300 becomes a 300000 ms countdown ticking every
                        // 1000 ms. parts[4] must parse as an integer, and the seconds-to-ms
                        // product is int arithmetic, so it only fits below 2147484 seconds.
                        TextView view = new TextView(home.activity);
                        LinearLayout.LayoutParams params = StringUtils.params(view, ++home.viewIdCounter, -2, -2);
                        params.topMargin = home.apiClient.dpToPx(home.activity, 20);
                        view.setLayoutParams(params);
                        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
                        view.setTextColor(home.activity.getResources().getColor(kinerja.kinerjapay.R.color.black));
                        view.setTypeface(Typeface.DEFAULT_BOLD);
                        view.setText("TOKEN TRANSAKSI");
                        layout.addView(view);
                        TextView view1 = new TextView(home.activity);
                        LinearLayout.LayoutParams params1 = StringUtils.params(view1, ++home.viewIdCounter, -2, -2);
                        params1.topMargin = home.apiClient.dpToPx(home.activity, 10);
                        view1.setLayoutParams(params1);
                        view1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 48.0F);
                        view1.setTextColor(home.activity.getResources().getColor(kinerja.kinerjapay.R.color.black));
                        view1.setTypeface(Typeface.DEFAULT_BOLD);
                        view1.setText(parts[3]);
                        layout.addView(view1);
                        TextView view2 = new TextView(home.activity);
                        view2.setId(++home.viewIdCounter);
                        view2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        view2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0F);
                        view2.setTypeface(Typeface.DEFAULT_BOLD);
                        view2.setTextColor(home.activity.getResources().getColor(kinerja.kinerjapay.R.color.red));
                        // This is placeholder text until the timer's first tick. The view is kept
                        // in countdownText so later updates can reach it.
                        view2.setText("00J:00M:00D");
                        layout.addView(view2);
                        home.countdownText = view2;
                        Button button1 = new Button(home.activity);
                        button1.setId(++home.viewIdCounter);
                        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params2.topMargin = home.apiClient.dpToPx(home.activity, 20);
                        button1.setLayoutParams(params2);
                        button1.setPadding(home.apiClient.dpToPx(home.activity, 10), home.apiClient.dpToPx(home.activity, 5), home.apiClient.dpToPx(home.activity, 10),
                                home.apiClient.dpToPx(home.activity, 5));
                        button1.setBackgroundResource(kinerja.kinerjapay.R.drawable.bg_submit_round_sky_blue);
                        button1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                        button1.setTypeface(Typeface.DEFAULT_BOLD);
                        button1.setTextColor(home.activity.getResources().getColor(kinerja.kinerjapay.R.color.white));
                        button1.setText("Copy Token");
                        // The token string is bound to the copy listener here, so copying uses
                        // this reply's token even if the panel is later rebuilt.
                        String token = parts[3];
                        button1.setOnClickListener(new CopyTokenListener(home, token));
                        layout.addView(button1);
                        Button button2 = new Button(home.activity);
                        button2.setId(++home.viewIdCounter);
                        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params3.topMargin = home.apiClient.dpToPx(home.activity, 20);
                        button2.setLayoutParams(params3);
                        button2.setPadding(home.apiClient.dpToPx(home.activity, 10), home.apiClient.dpToPx(home.activity, 5), home.apiClient.dpToPx(home.activity, 10),
                                home.apiClient.dpToPx(home.activity, 5));
                        button2.setBackgroundResource(kinerja.kinerjapay.R.drawable.bg_submit_round_sky_blue);
                        button2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                        button2.setTypeface(Typeface.DEFAULT_BOLD);
                        button2.setTextColor(home.activity.getResources().getColor(kinerja.kinerjapay.R.color.white));
                        button2.setText("REFRESH");
                        // The refresh listener gets the panel itself so it can act on these views.
                        button2.setOnClickListener(new RefreshLayoutListener(home, layout));
                        layout.addView(button2);
                        // parts[4] holds the token lifetime in seconds
                        new TokenCountdownTimer(home, Integer.valueOf(parts[4]).intValue() * 1000, 1000L).start();
                    }
                    // This path returns without reaching the shared addView below, because its
                    // buttons were already added.
                    return;
                }
                home.apiClient.showAlertDialog(home.activity, "Informasi", parts[3]);
                TextView view = new TextView(home.activity);
                view.setId(++home.viewIdCounter);
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                view.setTextColor(home.activity.getResources().getColor(kinerja.kinerjapay.R.color.black));
                view.setText("Silakan klik tombol Generate untuk mendapatkan Token Transaksi Anda.");
                layout.addView(view);
                button = new Button(home.activity);
                button.setId(++home.viewIdCounter);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = home.apiClient.dpToPx(home.activity, 10);
                button.setLayoutParams(params);
                button.setPadding(home.apiClient.dpToPx(home.activity, 10), home.apiClient.dpToPx(home.activity, 5), home.apiClient.dpToPx(home.activity, 10),
                        home.apiClient.dpToPx(home.activity, 5));
                button.setBackgroundResource(kinerja.kinerjapay.R.drawable.bg_submit_round_sky_blue);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                button.setTypeface(Typeface.DEFAULT_BOLD);
                button.setTextColor(home.activity.getResources().getColor(kinerja.kinerjapay.R.color.white));
                button.setText("GENERATE");
                listener = new QrTokenRefreshListener(home);
            }
            // One assignment serves both the "success" and the token "0" branches.
            button.setOnClickListener(listener);
        }
        // This is reached by "check" with "on" or "activation", by "get|success", and by the token
        // "0" case.
        layout.addView(button);
    }

    // Splits a "1|label|value|label|value..." response into the labels and values lists.
    static void parseListResponse(Home home, String response) {
        String[] parts = response.split("\\|");
        // Only status "1" is parsed. Any other status leaves both lists untouched.
        if (parts[0].contentEquals("1")) {
            // Odd indexes are labels and even indexes are values. For example, "1|A|x|B|y" appends
            // labels [A, B] and values [x, y]. Entries are appended, not replaced. Because split
            // drops trailing empty strings, "1|A|" adds label A with no value.
            for (int index = 1; index < parts.length; index++) {
                int parity = index % 2;
                ArrayList target;
                String entry;
                if (parity == 0) {
                    target = home.titleDetails;
                    entry = parts[index];
                } else {
                    if (parity != 1) {
                        continue;
                    }
                    target = home.titleItems;
                    entry = parts[index];
                }
                target.add(entry);
            }
        }
    }

    // Shows a success or failure dialog with the last entry of the JSON "message" array.
    static void showResultDialog(Home home, String response) {
        try {
            String message = "";
            JSONObject object = new JSONObject(response);
            AlertDialog.Builder builder;
            DialogInterface.OnClickListener listener;
            // Only result "1" counts as success. Any other value, "0" included, takes the failure
            // path.
            if (object.getString("result").contentEquals("1")) {
                JSONArray jsonArray = object.getJSONArray("message");
                // Only the last array element is kept. An empty array leaves the message as "".
                for (int index = 0; index < jsonArray.length(); index++) {
                    message = jsonArray.getString(index);
                }
                // The message is rendered as HTML, so markup in it is interpreted rather than
                // shown literally.
                builder = new AlertDialog.Builder(home.activity).setTitle("Berhasil").setMessage(Html.fromHtml(message));
                listener = new PinResetClickListener(home);
            } else {
                JSONArray jsonArray = object.getJSONArray("message");
                for (int index = 0; index < jsonArray.length(); index++) {
                    message = jsonArray.getString(index);
                }
                builder = new AlertDialog.Builder(home.activity).setTitle("Gagal").setMessage(Html.fromHtml(message));
                listener = new NoOpDialogListener();
            }
            // The dialog is not cancelable, so it can only be closed with OK, which always runs
            // the chosen listener.
            builder.setPositiveButton(android.R.string.ok, listener).setCancelable(false).show();
        } catch (Exception exception) {
            // Bad JSON or a missing "result" or "message" key ends here and no dialog is shown.
            Log.d("debug-error", exception.getMessage());
        }
    }

    // Returns the SHA-1 digest of the UTF-8 text as lowercase hex.
    public static String sha1Hex(String text) {
        byte[] bytes;
        try {
            MessageDigest instance = MessageDigest.getInstance("SHA-1");
            instance.reset();
            // SHA-1 gives 20 bytes, so the result is always 40 hex characters.
            bytes = instance.digest(text.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException exception) {
            exception.printStackTrace();
            bytes = null;
        } catch (UnsupportedEncodingException exception) {
            exception.printStackTrace();
            bytes = null;
        }
        StringBuffer buffer = new StringBuffer();
        int index = 0;
        // Each byte becomes two characters, high nibble first. For example, byte 0xAB gives
        // nibbles 10 and 11, which become "ab".
        while (index < bytes.length) {
            // high nibble first, then low nibble
            int nibble = bytes[index] >>> 4 & 0xf;
            int half = 0;
            while (true) {
                // 48 is '0' and 97 is 'a', so nibble 10 becomes 'a' and nibble 15 becomes 'f'.
                if (nibble >= 0 && nibble <= 9) {
                    nibble += 48;
                } else {
                    nibble -= 10;
                    nibble += 97;
                }
                buffer.append((char) nibble);
                nibble = bytes[index] & 0xf;
                int nextHalf = half + 1;
                // half counts nibbles written for this byte. After the second one the loop moves
                // on to the next byte.
                if (half >= 1) {
                    index++;
                    break;
                }
                half = nextHalf;
            }
        }
        return buffer.toString();
    }

    /**
     * Reconfigures the shared form for the feature named in home.feature by comparing it with
     * string resources. home.feature must not be null, because contentEquals would throw. If no
     * resource matches, nothing changes. Each branch hides the fields it does not use, because the
     * widgets stay on screen from whichever feature was shown before.
     */
    static void configureFeatureForm(Home home) {
        EditText addMsg;
        TextView txtKota;
        // Pemilihan Fitur
        if (home.feature.contentEquals(home.getString(R.string.fitur_pay_electric))) {
            home.findViewById(R.id.actPayEcashRGPelangan).setVisibility(View.GONE); //Hide Golongan Pelanggan

            // Clear the selection and index before resetEcashForm runs, so the reset sees the new
            // feature's state.
            home.selectedIndex = -1;
            home.featureIndex = 2;
            home.productCode = "1449216010001"; // PLN Product Code
            home.resetEcashForm();

            // Form
            home.autoCompleteType = "pln";
            home.setupAutoComplete(home.autoCompleteType);

            final EditText txtNohp = (EditText) home.findViewById(R.id.actPayEcashTxtNo);

            Drawable idMember = home.activity.getResources().getDrawable(R.drawable.icon_form_pln);
            txtNohp.setCompoundDrawablesWithIntrinsicBounds(idMember, null, null, null);
            txtNohp.setHint("Masukkan Nomor/ID Pelanggan");
            txtNohp.setInputType(InputType.TYPE_CLASS_NUMBER);

            TextView txtNominalMeter = (TextView) home.findViewById(R.id.actPayEcashType);
            txtNominalMeter.setText("Pilih Nominal Token");
            // No token nominal is chosen yet (inquiryBilling reads it).
            home.nominal = "";
            home.findViewById(R.id.actPayEcashTxtNama).setVisibility(View.GONE);

            addMsg = (EditText) home.findViewById(R.id.actPayEcashTxtAddMsg);
            home.findViewById(R.id.actPayEcashTxtJumlah).setVisibility(View.GONE);
            addMsg.setVisibility(View.GONE);
            home.findViewById(R.id.actPayEcashRGTagihan).setVisibility(View.VISIBLE);
            home.findViewById(R.id.actPayEcashTxtnohp).setVisibility(View.GONE);
            home.findViewById(R.id.actPayEcashTxtJumlahBulan).setVisibility(View.GONE);
            home.findViewById(R.id.actPayEcashTxtKota).setVisibility(View.GONE);

            TextView txtInfo = (TextView) home.findViewById(R.id.actPayEcashLblInfo);
            txtInfo.setText(R.string.txt_electric_info);

            RadioGroup rgTagihan = (RadioGroup) home.findViewById(R.id.actPayEcashRGTagihan);
            // check() only marks the button. plnRadio is then called with that same button so its
            // handling runs for the preselected choice without a tap.
            rgTagihan.check(R.id.actPayEcashRGTagihanPasca); // Default pilihan Pascabayar
            home.plnRadio(home.findViewById(R.id.actPayEcashRGTagihanPasca));

            // Bill Reference
            home.billReference = "";
        }
        // PDAM
        else if (home.feature.contentEquals(home.getString(R.string.fitur_pay_water))) {

            home.selectedIndex = -1;
            home.featureIndex = 1;
            home.productCode = "1449216010004"; // PDAM Product Code


            home.resetEcashForm();

            // Bill type
            home.autoCompleteType = "pdam";
            home.setupAutoComplete(home.autoCompleteType);

            home.findViewById(R.id.actPayEcashRGTagihan).setVisibility(View.GONE);
            home.findViewById(R.id.actPayEcashTxtNama).setVisibility(View.GONE);
            home.findViewById(R.id.actPayEcashTxtJumlah).setVisibility(View.GONE);

            addMsg = (EditText) home.findViewById(R.id.actPayEcashTxtAddMsg);
            addMsg.setVisibility(View.GONE);

            txtKota = (TextView) home.findViewById(R.id.actPayEcashTxtKota);
            txtKota.setVisibility(View.VISIBLE);
            txtKota.setText("");

            home.findViewById(R.id.actPayEcashTxtnohp).setVisibility(View.GONE);
            home.findViewById(R.id.actPayEcashTxtJumlahBulan).setVisibility(View.GONE);

            final EditText txtName = (EditText) home.findViewById(R.id.actPayEcashTxtNama);
            txtName.setFocusable(true);
            txtName.setFocusableInTouchMode(true);
            txtName.setClickable(true);
            txtName.setTextIsSelectable(true);
            txtName.setHint("Masukkan Nama Rekening Air");

            final EditText txtNohp = (EditText) home.findViewById(R.id.actPayEcashTxtNo);

            Drawable idMember = home.activity.getResources().getDrawable(R.drawable.icon_id_pdam);
            txtNohp.setCompoundDrawablesWithIntrinsicBounds(idMember, null, null, null);
            txtNohp.setHint("Masukkan Nomor/ID Pelanggan");
            txtNohp.setInputType(InputType.TYPE_CLASS_NUMBER);

            EditText txtJumlah = (EditText) home.findViewById(R.id.actPayEcashTxtJumlah);
            txtJumlah.setHint("Nominal Pembayaran");
            txtJumlah.setInputType(InputType.TYPE_CLASS_NUMBER);
            EditText txtAddMsg2 = (EditText) home.findViewById(R.id.actPayEcashTxtAddMsg);
            txtAddMsg2.setHint("Keterangan Tambahan (Nama Cabang/Daerah)");

            TextView txtInfo = (TextView) home.findViewById(R.id.actPayEcashLblInfo);
            txtInfo.setText(R.string.txt_water_info);

            // "1" matches the first customer-class button, which is checked by default below.
            home.customerType = "1";

            RadioGroup rgTagihan = (RadioGroup) home.findViewById(R.id.actPayEcashRGPelangan);
            rgTagihan.setVisibility(View.VISIBLE);
            rgTagihan.check(R.id.actPayEcashRBPelangan1); // Default pilihan golongan pelanggan pertama
            // This runs the customer-class handler with the first customer-class
            // button.
            home.clickRadioPelangan(home.findViewById(R.id.actPayEcashRBPelangan1));
        }

        // BPJS
        else if (home.feature.contentEquals(home.getString(R.string.fitur_pay_bpjs))) {
            home.findViewById(R.id.actPayEcashRGPelangan).setVisibility(View.GONE); //Hide Golongan Pelanggan
            // As in the other branches, no card is chosen; featureIndex 0 is BPJS.
            home.selectedIndex = -1;
            home.featureIndex = 0;
            home.productCode = "1449216100002"; // BPJS Product Code
            final EditText Nva = (EditText) home.findViewById(R.id.actPayEcashTxtNo);
            Drawable number_va = home.activity.getResources().getDrawable(R.drawable.icon_form_bpjs);
            Nva.setCompoundDrawablesWithIntrinsicBounds(number_va, null, null, null);
            Nva.setHint("Nomor VA BPJS");
            Nva.setInputType(InputType.TYPE_CLASS_NUMBER);

            // In this branch the number field's icon, hint and input type are set before
            // resetEcashForm, not after.
            home.resetEcashForm();

            home.autoCompleteType = "bpjs";
            home.setupAutoComplete(home.autoCompleteType);

            home.findViewById(R.id.actPayEcashTxtKota).setVisibility(View.GONE);
            home.findViewById(R.id.actPayEcashTxtNama).setVisibility(View.GONE);
            home.findViewById(R.id.actPayEcashTxtJumlah).setVisibility(View.GONE);
            home.findViewById(R.id.actPayEcashTxtAddMsg).setVisibility(View.GONE);
            home.findViewById(R.id.actPayEcashRGTagihan).setVisibility(View.GONE);
            home.findViewById(R.id.actPayEcashTxtJumlahBulan).setVisibility(View.VISIBLE);

            home.findViewById(R.id.actPayEcashTxtnohp).setVisibility(View.VISIBLE);

            TextView txtInfo = (TextView) home.findViewById(R.id.actPayEcashLblInfo);
            txtInfo.setText(R.string.txt_bpjs_info);
        } else if (home.feature.contentEquals(home.getString(R.string.fitur_pay_telkom))) {
            // This detaches the watcher that the credit-card branch attaches to amountInput2, so
            // it stops reacting once the form switches to telephone. Removing a watcher that is
            // not attached has no effect.
            home.amountInput2.removeTextChangedListener(home.textWatcher);
            home.findViewById(R.id.actPayEcashRGPelangan).setVisibility(View.GONE); //Hide Golongan Pelanggan

            home.selectedIndex = -1;
            // This uses the same code (3) as the multifinance branch.
            home.featureIndex = 3;
            home.productCode = "1449216010002"; // Telkom Product Code
            home.resetEcashForm();

            home.autoCompleteType = "telkom";
            home.setupAutoComplete(home.autoCompleteType);


            final EditText TelNo = (EditText) home.findViewById(R.id.actPayEcashTxtNo);
            Drawable number_va = home.activity.getResources().getDrawable(R.drawable.icon_form_telkom);
            TelNo.setCompoundDrawablesWithIntrinsicBounds(number_va, null, null, null);
            TelNo.setHint("Nomor Telepon / Speedy / Indihome");
            // Phone input type is used so the area-code dash can be typed, as in the info text's
            // 021-12345678 example.
            TelNo.setInputType(InputType.TYPE_CLASS_PHONE);

            home.findViewById(R.id.actPayEcashTxtNama).setVisibility(View.GONE);
            home.findViewById(R.id.actPayEcashTxtJumlah).setVisibility(View.GONE);
            home.findViewById(R.id.actPayEcashTxtAddMsg).setVisibility(View.GONE);
            home.findViewById(R.id.actPayEcashRGTagihan).setVisibility(View.GONE);
            home.findViewById(R.id.actPayEcashTxtnohp).setVisibility(View.GONE);
            home.findViewById(R.id.actPayEcashTxtJumlahBulan).setVisibility(View.GONE);

            home.findViewById(R.id.actPayEcashTxtKota).setVisibility(View.GONE);

            TextView txtInfo = (TextView) home.findViewById(R.id.actPayEcashLblInfo);
            txtInfo.setText(Html.fromHtml("Khusus Nomor Telepon dengan format<br>&lt;Kode Area&gt;-&lt;Nomor Telepon&gt;<br>Misalnya: 021-12345678<br><br>Pembayaran Tagihan Telepon diproses langsung dan akan dikenakan Biaya Administrasi."));
        }

        // Credit Card
        else if (home.feature.contentEquals(home.getString(R.string.fitur_pay_cc))) {
            home.findViewById(R.id.actPayEcashRGPelangan).setVisibility(View.GONE); //Hide Golongan Pelanggan

            home.selectedIndex = -1;
            home.featureIndex = 4;
            home.productCode = "1449216010003"; // Credit Card Product Code
            home.resetEcashForm();

            home.autoCompleteType = "creditcard";
            home.setupAutoComplete(home.autoCompleteType);
            home.findViewById(R.id.actPayEcashType).setVisibility(View.VISIBLE);
            home.findViewById(R.id.actPayEcashTypeConfirm).setVisibility(View.VISIBLE);

            home.findViewById(R.id.actPayEcashTxtNama).setVisibility(View.VISIBLE);

            home.findViewById(R.id.actPayEcashTxtJumlah).setVisibility(View.VISIBLE);
            home.findViewById(R.id.actPayEcashTxtAddMsg).setVisibility(View.VISIBLE);

            home.findViewById(R.id.actPayEcashRGTagihan).setVisibility(View.GONE);
            home.findViewById(R.id.actPayEcashTxtJumlahBulan).setVisibility(View.GONE);

            home.findViewById(R.id.actPayEcashTxtnohp).setVisibility(View.GONE);
            home.findViewById(R.id.actPayEcashTxtKota).setVisibility(View.GONE);

            TextView txtJenis = (TextView) home.findViewById(R.id.actPayEcashType);
            Drawable Jenis = home.activity.getResources().getDrawable(R.drawable.icon_jenis_cc);
            txtJenis.setCompoundDrawablesWithIntrinsicBounds(Jenis, null, null, null);

            txtJenis.setText("Pilih Jenis Kartu Kredit");

            final EditText txtNomor = (EditText) home.findViewById(R.id.actPayEcashTxtNama);
            // The cardholder name is editable only when customerId or agentStatus equals "1".
            // Otherwise the field is locked and keeps the userName2 prefill. agentStatus must not
            // be null unless customerId is "1", because of short-circuit evaluation.
            if(home.customerId.equals("1") || home.agentStatus.equals("1")) {
                txtNomor.setFocusable(true);
                txtNomor.setFocusableInTouchMode(true);
                txtNomor.setClickable(true);
                txtNomor.setTextIsSelectable(true);
            } else {
                txtNomor.setFocusable(false);
                txtNomor.setFocusableInTouchMode(false);
                txtNomor.setClickable(false);
                txtNomor.setTextIsSelectable(false);
            }
            // The name is prefilled in both cases, so a locked field still shows userName2.
            txtNomor.setText(home.userName2);

            final EditText txtNCard = (EditText) home.findViewById(R.id.actPayEcashTxtNo);

            Drawable numberCard = home.activity.getResources().getDrawable(R.drawable.icon_no_cc);
            txtNCard.setCompoundDrawablesWithIntrinsicBounds(numberCard, null, null, null);
            txtNCard.setHint("Masukkan Nomor Kartu Kredit");
            txtNCard.setInputType(InputType.TYPE_CLASS_NUMBER);

            EditText txtJumlah = (EditText) home.findViewById(R.id.actPayEcashTxtJumlah);
            txtJumlah.setHint("Nominal Pembayaran");
            txtJumlah.setInputType(InputType.TYPE_CLASS_NUMBER);

            EditText txtAddMsg2 = (EditText) home.findViewById(R.id.actPayEcashTxtAddMsg);
            txtAddMsg2.setHint("Keterangan Tambahan (Nama Bank)");

            TextView txtInfo = (TextView) home.findViewById(R.id.actPayEcashLblInfo);
            txtInfo.setText(R.string.txt_cc_info);
            // This listener is removed again by resetEcashForm when another bill form is chosen.
            home.amountInput2.addTextChangedListener(home.textWatcher);

            // This is the same view as the amount field configured above. A new
            // CurrencyTextWatcher is attached each time this branch runs.
            home.amountField = (EditText) home.findViewById(R.id.actPayEcashTxtJumlah);
            home.amountField.addTextChangedListener(new CurrencyTextWatcher(home));
        }

        // Multifinance
        else if (home.feature.contentEquals(home.getString(R.string.fitur_pay_finance_colombia))
                || home.feature.contentEquals(home.getString(R.string.fitur_pay_finance_wom))
                || home.feature.contentEquals(home.getString(R.string.fitur_pay_finance_maf))
                || home.feature.contentEquals(home.getString(R.string.fitur_pay_finance_mcf))) {
            home.findViewById(R.id.actPayEcashRGPelangan).setVisibility(View.GONE); //Hide Golongan Pelanggan

            home.selectedIndex = -1;
            // This shares code 3 with telephone, so featureIndex alone cannot tell the two
            // features apart.
            home.featureIndex = 3;

            // This is cleared before the reset. The outer condition guarantees that exactly one
            // inner branch matches, so a concrete code and name are always set afterwards.
            home.productCode = "";
            home.resetEcashForm();

            String financeName = "";
            if (home.feature.contentEquals(home.getString(R.string.fitur_pay_finance_colombia))) {
                home.productCode = "1449216110003";
                financeName = "Columbia Finance";
            } else if (home.feature.contentEquals(home.getString(R.string.fitur_pay_finance_maf))) {
                home.productCode = "1449216110005";
                financeName = "Mega Auto Finance";
            } else if (home.feature.contentEquals(home.getString(R.string.fitur_pay_finance_mcf))) {
                home.productCode = "1449216110006";
                financeName = "Mega Central Finance";
            } else if (home.feature.contentEquals(home.getString(R.string.fitur_pay_finance_wom))) {
                home.productCode = "1449216110004";
                financeName = "WOM Finance";
            }

            // Bill type
            home.financeNameParam = financeName;
            home.autoCompleteType = "multifinance";
            home.setupAutoComplete(home.autoCompleteType);

            final EditText txtNohp = (EditText) home.findViewById(R.id.actPayEcashTxtNo);
            Drawable idMember = home.activity.getResources().getDrawable(R.drawable.icon_data_finance);
            txtNohp.setCompoundDrawablesWithIntrinsicBounds(idMember, null, null, null);
            txtNohp.setHint("Masukkan Nomor/ID Pelanggan");
            // Plain text input here, unlike the numeric number field in the other bill branches.
            txtNohp.setInputType(InputType.TYPE_CLASS_TEXT);

            home.findViewById(R.id.actPayEcashTxtNama).setVisibility(View.GONE);
            home.findViewById(R.id.actPayEcashTxtJumlah).setVisibility(View.GONE);
            home.findViewById(R.id.actPayEcashTxtAddMsg).setVisibility(View.GONE);
            home.findViewById(R.id.actPayEcashRGTagihan).setVisibility(View.GONE);
            home.findViewById(R.id.actPayEcashTxtnohp).setVisibility(View.GONE);
            home.findViewById(R.id.actPayEcashTxtJumlahBulan).setVisibility(View.GONE);

            home.findViewById(R.id.actPayEcashTxtKota).setVisibility(View.GONE);

            TextView txtInfo = (TextView) home.findViewById(R.id.actPayEcashLblInfo);
            txtInfo.setText("Pembayaran Tagihan " + financeName + " diproses langsung dan akan dikenakan Biaya Administrasi.");
        }

        // Donasi
        else if (home.feature.contentEquals(home.getString(R.string.fitur_pay_donation))) {
            final ViewFlipper v_flipper = (ViewFlipper) home.activity.findViewById(R.id.actVfInfoDonasi);
            // The info flipper starts again from its first page each time donation is selected.
            v_flipper.setDisplayedChild(0);

            EditText nameDonasi = (EditText) home.activity.findViewById(R.id.actPayNameCharity);
            nameDonasi.setText("");

            EditText type = (EditText) home.activity.findViewById(R.id.actPayTipeDonasi);
            type.setText("");

            EditText InfoDonasi = (EditText) home.activity.findViewById(R.id.actPayDonasiAddMsg);
            InfoDonasi.setText("");

            EditText jmlDonasi = (EditText) home.findViewById(R.id.actPayJumlahDonasi);
            jmlDonasi.setText("");
            jmlDonasi.clearFocus();

            // A new watcher is added on every selection of donation.
            jmlDonasi.addTextChangedListener(new RupiahTextWatcher(home, jmlDonasi));
        }

        // Education
        else if (home.feature.contentEquals(home.getString(R.string.fitur_pay_edukasi))) {
            home.initEducationForm();
        }
        // inquiryBilling and confirmPayment read the form kind (4 = credit card) as paymentType.
        home.paymentType = home.featureIndex;

    }

    /**
     * Clears the transfer fields and restores express transfer as the default. remittanceMode 1
     * hides the transfer-option, bank-city and branch fields. Any other value is normalised to 2
     * and shows them.
     */
    static void resetRemittanceForm(Home home) {
        ((EditText) home.activity.findViewById(R.id.actHomeRemittanceFormNoRek)).setText("");
        ((EditText) home.activity.findViewById(R.id.actHomeRemittanceFormJumlahTransfer)).setText("");
        ((EditText) home.activity.findViewById(R.id.actHomeRemittanceFormNoHp)).setText("");
        ((EditText) home.activity.findViewById(R.id.actHomeRemittanceFormKotaBank)).setText("");
        ((EditText) home.activity.findViewById(R.id.actHomeRemittanceFormCabangBank)).setText("");

        // Keep expressMode in step with the radio button that is checked on the next line.
        home.expressMode = 1;
        ((RadioGroup) home.activity.findViewById(R.id.actHomeRemittanceFormPilihanTransfer)).check(R.id.actHomeRemittanceFormPilihanTransferExpress);

        // Run the option handler for the default button, since check() alone does not call it.
        home.remittancePilihanTransferRadio(home.findViewById(R.id.actHomeRemittanceFormPilihanTransferExpress));

        if(home.remittanceMode == 1) {
            home.activity.findViewById(R.id.actHomeRemittanceFormPilihanTransfer).setVisibility(View.GONE);
            home.activity.findViewById(R.id.actHomeRemittanceFormCabangBank).setVisibility(View.GONE);
            home.activity.findViewById(R.id.actHomeRemittanceFormCabangBank).setVisibility(View.GONE);
            home.activity.findViewById(R.id.actHomeRemittanceFormKotaBank).setVisibility(View.GONE);
            home.activity.findViewById(R.id.actHomeRemittanceFormPilihanTransfer).setVisibility(View.GONE);
        }
        else {
            // Any mode other than 1, including 0 before it is first set, becomes 2.
            home.remittanceMode = 2;
            home.activity.findViewById(R.id.actHomeRemittanceFormPilihanTransfer).setVisibility(View.VISIBLE);
            home.activity.findViewById(R.id.actHomeRemittanceFormCabangBank).setVisibility(View.VISIBLE);
            home.activity.findViewById(R.id.actHomeRemittanceFormCabangBank).setVisibility(View.VISIBLE);
            home.activity.findViewById(R.id.actHomeRemittanceFormKotaBank).setVisibility(View.VISIBLE);
            home.activity.findViewById(R.id.actHomeRemittanceFormPilihanTransfer).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows a modal loading dialog and keeps it in loadingDialog so it can be dismissed later. The
     * back button cannot close it, so every path that calls this must dismiss it. Each call
     * creates a new dialog and replaces the stored reference.
     */
    static void showProgressDialog(Home home, String message) {
        home.loadingDialog = new ProgressDialog(home.activity);
        home.loadingDialog.setMessage(message);
        home.loadingDialog.setCancelable(false);
        home.loadingDialog.show();
    }

	/**
	 * Grid setup runs even without network, so each call swaps in fresh empty title lists and a
	 * new adapter.
	 */
	static void loadUserProfile(Home hm)
	{
		hm.profileFlipper.setDisplayedChild(0);

		if( hm.apiClient.isNetworkAvailable(hm.activity) ) {
			// A new load starts only when none exists or the last one finished, so repeated calls
			// never run two at once.
			if (hm.titleTask == null || hm.titleTask.getStatus() == AsyncTask.Status.FINISHED) {
				hm.titleTask = (UserTitleTask) new UserTitleTask( hm, null ).execute("mobile", "user/user-title.php");
			}
		}
		hm.titleItems = new ArrayList<>();
		hm.titleDetails = new ArrayList<>();
		hm.titleRecyclerView = hm.activity.findViewById(R.id.rv_tabel_gelar_user);
		hm.titleRecyclerView.setHasFixedSize(true);
		hm.titleRecyclerView.setLayoutManager(hm.titleLayoutManager = new LinearLayoutManager(hm.activity));
		hm.titleRecyclerView.setAdapter(hm.titleAdapter = new TitleAdapter(hm.titleItems, hm.titleDetails, hm.activity));
		hm.titleRecyclerView.addOnItemTouchListener(new kinerja.kinerjapay.RecyclerTouchListener(hm));

		if(hm.profileTask == null || hm.profileTask.getStatus() == AsyncTask.Status.FINISHED)
		{
			hm.findViewById(R.id.actPlayUserStatLoading).setVisibility(View.VISIBLE);
			hm.profileTask = (UserStatTask) new UserStatTask( hm, null ).execute("mobile", "user/user-profile.php", hm.apiClient.getLocalIpAddress());
		}
	}

	/**
	 * Expects "1|total|group#id^name^price^discount^code#...|group#...". Every item needs at least
	 * five '^' fields, or indexing throws. Example:
	 * "1|2|Pulsa#10^Ten^10000^0^A#11^Eleven^20000^5^B" gives groupNames ["Pulsa"] and itemIds[0]
	 * ["10","11"]. A status other than "1" or "0" leaves the arrays untouched.
	 */
	static void parseItemList(Home hm, String s)
	{
		int i,j,k;
		String col[], rows[];
		String[] temp = s.split("\\|");

		if( temp[0].contentEquals("1") )
		{
			hm.itemTotal = Integer.valueOf(temp[1]);
			// Minus 2 because fields 0 and 1 are the status and the total, not groups.
			hm.groupNames = new String[ temp.length - 2 ];
			hm.itemNames2 = new String[ temp.length - 2 ][];
			hm.itemLabels = new String[ temp.length - 2 ][];
			hm.itemIds = new String[ temp.length - 2 ][];
			hm.itemPrices = new String[ temp.length - 2 ][];
			hm.itemDiscounts = new String[ temp.length - 2 ][];
			hm.itemCodes = new String[ temp.length - 2 ][];
			// Groups start at index 2: group name, then '#'-separated items with '^'-separated fields
			for( i = 2; i < temp.length; i++ )
			{
				rows = temp[i].split("\\#");

				// Minus 1 because rows[0] is the group name.
				hm.itemNames2[i-2] = new String[ rows.length - 1 ];
				hm.itemLabels[i-2] = new String[ rows.length - 1 ];
				hm.itemIds[i-2] = new String[ rows.length - 1 ];
				hm.itemPrices[i-2] = new String[ rows.length - 1 ];
				hm.itemDiscounts[i-2] = new String[ rows.length - 1 ];
				hm.itemCodes[i-2] = new String[ rows.length - 1 ];

				hm.groupNames[i-2] = rows[0];
				for( j=1; j < rows.length; j++ ) {
					col = rows[j].split("\\^");
					for( k = 0; k < col.length; k++ ) {
						hm.itemNames2[i - 2][j - 1] = col[1];
						// Example: "Pulsa Ten (Harga Normal IDR 10000)".
						hm.itemLabels[i - 2][j - 1] = rows[0] + " " + col[1] + " (Harga Normal IDR " + col[2] + ")";
						hm.itemIds[i - 2][j - 1] = col[0];
						hm.itemPrices[i - 2][j - 1] = col[2];
						hm.itemDiscounts[i - 2][j - 1] = col[3];
						hm.itemCodes[i - 2][j - 1] = col[4];
					}
				}
			}
		}
		else if( temp[0].contentEquals("0"))
		{
			AlertDialog.Builder alertDialog = new AlertDialog.Builder( hm )
					.setTitle("Kegagalan")
					.setMessage( Html.fromHtml( temp[1] + "<br><br>Mencoba kembali?" ) )
					.setPositiveButton(R.string.iya, new DialogPositiveListener( hm ))
					.setNegativeButton(R.string.Tidak, new NoOpDialogListener());

			alertDialog.show();
		}
	}

	/**
	 * Any exception is swallowed, e.g. before itemDialog exists, so the label just stays
	 * unchanged.
	 */
	static void setDialogQty(Home hm, String s)
	{
		try {
			TextView d = (TextView) hm.itemDialog.findViewById(R.id.actPlayDialogItemQty);
			d.setText(hm.getString(R.string.play_item_mall_qty) + " " + s);
		}
		catch (Exception e){}
	}

	/**
	 * The offset resets to 0 so the first request starts from the top. The new adapter wraps the
	 * existing refundItems list.
	 */
	static void loadRefundHistory(Home hm)
	{
		hm.historyIndex = 0;
		RecyclerView rv = hm.findViewById(R.id.rv_history_refund);
		rv.setHasFixedSize(true);
		rv.setLayoutManager(hm.dLayoutManager = new LinearLayoutManager( hm.activity ));
		rv.setAdapter(hm.refundAdapter = new RefundAdapter(hm.refundItems, rv ));
		hm.refundAdapter.setLoadMoreListener( new HistoryDataListener(hm) );
		hm.findViewById(R.id.loading_history).setVisibility(View.VISIBLE);
		if(hm.refundHistoryTask == null || hm.refundHistoryTask.getStatus() == AsyncTask.Status.FINISHED){
			Log.v("history", "first load");
			hm.refundHistoryTask = (RefundHistoryTask) new RefundHistoryTask( hm, null ).execute("web", "components/transaction/refund-history.php?m=1", "");
		}
	}

	/**
	 * The top-up twin of loadRefundHistory: the offset resets to 0 and the new adapter wraps the
	 * existing itemList. The list is vf_history's child 3, which has no id, so it is taken by
	 * position.
	 */
	static void loadTopupHistory(Home hm)
	{
		hm.topupHistoryOffset = 0;
		hm.topupHistoryFlipper = hm.findViewById(R.id.vf_history);
		RecyclerView rv = (RecyclerView) hm.topupHistoryFlipper.getChildAt(3);
		rv.setHasFixedSize(true);
		rv.setLayoutManager(hm.historyLayoutManager = new LinearLayoutManager( hm.activity ));
		rv.setAdapter(hm.drawerAdapter = new TopupAdapter(hm.itemList, rv ));
		hm.drawerAdapter.setLoadMoreListener( new HistoryScrollCallback(hm) );
		hm.findViewById(R.id.loading_history).setVisibility(View.VISIBLE);
		if(hm.topupHistoryTask == null || hm.topupHistoryTask.getStatus() == AsyncTask.Status.FINISHED){
			Log.v("history", "first load");
			hm.topupHistoryTask = (TopupHistoryTask) new TopupHistoryTask( hm, null ).execute("web", "components/topup/topup-history2.php?m=1", "");
		}
	}
	/**
	 * The reply must have a message in field 1. The briefcase reloads so the bought item shows up.
	 */
	static void onItemBought(Home hm, String s)
	{
		String temp[] = s.split("\\|");
		hm.itemDialog.findViewById(R.id.actPlayDialogLoading).setVisibility(View.GONE);
		hm.itemDialog.dismiss();
		hm.apiClient.showAlertDialog( hm.activity, "", "" + Html.fromHtml(temp[1]) );
		new BriefcaseTask( hm, null ).execute("mobile", "item/user-briefcase.php");
	}

	/**
	 * Opens the buy dialog for the item whose code is the tapped button's tag, with its name and
	 * buy price from dt_item. The dialog layout holds only the owned-quantity label and the
	 * loader, so the quantity field, the total and the two buttons are added here. The owned
	 * quantity is then fetched into the label by setDialogQty.
	 */
	static void showItemMallDialog(Home hm, View target)
	{
		hm.mallItemCode = target.getTag().toString();
		DatabaseHelper d = new DatabaseHelper(hm);
		Cursor c = d.getWritableDatabase("DATABASE_PASSPHRASE").rawQuery("SELECT item_name, item_buy_price FROM dt_item WHERE item_code = ?", new String[]{hm.mallItemCode});
		if (c.moveToFirst()) {
			hm.lastVoucherCode = c.getString(0);
			hm.itemBuyPrice = c.getInt(1);
		}
		c.close();
		d.close();
		hm.balanceText = "0";

		hm.itemDialog = new Dialog(hm);
		hm.itemDialog.setContentView(R.layout.dialog_item_mall);
		LinearLayout layout = (LinearLayout) hm.itemDialog.findViewById(R.id.actPlayDialogItemQty).getParent();
		TextView name = new TextView(hm);
		name.setText(Html.fromHtml("<b>" + hm.lastVoucherCode + "</b>"));
		layout.addView(name, 0);
		EditText qty = new EditText(hm);
		qty.setInputType(InputType.TYPE_CLASS_NUMBER);
		qty.setHint("Jumlah");
		layout.addView(qty);
		TextView total = new TextView(hm);
		total.setText(hm.getString(R.string.play_item_mall_total) + " 0");
		layout.addView(total);
		qty.addTextChangedListener(new MallTotalWatcher(hm, total));
		Button buy = new Button(hm);
		buy.setText(R.string.strBuy);
		buy.setOnClickListener(new PurchaseConfirmClickListener(hm));
		layout.addView(buy);
		Button close = new Button(hm);
		close.setText("Tutup");
		close.setOnClickListener(new ItemDialogCloseListener(hm));
		layout.addView(close);
		hm.itemDialog.show();

		new ItemQuantityTask( hm, null ).execute(new String[]{"mobile", "item/item-qty.php", "item-code=" + hm.mallItemCode});
	}

	/**
	 * Buys balanceText units of the item open in the mall dialog. The reply goes to onItemBought.
	 */
	static void buyMallItem(Home hm)
	{
		hm.itemDialog.findViewById(R.id.actPlayDialogLoading).setVisibility(View.VISIBLE);
		new ItemBuyTask( hm, null ).execute(new String[]{"mobile", "item/item-buy.php", "item-code=" + hm.mallItemCode, "qty=" + hm.balanceText});
	}
	/**
	 * An empty reply does nothing. "0|message" shows only the message. Otherwise the reply is
	 * "used|capacity|slot|slot..." with slots as "id#image#text", laid out as capacity cells, four
	 * per row. Example: capacity 10 gives rows of 4, 4 and 2.
	 */
	static void buildBriefcase(Home hm, String s)
	{
		if( s.length() > 0 ) {

			String[] temp = s.split("\\|");
			int i;
			int t = temp.length - 2;
			DisplayMetrics displayMetrics = hm.getResources().getDisplayMetrics();
			int viewWidth = hm.apiClient.dpToPx(hm, 72);
			int screenWidth = displayMetrics.widthPixels;
			TableLayout tl = hm.findViewById(R.id.actPlayBriefcase);

			if (displayMetrics.densityDpi < 360 || (displayMetrics.densityDpi >= 360 && displayMetrics.densityDpi < 480) || displayMetrics.densityDpi >= 480) {
				// Four cells share the width left after a 20dp margin. Example: 1080px with the
				// margin at 60px gives (1080-60)/4 = 255px.
				viewWidth = (screenWidth - hm.apiClient.dpToPx(hm, 20)) / 4;
			}
			// Clears the previous grid so a reload does not append to it.
			tl.removeAllViews();

			if (temp[0].contentEquals("0")) {
				TextView tv = new TextView(hm);
				TableLayout.LayoutParams trParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
				tv.setLayoutParams(trParams);
				tv.setGravity(Gravity.CENTER_HORIZONTAL);
				tv.setText(temp[1]);
				tl.addView(tv);
				hm.findViewById(R.id.actPlayBriefcaseLoader).setVisibility(View.GONE);
			} else {


				int used = Integer.valueOf(temp[0]);
				int capacity = Integer.valueOf(temp[1]);
				TableRow tableRow = null;
				int cRows = 0, cBtns = 0;
				Button useBtn = null;

				for (int u = 0; u < capacity; u++) {

					// Column number within the current row, 1 to 4
					i = (u % 4) + 1;


					if (i == 1) {
						cRows++;
						tableRow = new TableRow(hm);
						tableRow.setId(cRows);

						TableLayout.LayoutParams trParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);

						if (cRows > 1) {
							trParams.topMargin = hm.apiClient.dpToPx(hm, 4);
						}

						tableRow.setLayoutParams(trParams);
						tl.addView(tableRow);
					}

					// idCounter is never reset, so each rebuild takes new ids.
					hm.idCounter++;
					RelativeLayout rl = new RelativeLayout(hm);
					rl.setId(hm.idCounter);
					TableRow.LayoutParams trParamsx = new TableRow.LayoutParams(viewWidth, viewWidth);

					if (i > 1)
						trParamsx.setMargins(hm.apiClient.dpToPx(hm, 4), 0, 0, 0);

					rl.setLayoutParams(trParamsx);
					rl.setBackgroundColor(hm.getResources().getColor(R.color.black));
					tableRow.addView(rl);


					hm.idCounter++;
					ImageView iv = new ImageView(hm);
					iv.setId(hm.idCounter);
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(viewWidth, viewWidth);
					iv.invalidate();
					iv.setLayoutParams(lp);
					iv.setAdjustViewBounds(true);
					iv.setOnClickListener(new HomeDelegateClickListener( hm ));

					hm.idCounter++;
					TextView tv = new TextView(hm);
					tv.setId(hm.idCounter);
					lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					tv.setLayoutParams(lp);
					tv.setPadding(0, 0, hm.apiClient.dpToPx(hm, 2), 0);
					tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					tv.setTextColor(Color.WHITE);

					// Cells below used that have slot data show the item. Used cells without data
					// show black and "empty". Cells from used onward show a background: spiderweb
					// for the first 20, stain after.
					if (u < used) {
						if (u < t) {

							String[] row = temp[u + 2].split("\\#");

							hm.setItemGrade(Integer.valueOf(row[1]), iv);
							// The combined tag must split on '-' into at least four parts:
							// onItemSelected reads part 3 as the message, and onWheelClicked reads
							// part 1 as the id and part 2 as the kind. Example: "7-55-Angpao" plus
							// "Hadiah" gives ["7","55","Angpao","Hadiah"], so the item code is 7
							// and AngpaoTask gets angpao-id=55.
							if (row[0].contains("-")) {
								iv.setTag(row[0] + "-" + row[2]);
							} else {
								// A plain tag holds the image number, which onItemSelected looks
								// up as item_code in dt_item.
								iv.setTag(row[1]);
								tv.setVisibility(View.VISIBLE);
								tv.setText(row[2]);
							}
						} else {
							iv.setImageResource(R.color.black);
							iv.setTag("empty");
							tv.setText(hm.getResources().getString(R.string.Empty));
							tv.setVisibility(View.INVISIBLE);
						}
					} else {
						if (u < 20) {
							iv.setImageDrawable(hm.getResources().getDrawable(R.drawable.bg_spiderweb));
						} else if (u >= 20) {
							iv.setImageDrawable(hm.getResources().getDrawable(R.drawable.bg_stain));
						}

						iv.setTag("empty");
						tv.setText(hm.getResources().getString(R.string.Empty));
						tv.setVisibility(View.INVISIBLE);
					}

					// A single use button is created, in the first cell only, hidden until
					// onItemSelected moves it.
					if (u == 0) {
						cBtns++;
						useBtn = new Button(hm);
						useBtn.setId(cBtns);

						lp = new RelativeLayout.LayoutParams(hm.apiClient.dpToPx(hm, 60), hm.apiClient.dpToPx(hm, 40));
						lp.addRule(RelativeLayout.CENTER_IN_PARENT);
						useBtn.invalidate();
						useBtn.setLayoutParams(lp);
						useBtn.setBackgroundResource(R.drawable.button_red_2);
						useBtn.setGravity(Gravity.CENTER);
						useBtn.setOnClickListener(new HomeClickListener( hm ));
						useBtn.setText(hm.getResources().getString(R.string.act_im_use));
						useBtn.setTextColor(hm.getResources().getColor(R.color.white));
						useBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
						useBtn.setTypeface(Typeface.DEFAULT_BOLD);
						useBtn.setVisibility(View.INVISIBLE);
						hm.confirmButton = useBtn;
					}

					rl.addView(iv);

					// Child order sets drawing order: the button sits above the image, and the
					// label sits above both.
					if (u == 0) {
						rl.addView(useBtn);
					}

					rl.addView(tv);
				}
				hm.findViewById(R.id.actPlayBriefcaseLoader).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The null entry is a placeholder row. The actual load runs one second later.
	 */
	static void addLoadingItem(Home hm)
	{
		hm.itemList.add(null);
		hm.drawerAdapter.notifyItemInserted(hm.itemList.size() -1);
		final Handler handler = new Handler();
		handler.postDelayed( new TopupNextPageRunnable( hm ), 1000);
	}

	static void fillPulsaOperator(Home hm, int id, Object opr)
	{
		EditText e = (EditText) hm.findViewById( R.id.actBuyBeliPulsaOperator );
		e.setText(opr.toString());
		e.setTag(id);
		((EditText) hm.findViewById(R.id.actBuyBeliPulsaNominal)).setText("");
		((EditText) hm.findViewById(R.id.actBuyBeliPulsaNoHP)).setText("");
	}

	/**
	 * Tags 3005 and 5002 only show a website notice. "null" and "empty" do nothing. Code 293 hides
	 * the use button and clears its tag.
	 */
	static void onItemSelected(Home hm, View view)
	{
		hm.lastTag = view.getTag().toString();
		String itemCode, d[];
		if( hm.lastTag.contentEquals("3005") || hm.lastTag.contentEquals("5002") )
		{
			hm.apiClient.showAlertDialog( hm, "Informasi", "Item ini hanya bisa digunakan melalui website KinerjaPay." );
		}
		else if( !hm.lastTag.contentEquals("null") && !hm.lastTag.contentEquals("empty"))
		{
			String cmsg = "";
			if(hm.lastTag.contains("-"))
			{
				d = hm.lastTag.split("\\-");
				cmsg = d[3];
				itemCode = d[0];
			}
			else
			{
				itemCode = hm.lastTag;
				SQLiteDatabase.loadLibs( hm );
				DatabaseHelper db = new DatabaseHelper( hm );
				// Doubling each single quote keeps the tag inside one SQL string literal.
				Cursor c = db.rawQuery("SELECT item_name, item_desc FROM dt_item WHERE item_code = '" + hm.lastTag.replace("'", "''") + "'");

				if(c.getCount()>0)
				{
					c.moveToFirst();
					cmsg = "<b><font color=\"yellow\">" + c.getString(0) + "</font></b><br>" + c.getString(1);
				}
				else
				{
					cmsg = "Informasi Item tidak ditemukan";
				}
				c.close();
				db.close();
			}

			hm.apiClient.showToast( hm, cmsg , 0 );
			if(!itemCode.contentEquals("293"))
			{
				// Move the use button onto the selected item's cell
				ViewGroup vg1 = (ViewGroup)(hm.confirmButton.getParent()), vg2 = (ViewGroup)view.getParent();
				vg1.removeView( hm.confirmButton );
				vg2 = (ViewGroup)(view.getParent());
				vg2.addView( hm.confirmButton );
				hm.confirmButton.setTag( view.getTag() );
				hm.confirmButton.setVisibility( View.VISIBLE );
			}
			else
			{
				hm.confirmButton.setTag("");
				hm.confirmButton.setVisibility( View.INVISIBLE );
			}
		}
	}

	/**
	 * v is the use button, which carries the selected cell's tag. Listed wheel codes open Wheel
	 * with request code 100. Codes in the second list do nothing. An empty tag does nothing. The
	 * dash form reads hm.lastTag, not v's tag.
	 */
	static void onWheelClicked(Home hm, View v)
	{
		String a[] = { "3009", "3010", "3011", "3018", "3019", "3020", "3046", "3053", "3073", "3074" }, s[] = { "8002", "8013", "8014", "8015", "8016", "8017" };
		List m = new ArrayList( Arrays.asList(a) ), k = new ArrayList( Arrays.asList(s) );

		if( m.contains(v.getTag().toString()) )
		{
			Intent intent = hm.getIntent();
			String fn = intent.getStringExtra("kinerja.kinerjapay.FULLNAME"), uid = intent.getStringExtra("kinerja.kinerjapay.USERID");
			intent = new Intent(hm.activity, Wheel.class);
			intent.putExtra("kinerja.kinerjapay.FULLNAME", fn);
			intent.putExtra("kinerja.kinerjapay.USERID", uid);
			intent.putExtra("kinerja.kinerjapay.WHEELID", v.getTag().toString());
			intent.putExtra("kinerja.kinerjapay.BASE62ID", hm.base62Id);
			hm.startActivityForResult(intent, 100);
		}
		else if( k.contains(v.getTag().toString()) )
		{
			v.getTag().toString();
		}
		else if( !v.getTag().toString().contentEquals("") )
		{
			if(hm.apiClient.isNetworkAvailable( hm ))
			{
				String option, subOpt[];
				hm.findViewById(R.id.actPlayBriefcaseLoader).setVisibility(View.VISIBLE);
				if(hm.lastTag.contains("-"))
				{
					option = hm.lastTag;
					subOpt = option.split("\\-");

					if(subOpt[2].contentEquals("Angpao"))
						new AngpaoTask( hm, null ).execute("mobile", "item/item-angpao.php", "angpao-id=" + subOpt[1]);
					else if(subOpt[2].contentEquals("Kotak Kado"))
						new ItemGiftTask( hm, null ).execute("mobile", "item/item-gift.php", "id=" + subOpt[1]);
				}
				else
				{
					new ItemChoiceTask( hm, null ).execute("mobile", "item/item-choice-data.php", v.getTag().toString());
				}
			}
		}
	}

	/**
	 * Expects {"result":"1","idx":...,"data":[...]}. The offset becomes idx plus 10, e.g. idx "20"
	 * gives 30. Any error is only logged.
	 */
	static void parseTopupHistory(Home hm, String s)
	{
		hm.drawerAdapter.setLoading(false);
		try {
			JSONObject json = new JSONObject(s);
			if( json.getString("result").contentEquals("1") )
			{
				hm.topupHistoryOffset = Integer.valueOf(json.getString("idx"));
				JSONArray code = json.getJSONArray("data");

				hm.drawerAdapter.setLoading(true);
				for (int i = 0; i < code.length(); i++) {
					JSONObject caller = code.getJSONObject(i);
					ContactInfo item = new ContactInfo();
					item.email = caller.getString("topup_status");
					item.name = caller.getString("bank_name");
					item.address = caller.getString("topup_date");
					item.phone = caller.getString("topup_amount");
					hm.itemList.add(item);
					hm.drawerAdapter.notifyItemInserted(hm.itemList.size() - 1);
				}
				hm.topupHistoryOffset += 10;
				hm.drawerAdapter.setLoading(false);
			}
			else
			{
				if( hm.historyLayoutManager.getItemCount() == 0 )
				{
					hm.topupHistoryFlipper.setDisplayedChild(1);
					((TextView) hm.activity.findViewById( R.id.tv_historynull )).setText( json.getString("message") );
				}
			}
		}catch (Exception e){
			Log.d("debug-error", e.getMessage());
		}
	}

	/**
	 * Expects "status|message[|message2]". A third field is appended on a new line. The briefcase
	 * reloads afterwards.
	 */
	static void showInfo( Home hm, String s )
	{
		String temp[] = s.split("\\|");
		hm.findViewById(R.id.actPlayBriefcaseLoader).setVisibility(View.GONE);
		hm.apiClient.showAlertDialog( hm, "Informasi", temp.length > 2 ? Html.fromHtml(temp[1]) + "\n" + Html.fromHtml(temp[2]) : Html.fromHtml(temp[1]).toString() );
		hm.loadBriefcase();
	}

    /**
     * Appends one page of transfer history from the JSON response to filteredItems. The loading
     * flag is cleared first so a failed or empty response never leaves the list stuck in loading.
     * Parse errors are only logged.
     */
    static void handleTransferHistory(Home activity, String response) {
        org.json.JSONObject jObject2;
        JSONArray jArray2;
        activity.transferHistoryAdapter.setLoading(false);
        try {
            jObject2 = new JSONObject(response);
            if(jObject2.getString("result").contentEquals("1")){
                // The server's "idx" is the offset this page starts from. It is kept in sortMode
                // and advanced by 10 once the page has been added.
                activity.sortMode = Integer.valueOf(jObject2.getString("idx"));
                jArray2 = jObject2.getJSONArray("data");

                activity.transferHistoryAdapter.setLoading(true);
                for (int i=0; i < jArray2.length(); i++)
                {
                    org.json.JSONObject oneObject = jArray2.getJSONObject(i);
                    BankInfo bankData = new BankInfo();
                    // The BankInfo fields are reused as display slots: bankName holds the account,
                    // accountName the amount, accountNo the date and branch the status.
                    bankData.bankName = oneObject.getString("transfer_account");
                    bankData.accountName = oneObject.getString("transfer_amount");
                    bankData.accountNo = oneObject.getString("transfer_date");
                    bankData.branch = oneObject.getString("transfer_status");

                    activity.filteredItems.add(bankData);
                    activity.transferHistoryAdapter.notifyItemInserted(activity.filteredItems.size() - 1);
                }
                activity.sortMode = activity.sortMode+10;
                activity.transferHistoryAdapter.setLoading(false);
            }else{
                // The server's message goes into the empty-history view only when H() returns 0.
                // Otherwise a failed later page leaves the rows already shown.
                if(activity.historyLayoutManager2.getItemCount() == 0){
                    activity.historyFlipper.setDisplayedChild(1);
                    TextView textView = (TextView) activity.activity.findViewById(R.id.tv_historynull);
                    textView.setText(jObject2.getString("message"));
                }
            }
        } catch (Exception e) {
            Log.d("debug-error",e.getMessage());
        }
    }

    /**
     * The transfer-history twin of loadRefundHistory: the offset resets to 0 and the new adapter
     * wraps the existing filteredItems. The list is vf_history's child 4, which has no id, so it
     * is taken by position.
     */
    static void loadTransferHistory(Home homeActivity) {
        homeActivity.sortMode = 0;
        RecyclerView rv = (RecyclerView) ((ViewFlipper) homeActivity.findViewById(R.id.vf_history)).getChildAt(4);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(homeActivity.historyLayoutManager2 = new LinearLayoutManager(homeActivity.activity));
        rv.setAdapter(homeActivity.transferHistoryAdapter = new TransferHistoryAdapter(homeActivity.filteredItems, rv));
        homeActivity.transferHistoryAdapter.setOnLoadMoreListener(new WithdrawalHistoryCallback(homeActivity));
        homeActivity.findViewById(R.id.loading_history).setVisibility(View.VISIBLE);
        if (homeActivity.withdrawalHistoryTask == null || homeActivity.withdrawalHistoryTask.getStatus() == AsyncTask.Status.FINISHED) {
            Log.v("history", "first load");
            homeActivity.withdrawalHistoryTask = (WithdrawalHistoryTask) new WithdrawalHistoryTask(homeActivity, null).execute(new String[]{"web", "components/withdrawal/withdrawal-history.php?m=1", ""});
        }
    }
    static void loadDataPlans(Home homeActivity) {
        if (homeActivity.apiClient.isNetworkAvailable(homeActivity.activity)) {
            // Starts a new request only when none has run yet or the last one has finished.
            // Repeated calls therefore never run two data-plan fetches at once.
            if (homeActivity.dataPlanListTask == null || homeActivity.dataPlanListTask.getStatus() == AsyncTask.Status.FINISHED) {
                homeActivity.findViewById(R.id.actBuyBeliPulsaLoading).setVisibility(View.VISIBLE);
                homeActivity.dataPlanListTask = (DataPlanListTask) new DataPlanListTask(homeActivity, null).execute("mobile", "get-dataplan.php", "");
            }
        }
    }

    /**
     * The pulsa twin of loadDataPlans: loads the operators and nominals, whose reply goes to
     * parseItemList.
     */
    static void setupPulsaMode(Home homeActivity) {
        if (homeActivity.apiClient.isNetworkAvailable(homeActivity.activity)) {
            if (homeActivity.pulsaListTask == null || homeActivity.pulsaListTask.getStatus() == AsyncTask.Status.FINISHED) {
                homeActivity.findViewById(R.id.actBuyBeliPulsaLoading).setVisibility(View.VISIBLE);
                homeActivity.pulsaListTask = (UserDataLoadTask) new UserDataLoadTask(homeActivity, null).execute(new String[]{"mobile", "get-pulsa.php"});
            }
        }
    }

    /**
     * Buys the chosen pulsa or data package once the PIN is entered. The operator and nominal
     * fields carry their list positions as tags, which pick the product id from the list the
     * nominal came from. The reply goes to showBuyPulsaResult.
     */
    static void submitPulsaPurchase(Home homeActivity) {
        homeActivity.transactionPin = homeActivity.transactionPinInput.getText().toString();
        int operator = Integer.valueOf(homeActivity.findViewById(R.id.actBuyBeliPulsaOperator).getTag().toString());
        int nominal = Integer.valueOf(homeActivity.findViewById(R.id.actBuyBeliPulsaNominal).getTag().toString());
        String productId = homeActivity.productType.equals("data") ? homeActivity.dataProductIds[operator][nominal] : homeActivity.itemIds[operator][nominal];
        String phone = ((EditText) homeActivity.findViewById(R.id.actBuyBeliPulsaNoHP)).getText().toString();
        homeActivity.findViewById(R.id.actBuyBeliPulsaLoading).setVisibility(View.VISIBLE);
        new PulsaBuyTask(homeActivity, null).execute(new String[]{"web", "merchant-customer-chkout.php", "product-id=" + productId + "&nohp=" + encodeParam(phone)});
    }
    static void handleTransferFormResponse(Home homeActivity, String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("result").equals("1")) {
                // Tag "1" is the check step: the server returns the recipient name and the entered
                // values are copied into the confirmation fields. Any other tag is the final
                // submit, which refreshes the balance and shows a dialog that can't be cancelled,
                // so the form is only reset from its OK button.
                if (homeActivity.selectedTag.equals("1")) {
                    JSONObject objectDes = jsonObject.getJSONObject("data");
                    ((EditText) homeActivity.findViewById(R.id.et_validTfNama)).setText(objectDes.getString("destination_name"));
                    ((EditText) homeActivity.findViewById(R.id.validTfPenerima)).setText(((EditText) homeActivity.findViewById(R.id.et_receiver)).getText().toString());
                    ((EditText) homeActivity.findViewById(R.id.validTfNominal)).setText(((EditText) homeActivity.findViewById(R.id.et_nominalTf)).getText().toString());
                    ((EditText) homeActivity.findViewById(R.id.validTfPesan)).setText(((EditText) homeActivity.findViewById(R.id.et_pesanTf)).getText().toString().equals("") ? "-" : ((EditText) homeActivity.findViewById(R.id.et_pesanTf)).getText().toString());
                    ((RadioGroup) homeActivity.findViewById(R.id.radio_btn_transfer)).setVisibility(View.GONE);
                    ((ViewFlipper) homeActivity.findViewById(R.id.actHomeVFRemittance)).setDisplayedChild(5);
                } else {
                    // Refresh balance
                    homeActivity.refreshBalance(homeActivity.findViewById(R.id.img_refresh));
                    // Show message
                    new AlertDialog.Builder(homeActivity.activity)
                            .setTitle("Berhasil")
                            .setMessage(Html.fromHtml(jsonObject.getString("message")))
                            .setPositiveButton("OK", new ResetTransferFormListener(homeActivity))
                            .setCancelable(false)
                            .show();
                }
            } else {
                // A result other than "1" leaves the form as entered and only shows the server
                // message.
                homeActivity.apiClient.showAlertDialog(homeActivity.activity, "Informasi", jsonObject.getString("message"));
            }
        } catch (Exception e) {
            Log.d("debug-error", e.getMessage());
        }
    }

    static void addLoadMoreItem(Home homeActivity) {
        // The null entry is the loading row at the end of the list. Its index is size - 1, the
        // position it was just added at.
        homeActivity.filteredItems.add(null);
        homeActivity.transferHistoryAdapter.notifyItemInserted(homeActivity.filteredItems.size() - 1);

        // Load more
        new Handler().postDelayed(new WithdrawalHistoryRunnable(homeActivity), 1000);
    }

    // The response is a list of fields separated by "|"; the first one is the status.
    static void checkVersionResult(Home homeActivity, String response) {
        // With status "1" the fields are: 1 member ID, 2 since, 3 class number, 4 status name, 5
        // points, 6 member count, 7 to 9 the three targets. Fewer than ten fields throws, because
        // nothing here catches it.
        String[] results = response.split("\\|");
        RadioGroup radioGroupA;
        int id = 0;
        TextView tvmgmID = (TextView) homeActivity.findViewById(R.id.tv_mgm_memberID);
        TextView tvmgmCount = (TextView) homeActivity.findViewById(R.id.tv_jlhMember);
        if (results[0].contentEquals("1")) {
            // Integer.parseInt throws on any non-numeric field. Nothing in this method catches
            // that, so the exception reaches the caller.
            homeActivity.currentPoin = Integer.parseInt(results[5]);
            homeActivity.lastSelectedIndex = Integer.parseInt(results[3]);
            homeActivity.basicTarget = Integer.parseInt(results[7]);
            homeActivity.silverTarget = Integer.parseInt(results[8]);
            homeActivity.goldTarget = Integer.parseInt(results[9]);

            tvmgmID.setText(StringUtils.builder(": ").append(results[1]).toString());
            ((TextView) homeActivity.findViewById(R.id.tv_sinceMgm)).setText(StringUtils.builder("Since ").append(results[2]).toString());
            ((TextView) homeActivity.findViewById(R.id.tv_memberStts)).setText(StringUtils.builder(": ").append(results[4]).toString());
            ((TextView) homeActivity.findViewById(R.id.tv_accuPoint)).setText(": " + NumberFormat.getInstance(Locale.GERMANY).format(Double.parseDouble(results[5])));
            tvmgmCount.setText(": " + results[6]);
            ImageView stts_member = (ImageView) homeActivity.findViewById(R.id.img_className);
            // Class numbers other than 1 to 4 leave the badge image as it was.
            if (results[3].contentEquals("1")) {
                stts_member.setBackgroundDrawable(homeActivity.getResources().getDrawable(R.drawable.badge_bronze));
            } else if (results[3].contentEquals("2")) {
                stts_member.setBackgroundDrawable(homeActivity.getResources().getDrawable(R.drawable.badge_silver));
            } else if (results[3].contentEquals("3")) {
                stts_member.setBackgroundDrawable(homeActivity.getResources().getDrawable(R.drawable.badge_gold));
            } else if (results[3].contentEquals("4")) {
                stts_member.setBackgroundDrawable(homeActivity.getResources().getDrawable(R.drawable.badge_basic));
            }
            radioGroupA = (RadioGroup) homeActivity.findViewById(R.id.actPlayVipStatus);
            if (results[4].equals("Basic"))
                id = R.id.radio_basic;
            else if (results[4].equals("Bronze"))
                id = R.id.radio_bronze;
            else if (results[4].equals("Silver"))
                id = R.id.radio_silver;
            else if (results[4].equals("Gold"))
                id = R.id.radio_gold;
            else {
                // An unknown status name returns here, after the texts and targets above are
                // already set, so no radio button gets checked.
                return;
            }
        } else if (results[0].contentEquals("0")) {
            homeActivity.lastSelectedIndex = 0;
            // This is the same split as results. With five or fewer fields the layout is: 1 status
            // text, 2 ID, 3 count, 4 since. That needs exactly five fields, because index 4 is
            // read.
            String[] messageParts = response.split("\\|");
            if (messageParts.length <= 5) {
                tvmgmID.setText(StringUtils.builder(": ").append(results[2]).toString());
                tvmgmCount.setText(": " + results[3]);
                ((TextView) homeActivity.findViewById(R.id.tv_memberStts)).setText(messageParts[1]);
                ImageView stts_member = (ImageView) homeActivity.findViewById(R.id.img_className);

                stts_member.setBackgroundDrawable(homeActivity.getResources().getDrawable(R.drawable.badge_basic));
                ((TextView) homeActivity.findViewById(R.id.tv_sinceMgm)).setText(StringUtils.builder("Since ").append(results[4]).toString());
                // The short form carries no targets, so these fixed values are used instead.
                // Points keep their previous value.
                homeActivity.basicTarget = 100000;
                homeActivity.silverTarget = 1000000;
                homeActivity.goldTarget = 20000000;
            } else {
                // In the long form the status text comes from field 4 and the targets from fields
                // 7 to 9, the same positions as status "1".
                tvmgmID.setText(StringUtils.builder(": ").append(results[1]).toString());
                tvmgmCount.setText(": " + results[6]);
                ((TextView) homeActivity.findViewById(R.id.tv_memberStts)).setText(messageParts[4]);
                ImageView stts_member = (ImageView) homeActivity.findViewById(R.id.img_className);

                stts_member.setBackgroundDrawable(homeActivity.getResources().getDrawable(R.drawable.badge_basic));
                ((TextView) homeActivity.findViewById(R.id.tv_sinceMgm)).setText(StringUtils.builder("Since ").append(results[2]).toString());
                homeActivity.currentPoin = Integer.parseInt(results[5]);
                homeActivity.basicTarget = Integer.parseInt(results[7]);
                homeActivity.silverTarget = Integer.parseInt(results[8]);
                homeActivity.goldTarget = Integer.parseInt(results[9]);
            }
            radioGroupA = (RadioGroup) homeActivity.findViewById(R.id.actPlayVipStatus);
            id = R.id.radio_basic;
        } else {
            // Any status other than "1" or "0" changes nothing on screen.
            return;
        }

        radioGroupA.check(id);
        // Passing the checked button to clickRadioVipStatus runs the same handling as a user tap
        // on that level.
        homeActivity.clickRadioVipStatus(homeActivity.findViewById(id));
    }

    static void addLoadMoreRefund(Home homeActivity) {
        homeActivity.refundItems.add(null);
        homeActivity.refundAdapter.notifyItemInserted(homeActivity.refundItems.size() - 1);

        // Load more
        new Handler().postDelayed(new RemoveLastHistoryRunnable(homeActivity), 1000);
    }

    /**
     * Same paging scheme as the transfer history, using historyIndex as the offset and refundItems as
     * the list.
     */
    static void handleRefundHistory(Home homeActivity, String response) {
        homeActivity.refundAdapter.setLoading(false);
        try {

            JSONObject jObject2 = new JSONObject(response);
            if(jObject2.getString("result").contentEquals("1")){
                homeActivity.historyIndex = Integer.valueOf(jObject2.getString("idx"));

                JSONArray jArray2 = jObject2.getJSONArray("data");

                homeActivity.refundAdapter.setLoading(true);
                for (int i=0; i < jArray2.length(); i++)
                {
                    org.json.JSONObject oneObject = jArray2.getJSONObject(i);

                    TextTriple strAdapter = new TextTriple();
                    // The value is discarded, but getString throws when "id" is missing, so an
                    // entry without it ends the loop through the catch below.
                    oneObject.getString("id");
                    // The TextTriple slots hold name = date, value = description and hint =
                    // amount.
                    strAdapter.name = oneObject.getString("date");
                    strAdapter.value = oneObject.getString("description");
                    strAdapter.hint = oneObject.getString("amount");

                    homeActivity.refundItems.add(strAdapter);
                    homeActivity.refundAdapter.notifyItemInserted(homeActivity.refundItems.size() - 1);
                }
                homeActivity.historyIndex = homeActivity.historyIndex+10;
                homeActivity.refundAdapter.setLoading(false);
            }else{
                if(homeActivity.dLayoutManager.getItemCount() == 0){
                    homeActivity.historyFlipper.setDisplayedChild(1);
                    TextView textView = (TextView) homeActivity.findViewById(R.id.tv_historynull);
                    textView.setText(jObject2.getString("message"));
                }
            }
        } catch (Exception e) {
            Log.d("debug-error",e.getMessage());
        }
    }

    static void showAngpaoSendDialog(Home homeActivity, String inputNickname) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(homeActivity);

        // idCounter is raised before every view, so each view built in this dialog gets an id not
        // used before by these dialogs.
        homeActivity.idCounter++;
        android.widget.LinearLayout linearLayout2 = new LinearLayout(homeActivity);
        // -2 is WRAP_CONTENT and -1 is MATCH_PARENT in LayoutParams.
        LinearLayout.LayoutParams newParams20 = StringUtils.params(linearLayout2, homeActivity.idCounter, -2, -2);
        newParams20.topMargin = homeActivity.apiClient.pxToDp(homeActivity, 10);
        newParams20.leftMargin = homeActivity.apiClient.pxToDp(homeActivity, 10);
        newParams20.rightMargin = homeActivity.apiClient.pxToDp(homeActivity, 10);
        newParams20.bottomMargin = homeActivity.apiClient.pxToDp(homeActivity, 10);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.setPadding(homeActivity.apiClient.pxToDp(homeActivity, 10), homeActivity.apiClient.pxToDp(homeActivity, 10), homeActivity.apiClient.pxToDp(homeActivity, 10), homeActivity.apiClient.pxToDp(homeActivity, 10));
        linearLayout2.setLayoutParams(newParams20);
        homeActivity.idCounter++;
        TextView textView = new TextView(homeActivity);
        textView.setId(homeActivity.idCounter);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 14sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setText("Masukkan Nickname Penerima:");
        linearLayout2.addView(textView);
        homeActivity.idCounter++;
        final EditText editText = new EditText(homeActivity);
        editText.setId(homeActivity.idCounter);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = homeActivity.apiClient.pxToDp(homeActivity, 10);
        editText.setLayoutParams(lp);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        editText.setText("Nickname");
        editText.setOnFocusChangeListener(new NicknameHintFocusListener(homeActivity));
        editText.requestFocus();
        linearLayout2.addView(editText);

        alertDialog.setTitle("Pengiriman Angpao");
        alertDialog.setCancelable(true);
        // The typed nickname is read from editText when Send is pressed, together with the
        // nickname passed in.
        alertDialog.setPositiveButton(R.string.send, new AngpaoTransferListener(homeActivity, inputNickname, editText));
        alertDialog.setNegativeButton(R.string.cancel, new NoOpDialogListener());
        alertDialog.setView(linearLayout2);
        alertDialog.create();
        alertDialog.show();
    }

    static void useSelectedItem(Home homeActivity) {
        new ItemUseTask(homeActivity, null)
                .execute("mobile", "item/item-use.php", StringUtils.builder("item_id=").append(homeActivity.memoText).toString());
    }

    static void useItemAt(Home homeActivity, int selectedIndex) {
        if (homeActivity.apiClient.isNetworkAvailable(homeActivity)) {
            // checkedNames is filled from field 4 of an "option" response. Its entries are sent as
            // the whole request body, and selectedIndex must fall within them.
            new ItemUseTask(homeActivity, null).execute("mobile", "item/item-use.php", homeActivity.checkedNames[selectedIndex]);
        }
    }

    /**
     * The response is split on "|". Field 0 is a numeric status; for status 0, field 1 names the
     * kind of dialog to build.
     */
    static void handleActionResult(Home homeActivity, String result) {
        String[] resultDatas = result.split("\\|");
        // The SQLCipher native libraries must be loaded before DatabaseHelper opens the database.
        SQLiteDatabase.loadLibs(homeActivity);
        DatabaseHelper db = new DatabaseHelper(homeActivity);

        // The loader is hidden before any branch runs, so it never stays visible, even on an early
        // return.
        homeActivity.findViewById(R.id.actPlayBriefcaseLoader).setVisibility(View.GONE);

        if (Integer.valueOf(resultDatas[0]) == 0) {

            AlertDialog.Builder dialogPickNumber;

            if (resultDatas[1].contentEquals("option")) {
                // Fewer than four fields means there is nothing in cooldown to list.
                if (resultDatas.length <= 3) {
                    homeActivity.apiClient.showAlertDialog(homeActivity, "Informasi", "Tidak ada Bonus yang sedang cooldown");
                    return;
                }
                String[] optionNumbers = resultDatas[3].split("\\#");
                // Labels in field 3 and values in field 4 are split on "#". The click position
                // picks the matching entry of checkedNames, so both lists must be the same length.
                homeActivity.checkedNames = resultDatas[4].split("\\#");
                dialogPickNumber = new AlertDialog.Builder(homeActivity)
                        .setTitle(resultDatas[2])
                        .setItems(optionNumbers, new HomeItemSelectListener(homeActivity));
            } else if (resultDatas[1].contentEquals("angpao")) {
                // memoText is set before the length check, so it changes even when only the
                // message is shown.
                homeActivity.memoText = resultDatas[resultDatas.length - 1];
                if (resultDatas.length <= 3) {
                    homeActivity.apiClient.showAlertDialog(homeActivity, "Informasi", "Tidak ada Bonus yang sedang cooldown");
                    return;
                }
                String[] checkedValues = resultDatas[3].split("\\#");
                // This is the reverse of "option": here field 4 holds the labels and field 3 the
                // values.
                String[] disabledNames = resultDatas[4].split("\\#");
                dialogPickNumber = new AlertDialog.Builder(homeActivity)
                        .setTitle(resultDatas[2])
                        .setItems(disabledNames, new HomeSelectDialogListener(homeActivity, checkedValues));
            } else if (resultDatas[1].contentEquals("lampion")) {
                homeActivity.memoText = resultDatas[resultDatas.length - 1];
                String message = "";
                // Fields 2 up to the second-to-last are joined with newlines, and the last field
                // is the item id. For example "0|lampion|A|B|77" shows "A\nB" and sets memoText to
                // "77".
                for (int i = 2; i < resultDatas.length - 1; i++) {
                    if (!message.contentEquals("")) {
                        message += "\n";
                    }
                    message = StringUtils.builder(message).append(resultDatas[i]).toString();
                }
                dialogPickNumber = new AlertDialog.Builder(homeActivity)
                        .setTitle("Pembuatan Lampion")
                        .setMessage(message)
                        .setPositiveButton(R.string.ya, new HomeConfirmDialogListener(homeActivity))
                        .setNegativeButton(R.string.tidak, new NoOpDialogListener());
            } else if (resultDatas[1].contentEquals("loveletter")) {
                homeActivity.memoText = resultDatas[resultDatas.length - 1];
                String message = "";
                for (int i = 2; i < resultDatas.length - 1; i++) {
                    if (!message.contentEquals("")) {
                        message += "\n";
                    }
                    message = StringUtils.builder(message).append(resultDatas[i]).toString();
                }
                dialogPickNumber = new AlertDialog.Builder(homeActivity)
                        .setTitle("Pembuatan Item Valentine")
                        .setMessage(message)
                        .setPositiveButton(R.string.ya, new DialogConfirmClickListener(homeActivity))
                        .setNegativeButton(R.string.tidak, new NoOpDialogListener());
            } else if (resultDatas[1].contentEquals("imlek")) {
                homeActivity.memoText = resultDatas[resultDatas.length - 1];
                String message = "";
                for (int i = 2; i < resultDatas.length - 1; i++) {
                    if (!message.contentEquals("")) {
                        message += "\n";
                    }
                    message = StringUtils.builder(message).append(resultDatas[i]).toString();
                }
                dialogPickNumber = new AlertDialog.Builder(homeActivity)
                        .setTitle("Pembuatan Item Imlek")
                        .setMessage(message)
                        .setPositiveButton(R.string.ya, new HomeDialogOkListener(homeActivity))
                        .setNegativeButton(R.string.tidak, new NoOpDialogListener());
            } else {
                // An unrecognised kind is shown as a plain message.
                homeActivity.apiClient.showAlertDialog(homeActivity,"Informasi", resultDatas[1]);
                return;
            }
            dialogPickNumber.show();
        } else if (Integer.valueOf(resultDatas[0]) == 1) {
            homeActivity.apiClient.showAlertDialog(homeActivity,"info", resultDatas[1]);
        } else if (Integer.valueOf(resultDatas[0]) == 2) {
            homeActivity.apiClient.showAlertDialog(homeActivity,"info", resultDatas[1]);
        } else if (Integer.valueOf(resultDatas[0]) == 3) {
            // Ask before using the item looked up by its code
            homeActivity.memoText = resultDatas[1];
            // sqlEscapeString quotes and escapes lastTag, so the tag is used as a string literal
            // in the query.
            Cursor cursor = db.rawQuery(StringUtils.builder("SELECT item_name FROM dt_item WHERE item_code = ").append(DatabaseUtils.sqlEscapeString(homeActivity.lastTag)).toString());
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                new AlertDialog.Builder(homeActivity)
                        .setTitle("Penggunaan Item")
                        .setMessage(StringUtils.builder("Apakah Anda ingin menggunakan ").append(cursor.getString(0)).append("?").toString())
                        .setPositiveButton(R.string.ya, new HomeDialogDismissListener(homeActivity))
                        .setNegativeButton(R.string.tidak, new NoOpDialogListener()).show();
            } else {
                homeActivity.apiClient.showAlertDialog(homeActivity,"Informasi", "Item tidak ditemukan");
            }
            // The database is closed only in this branch; the other statuses return without
            // reaching this point.
            cursor.close();
            db.close();
        }
    }

	
 /**
  * Renders one page of PIN data, "code|marker|entry|entry...", each entry "from#to#status#time".
  * Code "1" means success. On success, cashbackBalance must be "0" or a positive integer string.
  */
 static void updatePinList(Home activityReference, String fraction) {
      String[] itemData = fraction.split("\\|"); // Split the pin data
      String[] itemParameter;
      
      TableLayout activeTableLayout = null;
      // Only code "1" draws rows. Any other code is handled by the else-if at the end, and only
      // while cashbackBalance is still "0".
      if(itemData[0].contentEquals("1")) { // Contains response code = 1
      	/**Set up the layout*/
      	ScrollViewExt itemList = (ScrollViewExt) activityReference.findViewById(R.id.actPlayScrollMLMPinList);
      	// "0" marks the first page, which gets a fresh TableLayout. Later pages append to the
      	// table kept in pinTable.
      	if(activityReference.cashbackBalance.contentEquals("0")) {
      		activeTableLayout = new TableLayout(activityReference);
      		activeTableLayout.setId(++activityReference.idCounter);
	   		activeTableLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    		activityReference.pinTable = activeTableLayout;
    		itemList.addView(activeTableLayout);
    	
      	}
    	else if(Integer.valueOf(activityReference.cashbackBalance).intValue() >  0) {activeTableLayout = activityReference.pinTable;}
    	
      	/**Analyze the fetched data*/
    	
      	if (activityReference.cashbackBalance.contentEquals(itemData[1]))  {
      		activityReference.cashbackBalance = itemData[1];
      		
      		// Entries start at index 2 because indices 0 and 1 hold the code and the marker.
      		for(int i=2; i<itemData.length; i++) { // Repeat for each PIN
      			itemParameter = itemData[i].split("\\#");
      			
	   			TableRow tr1 = new TableRow(activityReference);
         		tr1.setId(++activityReference.idCounter);
	   			TableLayout.LayoutParams parameters = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
	   			// Only the very first row of the first page sits flush. Every other row is spaced
	   			// 10 from the row above.
	   			if(i>2||
	   			!activityReference.cashbackBalance.contentEquals("0"))
	   				parameters.topMargin = activityReference.apiClient.pxToDp(activityReference, 10);
	   			tr1.setLayoutParams(parameters);
	   			tr1.setPadding(activityReference.apiClient.pxToDp(activityReference, 10), activityReference.apiClient.pxToDp(activityReference, 10), activityReference.apiClient.pxToDp(activityReference, 10), activityReference.apiClient.pxToDp(activityReference, 10));
	   			tr1.setBackgroundColor(activityReference.getResources().getColor(R.color.white));
         		activeTableLayout.addView(tr1);
         		
	   			++activityReference.idCounter;
	   			Button idSquare = new Button(activityReference);
	   			idSquare.setId(activityReference.idCounter);
	   			// Width 0 with weights 0.25 and 0.75 splits the row 1:3 between the status square
	   			// and the description.
	   			TableRow.LayoutParams trParameters2 = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT);
	   			trParameters2.weight = 0.25f;
	   			idSquare.setLayoutParams(trParameters2); // Width = 0, height = match parent, weight 25%
	   			idSquare.setPadding(activityReference.apiClient.pxToDp(activityReference, 10), activityReference.apiClient.pxToDp(activityReference, 5), activityReference.apiClient.pxToDp(activityReference, 10), activityReference.apiClient.pxToDp(activityReference, 5));
	   			// The match is case-sensitive. A status other than these three keeps the default
	   			// button background.
	   			if(itemParameter[2].contentEquals("Unused")) {idSquare.setBackgroundResource(R.drawable.button_red_round_corner);} // Red background
	   			else if(itemParameter[2].contentEquals("Expired")) {idSquare.setBackgroundResource(R.drawable.button_yellow_round_corner);} // Yellow background
	   			else if(itemParameter[2].contentEquals("Used")) {idSquare.setBackgroundResource(R.drawable.button_green_round_corner);}
	   			idSquare.setTextColor(Color.WHITE);
	   			idSquare.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
	   			idSquare.setTypeface(Typeface.DEFAULT_BOLD);
	   			idSquare.setText(itemParameter[2].toUpperCase());
	   			
	   			 tr1.addView(idSquare); // Add the status square to the table row
	   		
	   			++activityReference.idCounter;
	   			LinearLayout pinDescription = new LinearLayout(activityReference);
	   			pinDescription.setId(activityReference.idCounter);
	   			TableRow.LayoutParams trParameters3 = new TableRow.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
	   			trParameters3.weight = 0.75f;
	   			trParameters3.leftMargin = activityReference.apiClient.pxToDp(activityReference, 10);
	   			pinDescription.setLayoutParams(trParameters3); // Width = 0, height = wrap content, weight 75%
	   			pinDescription.setOrientation(LinearLayout.VERTICAL); // Align vertically
	   			tr1.addView(pinDescription); // Add the description layout to the table row
	   			
	   			++activityReference.idCounter;
	   			TextView pinDescriptionTitle = new TextView(activityReference);
	   			pinDescriptionTitle.setId(activityReference.idCounter);
	   			pinDescriptionTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	   			pinDescriptionTitle.setTextColor(Color.BLACK);
	   			pinDescriptionTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
	   			// Html.fromHtml renders any markup inside the PIN values.
	   			pinDescriptionTitle.setText(Html.fromHtml("PIN " + itemParameter[0] + " to " + itemParameter[1])); // PIN description details
	   			pinDescription.addView(pinDescriptionTitle);
	   			
	   			++activityReference.idCounter;
	   			TextView pinDescriptionTime = new TextView(activityReference);
	   			pinDescriptionTime.setId(activityReference.idCounter);
	   			pinDescriptionTime.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	   			pinDescriptionTime.setTextColor(activityReference.getResources().getColor(R.color.gray));
	   			pinDescriptionTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
	   			pinDescriptionTime.setText(itemParameter[3]);
	   			pinDescription.addView(pinDescriptionTime);
      		}
      		
      		// The loading view may be absent, so a NullPointerException from findViewById is
      		// swallowed here.
      		try {activityReference.findViewById(R.id.actPlayMLMPinListLoading).setVisibility(View.GONE);} // Hide the loading text view
      		catch(NullPointerException e) {/**Loading view is not found*/}
      		
      	
      		activityReference.findViewById(R.id.actPlayScrollMLMPinList).setVisibility(View.VISIBLE);
      	}
      	else {activityReference.findViewById(R.id.actPlayMLMPinListLoading).setVisibility(View.GONE);}
      
      } else if(Integer.valueOf(activityReference.cashbackBalance).intValue() == 0) { // Error loading PIN
			// Shows the message at index 2, stores the marker and leaves the screen. This happens
			// only on a first-page failure.
			activityReference.apiClient.showAlertDialog(activityReference, "Informasi", itemData[2]);
			activityReference.cashbackBalance = itemData[1];
			activityReference.onBackPressed();
      }
   }
/**
 * Rebuilds the item list from dt_item rows where item_sale_avail is 1. Each row has an image,
 * name, description, quantity, buy and sell prices and a buy button.
 */
static void loadItemList(Home activityReference) {
      DatabaseHelper d = new DatabaseHelper(activityReference);
      DisplayMetrics dims = activityReference.getResources().getDisplayMetrics(); // Get the device resolution
      TableLayout itemListLayout = ((TableLayout) activityReference.findViewById(R.id.actPlayItemList));
    
      // After removeAllViews the child count below is always 0, so the list is rebuilt from
      // scratch on every call.
      itemListLayout.removeAllViews();
      
      if(itemListLayout.getChildCount()==0) { // Populate the empty list
      	SQLiteDatabase db = d.getWritableDatabase("DATABASE_PASSPHRASE");
      	// The column order fixes the getString and getInt indices used below: 0 code, 1 name, 2
      	// desc, 3 qty, 4 buy price, 5 sell price.
      	Cursor resultSet = db.rawQuery("SELECT item_code,item_name,item_desc,item_qty,item_buy_price,item_sell_price FROM dt_item WHERE item_sale_avail = 1", null);
      	
      	if(resultSet.getCount()>0) {
      		float discount = 0;
      		
      		resultSet.moveToFirst();
      		// The counter restarts at 0 so that the first row gets id 1. The top-margin check
      		// below relies on this.
      		activityReference.idCounter = 0; // Reset ID counter
      		
      		/**ImageLayout parameters*/
      		int itemListColumn = 3;
      		// The converted screen width minus 20, split across 3 columns with integer division.
      		// If dpToPx returns 380, (380 - 20) / 3 = 120 before conversion back.
      		int itemSquareHeight = activityReference.apiClient.pxToDp(activityReference, ((activityReference.apiClient.dpToPx(activityReference, dims.widthPixels)-20)/itemListColumn));
      		int itemLayoutSquareWidth = activityReference.apiClient.pxToDp(activityReference, ((activityReference.apiClient.dpToPx(activityReference, dims.widthPixels)-20)/itemListColumn*2));
      		
      		// The coin icon size follows densityDpi: below 360 uses 12, 360 to 479 uses 14, 480
      		// and above uses 16. The three ranges cover every value, so 0 is never used.
      		int kCoinSize = 0;
      		if(dims.densityDpi<360) {kCoinSize = activityReference.apiClient.pxToDp(activityReference, 12);}
      		else if(dims.densityDpi>=360&&dims.densityDpi<480) {kCoinSize = activityReference.apiClient.pxToDp(activityReference, 14);}
      		else if(dims.densityDpi>=480) {kCoinSize = activityReference.apiClient.pxToDp(activityReference, 16);}
      		
      		while(!resultSet.isAfterLast()) { // Generate row
      			/**Row parameters*/
      			++activityReference.idCounter;
      			
      			TableRow temporaryRow = new TableRow(activityReference);
      			TableLayout.LayoutParams rowParameters = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
      			temporaryRow.setId(activityReference.idCounter);
      			// Only the first row has id 1, so every later row gets a 4 top margin.
      			if(activityReference.idCounter>1) {rowParameters.topMargin = activityReference.apiClient.pxToDp(activityReference, 4);} // Add margin from previous row
      			temporaryRow.setLayoutParams(rowParameters);
      			temporaryRow.setBackgroundColor(Color.WHITE);
      			temporaryRow.setGravity(Gravity.CENTER_VERTICAL); // Center vertically
      			itemListLayout.addView(temporaryRow);
      			
	   			/**Item image*/
	   			++activityReference.idCounter;
	   			
	   			ImageView itemImage = new ImageView(activityReference);
	   			itemImage.setId(activityReference.idCounter);
	   			// The item code is stored as the tag on the image, the detail layout and the
	   			// button so that handlers can find the item.
	   			itemImage.setTag(resultSet.getString(0));
	   			TableRow.LayoutParams parameters = new TableRow.LayoutParams(itemSquareHeight, itemSquareHeight);
	   			itemImage.setBackgroundColor(Color.BLACK); // When the image is not loaded, the background color will be black
	   			itemImage.invalidate();
	   			itemImage.setLayoutParams(parameters);
	   			// item_code must parse as an integer here, or Integer.valueOf throws.
	   			activityReference.setItemGrade(Integer.valueOf(resultSet.getString(0)), itemImage);
	   			temporaryRow.addView(itemImage);
	   			
	   			/**Text detail layout*/
	   			++activityReference.idCounter;
	   			
	   			LinearLayout itemDetail = new LinearLayout(activityReference);
	   			itemDetail.setId(activityReference.idCounter);
	   			itemDetail.setTag(resultSet.getString(0));
	   			parameters = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT, 1);
	   			parameters.leftMargin = activityReference.apiClient.pxToDp(activityReference, 4);
	   			itemDetail.setPadding(activityReference.apiClient.pxToDp(activityReference, 4), activityReference.apiClient.pxToDp(activityReference, 4), activityReference.apiClient.pxToDp(activityReference, 4), activityReference.apiClient.pxToDp(activityReference, 4));
	   			itemDetail.setOrientation(LinearLayout.VERTICAL);
	   			itemDetail.invalidate();
	   			itemDetail.setLayoutParams(parameters);
	   			itemDetail.setAlpha(1);
	   			temporaryRow.addView(itemDetail);
	   			
	   			/**Text view 1*/
	   			++activityReference.idCounter;
	   			
	   			TextView itemDetail1 = new TextView(activityReference);
	   			itemDetail1.setId(activityReference.idCounter);
	   			itemDetail1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	   			itemDetail1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12); // Text size is 12sp
	   			itemDetail1.setTextColor(Color.BLACK);
	   			itemDetail1.setTypeface(null, Typeface.BOLD);
	   			itemDetail1.setText(resultSet.getString(1));
	   			itemDetail.addView(itemDetail1);
	   			
	   			/**Text view 2*/
	   			++activityReference.idCounter;
	   			
	   			TextView itemDetail2 = new TextView(activityReference);
	   			itemDetail2.setId(activityReference.idCounter);
	   			itemDetail2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	   			itemDetail2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12); // Text size is 12sp
	   			itemDetail2.setTextColor(Color.BLACK);
	   			itemDetail2.setMaxLines(3);
	   			itemDetail2.setEllipsize(TextUtils.TruncateAt.END);
	   			// Descriptions may contain markup. Long ones are cut to 3 lines with a trailing
	   			// ellipsis.
	   			itemDetail2.setText(Html.fromHtml(resultSet.getString(2)));
	   			itemDetail.addView(itemDetail2);
	   			
	   			/**Text view 3*/
	   			++activityReference.idCounter;
	   			
	   			TextView itemDetail3 = new TextView(activityReference);
	   			itemDetail3.setId(activityReference.idCounter);
	   			itemDetail3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	   			itemDetail3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12); // Text size is 12sp
	   			itemDetail3.setTextColor(Color.BLACK);
	   			itemDetail3.setText("Jumlah: "+resultSet.getString(3));
	   			itemDetail.addView(itemDetail3);
	   			
	   			/**Linear layout in linear layout*/
	   			++activityReference.idCounter;
	   			
	   			LinearLayout itemPriceLayout= new LinearLayout(activityReference);
	   			itemPriceLayout.setId(activityReference.idCounter);
	   			itemPriceLayout.setOrientation(LinearLayout.HORIZONTAL);
	   			LinearLayout.LayoutParams parameters1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	   			itemPriceLayout.invalidate();
	   			itemPriceLayout.setLayoutParams(parameters1);
	   			itemDetail.addView(itemPriceLayout);
	   			
	   			++activityReference.idCounter;
	   			TextView itemPrice2 = new TextView(activityReference);
	   			itemPrice2.setId(activityReference.idCounter);
	   			itemPrice2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	   			itemPrice2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12); // Text size is 12sp
	   			itemPrice2.setTextColor(Color.BLACK);
	   			// The buy price minus a floored percentage. For 1000 at 15, 1000 - floor(150) =
	   			// 850. With discount at 0 the stored price is shown unchanged.
	   			itemPrice2.setText("Beli: "+(int)(resultSet.getInt(4)-Math.floor(resultSet.getInt(4)*discount/100)));
	   			itemPriceLayout.addView(itemPrice2);
	   			
	   			++activityReference.idCounter;
	   			ImageView itemKCoinImage = new ImageView(activityReference);
	   			itemKCoinImage.setId(activityReference.idCounter);
	   			LinearLayout.LayoutParams parameters2 = new LinearLayout.LayoutParams(kCoinSize, kCoinSize);
	   			parameters2.setMargins(activityReference.apiClient.pxToDp(activityReference, 4), 0, 0, 0);
	   			parameters2.gravity = Gravity.CENTER_VERTICAL;
	   			itemKCoinImage.invalidate();
	   			itemKCoinImage.setLayoutParams(parameters2);
	   			itemKCoinImage.setImageResource(R.drawable.kcoin);
	   			itemPriceLayout.addView(itemKCoinImage);
	   			
	   			++activityReference.idCounter;
	   			TextView itemPrice3 = new TextView(activityReference);
	   			// The id for this view is set by StringUtils.params rather than with setId here.
	   			LinearLayout.LayoutParams parameters3 = StringUtils.params(itemPrice3, activityReference.idCounter, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	   			parameters3.setMargins(activityReference.apiClient.pxToDp(activityReference, 10), 0, 0, 0);
	   			parameters3.gravity = Gravity.CENTER_VERTICAL;
	   			itemPrice3.setLayoutParams(parameters3);
	   			itemPrice3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12); // Text size is 12sp
	   			itemPrice3.setTextColor(Color.BLACK);
	   			itemPrice3.setText("Jual: "+resultSet.getString(5));
	   			itemPriceLayout.addView(itemPrice3);
	   			
	   			++activityReference.idCounter;
	   			ImageView itemKCoinImage2 = new ImageView(activityReference);
	   			itemKCoinImage2.setId(activityReference.idCounter);
	   			parameters2 = new LinearLayout.LayoutParams(kCoinSize, kCoinSize);
	   			parameters2.setMargins(activityReference.apiClient.pxToDp(activityReference, 4), 0, 0, 0);
	   			parameters2.gravity = Gravity.CENTER_VERTICAL;
	   			itemKCoinImage2.invalidate();
	   			itemKCoinImage2.setLayoutParams(parameters2);
	   			itemKCoinImage2.setImageResource(R.drawable.kcoin);
	   			itemPriceLayout.addView(itemKCoinImage2);
	   			
	   			// The buy button takes no id and does not advance the counter. It is identified
	   			// only by its item-code tag.
	   			Button shopButton = new Button(activityReference);
         		TableRow.LayoutParams trParameters3 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
         		shopButton.setText(activityReference.getString(R.string.strBuy));
         		shopButton.setLayoutParams(trParameters3);
         		// setBackground exists only from API 16, so older versions use
         		// setBackgroundDrawable.
         		if (activityReference.apiClient.sdkVersion < 16) {shopButton.setBackgroundDrawable(activityReference.getResources().getDrawable(R.drawable.bg_submit_round_sky_blue));}
         		else{shopButton.setBackground(activityReference.getResources().getDrawable(R.drawable.bg_submit_round_sky_blue));}
         		shopButton.setTextColor(Color.WHITE);
         		shopButton.setTag(resultSet.getString(0));
         		shopButton.setOnClickListener(new HomeViewClickListener(activityReference));
         		temporaryRow.addView(shopButton);
         		
      			resultSet.moveToNext();
      		}
      	}
      	// The cursor is closed whether or not it returned rows.
      	resultSet.close();
      }
      d.close(); // Close the database connection
   }

	/**
	 * Rebuilds the member list and "My Account" panels from one pipe-separated message whose first
	 * field is a status. For status "1" the fields are: 1 member ID, 2 since, 3 badge level, 4
	 * member count, 5–9 downline levels 1–5, 10 total bonus. So at least 11 fields are needed, or
	 * the indexing throws ArrayIndexOutOfBoundsException. For status "0" the fields are: 2 member
	 * ID, 3 member count, 4 since. So at least 5 are needed.
	 */
	static void updateMlmLayouts(Home home, String messageText) {

		// The pipe is escaped because split takes a regex, where a bare "|" is alternation. Java's
		// split drops trailing empty fields, so a message ending in empty values yields a shorter
		// array and the fixed indexes below fail.
		final String separatedMlmValues[] = messageText.split("\\|");
		final DisplayMetrics d = home.getResources().getDisplayMetrics();
		// Five labels, one per downline level. This length must match the five-element TextView
		// arrays and the five fields 5–9 read in the loop.
		final String downlineTexts[] = {"Downline Level 1 : ", "Downline Level 2 : ", "Downline Level 3 : ", "Downline Level 4 : ", "Downline Level 5 : "};
		LinearLayout parentLin = null;

		// Status "1" is a member with full data: badge, downline counts and bonus come from the
		// message.
		if(separatedMlmValues[0].contentEquals("1")) {
			// The general loading indicator is hidden before parsing, so a later exception leaves
			// the container cleared, invisible and without a spinner.
			home.findViewById(R.id.actPlayLoadingMgm).setVisibility(View.GONE);
			parentLin = (LinearLayout) home.findViewById(R.id.actPlayLinLayMLMMemberListCont);
			parentLin.removeAllViews();
			// The container stays invisible while its children are rebuilt and is made visible
			// only after the button is added. INVISIBLE keeps its space in the layout, unlike
			// GONE.
			parentLin.setVisibility(View.INVISIBLE);

			// Member Information layouts

			LinearLayout.LayoutParams relLayParams;
			LinearLayout.LayoutParams frameLayParams;
			LinearLayout.LayoutParams linToLin2Params;

			LinearLayout linTo0Lin;
			LinearLayout linTo0Lin1;
			LinearLayout lin1To1Lin;
			RelativeLayout lin1To1RelLay;
			ImageView relLayTo0ImgView;

			TextView mlmMemberId;
			TextView mlmJumlahMember;
			TextView mlmListOfDownlines[] = new TextView[5];
			TextView mlmTotalBonus;
			Button mlmGenButton;

			// Information layouts
			TextView mlmProfileName;
			TextView mlmProfileTotalMember;

			linTo0Lin = new LinearLayout(home);
			// Each generated view takes the next value of idCounter. The shown code only
			// increments it, so a rebuild never reuses an ID handed out by an earlier one.
			linToLin2Params = StringUtils.params(linTo0Lin, ++home.idCounter, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			linToLin2Params.topMargin = home.apiClient.pxToDp(home, 10);
			linTo0Lin.setLayoutParams(linToLin2Params);
			linTo0Lin.setOrientation(LinearLayout.HORIZONTAL);
			parentLin.addView(linTo0Lin);

			linTo0Lin1 = new LinearLayout(home);
			// Width 0 with weight 0.4 here and 0.6 on the right column splits the row by weight.
			// For example, a 1000 px row gives 400 px and 600 px.
			linToLin2Params = StringUtils.params(linTo0Lin1, ++home.idCounter, 0, LinearLayout.LayoutParams.MATCH_PARENT);
			linToLin2Params.weight = 0.4f;
			linTo0Lin1.setLayoutParams(linToLin2Params);
			linTo0Lin1.setOrientation(LinearLayout.VERTICAL);
			linTo0Lin.addView(linTo0Lin1);

			lin1To1RelLay = new RelativeLayout(home);
			lin1To1RelLay.setId(++home.idCounter);
			relLayParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			relLayParams.gravity = Gravity.CENTER_HORIZONTAL;
			lin1To1RelLay.setLayoutParams(relLayParams);
			lin1To1RelLay.setPadding(home.apiClient.pxToDp(home, 1), home.apiClient.pxToDp(home, 1), home.apiClient.pxToDp(home, 1), home.apiClient.pxToDp(home, 1));
			linTo0Lin1.addView(lin1To1RelLay);

			relLayTo0ImgView = new ImageView(home);
			relLayTo0ImgView.setId(++home.idCounter);
			relLayTo0ImgView.setLayoutParams(new RelativeLayout.LayoutParams(home.apiClient.pxToDp(home, 110),
										home.apiClient.pxToDp(home, 110)));
			relLayTo0ImgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			relLayTo0ImgView.setImageResource(R.drawable.pic_profile_mgm);
			relLayTo0ImgView.invalidate();
			lin1To1RelLay.addView(relLayTo0ImgView);

			// This is a new ImageView for the badge. The variable is reused, and the profile
			// picture added above stays in its RelativeLayout.
			relLayTo0ImgView = new ImageView(home);
			relLayTo0ImgView.setId(++home.idCounter);
			frameLayParams = new LinearLayout.LayoutParams(home.apiClient.pxToDp(home, 90), home.apiClient.pxToDp(home, 90));
			frameLayParams.topMargin = home.apiClient.pxToDp(home, 20);
			frameLayParams.gravity = Gravity.CENTER_HORIZONTAL;
			relLayTo0ImgView.setLayoutParams(frameLayParams);
			relLayTo0ImgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

			// Badge levels 1–4 map to bronze, silver, gold and basic. Any other number leaves the
			// view added but with no image. A non-numeric field 3 throws NumberFormatException
			// here, after the list container has been cleared and hidden.
			switch(Integer.valueOf(separatedMlmValues[3])) {
				case 1: {
					relLayTo0ImgView.setImageResource(R.drawable.badge_bronze);
					break;
				}

				case 2: {
					relLayTo0ImgView.setImageResource(R.drawable.badge_silver);
					break;
				}

				case 3: {
					relLayTo0ImgView.setImageResource(R.drawable.badge_gold);
					break;
				}

				case 4: {
					relLayTo0ImgView.setImageResource(R.drawable.badge_basic);
					break;
				}
			}

			relLayTo0ImgView.invalidate();
			linTo0Lin1.addView(relLayTo0ImgView);

			lin1To1Lin = new LinearLayout(home);
			linToLin2Params = StringUtils.params(lin1To1Lin, ++home.idCounter, 0, LinearLayout.LayoutParams.WRAP_CONTENT);
			linToLin2Params.weight = 0.6f;
			lin1To1Lin.setLayoutParams(linToLin2Params);
			lin1To1Lin.setOrientation(LinearLayout.VERTICAL);
			linTo0Lin.addView(lin1To1Lin);

			mlmMemberId = new TextView(home);
			mlmMemberId.setId(++home.idCounter);
			mlmMemberId.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			StringUtils.setLabeledText(new StringBuilder("<b>Member ID : </b>"), separatedMlmValues[1], mlmMemberId, TypedValue.COMPLEX_UNIT_SP, 14.0f);
			mlmMemberId.setTextColor(home.getResources().getColor(R.color.black));
			lin1To1Lin.addView(mlmMemberId);

			mlmJumlahMember = new TextView(home);
			linToLin2Params = StringUtils.params(mlmJumlahMember, ++home.idCounter, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			linToLin2Params.topMargin = home.apiClient.pxToDp(home, 5);
			mlmJumlahMember.setLayoutParams(linToLin2Params);
			StringUtils.setLabeledText(new StringBuilder("<b>Jumlah Member : </b>"), separatedMlmValues[4], mlmJumlahMember, TypedValue.COMPLEX_UNIT_SP, 14.0f);
			mlmJumlahMember.setTextColor(home.getResources().getColor(R.color.black));
			lin1To1Lin.addView(mlmJumlahMember);

			// Fills levels 1–5 from fields 5 to 9. The last iteration reads index 9, so the bonus
			// at index 10 is read separately below.
			for(int i = 0 ; i < mlmListOfDownlines.length ; i++) {
				mlmListOfDownlines[i] = new TextView(home);
				linToLin2Params = StringUtils.params(mlmListOfDownlines[i], ++home.idCounter, LinearLayout.LayoutParams.WRAP_CONTENT,
																	LinearLayout.LayoutParams.WRAP_CONTENT);
				linToLin2Params.topMargin = home.apiClient.pxToDp(home, 5);
				mlmListOfDownlines[i].setLayoutParams(linToLin2Params);
				StringUtils.setLabeledText(new StringBuilder("<b>").append(downlineTexts[i]).append("</b>"), separatedMlmValues[5 + i],
					mlmListOfDownlines[i], TypedValue.COMPLEX_UNIT_SP, 14.0f);
				mlmListOfDownlines[i].setTextColor(home.getResources().getColor(R.color.black));
				lin1To1Lin.addView(mlmListOfDownlines[i]);
			}

			mlmTotalBonus = new TextView(home);
			linToLin2Params = StringUtils.params(mlmTotalBonus, ++home.idCounter, LinearLayout.LayoutParams.WRAP_CONTENT,
																LinearLayout.LayoutParams.WRAP_CONTENT);
			linToLin2Params.topMargin = home.apiClient.pxToDp(home, 5);
			mlmTotalBonus.setLayoutParams(linToLin2Params);
			StringUtils.setLabeledText(new StringBuilder("<b>Total Bonus : </b>"), separatedMlmValues[10], mlmTotalBonus, TypedValue.COMPLEX_UNIT_SP, 14.0f);
			mlmTotalBonus.setTextColor(home.getResources().getColor(R.color.black));
			lin1To1Lin.addView(mlmTotalBonus);

			mlmGenButton = new Button(home);
			mlmGenButton.setId(++home.idCounter);
			linToLin2Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			linToLin2Params.topMargin = home.apiClient.pxToDp(home, 10);
			mlmGenButton.setLayoutParams(linToLin2Params);
			mlmGenButton.setPadding(home.apiClient.pxToDp(home, 10), home.apiClient.pxToDp(home, 5),
										home.apiClient.pxToDp(home, 10), home.apiClient.pxToDp(home, 5));
			mlmGenButton.setBackgroundResource(R.drawable.button_green_2);
			mlmGenButton.setTextColor(home.getResources().getColor(R.color.white));
			mlmGenButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			mlmGenButton.setTypeface(null, Typeface.BOLD);
			mlmGenButton.setText(Html.fromHtml("GENERATE PIN"));
			// In the member branch the button gets RefreshClickListener. The status "0" branch
			// attaches RetryClickListener to a button with the same label.
			mlmGenButton.setOnClickListener(new RefreshClickListener(home));
			lin1To1Lin.addView(mlmGenButton);
			// The most recently built button is kept on the activity, replacing any earlier one,
			// because removeAllViews dropped the old button.
			home.actionButton = mlmGenButton;

			parentLin.setVisibility(View.VISIBLE);
			// The list's loading indicator is hidden only after the list is complete and visible.
			home.findViewById(R.id.actPlayMLMMemberListLoading).setVisibility(View.GONE);

			// My Account layouts
			parentLin = (LinearLayout) home.findViewById(R.id.actPlayLinLayMLMMyAccCont);
			parentLin.removeAllViews();
			parentLin.setVisibility(View.INVISIBLE);

			lin1To1Lin = new LinearLayout(home);
			linToLin2Params = StringUtils.params(lin1To1Lin, ++home.idCounter, 0, LinearLayout.LayoutParams.WRAP_CONTENT);
			// The My Account row is split 0.7/0.3 between the text column and the badge column.
			linToLin2Params.weight = 0.7f;
			lin1To1Lin.setLayoutParams(linToLin2Params);
			lin1To1Lin.setOrientation(LinearLayout.VERTICAL);
			lin1To1Lin.setPadding(home.apiClient.pxToDp(home, 15), home.apiClient.pxToDp(home, 10),
									home.apiClient.pxToDp(home, 15), home.apiClient.pxToDp(home, 10));
			parentLin.addView(lin1To1Lin);

			mlmProfileName = new TextView(home);
			mlmProfileName.setId(++home.idCounter);
			mlmProfileName.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
															LinearLayout.LayoutParams.WRAP_CONTENT));
			mlmProfileName.setTextColor(home.getResources().getColor(R.color.pale_blue));
			mlmProfileName.setTypeface(null, Typeface.BOLD);
			mlmProfileName.setText(Html.fromHtml("MEMBER ID<br>" + separatedMlmValues[1]));
			lin1To1Lin.addView(mlmProfileName);

			mlmProfileTotalMember = new TextView(home);
			linToLin2Params = StringUtils.params(mlmProfileTotalMember, ++home.idCounter,
																LinearLayout.LayoutParams.WRAP_CONTENT,
																LinearLayout.LayoutParams.WRAP_CONTENT);
			linToLin2Params.topMargin = home.apiClient.pxToDp(home, 10);
			mlmProfileTotalMember.setLayoutParams(linToLin2Params);
			mlmProfileTotalMember.setTextColor(home.getResources().getColor(R.color.pale_blue));
			mlmProfileTotalMember.setText(Html.fromHtml("Total Member: " + separatedMlmValues[4]
														+ "<br>Since " + separatedMlmValues[2]));
			lin1To1Lin.addView(mlmProfileTotalMember);

			lin1To1Lin = new LinearLayout(home);
			linToLin2Params = StringUtils.params(lin1To1Lin, ++home.idCounter, 0, LinearLayout.LayoutParams.WRAP_CONTENT);
			linToLin2Params.weight = 0.3f;
			lin1To1Lin.setLayoutParams(linToLin2Params);
			parentLin.addView(lin1To1Lin);

			relLayTo0ImgView = new ImageView(home);
			relLayTo0ImgView.setId(++home.idCounter);

			linToLin2Params = new LinearLayout.LayoutParams(home.apiClient.pxToDp(home, 90), home.apiClient.pxToDp(home, 90));

			linToLin2Params.gravity = Gravity.CENTER_HORIZONTAL;
			relLayTo0ImgView.setLayoutParams(linToLin2Params);
			relLayTo0ImgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

			// This repeats the level-to-badge mapping above. Both switches must stay in sync or
			// the two panels show different badges.
			switch(Integer.valueOf(separatedMlmValues[3])) {
				case 1: {
					relLayTo0ImgView.setImageResource(R.drawable.badge_bronze);
					break;
				}

				case 2: {
					relLayTo0ImgView.setImageResource(R.drawable.badge_silver);
					break;
				}

				case 3: {
					relLayTo0ImgView.setImageResource(R.drawable.badge_gold);
					break;
				}

				case 4: {
					relLayTo0ImgView.setImageResource(R.drawable.badge_basic);
					break;
				}
			}

			relLayTo0ImgView.invalidate();
			lin1To1Lin.addView(relLayTo0ImgView);
		} else if(separatedMlmValues[0].contentEquals("0")) {
			home.findViewById(R.id.actPlayLoadingMgm).setVisibility(View.GONE);
			parentLin = (LinearLayout) home.findViewById(R.id.actPlayLinLayMLMMemberListCont);
			parentLin.removeAllViews();
			parentLin.setVisibility(View.INVISIBLE);

			LinearLayout.LayoutParams relLayParams;
			LinearLayout.LayoutParams frameLayParams;
			LinearLayout.LayoutParams linToLin2Params;

			LinearLayout linTo0Lin;
			LinearLayout linTo0Lin1;
			LinearLayout lin1To1Lin;
			RelativeLayout lin1To1RelLay;
			ImageView relLayTo0ImgView;

			TextView mlmMemberId;
			TextView mlmJumlahMember;
			TextView mlmListOfDownlines[] = new TextView[5];
			TextView mlmTotalBonus;
			Button mlmGenButton;

			// Information layouts
			TextView mlmProfileName;
			TextView mlmProfileTotalMember;

			linTo0Lin = new LinearLayout(home);
			linToLin2Params = StringUtils.params(linTo0Lin, ++home.idCounter, LinearLayout.LayoutParams.MATCH_PARENT,
																LinearLayout.LayoutParams.WRAP_CONTENT);
			linToLin2Params.topMargin = home.apiClient.pxToDp(home, 10);
			linTo0Lin.setLayoutParams(linToLin2Params);
			linTo0Lin.setOrientation(LinearLayout.HORIZONTAL);
			parentLin.addView(linTo0Lin);

			linTo0Lin1 = new LinearLayout(home);
			linToLin2Params = StringUtils.params(linTo0Lin1, ++home.idCounter, 0, LinearLayout.LayoutParams.MATCH_PARENT);
			linToLin2Params.weight = 0.4f;
			linTo0Lin1.setLayoutParams(linToLin2Params);
			linTo0Lin1.setOrientation(LinearLayout.VERTICAL);
			linTo0Lin.addView(linTo0Lin1);

			lin1To1RelLay = new RelativeLayout(home);
			lin1To1RelLay.setId(++home.idCounter);
			relLayParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			relLayParams.gravity = Gravity.CENTER_HORIZONTAL;
			lin1To1RelLay.setLayoutParams(relLayParams);
			lin1To1RelLay.setPadding(home.apiClient.pxToDp(home, 1), home.apiClient.pxToDp(home, 1), home.apiClient.pxToDp(home, 1),
										home.apiClient.pxToDp(home, 1));
			linTo0Lin1.addView(lin1To1RelLay);

			relLayTo0ImgView = new ImageView(home);
			relLayTo0ImgView.setId(++home.idCounter);
			relLayTo0ImgView.setLayoutParams(new RelativeLayout.LayoutParams(home.apiClient.pxToDp(home, 110),
										home.apiClient.pxToDp(home, 110)));
			relLayTo0ImgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			relLayTo0ImgView.setImageResource(R.drawable.pic_profile_mgm);
			relLayTo0ImgView.invalidate();
			lin1To1RelLay.addView(relLayTo0ImgView);

			relLayTo0ImgView = new ImageView(home);
			relLayTo0ImgView.setId(++home.idCounter);
			frameLayParams = new LinearLayout.LayoutParams(home.apiClient.pxToDp(home, 90), home.apiClient.pxToDp(home, 90));

			// The top margin is 10 here, not the 20 used by the member branch.
			frameLayParams.topMargin = home.apiClient.pxToDp(home, 10);
			frameLayParams.gravity = Gravity.CENTER_HORIZONTAL;
			relLayTo0ImgView.setLayoutParams(frameLayParams);
			relLayTo0ImgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

			// No drawable is assigned in this branch, so the 90-unit badge slot still takes space
			// but shows nothing.
			relLayTo0ImgView.invalidate();
			linTo0Lin1.addView(relLayTo0ImgView);

			lin1To1Lin = new LinearLayout(home);
			linToLin2Params = StringUtils.params(lin1To1Lin, ++home.idCounter, 0, LinearLayout.LayoutParams.WRAP_CONTENT);
			linToLin2Params.weight = 0.6f;
			lin1To1Lin.setLayoutParams(linToLin2Params);
			lin1To1Lin.setOrientation(LinearLayout.VERTICAL);
			linTo0Lin.addView(lin1To1Lin);

			mlmMemberId = new TextView(home);
			mlmMemberId.setId(++home.idCounter);
			mlmMemberId.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			// In this branch the member ID is field 2, not field 1 as in the member branch.
			StringUtils.setLabeledText(new StringBuilder("<b>Member ID : </b>"), separatedMlmValues[2], mlmMemberId, TypedValue.COMPLEX_UNIT_SP, 14.0f);
			mlmMemberId.setTextColor(home.getResources().getColor(R.color.black));
			lin1To1Lin.addView(mlmMemberId);

			mlmJumlahMember = new TextView(home);
			linToLin2Params = StringUtils.params(mlmJumlahMember, ++home.idCounter, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			linToLin2Params.topMargin = home.apiClient.pxToDp(home, 5);
			mlmJumlahMember.setLayoutParams(linToLin2Params);
			// The member count is field 3 here. In the status "1" layout, field 3 holds the badge
			// level.
			StringUtils.setLabeledText(new StringBuilder("<b>Jumlah Member : </b>"), separatedMlmValues[3], mlmJumlahMember, TypedValue.COMPLEX_UNIT_SP, 14.0f);
			mlmJumlahMember.setTextColor(home.getResources().getColor(R.color.black));
			lin1To1Lin.addView(mlmJumlahMember);

			for(int i = 0 ; i < mlmListOfDownlines.length ; i++) {
				mlmListOfDownlines[i] = new TextView(home);
				linToLin2Params = StringUtils.params(mlmListOfDownlines[i], ++home.idCounter, LinearLayout.LayoutParams.WRAP_CONTENT,
																	LinearLayout.LayoutParams.WRAP_CONTENT);
				linToLin2Params.topMargin = home.apiClient.pxToDp(home, 5);
				mlmListOfDownlines[i].setLayoutParams(linToLin2Params);
				// The downline values are fixed at 0 because a status "0" message carries no
				// downline fields.
				mlmListOfDownlines[i].setText(Html.fromHtml("<b>" + downlineTexts[i] + "</b>0"));
				mlmListOfDownlines[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				mlmListOfDownlines[i].setTextColor(home.getResources().getColor(R.color.black));
				lin1To1Lin.addView(mlmListOfDownlines[i]);
			}

			mlmTotalBonus = new TextView(home);
			linToLin2Params = StringUtils.params(mlmTotalBonus, ++home.idCounter, LinearLayout.LayoutParams.WRAP_CONTENT,
																LinearLayout.LayoutParams.WRAP_CONTENT);
			linToLin2Params.topMargin = home.apiClient.pxToDp(home, 5);
			mlmTotalBonus.setLayoutParams(linToLin2Params);
			mlmTotalBonus.setText(Html.fromHtml("<b>Total Bonus : </b>0"));
			mlmTotalBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			mlmTotalBonus.setTextColor(home.getResources().getColor(R.color.black));
			lin1To1Lin.addView(mlmTotalBonus);

			mlmGenButton = new Button(home);
			mlmGenButton.setId(++home.idCounter);
			linToLin2Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			linToLin2Params.topMargin = home.apiClient.pxToDp(home, 10);
			mlmGenButton.setLayoutParams(linToLin2Params);
			mlmGenButton.setPadding(home.apiClient.pxToDp(home, 10), home.apiClient.pxToDp(home, 5),
									home.apiClient.pxToDp(home, 10), home.apiClient.pxToDp(home, 5));
			mlmGenButton.setBackgroundResource(R.drawable.button_green_2);
			mlmGenButton.setTextColor(home.getResources().getColor(R.color.white));
			mlmGenButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			mlmGenButton.setTypeface(null, Typeface.BOLD);
			mlmGenButton.setText(Html.fromHtml("GENERATE PIN"));
			mlmGenButton.setOnClickListener(new RetryClickListener(home));
			lin1To1Lin.addView(mlmGenButton);
			home.actionButton = mlmGenButton;

			parentLin.setVisibility(View.VISIBLE);
			home.findViewById(R.id.actPlayMLMMemberListLoading).setVisibility(View.GONE);

			// My Account layouts
			parentLin = (LinearLayout) home.findViewById(R.id.actPlayLinLayMLMMyAccCont);
			parentLin.removeAllViews();
			parentLin.setVisibility(View.INVISIBLE);

			lin1To1Lin = new LinearLayout(home);
			linToLin2Params = StringUtils.params(lin1To1Lin, ++home.idCounter, 0, LinearLayout.LayoutParams.WRAP_CONTENT);
			linToLin2Params.weight = 0.7f;
			lin1To1Lin.setLayoutParams(linToLin2Params);
			lin1To1Lin.setOrientation(LinearLayout.VERTICAL);
			lin1To1Lin.setPadding(home.apiClient.pxToDp(home, 15), home.apiClient.pxToDp(home, 10),
									home.apiClient.pxToDp(home, 15), home.apiClient.pxToDp(home, 10));
			parentLin.addView(lin1To1Lin);

			mlmProfileName = new TextView(home);
			mlmProfileName.setId(++home.idCounter);
			mlmProfileName.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
															LinearLayout.LayoutParams.WRAP_CONTENT));
			mlmProfileName.setTextColor(home.getResources().getColor(R.color.pale_blue));
			mlmProfileName.setTypeface(null, Typeface.BOLD);
			mlmProfileName.setText(Html.fromHtml("MEMBER ID<br>" + separatedMlmValues[2]));
			lin1To1Lin.addView(mlmProfileName);

			mlmProfileTotalMember = new TextView(home);
			linToLin2Params = StringUtils.params(mlmProfileTotalMember, ++home.idCounter,
																LinearLayout.LayoutParams.WRAP_CONTENT,
																LinearLayout.LayoutParams.WRAP_CONTENT);
			linToLin2Params.topMargin = home.apiClient.pxToDp(home, 10);
			mlmProfileTotalMember.setLayoutParams(linToLin2Params);
			mlmProfileTotalMember.setTextColor(home.getResources().getColor(R.color.pale_blue));
			// The "since" value is field 4 in this branch, where the member branch uses field 2.
			mlmProfileTotalMember.setText(Html.fromHtml("Total Member: 0<br>Since " + separatedMlmValues[4]));
			lin1To1Lin.addView(mlmProfileTotalMember);

			lin1To1Lin = new LinearLayout(home);
			linToLin2Params = StringUtils.params(lin1To1Lin, ++home.idCounter, 0, LinearLayout.LayoutParams.WRAP_CONTENT);
			linToLin2Params.weight = 0.3f;
			lin1To1Lin.setLayoutParams(linToLin2Params);
			parentLin.addView(lin1To1Lin);

			relLayTo0ImgView = new ImageView(home);
			relLayTo0ImgView.setId(++home.idCounter);

			linToLin2Params = new LinearLayout.LayoutParams(home.apiClient.pxToDp(home, 90), home.apiClient.pxToDp(home, 90));

			linToLin2Params.gravity = Gravity.CENTER_HORIZONTAL;
			relLayTo0ImgView.setLayoutParams(linToLin2Params);
			relLayTo0ImgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

			relLayTo0ImgView.invalidate();
			lin1To1Lin.addView(relLayTo0ImgView);
		} else {
			// Any status other than "0" or "1" returns before any view is touched. Loading
			// indicators stay visible and previous content is left in place.
			return;
		}

		// This runs after either branch. parentLin now holds the My Account container, so only
		// that panel and its spinner are updated here.
		home.findViewById(R.id.actPlayMLMMyAccLoading).setVisibility(View.GONE);
		parentLin.setVisibility(View.VISIBLE);
	}

    /**
     * Builds the PIN request dialog in code, with fixed view ids 1 to 3. The email field starts
     * filled with prompt text rather than a hint, and the send listener gets that field so it can
     * read the entered address.
     */
    static void showPinRequestDialog(Home home) {
        AlertDialog.Builder _d = new AlertDialog.Builder(home);

        LinearLayout dialogLayout    = new LinearLayout(home);
        dialogLayout.setId(1);

        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p.topMargin = home.apiClient.pxToDp(home, 10);
        p.leftMargin = home.apiClient.pxToDp(home, 10);
        p.rightMargin = home.apiClient.pxToDp(home, 10);
        p.bottomMargin = home.apiClient.pxToDp(home, 10);

        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        int[] vals = new int[]{10, 10, 10, 10};
        dialogLayout.setPadding(home.apiClient.pxToDp(home, vals[0]), home.apiClient.pxToDp(home, vals[1]), home.apiClient.pxToDp(home, vals[2]), home.apiClient.pxToDp(home, vals[3]));
        dialogLayout.setLayoutParams(p);

        TextView _l = new TextView(home);
        _l.setId(2);

        p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p.topMargin = home.apiClient.pxToDp(home, 10);
        _l.setLayoutParams(p);
        _l.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        _l.setText("Masukkan alamat Email user yang akan dikirim Kode PIN KinerjaPay MGM. Kode PIN hanya berlaku selama 24 jam dari waktu pengiriman.");
        dialogLayout.addView(_l);

        EditText _fn = new EditText(home);
        _fn.setId(3);
        p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p.topMargin = home.apiClient.pxToDp(home, 10);
        _fn.setLayoutParams(p);
        _fn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        _fn.setText("Email Calon Member");
        _fn.setOnFocusChangeListener(new EmailFocusListener(home));
        _fn.requestFocus();
        dialogLayout.addView(_fn);

        TextView _n = new TextView(home);
        p = StringUtils.params(_n, 4, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p.topMargin = home.apiClient.pxToDp(home, 10);
        _n.setLayoutParams(p);
        _n.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        _n.setText("Cost: 5 KCoin");
        dialogLayout.addView(_n);

        _d.setTitle("PIN Request");
        _d.setCancelable(true);
        // The listener reads the EditText only when the button is pressed, so it sees whatever the
        // user typed.
        _d.setPositiveButton(R.string.send, new MlmPinClickListener(home, _fn));
        _d.setNegativeButton(R.string.cancel, new NoOpDialogListener());

        _d.setView(dialogLayout);
        _d.create();
        _d.show();
    }

    /**
     * Adds a placeholder row at the end of the paging list, then reloads history one second later.
     * new Handler() binds to the calling thread's Looper, so call this from the UI thread.
     */
    static void addLoadingItem2(Home home) {
        // A null entry acts as the loading row until the next page arrives
        home.voucherItems.add(null);
        home.pagingAdapter.notifyItemInserted(home.voucherItems.size() - 1);

        Handler _h = new Handler();
        Runnable _r = new VoucherNextPageRunnable(home);
        _h.postDelayed(_r, 1000);
    }

	/**
	 * Expects JSON with a "message" string array and a "result" field. A missing key or bad JSON
	 * is only logged, and no dialog appears.
	 */
	static void showTransactionResult(Home home, String result) {
        String message = "";
        try {
            JSONObject jObj = new JSONObject(result);
            JSONArray jsonArray = jObj.getJSONArray("message");
            // Message parts are joined with no separator, so any spacing or markup must come from
            // the server.
            for (int i = 0; i < jsonArray.length(); i++) {
                message += jsonArray.getString(i);
            }
            // The balance refresh starts before the dialog opens, so the figures behind the dialog
            // are already being updated.
            if (jObj.getString("result").contentEquals("1")) {
                View view = home.findViewById(R.id.img_refresh);
                home.refreshBalance(view);
                AlertDialog.Builder _d = new AlertDialog.Builder(home.activity)
                        .setTitle("Transaksi Berhasil")
                        .setMessage(Html.fromHtml(message))
                        .setPositiveButton(android.R.string.ok, new ScanAgainClickListener(home))
                        .setCancelable(false);
                _d.show();

            }
            else {
                home.apiClient.showAlertDialog(home.activity, "Transaksi Gagal", message);
            }
        } catch (Exception e) {
            android.util.Log.d("debug-error",e.getMessage());
        }
    }

    /**
     * Expects "status|message". The loader is hidden and actionButton is re-enabled whatever the
     * status is. A reply with no '|' throws on results[1].
     */
    static void showMemberListResult(Home home, String result) {
        String[] results = result.split("\\|");
        home.findViewById(R.id.actPlayMLMMemberListLoading).setVisibility(View.GONE);
        if (results[0].contentEquals("1")) {
            AlertDialog.Builder _d = new AlertDialog.Builder(home)
                    .setTitle("Sukses!!!")
                    .setMessage(Html.fromHtml(results[1]))
                    .setPositiveButton(android.R.string.ok, new NoOpDialogListener());
            _d.show();
        } else {
            AlertDialog.Builder _d = new AlertDialog.Builder(home)
                    .setTitle("Informasi")
                    .setMessage(Html.fromHtml(results[1]))
                    .setPositiveButton(android.R.string.ok, new NoOpDialogListener());
            _d.show();
        }
        home.actionButton.setEnabled(true);
    }

    /**
     * loadingDialog must have been created before this runs.
     */
    static void hideProgress(Home home) {
        home.loadingDialog.dismiss();
    }

    /**
     * Only statuses "1" and "0" show a dialog. Any other status is ignored without notice.
     */
    static void showUsageResult(Home home, String result) {
        // Response format: status|message
        String[] results = result.split("\\|");
        if (results[0].contentEquals("1")) {
            AlertDialog.Builder _d = new AlertDialog.Builder(home.activity)
                    .setTitle("Penggunaan Sukses!")
                    .setMessage(Html.fromHtml(results[1]))
                    .setPositiveButton(R.string.ok, new RefreshListener(home))
                    .setCancelable(false);
            _d.show();
        } else if (results[0].contentEquals("0")) {
            AlertDialog.Builder _d = new AlertDialog.Builder(home.activity)
                    .setTitle("Penggunaan Gagal!")
                    .setMessage(Html.fromHtml(results[1]))
                    .setPositiveButton(R.string.ok, new NoOpDialogListener());
            _d.show();

        }

    }

    /**
     * Expects "status|message". The loader is hidden before the status is checked, so it also goes
     * away for unknown statuses.
     */
    static void showBuyPulsaResult(Home home, String result) {
        // Response format: status|message
        String[] results = result.split("\\|");
        home.findViewById(R.id.actBuyBeliPulsaLoading).setVisibility(View.GONE);
        if (results[0].contentEquals("0")) {
            AlertDialog.Builder _d = new AlertDialog.Builder(home)
                    .setTitle("Transaksi Gagal")
                    .setMessage(Html.fromHtml(results[1]))
                    .setPositiveButton(R.string.ok, new NoOpDialogListener())
                    .setCancelable(false);
            _d.show();
            return;
        } else if (results[0].contentEquals("1")) {
            // Refresh the balance only on success, because a failed purchase leaves it unchanged.
            View view = home.findViewById(R.id.img_refresh);
            home.refreshBalance(view);
            AlertDialog.Builder _d = new AlertDialog.Builder(home)
                    .setTitle("Transaksi Berhasil")
                    .setMessage(Html.fromHtml(results[1]))
                    .setPositiveButton(R.string.ok, new ClearPulsaListener(home))
                    .setCancelable(false);
            _d.show();
        }
    }

    /**
     * Paged list. pageKey "0" creates a new table inside the scroll view and stores it in
     * rewardTable. Later pages append to that table. A non-numeric pageKey throws
     * NumberFormatException.
     */
    static void populateMyAccount(Home home, String result) {
        // Response format: status|page|entry*entry*...|...
        String[] results = result.split("\\|");
        if (results[0].contentEquals("1")) {
            ScrollViewExt scrollView = (ScrollViewExt) home.findViewById(R.id.actPlayScrollMLMActivity);
            TableLayout table;
            if (home.pageKey.contentEquals("0")) {
                table = new TableLayout(home);
                table.setId(++home.idCounter);
                table.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                home.rewardTable = table;
                scrollView.addView(table);
            } else {
                // A negative pageKey leaves table null, and the first row added would then throw.
                if (Integer.valueOf(home.pageKey).intValue() > 0) {
                    table = home.rewardTable;
                } else {
                    table = null;
                }
            }

            // Rows are added only when the server echoes the requested page. The assignment below
            // never changes pageKey, so moving to the next page is left to the caller.
            if (home.pageKey.contentEquals(results[1])) {
                home.pageKey = results[1];
                // Entries start at index 2. Each entry needs at least three '*'-separated fields:
                // button label, name, member text.
                for (int i = 2; i < results.length; i++) {
                    String[] newsLayout = results[i].split("\\*");
                    TableRow row = new TableRow(home);
                    row.setId(++home.idCounter);
                    TableLayout.LayoutParams lp = new TableLayout.LayoutParams( TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
                    // Every row gets a 10-unit top gap except the very first row of page "0".
                    if (i > 2 || !home.pageKey.contentEquals("0")) {
                        lp.topMargin = home.apiClient.pxToDp(home, 10);
                    }
                    row.setLayoutParams(lp);
                    row.setPadding(home.apiClient.pxToDp(home, 10), home.apiClient.pxToDp(home, 10), home.apiClient.pxToDp(home, 10), home.apiClient.pxToDp(home, 10));
                    row.setBackgroundColor(home.getResources().getColor(R.color.white));
                    table.addView(row);

                    home.idCounter++;
                    Button b = new Button(home);
                    b.setId(home.idCounter);
                    // The weights 0.25 and 0.75 split the row width between the button and the
                    // text column.
                    TableRow.LayoutParams params = new TableRow.LayoutParams( 0, TableRow.LayoutParams.MATCH_PARENT, 0.25f);
                    b.setLayoutParams(params);
                    b.setPadding(home.apiClient.pxToDp(home, 10), home.apiClient.pxToDp(home, 5), home.apiClient.pxToDp(home, 10),home.apiClient. pxToDp(home, 5));
                    b.setBackgroundResource(R.drawable.button_round_corner);
                    b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    b.setTypeface(Typeface.DEFAULT_BOLD);
                    b.setText(Html.fromHtml(newsLayout[0]));
                    row.addView(b);

                    LinearLayout verticalLayout = new LinearLayout(home);
                    verticalLayout.setId(++home.idCounter);
                    TableRow.LayoutParams params2 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.75f);
                    params2.leftMargin = home.apiClient.pxToDp(home, 10);
                    verticalLayout.setLayoutParams(params2);
                    verticalLayout.setOrientation(LinearLayout.VERTICAL);
                    row.addView(verticalLayout);

                    TextView nameText = new TextView(home);
                    nameText.setId(++home.idCounter);
                    LinearLayout.LayoutParams nameParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    nameText.setLayoutParams(nameParam);
                    nameText.setTextColor(Color.BLACK);
                    nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    nameText.setText(Html.fromHtml(newsLayout[1]));
                    verticalLayout.addView(nameText);

                    TextView memberText = new TextView(home);
                    memberText.setId(++home.idCounter);
                    LinearLayout.LayoutParams memberParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    memberText.setLayoutParams(memberParam);
                    memberText.setTextColor(home.getResources().getColor(R.color.gray));
                    memberText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    memberText.setText(newsLayout[2]);
                    verticalLayout.addView(memberText);
                }
                StringUtils.setVisibilities(home, R.id.actPlayMLMMyAccLoading, LinearLayout.GONE, R.id.actPlayScrollMLMActivity, LinearLayout.VISIBLE);
            } else {
                home.findViewById(R.id.actPlayMLMMyAccLoading).setVisibility(View.GONE);
            }
        } else {
            home.findViewById(R.id.actPlayMLMMyAccLoading).setVisibility(View.GONE);
            if (Integer.valueOf(home.pageKey).intValue() == 0) {
                home.apiClient.showAlertDialog(home, "Informasi", results[2]);
                home.pageKey = results[1];
                home.onBackPressed();
            }
        }
    }

	/**
	 * Only the first character is checked, and an empty string throws
	 * StringIndexOutOfBoundsException. "1" logs out locally. "0" shows the text after '|'. Any
	 * other prefix does nothing.
	 */
	static void handleLogoutResponse(Home home, String str) {
        if (str.substring(0, 1).equals("1")) {
            DatabaseHelper handler = new DatabaseHelper(home.activity);

            // Both local tables are emptied only when they hold rows. The cursors and the helper
            // are closed before the activity switches.
            Cursor cur = handler.getWritableDatabase("DB_PASSPHRASE_PLACEHOLDER").rawQuery("SELECT * FROM dt_login", null);
            if (cur.getCount() > 0) {
                handler.clearTable("dt_login");
            }

            Cursor notifCur = handler.getWritableDatabase("DB_PASSPHRASE_PLACEHOLDER").rawQuery("SELECT * FROM dt_notif_parent_child", null);
            if (notifCur.getCount() > 0) {
                handler.clearTable("dt_notif_parent_child");
            }

            notifCur.close();
            cur.close();
            handler.close();

            home.loggedIn = false;
            Intent intent = new Intent(home.activity, Login.class);
            // CLEAR_TASK together with NEW_TASK removes the whole back stack, so Back from Login
            // can't return to this screen after logout.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.activity.startActivity(intent);
            home.activity.finish();
        } else if (str.substring(0, 1).equals("0")) {
            String[] strArr = str.split("\\|");
            home.apiClient.showAlertDialog(home.activity, "Kesalahan", strArr[1]);
        }
    }

    /**
     * An empty result changes nothing, and the loader stays visible. Status "0" shows rewards[1]
     * as a message. Any other status draws one cell per following entry.
     */
    static void populateLoginReward(Home home, String result) {
        TableRow table = null;
        if (result.length() > 0) {
            // Response format: status|no#type#item#label#claimed|...
            String[] rewards = result.split("\\|");
            DisplayMetrics metrics = home.getResources().getDisplayMetrics();
            int imageWidth = home.apiClient.pxToDp(home, 72);
            int deviceWidth = metrics.widthPixels;

            TableLayout rewardTable = (TableLayout) home.findViewById(R.id.actPlayLoginReward);
            int drawable = metrics.densityDpi;

            // The three density ranges cover every value, so the 72-unit default is always
            // replaced by a quarter of the screen width minus a 20-unit margin. For example, with
            // a width of 1080 px and a margin that converts to 60 px, each cell is (1080 - 60) / 4
            // = 255 px.
            if (drawable < 360 || drawable >= 360 && drawable < 480 || metrics.densityDpi >= 480) {
                imageWidth = (deviceWidth - home.apiClient.pxToDp(home, 20)) / 4;
            }

            // Remove all children of the table
            rewardTable.removeAllViews();

            if (rewards[0].contentEquals("0")) {
                TextView textFile = new TextView(home);
                TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                textFile.setLayoutParams(params);
                textFile.setGravity(Gravity.CENTER_HORIZONTAL);
                textFile.setText(rewards[1]);
                rewardTable.addView(textFile);

                home.findViewById(R.id.actPlayLoginRewardLoader).setVisibility(View.GONE);
            } else {
                int con = 0;
                // Entry i is read from rewards[i + 1] because index 0 holds the status.
                for (int i = 0; i < rewards.length - 1; i++) {
                    String[] data = rewards[i + 1].split("\\#");

                    // Four rewards per row
                    if (i % 4 == 0) {
                        // Row ids are 1, 2, 3 and so on, separate from idCounter. Rows after the
                        // first get a 4-unit top gap.
                        int rCount = con + 1;

                        TableRow row = new TableRow(home);
                        row.setId(rCount);
                        TableLayout.LayoutParams lp = new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                        if (con > 0) {
                            lp.topMargin = home.apiClient.pxToDp(home, 4);
                        }

                        row.setLayoutParams(lp);
                        rewardTable.addView(row);
                        table = row;
                        con = rCount;
                    }

                    home.idCounter++;
                    RelativeLayout layout = new RelativeLayout(home);
                    layout.setId(home.idCounter);
                    TableRow.LayoutParams params3 = new TableRow.LayoutParams(imageWidth, imageWidth);
                    // Only the 2nd to 4th cells of a row get a left margin, so the first cell
                    // lines up with the table edge.
                    if (i % 4 > 0) {
                        params3.setMargins(home.apiClient.pxToDp(home, 4), 0, 0, 0);
                    }

                    layout.setLayoutParams(params3);
                    layout.setBackgroundColor(home.getResources().getColor(R.color.black));
                    table.addView(layout);

                    home.idCounter++;
                    ImageView item = new ImageView(home);
                    item.setId(home.idCounter);
                    RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(imageWidth, imageWidth);
                    item.invalidate();
                    item.setLayoutParams(params4);
                    item.setAdjustViewBounds(true);
                    item.setOnClickListener(new ViewClickListener(home));

                    home.idCounter++;
                    TextView text2 = new TextView(home);
                    text2.setId(home.idCounter);
                    RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
                    params5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    text2.setLayoutParams(params5);
                    text2.setPadding(0, 0, home.apiClient.pxToDp(home, 2), 0);
                    text2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    text2.setTextColor(Color.WHITE);

                    // Type "6" uses a fixed image and a "-poinkpay-" tag. Type "2" takes its grade
                    // from the item field. Any other type gets no image and no tag. The tag layout
                    // is no-grade-label-claimed, joined by '-'.
                    if (data[1].contentEquals("6")) {
                        item.setImageDrawable(home.getResources().getDrawable(R.drawable.grade_perak_5));
                        item.setBackgroundResource(home.getResources().getIdentifier("item_kpay", "drawable", home.getPackageName()));
                        item.setTag(data[0] + "-poinkpay-" + data[3] + "-" + data[4]);
                    } else if (data[1].contentEquals("2")) {
                        // The item field must contain a '-' followed by an integer, for example
                        // "x-3" gives grade 3. Otherwise this throws, and the error is not caught
                        // here.
                        String[] aii = data[2].split("\\-");
                        home.setItemGrade(Integer.valueOf(aii[1]), item);
                        item.setTag(data[0] + "-" + aii[1] + "-" + data[3] + "-" + data[4]);
                    }

                    text2.setVisibility(TextView.VISIBLE);
                    text2.setText(data[3]);
                    layout.addView(item);
                    layout.addView(text2);

                    // Only "1" in the claimed field adds the rotated red CLAIMED stamp over the
                    // image.
                    if (data[4].contentEquals("1")) {
                        home.idCounter++;
                        TextView text3 = new TextView(home);
                        text3.setId(home.idCounter);
                        RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
                        params6.addRule(RelativeLayout.CENTER_IN_PARENT);
                        text3.setLayoutParams(params6);
                        text3.setPadding(home.apiClient.pxToDp(home, 2), home.apiClient.pxToDp(home, 2), home.apiClient.pxToDp(home, 2), home.apiClient.pxToDp(home, 2));
                        text3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        text3.setTextColor(Color.RED);
                        text3.setTypeface(Typeface.DEFAULT_BOLD);
                        text3.setRotation(-30);
                        text3.setVisibility(TextView.VISIBLE);
                        text3.setText("CLAIMED");

                        GradientDrawable shape = new GradientDrawable();
                        shape.setCornerRadius(5);
                        shape.setStroke(2, Color.RED);
                        text3.setBackground(shape);
                        layout.addView(text3);
                    }

                    home.idCounter++;
                    TextView text4 = new TextView(home);
                    text4.setId(home.idCounter);
                    RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
                    params7.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    params7.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    text4.setLayoutParams(params7);
                    text4.setPadding(home.apiClient.pxToDp(home, 2), 0, 0, 0);
                    text4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    text4.setTextColor(home.getResources().getColor(R.color.yellow));
                    text4.setText(data[0] + ".");
                    text4.setVisibility(TextView.VISIBLE);
                    layout.addView(text4);
                }

                home.findViewById(R.id.actPlayLoginRewardLoader).setVisibility(View.GONE);
            }
        }
    }

	/**
	 * Needs error "0", and every key read below must be present. A missing key throws
	 * JSONException, which is only logged. Fields assigned before that point keep their new
	 * values.
	 */
	static void parseUserProfile(Home home, String result) {
        try {
            JSONObject jObj = new JSONObject(result);
            if (jObj.getString("error").contentEquals("0")) {
                String classId;

                // Without a user_mgm object the badge level becomes an empty string.
                if (jObj.has("user_mgm")) {
                    JSONObject jObj2 = jObj.getJSONObject("user_mgm");

                    classId = jObj2.getString("class_id");
                } else {
                    classId = "";
                }

                home.userName2 = jObj.getString("user_name");
                home.walletBalance = jObj.getString("deposit_balance");
                home.kcoinBalance = jObj.getString("kcoin_balance");
                home.kpointBalance = jObj.getString("kpoint_balance");
                home.badgeLevel = classId;
                home.accountType = jObj.getString("user_registered");
                home.userId = jObj.getString("user_id");
                home.agentStatus = jObj.getString("user_agent");
                home.agentBalance = jObj.getString("agent_balance");
                home.maxBalance = jObj.getString("topup_max");
                home.statusText = jObj.getString("transaction_max");
                home.balanceUsage = jObj.getString("transaction_monthly");
                home.refCode = jObj.getString("user_refcode");
                home.bcavaNo = jObj.getString("user_bcava_no");
                home.emailAddress = jObj.getString("email_address");
                home.mobileNumber = jObj.getString("login_mobile_no");
                home.parentFlag = jObj.getString("user_parent");
                home.childFlag = jObj.getString("user_child");
                home.pinStatus = jObj.getString("pin_active");
                // The value is not stored, but the key must still exist, because getString throws
                // when it is missing.
                jObj.getString("text_pulsa");
                home.withdrawableBalance = jObj.getString("withdrawable_balance");
                home.fundRaisingStatus = jObj.getString("user_fundraising");
                TextView wdBalanceInput = home.findViewById(R.id.tv_wdbalance);

                // withdrawable_balance must be a whole number that fits in an int. A decimal value
                // throws, which skips refreshAccountInfo. Zero and negative values show "Rp.0".
                if (Integer.parseInt(home.withdrawableBalance) > 0) {
                    wdBalanceInput.setText("Rp." + home.formatCurrency(home.withdrawableBalance));
                } else {
                    wdBalanceInput.setText("Rp.0");
                }

                home.refreshAccountInfo();
            }
        } catch (Exception e) {
            android.util.Log.d("debug-error", e.getMessage());
        }
    }

    public void initEducationForm() {
        ((ViewFlipper)activity.findViewById(R.id.flipperInstant)).setDisplayedChild(5);
        setupAutoComplete("edukasi");
        ArrayAdapter adapter = new ArrayAdapter(this,android.R.layout.select_dialog_item,suggestions);
        nominalInput = activity.findViewById(R.id.et_nama_peserta_didik);
        nominalInput.setOnItemClickListener(new AutoCompleteNikClickListener(this));
        // The adapter wraps this same list, so clearing and refilling it here sets what the field
        // offers.
        suggestions.clear();
        // Suggestions appear after a single typed character.
        nominalInput.setThreshold(1);
        nominalInput.setAdapter(adapter);
        nominalInput.setTextColor(Color.BLACK);
        // SQLCipher's native libraries must be loaded before DatabaseHelper opens the encrypted
        // database.
        SQLiteDatabase.loadLibs(activity);
        DatabaseHelper databaseHelper = new DatabaseHelper(activity);
        Cursor cursor = databaseHelper.rawQuery("SELECT * FROM dt_auto_complete WHERE type = '" + "edukasi" + "'");
        if(cursor.moveToFirst()) {
            do {
                // Column 3 is read by position, and repeated values are skipped.
                if(!suggestions.contains(cursor.getString(3))) {
                    suggestions.add(cursor.getString(3));
                }
            } while(cursor.moveToNext());
        }
        cursor.close();
        databaseHelper.close();
        ((EditText) findViewById(R.id.et_lembaga_edukasi)).setText("");
        ((EditText) findViewById(R.id.et_biaya_edukasi)).setText("");
        ((EditText) findViewById(R.id.et_nama_peserta_didik)).setText("");
        ((EditText) findViewById(R.id.et_nik_peserta_didik)).setText("");
        ((EditText) findViewById(R.id.et_addMessage_edukasi)).setText("");
        ((EditText) findViewById(R.id.et_variasi)).setText("");
        ((EditText) findViewById(R.id.et_tahun_ajaran)).setText("");
        EditText amountInput = findViewById(R.id.et_nominal_edukasi);
        amountInput.setText("");
        // The field is emptied before the watcher is attached, so the reset text does not pass
        // through NominalTextWatcher.
        amountInput.addTextChangedListener(new NominalTextWatcher(this, amountInput));
    }

    final void checkNotifications() {
        if (apiClient.isNetworkAvailable(activity)) {
            // A new check starts only when none is running, so repeated calls do not stack
            // requests.
            if (notificationCheckTask == null || notificationCheckTask.getStatus() == AsyncTask.Status.FINISHED) {
                if (notificationsSeen.equals("true")) {
                    findViewById(R.id.loading_notif).setVisibility(View.VISIBLE);
                }
                notificationCheckTask = (NotificationTask) new NotificationTask(this, null)
                    .execute("web", "components/account/notification-check.php?m=1", "");
            }
        }
        // This runs even without network, reading the locally stored push date.
        DatabaseHelper mDbHelper = new DatabaseHelper(activity);
        Cursor rsnotif;
        rsnotif = mDbHelper.getWritableDatabase("DB_PASSPHRASE")
                .rawQuery("SELECT * FROM dt_notif_parent_child", null);
        // With stored notifications, lastPushDate takes row '1' of dt_notif if present and
        // otherwise keeps its previous value. With none, it is reset to empty.
        if (rsnotif.getCount() > 0) {
            rsnotif.moveToFirst();
            Cursor rsnotifdetail = mDbHelper.getWritableDatabase("DB_PASSPHRASE")
                    .rawQuery("SELECT `push_date` FROM dt_notif WHERE `notification_id`='1'", null);
            if (rsnotifdetail.getCount() > 0) {
                rsnotifdetail.moveToFirst();
                lastPushDate = rsnotifdetail.getString(0);
            }
            rsnotifdetail.close();
        } else {
            lastPushDate = "";
        }
        rsnotif.close();
        mDbHelper.close();
    }

    /**
     * Rebuilds the notification list from dt_notif_parent_child, newest first, and hides its
     * loading view. The list is the RecyclerView on flipper_notifikasi's first page, which has no
     * id, so it is taken by position.
     */
    final void loadNotifications() {
        gItems = new ArrayList<>();
        DatabaseHelper mDbHelper = new DatabaseHelper(activity);
        Cursor cursor = mDbHelper.getWritableDatabase("DB_PASSPHRASE")
                .rawQuery("SELECT * FROM dt_notif_parent_child ORDER BY create_on DESC", null);
        // Columns by position: 0 notif_id, 2 record_id, 3 title, 4 desc, 6 validation (the path
        // a response is posted to), 7 response (the buttons as a JSON array), 9 create_on.
        while (cursor.moveToNext()) {
            NotifItem item = new NotifItem();
            item.id = cursor.getString(0);
            item.recordId = cursor.getString(2);
            item.title = cursor.getString(3);
            item.description = cursor.getString(4);
            item.link = cursor.getString(6);
            item.actions = cursor.getString(7);
            item.date = cursor.getString(9);
            gItems.add(item);
        }
        cursor.close();
        mDbHelper.close();

        ViewGroup listPage = (ViewGroup) ((ViewFlipper) findViewById(R.id.flipper_notifikasi)).getChildAt(0);
        RecyclerView recyclerView = (RecyclerView) listPage.getChildAt(0);
        // The layout manager and the tap listener are set on the first load only, so reloads do
        // not stack listeners.
        if (notificationAdapter == null) {
            recyclerView.setLayoutManager(notificationLayoutManager = new LinearLayoutManager(activity));
            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(activity, recyclerView, new NotifListItemListener(this)));
        }
        notificationAdapter = new NotifAdapter(gItems, activity);
        recyclerView.setAdapter(notificationAdapter);
        findViewById(R.id.loading_notif).setVisibility(View.GONE);
    }
    // Splits "status|code#name#price|..." into the code, name and price lists
    static void parseProductList(Home home, String response) {
        // Index 0 is the status and is skipped. Each later record is code#name#price, so
        // "1|A1#Pulsa#5000|B2#Data#10000" gives cityNames {Pulsa, Data}, briefcaseCodes {A1, B2}
        // and cityValues {5000, 10000}. A record with fewer than three # fields throws
        // ArrayIndexOutOfBoundsException.
        String[] parts = response.split("\\|");
        String param1 = "";
        String param2 = "";
        String param3 = "";
        for(int index = 1; index < parts.length; index++) {
            // No separator is added before the first record, so the joined strings split back
            // without a leading empty element.
            String separator = (index == 1) ? "" : "|";
            String[] data = parts[index].split("#");
            param1 = param1 + separator + data[1];
            param2 = param2 + separator + data[0];
            param3 = param3 + separator + data[2];
        }
        home.cityNames = param1.split("\\|");
        home.briefcaseCodes = param2.split("\\|");
        home.cityValues = param3.split("\\|");
    }

    //region Handle Transaction Result 2
    static void showTransactionResult2(Home home, String response) {
        String[] parts = response.split("\\|");
        // The loader is hidden for every status. Statuses other than "0" and "1" show no dialog.
        home.activity.findViewById(R.id.actAlertPayLoadingConfirm).setVisibility(View.GONE);
        ViewFlipper vf = (ViewFlipper) home.activity.findViewById(R.id.flipperDonasi);
        if (parts[0].contentEquals("0")) {
            // The dialog is not cancelable, so it closes only through OK, which runs the flipper
            // listener.
            new AlertDialog.Builder(home.activity).setTitle("Transaksi Gagal")
                    .setMessage(Html.fromHtml(parts[1]))
                    .setPositiveButton(R.string.ok, new ResetFlipperListener(home, vf))
                    .setCancelable(false)
                    .show();
        } else if (parts[0].contentEquals("1")) {
            home.refreshBalance(home.findViewById(R.id.img_refresh));
            new AlertDialog.Builder(home.activity).setTitle("Transaksi Berhasil")
                    .setMessage(Html.fromHtml(parts[1]))
                    .setPositiveButton(R.string.ok, new ClearDonationListener(home, vf))
                    .setCancelable(false)
                    .show();
        }
    }
    //endregion

    //region Create Image File
    static File createImageFile(Home home) {
        try {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "img_" + timeStamp + "_";
            File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // createTempFile adds a unique part between prefix and suffix, so two calls within the
            // same second still get different files.
            return File.createTempFile(imageFileName, ".jpg", storageDir);
        } catch (Throwable thrown) {
            // Any failure leaves through rethrowUnchecked, so the method declares no checked
            // exception.
            throw rethrowUnchecked(thrown);
        }
    }
    //endregion

    /**
     * Throws the given throwable as it is, checked or not, so that "throw rethrowUnchecked(t)"
     * needs no throws clause. It never returns.
     */
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
    //region Handle JSON Error Messages
    static void showMessageResponse(Home home, String response) {
        try {
            JSONObject parentObject;
            parentObject = new JSONObject(response);
            // Result "1" gets a non-cancelable dialog whose OK runs NotifConfirmClickListener. Any
            // other result gets a plain alert.
            if (parentObject.getString("result").contentEquals("1")) {
                new AlertDialog.Builder(home.activity).setTitle("Informasi")
                        .setMessage(Html.fromHtml(parentObject.getString("message")))
                        .setPositiveButton(android.R.string.ok, new NotifConfirmClickListener(home))
                        .setCancelable(false).show();

            } else {
                home.apiClient.showAlertDialog(home.activity, "Informasi", parentObject.getString("message"));
            }
        } catch (Exception e) {
            // Malformed JSON or a missing key is only logged, and no dialog appears.
            Log.d("debug-error", e.getMessage());
        }
    }
    //endregion

    // Parses "status|count|group#id^name^price#...|..." into the package tables
    static void showVariants(Home home, String a) {
        // x[0] is the status and x[1] a count kept in counter3. Every element from index 2 on is
        // one group, which is why all tables are sized x.length - 2 and indexed with tun - 2.
        String[] x = a.split("\\|");
        if (x[0].contentEquals("1")) {
            home.counter3 = Integer.valueOf(x[1]);
            int legthx = x.length - 2;
            home.itemNames = new String[legthx];
            home.gridCells = new String[legthx][];
            home.dataPackages = new String[legthx][];
            home.dataProductIds = new String[legthx][];
            home.dataPayValues = new String[legthx][];
            int tun = 2;
            int unw = 0;
            while (tun < x.length) {
                String y[] = x[tun].split("\\#");
                home.gridCells[tun-2] = new String[y.length-1];
                home.dataPackages[tun-2] = new String[y.length-1];
                home.dataProductIds[tun-2] = new String[y.length-1];
                home.dataPayValues[tun-2] = new String[y.length-1];
                home.itemNames[tun-2] = y[0];
                // Entry 0 of a group is its name, and each later entry is id^name^price. For "Grup
                // A#P1^1GB^10000", gridCells gets "1GB", dataPackages gets "Grup A 1GB (Harga IDR
                // 10000)", dataProductIds gets "P1" and dataPayValues gets "10000".
                for (int iux = 1; iux < y.length; iux++) {
                    String w[] = y[iux].split("\\^");
                    unw = 0;
                    // Every pass writes the same four cells from w, so the result matches a single
                    // pass. An entry with fewer than three ^ fields throws
                    // ArrayIndexOutOfBoundsException.
                    while (unw < w.length) {
                        home.gridCells[tun-2][iux-1] = w[1];
                        home.dataPackages[tun-2][iux-1] = y[0] + " " + w[1] + " (Harga IDR " + w[2] + ")";
                        home.dataProductIds[tun-2][iux-1] = w[0];
                        home.dataPayValues[tun-2][iux-1] = w[2];
                        unw += 1;
                    }
                }
                tun += 1;
            }
        } else if (x[0].contentEquals("0")) {
            new AlertDialog.Builder(home).setTitle("Kegagalan")
                    .setMessage(Html.fromHtml(x[1]+"<br><br>Mencoba kembali?"))
                    .setPositiveButton(R.string.ya, new NoOpDialogListener())
                    .setNegativeButton(R.string.tidak, new NoOpDialogListener())
                    .show();
        }
    }

    //region Handle Saved Notifications
    static void saveNotifications(Home home, String a) {
        try {
            DatabaseHelper mDbHelper = new DatabaseHelper(home);
            JSONObject parentObject;
            parentObject = new JSONObject(a);
            if (parentObject.getString("result").equals("1")) {
                JSONArray parentArray = parentObject.getJSONArray("data");
                if (!home.notificationsSeen.equals("true")) {
                    home.badgeCount += parentArray.length();
                }
                for (int i = 0; i < parentArray.length(); i++) {
                    JSONObject finalObject = parentArray.getJSONObject(i);
                    // Values are bound as parameters. The fixed '0' literals fill the ninth and
                    // eleventh columns, so dt_notif_parent_child must keep exactly this column
                    // count and order.
                    mDbHelper.getWritableDatabase("DB_PASSPHRASE").execSQL(
                            "INSERT INTO dt_notif_parent_child VALUES(?,?,?,?,?,?,?,?,'0',?,'0')",
                            new Object[]{
                                    finalObject.getString("notification_id"),
                                    finalObject.getString("type"),
                                    finalObject.getString("record_id"),
                                    finalObject.getString("title"),
                                    finalObject.getString("description"),
                                    finalObject.getString("content"),
                                    finalObject.getString("validation"),
                                    finalObject.getString("response"),
                                    finalObject.getString("created_on")});
                    // The helper is closed after each row, and the next getWritableDatabase call
                    // opens it again.
                    mDbHelper.close();
                    // The list is reloaded once, after the last row. An empty data array inserts
                    // and reloads nothing, but the push date below is still stamped.
                    if (i + 1 == parentArray.length()) {
                        home.loadNotifications();
                    }
                }
                // A fixed locale keeps the stored timestamp in the same yyyy-MM-dd HH:mm:ss form
                // on every device.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.GERMAN);
                Calendar calendar = Calendar.getInstance();
                home.lastPushDate = df.format(calendar.getTime());
                Cursor mysql = mDbHelper.getWritableDatabase("DB_PASSPHRASE").rawQuery("SELECT * FROM dt_notif", null);
                // The update branch is taken whenever dt_notif has any row, and it writes only row
                // '1'. The insert creates that row on first use.
                if (mysql.getCount() > 0) {
                    String rsval = "UPDATE dt_notif SET `push_date` ='" + home.lastPushDate + "' WHERE notification_id = '1'";
                    mDbHelper.executeSql(rsval);
                    mDbHelper.close();
                } else {
                    String rsval = "INSERT INTO dt_notif VALUES('1','" + home.lastPushDate + "')";
                    mDbHelper.executeSql(rsval);
                    mDbHelper.close();
                }
            } else {
                // A result other than "1" saves nothing but still reloads the stored list.
                home.loadNotifications();
            }
        } catch (Exception ex) {
            Log.d("debug-error", ex.getMessage());
        }
    }
    //endregion
    //region Handle Login Reward Status
    static void showRewardInfo(Home home, View view2) {
        String messageInfo = view2.getTag().toString();
        // The tag holds day-itemcode-amount-claimed. For example, "3-poinkpay-50-1" shows day 3 as
        // Claimed with 50 KPOIN. A hyphen inside any part shifts the fields.
        String messageInfoSplit[] = messageInfo.split("\\-");
        String messageClaimed;
        if (messageInfoSplit[3].contentEquals("1")) {
            messageClaimed = " (Claimed)";
        } else {
            messageClaimed = "";
        }
        if (messageInfoSplit[1].contentEquals("poinkpay")) {
            home.apiClient.showToast(home, "<b><font color=\"lime\">Login Reward Hari ke-" +
                    messageInfoSplit[0] + messageClaimed +
                    "</font></b><br><b><font color=\"yellow\">" +
                    messageInfoSplit[2] + " KPOIN</font></b><br>Bisa digunakan sebagai " +
                    "potongan harga dalam bertransaksi ataupun ditukarkan dengan barang.", 0
            );
        } else {
            // Item codes "null" and "empty" show nothing at all.
            if (!messageInfoSplit[1].contentEquals("null") && !messageInfoSplit[1].contentEquals("empty")) {
                DatabaseHelper mDbHelper = new DatabaseHelper(home);
                Cursor rsnotif = mDbHelper.getWritableDatabase("DB_PASSPHRASE").rawQuery(
                        "SELECT item_name, item_desc FROM dt_item WHERE item_code = ?",
                        new String[]{messageInfoSplit[1]});
                if (rsnotif.getCount() > 0) {
                    rsnotif.moveToFirst();
                    home.apiClient.showToast(home, "<b><font color=\"lime\">Login Reward Hari ke-" +
                            messageInfoSplit[0] + messageClaimed +
                            "</font></b><br><b><font color=\"yellow\">" +
                            messageInfoSplit[2] + " " +
                            rsnotif.getString(0) + "</font></b><br>" +
                            rsnotif.getString(1), 0
                    );
                } else {
                    home.apiClient.showToast(home, "Informasi Item tidak ditemukan", 0);
                }
                rsnotif.close();
                mDbHelper.close();
            }
        }
    }
    //endregion
    //region Handle Bill Information
    static void showBillInfo(Home home, String b) {
        // The success layout is s[1] name, s[2] customer number, s[3] bill amount, s[4] admin fee,
        // s[5] bonus and s[7] amount text. Fields from s[8] on depend on the product code. A
        // non-numeric value in s[3] to s[5] throws NumberFormatException before any confirmation
        // field is filled.
        String[] s = b.split("\\|");
        if (s[0].contentEquals("0")) {
            new AlertDialog.Builder(home.activity).setTitle("Informasi Tagihan")
                    .setMessage(Html.fromHtml(s[1]))
                    .setNeutralButton(R.string.ok, new NoOpDialogListener())
                    .show();
        } else if (s[0].contentEquals("1")) {
            home.billAmountText = s[7];
            home.adminFee3 = Integer.valueOf(s[4]);
            home.billAmount = Integer.valueOf(s[3]);
            home.bonusValue = Integer.valueOf(s[5]);
            switch (home.productCode) {
                case "1449216010001": {
                    ((EditText) home.findViewById(R.id.actPayEcashTxtAddMsgConfirm)).setText(Html.fromHtml(s[8]));
                    break;
                }
                case "1449216010002": {
                    home.billingId1 = s[8];
                    home.billingId2 = s[9];
                    ((EditText) home.findViewById(R.id.actPayEcashTxtAddMsgConfirm)).setText(Html.fromHtml(s[s.length - 1]));
                    break;
                }
                case "1449216010005": {
                    home.billingId1 = s[8];
                    ((EditText) home.findViewById(R.id.actPayEcashTxtAddMsgConfirm)).setText(Html.fromHtml(s[s.length - 1]));
                    break;
                }
                case "1449216100001": {
                    ((EditText) home.findViewById(R.id.actPayEcashTxtAddMsgConfirm)).setText(Html.fromHtml(s[8]));
                    ((EditText) home.findViewById(R.id.actPayEcashTxtnohpConfirm)).setText("No HP: " + Html.fromHtml(s[9]));
                    home.findViewById(R.id.actPayEcashTxtnohpConfirm).setVisibility(View.VISIBLE);
                    home.phoneNumber = s[9];
                    break;
                }
                case "1449216100002": {
                    ((EditText) home.findViewById(R.id.actPayEcashTxtAddMsgConfirm)).setText(Html.fromHtml(s[8]));
                    ((EditText) home.findViewById(R.id.actPayEcashTxtnohpConfirm)).setText("No HP: " + Html.fromHtml(s[9]));
                    home.findViewById(R.id.actPayEcashTxtnohpConfirm).setVisibility(View.VISIBLE);
                    home.findViewById(R.id.actPayEcashTxtJumlahBulan).setVisibility(View.VISIBLE);
                    break;
                }
                default:
                    break;
            }
            // This runs after the switch, so for codes listed in briefcaseCodes, cText replaces
            // whatever message the switch wrote.
            if (home.apiClient.containsValue(home.productCode, home.briefcaseCodes)) {
                ((EditText) home.findViewById(R.id.actPayEcashTxtAddMsgConfirm)).setText(Html.fromHtml(home.cText));
            }
            ((EditText) home.findViewById(R.id.actPayEcashTxtNamaConfirm)).setText("Nama: " + s[1]);
            home.customerName = s[1];
            ((EditText) home.findViewById(R.id.actPayEcashTxtNoConfirm)).setText("Nomor: " + s[2]);
            // For this product the shown amount is the one parsed from nominal, overriding the
            // s[3] value read above.
            if (home.productCode.contentEquals("1449216100001")) {
                home.billAmount = home.apiClient.parseNumber(home.nominal);
            }
            ((EditText) home.findViewById(R.id.actPayEcashTxtJumlahConfirm)).setText("Rp. " + NumberFormat.getInstance().format(home.billAmount));
            home.findViewById(R.id.actPayEcashTypeConfirm).setVisibility(View.GONE);
            home.showInstantPage(1);
        }
    }
    //endregion
    //region Handle Option Events
    static void onAmountSelected(Home home, int position, Object item) {
        if(home.productType.equals("data")) {
            EditText nominalEdit;
            nominalEdit = (EditText) home.findViewById(R.id.actBuyBeliPulsaNominal);
            nominalEdit.setText(item.toString());
            nominalEdit.setTag(position);
        } else if(home.productType.equals("pulsa")) {
            // The first word of the chosen text picks the group. When several groupNames contain
            // it, the last match wins.
            String[] value = item.toString().split(" ");
            int numberProduct = -1;
            String mobileValue = value[0];
            for(int i = 0; i < home.groupNames.length; i++) {
                if(home.groupNames[i].contains(mobileValue)) {
                    numberProduct = i;
                }
            }
            home.prodPrice = home.apiClient.parseNumber(home.itemPrices[numberProduct][position]);
            EditText nominalEdit;
            nominalEdit = (EditText) home.findViewById(R.id.actBuyBeliPulsaNominal);
            nominalEdit.setText(item.toString());
            nominalEdit.setTag(position);
            // Discount and code prices are formatted only when neither is the string "0".
            if(numberProduct > -1) {
                if(!home.itemDiscounts[numberProduct][position].equals("0") &&
                        !home.itemCodes[numberProduct][position].equals("0")) {
                    home.formatCurrency(home.itemDiscounts[numberProduct][position]);
                    home.formatCurrency(home.itemCodes[numberProduct][position]);
                }
            }
        }
    }
    //endregion


    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale wrapper is applied before super, so the activity's resources and strings come
        // from the wrapped context.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public void clickInfodDompet(View view) {
        DialogInterface.OnClickListener do_clickTv;
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity).setTitle("Informasi");
        // The dialog text depends on the view tag. Any tag other than "batasTransaksi" or
        // "nilaiTransaksi" returns without showing a dialog.
        if (StringUtils.tagEquals(view, "batasTransaksi")) {
            alertDialogBuilder.setMessage(
                    Html.fromHtml(
                            "<p>Batas nilai transaksi uang Elektronik (dDompet) jenis unregistered dan registered dalam 1(satu) bulan masing-masing paling banyak Rp.20.000.000,00 (dua puluh juta).</p> "
                                    + "<p> Pembatasan nilai transaksi tersebut diperhitungkan dari transaksi yang bersifat incoming antara lain setoran awal, transfer dana masuk, pengisian ulang (Top Up) dan transaksi lainnya.</p>"));
            do_clickTv = new NoOpDialogListener();
        } else if (StringUtils.tagEquals(view, "nilaiTransaksi")) {
            alertDialogBuilder.setMessage(Html.fromHtml(
                    "Khusus Saldo dDompet"));
            do_clickTv = new NoOpDialogListener();
        } else {
            return;
        }
        alertDialogBuilder.setPositiveButton("Tutup", do_clickTv).show();
    }

    public void clickLogout(View view) {
        if (view != null) {
            // The tag must be non-null, or toString() throws. Only the "logout" tag opens the
            // confirmation.
            String tag = view.getTag().toString();
            if (tag.contentEquals("logout")) {
                // The dialog cannot be dismissed by back or an outside tap, so the user has to
                // choose Ya or Batal.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                        .setMessage("Anda yakin ingin keluar ?")
                        .setPositiveButton("Ya", new LogoutConfirmListener(Home.this)).
                                setNegativeButton("Batal", null).setCancelable(false);
                builder.show();
            }
        }
    }

    /**
     * Logs out at once, without the question clickLogout asks first: it does what "Ya" in that
     * question does.
     */
    public void logout(View view) {
        new LogoutConfirmListener(Home.this).onClick(null, DialogInterface.BUTTON_POSITIVE);
    }
    public void clickMenuNav(View view) {

        // The main page is switched before the nav flipper is looked up and changed.
        showMainPage(2);
        ViewFlipper vf = activity.findViewById(R.id.vf_page_global_nav);
        String tag = view.getTag().toString();
        // Tags are compared with string resources, so each menu view's tag must equal the resource
        // text of the current locale.
        if (tag.equals(getString(R.string.title_back_myacc))) {
            vf.setDisplayedChild(0);
            ((ViewFlipper) findViewById(R.id.view_flipper_dDompet)).setDisplayedChild(0);

        } else if (tag.equals(getString(R.string.title_agent_reg))) {
            ((EditText) activity.findViewById(R.id.et_nama_agen)).setText("");
            ((EditText) activity.findViewById(R.id.et_alamat_agen)).setText("");
            ((EditText) activity.findViewById(R.id.et_no_ktp_agen)).setText("");
            ((EditText) activity.findViewById(R.id.et_ttl_agen)).setText("");
            ((EditText) activity.findViewById(R.id.et_uploadKtp)).setText("");
            ((EditText) activity.findViewById(R.id.et_no_hp_agen)).setText("");
            ((EditText) activity.findViewById(R.id.et_jenis_agen)).setText("");
            ((CheckBox) activity.findViewById(R.id.cb_agen_reg)).setChecked(false);
            ((CheckBox) activity.findViewById(R.id.cb_agen_agree)).setChecked(false);
            vf.setDisplayedChild(1);

        } else if (tag.equals(getString(R.string.nav_list_news))) {
            activity.findViewById(R.id.news_loading).setVisibility(View.VISIBLE);
            if (apiClient.isNetworkAvailable(activity)) {
                // A news fetch starts only when no earlier fetch is still running. Without a
                // network connection the list is still rebuilt, but no fetch starts.
                if ((newsTask == null) || (newsTask.getStatus() == AsyncTask.Status.FINISHED)) {
                    newsTask = (NewsLoadTask) new NewsLoadTask(this, null).execute(new String[]{"mobile", "update_news.php", ""});
                }
            }
            // Fresh lists and a fresh adapter are built on every visit, so earlier news items are
            // not kept.
            adapterList = new ArrayList();
            listCache = new ArrayList();
            newsDates = new ArrayList();
            newsRecycler = activity.findViewById(R.id.rv_newsmain);
            newsRecycler.setHasFixedSize(true);
            newsLayoutManager = new LinearLayoutManager(activity);
            newsRecycler.setLayoutManager(newsLayoutManager);
            newsAdapter = new NewsAdapter(adapterList, listCache, newsDates, activity);
            newsRecycler.setAdapter(newsAdapter);
            ListDividerDecoration dividerItemDecoration = new ListDividerDecoration(activity, Color.parseColor("#FFCDCDCD"), 1f);
            newsRecycler.addItemDecoration(dividerItemDecoration);
            vf.setDisplayedChild(2);

        } else if (tag.equals(getString(R.string.nav_list_help))) {
            vf.setDisplayedChild(3);

        } else if (tag.equals(getString(R.string.nav_list_parent_child))) {
            vf.setDisplayedChild(4);
            // parentChildType must be non-null here. "1" loads the parent page, and any other
            // value loads the child page.
            if (parentChildType.equals("1")) {
                String masterUrl = this.apiClient.webBaseUrl + "parentchild-page.php?m=1";
                Activity activity = Home.this;
                WebView webView = activity.findViewById(R.id.actHomeParentChild);
                // The window resizes for the soft keyboard so the web form's input fields stay
                // visible.
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                loadWebPage(webView, (ProgressBar) activity.findViewById(R.id.actPbParentChild), masterUrl);
            } else {
                String slaveUrl = this.apiClient.webBaseUrl + "childparent-page.php?m=1";
                Activity activity = Home.this;
                WebView webView = activity.findViewById(R.id.actHomeParentChild);
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                loadWebPage(webView, (ProgressBar) activity.findViewById(R.id.actPbParentChild), slaveUrl);
            }
        }

        vf.setInAnimation(AnimationUtils.loadAnimation(this.activity.getApplicationContext(), R.anim.in_from_right));
        vf.setOutAnimation(AnimationUtils.loadAnimation(this.activity.getApplicationContext(), R.anim.out_to_left));

        Log.v("menu", "msg: open layout");
        this.drawerLayout.closeDrawer(GravityCompat.START);

        // The title bar shows the tag text of the menu item that was tapped.
        setTitleBar(1, view.getTag().toString());


    }

    public void clickMenuTransfer(View view) {
        // A menu item of the drawer, like those of clickMenuNav: the nav pages come up, the drawer goes.
        showMainPage(2);
        this.drawerLayout.closeDrawer(GravityCompat.START);
        ((ViewFlipper) findViewById(R.id.vf_page_global_nav)).setDisplayedChild(5);
        ((ViewFlipper) findViewById(R.id.actHomeVFRemittance)).setDisplayedChild(0);
        // listTujuan is 1 for the "Remittance" tag and 2 for any other tag.
        if (view.getTag().toString().equals("Remittance")) {
            this.listTujuan = 1;
        } else {
            this.listTujuan = 2;
        }
        // The bank form and its requests read the choice as remittanceMode.
        this.remittanceMode = this.listTujuan;
        // The bank list is requested at most once per activity instance; later visits reuse the
        // existing task. The request sends the changed_on time of the last logged bank_code
        // change, and sends it empty when no row exists.
        if (this.bankCodeLoadTask == null) {
            activity.findViewById(R.id.actRemittanceListBankLoading).setVisibility(View.GONE);
            SQLiteOpenHelper helper = new DatabaseHelper(this.activity);
            SQLiteDatabase db = helper.getWritableDatabase("DB_PASSPHRASE");
            Cursor bCursor = db.rawQuery("SELECT changed_on FROM dt_changes_log where change_desc='bank_code' ", null);
            String timeStamp = "";
            if (bCursor.getCount() > 0) {
                bCursor.moveToNext();
                timeStamp = bCursor.getString(0);
            }
            bCursor.close();
            helper.close();

            bankCodeLoadTask = (BankCodeLoadTask) new BankCodeLoadTask(this, null).execute(new String[]{"mobile", "transfer/changeBankInterajasa.php", "last_date_bank_db=" + timeStamp});
        }


        ((TextView) findViewById(R.id.tv_wdbalance)).setText(Integer.parseInt(this.withdrawableBalance) > 0 ? StringUtils.builder("Rp.").append(formatCurrency(this.withdrawableBalance)).toString() : "Rp.0");


        ((EditText) findViewById(R.id.et_receiver)).setText("");
        ((EditText) findViewById(R.id.et_pesanTf)).setText("");
        TextInputLayout til = findViewById(R.id.tl_nominalTf);
        EditText et = findViewById(R.id.et_nominalTf);
        et.setText("");
        et.clearFocus();
        et.addTextChangedListener(new MinTransferTextWatcher(this, til, et));
        RadioGroup rg = findViewById(R.id.radio_btn_transfer);
        rg.setVisibility(View.VISIBLE);
        rg.check(R.id.radioBtnTranferdDompet);

        // check() does not run the button's click handler, so the handler is called directly to
        // set up the form for the dDompet option.
        this.radioBtnTransfer(this.findViewById(R.id.radioBtnTranferdDompet));
        this.setTitleBar(1, this.getString(R.string.title_remittance));


    }


    /**
     * Every empty field is marked with a red hint before the method returns, so the user sees all
     * missing fields at once.
     */
    public void confirmBeliPulsa(View v) {

        this.apiClient.hideKeyboard(this); // hide the soft keyboard

        EditText etOper = (EditText) this.findViewById(R.id.actBuyBeliPulsaOperator);
        String merchLogo = "";
        boolean ret = false;
        // A field counts as empty when its text equals "". Filled fields get their default hint
        // color back.
        if (StringUtils.textEquals(etOper, merchLogo)) { // operator is empty
            etOper.setHintTextColor(this.getResources().getColor(R.color.red));
            ret = true;
        } else {
            merchLogo = etOper.getText().toString();
            etOper.setHintTextColor(etOper.getHintTextColors().getDefaultColor());
        }
        EditText etProd = (EditText) this.findViewById(R.id.actBuyBeliPulsaNominal);
        String totPrice = "";
        if (StringUtils.textEquals(etProd, totPrice)) { // nominal is empty
            etProd.setHintTextColor(this.getResources().getColor(R.color.red));
            ret = true;
        } else {
            totPrice = etProd.getText().toString();
            etProd.setHintTextColor(etProd.getHintTextColors().getDefaultColor());
        }
        String receiverMobile = "";
        etProd = (EditText) this.findViewById(R.id.actBuyBeliPulsaNoHP);
        if (StringUtils.textEquals(etProd, receiverMobile)) { // phone number is empty
            etProd.setHintTextColor(this.getResources().getColor(R.color.red));
            ret = true;
        } else {
            receiverMobile = etProd.getText().toString();
            etProd.setHintTextColor(etProd.getHintTextColors().getDefaultColor());
        }

        // When beli is neither "pulsa" nor "data", the method returns with no message.
        if (ret) { // ada error
            String msg = "";

            if (this.beli.equals("pulsa")) {
                msg = "Mohon mengisi data Beli Pulsa dengan lengkap.";
                this.apiClient.showAlertDialog(this, "Kesalahan", msg);
            } else if (this.beli.equals("data")) {
                msg = "Mohon mengisi data Beli Paket Data dengan lengkap.";
                this.apiClient.showAlertDialog(this, "Kesalahan", msg);

            } else
                return;
            return;
        }


        String msg = "";
        // Only the pulsa message shows the price from prodPrice. The data message names the
        // package and number only.
        if (this.beli.equals("pulsa")) {
            msg = "Anda ingin membeli Pulsa " + merchLogo + " " + totPrice + " dan melakukan pembayaran sebesar IDR " + formatCurrency(Integer.toString(this.prodPrice)) + " untuk Nomor HP: " + receiverMobile;
        } else if (this.beli.equals("data")) {
            msg = "Anda ingin membeli Paket Data " + merchLogo + " " + totPrice + " untuk Nomor HP: " + receiverMobile;
        }

        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Konfirmasi");
        alertDialogBuilder.setMessage(Html.fromHtml(msg + "<br>Klik Ya, bila Anda setuju,<br>Klik Tidak, bila Anda ingin membatalkan."));
        alertDialogBuilder.setPositiveButton(R.string.iya, new PulsaClickListener(Home.this));
        alertDialogBuilder.setNegativeButton(R.string.Tidak, new NoOpDialogListener());
        alertDialogBuilder.create().show();

    }

    public void goToUrl(View set) {
        // The TOS page is the fallback when the tag matches none of the cases below.
        String url = this.apiClient.webBaseUrl + "TOS";
        if (StringUtils.tagEquals(set, "privacy")) {
            url = this.apiClient.webBaseUrl + "privacypolicy.htm";
        } else if (StringUtils.tagEquals(set, "about")) {
            url = this.apiClient.webBaseUrl + "about.php";
        } else if (StringUtils.tagEquals(set, "info")) {
            url = "https://www.walletapp.example/news/2017/0621/";
        } else if (StringUtils.tagEquals(set, "merchantTos")) {
            url = "https://www.walletapp.example/TOS/";
        } else if (StringUtils.tagEquals(set, "FAQ")) {
            url = "https://www.walletapp.example/mobile-faq.php";
        }
        // The page opens in whatever external app handles ACTION_VIEW.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
    }

    protected View findCachedViewById(int id) {
        return getDelegate().findViewById(id);
    }

    /**
     * Each scan goes down one of two paths. Text containing '|' is read as a merchant product code
     * for the cart, and any other text is sent as a direct-payment code. The cart only ever holds
     * products from one merchant.
     */
    @Override
    public void handleResult(Result rawResult) {
        scannerView.setFlash(false);
        String result = rawResult.getText();
        String defaultCartMessage = "";

        // The separator is escaped because split() takes a regex. A bare "|" is an empty
        // alternation and would split between every character.
        if (result.contains("|")) {
            Log.d("data-qr", "isi data 1");
            String[] parts = result.split("\\|");
            AlertDialog.Builder builder;
            // With five or more fields, parts[0] is the merchant, parts[1] the product code,
            // parts[2] the detail and parts[4] the price. For example, "M1|P7|Kopi|x|15000" adds
            // Kopi from merchant M1 at 15000.
            if (parts.length >= 5) {
                Log.d("data-qr", "isi data 3");
                // parts: [0] merchant code, [1] product code, [2] product detail, [4] price
                String code = rawResult.getText();
                // An empty selectedMerchant means no merchant is fixed yet. The first accepted
                // product sets it to parts[0], and later scans must match it.
                if (selectedMerchant.isEmpty()) {
                    Log.d("data-qr", "isi data 5");
                    canAddProduct = true;
                    findViewById(R.id.btn_cart).setVisibility(View.VISIBLE);
                    selectedMerchant = parts[0];
                    builder = new AlertDialog.Builder(activity)
                            .setTitle("Informasi")
                            .setMessage("Produk dengan detail " + parts[2] + " seharga IDR " + formatCurrency(parts[4]) + " berhasil ditambahkan.")
                            .setPositiveButton("Selesai", new ScanAgainListener(Home.this))
                            .setCancelable(false)
                            .setNegativeButton("Scan Lagi", new CameraRestartClickListener(Home.this));
                    builder.show();
                    refreshCart(code);
                    return;
                } else {
                    Log.d("data-qr", "isi data 4");
                    if (selectedMerchant.equals(parts[0])) {
                        // The merchant matches and the cart has no items, so the product is added
                        // without any duplicate check.
                        if (cartItems.isEmpty()) {
                            Log.d("data-qr", "isi data 8");
                            findViewById(R.id.btn_cart).setVisibility(View.VISIBLE);
                            builder = new AlertDialog.Builder(activity)
                                    .setTitle("Informasi")
                                    .setMessage("Produk dengan detail " + parts[2] + " seharga " + formatCurrency(parts[4]) + " berhasil ditambahkan.")
                                    .setPositiveButton("Selesai", new ScanAgainListener(Home.this))
                                    .setCancelable(false)
                                    .setNegativeButton("Scan Lagi", new CameraRestartClickListener(Home.this));
                            builder.show();
                            refreshCart(code);
                            return;
                        } else {
                            Log.d("data-qr", "isi data 6");
                            // All product codes in the cart are joined into one string, each between
                            // '|' marks, and the new code is searched for whole inside it, so "P1"
                            // is not taken for "P12".
                            String cartCodes = defaultCartMessage;
                            for (int i = 0; i < cartItems.size(); i++) {
                                cartCodes = StringUtils.builder(cartCodes).append("|").append(((AgentForm) cartItems.get(i)).getAgree()).append("|").toString();
                            }
                            if (!cartCodes.contains("|" + parts[1] + "|")) {
                                Log.d("data-qr", "isi data 9");
                                canAddProduct = true;
                                findViewById(R.id.btn_cart).setVisibility(View.VISIBLE);
                                // parts come straight from the scanned text, so they are escaped
                                // before Html.fromHtml. Markup inside a code then shows as plain
                                // text.
                                builder = new AlertDialog.Builder(activity)
                                        .setTitle("Informasi")
                                        .setMessage(Html.fromHtml("Produk dengan detail " + Html.escapeHtml(parts[2]) + " seharga " + Html.escapeHtml(formatCurrency(parts[4])) + " berhasil ditambahkan."))
                                        .setPositiveButton("Selesai", new ScanAgainListener(Home.this))
                                        .setCancelable(false)
                                        .setNegativeButton("Scan Lagi", new CameraRestartClickListener(Home.this));
                                builder.show();
                                refreshCart(code);
                                return;
                            }
                            // The same product scanned twice is refused. Quantity is changed from
                            // the detail menu instead.
                            Log.d("data-qr", "isi data 7");
                            builder = new AlertDialog.Builder(activity)
                                    .setTitle("Informasi")
                                    .setMessage("Anda tidak dapat melakukan Scanner pada produk yang sama. Silahkan mengubah jumlah produk pada menu detail.")
                                    .setPositiveButton("Selesai", new ScanAgainListener(Home.this))
                                    .setCancelable(false)
                                    .setNegativeButton(R.string.ok, new CameraRestartClickListener(Home.this));
                        }
                    } else {
                        // A product from a different merchant is refused while the cart is tied to
                        // selectedMerchant.
                        builder = new AlertDialog.Builder(activity)
                                .setTitle("Informasi")
                                .setMessage("Anda hanya dapat melakukan pembelian untuk Merchant yang sama.")
                                .setPositiveButton("Selesai", new ScanAgainListener(Home.this))
                                .setCancelable(false)
                                .setNegativeButton(R.string.ok, new CameraRestartClickListener(Home.this));
                    }
                }
            } else {
                // Fewer than five fields is accepted only while the cart is empty. The first field
                // is then taken as the merchant code and the product details are loaded from the
                // server.
                Log.d("data-qr", "isi data 2");
                if (cartItems.isEmpty()) {
                    activity.findViewById(R.id.globalLoading).setVisibility(View.VISIBLE);

                    this.lastInput = rawResult.getText();
                    // lastInput keeps the whole scanned text for the product lookup, and
                    // qrMerchantCode keeps only its first field.
                    this.qrMerchantCode = this.lastInput.split("\\|")[0];
                    ((EditText) findViewById(R.id.tv_merchantName)).setText(defaultCartMessage);
                    ((EditText) findViewById(R.id.tv_productName)).setText(defaultCartMessage);
                    ((EditText) findViewById(R.id.tv_price)).setText(defaultCartMessage);
                    ((EditText) findViewById(R.id.et_keterangan)).setText(defaultCartMessage);
                    if (apiClient.isNetworkAvailable(activity)) {
                        // A new lookup starts only when none is running. A scan that arrives while
                        // one is in progress starts no second request.
                        if ((productQrTask == null) || ((productQrTask.getStatus() == AsyncTask.Status.FINISHED))) {
                            activity.findViewById(R.id.globalLoading).setVisibility(View.VISIBLE);
                            productQrTask = (QrReadTask) new QrReadTask(this, null).execute(new String[]{"mobile", "transaction/transaction-qr-product.php", " "});
                            return;
                        }
                        return;
                    }
                    return;
                }
                // A short code scanned while the cart already has items is rejected as unusable.
                builder = new AlertDialog.Builder(activity)
                        .setTitle("Informasi")
                        .setMessage("QR Code tidak dapat digunakan.")
                        .setPositiveButton(R.string.ok, new CameraRestartClickListener(Home.this))
                        .setCancelable(false);
            }
            // This shows the duplicate, other-merchant and invalid-code dialogs. The success
            // branches show their own dialog and return earlier.
            builder.show();
            return;
        }
        // Text without '|' is kept as a direct-payment code and sent as the codeQR parameter.
        this.scannedCode = rawResult.getText();
        // A payment lookup is sent only when the network is available and no earlier lookup is
        // still running. Otherwise the scan is dropped.
        if (apiClient.isNetworkAvailable(activity) && ((directPaymentTask == null) || (directPaymentTask.getStatus() == AsyncTask.Status.FINISHED))) {
            activity.findViewById(R.id.actScanQRLoading).setVisibility(View.VISIBLE);
            directPaymentTask = (DirectPaymentLookupTask) new DirectPaymentLookupTask(this, null).execute(new String[]{"", "payment/showDirectPayment.php", StringUtils.builder("codeQR=").append(this.scannedCode).toString()});
        }

        // This is posted 3000 ms later on every direct-payment path, whether or not a request was
        // started.
        new Handler().postDelayed(new CameraResumeRunnable(Home.this), 3000L);
    }

    public void clearLoginData(View view) {
        // The condition is always true, so the body always runs.
        if (!Boolean.FALSE) {
            DatabaseHelper datbHelper = new DatabaseHelper(activity);
            SQLiteDatabase sqlLiteDB = datbHelper.getWritableDatabase("DB_PASSPHRASE");
            Cursor dataCursor = sqlLiteDB.rawQuery("SELECT * FROM dt_login", null);
            // dt_login is cleared only when the query finds at least one row.
            if (dataCursor.getCount() > 0) {
                datbHelper.clearTable("dt_login");
            }
            dataCursor.close();
            datbHelper.close();
        }
    }

    /**
     * Products in the list are validated and sent for a server inquiry. Any other product except
     * 1449216010004 is validated locally and copied to the confirm fields. 1449216010004 itself
     * only gets an alert to choose a PDAM city.
     */
    public void inquiryBilling(View view) {
        apiClient.hideKeyboard(this);
        findViewById(R.id.actPayEcashTxtnohpConfirm).setVisibility(View.GONE);
        findViewById(R.id.actPayEcashTxtJumlahBulanConfirm).setVisibility(View.GONE);
        // products whose bill is looked up on the server by customer number
        if (productCode.contentEquals("1449216010001") || productCode.contentEquals("1449216100001") ||
                productCode.contentEquals("1449216010002") || productCode.contentEquals("1449216010005") || productCode.contentEquals("1449216100002")
                || productCode.contentEquals("1449216110001") || productCode.contentEquals("1449216110002") || productCode.contentEquals("1449216110003")
                || productCode.contentEquals("1449216110004") || productCode.contentEquals("1449216110005") || productCode.contentEquals("1449216110006") ||
                apiClient.containsValue(productCode, briefcaseCodes)) {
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
                        apiClient.showAlertDialog(this, "", "Harus Pilih Nominal Token");
                    }
                    String noHp = ((EditText) findViewById(R.id.actPayEcashTxtnohp)).getText().toString();
                    if (!noHp.contentEquals("")) {
                        suffix = "&nohp=" + noHp + "&nominal=" + nominal;
                    } else {
                        flag = false;
                        apiClient.showAlertDialog(this, "", "Harus isi No hp");
                    }
                }
                if (productCode.contentEquals("1449216100002")) {
                    monthCount = ((TextView) findViewById(R.id.actPayEcashTxtJumlahBulan)).getText().toString();
                    String noHp = ((EditText) findViewById(R.id.actPayEcashTxtnohp)).getText().toString();
                    if (monthCount.contentEquals("")) {
                        flag = false;
                        apiClient.showAlertDialog(this, "", "Jumlah Bulan Harus diisi");
                    }
                    if (noHp.contentEquals("")) {
                        flag = false;
                        apiClient.showAlertDialog(this, "", "Harus isi No hp");
                    } else {
                        // For example, number "0812" and 3 months give "&nohp=0812&jumlahBulan=3".
                        suffix = "&nohp=" + noHp + "&jumlahBulan=" + monthCount;
                        phoneNumber = noHp;
                    }
                }
                if (apiClient.containsValue(productCode, briefcaseCodes)) {
                    // Plain assignment, so for briefcase codes any suffix built above is replaced,
                    // not extended.
                    suffix = StringUtils.builder("&typeno=").append(customerType).toString();
                }
                if (flag) {

                    // The loading view is shown even when a request is already running and no new
                    // one is started.
                    findViewById(R.id.actPayLoading).setVisibility(View.VISIBLE);
                    // only one inquiry request at a time
                    if (billInquiryTask == null || billInquiryTask.getStatus() == AsyncTask.Status.FINISHED) {
                        // For example, code 1449216110001, number "123" and no suffix give
                        // "m=1&bi=1&id=1449216110001&nopel=123".
                        String finalParams = StringUtils.builder("m=1&bi=1&id=").append(productCode).append("&nopel=").append(querySegment).append(suffix).toString();
                        // The task is kept in billInquiryTask so the running check above can see it.
                        billInquiryTask = (BillInquiryTask) new BillInquiryTask(this, null).execute("web", "services/fastpay/request.php", finalParams);
                    }
                }
                return;
            } else {
                apiClient.showAlertDialog(this, "Informasi", "Mohon masukkan No. Pelanggan Anda.");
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
                apiClient.showAlertDialog(this, "Data tidak lengkap", "Kolom nama harus diisi");
            } else if (senderNo.contentEquals("")) {
                apiClient.showAlertDialog(this, "Data tidak lengkap", "Kolom nomor harus diisi");
            } else if (amount.contentEquals("")) {
                apiClient.showAlertDialog(this, "Data tidak lengkap", "Kolom jumlah harus diisi");
            } else if (amount.contentEquals("")) {
                apiClient.showAlertDialog(this, "Data tidak valid", "Jumlah yang dimasukkan tidak sesuai");
            } else if (paymentType == 4 && selectedIndex == -1) {
                apiClient.showAlertDialog(this, "Data tidak lengkap", "Jenis kartu kredit harus dipilih");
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
            bonusValue = apiClient.parseNumber(amount) + adminFee3;
            return;
        } else {
            apiClient.showAlertDialog(this, "Informasi", "Pilih Kota PDAM");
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
                                phoneDialogItems[i] = StringUtils.builder((String) ContactsContract.CommonDataKinds.Phone.getTypeLabel(activity.getResources(), phones.getInt(typeIdx), ""), ": ").append(phones.getString(phoneIdx)).toString();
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
                    // A file that can't be read is refused as a failed capture; the field keeps its
                    // earlier photo.
                    if (!new File(currentLocationGet).canRead()) {
                        Toast.makeText(activity.getApplicationContext(), "Gagal mengambil gambar.", Toast.LENGTH_SHORT).show();
                        return;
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
                            apiClient.showAlertDialog(activity, "Informasi", "Ukuran Foto Maksimal 10 MB  ");
                            // Returning here leaves the earlier encoded value and file name in
                            // place.
                            return;
                        }
                    } else if (photoType.equals("foto diri/ktp")) {
                        if (Integer.parseInt(String.valueOf(new File(photoUri.toString()).length() / 1024L)) < 10001) {
                            billingPeriod = encodeFileToBase64(currentLocationGet);
                        } else {
                            apiClient.showAlertDialog(activity, "Informasi", "Ukuran Foto Maksimal 10 MB  ");
                            return;
                        }
                    } else {
                        if (Integer.parseInt(String.valueOf(new File(photoUri.toString()).length() / 1024L)) < 10001) {
                            amountText2 = encodeFileToBase64(currentLocationGet);
                        } else {
                            apiClient.showAlertDialog(activity, "Informasi", "Ukuran Foto Maksimal 10 MB  ");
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

    NotifReceiver notifReceiver;
    ItemCatalogTask itemCatalogTask;

    /**
     * Lays out the screen, takes the account values Login passes on, builds the menus and lists the
     * other members use, and listens for the in-app broadcasts of the push service.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        SQLiteDatabase.loadLibs(this);

        launchIntent = getIntent();
        userId = extra("USERID");
        // The session cookie Login received is the one every request of this screen carries.
        apiClient.sessionCookie = userId;
        userName2 = extra("FULLNAME");
        membershipStatus = extra("MGM");
        accountType = extra("STATUS");
        base62Id = extra("BASE62ID");
        maxBalance = extra("TOPUP");
        statusText = extra("TRANSACTION");
        balanceUsage = extra("TRANSMONTH");
        refCode = extra("REFCODE");
        bcavaNo = extra("BCA");
        agentStatus = extra("AGENT");
        emailAddress = extra("EMAIL");
        mobileNumber = extra("NO_HP");
        parentFlag = extra("USER_PARENT");
        parentChildType = parentFlag;
        childFlag = extra("USER_CHILD");
        pinStatus = extra("USER_PIN");
        fundRaisingStatus = extra("FUNDRAISING");

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        container = (RelativeLayout) findViewById(R.id.container);
        historyFlipper = (ViewFlipper) findViewById(R.id.vf_history);
        historyRadioGroup = (RadioGroup) findViewById(R.id.rg_history_status);
        profileFlipper = (ViewFlipper) findViewById(R.id.vf_user_status);
        mainFlipper2 = profileFlipper;
        initPinKeys();
        // Without a transaction PIN the create-PIN page comes first.
        if (!pinStatus.equals("1")) {
            findViewById(R.id.layoutCreateNewPin).setVisibility(View.VISIBLE);
        }

        // Home page: every feature in a grid; pay and play pages: the same kind of list.
        cart.add(new MenuItem("Pulsa", getResources().getDrawable(R.drawable.icon_pay_pulsa), "pulsa", ""));
        cart.add(new MenuItem("Paket Data", getResources().getDrawable(R.drawable.icon_pay_4gdata), "data", ""));
        int[] payTitles = {R.string.fitur_pay_electric, R.string.fitur_pay_water, R.string.fitur_pay_bpjs,
                R.string.fitur_pay_telkom, R.string.fitur_pay_cc, R.string.fitur_pay_finance_colombia,
                R.string.fitur_pay_finance_wom, R.string.fitur_pay_finance_maf, R.string.fitur_pay_finance_mcf,
                R.string.fitur_pay_donation, R.string.fitur_pay_edukasi, R.string.title_redeem, R.string.title_forex};
        int[] payIcons = {R.drawable.icon_pay_electric, R.drawable.icon_id_pdam, R.drawable.icon_pay_bpjs,
                R.drawable.icon_pay_telkom, R.drawable.icon_pay_cc, R.drawable.icon_pay_colombia_finance,
                R.drawable.icon_data_finance, R.drawable.icon_pay_maf_finance, R.drawable.icon_pay_mcf_finance,
                R.drawable.icon_merchant_default, R.drawable.icon_merchant_default, R.drawable.icon_merchant_default,
                R.drawable.kcoin};
        selectedItems2.add(new RecordInfo("Pulsa", R.drawable.icon_pay_pulsa, "pulsa", ""));
        selectedItems2.add(new RecordInfo("Paket Data", R.drawable.icon_pay_4gdata, "data", ""));
        for (int i = 0; i < payTitles.length; i++) {
            cart.add(new MenuItem(getString(payTitles[i]), getResources().getDrawable(payIcons[i]), "pay", ""));
            if (payTitles[i] != R.string.title_redeem && payTitles[i] != R.string.title_forex) {
                selectedItems2.add(new RecordInfo(getString(payTitles[i]), payIcons[i], "pay", ""));
            }
        }
        String[] playCodes = {"user", "kcoin", "item", "mgm", "daily", "loginreward", "brief", "floo", "raisa"};
        String[] playTitles = {"User Status", getString(R.string.play_menu_kcoin), "Item Mall", getString(R.string.play_menu_vip),
                "Daily Bonus", "Login Reward", "My Briefcase", "Floo", "Ella Kitchen"};
        for (int i = 0; i < playCodes.length; i++) {
            items.add(new RecordInfo(playTitles[i], R.drawable.item_kpay, playCodes[i], ""));
        }
        ExpandableHeightGridView featureGrid = (ExpandableHeightGridView) findViewById(R.id.grid_fitur);
        featureGrid.setAdapter(new FiturGridAdapter(activity, cart));
        featureGrid.setOnItemClickListener(new MenuItemClickListener(this));
        RecyclerView payMenu = (RecyclerView) findViewById(R.id.rv_fitur_pay);
        payMenu.setLayoutManager(new LinearLayoutManager(activity));
        payMenu.setAdapter(new FeatureAdapter(selectedItems2));
        payMenu.addOnItemTouchListener(new RecyclerTouchListener(activity, payMenu, new MenuItemListener(this)));
        RecyclerView playMenu = (RecyclerView) findViewById(R.id.rv_fitur_play);
        playMenu.setLayoutManager(new LinearLayoutManager(activity));
        playMenu.setAdapter(new FeatureAdapter(items));
        playMenu.addOnItemTouchListener(new RecyclerTouchListener(activity, playMenu, new PlayMenuClickListener(this)));

        GridView bankGrid = (GridView) findViewById(R.id.grid_bank);
        bankListAdapter = new BankListAdapter(activity, purchaseList);
        bankGrid.setAdapter(bankListAdapter);
        bankGrid.setOnItemClickListener(new BankItemClickListener(this));

        EditText historySearch = (EditText) findViewById(R.id.et_search_history);
        historySearch.setOnKeyListener(new SearchKeyListener(this, historySearch));
        EditText voucherSearch = (EditText) findViewById(R.id.et_search_voucher);
        voucherSearch.setOnKeyListener(new HistoryKeyListener(this, voucherSearch));
        findViewById(R.id.home_myacc_refCode).setOnClickListener(new ShareProfileClickListener(this));

        notifReceiver = new NotifReceiver(this, null);
        registerReceiver(notifReceiver, new IntentFilter("KinerjaPay"));
        refreshBalance(findViewById(R.id.img_refresh));
        // The notifications not yet fetched are counted for the badge; a tap on a push message
        // (Login's NOTIFIKASI) opens them.
        checkNotifications();
        if (extra("NOTIFIKASI").equals("1")) {
            clickNotifikasi(findViewById(R.id.img_icon_notif));
        }
    }

    private String extra(String name) {
        String value = getIntent().getStringExtra("kinerja.kinerjapay." + name);
        return value == null ? "" : value;
    }

    @Override
    protected void onDestroy () {
        super.onDestroy();
        unregisterReceiver(notifReceiver);
        // Only tasks still pending or running are cancelled. Finished ones are left alone.
        if (profileTask != null && (profileTask.getStatus() == AsyncTask.Status.PENDING ||
                profileTask.getStatus() == AsyncTask.Status.RUNNING)) {
            profileTask.cancel(true);
        }
        if (dataPlanListTask != null && (dataPlanListTask.getStatus() == AsyncTask.Status.PENDING ||
                dataPlanListTask.getStatus() == AsyncTask.Status.RUNNING)) {
            dataPlanListTask.cancel(true);
        }
        if (checkoutTask != null && (checkoutTask.getStatus() == AsyncTask.Status.PENDING ||
                checkoutTask.getStatus() == AsyncTask.Status.RUNNING)) {
            checkoutTask.cancel(true);
        }
        // The flag guards the cancel call, so the timer is only touched while a countdown is
        // active.
        if (countdownActive) {
            countdownTimer.cancel();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        Log.v("Time Track", "Home onStart: " + Calendar.getInstance().getTime().toString());

        loggedIn = true;
        /* request keys */
        if (apiClient.isNetworkAvailable(activity)) {
            // Every loader in onStart starts a new task only when none exists or the previous one
            // has finished. This keeps repeated onStart calls from firing duplicate requests while
            // one is still in flight.
            if (tokenRequestTask == null || tokenRequestTask.getStatus() == AsyncTask.Status.FINISHED)
            {
                // check the transaction token
                tokenRequestTask = new TokenRequestTask(this, null);
                tokenRequestTask.execute("mobile",
                        "transaction/transaction-token.php",
                        "act=check");
            }
        }

        /* LOAD CITY LIST */
        if (cityTask == null
                || cityTask.getStatus() == AsyncTask.Status.FINISHED) {

            // The city list loads and shows its spinner without the network check the other
            // requests use.
            findViewById(R.id.actPayLoading)
                    .setVisibility(View.VISIBLE);

            cityTask = new PdamCityListTask(this, null);
            cityTask.execute("",
                    "payment/listKotaPdam.php",
                    "");
        }

        // The item catalogue (dt_item) the item mall, briefcase and login reward read.
        if (apiClient.isNetworkAvailable(activity) && (itemCatalogTask == null || itemCatalogTask.getStatus() == AsyncTask.Status.FINISHED)) {
            itemCatalogTask = ItemCatalogTask.load(this);
        }

        /* Menu Keanggotaan*/
        ViewFlipper mlmVF = (ViewFlipper)findViewById(R.id.actPlayMGMVF);
        mlmVF.setDisplayedChild(0);

        // MENU KEANGGOTAAN
        if (apiClient.isNetworkAvailable(activity)) {
            if (
                    (vipProgramTask == null || vipProgramTask.getStatus() == AsyncTask.Status.FINISHED)) {
                findViewById(R.id.actPlayLoadingMgm).setVisibility(View.VISIBLE);
                vipProgramTask = new VipProgramTask(this);
                vipProgramTask.execute("mobile",
                        "mlm/mlm-vip-program.php");
            }
        }

        /* DONATE SYSTEM */
        if (apiClient.isNetworkAvailable(activity)) {
            if (donationListTask == null
                    || donationListTask.getStatus() == AsyncTask.Status.FINISHED) {

                donationListTask = new DonationListTask(this, null);
                donationListTask.execute("mobile",
                        "get-donation.php",
                        "");
            }
        }

        /*PAY EDUKASI*/

        if (apiClient.isNetworkAvailable(activity)) {

            // The spinner is shown even when an earlier education request is still running and no
            // new task is started.
            activity.findViewById(R.id.loading_pay_edukasi).setVisibility(View.VISIBLE);

            if (educationTask == null || educationTask.getStatus() == AsyncTask.Status.FINISHED) {
                educationTask = new EducationListTask(this, null);
                educationTask.execute("mobile",
                        "get-education.php",
                        "");
            }
        }

        Log.v("Time Track", "Home default data set: " + Calendar.getInstance().getTime().toString());

        /* ENABLE QR CODE SCANNER */
        Log.v("Time Track", "Home setTicketMachine: " + Calendar.getInstance().getTime().toString());

        // The scanner view is added once; a later start keeps it.
        if (scannerView == null) {
            ((ViewGroup) findViewById(R.id.fl_scan_camera)).addView(scannerView = new ZXingScannerView(activity));
        }

        /* PAYMENT ECASH SYSTEM */
        amountInput2 = (EditText)findViewById(R.id.actPayEcashTxtNo);
        textWatcher = new CardNumberTextWatcher(this);

        /* perpare history */
        historyOffset = 0;
        RecyclerView recyclerView = (RecyclerView) activity.findViewById(R.id.rv_history);
        // The adapter holds this list, so history results must be added to this same instance.
        historyItems = new ArrayList();
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        historyAdapter = new desconocida.adapters.HistoryAdapter(historyItems, recyclerView);
        recyclerView.setAdapter(historyAdapter);

        // set recycler pagination listener
        historyAdapter.setOnLoadMoreListener(new HistoryRefreshListener(this));

        // The row listener is added once; a later start keeps it.
        if (historyTouchListener == null) {
            recyclerView.addOnItemTouchListener(historyTouchListener = new desconocida.listener.RecyclerTouchListener(activity, recyclerView,
                    new HistoryItemListener(this)));
        }

        activity.findViewById(R.id.loading_history).setVisibility(View.VISIBLE);

        /* load history */
        if (historyTask == null || historyTask.getStatus() == AsyncTask.Status.FINISHED) {
            historyTask = new TransactionHistoryTask(this);
            historyTask.execute("mobile",
                    "account/transaction_history_dompet3.php",
                    "");
        }

        // These lists are recreated on every start, which drops whatever they held before.
        loadVoucherList();

        itemList = new ArrayList();
        filteredItems = new ArrayList();
        refundItems = new ArrayList();
    }

    public void refreshBalance(View v) {
        if (apiClient.isNetworkAvailable(activity)) {
            // Starts a balance request only if none is in progress, but the refresh icon spins on
            // every tap.
            if (balanceCheckTask == null || balanceCheckTask.getStatus() == AsyncTask.Status.FINISHED) {

                balanceCheckTask = new BalanceCheckTask(this, null);
                balanceCheckTask.execute("web",
                        "components/login-register-validate-v2.php?m=1",
                                "");
            }
        }
        qrImage = (ImageView) findViewById(R.id.img_refresh);
        Animation rotation = AnimationUtils.loadAnimation(activity, R.anim.refresh_button_anim);
        // The rotation repeats until the animation is cleared on the view.
        rotation.setRepeatCount(Animation.INFINITE);
        qrImage.startAnimation(rotation);
    }

    /**
     * Switches the membership flipper to a page chosen by the view's tag. The tag must exactly
     * match one of the three string resources. Any other tag changes nothing.
     */
    public void viewPageMGM(View v) {
        ViewFlipper mlmVF = (ViewFlipper)findViewById(R.id.actPlayMGMVF);

        if (v.getTag().toString() != null) {
            String VF = v.getTag().toString();

            if (VF.contentEquals(getString(R.string.text_account_history))) {
                // Jika Pilih Menu History Aktifitas
                setTitleBar(1, VF);
                // Flipper children: 0 is the menu set in onStart, 1 the activity history, 2 the
                // member list and 3 the PIN history.
                mlmVF.setDisplayedChild(1);

                findViewById(R.id.actPlayMLMMyAccLoading)
                        .setVisibility(View.VISIBLE);

                final ScrollViewExt scrollView = (ScrollViewExt) findViewById(R.id.actPlayScrollMLMActivity);

                // Old rows are removed and the list is hidden until the new request fills it, so
                // stale entries never show under the spinner.
                scrollView.removeAllViews();

                scrollView.setVisibility(View.INVISIBLE);
                scrollView.setScrollViewListener(new MlmActivityScrollListener(this));

                if (mlmActivityTask == null
                        || mlmActivityTask.getStatus() == AsyncTask.Status.FINISHED) {

                    mlmActivityTask = new MlmActivityTask(this);

                    mlmActivityTask.execute("mobile",
                            "mlm/mlm-activity.php",
                            "");
                }
            } else if (VF.contentEquals(getString(R.string.text_member_list))) {
                // Jika Pilih Daftar Member
                setTitleBar(1, VF);
                if (mlmProgramTask == null
                        || mlmProgramTask.getStatus() == AsyncTask.Status.FINISHED) {

                    mlmProgramTask = new MlmProgramTask(this);
                    mlmProgramTask.execute("mobile",
                            "mlm/mlm-program.php");
                }

                mlmVF.setDisplayedChild(2);
            } else if (VF.contentEquals(getString(R.string.text_pin_history))) {
                // Jika Pilih History Pin
                setTitleBar(1, VF);

                mlmVF.setDisplayedChild(3);

                try {
                    findViewById(R.id.actPlayMLMPinListLoading)
                            .setVisibility(View.VISIBLE);
                } catch (NullPointerException ne) {

                }

                final ScrollViewExt scrollView = (ScrollViewExt) findViewById(R.id.actPlayScrollMLMPinList);

                scrollView.removeAllViews();

                scrollView.setVisibility(View.INVISIBLE);
                scrollView.setScrollViewListener(new MlmPinListScrollListener(this));

                if (pinListTask == null
                        || pinListTask.getStatus() == AsyncTask.Status.FINISHED) {

                    pinListTask = new MlmPinListTask(this);
                    pinListTask.execute("mobile",
                            "mlm/mlm-pin-list.php",
                            "");
                }
            }
        }

    }

    /**
     * Decodes the image file, re-encodes it as JPEG at quality 95 and returns it as Base64. With
     * Base64.DEFAULT, the output is broken into lines of 76 characters.
     */
    private String encodeFileToBase64(String myfile){
        File file = new File(myfile);
        FileInputStream fInputStream = null;
        try {
            fInputStream = new FileInputStream(file);
        } catch (Exception ex) {
            Log.d("debug-error",ex.getMessage());
        }
        Bitmap bitmap   = BitmapFactory.decodeStream(fInputStream);
        ByteArrayOutputStream baos  = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, baos);
        byte[]    b = baos.toByteArray();

        String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
        return  encodedImage;
    }

    private  void resetEcashForm() {
        // Returns to the first page of the instant flipper before clearing the form. The type
        // sections are hidden again, so a new transfer starts blank.
        showInstantPage(0);
        // The credit-card form adds the card-number watcher after this reset; other forms keep none.
        amountInput2.removeTextChangedListener(textWatcher);
        ((EditText) findViewById(R.id.actPayEcashTxtNama)).setText("");
        ((EditText) findViewById(R.id.actPayEcashTxtNo)).setText("");
        ((EditText) findViewById(R.id.actPayEcashTxtJumlah)).setText("");
        ((EditText) findViewById(R.id.actPayEcashTxtAddMsg)).setText("");
        ((EditText) findViewById(R.id.actPayEcashTxtnohp)).setText("");
        ((EditText) findViewById(R.id.actPayEcashTxtJumlahBulan)).setText("");
        findViewById(R.id.actPayEcashType).setVisibility(View.GONE);
        findViewById(R.id.actPayEcashTypeConfirm).setVisibility(View.GONE);
    }

    /**
     * The parameter hides the field of the same name, so the field is not changed here. Every page
     * change slides in from the right, whatever the direction.
     */
    private void showInstantPage (int backLevel) {
        ViewFlipper vf = (ViewFlipper)activity.findViewById(R.id.flipperInstant);
        vf.setInAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.in_from_right));
        vf.setOutAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.out_to_left));
        vf.setDisplayedChild(backLevel);
    }

    /**
     * Resolves a content URI to a file path through the MediaStore DATA column of the first row.
     * When the resolver returns no cursor, the URI's own path is used instead.
     */
    private String getPathFromUri(Uri contentUri) {
        String thePath;
        Cursor cursor = activity.getContentResolver().query(contentUri,  null, null, null, null);
        if (cursor == null) {
            thePath = contentUri.getPath();
        } else {
            boolean hasRow = cursor.moveToFirst();
            int   idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            // Without a row or the DATA column, the URI's own path is used as well.
            thePath = hasRow && idx >= 0 ? cursor.getString(idx) : contentUri.getPath();
            cursor.close();
        }
        return thePath;
    }

    /**
     * Readies the security-code pad of layoutSecurityCode: its six dots go empty, its PIN field is
     * cleared and the watcher that checks the code at six digits is attached. The pad's views
     * have no ids, so they are taken by position from vf_lupaPin's first page: a title, the row
     * of dots, then the hidden field.
     */
    static void setupPinPad(Home home) {
        ViewGroup page = (ViewGroup) ((ViewFlipper) home.findViewById(R.id.vf_lupaPin)).getChildAt(0);
        ViewGroup dots = (ViewGroup) page.getChildAt(1);
        home.pinDot1 = (ImageView) dots.getChildAt(0);
        home.pinDot2 = (ImageView) dots.getChildAt(1);
        home.pinDot3 = (ImageView) dots.getChildAt(2);
        home.pinDot4 = (ImageView) dots.getChildAt(3);
        home.pinDot5 = (ImageView) dots.getChildAt(4);
        home.pinDot6 = (ImageView) dots.getChildAt(5);
        for (int i = 0; i < dots.getChildCount(); i++) {
            ((ImageView) dots.getChildAt(i)).setImageResource(R.drawable.circle_null);
        }
        home.numericInput = (EditText) page.getChildAt(2);
        // The one watcher is taken off before the field is emptied and put back after, so it is
        // never attached twice.
        home.numericInput.removeTextChangedListener(home.securityCodeWatcher);
        home.numericInput.setText("");
        home.numericInput.addTextChangedListener(home.securityCodeWatcher);
    }

    /**
     * Sends the six digits of the security-code pad with the alt value saved in dt_login. The
     * reply goes to PinValidateTask, which hides the pad on success.
     */
    static void validatePin(Home home) {
        home.transactionPin = home.numericInput.getText().toString();
        DatabaseHelper mDbHelper = new DatabaseHelper(home.activity);
        Cursor cursor = mDbHelper.getWritableDatabase("DB_PASSPHRASE").rawQuery("SELECT user_id FROM dt_login", null);
        if (cursor.moveToFirst()) {
            home.pTextExtra = cursor.getString(0);
        }
        cursor.close();
        mDbHelper.close();
        home.findViewById(R.id.load_layoutSecurity).setVisibility(View.VISIBLE);
        new PinValidateTask(home, null).execute(new String[]{"web", "components/profile/pin-validate.php?m=1", ""});
    }
    /**
     * Resets the six PIN dots to empty, clears the PIN field and attaches the watcher.
     */
    private  void initPinKeys() {
        avatarView1  = (ImageView)findViewById(R.id.imageView21);
        avatarView1.setImageResource(R.drawable.circle_null);

        qrImage2  = (ImageView)findViewById(R.id.imageView31);
        qrImage2.setImageResource(R.drawable.circle_null);

        avatarView3  = (ImageView)findViewById(R.id.imageView41);
        avatarView3.setImageResource(R.drawable.circle_null);

        avatarView4  = (ImageView)findViewById(R.id.imageView51);
        avatarView4.setImageResource(R.drawable.circle_null);

        avatarView5  = (ImageView)findViewById(R.id.imageView61);
        avatarView5.setImageResource(R.drawable.circle_null);

        avatarView6  = (ImageView)findViewById(R.id.imageView71);
        avatarView6.setImageResource(R.drawable.circle_null);

        transactionPinInput = (EditText)findViewById(R.id.et_validasi_pin);
        transactionPinInput.setText("");
        // A new watcher is added on every call, alongside any added before.
        transactionPinInput.addTextChangedListener(new TransactionPinWatcher(this));
        transactionPinInput = (EditText) findCachedViewById(R.id.et_validasi_pin);

        // PIN keypad
        findCachedViewById(R.id.t9_key_01).setOnClickListener(this);
        findCachedViewById(R.id.t9_key_11).setOnClickListener(this);
        findCachedViewById(R.id.t9_key_21).setOnClickListener(this);
        findCachedViewById(R.id.t9_key_31).setOnClickListener(this);
        findCachedViewById(R.id.t9_key_41).setOnClickListener(this);
        findCachedViewById(R.id.t9_key_51).setOnClickListener(this);
        findCachedViewById(R.id.t9_key_61).setOnClickListener(this);
        findCachedViewById(R.id.t9_key_71).setOnClickListener(this);
        findCachedViewById(R.id.t9_key_81).setOnClickListener(this);
        findCachedViewById(R.id.t9_key_91).setOnClickListener(this);
        findCachedViewById(R.id.t9_key_clear1).setOnClickListener(this);
        findCachedViewById(R.id.t9_key_backspace1).setOnClickListener(this);
    }

    /**
     * A new briefcase task is started on every call, with no check for one already running.
     */
    final void loadBriefcase() {
        findViewById(R.id.actPlayBriefcaseLoader).setVisibility(View.VISIBLE);
        BriefcaseTask br = new BriefcaseTask(this, null);

        br.execute("mobile",
                "item/user-briefcase.php");
    }
    /**
     * Sends the PIN update only when the network is up and no earlier update is still running.
     */
    private void updatePin() {
        if (apiClient.isNetworkAvailable(activity)) {
            if (pinUpdateTask == null || pinUpdateTask.getStatus() == AsyncTask.Status.FINISHED) {

                // PROCESS THE REQUEST
                if (pinStatus.equals("1")) {
                    findViewById(R.id.globalLoading).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.loadCreateNewPin).setVisibility(View.VISIBLE);
                }

                pinUpdateTask = new PinUpdateTask(this, null);
                pinUpdateTask.execute("web",
                        "components/profile/pin-update.php?m=1",
                                "");
            }
        }
    }

    /**
     * Looks up the grade and image of one item in the local SQLCipher table and draws both on the
     * view: the grade goes in as the image drawable and the item picture as the background, so the
     * two layer.
     */
    private void setItemGrade(int itemCode, ImageView imageView) {
        desconocida.storage.DatabaseHelper db;
        // The SQLCipher native libraries must be loaded before the helper opens the database.
        SQLiteDatabase.loadLibs(activity);
        db = new desconocida.storage.DatabaseHelper(activity);
        // The item code is an int, so concatenating it yields only digits in the query.
        Cursor c3 = db.rawQuery("SELECT item_grade FROM dt_item WHERE item_code = "+itemCode);
        if (c3.getCount() > 0) {
            c3.moveToFirst();
            // Grades -5 to -1 map to the perak badges and 1 to 5 to the emas badges. Zero or any
            // other value leaves the image as it was.
            switch(c3.getInt(0)) {
                case -5 :
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.grade_perak_5));
                    break;
                case -4 :
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.grade_perak_4));
                    break;
                case -3 :
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.grade_perak_3));
                    break;
                case -2 :
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.grade_perak_2));
                    break;
                case -1 :
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.grade_perak_1));
                    break;
                case 1 :
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.grade_emas_1));
                    break;
                case 2 :
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.grade_emas_2));
                    break;
                case 3 :
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.grade_emas_3));
                    break;
                case 4 :
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.grade_emas_4));
                    break;
                case 5 :
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.grade_emas_5));
                    break;

                default:
            }
        }
        // Both cursors and the database are closed before returning, including when no row
        // matches.
        c3.close();

        Cursor c1 = db.rawQuery("SELECT item_image_name FROM dt_item WHERE item_code = "+itemCode);
        if (c1.getCount() > 0) {

            c1.moveToFirst();
            String substr = "";
            if (c1.getString(0).endsWith(".png")) {
                // Strips the prefix and extension so the name can be rebuilt as a drawable name.
                // For example, "item_1234.png" becomes "1234" and is then looked up as
                // "item_1234". replace() removes every occurrence, not just the first.
                substr = c1.getString(0).replace("item_", "").replace(".png","");

            } else if (c1.getString(0).endsWith(".jpg")) {
                substr = c1.getString(0).replace("item_", "").replace(".jpg","");

            }
            // getIdentifier returns 0 when no drawable has that name, which selects the black
            // fallback below.
            int itemImage = getResources().getIdentifier("item_"+substr, "drawable", getPackageName());
            // These two item codes are frame animations. The cast needs the drawable resource to
            // be an AnimationDrawable, and start() is needed because it does not play on its own.
            if (itemCode == 3020) {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.item_3020));
                AnimationDrawable frameAnimation = (AnimationDrawable) imageView.getDrawable();
                // Start the animation (looped playback by default).
                frameAnimation.start();
            }
            if (itemCode == 3046) {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.item_3046));
                AnimationDrawable frameAnimation = (AnimationDrawable) imageView.getDrawable();
                // Start the animation (looped playback by default).
                frameAnimation.start();
            } else {
                if (itemImage > 0) {
                    imageView.setBackgroundResource(itemImage);
                } else {
                    imageView.setBackgroundResource(R.color.black);
                }
            }
        }
        c1.close();
        db.close();
    }




    final void refreshCart(String data) {
        if(!data.equals("")){
            String[] temp = data.split("\\|");
            Log.d("data-qr","isi data :" + temp.length);
            if(temp.length == 6){
                cartItems.add(new AgentForm(temp[2],temp[4],temp[3],"1",temp[0],temp[4],temp[1],"0",temp[5]));
            }else if(temp.length >= 5){
                cartItems.add(new AgentForm(temp[2],temp[4],temp[3],"1",temp[0],temp[4],temp[1],"0","0"));
            }
        }

        final ConstraintLayout cartItemLayout = findViewById(R.id.cl_useKpoin);
        final View divider = findViewById(R.id.div_horizonTotal);
        final TextView walletTextView = findViewById(R.id.tv_infoSaldoDompet);
        walletTextView.setText(StringUtils.builder("Rp. ").append(formatCurrency(walletBalance)).toString());
        final TextView kpoinTextView = findViewById(R.id.tv_infoKpoin);
        kpoinTextView.setText(formatCurrency(kpointBalance));
        amountInput = findViewById(R.id.tv_inputKpoin);
        amountInput.setFocusable(false);
        amountInput.setEnabled(false);
        amountInput.setOnTouchListener(new HomeTouchListener(this));

        final LinearLayout cartContainer = findViewById(R.id.view_list_item_qrcode);
        cartContainer.removeAllViews();


        discountedPrice = 0;
        itemCount = 0;
        discount = 0;
        for (int i = 0; i < cartItems.size(); i++) {
            final AgentForm item = (AgentForm) this.cartItems.get(i);
            LinearLayout mainLayout = new LinearLayout(this);
            mainLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mainLayout.setPadding(apiClient.pxToDp(activity, 10), apiClient.pxToDp(activity, 5), apiClient.pxToDp(activity, 10), apiClient.pxToDp(activity, 10));
            mainLayout.setOrientation(LinearLayout.HORIZONTAL);
            mainLayout.setId(i);
            mainLayout.setTag("");
            LinearLayout textpLayout = new LinearLayout(this);
            LayoutParams infoParam = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            infoParam.weight = 1;
            textpLayout.setPadding(0, apiClient.pxToDp(activity, 5), 0, 5);
            textpLayout.setLayoutParams(infoParam);
            textpLayout.setOrientation(LinearLayout.VERTICAL);

            TextView itemName = new TextView(this);
            itemName.setId(i);
            itemName.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            itemName.setTextColor(Color.BLACK);
            itemName.setTypeface(itemName.getTypeface(), Typeface.BOLD);
            itemName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            itemName.setText(item.getName());
            textpLayout.addView(itemName);

            TextView itemStatus = new TextView(this);
            itemStatus.setId(i);
            itemStatus.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            itemStatus.setTextColor(ContextCompat.getColor(this.activity, R.color.primary_color_blue));
            itemStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            itemStatus.setText("@" + formatCurrency(item.getAddress()));
            textpLayout.addView(itemStatus);

            TextView itemKcoin = new TextView(this);
            itemKcoin.setId(i);
            LayoutParams kCoinInfoParam = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            kCoinInfoParam.setMargins(0, apiClient.pxToDp(activity, 5), 0, 0);
            itemKcoin.setLayoutParams(kCoinInfoParam);
            itemKcoin.setTextColor(Color.BLACK);
            itemKcoin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            itemKcoin.setText(Html.fromHtml(item.getIdCard()));
            textpLayout.addView(itemKcoin);
            mainLayout.addView(textpLayout);
            LinearLayout controlLayout = new LinearLayout(this);
            LayoutParams controlParam = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            controlParam.weight = 1;
            controlLayout.setPadding(0, apiClient.pxToDp(activity, 5), 0, 5);
            controlLayout.setLayoutParams(controlParam);
            controlLayout.setOrientation(LinearLayout.VERTICAL);
            mainLayout.addView(controlLayout);
            LinearLayout controlFirst = new LinearLayout(this);
            LayoutParams controlFirstParam = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            controlFirstParam.gravity = Gravity.END;
            controlFirst.setLayoutParams(controlFirstParam);
            controlFirst.setOrientation(LinearLayout.HORIZONTAL);

            TextView itemTotal = new TextView(this);
            itemTotal.setId(i);
            LayoutParams priceParam = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            priceParam.gravity = 16;
            priceParam.setMarginEnd(apiClient.pxToDp(activity, 5));
            itemTotal.setLayoutParams(priceParam);
            itemTotal.setTextColor(ContextCompat.getColor(this.activity, R.color.primary_color_blue));
            itemTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 14);
            itemTotal.setText("Rp." + formatCurrency(item.getAgentType()));
            controlFirst.addView(itemTotal);

            ImageView removeItem = new ImageView(this);
            removeItem.setId(i);
            LayoutParams removeItemParam = new LayoutParams(apiClient.pxToDp(activity, 20), apiClient.pxToDp(activity, 20));
            removeItem.setPadding(5, 5, 5, 5);
            removeItem.setLayoutParams(removeItemParam);
            removeItem.setBackgroundResource(R.drawable.icon_hapus);
            controlFirst.addView(removeItem);
            controlLayout.addView(controlFirst);

            LinearLayout controlSecond = new LinearLayout(this);
            LayoutParams controlSecondParam = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            controlSecondParam.setMargins(0, apiClient.pxToDp(activity, 30), 0, 0);
            controlSecondParam.gravity = Gravity.END;
            controlSecond.setLayoutParams(controlSecondParam);
            controlSecond.setOrientation(LinearLayout.HORIZONTAL);

            ImageView minusItem = new ImageView(this);
            minusItem.setId(i);
            LayoutParams minusItemParam = new LayoutParams(apiClient.pxToDp(activity, 25), apiClient.pxToDp(activity, 25));
            minusItemParam.setMarginEnd(apiClient.pxToDp(activity, 5));
            minusItem.setLayoutParams(minusItemParam);
            minusItem.setBackgroundResource(R.drawable.icon_minus);
            controlSecond.addView(minusItem);


            final TextView itemQty = new TextView(this);
            itemQty.setId(i);
            LayoutParams qtyParam = new LayoutParams(apiClient.pxToDp(activity, 50), ViewGroup.LayoutParams.WRAP_CONTENT);
            qtyParam.setMarginEnd(apiClient.pxToDp(activity, 5));
            itemQty.setPadding(apiClient.pxToDp(activity, 5), apiClient.pxToDp(activity, 5), apiClient.pxToDp(activity, 5), apiClient.pxToDp(activity, 5));
            itemQty.setLayoutParams(qtyParam);
            itemQty.setTextColor(Color.BLACK);
            itemQty.setTextAlignment(4);
            itemQty.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 12);
            itemQty.setBackgroundResource(R.drawable.bg_edit_qty_qrcode);
            itemQty.setText(item.getBirthDate());
            controlSecond.addView(itemQty);


            ImageView plusItem = new ImageView(this);
            plusItem.setId(i);
            LayoutParams plusItemParam = new LayoutParams(apiClient.pxToDp(activity, 25), apiClient.pxToDp(activity, 25));
            plusItemParam.setMarginEnd(apiClient.pxToDp(activity, 25));
            plusItem.setLayoutParams(plusItemParam);
            plusItem.setBackgroundResource(R.drawable.icon_plus);
            plusItem.setOnClickListener(new IncrementClickListener(this,itemQty,item,itemTotal,plusItem,cartItemLayout,divider));
            minusItem.setOnClickListener(new DecrementClickListener(this,itemQty,item,itemTotal,minusItem,cartItemLayout,divider));
            controlSecond.addView(plusItem);
            controlLayout.addView(controlSecond);
            final View itemDivider = new View(this);
            itemDivider.setBackgroundColor(Color.parseColor("#dddddd"));
            LayoutParams dividerParam = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, apiClient.pxToDp(activity, 1));
            dividerParam.setMargins(0, apiClient.pxToDp(activity, 5), 0, 5  );
            itemDivider.setLayoutParams(dividerParam);
            removeItem.setOnClickListener(new CartItemRemoveListener(this,itemDivider, removeItem, item,mainLayout,cartItemLayout, divider));
            cartContainer.addView(mainLayout);
            cartContainer.addView(itemDivider);

            if(cartItems.size() == 1 || cartItems.size() == i+1){
                itemDivider.setVisibility(View.GONE);
            }

        }

        int priceLastItem = 0;

        for (int i = 0; i < cartItems.size(); i++) {
            AgentForm file = (AgentForm) cartItems.get(i);
            discountedPrice += Integer.parseInt(file.getAgentType());
            itemCount += Integer.parseInt(file.getBirthDate());

            discount = Integer.parseInt(file.getIdImage());

            priceLastItem = Integer.parseInt(file.getAgentType());


        }

        agreeCheckBox = findViewById(R.id.cb_scanQr);
        agreeCheckBox.setChecked(false);
        agreeCheckBox.setOnCheckedChangeListener(new KpoinCheckedListener(this));


        // A discount of up to 100 is taken as a percentage of the last item's price
        if (discount <= 100) {
            discount = (discount * priceLastItem) / 100;
        }


        if (canAddProduct) {
            grandTotal += discount;
        }

        if (grandTotal > 0) {
            cartItemLayout.setVisibility(View.VISIBLE);
            divider.setVisibility(View.GONE);
        } else {
            cartItemLayout.setVisibility(View.GONE);
            divider.setVisibility(View.VISIBLE);
        }

        if (grandTotal <= Integer.parseInt(kpointBalance)) {
            amountInput.setText(formatCurrency(String.valueOf(grandTotal)));
        } else {
            amountInput.setText(formatCurrency(kpointBalance));
        }


        final TextView totalPrice = findViewById(R.id.tv_subTotal);
        totalPrice.setText(StringUtils.builder("Rp. ").append(formatCurrency(String.valueOf(discountedPrice))).toString());
        final TextView grandTotalValue = findViewById(R.id.tv_grand_total);
        grandTotalValue.setText(StringUtils.builder("Rp. ").append(formatCurrency(String.valueOf(discountedPrice))).toString());
    }


    final void showPinValidation() {
        View layoutValidasiPin = findViewById(R.id.layoutValidasiPin);
        layoutValidasiPin.setVisibility(View.VISIBLE);
        avatarView1.setImageResource(R.drawable.circle_null);
        qrImage2.setImageResource(R.drawable.circle_null);
        avatarView3.setImageResource(R.drawable.circle_null);
        avatarView4.setImageResource(R.drawable.circle_null);
        avatarView5.setImageResource(R.drawable.circle_null);
        avatarView6.setImageResource(R.drawable.circle_null);
        transactionPinInput.setText("");
    }

    private void refreshAccountInfo() {
        ImageView infoBadge = findViewById(R.id.img_badge_home);
        if (this.badgeLevel.equals("0")) {
            infoBadge.setVisibility(View.GONE);
        } else {
            if (this.badgeLevel.equals("1")) {
                infoBadge.setVisibility(View.VISIBLE);
                infoBadge.setImageResource(R.drawable.badge_bronze);
            } else if (this.badgeLevel.equals("2")) {
                infoBadge.setVisibility(View.VISIBLE);
                infoBadge.setImageResource(R.drawable.badge_silver);
            } else if (this.badgeLevel.equals("3")) {
                infoBadge.setVisibility(View.VISIBLE);
                infoBadge.setImageResource(R.drawable.badge_gold);
            } else if (this.badgeLevel.equals("4")) {
                infoBadge.setVisibility(View.VISIBLE);
                infoBadge.setImageResource(R.drawable.badge_basic);
            }
        }

        ((TextView) this.findViewById(R.id.tv_userName)).setText(this.userName2);
        ((TextView) this.findViewById(R.id.tv_kpoint_user)).setText(this.formatCurrency(this.kpointBalance));
        ((TextView) this.findViewById(R.id.tv_kcoin_user)).setText(this.formatCurrency(this.kcoinBalance));
        ((TextView) this.findViewById(R.id.actPlayKXLblGKCoin)).setText(this.formatCurrency(this.kcoinBalance));
        ((TextView) this.findViewById(R.id.tv_saldoUser)).setText(this.formatCurrency(this.walletBalance));


        if(this.agentStatus.contentEquals("1")){
            ((TextView) this.findViewById(R.id.tv_balance_type)).setText("Saldo Agen");
            ((TextView) this.findViewById(R.id.tv_saldoUser)).setText(this.formatCurrency(this.agentBalance));
        }else{
            ((TextView) this.findViewById(R.id.tv_balance_type)).setText("Saldo dDompet");
        }


        if ((this.accountType).equals("1")) {
            ((TextView) this.findViewById(R.id.tv_accType)).setText(Html.fromHtml("KPAY <i>Max</i>"));
        } else {
            ((TextView) this.findViewById(R.id.tv_accType)).setText(Html.fromHtml("KPAY <i>Classic</i>"));
        }
        ((TextView) this.activity.findViewById(R.id.home_myacc_balance)).setText(StringUtils.builder("IDR ").append(this.formatCurrency(this.walletBalance)).toString());
        ((TextView) this.activity.findViewById(R.id.home_myacc_user)).setText(this.userName2);
        ((TextView) this.activity.findViewById(R.id.tv_saldoAgent)).setText(StringUtils.builder("IDR ").append(this.formatCurrency(this.agentBalance)).toString());
        ((TextView) this.activity.findViewById(R.id.home_myacc_sttsAcc)).setText((this.accountType).equals("1") ? Html.fromHtml("KPAY <i>Max</i>") : Html.fromHtml("KPAY <i>Classic</i>"));
        ((TextView) this.activity.findViewById(R.id.home_myacc_saldoMax)).setText(StringUtils.builder("IDR ").append(this.formatCurrency(this.maxBalance)).toString());
        ((TextView) this.activity.findViewById(R.id.home_myacc_limitTrans)).setText(StringUtils.builder("IDR ").append(this.formatCurrency(this.statusText)).toString());
        ((TextView) this.activity.findViewById(R.id.home_myacc_useOfBalance)).setText(StringUtils.builder("IDR ").append(this.formatCurrency(this.balanceUsage)).toString());
        ((TextView) this.activity.findViewById(R.id.home_myacc_point)).setText(this.formatCurrency(this.kpointBalance));
        ((TextView) this.activity.findViewById(R.id.home_myacc_kcoin)).setText(this.formatCurrency(this.kcoinBalance));
        ((TextView) this.activity.findViewById(R.id.home_myacc_refCode)).setText(this.refCode);
        ((TextView) this.activity.findViewById(R.id.home_myacc_virtualAcc)).setText(this.bcavaNo);
        if (!this.mobileNumber.equals("null")) {
            ((TextView) this.findViewById(R.id.home_myacc_no_hp)).setText(this.cardType = this.mobileNumber);
        } else {
            ((TextView) this.findViewById(R.id.home_myacc_no_hp)).setText("-");
        }

        if (!this.emailAddress.equals("null")) {
            ((TextView) this.findViewById(R.id.home_myacc_email)).setText(this.cardType = this.emailAddress);
        } else {
            ((TextView) this.findViewById(R.id.home_myacc_email)).setText("-");
        }
    }



    final void loadVoucherList() {
        voucherIndex = 0;
        final RecyclerView recyclerView = this.findViewById(R.id.rv_redeem_voucher);
        this.voucherItems = new ArrayList();
        recyclerView.setHasFixedSize(true);
        this.cartLayoutManager = new LinearLayoutManager(this.activity);
        recyclerView.setLayoutManager(this.cartLayoutManager);
        if (this.voucherListTask == null || this.voucherListTask.getStatus() == AsyncTask.Status.FINISHED) {
            Log.v("history", "second load");
            this.findViewById(R.id.loading_voucher_deal).setVisibility(View.VISIBLE);
            this.voucherListTask = (VoucherListLoadTask) new VoucherListLoadTask(this, null).execute(new String[]{"mobile", "account/transaction_history_dompet4.php", ""});
        }

        this.pagingAdapter = new VoucherAdapter(this.voucherItems, recyclerView);
        recyclerView.setAdapter(this.pagingAdapter);

        this.pagingAdapter.setLoadMoreListener(new VoucherDataListener(this));

        // The row listener is added once; a later load keeps it.
        if (voucherTouchListener == null) {
            recyclerView.addOnItemTouchListener(voucherTouchListener = new RecyclerTouchListener(this.activity, recyclerView, new VoucherItemClickListener(this)));
        }
    }

    private void handleBackPress() {
        String title = "";

        apiClient.hideKeyboard(activity);

        findViewById(R.id.img_scan_again).setVisibility(View.GONE);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {

            mainFlipper = activity.findViewById(R.id.vf_main);
            int current = mainFlipper.getDisplayedChild();
            if (current == 0) {
                ViewFlipper vf_content_menu = findViewById(R.id.vf_content_menu);
                if (vf_content_menu.getDisplayedChild() > 0) {
                    vf_content_menu.setDisplayedChild(0);
                    ((TextView) findViewById(R.id.tvMenuHistory)).setText(getString(R.string.menu_history));
                    ((ImageView) findViewById(R.id.icon_history)).setImageResource(R.drawable.icon_menu_top_history);
                } else {
                    if (findViewById(R.id.layoutSecurityCode).getVisibility() == View.VISIBLE) {
                        ViewFlipper vf_lupaPin = findViewById(R.id.vf_lupaPin);
                        if (vf_lupaPin.getDisplayedChild() > 0) {
                            vf_lupaPin.setDisplayedChild(0);
                            return;
                        }
                        if (backPressCount >= 1) {
                            if( backPressCount < 1) return;
                            else backPressCount = 0;
                        } else {
                            backPressCount += 1;
                            Toast.makeText(getApplicationContext(), "Tekan sekali lagi untuk keluar.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intent i = new Intent(this, Login.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.putExtra("EXIT", true);
                        startActivity(i);
                        finish();
                    } else {
                        if (backPressCount >= 1) {
                            if( backPressCount < 1) return;
                            else backPressCount = 0;
                        } else {
                            backPressCount += 1;
                            Toast.makeText(getApplicationContext(), "Tekan sekali lagi untuk keluar.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intent i = new Intent(this, Login.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.putExtra("EXIT", true);
                        startActivity(i);
                        finish();
                    }

                }
            } else {

                if (findViewById(R.id.layoutValidasiPin).getVisibility() == View.VISIBLE) {
                    findViewById(R.id.layoutValidasiPin).setVisibility(View.GONE);
                } else {

                    ViewFlipper vf_history = findViewById(R.id.vf_history);
                    ViewFlipper actVfInfoDonasi = findViewById(R.id.actVfInfoDonasi);
                    ViewFlipper actPlayMGMVF = findViewById(R.id.actPlayMGMVF);
                    ViewFlipper vf_voucherDeal = findViewById(R.id.vf_voucherDeal);
                    ViewFlipper flipperQR = findViewById(R.id.flipperQR);
                    ViewFlipper flipper_notifikasi = findViewById(R.id.flipper_notifikasi);
                    ViewFlipper view_flipper_dDompet = findViewById(R.id.view_flipper_dDompet);
                    ViewFlipper actHomeVFRemittance = findViewById(R.id.actHomeVFRemittance);

                    if (vf_history.getDisplayedChild() == 2) {
                        title = getString(R.string.menu_history);
                        vf_history.setDisplayedChild(0);
                        setTitleBar(1, title);
                        StringUtils.setVisibilities(this, R.id.tv_pilih_kategory, View.VISIBLE, R.id.et_search_history, View.VISIBLE);
                        findViewById(R.id.slider_button).setVisibility(View.VISIBLE);
                    } else if (actVfInfoDonasi.getDisplayedChild() == 1) {
                        title = activity.getString(R.string.fitur_pay_donation);
                        actVfInfoDonasi.setDisplayedChild(0);
                        setTitleBar(1, title);
                    } else if (actPlayMGMVF.getDisplayedChild() > 0) {
                        title = getString(R.string.title_play_mgm);
                        actPlayMGMVF.setDisplayedChild(0);
                        setTitleBar(1, title);
                    } else if (vf_voucherDeal.getDisplayedChild() == 2) {
                        title = getString(R.string.title_play_redeem);
                        vf_voucherDeal.setDisplayedChild(0);
                        setTitleBar(1, title);
                        findViewById(R.id.ll_cari_voucher).setVisibility(View.VISIBLE);
                    } else if (flipper_notifikasi.getDisplayedChild() == 1) {
                        title = "Notifikasi";
                        flipper_notifikasi.setDisplayedChild(0);
                        setTitleBar(1, title);
                    } else if (view_flipper_dDompet.getDisplayedChild() >= 4 ) {
                        ViewFlipper newLupaPin = findViewById(R.id.new_lupa_pin);
                        if(newLupaPin.getDisplayedChild() > 0){
                            title = getString(R.string.text_title_ubah_pin);
                            newLupaPin.setDisplayedChild(0);
                        } else {
                            title = getString(R.string.title_back_myacc);
                            view_flipper_dDompet.setDisplayedChild(0);
                        }
                        setTitleBar(1, title);

                    } else if (view_flipper_dDompet.getDisplayedChild() > 0 && view_flipper_dDompet.getDisplayedChild() <= 3) {
                        view_flipper_dDompet.setDisplayedChild(view_flipper_dDompet.getDisplayedChild() - 1);
                        if (view_flipper_dDompet.getDisplayedChild() == 0)
                            title = getString(R.string.title_back_myacc);
                        else
                            return;
                        setTitleBar(1, title);
                    } else if (actHomeVFRemittance.getDisplayedChild() > 0) {
                        if (actHomeVFRemittance.getDisplayedChild() == 1) {
                            RadioGroup mainRadio = activity.findViewById(R.id.radio_btn_transfer);
                            mainRadio.setVisibility(View.VISIBLE);
                            actHomeVFRemittance.setDisplayedChild(actHomeVFRemittance.getDisplayedChild() - 1);
                        } else if (actHomeVFRemittance.getDisplayedChild() == 2) {
                            actHomeVFRemittance.setDisplayedChild(actHomeVFRemittance.getDisplayedChild() - 1);
                        } else if (actHomeVFRemittance.getDisplayedChild() == 3) {
                            title = "Transfer";
                            RadioGroup mainRadio = activity.findViewById(R.id.radio_btn_transfer);
                            mainRadio.setVisibility(View.VISIBLE);
                            actHomeVFRemittance.setDisplayedChild(0);
                            setTitleBar(1, title);
                        } else if (actHomeVFRemittance.getDisplayedChild() == 5) {
                            RadioGroup mainRadio = activity.findViewById(R.id.radio_btn_transfer);
                            mainRadio.setVisibility(View.VISIBLE);
                            actHomeVFRemittance.setDisplayedChild(actHomeVFRemittance.getDisplayedChild() - 1);
                        } else if (actHomeVFRemittance.getDisplayedChild() == 4) {
                            mainFlipper.setDisplayedChild(0);
                            setTitleBar(0, "");
                        } else {
                            return;
                        }
                    }  else if (findViewById(R.id.actGlobalLayoutScanQr).getVisibility() == View.VISIBLE) {
                        if(flipperQR.getDisplayedChild() != 0)  {
                            flipperQR.setDisplayedChild(0);
                            setTitleBar(1, getString(R.string.menu_scan));
                            scannerView.startCamera();
                            scannerView.resumeCameraPreview(this);
                        }
                        else {
                            findViewById(R.id.btn_cart).setVisibility(View.GONE);
                            mainFlipper.setDisplayedChild(0);
                            setTitleBar(0, "");
                        }
                    } else {
                        mainFlipper.setDisplayedChild(0);
                        setTitleBar(0, "");
                    }
                }

            }
        }
    }

    public String formatCurrency(String amount) {
        if (amount == null || amount.isEmpty()) {
            return "-";
        }
        NumberFormat formatter = NumberFormat.getInstance(Locale.GERMANY);
        double number = Double.parseDouble(amount);
        return formatter.format(number);
    }


    public void CCSelection(View v){

        if (productCode.contentEquals("1449216100001")) {
            new AlertDialog.Builder(this)
                    .setTitle("Pilih Nominal")
                    .setCancelable(true)
                    .setItems(amountOptions, new TypePickListener(this))
                    .show();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("Pilih Jenis Kartu Kredit")
                    .setCancelable(true)
                    .setItems(cardBrands, new EcashTypeListener(this))
                    .show();
        }
    }

    public void updateRemittanceForm(){
        RadioGroup radioGroup = (RadioGroup)activity.findViewById(R.id.actHomeRemittanceFormPilihanTransferInq);
        activity.findViewById(R.id.actHomeRemittanceFormImgBankInq).setVisibility(View.GONE);
        ((EditText)activity.findViewById(R.id.actHomeRemittanceFormNamaBankInq)).setText(bankName2);

        if(remittanceMode == 1)
        {
            activity.findViewById(R.id.actHomeRemittanceFormPilihanTransferInq).setVisibility(View.GONE);
            activity.findViewById(R.id.actHomeRemittanceFormCabangBankInq).setVisibility(View.GONE);
            activity.findViewById(R.id.actHomeRemittanceFormCabangBankInq).setVisibility(View.GONE);
            activity.findViewById(R.id.actHomeRemittanceFormKotaBankInq).setVisibility(View.GONE);

        }
        else
        {
            activity.findViewById(R.id.actHomeRemittanceFormPilihanTransferInq).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.actHomeRemittanceFormCabangBankInq).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.actHomeRemittanceFormCabangBankInq).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.actHomeRemittanceFormKotaBankInq).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.actHomeRemittanceFormKotaBankInq).setVisibility(View.VISIBLE);
            radioGroup.check((expressMode == 1) ? R.id.actHomeRemittanceFormPilihanTransferExpressInq : R.id.actHomeRemittanceFormPilihanTransferManualInq);
        }


    }

    public void addLoadingItem()
    {
        historyItems.add(null);
        historyAdapter.notifyItemInserted(historyItems.size() -1);
        Handler handler = new Handler();
        handler.postDelayed(new HistoryNextPageRunnable(this), 1000);
    }

    //METHOD: untuk load 1 dari web view
    public void loadWebPage(final WebView docPreviewWebView, ProgressBar pbPlayMGM, String url ) {

        CookieSyncManager.createInstance(docPreviewWebView.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeSessionCookie();
        cookieManager.setCookie(url, apiClient.sessionCookie);
        CookieSyncManager.getInstance().sync();

        final WebSettings webSettings = docPreviewWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setAllowFileAccess(true);

        docPreviewWebView.clearHistory();
        docPreviewWebView.addJavascriptInterface(new ContextHolder(activity), "AndroidFunction");
        docPreviewWebView.clearCache(true);
        docPreviewWebView.goBackOrForward(-2);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        docPreviewWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        docPreviewWebView.setWebViewClient(new WebViewErrorClient(this, docPreviewWebView));
        docPreviewWebView.setWebChromeClient(new WebChromeHandler(Home.this, pbPlayMGM));

        HashMap<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Cookie", apiClient.sessionCookie);
        docPreviewWebView.loadUrl(url, extraHeaders);
    }



    public void KCoinTrans(View v) {
        String text;
        kcoinAction = v.getTag().toString();  // tombol yang dipencet apakah buy atau sell

        text = ((TextView) findViewById(R.id.actPlayKcoinInput)).getText().toString();
        kcoinAmount = Integer.parseInt("0" + text);  // jumlah kcoin yang akan dijual/dibeli
        if (kcoinAmount <= 0) {
            apiClient.showAlertDialog(activity, "Kesalahan", "Jumlah yang dimasukkan tidak valid");
        }
        else {
            String postData = "";
            if (kcoinAction.contentEquals("BuyKCoin") || kcoinAction.contentEquals("SellKCoin")) {

                if (!apiClient.isNetworkAvailable(this)) { return; } //Jika tidak ada koneksi internet.


                StringUtils.setVisibilities(this, R.id.actPlayKcoinInputLayout, View.INVISIBLE, R.id.actPlayRelLayKCoinXchangeTrans, View.VISIBLE);
                StringUtils.setVisibilities(this, R.id.actPlayRelLayKCoinXchangeTransView, View.INVISIBLE, R.id.actPlayKXTransLoading, View.VISIBLE);
                findViewById(R.id.actPlayKXTransLoading).setVisibility(View.VISIBLE);

                String username = this.getIntent().getStringExtra("kinerja.kinerjapay.USERID");
                try {
                    postData = "user-id=" + URLEncoder.encode(username, "UTF-8") + "&act=" + "1" + "&exch_amount=" + kcoinAmount + "&exch_mode="  ;

                    if (kcoinAction.contentEquals("BuyKCoin")) {
                        postData += "B";
                    } else if (kcoinAction.contentEquals("SellKCoin")) {
                        postData += "S";
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                new KCoinExchangeTask(this, null).execute("mobile", "kcoin-get.php", postData);
            } else if (kcoinAction.contentEquals("BuyKCoinConfirm") || kcoinAction.contentEquals("SellKCoinConfirm")) {

                otpTimer.cancel();

                if (!apiClient.isNetworkAvailable(this)) { return; } //Jika tidak ada koneksi internet.

                StringUtils.setVisibilities(this, R.id.actPlayRelLayKCoinXchangeTransView, View.INVISIBLE, R.id.actPlayKXTransLoading, View.VISIBLE);
                findViewById(R.id.actPlayKXTransLoading).setVisibility(View.VISIBLE);

                String username = this.getIntent().getStringExtra("kinerja.kinerjapay.USERID");
                try {
                    postData = "user-id=" + URLEncoder.encode(username, "UTF-8") + "&act=" + "2" + "&exch_mode=";

                    if (kcoinAction.contentEquals("BuyKCoinConfirm")) {
                        postData += "B";
                    } else if (kcoinAction.contentEquals("SellKCoinConfirm")) {
                        postData += "S";
                    }
                    postData += "&exch_amount=" + kcoinAmount;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                new KCoinExchangeTask(this, null).execute("mobile", "kcoin-get.php", postData);
            }
        }
    }

    public void setupAutoComplete(String type) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.select_dialog_item, briefcaseSlots);
        if (type.contentEquals("pulsa")) {
            phoneNumberAutoCompleteTextView = activity.findViewById(R.id.actBuyBeliPulsaNoHP);
        } else if (type.contentEquals("edukasi")) {
            phoneNumberAutoCompleteTextView = activity.findViewById(R.id.et_nik_peserta_didik);
            phoneNumberAutoCompleteTextView.setOnItemClickListener(new AutoCompleteNameClickListener(this));

        } else {
            phoneNumberAutoCompleteTextView = activity.findViewById(R.id.actPayEcashTxtNo);
        }

        briefcaseSlots.clear();
        phoneNumberAutoCompleteTextView.setThreshold(1);
        phoneNumberAutoCompleteTextView.setAdapter(adapter);
        phoneNumberAutoCompleteTextView.setTextColor(Color.BLACK);

        SQLiteDatabase.loadLibs(activity);
        DatabaseHelper databaseHelper = new DatabaseHelper(activity);
        String query = "SELECT * FROM dt_auto_complete WHERE type = '" + type + "'";
        Cursor cursor = databaseHelper.rawQuery(query);
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                if (!briefcaseSlots.contains(cursor.getString(2))) {
                    briefcaseSlots.add(cursor.getString(2));
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        databaseHelper.close();
    }


    public void showMainScreen() {
        ViewFlipper flipper = activity.findViewById(R.id.vf_main);
        flipper.setDisplayedChild(0);
        setTitleBar(0, "");
    }

    public void saveAutoCompleteEntry(String type) {
        SQLiteDatabase.loadLibs(activity);
        DatabaseHelper databaseHelper = new DatabaseHelper(activity);
        String merchant_id;
        String nominal;
        String query;

        if (type.equals("edukasi")) {
            merchant_id = phoneNumberAutoCompleteTextView.getText().toString();
            nominal = nominalInput.getText().toString();
        } else {
            merchant_id = phoneNumberAutoCompleteTextView.getText().toString();
            nominal = "";
        }

        // single quotes are doubled so the entered text stays inside the SQL string literals
        String safeMerchantId = merchant_id.replace("'", "''");
        String safeNominal = nominal.replace("'", "''");
        String safeEducationNominal = educationNominal.replace("'", "''");

        try {
        if (briefcaseSlots.contains(merchant_id)) {
            query = "SELECT * FROM dt_auto_complete WHERE id_pelanggan = '" + safeMerchantId + "'";
            Cursor cursor = databaseHelper.rawQuery(query);

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                if(!cursor.getString(4).equals(educationNominal)){
                    query = "UPDATE dt_auto_complete SET biaya_pelanggan='" + safeEducationNominal + "' WHERE id_pelanggan ='" + safeMerchantId + "'";
                    databaseHelper.executeSql(query);
                }
            }
            cursor.close();
        } else {
            query = "INSERT INTO dt_auto_complete VALUES(null,'" + type + "','" + safeMerchantId + "','" + safeNominal + "'" +  ",'" + safeEducationNominal + "')";
            databaseHelper.executeSql(query);
        }
        } catch (Exception e) {
            e.getMessage();
        }
        databaseHelper.close();
    }

    public void setTitleBar(int ID, String title) {
        ViewFlipper vf_title = activity.findViewById(R.id.vf_title);
        vf_title.setDisplayedChild(ID);
        if (ID == 1) {
            TextView titleBarText = activity.findViewById(R.id.title_bar_text);
            titleBarText.setText(title);
        }
    }

    /**
     * Parses one page of history JSON and appends its records to historyItems, so successive pages
     * accumulate rather than replace each other. Any parse failure is only logged, and records
     * added before it stay in the list.
     */
    public void loadHistory(String result) {
        historyFlipper.setDisplayedChild(0);
        historyAdapter.setLoading(false);
        activity.findViewById(R.id.loading_history).setVisibility(View.GONE);
        try {
            JSONObject jSONObject = new JSONObject(result);
            // Only a "result" of "1" carries data; any other value is treated as "no records" and
            // its "message" text is shown.
            if (jSONObject.getString("result").contentEquals("1")) {
                // The next offset is the server's "idx" plus 10, applied after the loop. For
                // example, idx "20" makes historyOffset 30 for the next request. Integer.valueOf
                // throws on a non-numeric idx, which ends up in the catch below.
                historyOffset = Integer.valueOf(jSONObject.getString("idx")).intValue();
                JSONArray jsonarray = jSONObject.getJSONArray("data");
                // Loading is held true while records are added and cleared after the loop
                // completes.
                historyAdapter.setLoading(true);
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jSONObject2 = jsonarray.getJSONObject(i);
                    HistoryItem history = new HistoryItem();
                    jSONObject2.getString("transaction_id");
                    history.transactionNo = jSONObject2.getString("transaction_no");
                    history.refNo = jSONObject2.getString("transaction_ref");
                    history.merchantName = jSONObject2.getString("merchant_name");
                    history.merchantRefName = jSONObject2.getString("merchant_ref_name");
                    history.date = jSONObject2.getString("transaction_date");
                    history.time = jSONObject2.getString("transaction_time");
                    JSONObject jSONObject3 = jSONObject2.getJSONObject("transaction_status");
                    history.status = jSONObject3.getString("status");
                    jSONObject3.getString("description");
                    history.productCode = jSONObject2.getString("product_id");
                    history.productName = jSONObject2.getString("product_name");
                    history.productDesc = jSONObject2.getString("product_desc");
                    jSONObject2.getString("product_image");
                    history.discount = "";
                    // A JSON null arrives here as the text "null", so it is compared as a string
                    // before the field is read as an array.
                    if (!jSONObject2.getString("discount").contentEquals("null")) {
                        JSONArray jsonarray2 = jSONObject2.getJSONArray("discount");
                        for (int i2 = 0; i2 < jsonarray2.length(); i2++) {
                            JSONObject jSONObject4 = jsonarray2.getJSONObject(i2);
                            // Entries are joined by newlines, each prefixed with "-". For example,
                            // amounts 5000 "Promo" and 2000 "Poin" give "-5000 Promo\n-2000 Poin".
                            if (!history.discount.contentEquals("")) {
                                history.discount += "\n";
                            }
                            history.discount += "-" + jSONObject4.getString("amount") + " " + jSONObject4.getString("name");
                        }
                    }
                    history.paymentAmount = jSONObject2.getString("payment_amount");
                    history.reward = jSONObject2.getString("kpaypt_reward");
                    jSONObject2.getString("digital_voucher");
                    history.serialNo = jSONObject2.getString("delivery_ref_no");
                    historyItems.add(history);
                    historyAdapter.notifyItemInserted(historyItems.size() - 1);
                }
                int i3 = historyOffset;
                historyOffset = i3 + 10;
                historyAdapter.setLoading(false);
            } else if (layoutManager.getItemCount() == 0) {
                historyFlipper.setDisplayedChild(1);
                ((TextView) activity.findViewById(R.id.tv_historynull)).setText(jSONObject.getString("message"));
            }
        } catch (Exception e) {
            Log.d("debug-error", e.getMessage());
        }
    }
    public void showMainPage(int index) {
        ViewFlipper mainFlipper = (ViewFlipper) activity.findViewById(R.id.vf_main);
        mainFlipper.setDisplayedChild(index);
    }

    public void clickAturanIntrajasa(View view) {
        ((RadioGroup) findViewById(R.id.radio_btn_transfer)).setVisibility(View.GONE);
        ((ViewFlipper) findViewById(R.id.actHomeVFRemittance)).setDisplayedChild(3);
        setTitleBar(1, getString(R.string.title_remittance_rule));
    }

    public void clickBack(View view) {
        handleBackPress();
    }

    /**
     * With the checkbox ticked, the amount shown is handleBack; otherwise it is discountedPrice.
     * The text goes through Html.fromHtml, so any markup in it is rendered.
     */
    public void clickBayarPakaiQrCode(View view) {
        String mess;
        if (agreeCheckBox.isChecked()) {
            mess = "Anda akan melakukan pembayaran " + itemCount + " buah barang dengan nilai transaksi sebesar IDR "
                    + formatCurrency(String.valueOf(handleBack));
        } else {
            mess = "Anda akan melakukan pembayaran "
                    + itemCount
                    + " buah barang dengan nilai transaksi sebesar IDR "
                    + formatCurrency(String.valueOf(discountedPrice));
        }

        new AlertDialog.Builder(activity)
                .setTitle("Konfirmasi")
                .setMessage(Html.fromHtml(mess))
                .setPositiveButton(android.R.string.ok, new QrProductDialogListener(this))
                .setCancelable(false)
                .setNegativeButton("Batal", null)
                .show();
    }

    /**
     * Stores today's date before the dialog is built, so onCreateDialog(1111) can start from it.
     * Calendar.MONTH is zero-based, so January is 0.
     */
    public void clickCalender(View view) {
        Calendar cal = Calendar.getInstance();
        counter = cal.get(Calendar.YEAR);
        dialogMonth = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);
        onCreateDialog(1111).show();
    }

    /**
     * parseInt throws NumberFormatException if either balance string is not a plain integer, and
     * the sum is int arithmetic.
     */
    public void clickCloseAkun(View view) {
        int formRefund = Integer.parseInt(walletBalance) + Integer.parseInt(agentBalance);
        TextView dompet;
        // Only positive balances go through formatCurrency; zero or negative values are shown as
        // received.
        if (Integer.parseInt(walletBalance) > 0) {
            dompet = (TextView) findViewById(R.id.tv_refund_saldo_dDompet);
            dompet.setText(StringUtils.builder("Rp.").append(formatCurrency(walletBalance)).toString());
        } else {
            dompet = (TextView) findViewById(R.id.tv_refund_saldo_dDompet);
            dompet.setText(StringUtils.builder("Rp.").append(walletBalance).toString());
        }
        TextView agen;
        if (Integer.parseInt(agentBalance) > 0) {
            agen = (TextView) findViewById(R.id.tv_refund_saldo_agen);
            agen.setText(StringUtils.builder("Rp.").append(formatCurrency(agentBalance)).toString());
        } else {
            agen = (TextView) findViewById(R.id.tv_refund_saldo_agen);
            agen.setText(StringUtils.builder("Rp.").append(agentBalance).toString());
        }
        TextView syaratformtv = (TextView) findViewById(R.id.tv_syarat_refund);
        EditText namaEt = (EditText) findViewById(R.id.et_refund_nama);
        namaEt.setText("");
        EditText nomorEt = (EditText) findViewById(R.id.et_refund_no_rek);
        nomorEt.setText("");
        EditText namaBankEt = (EditText) findViewById(R.id.et_refund_nama_bank);
        namaBankEt.setText("");
        EditText kotaBankEt = (EditText) findViewById(R.id.et_refund_kota_bank);
        kotaBankEt.setText("");
        EditText cabangBankEt = (EditText) findViewById(R.id.et_refund_cabang_bank);
        cabangBankEt.setText("");
        ((TextView) findViewById(R.id.et_passcloseakun)).setText("");
        ((TextView) findViewById(R.id.et_foto_ktp_tutup_akun)).setText("");
        ((TextView) findViewById(R.id.et_foto_selfie_tutup_akun)).setText("");
        // 8 and 0 are the values of View.GONE and View.VISIBLE.
        int gone = 8;
        // The bank-account fields appear only when the two balances together reach 10000. For
        // example, 6000 + 4000 shows them, while 6000 + 3999 hides them.
        if (formRefund >= 10000) {
            syaratformtv.setText(getString(R.string.form_refund));
            gone = 0;
        } else {
            syaratformtv.setText(getString(R.string.text_syarat_refund));
        }
        namaEt.setVisibility(gone);
        nomorEt.setVisibility(gone);
        namaBankEt.setVisibility(gone);
        kotaBankEt.setVisibility(gone);
        cabangBankEt.setVisibility(gone);
        ViewFlipper vFlip = (ViewFlipper) findViewById(R.id.view_flipper_dDompet);
        vFlip.setDisplayedChild(5);
        setTitleBar(1, getString(R.string.text_tutup_akun));
    }

    /**
     * Request code 1 identifies this contact pick when the result is delivered back to the
     * activity.
     */
    public void clickContact(View view) {
        Intent intent = new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, 1);
    }

    /**
     * Checks run in order and only the first failing one sets msg. The flipper advances only when
     * entry ends up true.
     */
    public void clickContinueEducation(View view) {
        String lembaga = ((EditText) activity.findViewById(R.id.et_lembaga_edukasi)).getText().toString();
        String kategori = ((EditText) activity.findViewById(R.id.et_biaya_edukasi)).getText().toString();
        String variasi = ((EditText) findViewById(R.id.et_variasi)).getText().toString();
        String semester = ((EditText) findViewById(R.id.et_tahun_ajaran)).getText().toString();
        String nominal = ((EditText) activity.findViewById(R.id.et_nominal_edukasi)).getText().toString();
        String name = ((EditText) activity.findViewById(R.id.et_nama_peserta_didik)).getText().toString();
        String nik = ((EditText) activity.findViewById(R.id.et_nik_peserta_didik)).getText().toString();
        String mess = ((EditText) activity.findViewById(R.id.et_addMessage_edukasi)).getText().toString();
        String msg = "";
        boolean entry = false;
        if (lembaga.contentEquals("")) {
            msg = "Kolom Nama Lembaga harus diisi";
        } else if (kategori.contentEquals("")) {
            msg = "Kolom Kategori Biaya harus diisi";
        } else if (nominal.contentEquals("")) {
            msg = "Kolom Nominal Biaya harus diisi";
        } else if (nominal.length() <= 3) {
            msg = "Jumlah yang dimasukkan tidak sesuai";
        } else if (name.contentEquals("")) {
            msg = "Kolom Nama Peserta Didik harus diisi";
        } else if (nik.contentEquals("")) {
            msg = "Kolom NIK Peserta Didik harus diisi";
        } else if (findViewById(R.id.et_variasi).getVisibility() == 0) {
            if (variasi.equals("")) {
                msg = "Kolom Jenis Biaya harus diisi";
            } else {
                entry = true;
            }
        } else if (findViewById(R.id.et_tahun_ajaran).getVisibility() != 0) {
            entry = true;
        } else if (semester.equals("")) {
            msg = "Kolom Semester harus diisi";
        } else {
            entry = true;
        }
        if (entry) {
            ((ViewFlipper) activity.findViewById(R.id.flip_layout_edukasi)).setInAnimation(
                    AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.in_from_right));
            ((ViewFlipper) activity.findViewById(R.id.flip_layout_edukasi)).setOutAnimation(
                    AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.out_to_left));
            ((ViewFlipper) activity.findViewById(R.id.flip_layout_edukasi)).setDisplayedChild(1);
            ((EditText) activity.findViewById(R.id.et_dtl_lembaga_edukasi)).setText(lembaga);
            ((EditText) activity.findViewById(R.id.et_dtl_jenis_biaya_edukasi)).setText(kategori);
            ((EditText) activity.findViewById(R.id.et_dtl_nominal_edukasi)).setText("Rp." + nominal);
            ((EditText) activity.findViewById(R.id.et_dtl_nama_peserta_didik)).setText(name);
            ((EditText) activity.findViewById(R.id.et_dtl_nik_peserta_didik)).setText(nik);
            ((EditText) activity.findViewById(R.id.dtl_addMessage)).setText(mess);
            ((EditText) findViewById(R.id.et_dtl_et_variasi)).setText(variasi);
            ((EditText) findViewById(R.id.et_dtl_et_tahun_ajaran)).setText(semester);
        } else {
            apiClient.showAlertDialog(activity, "Data tidak lengkap", msg);
        }
    }

    /**
     * Every field is checked, without stopping at the first empty one, so all empty fields get a
     * red hint in a single pass.
     */
    public void clickDaftarAgen(View view) {
        boolean error = false;
        EditText nama = (EditText) activity.findViewById(R.id.et_nama_agen);
        if (StringUtils.textEquals(nama, "")) {
            nama.setHintTextColor(activity.getResources().getColor(R.color.red));
            error = true;
        } else {
            nama.setHintTextColor(nama.getHintTextColors().getDefaultColor());
        }
        String str = StringUtils.builder("").append(nama.getText().toString()).toString();
        EditText alamat = (EditText) activity.findViewById(R.id.et_alamat_agen);
        if (StringUtils.textEquals(alamat, "")) {
            alamat.setHintTextColor(activity.getResources().getColor(R.color.red));
            error = true;
        } else {
            alamat.setHintTextColor(alamat.getHintTextColors().getDefaultColor());
        }
        // The fields are joined with "|" in this order: nama|alamat|ktp|ttl|phone|jenis. Both
        // agreement boxes then append "|1|1".
        String data = StringUtils.builder(str, "|").append(alamat.getText().toString()).toString();
        EditText ktpNo = (EditText) activity.findViewById(R.id.et_no_ktp_agen);
        if (StringUtils.textEquals(ktpNo, "")) {
            ktpNo.setHintTextColor(activity.getResources().getColor(R.color.red));
            error = true;
        } else {
            ktpNo.setHintTextColor(ktpNo.getHintTextColors().getDefaultColor());
        }
        data = StringUtils.builder(data, "|").append(ktpNo.getText().toString()).toString();
        EditText ttl = (EditText) activity.findViewById(R.id.et_ttl_agen);
        if (StringUtils.textEquals(ttl, "")) {
            ttl.setHintTextColor(activity.getResources().getColor(R.color.red));
            error = true;
        } else {
            ttl.setHintTextColor(ttl.getHintTextColors().getDefaultColor());
        }
        data = StringUtils.builder(data, "|").append(ttl.getText().toString()).toString();
        // uploadKtp is required but is not appended to data.
        EditText uploadKtp = (EditText) activity.findViewById(R.id.et_uploadKtp);
        if (StringUtils.textEquals(uploadKtp, "")) {
            uploadKtp.setHintTextColor(activity.getResources().getColor(R.color.red));
            error = true;
        } else {
            uploadKtp.setHintTextColor(uploadKtp.getHintTextColors().getDefaultColor());
        }
        EditText phone = (EditText) activity.findViewById(R.id.et_no_hp_agen);
        if (StringUtils.textEquals(phone, "")) {
            phone.setHintTextColor(activity.getResources().getColor(R.color.red));
            error = true;
        } else {
            phone.setHintTextColor(phone.getHintTextColors().getDefaultColor());
        }
        data = StringUtils.builder(data, "|").append(phone.getText().toString()).toString();
        EditText jenis = (EditText) activity.findViewById(R.id.et_jenis_agen);
        if (StringUtils.textEquals(jenis, "")) {
            jenis.setHintTextColor(activity.getResources().getColor(R.color.red));
            error = true;
        } else {
            jenis.setHintTextColor(jenis.getHintTextColors().getDefaultColor());
        }
        data = StringUtils.builder(data, "|").append(jenis.getText().toString()).toString();
        CheckBox setuju = (CheckBox) activity.findViewById(R.id.cb_agen_reg);
        CheckBox verif = (CheckBox) activity.findViewById(R.id.cb_agen_agree);
        // Both boxes must be ticked; otherwise the form counts as an error even when every field
        // is filled.
        if (setuju.isChecked() && verif.isChecked()) {
            data = StringUtils.appendSuffix(data, "|1|1");
        } else {
            error = true;
        }
        if (error) {
            apiClient.showAlertDialog(activity, "Kesalahan", "Mohon mengisi data dengan lengkap.");
        } else {
            // A new registration starts only when none exists yet or the previous one has
            // finished, so repeated taps during a request send nothing extra.
            if (agentRegisterTask == null || agentRegisterTask.getStatus() == AsyncTask.Status.FINISHED) {
                activity.findViewById(R.id.loadingFormAgentReg).setVisibility(View.VISIBLE);
                agentRegisterTask = (AgentRegisterTask) new AgentRegisterTask(this, null).execute(new String[]{"web",
                        "components/registration/registration-agent.php",
                        data
                });
            }
        }
    }

    public void clickDonationCharity(View view) {
        new AlertDialog.Builder(activity)
                .setTitle("Pilih Nama Charity")
                .setItems(charityNames, new CharitySelectListener(this))
                .show();
    }

    public void clickForgotPassword(View view) {
        // This does nothing at all when there is no network or a request is still running; no
        // message is shown.
        if (apiClient.isNetworkAvailable(activity) && (forgotPasswordTask == null || forgotPasswordTask.getStatus() == AsyncTask.Status.FINISHED)) {
            findViewById(R.id.globalLoading).setVisibility(View.VISIBLE);
            forgotPasswordTask = (ForgotPasswordTask) new ForgotPasswordTask(this, null).execute(new String[]{"web",
                    "components/forget-password.php",
                    "",
            });
        }
    }

    public void clickGelar(View view) {
        new AlertDialog.Builder(activity)
                .setTitle("Konfirmasi")
                .setMessage("Apakah anda ingin menggunakan gelar " + paymentNote + " ini ?")
                .setPositiveButton("OK", new ResultDismissListener(this))
                .setNegativeButton("Cancel", new NoOpDialogListener())
                .show();
    }

    public void clickInfo(View target) {
        ViewFlipper vf = (ViewFlipper) findViewById(R.id.vf_ticketMachine);
        // The view's tag decides the direction. "infoShow" moves forward, "infoClose" moves back,
        // and any other tag leaves the flipper as it is.
        if (StringUtils.tagEquals(target, "infoShow")) {
            vf.setInAnimation(activity, R.anim.left);
            vf.setOutAnimation(activity, R.anim.out_left);
            vf.showNext();
        } else if (StringUtils.tagEquals(target, "infoClose")) {
            vf.setInAnimation(activity, R.anim.right);
            vf.setOutAnimation(activity, R.anim.out_right);
            vf.showPrevious();
        }
    }

    public void clickInfoDonasiZakat(View view) {
        ((ViewFlipper) activity.findViewById(R.id.actVfInfoDonasi)).setDisplayedChild(1);
        setTitleBar(1, activity.getString(R.string.title_donation_rule));
        TextView tv2 = (TextView) activity.findViewById(R.id.tv_infoZakatDonasi);
        tv2.setText(
                Html.fromHtml("<b>1. Perhitungan Zakat Maal/Harta Kekayaan</b><br><br>" + " Rumus Zakat Maal = 2,5% x Jumlah Harta Yang Tersimpan Selama 1 Tahun (Tabungan dan Investasi)<br><br>"
                        + "Anda punya tabungan di bank sebesar Rp 100 juta, deposito sebesar Rp 200 juta rupiah, aset rumah yang dikontrakkan senilai Rp 500 juta dan emas perak senilai 200 juta. Total harta yakni Rp 1 miliar. Semua harta sudah dimiliki sejak satu tahun yang lalu.<br><br>"

                        + "Jika harga 1 gram emas sebesar Rp 250.000,- maka batas nisab zakat maal adalah Rp 21.250.000. Apabila harta Anda lebih dari limit nisab, maka Anda harus membayar zakat maal sebesar Rp 1 miliar x 2,5% = Rp 25 juta rupiah/tahun.<br><br>"

                        + "Adapun harta yang wajib dibayarkan zakat maal/zakat harta diantaranya sebagai berikut:<br>"
                        + "Emas, perak, uang simpanan, hasil pertanian, binatang ternak, benda usaha (uang, barang dagangan, alat usaha yang menghasilkan) dan harta temuan.<br><br><br>"

                        + "<b>2. Perhitungan Zakat Profesi/Pekerjaan</b><br><br>"
                        + "Rumus Zakat Profesi = 2,5% x (Penghasilan Total \u2013 Pembayaran Hutang/Cicilan)<br>"

                        + "Contoh 1 : \u00a0Jika Anda lajang dengan penghasilan Rp3.300.000 tiap bulannya, maka wajib membayar zakat sebesar: 2,5% X 3.300.000 = Rp. 82.500,00 per bulan <br><br>"

                        + "Contoh 2 :\u00a0Jika Anda sudah berkeluarga dengan penghasilan Rp3.300.000 dengan pengeluaran untuk kebutuhan pokok Rp1.300.000 tiap bulannya, maka Anda wajib membayar zakat sebesar : 2,5% X (3.300.000-1.300.000) = Rp 50.000,00 per bulan"));
        // Without a movement method the TextView does not scroll, and the long text would be cut
        // off.
        tv2.setMovementMethod(new ScrollingMovementMethod());
    }

    /**
     * Checks both fields before stopping. If both are empty, only the nominal message is shown,
     * because it overwrites the receiver message.
     */
    public void clickLanjutTransfer(View vi) {
        EditText emailOrNohp = findViewById(R.id.et_receiver);
        boolean isErrorOccured = false;
        String errMessage = "";
        if (StringUtils.textEquals(emailOrNohp, "")) {
            errMessage = "Kolom Penerima masih kosong";
            isErrorOccured = true;
        } else {
            receiverInput = emailOrNohp.getText().toString();
        }
        EditText amount = findViewById(R.id.et_nominalTf);
        if (StringUtils.textEquals(amount, "")) {
            errMessage = "Kolom Nominal masih kosong";
            isErrorOccured = true;
        } else {
            // Strips thousand separators so the amount is plain digits, e.g. "1.250.000" becomes
            // "1250000".
            nominalValue = amount.getText().toString().replaceAll("\\.", ""); //nominal tanpa titik
        }
        if (isErrorOccured) {
            apiClient.showAlertDialog(activity, "Informasi", errMessage);
        } else {
            // Tag "2" goes to PIN validation with no network call here. Any other tag sends the
            // validation request first.
            selectedTag = vi.getTag().toString();
            if (selectedTag.equals("2")) {
                pinPurpose = "antar dDompet";
                showPinValidation();
            } else {
                if (apiClient.isNetworkAvailable(activity)) {
                    // Only one validation request runs at a time. Taps while one is pending are
                    // ignored, and the loading overlay is shown only when a new request actually
                    // starts.
                    if ((transferValidateTask == null) || (transferValidateTask.getStatus() == AsyncTask.Status.FINISHED)) {
                        findViewById(R.id.globalLoading).setVisibility(View.VISIBLE);
                        transferValidateTask = (WalletTransferValidateTask) new WalletTransferValidateTask(this, null).execute("web", "components/withdrawal/ddompet-transfer-validate.php?m=1", "");
                    }
                }
            }
        }
    }

    /**
     * The button tag selects the step: "1" password, "2" email or phone, "3" verification code.
     * Any other tag skips field checks and sends the request straight away.
     */
    public void clickLanjutUbahInfoAkun(View vi) {
        accountInfoStep = vi.getTag().toString();
        boolean isErrorOccured = false;
        String errMessage = "";

        if (accountInfoStep.equals("1")) {
            EditText getPass = findViewById(R.id.et_get_password);
            if (StringUtils.textEquals(getPass, "")) {
                errMessage = "Input password masih kosong";
                isErrorOccured = true;
            } else {
                // Inputs are kept in fields rather than passed to execute().
                passwordInput = getPass.getText().toString();
            }
        } else if (accountInfoStep.equals("2")) {
            EditText getEmailOrNohp = findViewById(R.id.et_get_email_or_nohp);
            if (StringUtils.textEquals(getEmailOrNohp, "")) {
                errMessage = "Kolom input masih kosong";
                isErrorOccured = true;
            } else {
                emailOrPhoneInput = getEmailOrNohp.getText().toString();
            }
        } else if (accountInfoStep.equals("3")) {
            EditText getCode = findViewById(R.id.et_get_code_verify);
            if (StringUtils.textEquals(getCode, "")) {
                errMessage = "Input Kode Verifikasi masih kosong";
                isErrorOccured = true;
            } else {
                verificationCode = getCode.getText().toString();
            }
        }
        if (isErrorOccured) {
            apiClient.showAlertDialog(activity, "Informasi", errMessage);
        } else {
            if (apiClient.isNetworkAvailable(activity)) {
                if ((loginIdTask == null) || (loginIdTask.getStatus() == AsyncTask.Status.FINISHED)) {
                    findViewById(R.id.globalLoading).setVisibility(View.VISIBLE);
                    loginIdTask = (LoginIdUpdateTask) new LoginIdUpdateTask(this, null).execute("web", "components/profile/loginid-update.php?m=1", "");
                }
            }
        }
    }

    //Kategori
    public void clickKategori(View vi) {
        // Entries are separated by "||" and each entry is "index|label". Splitting "1|TRANSAKSI"
        // gives index "1" and label "TRANSAKSI". Splitting on "||" must come first, or the single
        // "|" split would break entries apart.
        String listFilter = "1|TRANSAKSI||2|TOP UP||3|TRANSFER DANA||4|REFUND";
        final String[] item = listFilter.split("\\|\\|");

        String[] nText = new String[item.length];
        final String[] oText = new String[item.length];

        for (int i = 0; i < item.length; i++) {
            String[] items = item[i].split("\\|");
            nText[i] = items[1]; //value
            oText[i] = items[0]; //index
        }

        // The listener receives only the labels, so a choice is identified by its label or
        // position.
        new AlertDialog.Builder(activity).setTitle("Pilih Kategori").setItems(nText, new CategoryFilterListener(this, nText)).show();
    }

    //Kategory Radio button
    public void clickRadioHistoryTransaksi(View vi) {

        // couponCode changes only for tags "1" to "6". Any other tag reloads the list with the
        // previous category.
        if (vi.getTag().equals("1") ||
                vi.getTag().equals("2") ||
                vi.getTag().equals("3") ||
                vi.getTag().equals("4") ||
                vi.getTag().equals("5") ||
                vi.getTag().equals("6")) {
            couponCode = vi.getTag().toString();
        }

        searchQuery = "";
        ArrayList historyList = historyItems;
        // historyList is the same object as historyItems, so this empties that list in place.
        historyList.removeAll(historyList);
        historyAdapter.notifyDataSetChanged();
        // Paging restarts from the first page for the new category.
        historyOffset = 0;
        activity.findViewById(R.id.loading_history).setVisibility(View.VISIBLE);
        // If a history request is still running, the list stays cleared and the spinner shows, but
        // no new request is started.
        if ((historyTask == null) || (historyTask.getStatus() == AsyncTask.Status.FINISHED)) {
            Log.v("history", "third load");
            historyTask = (TransactionHistoryTask) new TransactionHistoryTask(this).execute("mobile", "account/transaction_history_dompet3.php", "");
        }
    }

    public void clickNotifikasi(View v) {
        // Switches to main page 1 before choosing child 4 of vfActGlobal.
        showMainPage(1);
        ((ViewFlipper) findViewById(R.id.vfActGlobal)).setDisplayedChild(4);
        ((ViewFlipper) findViewById(R.id.flipper_notifikasi)).setDisplayedChild(0);
        drawerLayout.closeDrawer(Gravity.START);
        setTitleBar(1, "Notifikasi");

        //delete badge => set pending notif into 0
        notificationOpened = "true";
        // Once opened, checks ask only for what came since the last one (NotificationTask reads notificationsSeen).
        notificationsSeen = notificationOpened;
        // The counter is zeroed before the badge is redrawn, so the badge shows 0 before
        // checkNotifications runs.
        pendingNotif = 0;
        // The counter the badge is redrawn from (NotifReceiver, saveNotifications) is zeroed too.
        badgeCount = pendingNotif;
        NotificationBadge badge = (NotificationBadge) findViewById(R.id.img_badge);
        badge.setNumber(pendingNotif);

        checkNotifications();
    }

    //Title bar, Main menu
    int pendingNotif = 0;

    /**
     * Builds the navigation drawer from the current status fields each time it is opened.
     * agentStatus, parentFlag, childFlag and membershipStatus must be non-null here, because
     * equals() is called on them. fundRaisingStatus defaults to "".
     */
    public void clickMenu(View vi) {
        // the navigation menu is inflated on first use only
        if (!navMenuInflated) {
            ((ViewStub) findViewById(R.id.stub_nav_menu)).inflate();
            // A ViewStub can be inflated only once, because it removes itself from the layout. The
            // flag also keeps the drawer listener from being added twice.
            navMenuInflated = true;
            drawerLayout.addDrawerListener(new HomeDrawerListener(this));
        }
        LinearLayout daftarAgen = (LinearLayout) findViewById(R.id.rl_daftar_agen);
        RelativeLayout saldoAgen = (RelativeLayout) findViewById(R.id.rl_saldoAgen);
        View horizontalAgen = findViewById(R.id.horizontal_dftarAgen);
        // When fund raising is "1", all agent views are hidden whatever agentStatus says.
        if (fundRaisingStatus.equals("1")) {
            ((LinearLayout) findViewById(R.id.ll_fund_raising)).setVisibility(View.VISIBLE);
            findViewById(R.id.view_fund_raising).setVisibility(View.VISIBLE);
            saldoAgen.setVisibility(View.GONE);
            daftarAgen.setVisibility(View.GONE);
            horizontalAgen.setVisibility(View.GONE);
        } else {
            ((LinearLayout) findViewById(R.id.ll_fund_raising)).setVisibility(View.GONE);
            findViewById(R.id.view_fund_raising).setVisibility(View.GONE);
            if (!agentStatus.equals("1")) {
                saldoAgen.setVisibility(View.GONE);
                daftarAgen.setVisibility(View.VISIBLE);
                horizontalAgen.setVisibility(View.VISIBLE);
            } else {
                saldoAgen.setVisibility(View.VISIBLE);
                daftarAgen.setVisibility(View.GONE);
                horizontalAgen.setVisibility(View.GONE);
            }
        }
        // The parent/child entry shows if either flag is "1".
        if (!parentFlag.equals("1") && !childFlag.equals("1")) {
            ((LinearLayout) findViewById(R.id.view_parent_child)).setVisibility(View.GONE);
            findViewById(R.id.vw_parent_child).setVisibility(View.GONE);
        } else {
            ((LinearLayout) findViewById(R.id.view_parent_child)).setVisibility(View.VISIBLE);
            findViewById(R.id.vw_parent_child).setVisibility(View.VISIBLE);
        }
        // Membership is hidden only for exactly "0". Any other value, including "", shows it.
        if (membershipStatus.equals("0")) {
            ((LinearLayout) findViewById(R.id.ll_keanggotaan)).setVisibility(View.GONE);
            findViewById(R.id.view_keanggotaan).setVisibility(View.GONE);
        } else {
            ((LinearLayout) findViewById(R.id.ll_keanggotaan)).setVisibility(View.VISIBLE);
            findViewById(R.id.view_keanggotaan).setVisibility(View.VISIBLE);
        }
        ((TextView) activity.findViewById(R.id.titleBarTxtUsername)).setText(userName2);
        ((TextView) activity.findViewById(R.id.tv_balance_nav))
                .setText(StringUtils.builder("IDR ").append(formatCurrency(walletBalance)).toString());
        // versions ending in "b" also show the screen density
        if (apiClient.getVersionName(activity).substring(apiClient.getVersionName(activity).length() - 1).contentEquals("b")) {
            // getVersionName must return a non-empty string, because substring(length - 1) fails
            // on "". The result is the version name followed by the density in parentheses, e.g.
            // "1.4.0b(420)".
            int densityDpi = activity.getResources().getDisplayMetrics().densityDpi;
            ((TextView) activity.findViewById(R.id.titleBarTxtAppVersion))
                    .setText(activity.getResources().getString(R.string.version) + apiClient.getVersionName(activity) + "("
                    + densityDpi + ")");
        } else {
            ((TextView) activity.findViewById(R.id.titleBarTxtAppVersion))
                    .setText(activity.getResources().getString(R.string.version) + apiClient.getVersionName(activity));
        }
        // The same button both opens and closes the drawer.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            drawerLayout.openDrawer(Gravity.START);
        }
    }

    /**
     * Dispatches on the view tag. Indexes 0 to 6 of vfActGlobal are fixed per screen, and 4 is
     * used by clickNotifikasi. The last two branches call getTag().toString(), so the tag must be
     * non-null if no earlier branch matched. An unmatched tag leaves the title as "Page Title".
     */
    public void clickMenuTop(View vi) {
        String titleScreen = "Page Title";
        showMainPage(1);
        ViewFlipper vf = (ViewFlipper) findViewById(R.id.vfActGlobal);

        if (StringUtils.tagEquals(vi, "scan")) {
            vf.setDisplayedChild(0); // display page qrscan
            titleScreen = getString(R.string.menu_scan);
            // Clears the cart and its merchant before each scan. The result handler is set
            // before the camera starts so the first result reaches this activity.
            cartItems = new ArrayList<>();
            selectedMerchant = "";
            scannerView.setResultHandler(this);
            scannerView.startCamera();
        } else if (StringUtils.tagEquals(vi, "token")) {
            vf.setDisplayedChild(1); // display page token
            titleScreen = "Token";
        } else if (StringUtils.tagEquals(vi, "topup")) {
            vf.setDisplayedChild(2); // display page topup
            String url = StringUtils.concat(new StringBuilder(), apiClient.webBaseUrl, "topup-mobile.php?m=1");
            WebView view = (WebView) findViewById(R.id.actHomeWvTopup);
            activity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            ProgressBar progBar = (ProgressBar) activity.findViewById(R.id.actHomePbTopup);
            loadWebPage(view, progBar, url);
            titleScreen = "Isi Saldo";

        } else if (StringUtils.tagEquals(vi, "history")) {
            vf.setDisplayedChild(3); // display page history
            ViewFlipper vfHistory = (ViewFlipper) findViewById(R.id.vf_history);
            vfHistory.setDisplayedChild(0);

            HorizontalScrollView radLay = (HorizontalScrollView) findViewById(R.id.slider_button);
            radLay.setVisibility(View.VISIBLE);
            radLay.scrollTo(0, 100);

            TextView cari = (TextView) findViewById(R.id.et_search_history);
            cari.setVisibility(View.VISIBLE);
            TextView kategori = (TextView) findViewById(R.id.tv_pilih_kategory);
            kategori.setText("TRANSAKSI");
            titleScreen = getString(R.string.menu_history);
            // check() does not run the button's onClick handler, so it is called directly to
            // reload the "all" list.
            historyRadioGroup.check(R.id.radio_btn_semua);
            clickRadioHistoryTransaksi(findViewById(R.id.radio_btn_semua));
        } else if (vi.getTag().toString().equals(getString(R.string.nav_list_redeem_center))) {
            vf.setDisplayedChild(5); // display page redeem center
            titleScreen = getString(R.string.nav_list_redeem_center);

            String url = StringUtils.concat(new StringBuilder(), apiClient.apiUrl, "webview/redeem-center.php?m=1");
            WebView view = (WebView) findViewById(R.id.actHomeWvRedeemCenter);
            activity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            ProgressBar progBar = (ProgressBar) activity.findViewById(R.id.actHomePbRedeem);
            loadWebPage(view, progBar, url);
        } else if (vi.getTag().toString().equals(getString(R.string.nav_list_fund_raising))) {
            vf.setDisplayedChild(6); // display page fund raising
            titleScreen = getString(R.string.nav_list_fund_raising);

            // Uses the value of the first cookie pair, e.g. "SID=abc123; path=/" gives "abc123".
            // sessionCookie must be non-null and its first pair must contain "=", or indexing
            // cookieVal[1] fails. A value that itself contains "=" is cut at that "=".
            String sessionCookie = apiClient.sessionCookie;
            String[] splCookie = sessionCookie.split(";");
            String cookie = splCookie[0];
            String[] cookieVal = cookie.split("=");

            String url = StringUtils.builder("https://www.donation.example/fundraising/index.php?s=").append(cookieVal[1]).toString();
            WebView view = (WebView) findViewById(R.id.actHomeWvFundRaising);
            activity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            ProgressBar progBar = (ProgressBar) activity.findViewById(R.id.actHomePbFundRaising);
            apiClient.loadWebPage(view, progBar, url);
        }

        // The drawer is closed for every tag, including unmatched ones.
        drawerLayout.closeDrawer(Gravity.START);
        //titleBar
        setTitleBar(1, titleScreen);
    }

    public void clickMenuBelow(View vi) {
        ViewFlipper vf = (ViewFlipper) findViewById(R.id.vf_content_menu);
        final ImageView iconTopR = (ImageView) findViewById(R.id.icon_history);
        TextView txtTopR = (TextView) findViewById(R.id.tvMenuHistory);
        final ConstraintLayout rLHomeHistory = (ConstraintLayout) findViewById(R.id.view_history_home);

        // Tags "1" to "3" switch the content flipper and repurpose the top-right button. On the
        // home page it opens history, and elsewhere it returns home.
        if (StringUtils.tagEquals(vi, "1")) {
            vf.setDisplayedChild(0);
            iconTopR.setImageResource(R.drawable.icon_menu_top_history);
            txtTopR.setText(activity.getString(R.string.menu_history));
            // "history" is the same tag clickMenuTop dispatches on.
            rLHomeHistory.setTag("history");
            rLHomeHistory.setOnClickListener(new MenuClickListener(this));
        } else if (StringUtils.tagEquals(vi, "2")) {
            vf.setDisplayedChild(1);
            iconTopR.setImageResource(R.drawable.icon_menu_below_home);
            txtTopR.setText(activity.getString(R.string.menu_home));
            rLHomeHistory.setTag("1");
            rLHomeHistory.setOnClickListener(new BelowMenuTapListener(this));
        } else if (StringUtils.tagEquals(vi, "3")) {
            vf.setDisplayedChild(2);
            iconTopR.setImageResource(R.drawable.icon_menu_below_home);
            txtTopR.setText(activity.getString(R.string.menu_home));
            rLHomeHistory.setTag("1");
            rLHomeHistory.setOnClickListener(new MenuBelowClickListener(this));

        } else if (StringUtils.tagEquals(vi, "4")) {
            //Dialog navigate KinerjaMall
            new AlertDialog.Builder(activity)
                    .setTitle("Konfirmasi")
                    .setMessage("Untuk pengalaman belanja yang lebih baik, Anda akan diarahkan ke halaman website KinerjaMall sekarang.")
                    .setPositiveButton("Lanjut", new OpenWebsiteListener(this))
                    .setNegativeButton("Batal", new NoOpDialogListener())
                    .show();
            return;
        }
    }

    /**
     * cityNames must be filled before this dialog is opened.
     */
    public void clickKotaShow(View view) {
        new AlertDialog.Builder(this).setTitle("Pilih Kota Tujuan").setCancelable(true).setItems(cityNames, new CityPickListener(this)).show();
    }

    public void clickProductName(View v) {
        new AlertDialog.Builder(this).setTitle("Pilih Product").setItems(productNameOptions, new ProductSelectListener(this)).show();
    }

    public void clickRadioPelangan(View v) {
        customerType = v.getTag().toString();
    }

    //Education list, clickBiayaEdukasi
    String[] institutionNames, educationLabels;

    public void clickLembagaEdukasi(View v) {

        new AlertDialog.Builder(activity).setTitle("Pilih Lembaga Pendidikan").setItems(optionLabels, new EducationInstitutionListener(this)).show();
    }

    public void clickJenisBiayaEdukasi(View v) {
        // A fee category can be chosen only after an institution has filled et_lembaga_edukasi.
        if (!(StringUtils.textEquals((EditText) activity.findViewById(R.id.et_lembaga_edukasi), ""))) {
            new AlertDialog.Builder(activity).setTitle("Pilih Kategori Biaya").setItems(bankNames, new EducationVariantListener(this)).show();
        } else
            apiClient.showAlertDialog(activity, "Informasi", "Nama Lembaga belum dipilih.");
    }

    public void clickLupaPin(View vi) {
        ViewFlipper vflp = (ViewFlipper) findViewById(R.id.vf_lupaPin);
        // Child 1 is the new-PIN form. The watcher reports on its TextInputLayout.
        vflp.setDisplayedChild(1);

        final TextInputLayout tLpabaru = (TextInputLayout) findViewById(R.id.tL_lupaPin_pinBaru);

        TextInputEditText et_lupaPinB = (TextInputEditText) findViewById(R.id.et_lupaPin_pinBaru);
        et_lupaPinB.addTextChangedListener(new PinLengthWatcher(this, tLpabaru));

    }

    /**
     * Exactly one of the five lastSelectedIndex blocks runs, because the field holds one value.
     * Any value outside 0 to 4 leaves every view unchanged. Within each block, one tag is shown as
     * Unlocked and the rest as Locked.
     */
    public void clickRadioVipStatus(View view) {
        // Indexed by the membership tag (1 Bronze, 2 Silver, 3 Gold, 4 Basic);
        // each entry is title|benefit title|benefit text|next level
        final String[] descriptions = {"nol",
                "Bronze Membership|Keuntungan <i>Bronze</i>|● Diskon pembayaran sebesar 5% dengan menggunakan KPOIN.\n● Cashback berupa KPOIN sebesar 5% dari nominal pembayaran menggunakan dDompet.\n● Maksimum cashback KPOIN yang diterima adalah IDR 50.000/merchant/hari.|Silver",
                "Silver Membership|Keuntungan <i>Silver</i>|● Diskon pembayaran sebesar 8% dengan menggunakan KPOIN.\n● Cashback berupa KPOIN sebesar 8% dari nominal pembayaran menggunakan dDompet.\n● Maksimum cashback KPOIN yang diterima adalah IDR 80.000/merchant/hari.|Gold",
                "Gold Membership|Keuntungan <i>Gold</i>|● Diskon pembayaran sebesar 15% dengan menggunakan KPOIN.\n● Cashback berupa KPOIN sebesar 15% dari nominal pembayaran menggunakan dDompet.\n● Maksimum cashback KPOIN yang diterima adalah IDR 150.000/merchant/hari.",
                "Basic Membership|Keuntungan <i>Basic</i>|● Diskon pembayaran sebesar 2% dengan menggunakan KPOIN.\n● Cashback berupa KPOIN sebesar 2% dari nominal pembayaran menggunakan dDompet.\n● Maksimum cashback KPOIN yang diterima adalah IDR 20.000/merchant/hari.|Bronze"};
        // The tag must parse as an integer from 1 to 4. A non-numeric tag throws
        // NumberFormatException. Tag 0 selects "nol", which has no second field, so array[1] would
        // throw.
        int tag = Integer.parseInt(view.getTag().toString());
        ImageView levelIcon = findViewById(R.id.icon_level_user);
        ProgressBar progressBar = findViewById(R.id.actPlayMemberSttsPoin);
        TextView tvTitleClass = findViewById(R.id.tv_titleClassMember);
        tvTitleClass.setTypeface(tvTitleClass.getTypeface(), Typeface.ITALIC);
        TextView tvSttsClass = findViewById(R.id.tv_sttsClass);
        TextView tvPoinKpay = findViewById(R.id.tv_poinKpay);
        TextView tvTitleBenefit = findViewById(R.id.tv_titleBenefit);
        TextView tvDescBenefit = findViewById(R.id.tv_descBenefit);
        TextView tvSttsPoinKpay = findViewById(R.id.actPlaySttsPoin);
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.GERMANY);

            if (lastSelectedIndex == 4){
                String[] array = descriptions[tag].split("\\|");
                // The Gold entry has no fourth field, so array[3] is read only for tags 1, 2 and
                // 4. Tag 3 always takes the else branch, which never reads it.
                if (tag == 4||tag == 1||tag == 2) {
                    int nominalPoin = 0;
                    if(tag ==1) {
                        nominalPoin = silverTarget - currentPoin;
                        // Division happens in double, so a fractional percentage survives.
                        // Example: 1234 of 10000 gives 12.34, shown as "12.3" and set as progress
                        // 12 by the int cast. A target of zero gives Infinity or NaN here, not an
                        // exception.
                        double poinSilver = (double) currentPoin / silverTarget * 100;
                        tvSttsClass.setText(Html.fromHtml("<i>Locked </i>"));
                        tvSttsPoinKpay.setText(new DecimalFormat("##.#").format(poinSilver) + "%");
                        progressBar.setProgress((int) poinSilver);
                        levelIcon.setImageResource(R.drawable.badge_bronze);
                        }else if (tag == 4) {
                        nominalPoin = basicTarget - currentPoin;
                        double poinBasic = (double) currentPoin / basicTarget * 100;
                        tvSttsClass.setText(Html.fromHtml("<i>Unlocked </i>"));
                        tvSttsPoinKpay.setText(new DecimalFormat("##.#").format(poinBasic) + "%");
                        progressBar.setProgress((int) poinBasic);
                        levelIcon.setImageResource(R.drawable.badge_basic);
                    }else if (tag == 2) {
                        nominalPoin = goldTarget - currentPoin;
                        double poinGold = (double) currentPoin / goldTarget * 100;
                        tvSttsClass.setText(Html.fromHtml("<i>Locked </i>"));
                        tvSttsPoinKpay.setText(new DecimalFormat("##.#").format(poinGold) + "%");
                        progressBar.setProgress((int) poinGold);
                        levelIcon.setImageResource(R.drawable.badge_silver);
                    }
                    // Locale.GERMANY uses a dot as the thousands separator, so 7500 remaining
                    // points prints as "7.500". The value is negative once currentPoin passes the
                    // target.
                    String nomPoin = numberFormat.format(Double.valueOf(nominalPoin));
                    tvPoinKpay.setVisibility(View.VISIBLE);
                    // array[3] is the next level's name. For Bronze, the text reads as points
                    // needed to reach Silver.
                    tvPoinKpay.setText(Html.fromHtml(nomPoin + " KPOIN untuk Mencapai <i>" + array[3] + "</i>  <i>Membership </i>"));
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setMax(100);

                    tvTitleClass.setText(array[0]);
                    tvTitleBenefit.setText(Html.fromHtml(array[1]));
                    tvDescBenefit.setText(array[2]);
                } else {
                    tvSttsClass.setText(Html.fromHtml("<i>Locked </i>"));
                    tvPoinKpay.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    levelIcon.setImageResource(R.drawable.badge_gold);

                    tvTitleClass.setText(array[0]);
                    tvTitleBenefit.setText(Html.fromHtml(array[1] + " "));
                    tvDescBenefit.setText(array[2]);
                }
            }

        if (lastSelectedIndex == 1){
            String[] array = descriptions[tag].split("\\|");
            if (tag == 4||tag == 1||tag == 2) {
                int nominalPoin = 0;
                if (tag != 4) {
                    if(tag ==1) {
                        nominalPoin = silverTarget - currentPoin;
                        double poinSilver = (double) currentPoin / silverTarget * 100;
                        tvSttsClass.setText(Html.fromHtml("<i>Unlocked </i>"));
                        tvPoinKpay.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.VISIBLE);
                        tvSttsPoinKpay.setText(new DecimalFormat("##.#").format(poinSilver) + "%");
                        progressBar.setProgress((int) poinSilver);
                        levelIcon.setImageResource(R.drawable.badge_bronze);
                    }else if (tag == 2) {
                        nominalPoin = goldTarget - currentPoin;
                        double poinGold = (double) currentPoin / goldTarget * 100;
                        tvSttsClass.setText(Html.fromHtml("<i>Locked </i>"));
                        tvPoinKpay.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.VISIBLE);
                        tvSttsPoinKpay.setText(new DecimalFormat("##.#").format(poinGold) + "%");
                        progressBar.setProgress((int) poinGold);
                        levelIcon.setImageResource(R.drawable.badge_silver);
                    }
                } else {
                    tvSttsClass.setText("Locked");
                    tvPoinKpay.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    levelIcon.setImageResource(R.drawable.badge_basic);
                }
                // For tag 4 here, nominalPoin stays 0 and a "0 KPOIN" text is still written, but
                // tvPoinKpay was just set to GONE, so nothing shows.
                String nomPoin = numberFormat.format(Double.valueOf(nominalPoin));
                tvPoinKpay.setText(Html.fromHtml(nomPoin + " KPOIN untuk Mencapai <i>" + array[3] + "</i>  <i>Membership </i>"));
                progressBar.setMax(100);
                tvTitleClass.setText(array[0]);
                tvTitleBenefit.setText(Html.fromHtml(array[1]));
                tvDescBenefit.setText(array[2]);
            } else {
                tvSttsClass.setText(Html.fromHtml("<i>Locked </i>"));
                tvPoinKpay.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                levelIcon.setImageResource(R.drawable.badge_gold);

                tvTitleClass.setText(array[0]);
                tvTitleBenefit.setText(Html.fromHtml(array[1] + " "));
                tvDescBenefit.setText(array[2]);
            }
        }

        if (lastSelectedIndex == 2){
            String[] array = descriptions[tag].split("\\|");
            if (tag == 4||tag == 1||tag == 2) {
                int nominalPoin = 0;
                if (tag != 4) {
                    if (tag == 1) {
                        tvSttsClass.setText(Html.fromHtml("<i>Locked </i>"));
                        tvPoinKpay.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        levelIcon.setImageResource(R.drawable.badge_bronze);
                    } else if (tag == 2) {
                        nominalPoin = goldTarget - currentPoin;
                        double poinGold = (double) currentPoin / goldTarget * 100;
                        tvSttsClass.setText(Html.fromHtml("<i>Unlocked </i>"));
                        tvPoinKpay.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.VISIBLE);
                        tvSttsPoinKpay.setText(new DecimalFormat("##.#").format(poinGold) + "%");
                        progressBar.setProgress((int) poinGold);
                        levelIcon.setImageResource(R.drawable.badge_silver);
                    }
                } else {
                    tvSttsClass.setText(Html.fromHtml("<i>Locked </i>"));
                    tvPoinKpay.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    levelIcon.setImageResource(R.drawable.badge_basic);
                }
                // For tag 1 here, nominalPoin stays 0 and the text is written into a hidden view,
                // as in the block above.
                String nomPoin = numberFormat.format(Double.valueOf(nominalPoin));
                tvPoinKpay.setText((Html.fromHtml(nomPoin + " KPOIN untuk Mencapai <i>" + array[3] + "</i>  <i>Membership </i>")));
                progressBar.setMax(100);
                tvTitleClass.setText(array[0]);
                tvTitleBenefit.setText(Html.fromHtml(array[1] + " "));
                tvDescBenefit.setText((array[2]));
            } else {
                tvSttsClass.setText(Html.fromHtml("<i>Locked </i>"));
                tvPoinKpay.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                levelIcon.setImageResource(R.drawable.badge_gold);

                tvTitleClass.setText(array[0]);
                tvTitleBenefit.setText(Html.fromHtml(array[1] + " "));
                tvDescBenefit.setText(array[2]);
            }
        }
        // In this block every tag from 1 to 4 hides the points text and the progress bar. Only the
        // Gold entry, in the else branch, is marked Unlocked.
        if (lastSelectedIndex == 3){
            String[] array = descriptions[tag].split("\\|");
            if (tag == 4||tag == 1||tag == 2) {
                    if (tag == 4) {
                        tvSttsClass.setText(Html.fromHtml("<i>Locked </i>"));
                        tvPoinKpay.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        levelIcon.setImageResource(R.drawable.badge_basic);
                    }else if (tag == 1) {
                        tvSttsClass.setText(Html.fromHtml("<i>Locked </i>"));
                        tvPoinKpay.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        levelIcon.setImageResource(R.drawable.badge_bronze);
                    } else if (tag == 2) {
                        tvSttsClass.setText(Html.fromHtml("<i>Locked </i>"));
                        tvPoinKpay.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        levelIcon.setImageResource(R.drawable.badge_silver);
                }
            } else {
                tvSttsClass.setText(Html.fromHtml("<i>Unlocked </i>"));
                tvPoinKpay.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                levelIcon.setImageResource(R.drawable.badge_gold);
            }
            tvTitleClass.setText(array[0]);
            tvTitleBenefit.setText(Html.fromHtml(array[1] + " "));
            tvDescBenefit.setText(array[2]);
        }
        // Unlike the other blocks, this one shows each level's full target instead of the
        // remaining difference. It never sets the progress value.
        if (lastSelectedIndex == 0){
            String[] array = descriptions[tag].split("\\|");
            if (tag == 4) {
                tvSttsClass.setText(Html.fromHtml("<i>Unlocked </i>"));
                tvPoinKpay.setVisibility(View.VISIBLE);
                // The next level's name is written literally here rather than taken from array[3].
                tvPoinKpay.setText(Html.fromHtml(formatCurrency(String.valueOf(basicTarget)) + " KPOIN untuk Mencapai <i>Bronze Membership </i>"));
                progressBar.setVisibility(View.VISIBLE);
                levelIcon.setImageResource(R.drawable.badge_basic);
            }else if (tag == 1) {
                tvSttsClass.setText(Html.fromHtml("<i>Locked </i>"));
                tvPoinKpay.setVisibility(View.VISIBLE);
                tvPoinKpay.setText(Html.fromHtml(formatCurrency(String.valueOf(silverTarget)) + " KPOIN untuk Mencapai <i>Silver Membership </i>"));
                progressBar.setVisibility(View.VISIBLE);
                levelIcon.setImageResource(R.drawable.badge_bronze);
            } else if (tag == 2) {
                tvSttsClass.setText(Html.fromHtml("<i>Locked </i>"));
                tvPoinKpay.setVisibility(View.VISIBLE);
                tvPoinKpay.setText(Html.fromHtml(formatCurrency(String.valueOf(goldTarget)) + " KPOIN untuk Mencapai <i>Gold Membership </i>"));
                progressBar.setVisibility(View.VISIBLE);
                levelIcon.setImageResource(R.drawable.badge_silver);
            } else if (tag == 3) {
                tvSttsClass.setText(Html.fromHtml("<i>Locked </i>"));
                tvPoinKpay.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                levelIcon.setImageResource(R.drawable.badge_gold);
            }
            tvTitleClass.setText(array[0]);
            tvTitleBenefit.setText(Html.fromHtml(array[1] + " "));
            tvDescBenefit.setText(array[2]);
        }
    }

    public void clickScanAgainQrCode(View view) {
        scannerView.startCamera();
        // The camera is started before the preview resumes. This activity is passed as the handler
        // for the next scan result.
        scannerView.resumeCameraPreview(this);
        ((ImageView) findViewById(R.id.img_scan_again)).setVisibility(View.GONE);
        ((ViewFlipper) findViewById(R.id.flipperQR)).setDisplayedChild(0);
    }

    /**
     * Only bank fields that are currently visible are checked and copied. A hidden field keeps
     * whatever value an earlier call stored.
     */
    public void clickSelectRefund(View view) {
        EditText etRefundNama = findViewById(R.id.et_refund_nama);
        EditText etRefundNoRek = findViewById(R.id.et_refund_no_rek);
        EditText etRefundNamaBank = findViewById(R.id.et_refund_nama_bank);
        EditText etRefundTotalBank = findViewById(R.id.et_refund_kota_bank);
        EditText etRefundCabangBank = findViewById(R.id.et_refund_cabang_bank);
        int flag = 0;
        // Every failed check overwrites message, so only the last failing field is reported. The
        // selfie check runs last and wins over all others.
        String message = "";

        //Refund Account Name
        if (etRefundNama.getVisibility() == View.VISIBLE) {
            if (StringUtils.textEquals(etRefundNama, "")) {
                flag = 1;
                message = "Kolom Nama Pemilik Rekening masih kosong";
            } else {
                refundName = etRefundNama.getText().toString();
            }
        }

        //Refund Account Number
        if (etRefundNoRek.getVisibility() == View.VISIBLE) {
            if (StringUtils.textEquals(etRefundNoRek, "")) {
                flag = 1;
                message = "Kolom Nomor Rekening masih kosong";
            } else {
                refundAccountNumber = etRefundNoRek.getText().toString();
            }
        }

        //Refund Bank Name
        if (etRefundNamaBank.getVisibility() == View.VISIBLE) {
            if (StringUtils.textEquals(etRefundNamaBank, "")) {
                flag = 1;
                message = "Kolom Nama Bank masih kosong";
            } else {
                refundBankName = etRefundNamaBank.getText().toString();
            }
        }

        //Refund Bank City
        if (etRefundTotalBank.getVisibility() == View.VISIBLE) {
            if (StringUtils.textEquals(etRefundTotalBank, "")) {
                flag = 1;
                message = "Kolom Kota Bank masih kosong";
            } else {
                refundBankCity = etRefundTotalBank.getText().toString();
            }
        }

        //Refund Bank Branch
        if (etRefundCabangBank.getVisibility() == View.VISIBLE) {
            if (StringUtils.textEquals(etRefundCabangBank, "")) {
                flag = 1;
                message = "Kolom Cabang Bank masih kosong";
            } else {
                refundBankBranch = etRefundCabangBank.getText().toString();
            }
        }

        //Account Password
        EditText etClosePassword = findViewById(R.id.et_passcloseakun);
        // The password, KTP photo and selfie photo are required whether or not the bank fields are
        // shown.
        if (StringUtils.textEquals(etClosePassword, "")) {
            flag = 1;
            message = "Kolom Password masih kosong";
        } else {
            closeAccountPassword = etClosePassword.getText().toString();
        }

        //KTP Photo
        EditText etKtpPhoto = findViewById(R.id.et_foto_ktp_tutup_akun);
        // The photo fields are only checked for content. Their text is not stored.
        if (StringUtils.textEquals(etKtpPhoto, "")) {
            flag = 1;
            message = "Kolom Foto KTP masih kosong";
        }

        //Selfie Photo
        EditText etSelfiePhoto = findViewById(R.id.et_foto_selfie_tutup_akun);
        if (StringUtils.textEquals(etSelfiePhoto, "")) {
            flag = 1;
            message = "Kolom " + getString(R.string.text_form_refund) + " masih kosong";
        }

        if (flag != 0) {
            apiClient.showAlertDialog(activity, "Kesalahan", message);
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            // The dialog is not cancelable, so it closes only through the yes or no buttons.
            dialog.setTitle("Informasi").setMessage("Apakah Anda yakin ingin menutup akun ?")
                    .setPositiveButton(R.string.iya, new AccountCloseClickListener(this))
                    .setNegativeButton(R.string.Tidak, new NoOpDialogListener())
                    .setCancelable(false).show();
        }
    }

    /**
     * The camera is released while child 4 is shown. The scan-again image is made visible so the
     * scanner can be restarted.
     */
    public void clickShowItemListQrCode(View view) {
        scannerView.stopCamera();
        ((ImageView) findViewById(R.id.img_scan_again)).setVisibility(View.VISIBLE);
        ((ViewFlipper) findViewById(R.id.flipperQR)).setDisplayedChild(4);
    }

    /**
     * Tag "3" stands for all statuses. statusTag and statusText stay parallel, so the listener can
     * map a chosen row back to its tag.
     */
    public void clickStatusVoucherDeal(View view) {
        final String DATA =
                "3|Semua||0|Sudah Bayar||1|Selesai||2|Batal";
        // Records are split on "||" first and fields on "|" second. Splitting on a single bar
        // first would break every record apart. Example: "0|Sudah Bayar" gives tag "0" and text
        // "Sudah Bayar".
        String[] array = DATA.split("\\|\\|");
        final String[] statusTag = new String[array.length];
        String[] statusData = new String[array.length];
        for (int i = 0 ; i < array.length; i++) {
            String[] statusList = array[i].split( "\\|");
            String category = statusList[0];
            String message = statusList[1];
            statusData[i] = message;
            statusTag[i] = category;
        }
        final String[] statusText = statusData;

        new AlertDialog.Builder(activity).setTitle("Pilih Status").
                setItems(statusText, new VoucherCategoryListener(this, statusTag, statusText)).show();
    }

    /**
     * The semester list opens only after et_biaya_edukasi holds text. Otherwise the user is told
     * no fee type is chosen.
     */
    public void clickTahunAjaran(View view) {
        if (!StringUtils.textEquals((EditText) activity.findViewById(R.id.et_biaya_edukasi), "")) {
            new AlertDialog.Builder(activity).setTitle("Pilih Semester")
                    .setItems(this.labels, new TahunAjaranSelectListener(this)).show();
            return;
        }
        apiClient.showAlertDialog(activity, "Informasi", "Jenis Biaya belum dipilih.");
    }

    public void clickTipeDonasi(View view) {
        EditText etNameCharity = (EditText) activity.findViewById(R.id.actPayNameCharity);
        try {
            // The tag holds either "none" or an index that must be valid in both charityNames and
            // payOptionLabels.
            if (!etNameCharity.getTag().toString().contentEquals("none")) {
                final int charity = Integer.valueOf(etNameCharity.getTag().toString());
                new AlertDialog.Builder(activity).setTitle("Pilih Tipe Donasi " + charityNames[charity])
                        .setItems(this.payOptionLabels[charity], new DonationTypeClickListener(this)).show();
            } else {
                apiClient.showAlertDialog(activity, "Informasi", "Nama Charity belum dipilih.");
            }
        } catch (NullPointerException e) {
            // A null tag throws NullPointerException at getTag().toString(). It is reported the
            // same way as "none".
            apiClient.showAlertDialog(activity, "Informasi", "Nama Charity belum dipilih.");
        }
    }

    public void clickUbahInfoAkun(View view) {
        String title = "";
        String tag = view.getTag().toString();
        changeType = tag;
        // Only "changeEmail" and "changeNoHp" set changeCode and a title. Any other tag keeps the
        // previous changeCode and shows an empty title.
        if (changeType.equals("changeEmail")) {
            changeCode = "1";
            title = "Ubah Email";
        } else if (changeType.equals("changeNoHp")) {
            changeCode = "2";
            title = "Ubah Nomor HP";
        }
        ((EditText) findViewById(R.id.et_get_password)).setText("");
        ((EditText) findViewById(R.id.et_get_email_or_nohp)).setText("");
        ((EditText) findViewById(R.id.et_get_code_verify)).setText("");
        // The three input fields were cleared just above, so entries from an earlier change
        // attempt do not carry over.
        setTitleBar(1, title);
        ((ViewFlipper) findViewById(R.id.view_flipper_dDompet)).setDisplayedChild(1);
    }

    /**
     * Each call sets a new submit listener, which replaces any listener set before.
     */
    public void clickUbahPass(View view) {
        ((ViewFlipper) findViewById(R.id.view_flipper_dDompet)).setDisplayedChild(6);
        setTitleBar(1, getString(R.string.text_ubah_pass));
        ((Button) findViewById(R.id.clickSubmitUbahPass)).setOnClickListener(new PasswordChangeClickListener(this));
    }

    public void clickVariasiProduk(View view) {
        // A cost category must be chosen before the variation list can be offered.
        if (StringUtils.textEquals((EditText) activity.findViewById(R.id.et_biaya_edukasi), "")) {
            apiClient.showAlertDialog(activity, "Informasi", "Kategori Biaya belum dipilih.");
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Pilih Jenis Biaya");
            builder.setItems(menuItems, new VariasiSelectListener(this)).show();
        }
    }

    public void clickUbahPinUser(View view) {
        ((ViewFlipper) findViewById(R.id.new_lupa_pin)).setDisplayedChild(0);
        ((EditText) findViewById(R.id.et_get_pin)).setText("");
        ((EditText) findViewById(R.id.et_get_pin_baru)).setText("");
        ((EditText) findViewById(R.id.et_get_conf_pin)).setText("");
        // The first PIN field is shown only when pinStatus is "1".
        if (pinStatus.equals("1")) {
            ((TextInputLayout) findViewById(R.id.text_input1)).setVisibility(View.VISIBLE);
        } else {
            ((TextInputLayout) findViewById(R.id.text_input1)).setVisibility(View.GONE);
        }
        TextInputLayout text_input1 = (TextInputLayout) findViewById(R.id.text_input1);
        ((TextInputEditText) findViewById(R.id.et_get_pin)).addTextChangedListener(new PinLengthWatcher(this, text_input1));
        TextInputLayout text_input12 = (TextInputLayout) findViewById(R.id.text_input2);
        ((TextInputEditText) findViewById(R.id.et_get_pin_baru)).addTextChangedListener(new PinLengthWatcher(this, text_input12));
        ((ViewFlipper) findViewById(R.id.view_flipper_dDompet)).setDisplayedChild(4);
        setTitleBar(1, getString(R.string.text_title_ubah_pin));
    }

    public void clickVipMembership(View view) {
        ((ViewFlipper) activity.findViewById(R.id.vf_main)).setDisplayedChild(4);
        ((ViewFlipper) activity.findViewById(R.id.flip_submenu_play)).setDisplayedChild(6);
        Home.this.setTitleBar(1, getString(R.string.nav_list_Vip));
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    public void confirmDonation(View view) {
        String nama_charity = ((EditText) activity.findViewById(R.id.actPayNameCharity)).getText().toString();
        String type_donation = ((EditText) activity.findViewById(R.id.actPayTipeDonasi)).getText().toString();
        String nominal_donatiom = ((EditText) activity.findViewById(R.id.actPayJumlahDonasi)).getText().toString();
        String additional_msg_donation = ((EditText) activity.findViewById(R.id.actPayDonasiAddMsg)).getText().toString();
        if (nama_charity.contentEquals("")) {
            apiClient.showAlertDialog(activity, "Data tidak lengkap", "Kolom Nama Charity harus diisi");
        } else if (type_donation.contentEquals("")) {
            apiClient.showAlertDialog(activity, "Data tidak lengkap", "Kolom Tipe Donasi harus diisi");
        } else if (nominal_donatiom.contentEquals("")) {
            apiClient.showAlertDialog(activity, "Data tidak lengkap", "Kolom Nominal Donasi harus diisi");
        } else if (nominal_donatiom.length() <= 4) {
            apiClient.showAlertDialog(activity, "Data tidak Valid", "Jumlah yang dimasukkan tidak sesuai");
        } else {
            ViewFlipper viewFlipper1 = (ViewFlipper) activity.findViewById(R.id.flipperDonasi);
            viewFlipper1.setInAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.in_from_right));
            viewFlipper1.setOutAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.out_to_left));
            viewFlipper1.setDisplayedChild(1);
            ((EditText) activity.findViewById(R.id.actPayDonasiNameConfirm)).setText(" " + nama_charity);
            ((EditText) activity.findViewById(R.id.actPayTipeDonasiConfirm)).setText(" " + type_donation);
            ((EditText) activity.findViewById(R.id.actPayJlhDonasiConfirm)).setText(" Rp " + nominal_donatiom);
            ((EditText) activity.findViewById(R.id.actPayAddMsgDonasiConfirm)).setText(" " + additional_msg_donation);
        }
    }

    // Builds educationPayUrl and asks for confirmation. Nothing is sent until the positive button
    // is pressed.
    public void confirmPayEducation(View v) {
        String sekolah = ((EditText) activity.findViewById(R.id.et_biaya_edukasi)).getText().toString();
        educationNominal = ((EditText) activity.findViewById(R.id.et_nominal_edukasi)).getText().toString();
        // Strips the thousands dots before parsing, so "1.250.000" becomes "1250000".
        educationNominal = educationNominal.replaceAll("\\.", "");
        String nama_peserta_didik = ((EditText) activity.findViewById(R.id.et_nama_peserta_didik)).getText().toString();
        String nik_peserta_didik = ((EditText) activity.findViewById(R.id.et_nik_peserta_didik)).getText().toString();
        String et_addMessage_edukasi = ((EditText) activity.findViewById(R.id.et_addMessage_edukasi)).getText().toString();
        try {
            // UTF-8 is always supported on Java, so the ignored exception does not occur in
            // practice.
            et_addMessage_edukasi = URLEncoder.encode(et_addMessage_edukasi, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }
        // pay-value is the nominal plus adminFee2. For example, "150.000" becomes 150000, and with
        // adminFee2 "2500" it is sent as 152500. Both must be plain digit strings or
        // Integer.valueOf throws NumberFormatException. Only the message is URL-encoded.
        educationPayUrl = "product-id=" + currentTab + "&pay-value=" + (Integer.valueOf(educationNominal) + Integer.valueOf(adminFee2)) + "&student_id=" + nik_peserta_didik + "&student_name=" + nama_peserta_didik + "&additional-msg=" + et_addMessage_edukasi + "&edukasi=1&nominal=" + educationNominal + "&variation-id=" + variationId + "&school_year=" + selectedSchoolYear;

        new AlertDialog.Builder(activity).setTitle("Konfirmasi Pembayaran")
                .setMessage(Html.fromHtml("Anda ingin melakukan pembayaran " + sekolah + " dengan nominal sebesar Rp." + formatCurrency(educationNominal) + "<br>" + "Anda akan dikenakan biaya administrasi sebesar Rp." + formatCurrency(adminFee2) + "<br>" + "Total Pembayaran Rp." + formatCurrency(Integer.toString(Integer.valueOf(educationNominal) + Integer.valueOf(adminFee2))) + "<br>" + "Klik Ya, bila Anda setuju," + "<br>" + "Klik Tidak, bila Anda ingin membatalkan."))
                .setPositiveButton(R.string.iya, new EducationModeListener(this))
                .setNegativeButton(R.string.Tidak, new NoOpDialogListener()).show();
    }

    // Builds ppobPayParams for the selected product. The product code decides where the amount comes from
    // and which bill parameters are appended. A confirmation dialog is shown before anything is
    // sent.
    public void confirmPayment(View view) {
        apiClient.hideKeyboard(this);
        String inputNAMA = ((EditText) findViewById(R.id.actPayEcashTxtNama)).getText().toString();
        // An empty name field falls back to customerName.
        if (inputNAMA.equals("")) {
            inputNAMA = customerName;
        }
        String inputNOM = ((EditText) findViewById(R.id.actPayEcashTxtNo)).getText().toString();
        // Strips hyphens from the customer number so only the bare digits are sent.
        inputNOM = inputNOM.replaceAll("\\-", "");
        int fastpay = 0;
        String inputNOMInal;
        if (productCode.contentEquals("1449216010001") || productCode.contentEquals("1449216010002") || productCode.contentEquals("1449216010005") || productCode.contentEquals("1449216100001") || productCode.contentEquals("1449216100002") || productCode.contentEquals("1449216110001") ||
                productCode.contentEquals("1449216110002") || productCode.contentEquals("1449216110003") || productCode.contentEquals("1449216110004") || productCode.contentEquals("1449216110005") || productCode.contentEquals("1449216110006") || apiClient.containsValue(productCode, briefcaseCodes)) {
            // For these products the amount sent is bonusValue, not the amount field. This is the
            // same value shown below as the total payment.
            inputNOMInal = String.valueOf(bonusValue);
            fastpay = 1;
        } else {
            inputNOMInal = ((EditText) findViewById(R.id.actPayEcashTxtJumlah)).getText().toString();
            // Drops the thousands dots so the amount can be parsed as a number.
            inputNOMInal = inputNOMInal.replaceAll("\\.", "");
        }
        EditText actPayEcashTxtAddMsg = (EditText) findViewById(R.id.actPayEcashTxtAddMsg);
        String inputMsg = actPayEcashTxtAddMsg.getText().toString();
        String typeOfCard = "";
        TextView backwardCompact = (TextView) findViewById(R.id.actPayEcashType);
        String typePayment = backwardCompact.getText().toString();
        if (paymentType == 4) {
            // Reads cardBrands[selectedIndex] only for paymentType 4, so a brand must already be
            // chosen (index 0 to 4); the default of -1 would throw here.
            typeOfCard = cardBrands[selectedIndex] + "\n";    // Display selected card for Credit Card payment type.
        }
        String additionalQrProduct;
        // Line order in the message depends on the product. For this code the third line is the
        // reference rather than the amount.
        if (productCode.equals("1449216100001")) {
            additionalQrProduct = typeOfCard + inputNOM + "\n" + phoneNumber + "\n" + reference + "\n" + inputMsg;
        } else if (productCode.equals("1449216100002")) {
            additionalQrProduct = typeOfCard + inputNOM + "\n" + phoneNumber + "\n" + inputNOMInal + "\n" + inputMsg;
        } else {
            additionalQrProduct = typeOfCard + inputNOM + "\n" + inputNAMA + "\n" + inputNOMInal + "\n" + inputMsg;
        }
        String bypassAdminFee = "";
        // Holds the same set of product codes as the check above, in a different order. Keep the
        // two lists in step, since fastpay=1 and these extra bill parameters are meant to go out
        // together.
        if (productCode.contentEquals("1449216010001") || productCode.contentEquals("1449216100001") || productCode.contentEquals("1449216010002") || productCode.contentEquals("1449216010005") || productCode.contentEquals("1449216100002") ||
                productCode.contentEquals("1449216110001") || productCode.contentEquals("1449216110002") || productCode.contentEquals("1449216110003") || productCode.contentEquals("1449216110004") || productCode.contentEquals("1449216110005") || productCode.contentEquals("1449216110006") || apiClient.containsValue(productCode, briefcaseCodes)) {
            bypassAdminFee = "&nopel=" + inputNOM + "&nominal=" + billAmount + "&noref=" + billAmountText + "&fastpay=" + fastpay;
            if (productCode.contentEquals("1449216010002")) {
                bypassAdminFee += "&billingid1=" + billingId1 + "&billingid2=" + billingId2;
            }
            if (productCode.contentEquals("1449216010005")) {
                bypassAdminFee += "&billingid1=" + billingId1;
            }

            if (productCode.contentEquals("1449216100001")) {
                bypassAdminFee += "&nohp=" + phoneNumber;
            }

            if (productCode.contentEquals("1449216100002")) {
                bypassAdminFee += "&nohp=" + phoneNumber + "&jumlahBulan=" + monthCount;
            }
            if (productCode.contentEquals("1449216110001") || productCode.contentEquals("1449216110002") || productCode.contentEquals("1449216110003") || productCode.contentEquals("1449216110004") || productCode.contentEquals("1449216110005") || productCode.contentEquals("1449216110006")) {
                bypassAdminFee += "&namaFinance=" + financeNameParam;
            }
            if (apiClient.containsValue(productCode, briefcaseCodes)) {
                bypassAdminFee += "&pdamKotaParam=" + cText + "&pdamCodeparam=" + pdamCityCode + "&typeno=" + customerType;
            }
        }
        // Encoding happens after the lines are joined, so the newlines and the card brand travel
        // as escaped text. The bill parameters in bypassAdminFee are appended unencoded.
        try {
            additionalQrProduct = URLEncoder.encode(additionalQrProduct, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }
        // Every value except additional-msg is concatenated raw. A '&' or '=' in any of them would
        // split or add parameters.
        ppobPayParams = "t=1&m=1&bi=1&paynow=1&id=" + apiClient.getDeviceId(activity) + "&version=" + Integer.toString(apiClient.getVersionCode(activity)) + "&user-id=" + userId + "&product-id=" + productCode + "&pay-value=" + apiClient.parseNumber(inputNOMInal) + "&additional-msg=" + additionalQrProduct + bypassAdminFee;
        String feeValue = "Anda akan dikenakan biaya administrasi sebesar Rp. " + NumberFormat.getInstance().format(adminFee3);
        feeValue += "<br>Total Pembayaran Rp. " + NumberFormat.getInstance().format(bonusValue);
        new AlertDialog.Builder(activity).setTitle("Konfirmasi Pembayaran")
                .setMessage(Html.fromHtml(feeValue))
                .setPositiveButton(R.string.iya, new PpobClickListener(this))
                .setNegativeButton(R.string.Tidak, new NoOpDialogListener()).show();
    }

    // Validates the new PIN and its confirmation, storing each non-empty value, before calling
    // updatePin.
    public void createPin(View view) {
        EditText newp = (EditText) findViewById(R.id.et_dftr_pin_baru);
        EditText conf = (EditText) findViewById(R.id.et_dftr_conf_pin);
        boolean isValid = true;    // Assume everything is valid
        String message = "";
        if (StringUtils.textEquals(newp, "")) {
            message = "Kolom Pin baru masih kosong";
            isValid = false;
        } else {
            newPin = newp.getText().toString();
        }
        // A later failure overwrites the message, so with both fields empty the confirmation
        // message is the one shown.
        if (StringUtils.textEquals(conf, "")) {
            message = "Konfirmasi Pin baru masih kosong";
            isValid = false;
        } else {
            confirmPin = conf.getText().toString();
        }

        if (!(StringUtils.textEquals(newp, "") || StringUtils.textEquals(conf, ""))) {    // Makes sense when the two controls are not empty
            if (!(newp.getText().toString().equals(conf.getText().toString()))) {
                message = "Konfirmasi Pin baru tidak sesuai";
                isValid = false;
            }
        }
        if (isValid) {
            updatePin();
        } else {
            apiClient.showAlertDialog(this, "Kesalahan", message);
        }
    }


    // Collects and validates the forgot-PIN form, then starts the reset task.
    public void newLupaPin (View view) {
        int serverError = 0;
        EditText lupaPin_email = (EditText) findViewById(R.id.et_lupaPin_emailNew);
        String message = "";
        if (StringUtils.textEquals(lupaPin_email, "")) {
            message = "Email atau No HP masih kosong";
            serverError = 1;
        } else {
            forgotEmail = lupaPin_email.getText().toString();
        }

        EditText et_lupaPin_passNew = (EditText) findViewById(R.id.et_lupaPin_passNew);
        if (StringUtils.textEquals(et_lupaPin_passNew, "")) {
            message = "Password masih kosong";
            serverError = 1;
        } else {
            forgotPassword = et_lupaPin_passNew.getText().toString();
        }


        EditText et_lupaPin_pinBaruNew = (EditText) findViewById(R.id.et_lupaPin_pinBaruNew);
        if (StringUtils.textEquals(et_lupaPin_pinBaruNew, "")) {
            message = "Pin Baru masih kosong";
            serverError = 1;
        } else {
            forgotNewPin = et_lupaPin_pinBaruNew.getText().toString();
        }

        EditText et_lupaPin_confirmPinNew = (EditText) findViewById(R.id.et_lupaPin_confirmPinNew);
        if (StringUtils.textEquals(et_lupaPin_confirmPinNew, "")) {
            message = "Konfirmasi Pin Baru masih kosong";
            serverError = 1;
        } else {
            forgotNewPinConfirm = et_lupaPin_confirmPinNew.getText().toString();
        }

        // Runs even when earlier fields failed. Two empty PIN fields count as equal here, so they
        // fall through to the empty-field messages.
        if (!(et_lupaPin_pinBaruNew.getText().toString().equals(et_lupaPin_confirmPinNew.getText().toString())
        )) {
            message = "Konfirmasi Pin Baru tidak sesuai";
            serverError = 1;
        }

        // Each failed check overwrites message, so only the last failure found is shown.
        if (!(serverError == 0)) {
            apiClient.showAlertDialog(activity, "Informasi", message);
        } else {
            if (apiClient.isNetworkAvailable(activity)) {
                {
                    // Starts at most one reset task at a time. A tap while one is pending or
                    // running is ignored, and so is a tap with no network.
                    if ((forgotPinResetTask == null) || (forgotPinResetTask.getStatus() == AsyncTask.Status.FINISHED)) {
                        findViewById(R.id.globalLoading).setVisibility(View.VISIBLE);
                        forgotPinResetTask = new ForgotPinResetTask(this, null);
                        forgotPinResetTask.execute("web", "components/profile/pin-reset.php?m=1", "");
                    }
                }
            }
        }
    }

    // Validates the QR product form, fills the confirmation screen and prepares scanQrPayParams.
    public void confirmQrProduct(View view) {
        apiClient.hideKeyboard(activity);
        String tvProductName = ((EditText) findViewById(R.id.tv_productName)).getText().toString();
        String etQuantity = ((EditText) findViewById(R.id.et_quantity)).getText().toString();
        String tvPrice = ((EditText) findViewById(R.id.tv_price)).getText().toString();
        tvPrice = tvPrice.replaceAll("\\.", "");
        // validate payments value
        if (tvProductName.length() == 0) {
            apiClient.showAlertDialog(activity, "Informasi", "Kolom Produk Masih Kosong");
        } else if (!etQuantity.matches("^[1-9]([0-9]?){0,4}")) {
            apiClient.showAlertDialog(activity, "Informasi", "Quantity Tidak Boleh Kosong");
        } else if (!(tvPrice.matches("^[1-9]([0-9]){1,9}"))) {
            apiClient.showAlertDialog(activity, "Informasi", "Nominal Minimal Rp. 1");
        } else {
            ViewFlipper ghostView = (ViewFlipper) activity.findViewById(R.id.flipperQR);
            ghostView.setInAnimation(AnimationUtils.loadAnimation(activity, R.anim.in_from_right));
            ghostView.setOutAnimation(AnimationUtils.loadAnimation(activity, R.anim.out_to_left));
            ghostView.setDisplayedChild(3);
            String formattedPrice = formatCurrency(tvPrice);
            ((EditText) activity.findViewById(R.id.et_merchantNameConfirm)).setText(lHelperText);
            ((EditText) activity.findViewById(R.id.et_productNameConfirm)).setText(tvProductName);
            ((EditText) activity.findViewById(R.id.et_quantityConfirm)).setText(etQuantity);
            ((EditText) activity.findViewById(R.id.tv_priceConfirm)).setText("Rp." + formattedPrice);
            // Read before encoding, so the confirmation view shows the text as typed while scanQrPayParams
            // gets the encoded form.
            String et_keterangan = ((EditText) activity.findViewById(R.id.et_keterangan)).getText().toString();
            ((EditText) activity.findViewById(R.id.et_keteranganCofirm)).setText(et_keterangan);

            try {
                et_keterangan = URLEncoder.encode(et_keterangan, "UTF-8");
            } catch (UnsupportedEncodingException ignored) {
            }
            scanQrPayParams = "product-id=" + pendingAmount + "&pay-value=" + tvPrice + "&additional-msg=" + et_keterangan + "&product-qty=" + etQuantity + "&payqr=1&merchant-id=" + qrMerchantCode;
            ((Button) activity.findViewById(R.id.btn_submitPayProduct)).setOnClickListener(new PaymentConfirmListener(this, tvProductName, etQuantity, formattedPrice));
        }
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    @Override
    public void onClick(View v) {
        // Digit keys carry the tag "number_button". The current pinPurpose mode decides which field
        // receives the digit; modes not listed drop it. The return keeps digit keys out of the
        // backspace switch.
        if ((v.getTag() != null) && ("number_button".equals(v.getTag()))) {
            if (pinPurpose.equals("pulsa") || pinPurpose.equals("PPOB") || pinPurpose.equals("donasi") || pinPurpose.equals("edukasi") || pinPurpose.equals("scanQr") || pinPurpose.equals("transfer bank") || pinPurpose.equals("antar dDompet") || pinPurpose.equals("qrProduct")) {
                transactionPinInput.append(((TextView) v).getText());
            } else if (pinPurpose.equals("timeout")) numericInput.append(((TextView) v).getText());
            return;
        }
        Editable editable;
        int action;
        switch (v.getId()) {
            case R.id.t9_key_backspace:
                editable = numericInput.getText();
                action = editable.length();
                // Deletes only the last character, and does nothing on an empty field.
                if (action > 0) {
                    editable.delete(action - 1, action);
                }
                break;
            case R.id.t9_key_backspace1:
                editable = transactionPinInput.getText();
                action = editable.length();
                if (action > 0) {
                    editable.delete(action - 1, action);
                }
                break;
        }
    }

    public void onClickAgent(View view) {
        final String[] agentTypes = {"Pribadi", "Usaha"};
        AlertDialog.Builder aBuilder = new AlertDialog.Builder(activity);
        aBuilder.setTitle("Pilih Jenis Agen");
        aBuilder.setItems(agentTypes, new AgentTypeClickListener(this, agentTypes)).show();
    }

    public void onClikShowGetPin(View view) {
        ((ViewFlipper) findViewById(R.id.new_lupa_pin)).setDisplayedChild(1);
        setTitleBar(1, "Lupa PIN");
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            // Dialog id 1111 opens the date picker preset to counter, dialogMonth and day, in that
            // order as year, month and day. DatePickerDialog months are zero-based. Any other id
            // returns null.
            case 1111:
                return new DatePickerDialog(activity, dateListener,
                        counter, dialogMonth, day);

        }
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is released whenever the activity leaves the foreground and is restarted in
        // onResume.
        scannerView.stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The result handler is set before the camera starts. Flash state lives in scanning so it
        // is re-applied after every restart.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
        scannerView.setFlash(scanning);

        // The running countdown is cancelled on return only while countdownActive is true.
        if (countdownActive) {
            countdownTimer.cancel();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Every onStop starts a new 5-minute timer (300000 ms with 1000 ms ticks) and overwrites
        // countdownTimer.
        countdownTimer = new PinTimeoutTimer(this, 300000, 1000).start();
    }

    public void plnRadio(View view) {
        ecashType = view.getTag().toString();

        // Only tags "1" and "2" set productCode. Any other tag leaves the previous product and
        // visibility unchanged.
        if (ecashType.contentEquals("1")) {
            StringUtils.setVisibilities(this,
                    R.id.actPayEcashType, View.GONE,
                    R.id.actPayEcashTxtnohp, View.GONE);
            productCode = "1449216010001";

        } else if (ecashType.equals("2")) {
            StringUtils.setVisibilities(this,
                    R.id.actPayEcashType, View.VISIBLE,
                    R.id.actPayEcashTxtnohp, View.VISIBLE);
            productCode = "1449216100001";
        }
    }

    public void prepareSubmitDirectPayment(View view) {
        if (apiClient.isNetworkAvailable(activity)) {
            // A new request starts only when none is in flight. Without a network connection the
            // click does nothing. amountText is inserted without URL encoding.
            if (directPaymentPayTask == null || directPaymentPayTask.getStatus() == AsyncTask.Status.FINISHED) {
                activity.findViewById(R.id.actScanQRLoading).setVisibility(View.VISIBLE);
                DirectPaymentPayTask formatRupiahHelper = directPaymentPayTask = new DirectPaymentPayTask(this, null);
                formatRupiahHelper.execute("web", "merchant-customer-chkout.php", StringUtils.builder("trn=") + amountText
                        + "&id=" + apiClient.getDeviceId(activity) + "&m=1&dp=1&paynow=1");
            }
        }
    }

    public void radioBtnTransfer(View view) {
        ViewFlipper viewFlipper = (ViewFlipper) findViewById(R.id.actHomeVFRemittance);
        // The tags map to ViewFlipper child indexes, so reordering the flipper's children changes
        // which form appears.
        if (StringUtils.tagEquals(view, "1")) {
            viewFlipper.setDisplayedChild(4);

        } else if (StringUtils.tagEquals(view, "2")) {
            viewFlipper.setDisplayedChild(0);

        }
    }

    public void redeemVoucherDeal(View view) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        // The dialog cannot be dismissed by back or outside taps; only the positive button
        // proceeds.
        alertDialog.setMessage("Apakah Anda yakin akan menggunakan Voucher ini ?")
                .setPositiveButton(R.string.ok, new HistoryLoadListener(this))
                .setNegativeButton("Tidak", null)
                .setCancelable(false)
                .show();
    }

    public void refreshKCoinGraph(View view) {
        // The refresh is ignored while a previous rate request is still running.
        if (kcoinRateTask == null || kcoinRateTask.getStatus() == AsyncTask.Status.FINISHED) {
            findViewById(R.id.actKGLoading).setVisibility(View.VISIBLE);
            kcoinRateTask = new KCoinRateTask(this, null);
            kcoinRateTask.execute("mobile", "kcoin-rate-stats.php");
        }
    }

    public void remittancePilihanTransferRadio(View view) {
        // The tag must be numeric. Any value other than 1 shows the manual-transfer note.
        expressMode = Integer.parseInt(view.getTag().toString());

        if (expressMode == 1) {
            ((TextView) activity.findViewById(R.id.actHomeRemittanceInfoNote)).
                    setText(R.string.strRemittanceFormInfoExpress);
        } else {
            ((TextView) activity.findViewById(R.id.actHomeRemittanceInfoNote)).
                    setText(R.string.strRemittanceFormInfoManual);
        }
    }

    public void showContact(View view) {
        ScrollView parentScrollView =
                new ScrollView(activity);

        FrameLayout.LayoutParams parentParam =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.FILL_PARENT,
                        FrameLayout.LayoutParams.FILL_PARENT);

        parentScrollView.setPadding(apiClient.pxToDp(activity, 10),
                apiClient.pxToDp(activity, 10),
                apiClient.pxToDp(activity, 10),
                apiClient.pxToDp(activity, 10));

        parentScrollView.setLayoutParams(parentParam);

        LinearLayout parentLinearLayout = new LinearLayout(activity);
        parentLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        parentLinearLayout.setOrientation(LinearLayout.VERTICAL);

        parentScrollView.addView(parentLinearLayout);

        EditText nameText = new EditText(activity);
        nameText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        nameText.setHint("Nama Lengkap *)");

        // The name field takes contactName when it is non-empty; otherwise it falls back to
        // userName2.
        if (contactName.contentEquals(""))
            nameText.setText(userName2);
        else
            nameText.setText(contactName);

        nameText.setSingleLine();
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        parentLinearLayout.addView(nameText);

        final EditText emailText = new EditText(activity);
        emailText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        emailText.setHint("Alamat Email *)");
        emailText.setText(contactEmail);
        emailText.setSingleLine();
        emailText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        parentLinearLayout.addView(emailText);

        final EditText subjectText = new EditText(activity);
        subjectText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        subjectText.setHint("Perihal *)");
        subjectText.setText(contactSubject);
        subjectText.setSingleLine();
        subjectText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        parentLinearLayout.addView(subjectText);

        final EditText messageText = new EditText(activity);
        messageText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, apiClient.pxToDp(activity, 100)));
        messageText.setHint("Isi Pesan *)");
        messageText.setText(contactMessage);
        messageText.setGravity(Gravity.TOP);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        parentLinearLayout.addView(messageText);

        // The draft values are cleared only after they have been copied into the fields above, so
        // the dialog shows them once and the next open starts empty.
        contactEmail = "";
        contactName = "";
        contactSubject = "";
        contactMessage = "";

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle(getString(R.string.nav_list_contact))
                .setView(parentScrollView)
                .setPositiveButton("Kirim Pesan", new ContactSubmitListener(this, nameText, emailText, subjectText, messageText))
                .setNegativeButton("Batal", new ClearFormListener(this))
                .setCancelable(false)
                .show();
    }

    public void submitDonation(View view) {
        EditText et = (EditText) activity.findViewById(R.id.actPayNameCharity);
        String charityName = et.getText().toString();
        // The charity and donation type indexes come from the EditText tags, not from the typed
        // text. A non-numeric tag throws NumberFormatException. Together they index
        // payOptionCodes[charity][type].
        int selectedCharity = Integer.valueOf(et.getTag().toString());

        EditText et2 = (EditText) activity.findViewById(R.id.actPayTipeDonasi);
        String donationType = et2.getText().toString();
        int selectedDonationType = Integer.valueOf(et2.getTag().toString());

        EditText et4 = (EditText) activity.findViewById(R.id.actPayJumlahDonasi);
        String donationAmount = et4.getText().toString();
        // Dots are removed from the amount so that a grouped value like "50.000" is sent as
        // "50000". The confirmation text still shows the grouped form.
        String donationAmount2 = et4.getText().toString().replaceAll("\\.", "");
        EditText et5 = (EditText) activity.findViewById(R.id.actPayDonasiAddMsg);
        String additionalMessage = et5.getText().toString();

        try {
            additionalMessage = java.net.URLEncoder.encode(additionalMessage, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        // The request string is only built here. The free-text message is URL-encoded and is left
        // as typed if encoding fails.
        donationUrl = StringUtils.builder("product-id=") + payOptionCodes[selectedCharity][selectedDonationType]
                + "&additional-msg=" + additionalMessage + "&pay-value=" + encodeParam(donationAmount2) + "&donasi=1";

        new AlertDialog.Builder(activity).setTitle("Konfirmasi Donasi")
                .setMessage(Html.fromHtml("Anda ingin melakukan donasi " + charityName + " " + donationType + " sebesar : " + donationAmount + "<br>Klik Ya, bila Anda setuju,<br>Klik Tidak, bila Anda ingin membatalkan."))
                .setPositiveButton(R.string.ya, new DonationConfirmListener(this))
                .setNegativeButton(R.string.tidak, new NoOpDialogListener()).show();
    }

    public void submitIntrajasa(View view) {
        Boolean isFormError = false;
        StringBuilder builder = new StringBuilder();
        recipientName = "";
        recipientAccount = ((EditText) activity.findViewById(R.id.actHomeRemittanceFormNoRek)).
                getText().toString();

        // accountName is read from the transfer-amount field and is sent as amount. bankName,
        // below, is read from the mobile-number field and is sent as sender_mobile_number.
        accountName = ((EditText) activity.findViewById(R.id.actHomeRemittanceFormJumlahTransfer)).
                getText().toString();

        bankName = ((EditText) activity.findViewById(R.id.actHomeRemittanceFormNoHp)).
                getText().toString();

        bankCode2 = defaultBankCode;

        int typ = remittanceMode;
        String kotabank = "";
        String cabangbank = "";

        // Mode 1 always forces expressMode to 1, overriding the radio choice. Only mode 2 adds and
        // validates the bank city and branch parameters.
        if (remittanceMode == 1) {
            expressMode = 1;
        }

        // All missing fields are collected into one newline-separated message instead of stopping
        // at the first.
        if (recipientAccount.equals("")) {
            isFormError = true;
            builder.append("No. Rek tujuan tidak boleh Kosong\n");
        }

        if (accountName.equals("")) {
            isFormError = true;
            builder.append("Jumlah transfer tidak boleh kosong\n");
        }

        if (bankName.equals("")) {
            isFormError = true;
            builder.append("No. hp tidak boleh kosong\n");
        }

        if (remittanceMode == 2) {
            bankCity = ((EditText) activity.findViewById(R.id.actHomeRemittanceFormKotaBank)).
                    getText().toString();

            bankBranch = ((EditText) activity.findViewById(R.id.actHomeRemittanceFormCabangBank)).
                    getText().toString();

            kotabank = StringUtils.builder("&kotabank=") + encodeParam(bankCity);
            cabangbank = "&cabangbank=" + encodeParam(bankBranch);

            if (bankCity.equals("")) {
                isFormError = true;
                builder.append("Kota Bank tidak boleh kosong\n");
            }

            if (bankBranch.equals("")) {
                isFormError = true;
                builder.append("Cabang Bank tidak boleh kosong\n");
            }
        }

        String messages = StringUtils.builder("id=") + apiClient.getDeviceId(activity) + "&user-id=" + userId + "&recipient_name=" + encodeParam(recipientName) + "&recipient_account="
                + encodeParam(recipientAccount) + "&amount=" + encodeParam(accountName) + "&sender_mobile_number=" + encodeParam(bankName) + "&recipient_bank_code=" + bankCode2
                + "&type=" + typ + "&wdmethod=" + expressMode + kotabank + cabangbank;

        if (isFormError) {
            apiClient.showAlertDialog(activity, "Infromasi", builder.toString());
        } else {
            //display progress bar
            findViewById(R.id.actRemittanceFormLoading).setVisibility(View.VISIBLE);
            findViewById(R.id.actIntrajasaSubmit).setEnabled(false);

            // At most one validation request runs at a time. If one is still running, this click
            // only shows the loading view and disables the button.
            if (remittanceInquiryTask == null || remittanceInquiryTask.getStatus() == AsyncTask.Status.FINISHED) {
                remittanceInquiryTask = new RemittanceInquiryTask(this, null);
                remittanceInquiryTask.execute("web", "services/intrajasa/account-validate.php", messages);
            }
        }
    }

    String adminFees;

    public void submitIntrajasaInq(View view) {
        int typ = remittanceMode;
        // This reuses accountName, recipientAccount, bankName, bankCity and bankBranch as last set
        // by submitIntrajasa, so it only makes sense after that call. NumberFormat.getInstance()
        // groups by the device locale, so 150000 may show as "150,000" or "150.000".
        String message = StringUtils.builder("Anda akan melakukan transfer sebesar Rp. ") + NumberFormat.getInstance().format(apiClient.parseNumber(accountName))
                + " dan dikenakan biaya administrasi sebesar Rp. " + NumberFormat.getInstance().format(apiClient.parseNumber(adminFees));
        String kotabank = "";
        String cabangbank = "";
        if (remittanceMode == 2) {
            kotabank = StringUtils.builder("&kotabank=") + encodeParam(bankCity);
            cabangbank = "&cabangbank=" + encodeParam(bankBranch);
        }
        // Same query as the validation request plus version. It is stored in remittanceParams and not sent
        // here; nothing goes out unless the user chooses the positive button.
        remittanceParams = StringUtils.builder("id=") + apiClient.getDeviceId(activity) + "&user-id=" + userId + "&version=" + Integer.toString(apiClient.getVersionCode(activity)) + "&recipient_name=" + encodeParam(recipientName) + "&recipient_account="
                + encodeParam(recipientAccount) + "&amount=" + encodeParam(accountName) + "&sender_mobile_number=" + encodeParam(bankName) + "&recipient_bank_code=" + bankCode2
                + "&type=" + typ + "&wdmethod=" + expressMode + kotabank + cabangbank;
        AlertDialog.Builder altDialog = new AlertDialog.Builder(activity);

        altDialog.setTitle("Konfirmasi")
                .setMessage(Html.fromHtml(message))
                .setPositiveButton(R.string.iya, new TransferBankListener(this))
                .setNegativeButton(R.string.Tidak, new NoOpDialogListener()).show();
    }

    // the old PIN is only asked for when pinStatus is "1"
    public void submitPinBaru(View view) {
        EditText oldPinInput = (EditText) findViewById(R.id.et_get_pin);
        EditText newPinInput = (EditText) findViewById(R.id.et_get_pin_baru);
        EditText confirmPinInput = (EditText) findViewById(R.id.et_get_conf_pin);
        String message = "";
        boolean isError = false;

        // message is overwritten by each failed check, so only the last failure is shown. The
        // mismatch check runs last and wins over an empty-field message. When pinStatus is not
        // "1", lastMessage keeps whatever it held before.
        if (pinStatus.equals("1")) {
            if (StringUtils.textEquals(oldPinInput, "")) {
                isError = true;
                message = "Kolom Pin lama masih kosong";
            } else {
                lastMessage = oldPinInput.getText().toString();
            }

            if (StringUtils.textEquals(newPinInput, "")) {
                isError = true;
                message = "Kolom Pin baru masih kosong";
            } else {
                newPin = newPinInput.getText().toString();
            }
        } else {
            if (StringUtils.textEquals(newPinInput, "")) {
                isError = true;
                message = "Kolom Pin baru masih kosong";
            } else {
                newPin = newPinInput.getText().toString();
            }
        }

        if (StringUtils.textEquals(confirmPinInput, "")) {
            isError = true;
            message = "Konfirmasi Pin baru masih kosong";
        } else {
            confirmPin = confirmPinInput.getText().toString();
        }

        if (!newPinInput.getText().toString().equals(confirmPinInput.getText().toString())) {
            isError = true;
            message = "Konfirmasi Pin baru tidak sesuai";
        }

        if (isError) {
            apiClient.showAlertDialog(this, "Kesalahan", message);
        } else {
            updatePin();
        }
    }

    public void sumbitLupaPin(View view) {
        EditText forgotEmailInput = (EditText) findViewById(R.id.et_lupaPin_email);
        String message = "";
        boolean isFormError = false;

        // As in submitPinBaru, only the last failing check's message is shown. The request body is
        // the empty string; the entered values are only kept in the forgot* fields.
        if (StringUtils.textEquals(forgotEmailInput, "")) {
            isFormError = true;
            message = "Email atau No HP masih kosong";
        } else {
            forgotEmail = forgotEmailInput.getText().toString();
        }

        EditText forgotPasswordInput = (EditText) findViewById(R.id.et_lupaPin_pass);
        if (StringUtils.textEquals(forgotPasswordInput, "")) {
            isFormError = true;
            message = "Password masih kosong";
        } else {
            forgotPassword = forgotPasswordInput.getText().toString();
        }

        EditText newPinInput = (EditText) findViewById(R.id.et_lupaPin_pinBaru);
        if (StringUtils.textEquals(newPinInput, "")) {
            isFormError = true;
            message = "Pin Baru masih kosong";
        } else {
            forgotNewPin = newPinInput.getText().toString();
        }

        EditText confirmPinInput = (EditText) findViewById(R.id.et_lupaPin_confirmPin);
        if (StringUtils.textEquals(confirmPinInput, "")) {
            isFormError = true;
            message = "Konfirmasi Pin Baru masih kosong";
        } else {
            forgotNewPinConfirm = confirmPinInput.getText().toString();
        }

        if (!newPinInput.getText().toString().equals(confirmPinInput.getText().toString())) {
            isFormError = true;
            message = "Konfirmasi Pin Baru tidak sesuai";
        }

        if (isFormError) {
            apiClient.showAlertDialog(activity, "Informasi", message);
        } else {
            if (apiClient.isNetworkAvailable(activity)) {
                if (changePinTask == null || changePinTask.getStatus() == AsyncTask.Status.FINISHED) {
                    findViewById(R.id.load_layoutSecurity).setVisibility(View.VISIBLE);
                    changePinTask = new ChangePinTask(this, null);
                    changePinTask.execute("web", "components/profile/pin-reset.php?m=1", "");
                }
            }
        }
    }

    public void toggleFlash(View v) {
        // The label names the action: "Mati" while the flash is on and "Hidup" while it is off.
        scanning = !scanning;
        scannerView.setFlash(scanning);
        ((Button) findViewById(R.id.btn_flash)).setText((scanning ? "Mati" : "Hidup"));
    }

    public void upLoadFotoBukti(View view) {
        photoType = view.getTag().toString();
        photoUri = ApiClient.getMediaFileUri(1);
        List<Intent> cameraIntents = new ArrayList<Intent>();
        Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        PackageManager packageManager = activity.getPackageManager();
        // Each camera activity is targeted explicitly and given EXTRA_OUTPUT, so the full-size
        // photo is written to photoUri. The photo is then found through that field rather than in
        // the returned data.
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            cameraIntents.add(intent);
        }

        Intent galleryIntent = new Intent();
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");
        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);

        // Gallery picking is the chooser's main intent, and the camera apps are offered alongside
        // it as initial intents. The result comes back with request code 10000.
        Intent chooserIntent = Intent.createChooser(galleryIntent, "Select Source");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));

        activity.startActivityForResult(chooserIntent, 10000);
    }

    public void viewNominalPulsa(View view) {
        EditText et = (EditText) findViewById(R.id.actBuyBeliPulsaOperator);
        try {
            // A tag of "none" means no operator has been picked. Any NullPointerException in this
            // block, including a missing tag, a null productType or unfilled arrays, shows the
            // same message. A productType other than "pulsa" or "data" shows nothing.
            if (!(et.getTag().toString()).contentEquals("none")) {
                if (productType.contentEquals("pulsa")) {
                    int opt = Integer.valueOf(et.getTag().toString());
                    new AlertDialog.Builder(this).setTitle("Pilih Nominal Pulsa " + groupNames[opt]).
                            setItems(itemLabels[opt], new ItemPickListener(this)).show();
                } else if (productType.contentEquals("data")) {
                    int opt = Integer.valueOf(et.getTag().toString());
                    new AlertDialog.Builder(this).setTitle("Pilih Jenis Paket Data " + itemNames[opt]).
                            setItems(dataPackages[opt], new AmountSelectListener(this)).show();
                }
            } else {
                apiClient.showAlertDialog(this, "Informasi", "Operator belum dipilih.");
            }
        } catch (NullPointerException e) {
            apiClient.showAlertDialog(this, "Informasi", "Operator belum dipilih.");
        }
    }

    public void viewOperator(View view) {
        if (productType.contentEquals("pulsa")) {
            new AlertDialog.Builder(this).
                    setTitle("Pilih Operator").setItems(groupNames, new PulsaOperatorPickListener(this)).show();
        } else if (productType.contentEquals("data")) {
            new AlertDialog.Builder(this).
                    setTitle("Pilih Operator").setItems(itemNames, new HomeListItemClickListener(this)).show();
        }
    }

    /**
     * A null value returns null, and string concatenation then writes the text "null" into the
     * query. UTF-8 is a standard charset, so the fallback that returns the raw value is not
     * expected to run.
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return null;
        }
        try {
            return java.net.URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    // this formats string like 5432123412341234 into 5432-1234-1234-1234
    public String formatCardNumber(String nonFormatted) {
        int maxChar = 4;

        if (nonFormatted.length() <= maxChar) {
            return nonFormatted;
        } else {
            // Splits off four characters at a time. Input of four characters or fewer is returned
            // as is, so there is never a trailing dash. Example: 17 digits give
            // "5432-1234-1234-1234-5".
            String secondHalf = formatCardNumber(nonFormatted.substring(4));
            return nonFormatted.substring(0, maxChar) + "-" + secondHalf;
        }
    }

    // groups the digits in threes with dots, counting from the right
    public String formatRupiah(String string) {
        // Existing dots are stripped first so already formatted input can be regrouped. The last
        // three digits are split off recursively. Example: "1234567" or "1.234.567" both give
        // "1.234.567". Input of three or fewer characters, including "", comes back unchanged.
        string = string.replaceAll("\\.", "");

        if (string.length() <= 3) {
            return string;
        } else {
            String secondHalf = formatRupiah(string.substring(string.length() - 3));
            return formatRupiah(string.substring(0, string.length() - 3)) + "." + secondHalf;
        }
    }
}
