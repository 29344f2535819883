package kinerja.kinerjapay;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

class PinLengthWatcherC implements TextWatcher {

        final TextInputLayout ti;

        /**
         * The activity is ignored.
         */
        PinLengthWatcherC(final Home activity, final TextInputLayout til) {
            this.ti = til;
        }

        @Override
        public void afterTextChanged(final Editable s) {
            // An empty or short entry shows the error. The message says 6, so the counter max must
            // be 6 to match.
            if (s.length() < ti.getCounterMaxLength()) {
                ti.setError("Panjang PIN harus 6 karakter");
            } else {
                ti.setError(null);
            }
        }

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                      final int after) {

        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before,
                                  final int count) {

        }

    }
