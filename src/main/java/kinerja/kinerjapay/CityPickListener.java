package kinerja.kinerjapay;

import android.content.DialogInterface;
import android.widget.EditText;

class CityPickListener implements DialogInterface.OnClickListener {
    final Home home;

    CityPickListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        home.productCode = home.briefcaseCodes[i];
        ((EditText) home.findViewById(R.id.actPayEcashTxtKota)).setText(home.aOptions[i]);
        home.selectedCityValue = home.bOptions[i];
        home.selectedCityName = home.aOptions[i];
        // The bill pages read the city as cText (pdamKotaParam) and its value as dText (pdamCodeparam).
        home.cText = home.selectedCityName;
        home.dText = home.selectedCityValue;
    }
}
