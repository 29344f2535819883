/*
 * Opens the encrypted SQLCipher database kinpay_main at schema version 13, with CipherKeyHook run
 * on each open, and offers helpers that each open the writable database with the same passphrase.
 * onCreate defines the app's tables; onUpgrade drops most of them and calls onCreate again, so a
 * version change discards their rows. dt_news and dt_phone_number are not in the drop list, so
 * they keep their rows and their existing layout across upgrades.
 */
package desconocida.storage;

import android.content.Context;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context) {
        // Raising the version from 13 makes the helper call onUpgrade on the next open.
        super(context, "kinpay_main", null, 13, new CipherKeyHook());
    }

    /**
     * tableName goes into the statement as written, so it must be an exact table name such as
     * dt_item. This helper closes the database afterwards, unlike executeSql and rawQuery.
     */
    public void clearTable(String tableName) {
        SQLiteDatabase database = getWritableDatabase("YOUR_DATABASE_PASSWORD");
        database.execSQL("DELETE FROM " + tableName);
        database.close();
    }

    /**
     * Leaves the database open so that later calls can reuse the connection.
     */
    public void executeSql(String sqlString) {
        getWritableDatabase("YOUR_DATABASE_PASSWORD").execSQL(sqlString);
    }

    /**
     * The caller owns the returned cursor and must close it.
     */
    public Cursor rawQuery(String queryString) {
        return getWritableDatabase("YOUR_DATABASE_PASSWORD").rawQuery(queryString, null);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order matters: SELECT * makes uuid index 4, which is the column
        // ApiClient.getDeviceId reads.
        db.execSQL("CREATE TABLE IF NOT EXISTS dt_login(user_id TEXT PRIMARY KEY, full_name TEXT, last_login_on TEXT, email TEXT, uuid TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS dt_item(item_id INTEGER PRIMARY KEY, item_code TEXT, item_name TEXT, item_type_id INT, item_grade INT, is_bundle INT, parent_id INT, item_desc TEXT, item_function TEXT, item_qty INT, item_buy_price INT, item_sell_price INT, item_image_name TEXT, item_limited INT, item_locked INT, item_sale INT, item_sale_avail INT, max_per_buy INT, max_owned INT, item_use_avail INT, min_per_use INT, max_use INT, max_use_per_day INT, item_buff INT, item_order INT ,modified_on TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS dt_bank_code(bank_id INTEGER PRIMARY KEY, bank_code TEXT, bank_name TEXT, bank_image TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS dt_changes_log(change_desc TEXT PRIMARY KEY, add_info TEXT, changed_on TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS dt_notification(notification_id INT PRIMARY KEY, notification_info TEXT, notification_enabled INT, notification_last_update TEXT, notification_count INT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS dt_product_category(category_id INT PRIMARY KEY, parent_id INT, product_type INT, category_name TEXT, category_desc TEXT, urut INT, display INT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS dt_bank_rek_history(id INTEGER PRIMARY KEY, nama TEXT, bank_code TEXT,no_rek TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS dt_notif(notification_id INTEGER PRIMARY KEY, push_date TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS dt_notif_aktif(aktif INTEGER PRIMARY KEY)");
        // The type name STRING gives this column NUMERIC affinity in SQLite, so text that looks
        // like a number, such as '123', is stored as the integer 123.
        db.execSQL("CREATE TABLE IF NOT EXISTS dt_new_updates(new_updates STRING, shown INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS dt_auto_complete (id INTEGER PRIMARY KEY AUTOINCREMENT,type TEXT ,id_pelanggan TEXT ,nama_pelanggan TEXT ,biaya_pelanggan TEXT )");
        db.execSQL("CREATE TABLE IF NOT EXISTS dt_news(id_news INTEGER , date_read TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS dt_phone_number(id_no_hp INTEGER PRIMARY KEY,no_hp TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS dt_propinsi (id INTEGER PRIMARY KEY,nama TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS dt_kota (id INTEGER PRIMARY KEY,propinsi_id INTEGER,nama TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS dt_kecamatan (id INTEGER PRIMARY KEY,kota_id INTEGER,nama TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS dt_notif_parent_child(notif_id INTEGER PRIMARY KEY, type TEXT, record_id INTEGER, title TEXT, desc TEXT, konten TEXT, validation TEXT, response TEXT, stts_notif TEXT, create_on TEXT, stts_respon TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops the tables before onCreate so they are rebuilt with the current columns; CREATE
        // TABLE IF NOT EXISTS would otherwise keep an old layout.
        db.execSQL("DROP TABLE IF EXISTS dt_item");
        db.execSQL("DROP TABLE IF EXISTS dt_bank_code");
        db.execSQL("DROP TABLE IF EXISTS dt_changes_log");
        db.execSQL("DROP TABLE IF EXISTS dt_login");
        db.execSQL("DROP TABLE IF EXISTS dt_notification");
        db.execSQL("DROP TABLE IF EXISTS dt_product_category");
        db.execSQL("DROP TABLE IF EXISTS dt_bank_rek_history");
        db.execSQL("DROP TABLE IF EXISTS dt_notif");
        db.execSQL("DROP TABLE IF EXISTS dt_notif_aktif");
        db.execSQL("DROP TABLE IF EXISTS dt_new_updates");
        db.execSQL("DROP TABLE IF EXISTS dt_auto_complete");
        db.execSQL("DROP TABLE IF EXISTS dt_propinsi");
        db.execSQL("DROP TABLE IF EXISTS dt_kota");
        db.execSQL("DROP TABLE IF EXISTS dt_kecamatan");
        db.execSQL("DROP TABLE IF EXISTS dt_notif_parent_child");
        onCreate(db);
    }
}
