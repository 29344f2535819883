/*
 * Handles a tap on an item of Home's feature list. It looks up the tapped record in selectedItems2
 * by position, moves vf_main to child 3, and then picks a page of flip_submenu_pay from the
 * record's subtitle and title. For "pay" it stores the title in Home.feature before
 * configureFeatureForm runs. For "pulsa" or "data" it clears the top-up inputs, sets the banner
 * and hint, and writes productType, beli and autoCompleteType on Home. Long clicks do nothing.
 */
package kinerja.kinerjapay;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import desconocida.listener.ItemClickListener;
import desconocida.model.RecordInfo;

class MenuItemListener implements ItemClickListener {
    final Home home;

    MenuItemListener(Home from) {
        this.home = from;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position must be a valid index into selectedItems2, and the entry must be a
        // RecordInfo, or the cast throws.
        RecordInfo info = (RecordInfo) this.home.selectedItems2.get(position);
        ((ViewFlipper) this.home.activity.findViewById(R.id.vf_main)).setDisplayedChild(3);
        ViewFlipper flip_submenu_pay = (ViewFlipper) this.home.activity.findViewById(R.id.flip_submenu_pay);
        // The subtitle must be non-null because equals is called on it. A subtitle other than
        // "pay", "pulsa" or "data" leaves flip_submenu_pay unchanged, but vf_main still moves and
        // the title bar is still set.
        if (info.getSubtitle().equals("pay")) {
            // Titles are compared with localized string resources. Donation shows child 2,
            // education shows child 3 with its inner flipper reset to the first page, and any
            // other pay title shows child 1.
            if (info.getTitle().equals(this.home.getString(R.string.fitur_pay_donation))) {
                flip_submenu_pay.setDisplayedChild(2);
            } else if (info.getTitle().equals(this.home.getString(R.string.fitur_pay_edukasi))) {
                flip_submenu_pay.setDisplayedChild(3);
                ((ViewFlipper) this.home.findViewById(R.id.flip_layout_edukasi)).setDisplayedChild(0);
            } else {
                flip_submenu_pay.setDisplayedChild(1);
            }
            // Home.feature is assigned before configureFeatureForm is called with the same Home.
            this.home.feature = info.getTitle();
            Home.configureFeatureForm(this.home);
        } else if (info.getSubtitle().equals("pulsa") || info.getSubtitle().equals("data")) {
            int bannerSRC;
            // The three inputs are emptied on every selection, so a number, operator or amount
            // typed for an earlier product does not carry over.
            EditText pulsaNominal = (EditText) this.home.findViewById(R.id.actBuyBeliPulsaNominal);
            pulsaNominal.setText("");
            ((EditText) this.home.findViewById(R.id.actBuyBeliPulsaOperator)).setText("");
            EditText actBuyBeliPulsaNoHP = (EditText) this.home.findViewById(R.id.actBuyBeliPulsaNoHP);
            actBuyBeliPulsaNoHP.setText("");
            actBuyBeliPulsaNoHP.clearFocus();
            ImageView bannerImg = (ImageView) this.home.findViewById(R.id.banner_pulsa_data);
            // "pulsa" gets the plain nominal hint and the operator banner. "data" loads the plans
            // and asks for a package choice.
            if (info.getSubtitle().equals("pulsa")) {
                Home.setupPulsaMode(this.home);
                pulsaNominal.setHint("Nominal");
                bannerSRC = R.drawable.logo_operator_new2;
            } else {
                Home.loadDataPlans(this.home);
                pulsaNominal.setHint("Pilih Paket Data");
                bannerSRC = R.drawable.logo_operator_dataplan1;
            }
            bannerImg.setImageResource(bannerSRC);
            this.home.productType = info.getSubtitle();
            // confirmBeliPulsa reads the mode as beli.
            this.home.beli = this.home.productType;
            // autoCompleteType is "pulsa" for both subtitles, so autocomplete is set up from the
            // same source.
            this.home.autoCompleteType = "pulsa";
            this.home.setupAutoComplete(this.home.autoCompleteType);
            // Child 0 is the shared top-up form used for both pulsa and data.
            flip_submenu_pay.setDisplayedChild(0);
        }
        // This runs for every subtitle, including ones that match neither branch.
        this.home.setTitleBar(1, info.getTitle());
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }
}
