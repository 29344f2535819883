/*
 * Stand-in for SQLCipher for Android (net.sqlcipher), whose native libraries are built for Android
 * only and can't load on this JVM. It hands the work on to Android's own android.database.sqlite,
 * takes the password and encrypts nothing.
 */
package net.sqlcipher.database;

/** Called around the keying of each opened database. */
public interface SQLiteDatabaseHook {
    void preKey(SQLiteDatabase database);

    void postKey(SQLiteDatabase database);
}
