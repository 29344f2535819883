/*
 * Stand-in for SQLCipher for Android (net.sqlcipher), whose native libraries are built for Android
 * only and can't load on this JVM. It hands the work on to Android's own android.database.sqlite,
 * takes the password and encrypts nothing.
 */
package net.sqlcipher.database;

import android.content.Context;

/** Creates, upgrades and opens one database file, as Android's SQLiteOpenHelper does. */
public abstract class SQLiteOpenHelper {
    private final android.database.sqlite.SQLiteOpenHelper helper;

    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, SQLiteDatabaseHook hook) {
        this.helper = new android.database.sqlite.SQLiteOpenHelper(context, name, null, version) {
            @Override
            public void onConfigure(android.database.sqlite.SQLiteDatabase db) {
                if (hook != null) {
                    SQLiteDatabase database = new SQLiteDatabase(db);
                    hook.preKey(database);
                    hook.postKey(database);
                }
            }

            @Override
            public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onCreate(new SQLiteDatabase(db));
            }

            @Override
            public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
                SQLiteOpenHelper.this.onUpgrade(new SQLiteDatabase(db), oldVersion, newVersion);
            }
        };
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    /** The password is taken and not used: nothing is encrypted. */
    public SQLiteDatabase getWritableDatabase(String password) {
        return new SQLiteDatabase(helper.getWritableDatabase());
    }

    public void close() {
        helper.close();
    }
}
