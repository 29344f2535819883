/*
 * Opens the user's profile page in whichever app handles web links. The address is webBaseUrl,
 * then profile.php?s=, the user id and &m=1.
 */
package kinerja.kinerjapay;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import desconocida.util.StringUtils;

class ShareProfileClickListener implements View.OnClickListener {
    final Home home;

    ShareProfileClickListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(View view) {
        // The parts are joined as they are, so any separator must already end webBaseUrl.
        String url = StringUtils.concat(new StringBuilder().append(home.apiClient.webBaseUrl).append("profile.php?s="), home.userId, "&m=1");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        home.activity.startActivity(intent);
    }
}
