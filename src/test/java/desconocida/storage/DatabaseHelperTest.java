/*
 * Writes a dt_login row through DatabaseHelper and reads it back through an SQLCipher cursor. It
 * then checks that ApiClient.getDeviceId returns that row's fifth value after the helper is
 * closed.
 */
package desconocida.storage;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import net.sqlcipher.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    @Test
    public void loginRowWrittenThroughHelperReadsBack() {
        // A set-up Robolectric activity serves as the Context for both DatabaseHelper and
        // ApiClient.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DatabaseHelper helper = new DatabaseHelper(activity);
        // The five values fill the table's columns in order, since no column list is given.
        helper.executeSql("INSERT INTO dt_login VALUES ('u1', 'Budi', '2026-01-01', 'budi@example.com', 'uuid-0001-stored')");

        Cursor cursor = helper.rawQuery("SELECT full_name, email FROM dt_login WHERE user_id = 'u1'");
        cursor.moveToFirst();
        assertEquals("Budi", cursor.getString(0));
        assertEquals("budi@example.com", cursor.getString(1));
        cursor.close();
        helper.close();

        // ApiClient reads the device id from dt_login's uuid column.
        assertEquals("uuid-0001-stored", new ApiClient().getDeviceId(activity));
    }
}
