/*
 * Fills the student NIK and education-amount fields from the local auto-complete table when the
 * user picks a suggestion. The picked text is matched against the nama_pelanggan column. The first
 * matching row supplies column 2 for the NIK field and column 4 for the amount field, and nothing
 * changes when no row matches.
 */
package kinerja.kinerjapay;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import desconocida.util.StringUtils;
import desconocida.storage.DatabaseHelper;

class AutoCompleteNikClickListener implements AdapterView.OnItemClickListener {
    final Home home;

    AutoCompleteNikClickListener(Home home) {
        this.home = home;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DatabaseHelper helper = new DatabaseHelper(home.activity);
        // The suggestion is quoted and escaped by sqlEscapeString before it is appended, so it
        // stays a single string literal in the query.
        Cursor cursor = helper.rawQuery(StringUtils.builder("SELECT * FROM dt_auto_complete WHERE nama_pelanggan = ").append(DatabaseUtils.sqlEscapeString(String.valueOf(parent.getItemAtPosition(position)))).toString());
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            ((AutoCompleteTextView) home.activity.findViewById(R.id.et_nik_peserta_didik)).setText(cursor.getString(2));
            ((EditText) home.activity.findViewById(R.id.et_nominal_edukasi)).setText(cursor.getString(4));
        }
        // Cursor and helper are created per click and closed on both the match and no-match paths.
        cursor.close();
        helper.close();
    }
}
