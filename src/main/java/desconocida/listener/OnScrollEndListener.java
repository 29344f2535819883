package desconocida.listener;

import kinerja.kinerjapay.customView.ScrollViewExt;

/**
 * Receives every scroll change of a ScrollViewExt, new offsets first, then the old ones.
 */
public interface OnScrollEndListener {
    void onScrollChanged(ScrollViewExt view, int x, int y, int oldX, int oldY);
}
