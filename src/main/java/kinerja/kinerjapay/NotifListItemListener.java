/*
 * Opens one notification from Home.gItems. It shows the description as HTML, stores the record id
 * on Home, and checks the local database to decide whether the action strip is shown. It then
 * builds one coloured button for each entry in the item's actions JSON, each with a
 * WebLinkClickListener for that entry's value. Finally it flips to the detail child and sets the
 * title.
 */
package kinerja.kinerjapay;

import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.json.JSONArray;
import org.json.JSONObject;

import desconocida.util.StringUtils;
import desconocida.listener.ItemClickListener;
import desconocida.model.NotifItem;
import desconocida.storage.DatabaseHelper;

class NotifListItemListener implements ItemClickListener{

		final Home home;

		NotifListItemListener(final Home activity) {
			this.home = activity;
		}

		@Override
		public void onItemLongClick(final View v, final int pos) {
		}

		@Override
		public void onItemClick(final View v, final int pos) {
			// pos must be a valid index into gItems.
			final NotifItem item = this.home.gItems.get(pos);

			// Backslashes are removed and only escaped bold tags are restored, so Html.fromHtml
			// renders them as bold. For example "&lt;b&gt;Promo&lt;/b&gt;" becomes "<b>Promo</b>".
			// Other escaped tags stay visible as text.
			final String _decodedText = item.description.replace("\\", "").replace("&lt;b&gt;", "<b>").replace("&lt;/b&gt;", "</b>");
			final TextView tv = (TextView) this.home.findViewById(R.id.tv_desc_pernotif);
			tv.setText(Html.fromHtml(_decodedText));

			// The id is stored on Home so that NotifConfirmClickListener can later mark this
			// record as answered.
			home.notifRecordId = item.recordId;
			HorizontalScrollView div1 = (HorizontalScrollView) this.home.findViewById(R.id.horizontal_scrollView);

			DatabaseHelper db = new DatabaseHelper(home.activity);
			// quotes are doubled so the id stays inside the SQL string literal
			Cursor c = db.rawQuery(StringUtils.builder("SELECT * FROM dt_notif_parent_child WHERE `record_id` ='")
					.append(String.valueOf(home.notifRecordId).replace("'", "''")).append("' ORDER BY create_on DESC").toString());
			int rowCount = c.getCount();
			if (rowCount > 0) {
				c.moveToFirst();
				// Each matching row sets the visibility in turn, so the last row in create_on
				// descending order decides; column 10 equal to "1" hides the strip.
				do {
					if (c.getString(10).equals("1")) {
						div1.setVisibility(View.GONE);
					} else {
						div1.setVisibility(View.VISIBLE);
					}
				} while (c.moveToNext());
			}
			c.close();
			db.close();

			// Old buttons are removed before the new row is built, so opening notifications again
			// does not pile up buttons.
			div1.removeAllViews();
			LinearLayout layout = new LinearLayout(home.activity);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layout.setLayoutParams(layoutParams);
			layout.setOrientation(LinearLayout.HORIZONTAL);

			try {

				// Each entry needs value, bgcolor and desc strings; a missing key or a bad colour
				// throws and is logged, and the buttons added before it stay.
				JSONArray json = new JSONArray(item.actions);

				for (int i = 0; i < json.length(); i++) {

					JSONObject object = json.getJSONObject(i);
					String url = object.getString("value");

					Button bt = new Button(home.activity);
					bt.setId(i);

					bt.setBackgroundResource(R.drawable.bg_btn_respon_notif);
					// The cast needs the background resource to be a GradientDrawable; bgcolor is
					// hex without "#", so "FF0000" becomes "#FF0000".
					GradientDrawable gradientDrawable = (GradientDrawable) bt.getBackground();
					gradientDrawable.setColor(Color.parseColor("#" + object.getString("bgcolor")));

					bt.setTextColor(home.getResources().getColor(R.color.white));
					bt.setText(object.getString("desc"));
					bt.setAllCaps(false);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					// Buttons are spaced by a 10 dp end margin, converted to pixels for this
					// device.
					int pixelsBetweenButtons_ = home.apiClient.dpToPx(home.activity, 10);
					params.setMarginEnd(pixelsBetweenButtons_);
					bt.setLayoutParams(params);

					bt.setOnClickListener(new WebLinkClickListener(this, url, item));
					layout.addView(bt);

				}
			} catch (Exception e) {
				Log.d("debug-error", e.getMessage());
			}

			// The row is added even if parsing failed, and may then hold no buttons.
			div1.addView(layout);

			final ViewFlipper vf = (ViewFlipper) this.home.findViewById(R.id.flipper_notifikasi);
			// Child 1 is the detail view; NotifConfirmClickListener flips back to child 0.
			vf.setDisplayedChild(1);
			this.home.setTitleBar(1, item.title);

		}

	}
