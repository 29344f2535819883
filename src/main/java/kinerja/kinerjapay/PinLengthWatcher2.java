package kinerja.kinerjapay;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

class PinLengthWatcher2
        implements TextWatcher
{
    final TextInputLayout layout;

    PinLengthWatcher2(Home home, TextInputLayout textinputlayout)
    {
        layout = textinputlayout;
    }

    public void afterTextChanged(Editable editable)
    {
        TextInputLayout textinputlayout;
        String s;
        if (editable.length() < layout.getCounterMaxLength())
        {
            textinputlayout = layout;
            s = "Panjang PIN harus 6 karakter";
        } else
        {
            s = null;
            textinputlayout = layout;
        }
        textinputlayout.setError(s);
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }
}
