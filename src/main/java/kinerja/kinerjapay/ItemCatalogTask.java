package kinerja.kinerjapay;

import android.database.Cursor;
import android.os.AsyncTask;

import java.io.IOException;

import desconocida.storage.DatabaseHelper;
import desconocida.util.StringUtils;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Keeps dt_item, the item catalogue the item mall, the briefcase and the login reward read, in
 * step with the server's, in the way the bank list is kept (BankCodeLoadTask): the request sends
 * the changed_on of the copy held (dt_changes_log 'item'); "1|changed_on|item|item..." replaces
 * the copy, each item as code#name#grade#description#qty#buy price#sell price#image#on sale. Any
 * other reply keeps it.
 */
class ItemCatalogTask extends AsyncTask<String, Void, String> {
    final Home home;

    ItemCatalogTask(Home home) {
        this.home = home;
    }

    /** Starts the request with the changed_on of the copy held, "" when there is none. */
    static ItemCatalogTask load(Home home) {
        DatabaseHelper helper = new DatabaseHelper(home);
        Cursor cursor = helper.getWritableDatabase("DB_PASSPHRASE").rawQuery("SELECT changed_on FROM dt_changes_log WHERE change_desc = 'item'", null);
        String changedOn = cursor.moveToFirst() ? cursor.getString(0) : "";
        cursor.close();
        helper.close();
        return (ItemCatalogTask) new ItemCatalogTask(home).execute("mobile", "item/item-list.php", "last_date_item_db=" + changedOn);
    }

    @Override
    protected String doInBackground(String... args) {
        try {
            return home.apiClient.sendRequest(args[0], args[1], args[2]);
        } catch (IOException e) {
            return StringUtils.errorText(e, StringUtils.builder("0|"));
        }
    }

    @Override
    protected void onPostExecute(String result) {
        String[] response = result.split("\\|");
        if (!response[0].equals("1") || response.length < 2) {
            return;
        }
        DatabaseHelper helper = new DatabaseHelper(home);
        SQLiteDatabase db = helper.getWritableDatabase("DB_PASSPHRASE");
        db.execSQL("DELETE FROM dt_item");
        db.execSQL("INSERT OR REPLACE INTO dt_changes_log (change_desc, changed_on) VALUES ('item', ?)", new Object[]{response[1]});
        for (int i = 2; i < response.length; i++) {
            String[] item = response[i].split("#", -1);
            db.execSQL("INSERT INTO dt_item (item_code, item_name, item_grade, item_desc, item_qty, item_buy_price, item_sell_price, item_image_name, item_sale_avail) VALUES (?,?,?,?,?,?,?,?,?)",
                    new Object[]{item[0], item[1], item[2], item[3], item[4], item[5], item[6], item[7], item[8]});
        }
        helper.close();
    }
}
