/*
 * Dialog button handler that opens a fixed shop web address with an ACTION_VIEW intent started
 * from the home activity, so whichever app handles web links shows it.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenWebsiteListener implements DialogInterface.OnClickListener {
    final Home home;

    OpenWebsiteListener(Home home) {
        this.home = home;
    }

    public void onClick(DialogInterface dialog, int which) {
        Uri uri = Uri.parse("http://shop.example/");
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        this.home.activity.startActivity(intent);
    }
}
