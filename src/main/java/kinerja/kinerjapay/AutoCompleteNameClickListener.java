/*
 * Fills the student-name and education-amount fields from the local auto-complete table when the
 * user picks a suggestion. The picked suggestion text is matched against the id_pelanggan column.
 * The first matching row supplies column 3 for the name field and column 4 for the amount field.
 * With no match, both fields keep their current text.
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

class AutoCompleteNameClickListener implements AdapterView.OnItemClickListener {
    final Home home;

    AutoCompleteNameClickListener(Home home) {
        this.home = home;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DatabaseHelper helper = new DatabaseHelper(home.activity);
        // sqlEscapeString wraps the suggestion in single quotes and doubles any quote inside it,
        // so the text enters the SQL only as a string literal.
        Cursor cursor = helper.rawQuery(StringUtils.builder("SELECT * FROM dt_auto_complete WHERE id_pelanggan = ").append(DatabaseUtils.sqlEscapeString(String.valueOf(parent.getItemAtPosition(position)))).toString());
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            ((AutoCompleteTextView) home.activity.findViewById(R.id.et_nama_peserta_didik)).setText(cursor.getString(3));
            ((EditText) home.activity.findViewById(R.id.et_nominal_edukasi)).setText(cursor.getString(4));
        }
        // A new helper and cursor are opened on every click, and both are closed whether or not a
        // row matched.
        cursor.close();
        helper.close();
    }
}
