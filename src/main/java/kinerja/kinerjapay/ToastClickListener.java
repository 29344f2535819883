/*
 * On each click, shows the third element of parts, parsed as HTML, in a short toast. parts needs
 * at least three elements.
 */
package kinerja.kinerjapay;

import android.text.Html;
import android.view.View;
import android.widget.Toast;

class ToastClickListener implements View.OnClickListener {
    final Home home;
    final String[] parts;

    ToastClickListener(Home from, String[] parts) {
        this.home = from;
        this.parts = parts;
    }

    @Override
    public void onClick(View continueButton) {
        Toast.makeText(this.home.getApplicationContext(), Html.fromHtml(this.parts[2]), Toast.LENGTH_SHORT).show();
    }
}
