/*
 * Loads the next page of the MLM PIN list when the scroll view reaches its end. It advances
 * home.cashbackBalance as the page index and starts MlmPinListTask.
 */
package kinerja.kinerjapay;

import android.os.AsyncTask;
import android.view.View;

import desconocida.listener.OnScrollEndListener;
import kinerja.kinerjapay.customView.ScrollViewExt;

class MlmPinListScrollListener implements OnScrollEndListener {
    final Home home;

    MlmPinListScrollListener(Home home) {
        this.home = home;
    }

    @Override
    public void onScrollChanged(ScrollViewExt scrollViewExt, int x, int y, int oldX, int oldY) {
        View lastChild = scrollViewExt.getChildAt(scrollViewExt.getChildCount() - 1);
        int bottom = lastChild.getBottom();
        int height = scrollViewExt.getHeight();
        // load the next page once the end of the list is reached
        if (bottom - (height + scrollViewExt.getScrollY()) <= 0 && (home.pinListTask == null || home.pinListTask.getStatus() == AsyncTask.Status.FINISHED)) {
            home.findViewById(R.id.actPlayScrollMLMPinList).setVisibility(View.VISIBLE);
            // cashbackBalance must be a decimal string; each load adds 10, so "20" becomes "30".
            home.cashbackBalance = String.valueOf(Integer.valueOf(home.cashbackBalance).intValue() + 10);
            home.pinListTask = (MlmPinListTask) new MlmPinListTask(home).execute(new String[]{"mobile", "mlm/mlm-pin-list.php", ""});
        }
    }
}
