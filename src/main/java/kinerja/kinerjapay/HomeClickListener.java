/*
 * Forwards each click to Home.onWheelClicked together with the clicked view.
 */
package kinerja.kinerjapay;

import android.view.View;

class HomeClickListener implements View.OnClickListener {
  private final Home home;

  HomeClickListener(Home home) {
    this.home = home;
  }

  @Override
  public void onClick(View v) {
    Home.onWheelClicked(home, v);
  }
}
