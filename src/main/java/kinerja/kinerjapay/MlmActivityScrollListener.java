/*
 * Pages the MLM activity list as the ScrollViewExt reaches its end. When the last child's bottom
 * is at or above the viewport bottom and no MlmActivityTask is running, it shows the loading view,
 * advances Home.pageKey by 10 and starts the next request, which sends pageKey as idx.
 */
package kinerja.kinerjapay;

import android.os.AsyncTask;
import android.view.View;

import desconocida.listener.OnScrollEndListener;
import kinerja.kinerjapay.customView.ScrollViewExt;

class MlmActivityScrollListener implements OnScrollEndListener {
    final Home home;

    MlmActivityScrollListener(Home home) {
        this.home = home;
    }

    @Override
    public void onScrollChanged(ScrollViewExt scrollViewExt, int x, int y, int oldX, int oldY) {
        // Example: child bottom 1500, height 800 and scrollY 700 give 0, so the end is reached;
        // scrollY 650 gives 50 and nothing happens.
        int bottom = scrollViewExt.getChildAt(scrollViewExt.getChildCount() - 1).getBottom() - (scrollViewExt.getHeight() + scrollViewExt.getScrollY());
        if (bottom <= 0) {
            AsyncTask asyncTask = this.home.mlmActivityTask;
            if (asyncTask == null || asyncTask.getStatus() == AsyncTask.Status.FINISHED) {
                this.home.findViewById(R.id.actPlayMLMMyAccLoading).setVisibility(View.VISIBLE);
                // pageKey is kept as a decimal string, for example "10" becomes "20"; a
                // non-numeric value throws NumberFormatException.
                this.home.pageKey = String.valueOf(Integer.valueOf(this.home.pageKey).intValue() + 10);
                this.home.mlmActivityTask = (MlmActivityTask) new MlmActivityTask(this.home).execute(new String[]{"mobile", "mlm/mlm-activity.php", ""});
            }
        }
    }
}
