/*
 * Click handler that puts the token string given at construction onto the system clipboard as
 * plain text labelled "Copied Text", then shows a short confirmation toast.
 */
package kinerja.kinerjapay;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

class CopyTokenListener
    implements android.view.View.OnClickListener
{

    CopyTokenListener(Home home, String s)
    {
        super();
        this.home = home;
        // The token is captured once here, so each listener always copies the value it was built
        // with.
        token = s;
    }

    public void onClick(View view)
    {
        ((ClipboardManager)home.activity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Copied Text", token));
        Toast.makeText(home.activity, "Token telah dicopy", Toast.LENGTH_SHORT).show();
    }

    final Home home;
    final String token;
}
