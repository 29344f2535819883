/*
 * Fetches the KCoin rate in the background and, on the UI thread, fills Home's rate panel from the
 * reply. doInBackground sends a request built from its first two arguments. onPostExecute screens
 * the reply, parses it as key|value pairs, sets the value, change and date texts, loads the rate
 * chart into a WebView and makes the header and panels visible. A reply caught by the screening
 * checks leads to an error alert instead. The parsed rate is also stored in Home's balance field.
 */
package kinerja.kinerjapay;

import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;

import desconocida.util.StringUtils;

class KCoinRateTask extends AsyncTask<String, Void, String> {
    final Home home;

    KCoinRateTask(Home home, ConstructorMarker access) {
        this.home = home;
    }

    @Override
    protected String doInBackground(String... strArr) {
        String str;
        try {
            // No parameters are sent. An IOException's message becomes a failed ("0|") result, so
            // onPostExecute has to treat error text and replies alike.
            str = this.home.apiClient.sendRequest(strArr[0], strArr[1], "");
        } catch (IOException e) {
            str = "0|" + e.getMessage();
        }
        return str;
    }

    @Override
    protected void onPostExecute(String str) {
        // The alert below is shown only when hideAndContains returns true or the text contains
        // "SSL".
        if (!StringUtils.hideAndContains(this.home, R.id.actKGLoading, View.GONE, str, "www.kinerjapay.com") && !str.contains("SSL")) {
            String[] split = str.split("\\|");
            // Only a reply of exactly 13 pieces is used; any other count returns without touching
            // the panel and without an alert.
            if (split.length == 13) {
                String percentage = "";
                String dateLabel = "";
                String rate = "";
                double d = 0.0d;
                // The response is a flat list of key|value pairs
                for (int i = 0; i < split.length; i += 2) {
                    if (split[i].contentEquals("kcoin-rate")) {
                        rate = split[i + 1];
                        // The same value fills the displayed text and Home.balance; non-numeric
                        // text throws NumberFormatException here on the UI thread.
                        this.home.balance = Double.parseDouble(split[i + 1]);
                    } else if (split[i].contentEquals("kcoin-diff")) {
                        // If no kcoin-diff pair is present, d stays 0.0, which gives black text
                        // and a shown change of "0.00".
                        d = Double.parseDouble(split[i + 1]);
                    } else if (split[i].contentEquals("kcoin-prctg")) {
                        percentage = split[i + 1];
                    } else if (split[i].contentEquals("abscissa-label")) {
                        dateLabel = split[i + 1];
                    }
                }
                TextView textView = (TextView) this.home.findViewById(R.id.actKGKCoinValue);
                textView.setText(rate);
                // A positive change is painted red and a negative one green, so a diff of -1.5
                // shows in green.
                if (d > 0.0d) {
                    textView.setTextColor(this.home.getResources().getColor(R.color.red));
                } else if (d < 0.0d) {
                    textView.setTextColor(this.home.getResources().getColor(R.color.greenprctg));
                } else {
                    textView.setTextColor(this.home.getResources().getColor(R.color.black));
                }
                TextView textView2 = (TextView) this.home.findViewById(R.id.actKGKCoinDiff);
                // The sign is dropped because the colour carries the direction: a diff of -1.5
                // with percentage "2.1" shows "1.50 (2.1%)". %.2f follows the default locale, so
                // the decimal separator can be a comma.
                textView2.setText(String.format("%.2f", Math.abs(d)) + " (" + percentage + "%)");
                ((TextView) this.home.findViewById(R.id.actKGKCoinDate)).setText(dateLabel);
                WebView webView = (WebView) this.home.findViewById(R.id.actKGWebKCoinChart);
                // The chart URL is webBaseUrl followed by the kcoin chart page path.
                this.home.apiClient.loadWebPage(webView, (ProgressBar) this.home.findViewById(R.id.actKGPBKCoinChart), StringUtils.concat(new StringBuilder(), this.home.apiClient.webBaseUrl, "components/kcoin/kcoin-rate-chart-mobile.php"));
                RelativeLayout relativeLayout = (RelativeLayout) this.home.findViewById(R.id.actKGHeader);
                relativeLayout.setVisibility(View.VISIBLE);
                // The actKGRefresh icon is stored in Home's bannerImage field and then made
                // visible.
                this.home.bannerImage = (ImageView) this.home.findViewById(R.id.actKGRefresh);
                this.home.bannerImage.setVisibility(View.VISIBLE);
                this.home.findViewById(R.id.actKGRelLayKCoinValue).setVisibility(View.VISIBLE);
                ((RelativeLayout) this.home.findViewById(R.id.actKGLinLayKCoinChart)).setVisibility(View.VISIBLE);
            }
            // Both a parsed reply and a reply of the wrong size end here; only the screening check
            // at the top leads to the alert.
            return;
        }
        this.home.apiClient.showAlertDialog(this.home.activity, "Kesalahan", "Gagal mendapatkan respon dari server. Silahkan coba kembali");
    }
}
