/*
 * Handles the choice of a variant within the chosen institution, reading the lists that
 * EducationInstitutionListener filled at the same index. It stores the chosen id, fee and price on
 * Home and shows the name and formatted price. It then hides or shows the variation and
 * school-year fields depending on whether their JSON is an empty array. Finally it parses that
 * JSON into the variation names, numbers and prices and the school-year labels for later dialogs.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class EducationVariantListener implements DialogInterface.OnClickListener {

    final Home home;

    EducationVariantListener(Home h) {
        home = h;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which must be in range for historyList, scannedCodes, bankNames, optionsList,
        // categoryItems and selectedItems, which hold one entry per variant.
        home.currentTab = home.historyList.get(which);
        home.adminFee2 = home.scannedCodes.get(which);
        EditText typeBox = ((EditText) home.activity.findViewById(R.id.et_biaya_edukasi));
        typeBox.setText(home.bankNames[which]);
        // The price string must be plain digits; parseInt throws otherwise, before any field below
        // is updated.
        home.cCount = Integer.parseInt(home.optionsList.get(which));
        EditText nominalBox = ((EditText) home.activity.findViewById(R.id.et_nominal_edukasi));
        nominalBox.setText(home.formatCurrency(home.optionsList.get(which)));
        ((EditText) home.activity.findViewById(R.id.et_variasi)).setText("");

        // The check compares the raw JSON text with "[]", so an empty array written with spaces
        // would still show the fields.
        if (home.categoryItems.get(which).equals("[]")) {
            ((EditText) home.activity.findViewById(R.id.et_variasi))
                    .setVisibility(View.GONE);
            ((EditText) home.activity.findViewById(R.id.et_dtl_et_variasi))
                    .setVisibility(View.GONE);
        } else {
            ((EditText) home.activity.findViewById(R.id.et_variasi))
                    .setVisibility(View.VISIBLE);
            ((EditText) home.activity.findViewById(R.id.et_dtl_et_variasi))
                    .setVisibility(View.VISIBLE);
        }

        if (home.selectedItems.get(which).equals("[]")) {
            ((EditText) home.activity.findViewById(R.id.et_tahun_ajaran))
                    .setVisibility(View.GONE);
            ((EditText) home.activity.findViewById(R.id.et_dtl_et_tahun_ajaran))
                    .setVisibility(View.GONE);
        } else {
            ((EditText) home.activity.findViewById(R.id.et_tahun_ajaran))
                    .setVisibility(View.VISIBLE);
            ((EditText) home.activity.findViewById(R.id.et_dtl_et_tahun_ajaran))
                    .setVisibility(View.VISIBLE);
        }

        try {
            // These two lists are recreated on every choice, so entries from an earlier variant
            // never mix in.
            home.redeemList = new ArrayList<>();
            home.paymentItems = new ArrayList<>();

            JSONArray jsonArray = new JSONArray(home.categoryItems.get(which));
            String[] allValue = new String[jsonArray.length()];

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject p = jsonArray.getJSONObject(i);
                allValue[i] = p.getString("name");
                // menuItems and labels are set only inside their loops, so an empty array keeps
                // the previous values.
                home.menuItems = allValue;
                home.redeemList.add(p.getString("no"));
                home.paymentItems.add(p.getString("price"));
            }

            JSONArray jsonArray2 = new JSONArray(home.selectedItems.get(which));
            String[] allValue2 = new String[jsonArray2.length()];

            for (int i = 0; i < jsonArray2.length(); i++) {
                allValue2[i] = jsonArray2.getString(i);
                home.labels = allValue2;
            }
        } catch (Exception e) {
            // Errors are only logged, leaving the lists filled up to the failing element.
            Log.d("debug-error", e.getMessage());
        }
    }
}
