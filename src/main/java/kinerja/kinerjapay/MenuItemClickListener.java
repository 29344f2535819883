package kinerja.kinerjapay;

import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ViewFlipper;

import desconocida.model.MenuItem;
import desconocida.util.StringUtils;

/**
 * Opens the screen for the tapped menu item: a pay sub-page, forex web page, or the top-up and
 * data form.
 */
class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final Home home;

    MenuItemClickListener(Home home2) {
        this.home = home2;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The position indexes into home.cart, so the list adapter must use the same order.
        MenuItem menuItem = (MenuItem) this.home.cart.get(i);
        ViewFlipper viewFlipper = (ViewFlipper) this.home.findViewById(R.id.vf_main);
        boolean z = false;
        int i2 = 3;
        // Child 3 of the main flipper is shown before the branch. Forex then switches to the
        // global view instead.
        viewFlipper.setDisplayedChild(3);
        ViewFlipper viewFlipper2 = (ViewFlipper) this.home.findViewById(R.id.flip_submenu_pay);
        // Pay pages are chosen by title: donation 2, education 3, redeem 4, and any other title 1.
        if (menuItem.getDescription().equals("pay")) {
            if (menuItem.getTitle().equals(this.home.getString(R.string.fitur_pay_donation))) {
                i2 = 2;
                viewFlipper2.setDisplayedChild(i2);
            } else if (menuItem.getTitle().equals(this.home.getString(R.string.fitur_pay_edukasi))) {
                viewFlipper2.setDisplayedChild(i2);
            } else if (menuItem.getTitle().equals(this.home.getString(R.string.title_redeem))) {
                i2 = 4;
                viewFlipper2.setDisplayedChild(i2);
            } else if (menuItem.getTitle().equals(this.home.getString(R.string.title_forex))) {
                this.home.showMainPage(1);
                ((ViewFlipper) this.home.findViewById(R.id.vfActGlobal)).setDisplayedChild(7);
                this.home.drawerLayout.closeDrawer(8388611);
                this.home.setTitleBar(1, "Exchange");
                String buildUrl = StringUtils.concat(new StringBuilder(), this.home.dialogHelper2.webBaseUrl, "currency-exch/index.php?m=1");
                WebView webView = (WebView) this.home.findViewById(R.id.actHomeWvForex);
                // 16 is SOFT_INPUT_ADJUST_RESIZE, so the web page resizes above the keyboard.
                this.home.activity.getWindow().setSoftInputMode(16);
                this.home.loadWebPage(webView, (ProgressBar) this.home.activity.findViewById(R.id.actHomePbForex), buildUrl);
            } else {
                viewFlipper2.setDisplayedChild(1);
            }
            // Every pay title, forex included, is stored as the feature before the form is
            // configured.
            this.home.feature = menuItem.getTitle();
            Home.configureFeatureForm(this.home);
        } else if (menuItem.getDescription().equals("pulsa") || menuItem.getDescription().equals("data")) {
            EditText editText2 = (EditText) this.home.findViewById(R.id.actBuyBeliPulsaNominal);
            editText2.setText("");
            ((EditText) this.home.findViewById(R.id.actBuyBeliPulsaOperator)).setText("");
            EditText editText3 = (EditText) this.home.findViewById(R.id.actBuyBeliPulsaNoHP);
            editText3.setText("");
            editText3.clearFocus();
            ImageView imageView = (ImageView) this.home.findViewById(R.id.banner_pulsa_data);
            if (menuItem.getDescription().equals("pulsa")) {
                z = true;
            }
            int logoRes;
            if (z) {
                Home.setupPulsaMode(this.home);
                editText2.setHint("Nominal");
                logoRes = R.drawable.logo_operator_new2;
            } else {
                Home.loadDataPlans(this.home);
                editText2.setHint("Pilih Paket Data");
                logoRes = R.drawable.logo_operator_dataplan1;
            }
            imageView.setImageResource(logoRes);
            this.home.productType = menuItem.getDescription();
            // confirmBeliPulsa reads the mode as beli.
            this.home.beli = this.home.productType;
            // gText is "pulsa" in both modes, so autocomplete uses the same source. productType
            // records which mode is active.
            this.home.gText = "pulsa";
            Home home2 = this.home;
            home2.setupAutoComplete(home2.gText);
            viewFlipper2.setDisplayedChild(0);
        }
        // The title bar is set for every item, even one with neither description, which only
        // changes the main page.
        this.home.setTitleBar(1, menuItem.getTitle());
    }
}
