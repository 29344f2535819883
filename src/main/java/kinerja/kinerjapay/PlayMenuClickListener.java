/*
 * Handles clicks on the play menu list. The clicked record's subtitle is a menu code that chooses
 * a page in flip_submenu_play, starts that page's data load and sets a title. Most codes then
 * switch vf_main to child 4 and set the title bar. Two codes instead open another app's store page
 * and leave the screen unchanged. Long clicks do nothing.
 */
package kinerja.kinerjapay;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.ViewFlipper;

import desconocida.listener.ItemClickListener;
import desconocida.model.RecordInfo;

class PlayMenuClickListener implements ItemClickListener {
  private final Home home;

  PlayMenuClickListener(Home home) {
        this.home = home;
  }

  @Override
  public void onItemClick(View view, int position)
  {
    // The subtitle carries the code. An unknown code still switches to the play page, with an
    // empty title.
    String menuCode = ((RecordInfo)home.items.get(position)).getSubtitle();
    ViewFlipper submenuFlipper = (ViewFlipper)home.activity.findViewById(R.id.flip_submenu_play);
    String title = "";

    if (menuCode.equals("user")) {
      Home.loadUserProfile(home);
      submenuFlipper.setDisplayedChild(0);
      title = "User Status";
    } else if (menuCode.equals("kcoin")) {
      title = home.getString(R.string.play_menu_kcoin);
      home.refreshKCoinGraph(null);
      submenuFlipper.setDisplayedChild(1);
    } else if (menuCode.equals("item")) {
      Home.loadItemList(home);
      submenuFlipper.setDisplayedChild(5);
      title = "Item Mall";
    } else if (menuCode.equals("mgm")) {
      title = home.getString(R.string.play_menu_vip);
      submenuFlipper.setDisplayedChild(6);
    } else if (menuCode.equals("daily")) {
      WebView wv = (WebView)home.activity.findViewById(R.id.actPlayWVDaily);
      ProgressBar pb = (ProgressBar)home.activity.findViewById(R.id.actPlayPBDaily);
      // The daily bonus page is the client's base API url plus this path, with the user id as the
      // s query parameter.
      String url = home.apiClient.apiUrl + "webview/available-bonus.php?s=" + home.userId;
      home.apiClient.loadWebPage(wv, pb, url);
      submenuFlipper.setDisplayedChild(2);
      title = "Daily Bonus";
    } else if (menuCode.equals("loginreward")) {
      if (home.apiClient.isNetworkAvailable(home.activity)) {
        // A new reward list task starts only when none exists or the last one has finished, so
        // repeated taps do not stack requests. While offline nothing is fetched, but the page is
        // still shown.
        boolean taskEmpty = (home.loginRewardTask == null) || (home.loginRewardTask.getStatus() == AsyncTask.Status.FINISHED);
     if (taskEmpty) {
          home.findViewById(R.id.actPlayLoginRewardLoader).setVisibility(View.VISIBLE);
          // The task is stored on home so that the check above can tell whether it is still
          // running.
          home.loginRewardTask = (DailyRewardListTask) new DailyRewardListTask(home, null).execute(new String[] { "mobile", "account/get-daily-reward-list.php" });
        }
      }
      submenuFlipper.setDisplayedChild(7);
      title = "Login Reward";
    } else if (menuCode.equals("brief")) {
      home.loadBriefcase();
      submenuFlipper.setDisplayedChild(4);
      title = "My Briefcase";
    } else if (menuCode.equals("floo")) {
      // Falls back to the Play Store web page when no market app is installed.
      try {
        home.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.kgames.floo")));
      } catch (ActivityNotFoundException ex) {
        home.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.kgames.floo")));
      }
    } else if (menuCode.equals("raisa")) {
      try {
        home.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.kinerja.ellakitchen")));
      } catch (ActivityNotFoundException ex) {
        home.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.kinerja.ellakitchen")));
      }
    }
    // The two store-link codes skip this, so the current screen stays as it is.
    if (!menuCode.equals("floo") && !menuCode.equals("raisa")) {
      ((ViewFlipper)home.findViewById(R.id.vf_main)).setDisplayedChild(4);
          home.setTitleBar(1, title);
    }
  }

  @Override
  public void onItemLongClick(View view, int position)
  {
  }
}
