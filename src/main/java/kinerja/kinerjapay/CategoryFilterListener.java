/*
 * Switches the history screen to the category chosen in a dialog. It shows the chosen label, flips
 * vf_history to the matching page, and shows or hides the slider buttons and search box. Each
 * later category loads its own history only when its list on home is still empty.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

class CategoryFilterListener implements DialogInterface.OnClickListener {

  private final Home home;
  private final String[] items;

  CategoryFilterListener(Home home, String[] items) {
        this.home = home;
        this.items = items;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    int index = which;

    ((TextView)home.findViewById(R.id.tv_pilih_kategory)).setText(items[index]);
    // Index 0 is the general history page (child 0), the only one that shows the slider buttons,
    // search box and divider.
    if (index == 0) {
      ((ViewFlipper)home.findViewById(R.id.vf_history)).setDisplayedChild(0);
      ((HorizontalScrollView)home.findViewById(R.id.slider_button)).setVisibility(View.VISIBLE);
      ((TextView)home.findViewById(R.id.et_search_history)).setVisibility(View.VISIBLE);
      home.findViewById(R.id.view_divider_slider).setVisibility(View.VISIBLE);
      return;
    }
    // Index 1 uses itemList and child 3; skipping the load when the list has data reuses what was
    // already fetched.
    if (index == 1) {
      if (home.itemList.isEmpty()) {
        Home.loadTopupHistory(home);
      }
      ((ViewFlipper)home.findViewById(R.id.vf_history)).setDisplayedChild(3);
      ((HorizontalScrollView)home.findViewById(R.id.slider_button)).setVisibility(View.GONE);
      ((TextView)home.findViewById(R.id.et_search_history)).setVisibility(View.GONE);
      home.findViewById(R.id.view_divider_slider).setVisibility(View.GONE);
      return;
    }
    // Index 2 uses filteredItems and child 4, and leaves the divider as it was.
    if (index == 2) {
      if (home.filteredItems.isEmpty()) {
        Home.loadTransferHistory(home);
      }
      ((ViewFlipper)home.findViewById(R.id.vf_history)).setDisplayedChild(4);
      ((HorizontalScrollView)home.findViewById(R.id.slider_button)).setVisibility(View.GONE);
      ((TextView)home.findViewById(R.id.et_search_history)).setVisibility(View.GONE);
      return;
    }
    // Index 3 uses refundItems and child 5; any other index only updates the label.
    if (index == 3) {
      if (home.refundItems.isEmpty()) {
        Home.loadRefundHistory(home);
      }
      ((ViewFlipper)home.findViewById(R.id.vf_history)).setDisplayedChild(5);
      ((HorizontalScrollView)home.findViewById(R.id.slider_button)).setVisibility(View.GONE);
      ((TextView)home.findViewById(R.id.et_search_history)).setVisibility(View.GONE);
    }
  }
}
