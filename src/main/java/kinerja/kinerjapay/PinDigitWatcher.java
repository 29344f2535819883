package kinerja.kinerjapay;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;

class PinDigitWatcher implements TextWatcher {

    final Home home;

    PinDigitWatcher(Home home) {
        this.home = home;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // fill the PIN dots up to the number of digits entered
        switch (s.length()) {
            case 1:
                home.cImage.setImageResource(R.drawable.circle_null);
                home.bImage.setImageResource(R.drawable.circle_full);
                break;
            case 2:
                home.dImage.setImageResource(R.drawable.circle_null);
                home.cImage.setImageResource(R.drawable.circle_full);
                break;
            case 3:
                home.eImage.setImageResource(R.drawable.circle_null);
                home.dImage.setImageResource(R.drawable.circle_full);
                break;
            case 4:
                home.fImage.setImageResource(R.drawable.circle_null);
                home.eImage.setImageResource(R.drawable.circle_full);
                break;
            case 5:
                home.gImage.setImageResource(R.drawable.circle_null);
                home.fImage.setImageResource(R.drawable.circle_full);
                break;
            case 6:
                home.gImage.setImageResource(R.drawable.circle_full);
                Home.validatePin(home);
                break;
            default:
                home.bImage.setImageResource(R.drawable.circle_null);
                break;
        }
    }
}
