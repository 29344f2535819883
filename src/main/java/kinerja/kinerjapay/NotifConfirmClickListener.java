/*
 * Marks the open notification as responded to in the local database, then hides the action-button
 * strip and returns the notification flipper to its first child.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ViewFlipper;

import desconocida.util.StringUtils;
import desconocida.storage.DatabaseHelper;

class NotifConfirmClickListener implements DialogInterface.OnClickListener {

		final Home home;

		NotifConfirmClickListener(final Home activity) {
			this.home = activity;
		}

		@Override
		public void onClick(final DialogInterface dialog, final int which) {

			// The database helper is opened and closed within this one click, and the record id
			// comes from NotifListItemListener.
			DatabaseHelper db = new DatabaseHelper(home.activity);
			// quotes are doubled so the id stays inside the SQL string literal
			final String recordId = String.valueOf(home.notifRecordId).replace("'", "''");
			Cursor c = db.rawQuery(StringUtils.builder("SELECT * FROM dt_notif_parent_child WHERE record_id ='")
					.append(recordId).append("'").toString());
			int rowCount = c.getCount();
			// The update runs only when a row with this record id exists; because it uses the same
			// WHERE, every matching row gets stts_respon 1.
			if (rowCount > 0) {
				db.executeSql(StringUtils.builder("UPDATE dt_notif_parent_child SET `stts_respon` ='1' WHERE record_id = '")
						.append(recordId).append("'").toString());
			}
			// The cursor and the database are closed before any view is touched.
			c.close();
			db.close();

			HorizontalScrollView div1 = (HorizontalScrollView) this.home.findViewById(R.id.horizontal_scrollView);
			div1.setVisibility(View.GONE);
			final ViewFlipper vf = (ViewFlipper) this.home.findViewById(R.id.flipper_notifikasi);
			vf.setDisplayedChild(0);

		}

	}
