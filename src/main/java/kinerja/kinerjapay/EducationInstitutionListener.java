/*
 * Handles the choice of an education institution in a dialog. It clears the fee, nominal and
 * variation fields and shows the chosen label. It then rebuilds Home's index-aligned lists from
 * the JSON array stored for that choice, where entry i of each list comes from object i.
 * EducationVariantListener later reads these lists by index, so this must run first.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class EducationInstitutionListener implements DialogInterface.OnClickListener {

    final Home home;

    EducationInstitutionListener(Home h) {
        home = h;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EditText typeBox = (EditText) home.activity.findViewById(R.id.et_biaya_edukasi);
        typeBox.setText("");
        EditText nominalBox = (EditText) home.activity.findViewById(R.id.et_nominal_edukasi);
        nominalBox.setText("");
        EditText varBox = (EditText) home.activity.findViewById(R.id.et_variasi);
        varBox.setText("");
        EditText pmBox = (EditText) home.activity.findViewById(R.id.et_lembaga_edukasi);
        // which indexes optionLabels and cartItems2 in the same order.
        pmBox.setText(home.optionLabels[which]);

        try {
            // All five lists are replaced before parsing, so a parse failure leaves them holding
            // only the objects read before the error.
            home.optionsList = new ArrayList<>();
            home.historyList = new ArrayList<>();
            home.scannedCodes = new ArrayList<>();
            home.categoryItems = new ArrayList<>();
            home.selectedItems = new ArrayList<>();

            JSONArray jsonArray = new JSONArray(home.cartItems2.get(which));
            String[] allValue = new String[jsonArray.length()];

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject p = jsonArray.getJSONObject(i);
                allValue[i] = p.getString("name");
                // bankNames is assigned inside the loop, so an empty array leaves the previous
                // names in place.
                home.bankNames = allValue;
                home.categoryItems.add(p.getString("variation"));
                home.optionsList.add(p.getString("price"));
                home.historyList.add(p.getString("id"));
                home.scannedCodes.add(p.getString("fee"));
                home.selectedItems.add(p.getString("school_year"));
            }

        } catch (Exception e) {
            // Any JSON or lookup failure is only logged; the dialog stays closed and the fields
            // stay cleared.
            Log.d("debug-error", e.getMessage());
        }
    }
}
