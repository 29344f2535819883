/*
 * Turns the PIN field's length into six filled or empty dot images on Home, and hands off to
 * Home.validatePin once six digits are entered. It keeps no state of its own. Each edit fills the
 * dot for the newest digit and empties the one after it, so deleting a digit clears the dot it
 * left.
 */
package kinerja.kinerjapay;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;

class PinDotsWatcher implements TextWatcher {

    final Home home;

    PinDotsWatcher(Home home) {
        this.home = home;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * For example, a length of 3, reached by typing or by deleting from 4, fills pinDot3 and
     * empties pinDot4.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // fill the PIN dots up to the number of digits entered
        switch (s.length()) {
            case 1:
                home.pinDot2.setImageResource(R.drawable.circle_null);
                home.pinDot1.setImageResource(R.drawable.circle_full);
                break;
            case 2:
                home.pinDot3.setImageResource(R.drawable.circle_null);
                home.pinDot2.setImageResource(R.drawable.circle_full);
                break;
            case 3:
                home.pinDot4.setImageResource(R.drawable.circle_null);
                home.pinDot3.setImageResource(R.drawable.circle_full);
                break;
            case 4:
                home.pinDot5.setImageResource(R.drawable.circle_null);
                home.pinDot4.setImageResource(R.drawable.circle_full);
                break;
            case 5:
                home.pinDot6.setImageResource(R.drawable.circle_null);
                home.pinDot5.setImageResource(R.drawable.circle_full);
                break;
            // Validation starts only at exactly six characters.
            case 6:
                home.pinDot6.setImageResource(R.drawable.circle_full);
                Home.validatePin(home);
                break;
            // A length of 0, after the last digit is cleared, empties only pinDot1. Any length
            // above six also lands here.
            default:
                home.pinDot1.setImageResource(R.drawable.circle_null);
                break;
        }
    }
}
