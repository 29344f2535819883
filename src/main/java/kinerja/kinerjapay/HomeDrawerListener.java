/*
 * Makes Home's main content slide sideways together with the navigation drawer.
 */
package kinerja.kinerjapay;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

class HomeDrawerListener implements DrawerLayout.DrawerListener {
    final Home home;

    HomeDrawerListener(Home h) {
        home = h;
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        //do nothing
    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        //do nothing
    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
        // The shift follows the drawer's open fraction: a 300 px drawer at offset 0.5 moves the
        // content 150 px.
        float xpos = drawerView.getWidth() * slideOffset;
        home.container.setTranslationX(xpos);
        // Keeping the drawer in front and relaying out stops the shifted content from being drawn
        // over it.
        home.drawerLayout.bringChildToFront(drawerView);
        home.drawerLayout.requestLayout();
    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
        //do nothing
    }
}
