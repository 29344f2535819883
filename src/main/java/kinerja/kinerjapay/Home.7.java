package kinerja.kinerjapay;

import android.graphics.Typeface;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.AppCompatActivity;
import desconocida.Util;
import desconocida.storage.DisplayHelper;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class Home extends AppCompatActivity
				implements ZXingScannerView.ResultHandler, View.OnClickListener
{
	DisplayHelper dialogHelper2 = new DisplayHelper();
	private String cachedPin;

	String cardNumber;
	String downlineText;

	private int idCounter;

	Button actionButton;
	ZXingScannerView scannerView;
	ImageView imageView;
	String lHelperText;
	String resultCode;

	List items=new ArrayList();
	String lastMessage = "";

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
			linToLin2Params = Util.StringUtils.createLinearParams(linTo0Lin, ++home.idCounter, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			linToLin2Params.topMargin = home.dialogHelper2.pxToDp(home, 10);
			linTo0Lin.setLayoutParams(linToLin2Params);
			linTo0Lin.setOrientation(LinearLayout.HORIZONTAL);
			parentLin.addView(linTo0Lin);

			linTo0Lin1 = new LinearLayout(home);
			// Width 0 with weight 0.4 here and 0.6 on the right column splits the row by weight.
			// For example, a 1000 px row gives 400 px and 600 px.
			linToLin2Params = Util.StringUtils.createLinearParams(linTo0Lin1, ++home.idCounter, 0, LinearLayout.LayoutParams.MATCH_PARENT);
			linToLin2Params.weight = 0.4f;
			linTo0Lin1.setLayoutParams(linToLin2Params);
			linTo0Lin1.setOrientation(LinearLayout.VERTICAL);
			linTo0Lin.addView(linTo0Lin1);

			lin1To1RelLay = new RelativeLayout(home);
			lin1To1RelLay.setId(++home.idCounter);
			relLayParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			relLayParams.gravity = Gravity.CENTER_HORIZONTAL;
			lin1To1RelLay.setLayoutParams(relLayParams);
			lin1To1RelLay.setPadding(home.dialogHelper2.pxToDp(home, 1), home.dialogHelper2.pxToDp(home, 1), home.dialogHelper2.pxToDp(home, 1), home.dialogHelper2.pxToDp(home, 1));
			linTo0Lin1.addView(lin1To1RelLay);

			relLayTo0ImgView = new ImageView(home);
			relLayTo0ImgView.setId(++home.idCounter);
			relLayTo0ImgView.setLayoutParams(new RelativeLayout.LayoutParams(home.dialogHelper2.pxToDp(home, 110),
										home.dialogHelper2.pxToDp(home, 110)));
			relLayTo0ImgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			relLayTo0ImgView.setImageResource(R.drawable.pic_profile_mgm);
			relLayTo0ImgView.invalidate();
			lin1To1RelLay.addView(relLayTo0ImgView);

			// This is a new ImageView for the badge. The variable is reused, and the profile
			// picture added above stays in its RelativeLayout.
			relLayTo0ImgView = new ImageView(home);
			relLayTo0ImgView.setId(++home.idCounter);
			frameLayParams = new LinearLayout.LayoutParams(home.dialogHelper2.pxToDp(home, 90), home.dialogHelper2.pxToDp(home, 90));
			frameLayParams.topMargin = home.dialogHelper2.pxToDp(home, 20);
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
			linToLin2Params = Util.StringUtils.createLinearParams(lin1To1Lin, ++home.idCounter, 0, LinearLayout.LayoutParams.WRAP_CONTENT);
			linToLin2Params.weight = 0.6f;
			lin1To1Lin.setLayoutParams(linToLin2Params);
			lin1To1Lin.setOrientation(LinearLayout.VERTICAL);
			linTo0Lin.addView(lin1To1Lin);

			mlmMemberId = new TextView(home);
			mlmMemberId.setId(++home.idCounter);
			mlmMemberId.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			Util.StringUtils.setLabeledText(new StringBuilder("<b>Member ID : </b>"), separatedMlmValues[1], mlmMemberId, TypedValue.COMPLEX_UNIT_SP, 14.0f);
			mlmMemberId.setTextColor(home.getResources().getColor(R.color.black));
			lin1To1Lin.addView(mlmMemberId);

			mlmJumlahMember = new TextView(home);
			linToLin2Params = Util.StringUtils.createTextParams(mlmJumlahMember, ++home.idCounter, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			linToLin2Params.topMargin = home.dialogHelper2.pxToDp(home, 5);
			mlmJumlahMember.setLayoutParams(linToLin2Params);
			Util.StringUtils.setLabeledText(new StringBuilder("<b>Jumlah Member : </b>"), separatedMlmValues[4], mlmJumlahMember, TypedValue.COMPLEX_UNIT_SP, 14.0f);
			mlmJumlahMember.setTextColor(home.getResources().getColor(R.color.black));
			lin1To1Lin.addView(mlmJumlahMember);

			// Fills levels 1–5 from fields 5 to 9. The last iteration reads index 9, so the bonus
			// at index 10 is read separately below.
			for(int i = 0 ; i < mlmListOfDownlines.length ; i++) {
				mlmListOfDownlines[i] = new TextView(home);
				linToLin2Params = Util.StringUtils.createTextParams(mlmListOfDownlines[i], ++home.idCounter, LinearLayout.LayoutParams.WRAP_CONTENT,
																	LinearLayout.LayoutParams.WRAP_CONTENT);
				linToLin2Params.topMargin = home.dialogHelper2.pxToDp(home, 5);
				mlmListOfDownlines[i].setLayoutParams(linToLin2Params);
				Util.StringUtils.setLabeledText(new StringBuilder("<b>").append(downlineTexts[i]).append("</b>"), separatedMlmValues[5 + i],
					mlmListOfDownlines[i], TypedValue.COMPLEX_UNIT_SP, 14.0f);
				mlmListOfDownlines[i].setTextColor(home.getResources().getColor(R.color.black));
				lin1To1Lin.addView(mlmListOfDownlines[i]);
			}

			mlmTotalBonus = new TextView(home);
			linToLin2Params = Util.StringUtils.createTextParams(mlmTotalBonus, ++home.idCounter, LinearLayout.LayoutParams.WRAP_CONTENT,
																LinearLayout.LayoutParams.WRAP_CONTENT);
			linToLin2Params.topMargin = home.dialogHelper2.pxToDp(home, 5);
			mlmTotalBonus.setLayoutParams(linToLin2Params);
			Util.StringUtils.setLabeledText(new StringBuilder("<b>Total Bonus : </b>"), separatedMlmValues[10], mlmTotalBonus, TypedValue.COMPLEX_UNIT_SP, 14.0f);
			mlmTotalBonus.setTextColor(home.getResources().getColor(R.color.black));
			lin1To1Lin.addView(mlmTotalBonus);

			mlmGenButton = new Button(home);
			mlmGenButton.setId(++home.idCounter);
			linToLin2Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			linToLin2Params.topMargin = home.dialogHelper2.pxToDp(home, 10);
			mlmGenButton.setLayoutParams(linToLin2Params);
			mlmGenButton.setPadding(home.dialogHelper2.pxToDp(home, 10), home.dialogHelper2.pxToDp(home, 5),
										home.dialogHelper2.pxToDp(home, 10), home.dialogHelper2.pxToDp(home, 5));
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
			linToLin2Params = Util.StringUtils.createLinearParams(lin1To1Lin, ++home.idCounter, 0, LinearLayout.LayoutParams.WRAP_CONTENT);
			// The My Account row is split 0.7/0.3 between the text column and the badge column.
			linToLin2Params.weight = 0.7f;
			lin1To1Lin.setLayoutParams(linToLin2Params);
			lin1To1Lin.setOrientation(LinearLayout.VERTICAL);
			lin1To1Lin.setPadding(home.dialogHelper2.pxToDp(home, 15), home.dialogHelper2.pxToDp(home, 10),
									home.dialogHelper2.pxToDp(home, 15), home.dialogHelper2.pxToDp(home, 10));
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
			linToLin2Params = Util.StringUtils.createTextParams(mlmProfileTotalMember, ++home.idCounter,
																LinearLayout.LayoutParams.WRAP_CONTENT,
																LinearLayout.LayoutParams.WRAP_CONTENT);
			linToLin2Params.topMargin = home.dialogHelper2.pxToDp(home, 10);
			mlmProfileTotalMember.setLayoutParams(linToLin2Params);
			mlmProfileTotalMember.setTextColor(home.getResources().getColor(R.color.pale_blue));
			mlmProfileTotalMember.setText(Html.fromHtml("Total Member: " + separatedMlmValues[4]
														+ "<br>Since " + separatedMlmValues[2]));
			lin1To1Lin.addView(mlmProfileTotalMember);

			lin1To1Lin = new LinearLayout(home);
			linToLin2Params = Util.StringUtils.createLinearParams(lin1To1Lin, ++home.idCounter, 0, LinearLayout.LayoutParams.WRAP_CONTENT);
			linToLin2Params.weight = 0.3f;
			lin1To1Lin.setLayoutParams(linToLin2Params);
			parentLin.addView(lin1To1Lin);

			relLayTo0ImgView = new ImageView(home);
			relLayTo0ImgView.setId(++home.idCounter);

			linToLin2Params = new LinearLayout.LayoutParams(home.dialogHelper2.pxToDp(home, 90), home.dialogHelper2.pxToDp(home, 90));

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
			linToLin2Params = Util.StringUtils.createLinearParams(linTo0Lin, ++home.idCounter, LinearLayout.LayoutParams.MATCH_PARENT,
																LinearLayout.LayoutParams.WRAP_CONTENT);
			linToLin2Params.topMargin = home.dialogHelper2.pxToDp(home, 10);
			linTo0Lin.setLayoutParams(linToLin2Params);
			linTo0Lin.setOrientation(LinearLayout.HORIZONTAL);
			parentLin.addView(linTo0Lin);

			linTo0Lin1 = new LinearLayout(home);
			linToLin2Params = Util.StringUtils.createLinearParams(linTo0Lin1, ++home.idCounter, 0, LinearLayout.LayoutParams.MATCH_PARENT);
			linToLin2Params.weight = 0.4f;
			linTo0Lin1.setLayoutParams(linToLin2Params);
			linTo0Lin1.setOrientation(LinearLayout.VERTICAL);
			linTo0Lin.addView(linTo0Lin1);

			lin1To1RelLay = new RelativeLayout(home);
			lin1To1RelLay.setId(++home.idCounter);
			relLayParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			relLayParams.gravity = Gravity.CENTER_HORIZONTAL;
			lin1To1RelLay.setLayoutParams(relLayParams);
			lin1To1RelLay.setPadding(home.dialogHelper2.pxToDp(home, 1), home.dialogHelper2.pxToDp(home, 1), home.dialogHelper2.pxToDp(home, 1),
										home.dialogHelper2.pxToDp(home, 1));
			linTo0Lin1.addView(lin1To1RelLay);

			relLayTo0ImgView = new ImageView(home);
			relLayTo0ImgView.setId(++home.idCounter);
			relLayTo0ImgView.setLayoutParams(new RelativeLayout.LayoutParams(home.dialogHelper2.pxToDp(home, 110),
										home.dialogHelper2.pxToDp(home, 110)));
			relLayTo0ImgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			relLayTo0ImgView.setImageResource(R.drawable.pic_profile_mgm);
			relLayTo0ImgView.invalidate();
			lin1To1RelLay.addView(relLayTo0ImgView);

			relLayTo0ImgView = new ImageView(home);
			relLayTo0ImgView.setId(++home.idCounter);
			frameLayParams = new LinearLayout.LayoutParams(home.dialogHelper2.pxToDp(home, 90), home.dialogHelper2.pxToDp(home, 90));

			// The top margin is 10 here, not the 20 used by the member branch.
			frameLayParams.topMargin = home.dialogHelper2.pxToDp(home, 10);
			frameLayParams.gravity = Gravity.CENTER_HORIZONTAL;
			relLayTo0ImgView.setLayoutParams(frameLayParams);
			relLayTo0ImgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

			// No drawable is assigned in this branch, so the 90-unit badge slot still takes space
			// but shows nothing.
			relLayTo0ImgView.invalidate();
			linTo0Lin1.addView(relLayTo0ImgView);

			lin1To1Lin = new LinearLayout(home);
			linToLin2Params = Util.StringUtils.createLinearParams(lin1To1Lin, ++home.idCounter, 0, LinearLayout.LayoutParams.WRAP_CONTENT);
			linToLin2Params.weight = 0.6f;
			lin1To1Lin.setLayoutParams(linToLin2Params);
			lin1To1Lin.setOrientation(LinearLayout.VERTICAL);
			linTo0Lin.addView(lin1To1Lin);

			mlmMemberId = new TextView(home);
			mlmMemberId.setId(++home.idCounter);
			mlmMemberId.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			// In this branch the member ID is field 2, not field 1 as in the member branch.
			Util.StringUtils.setLabeledText(new StringBuilder("<b>Member ID : </b>"), separatedMlmValues[2], mlmMemberId, TypedValue.COMPLEX_UNIT_SP, 14.0f);
			mlmMemberId.setTextColor(home.getResources().getColor(R.color.black));
			lin1To1Lin.addView(mlmMemberId);

			mlmJumlahMember = new TextView(home);
			linToLin2Params = Util.StringUtils.createTextParams(mlmJumlahMember, ++home.idCounter, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			linToLin2Params.topMargin = home.dialogHelper2.pxToDp(home, 5);
			mlmJumlahMember.setLayoutParams(linToLin2Params);
			// The member count is field 3 here. In the status "1" layout, field 3 holds the badge
			// level.
			Util.StringUtils.setLabeledText(new StringBuilder("<b>Jumlah Member : </b>"), separatedMlmValues[3], mlmJumlahMember, TypedValue.COMPLEX_UNIT_SP, 14.0f);
			mlmJumlahMember.setTextColor(home.getResources().getColor(R.color.black));
			lin1To1Lin.addView(mlmJumlahMember);

			for(int i = 0 ; i < mlmListOfDownlines.length ; i++) {
				mlmListOfDownlines[i] = new TextView(home);
				linToLin2Params = Util.StringUtils.createTextParams(mlmListOfDownlines[i], ++home.idCounter, LinearLayout.LayoutParams.WRAP_CONTENT,
																	LinearLayout.LayoutParams.WRAP_CONTENT);
				linToLin2Params.topMargin = home.dialogHelper2.pxToDp(home, 5);
				mlmListOfDownlines[i].setLayoutParams(linToLin2Params);
				// The downline values are fixed at 0 because a status "0" message carries no
				// downline fields.
				mlmListOfDownlines[i].setText(Html.fromHtml("<b>" + downlineTexts[i] + "</b>0"));
				mlmListOfDownlines[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				mlmListOfDownlines[i].setTextColor(home.getResources().getColor(R.color.black));
				lin1To1Lin.addView(mlmListOfDownlines[i]);
			}

			mlmTotalBonus = new TextView(home);
			linToLin2Params = Util.StringUtils.createTextParams(mlmTotalBonus, ++home.idCounter, LinearLayout.LayoutParams.WRAP_CONTENT,
																LinearLayout.LayoutParams.WRAP_CONTENT);
			linToLin2Params.topMargin = home.dialogHelper2.pxToDp(home, 5);
			mlmTotalBonus.setLayoutParams(linToLin2Params);
			mlmTotalBonus.setText(Html.fromHtml("<b>Total Bonus : </b>0"));
			mlmTotalBonus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			mlmTotalBonus.setTextColor(home.getResources().getColor(R.color.black));
			lin1To1Lin.addView(mlmTotalBonus);

			mlmGenButton = new Button(home);
			mlmGenButton.setId(++home.idCounter);
			linToLin2Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			linToLin2Params.topMargin = home.dialogHelper2.pxToDp(home, 10);
			mlmGenButton.setLayoutParams(linToLin2Params);
			mlmGenButton.setPadding(home.dialogHelper2.pxToDp(home, 10), home.dialogHelper2.pxToDp(home, 5),
									home.dialogHelper2.pxToDp(home, 10), home.dialogHelper2.pxToDp(home, 5));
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
			linToLin2Params = Util.StringUtils.createLinearParams(lin1To1Lin, ++home.idCounter, 0, LinearLayout.LayoutParams.WRAP_CONTENT);
			linToLin2Params.weight = 0.7f;
			lin1To1Lin.setLayoutParams(linToLin2Params);
			lin1To1Lin.setOrientation(LinearLayout.VERTICAL);
			lin1To1Lin.setPadding(home.dialogHelper2.pxToDp(home, 15), home.dialogHelper2.pxToDp(home, 10),
									home.dialogHelper2.pxToDp(home, 15), home.dialogHelper2.pxToDp(home, 10));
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
			linToLin2Params = Util.StringUtils.createTextParams(mlmProfileTotalMember, ++home.idCounter,
																LinearLayout.LayoutParams.WRAP_CONTENT,
																LinearLayout.LayoutParams.WRAP_CONTENT);
			linToLin2Params.topMargin = home.dialogHelper2.pxToDp(home, 10);
			mlmProfileTotalMember.setLayoutParams(linToLin2Params);
			mlmProfileTotalMember.setTextColor(home.getResources().getColor(R.color.pale_blue));
			// The "since" value is field 4 in this branch, where the member branch uses field 2.
			mlmProfileTotalMember.setText(Html.fromHtml("Total Member: 0<br>Since " + separatedMlmValues[4]));
			lin1To1Lin.addView(mlmProfileTotalMember);

			lin1To1Lin = new LinearLayout(home);
			linToLin2Params = Util.StringUtils.createLinearParams(lin1To1Lin, ++home.idCounter, 0, LinearLayout.LayoutParams.WRAP_CONTENT);
			linToLin2Params.weight = 0.3f;
			lin1To1Lin.setLayoutParams(linToLin2Params);
			parentLin.addView(lin1To1Lin);

			relLayTo0ImgView = new ImageView(home);
			relLayTo0ImgView.setId(++home.idCounter);

			linToLin2Params = new LinearLayout.LayoutParams(home.dialogHelper2.pxToDp(home, 90), home.dialogHelper2.pxToDp(home, 90));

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
}
