/*
 * Handles a tap on a bank in the remittance list. It copies the chosen bank's code, name and text
 * from home.purchaseList into Home, then loads that bank's saved name and account pairs from the
 * encrypted history table into home.tokenParts. Finally it fills the remittance form and sets the
 * title bar. The radio group is hidden and the remittance flipper moves to child 1 before the form
 * is prepared.
 */
package kinerja.kinerjapay;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import net.sqlcipher.database.SQLiteDatabase;

import desconocida.storage.DatabaseHelper;
import desconocida.model.BankCode;
import desconocida.util.StringUtils;

class BankItemClickListener implements AdapterView.OnItemClickListener {
    final Home home;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((RadioGroup) this.home.findViewById(R.id.radio_btn_transfer)).setVisibility(View.GONE);
        ((ViewFlipper) this.home.activity.findViewById(R.id.actHomeVFRemittance)).setDisplayedChild(1);
        // Each read casts the item at the tapped position to BankCode, so any other element type
        // there throws ClassCastException.
        this.home.defaultBankCode = ((BankCode) this.home.purchaseList.get(position)).getCode();
        this.home.bankName2 = ((BankCode) this.home.purchaseList.get(position)).getName();
        this.home.xText2 = ((BankCode) this.home.purchaseList.get(position)).getText();
        String bankCode = this.home.defaultBankCode;
        // Cleared first so a bank with no saved history leaves tokenParts null rather than keeping
        // the previous bank's entries.
        this.home.tokenParts = null;
        String accountOld = "";
        // SQLCipher's native libraries are loaded before the helper opens the database.
        SQLiteDatabase.loadLibs(this.home.activity);
        DatabaseHelper dbhHistory = new DatabaseHelper(this.home.activity);
        // Single quotes in the bank code are doubled so the value stays inside the SQL string
        // literal.
        Cursor c = dbhHistory.rawQuery("SELECT nama,no_rek FROM dt_bank_rek_history where bank_code ='"
                + String.valueOf(bankCode).replace("'", "''") + "'");
        Boolean first = Boolean.TRUE;
        int intRows = c.getCount();
        String delimiter;
        // Joins the saved "name account" entries with '|'
        if (intRows > 0 && c.moveToFirst()) {
            do {
                if (first) {
                    first = Boolean.FALSE;
                    delimiter = "";
                } else {
                    delimiter = "|";
                }
                // For rows (A, 111) and (B, 222) this builds "A 111|B 222".
                accountOld = StringUtils.builder(accountOld, delimiter).append(c.getString(0)).append(" ").append(c.getString(1)).toString();
            } while (c.moveToNext());
        }
        c.close();
        dbhHistory.close();
        if (!accountOld.contentEquals("")) {
            // Splitting on '|' gives one "name account" string per row; a '|' inside a saved name
            // would produce extra parts.
            this.home.tokenParts = accountOld.split("\\|");
        }
        EditText editText = (EditText) this.home.activity.findViewById(R.id.actHomeRemittanceFormNoRek);
        editText.setOnTouchListener(new BankAccountTouchListener(this.home, editText));
        ((EditText) this.home.activity.findViewById(R.id.actHomeRemittanceFormNamaBank)).setText(this.home.bankName2);
        ((TextView) this.home.activity.findViewById(R.id.actHomeRemittanceInfoNote)).setText(R.string.strRemittanceFormInfoExpress);
        Home.resetRemittanceForm(this.home);
        int i;
        // Mode 2 picks the withdrawal title; every other mode gets the standard remittance title.
        if (this.home.remittanceMode == 2) {
            i = R.string.title_remittance_wd;
        } else {
            i = R.string.title_remittance;
        }
        this.home.setTitleBar(1, this.home.activity.getString(i));
    }

    BankItemClickListener(Home home) {
        this.home = home;
    }
}
