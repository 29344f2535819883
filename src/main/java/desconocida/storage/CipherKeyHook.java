package desconocida.storage;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDatabaseHook;

class CipherKeyHook implements SQLiteDatabaseHook {
    @Override
    public void preKey(SQLiteDatabase sqLiteDatabase) {
    }

    @Override
    public void postKey(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.rawExecSQL(String.format("PRAGMA cipher_license = '%s';", new Object[]{"OmNpZDpdNL7pCzZrxM25MLJVE22hrFinH58zNpKmAVSql3CaUqBmKuZ2tUwxPDpuIQJcmtr3ELPzgV3jTqH2xE4tTpfbTVEyMWQeOONpVMVvORQdPUQxBvK6GRQ3TjY5LGW6XCyaXbV8IYBb"}));
    }
}
