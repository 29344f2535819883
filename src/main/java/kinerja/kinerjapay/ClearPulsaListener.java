/*
 * Dialog button handler that clears the operator and nominal fields, saves an autocomplete entry
 * and rebuilds autocomplete for home.autoCompleteType, then clears the phone-number field.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;
import android.widget.EditText;

class ClearPulsaListener
    implements android.content.DialogInterface.OnClickListener
{

    ClearPulsaListener(Home home)
    {
        super();
        this.home = home;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        ((EditText)home.findViewById(R.id.actBuyBeliPulsaOperator)).setText("");
        ((EditText)home.findViewById(R.id.actBuyBeliPulsaNominal)).setText("");
        EditText edittext = ((EditText)home.findViewById(R.id.actBuyBeliPulsaNoHP));
        home.saveAutoCompleteEntry(home.autoCompleteType);
        home.setupAutoComplete(home.autoCompleteType);
        // The phone field is cleared last, after both autocomplete calls, so it still holds its
        // text while they run.
        edittext.setText("");
    }

    final Home home;
}
