package kinerja.kinerjapay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import desconocida.adapters.RefundAdapter;
import desconocida.adapters.TitleAdapter;
import desconocida.adapter.TopupHistoryAdapter;
import desconocida.helper.AppHelper;
import desconocida.storage.DatabaseHelper;
import desconocida.model.TopupHistoryItem;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity hosting the profile, briefcase, item use, top-up history and refund history screens.
 * Most server replies are '|' separated strings with a status in the first field.
 */
public class Home extends AppCompatActivity implements ZXingScannerView.ResultHandler, View.OnClickListener {
	private String[][] itemCodes;
	String resultText;
	private int selectedIndex;
	Dialog itemDialog;
	private Button confirmButton;
	ArrayList nameList;
	private String currentCode;
	String[] menuLabels;
	ViewFlipper topupHistoryFlipper;
	ArrayList codeList;
	String statusMessage;
	ArrayList itemList;
	private int pageIndex;
	LinearLayoutManager historyLayoutManager;
	TopupHistoryAdapter historyAdapter;
	private RecyclerView.Adapter listAdapter;
	private String pendingValue;
	private RecyclerView.LayoutManager listLayoutManager;
	private ArrayList valueList;
	RequestTask requestTask;
	ArrayList dataList;
	private AutoCompleteTextView firstAutoComplete;
	private AutoCompleteTextView secondAutoComplete;
	String[] optionLabels;
	SubmitTask submitTask;
	ArrayList refundItems;
	int itemSize;
	LinearLayoutManager refundLayoutManager;
	RefundAdapter refundAdapter;
	String[][] tableData;
	RefundHistoryTask refundHistoryTask;
	Intent launchIntent;
	ZXingScannerView scannerView;
	EditText nameInput;
	private boolean loaded;
	ImageView previewImage;
	private ViewFlipper mainFlipper;
	private int currentPage;
	DrawerLayout drawerLayout;
	RelativeLayout contentLayout;
	String base62Id;
	ProfileLoadTask profileTask;
	String[] optionValues;
	EditText valueInput;
	private int idCounter;
	SyncTask syncTask;
	ViewFlipper profileFlipper;
	SendTask sendTask;
	TitleLoadTask titleTask;
	int selectedPosition;
	QueryTask queryTask;
	ArrayList titleItems;
	private String[] groupNames;
	private ArrayList titleDetails;
	private String[][] itemNames;
	private RecyclerView titleRecyclerView;
	UpdateTask updateTask;
	int requestCode;
	private String[][] itemLabels;
	private RecyclerView.Adapter titleAdapter;
	private String[][] itemIds;
	private RecyclerView.LayoutManager titleLayoutManager;
	String lastResponse;
	private String[][] itemPrices;
	private String[][] itemDiscounts;
	CheckTask checkTask;
	String scannedText;
	Activity activity = this;
	AppHelper appHelper = new AppHelper();
	List productList = new ArrayList<>();
	List priceList = new ArrayList<>();
	private int itemTotal = 0;
	private String lastTag = "";
	int topupHistoryOffset = 0;
	int refundHistoryOffset = 0;
	List resultList = new ArrayList<>();
	int retryCount = 0;
	String searchText = "";

	/**
	 * Grid setup runs even without network, so each call swaps in fresh empty title lists and a
	 * new adapter.
	 */
	static void loadUserProfile(Home hm)
	{
		hm.profileFlipper.setDisplayedChild(0);

		if( hm.appHelper.isNetworkAvailable(hm.activity) ) {
			// A new load starts only when none exists or the last one finished, so repeated calls
			// never run two at once.
			if (hm.titleTask == null || hm.titleTask.getStatus() == AsyncTask.Status.FINISHED) {
				hm.titleTask = (TitleLoadTask) new TitleLoadTask( hm ).execute("mobile", "user/user-title.php");
			}
		}
		hm.titleItems = new ArrayList<>();
		hm.titleDetails = new ArrayList<>();
		hm.titleRecyclerView = hm.activity.findViewById(R.id.rv_tabel_gelar_user);
		hm.titleRecyclerView.setHasFixedSize(true);
		hm.titleRecyclerView.setLayoutManager(hm.titleLayoutManager = new LinearLayoutManager(hm.activity));
		hm.titleRecyclerView.setAdapter(hm.titleAdapter = new TitleAdapter(hm.titleItems, hm.titleDetails, hm.activity));
		hm.titleRecyclerView.addOnScrollListener(new TitleScrollListener(hm));

		if(hm.profileTask == null || hm.profileTask.getStatus() == AsyncTask.Status.FINISHED)
		{
			hm.findViewById(R.id.actPlayUserStatLoading).setVisibility(View.VISIBLE);
			hm.profileTask = (ProfileLoadTask) new ProfileLoadTask( hm ).execute("mobile", "user/user-profile.php", hm.appHelper.getLocalIpAddress());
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
			hm.itemNames = new String[ temp.length - 2 ][];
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
				hm.itemNames[i-2] = new String[ rows.length - 1 ];
				hm.itemLabels[i-2] = new String[ rows.length - 1 ];
				hm.itemIds[i-2] = new String[ rows.length - 1 ];
				hm.itemPrices[i-2] = new String[ rows.length - 1 ];
				hm.itemDiscounts[i-2] = new String[ rows.length - 1 ];
				hm.itemCodes[i-2] = new String[ rows.length - 1 ];

				hm.groupNames[i-2] = rows[0];
				for( j=1; j < rows.length; j++ ) {
					col = rows[j].split("\\^");
					for( k = 0; k < col.length; k++ ) {
						hm.itemNames[i - 2][j - 1] = col[1];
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
					.setNegativeButton(R.string.Tidak, new DialogNegativeListener( hm ));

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
		hm.refundHistoryOffset = 0;
		RecyclerView rv = hm.findViewById(R.id.rv_history_refund);
		rv.setHasFixedSize(true);
		rv.setLayoutManager(hm.refundLayoutManager = new LinearLayoutManager( hm.activity ));
		rv.setAdapter(hm.refundAdapter = new RefundAdapter(hm.refundItems, rv ));
		hm.refundAdapter.setLoadMoreListener( new RefundScrollListener(hm) );
		hm.findViewById(R.id.loading_history).setVisibility(View.VISIBLE);
		if(hm.refundHistoryTask == null || hm.refundHistoryTask.getStatus() == AsyncTask.Status.FINISHED){
			Log.v("history", "first load");
			hm.refundHistoryTask = (RefundHistoryTask) new RefundHistoryTask( hm ).execute("web", "components/transaction/refund-history.php?m=1", "");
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
		hm.appHelper.showAlertDialog( hm.activity, "", "" + Html.fromHtml(temp[1]) );
		new BriefcaseTask( hm ).execute("mobile", "item/user-briefcase.php");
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
			int viewWidth = hm.appHelper.dpToPx(hm, 72);
			int screenWidth = displayMetrics.widthPixels;
			TableLayout tl = hm.findViewById(R.id.actPlayBriefcase);

			if (displayMetrics.densityDpi < 360 || (displayMetrics.densityDpi >= 360 && displayMetrics.densityDpi < 480) || displayMetrics.densityDpi >= 480) {
				// Four cells share the width left after a 20dp margin. Example: 1080px with the
				// margin at 60px gives (1080-60)/4 = 255px.
				viewWidth = (screenWidth - hm.appHelper.dpToPx(hm, 20)) / 4;
			}
			// Clears the previous grid so a reload does not append to it.
			tl.removeAllViews();

			if (temp[0].contentEquals("0")) {
				TextView tv = new TextView(hm);
				TableLayout.LayoutParams trParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
				tv.setLayoutParams(trParams);
				tv.setGravity(1);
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
							trParams.topMargin = hm.appHelper.dpToPx(hm, 4);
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
						trParamsx.setMargins(hm.appHelper.dpToPx(hm, 4), 0, 0, 0);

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
					iv.setOnClickListener(new ImageClickListener( hm ));

					hm.idCounter++;
					TextView tv = new TextView(hm);
					tv.setId(hm.idCounter);
					lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					tv.setLayoutParams(lp);
					tv.setPadding(0, 0, hm.appHelper.dpToPx(hm, 2), 0);
					tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					tv.setTextColor(Color.WHITE);

					// Cells below used that have slot data show the item. Used cells without data
					// show black and "empty". Cells from used onward show a background: spiderweb
					// for the first 20, stain after.
					if (u < used) {
						if (u < t) {

							String[] row = temp[u + 2].split("\\#");

							hm.setItemImage(Integer.valueOf(row[1]), iv);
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

						lp = new RelativeLayout.LayoutParams(hm.appHelper.dpToPx(hm, 60), hm.appHelper.dpToPx(hm, 40));
						lp.addRule(RelativeLayout.CENTER_IN_PARENT);
						useBtn.invalidate();
						useBtn.setLayoutParams(lp);
						useBtn.setBackgroundResource(R.drawable.button_red_2);
						useBtn.setGravity(Gravity.CENTER);
						useBtn.setOnClickListener(new UseClickListener( hm ));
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
		hm.historyAdapter.notifyItemInserted(hm.itemList.size() -1);
		final Handler handler = new Handler();
		handler.postDelayed( new DelayedLoadRunnable( hm ), 1000);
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
			hm.appHelper.showAlertDialog( hm, "Informasi", "Item ini hanya bisa digunakan melalui website KinerjaPay." );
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

			hm.appHelper.showToast( hm, cmsg , 0 );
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
			if(hm.appHelper.isNetworkAvailable( hm ))
			{
				String option, subOpt[];
				hm.findViewById(R.id.actPlayBriefcaseLoader).setVisibility(View.VISIBLE);
				if(hm.lastTag.contains("-"))
				{
					option = hm.lastTag;
					subOpt = option.split("\\-");

					if(subOpt[2].contentEquals("Angpao"))
						new AngpaoTask( hm ).execute("mobile", "item/item-angpao.php", "angpao-id=" + subOpt[1]);
					else if(subOpt[2].contentEquals("Kotak Kado"))
						new GiftTask( hm ).execute("mobile", "item/item-gift.php", "id=" + subOpt[1]);
				}
				else
				{
					new ChoiceDataTask( hm ).execute("mobile", "item/item-choice-data.php", v.getTag().toString());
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
		hm.historyAdapter.setLoading(false);
		try {
			JSONObject json = new JSONObject(s);
			if( json.getString("result").contentEquals("1") )
			{
				hm.topupHistoryOffset = Integer.valueOf(json.getString("idx"));
				JSONArray code = json.getJSONArray("data");

				hm.historyAdapter.setLoading(true);
				for (int i = 0; i < code.length(); i++) {
					JSONObject caller = code.getJSONObject(i);
					TopupHistoryItem item = new TopupHistoryItem();
					item.status = caller.getString("topup_status");
					item.bankName = caller.getString("bank_name");
					item.date = caller.getString("topup_date");
					item.amount = caller.getString("topup_amount");
					hm.itemList.add(item);
					hm.historyAdapter.notifyItemInserted(hm.itemList.size());
				}
				hm.topupHistoryOffset += 10;
				hm.historyAdapter.setLoading(false);
			}
			else
			{
				if( hm.historyLayoutManager.H() == 0 )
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
		hm.appHelper.showAlertDialog( hm, "Informasi", temp.length > 2 ? Html.fromHtml(temp[1]) + "\n" + Html.fromHtml(temp[2]) : Html.fromHtml(temp[1]).toString() );
		hm.loadBriefcase();
	}

}
