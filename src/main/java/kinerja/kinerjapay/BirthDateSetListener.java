/*
 * Keeps the date picked in a date dialog on the Home activity and shows it in a date field as
 * day-month-year.
 */
package kinerja.kinerjapay;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

class BirthDateSetListener implements DatePickerDialog.OnDateSetListener {

		final Home home;

		BirthDateSetListener(final Home activity) {
			this.home = activity;
		}

		@Override
		public void onDateSet(final DatePicker picker, final int year, final int month, final int dayOfMonth) {
			// The year is kept in counter and the month stays zero-based; the text adds one, so 5
			// March 2000 shows "5-3-2000 ".
			this.home.counter = year;
			this.home.dialogMonth = month;
			this.home.day = dayOfMonth;

			((EditText) this.home.findViewById(R.id.et_ttl_agen)).setText(dayOfMonth + "-" + (month + 1) + "-" + year + " ");
		}

	}
