package kinerja.kinerjapay;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import desconocida.layout.LayoutHelper;
import desconocida.storage.DatabaseHelper;
import desconocida.storage.ViewHelper;
import java.util.ArrayList;
import java.util.List;
import kinerja.kinerjapay.customView.ScrollViewExt;

import me.dm7.barcodescanner.zxing.ZXingScannerView;
import net.sqlcipher.database.SQLiteDatabase;

public class Home extends AppCompatActivity implements
	ZXingScannerView.ResultHandler,
	View.OnClickListener
{
	Activity activity = this;
	ViewHelper dialogHelper2 = new ViewHelper(); 
	PaymentTask2 contentHelper;
	
	String[][] categoryTable;
	
	String cashbackBalance = "0";
	
	ArrayList cartItems2;
	int cCount;
	
	ImageView qrImage2;
	
	String pendingTag;
	
	private androidx.recyclerview.widget.d0 listAdapter;
	List items = new ArrayList();
	
	ZXingScannerView scannerView;
	
	private int idCounter;
	
	private String cachedPin;
	String lastMessage = "";
	
	DrawerLayout drawerLayout;
	
	/**Table holding the loaded MLM PIN rows*/
	private TableLayout pinTable;
	
	Button actionButton;
	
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
	   				parameters.topMargin = activityReference.dialogHelper2.pxToDp(activityReference, 10);
	   			tr1.setLayoutParams(parameters);
	   			tr1.setPadding(activityReference.dialogHelper2.pxToDp(activityReference, 10), activityReference.dialogHelper2.pxToDp(activityReference, 10), activityReference.dialogHelper2.pxToDp(activityReference, 10), activityReference.dialogHelper2.pxToDp(activityReference, 10));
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
	   			idSquare.setPadding(activityReference.dialogHelper2.pxToDp(activityReference, 10), activityReference.dialogHelper2.pxToDp(activityReference, 5), activityReference.dialogHelper2.pxToDp(activityReference, 10), activityReference.dialogHelper2.pxToDp(activityReference, 5));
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
	   			trParameters3.leftMargin = activityReference.dialogHelper2.pxToDp(activityReference, 10);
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
			activityReference.dialogHelper2.showAlertDialog(activityReference, "Informasi", itemData[2]);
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
      		int itemSquareHeight = activityReference.dialogHelper2.pxToDp(activityReference, ((activityReference.dialogHelper2.dpToPx(activityReference, dims.widthPixels)-20)/itemListColumn));
      		int itemLayoutSquareWidth = activityReference.dialogHelper2.pxToDp(activityReference, ((activityReference.dialogHelper2.dpToPx(activityReference, dims.widthPixels)-20)/itemListColumn*2));
      		
      		// The coin icon size follows densityDpi: below 360 uses 12, 360 to 479 uses 14, 480
      		// and above uses 16. The three ranges cover every value, so 0 is never used.
      		int kCoinSize = 0;
      		if(dims.densityDpi<360) {kCoinSize = activityReference.dialogHelper2.pxToDp(activityReference, 12);}
      		else if(dims.densityDpi>=360&&dims.densityDpi<480) {kCoinSize = activityReference.dialogHelper2.pxToDp(activityReference, 14);}
      		else if(dims.densityDpi>=480) {kCoinSize = activityReference.dialogHelper2.pxToDp(activityReference, 16);}
      		
      		while(!resultSet.isAfterLast()) { // Generate row
      			/**Row parameters*/
      			++activityReference.idCounter;
      			
      			TableRow temporaryRow = new TableRow(activityReference);
      			TableLayout.LayoutParams rowParameters = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
      			temporaryRow.setId(activityReference.idCounter);
      			// Only the first row has id 1, so every later row gets a 4 top margin.
      			if(activityReference.idCounter>1) {rowParameters.topMargin = activityReference.dialogHelper2.pxToDp(activityReference, 4);} // Add margin from previous row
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
	   			parameters.leftMargin = activityReference.dialogHelper2.pxToDp(activityReference, 4);
	   			itemDetail.setPadding(activityReference.dialogHelper2.pxToDp(activityReference, 4), activityReference.dialogHelper2.pxToDp(activityReference, 4), activityReference.dialogHelper2.pxToDp(activityReference, 4), activityReference.dialogHelper2.pxToDp(activityReference, 4));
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
	   			parameters2.setMargins(activityReference.dialogHelper2.pxToDp(activityReference, 4), 0, 0, 0);
	   			parameters2.gravity = Gravity.CENTER_VERTICAL;
	   			itemKCoinImage.invalidate();
	   			itemKCoinImage.setLayoutParams(parameters2);
	   			itemKCoinImage.setImageResource(R.drawable.kcoin);
	   			itemPriceLayout.addView(itemKCoinImage);
	   			
	   			++activityReference.idCounter;
	   			TextView itemPrice3 = new TextView(activityReference);
	   			// The id for this view is passed to LayoutHelper rather than set with setId.
	   			LinearLayout.LayoutParams parameters3 = LayoutHelper.linearParamsWithId(itemPrice3, activityReference.idCounter, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	   			parameters3.setMargins(activityReference.dialogHelper2.pxToDp(activityReference, 10), 0, 0, 0);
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
	   			parameters2.setMargins(activityReference.dialogHelper2.pxToDp(activityReference, 4), 0, 0, 0);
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
         		if (activityReference.dialogHelper2.sdkVersion < 16) {shopButton.setBackgroundDrawable(activityReference.getResources().getDrawable(R.drawable.bg_submit_round_sky_blue));}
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
	
}
