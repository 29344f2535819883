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
        ((EditText) home.findViewById(R.id.actPayEcashTxtKota)).setText(home.cityNames[i]);
        home.selectedCityValue = home.cityValues[i];
        home.selectedCityName = home.cityNames[i];
        // The bill pages read the city as cText (pdamKotaParam) and its value as pdamCityCode
        // (pdamCodeparam).
        home.cText = home.selectedCityName;
        home.pdamCityCode = home.selectedCityValue;
    }
}
