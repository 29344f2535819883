/*
 * Reformats whichever EditText it was given as rupiah through Home.formatRupiah after each edit,
 * keeping the cursor at the end.
 */
package kinerja.kinerjapay;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class RupiahTextWatcher
    implements android.text.TextWatcher
{

    RupiahTextWatcher(Home home, EditText edittext)
    {
        super();
        this.home = home;
        input = edittext;
    }

    public void afterTextChanged(Editable editable)
    {
        // Removed while setText runs so the watcher does not react to its own edit. It is re-added
        // even when formatRupiah throws NumberFormatException, which leaves the text unchanged.
        input.removeTextChangedListener(this);
        try
        {
            String s = editable.toString();
            input.setText(home.formatRupiah(s));
            input.setSelection(input.getText().length());
        }
        catch(NumberFormatException numberformatexception)
        {
            numberformatexception.printStackTrace();
        }
        input.addTextChangedListener(this);
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    final Home home;
    final EditText input;
}
