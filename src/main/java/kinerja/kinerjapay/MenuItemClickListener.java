/*
 * Reacts to a tap on a menu entry. It switches the main ViewFlipper to its fourth child and then,
 * by the entry's description and title, picks and prepares a sub-page. "pay" entries choose a
 * donation, education, redeem or default form, or open the exchange web page. "pulsa" and "data"
 * entries reset the purchase inputs, set the banner and hint, and fill Home's mode fields before
 * enabling autocomplete. Every path ends by putting the entry's title in the title bar.
 */
package kinerja.kinerjapay;

import androidx.core.view.GravityCompat;
import android.view.WindowManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ViewFlipper;

import desconocida.model.MenuItem;
import desconocida.util.StringUtils;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final Home home;

    MenuItemClickListener(Home home) {
        this.home = home;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The tapped position indexes Home.cart directly, so the list must show items in cart's
        // order.
        MenuItem menuItem = (MenuItem) this.home.cart.get(position);
        ViewFlipper viewFlipper = (ViewFlipper) this.home.findViewById(R.id.vf_main);
        // This switch happens for every entry, before the description is even checked.
        viewFlipper.setDisplayedChild(3);
        ViewFlipper viewFlipper2 = (ViewFlipper) this.home.findViewById(R.id.flip_submenu_pay);
        // Titles are compared with resolved string resources, so a menu title must equal that text
        // exactly to select its page.
        if (menuItem.getDescription().equals("pay")) {
            if (menuItem.getTitle().equals(this.home.getString(R.string.fitur_pay_donation))) {
                viewFlipper2.setDisplayedChild(2);
            } else if (menuItem.getTitle().equals(this.home.getString(R.string.fitur_pay_edukasi))) {
                viewFlipper2.setDisplayedChild(3);
            } else if (menuItem.getTitle().equals(this.home.getString(R.string.title_redeem))) {
                viewFlipper2.setDisplayedChild(4);
            } else if (menuItem.getTitle().equals(this.home.getString(R.string.title_forex))) {
                // The exchange entry leaves flip_submenu_pay unchanged. Instead it shows child 7
                // of vfActGlobal, closes the drawer and loads webBaseUrl plus
                // "currency-exch/index.php?m=1".
                this.home.showMainPage(1);
                ((ViewFlipper) this.home.findViewById(R.id.vfActGlobal)).setDisplayedChild(7);
                this.home.drawerLayout.closeDrawer(GravityCompat.START);
                this.home.setTitleBar(1, "Exchange");
                String buildUrl = StringUtils.concat(new StringBuilder(), this.home.apiClient.webBaseUrl, "currency-exch/index.php?m=1");
                WebView webView = (WebView) this.home.findViewById(R.id.actHomeWvForex);
                // The web page resizes above the keyboard.
                this.home.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                this.home.loadWebPage(webView, (ProgressBar) this.home.activity.findViewById(R.id.actHomePbForex), buildUrl);
            } else {
                // Any other pay title falls back to child 1.
                viewFlipper2.setDisplayedChild(1);
            }
            // feature is set for every pay entry, exchange included, before configureFeatureForm
            // is called with Home.
            this.home.feature = menuItem.getTitle();
            Home.configureFeatureForm(this.home);
        } else if (menuItem.getDescription().equals("pulsa") || menuItem.getDescription().equals("data")) {
            EditText nominalInput = (EditText) this.home.findViewById(R.id.actBuyBeliPulsaNominal);
            // The nominal, operator and phone fields are emptied so values from an earlier
            // purchase do not carry over.
            nominalInput.setText("");
            ((EditText) this.home.findViewById(R.id.actBuyBeliPulsaOperator)).setText("");
            EditText phoneInput = (EditText) this.home.findViewById(R.id.actBuyBeliPulsaNoHP);
            phoneInput.setText("");
            phoneInput.clearFocus();
            ImageView imageView = (ImageView) this.home.findViewById(R.id.banner_pulsa_data);
            int logoRes;
            if (menuItem.getDescription().equals("pulsa")) {
                // The mode-specific setup runs before the hint and banner are chosen;
                // loadDataPlans plays this role for data.
                Home.setupPulsaMode(this.home);
                nominalInput.setHint("Nominal");
                logoRes = R.drawable.logo_operator_new2;
            } else {
                Home.loadDataPlans(this.home);
                nominalInput.setHint("Pilih Paket Data");
                logoRes = R.drawable.logo_operator_dataplan1;
            }
            imageView.setImageResource(logoRes);
            this.home.productType = menuItem.getDescription();
            // confirmBeliPulsa reads the mode as beli.
            this.home.beli = this.home.productType;
            // autoCompleteType is "pulsa" in both modes, so autocomplete uses the same source.
            // productType records which mode is active.
            this.home.autoCompleteType = "pulsa";
            this.home.setupAutoComplete(this.home.autoCompleteType);
            viewFlipper2.setDisplayedChild(0);
        }
        // Runs for every description, so an unmatched entry only switches vf_main and sets the
        // title.
        this.home.setTitleBar(1, menuItem.getTitle());
    }
}
