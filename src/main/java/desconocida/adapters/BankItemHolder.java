/*
 * Caches the image and container views of one bank cell.
 */
package desconocida.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;

class BankItemHolder {
    ImageView image;
    LinearLayout container;
}
