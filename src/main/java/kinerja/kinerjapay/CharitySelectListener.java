package kinerja.kinerjapay;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

class CharitySelectListener
    implements android.content.DialogInterface.OnClickListener
{

    CharitySelectListener(Home home)
    {
        super();
        this.home = home;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        Home home1 = home;
        Object item = ((AlertDialog)dialoginterface).getListView().getItemAtPosition(i);
        EditText obj = (EditText)home1.activity.findViewById(R.id.actPayNameCharity);
        obj.setText(item.toString());
        obj.setTag(Integer.valueOf(i));
        ((EditText)home1.activity.findViewById(R.id.actPayTipeDonasi)).setText("");
        ((EditText)home1.activity.findViewById(R.id.actPayJumlahDonasi)).setText("");
        ((EditText)home1.activity.findViewById(R.id.actPayDonasiAddMsg)).setText("");
    }

    final Home home;
}
