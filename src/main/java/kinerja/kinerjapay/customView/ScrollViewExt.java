/*
 * ScrollView that passes every scroll position change to one optional listener, after the base
 * class has handled the scroll.
 */
package kinerja.kinerjapay.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import desconocida.listener.OnScrollEndListener;

public class ScrollViewExt extends ScrollView {
    private OnScrollEndListener scrollListener = null;

    public ScrollViewExt(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setScrollViewListener(OnScrollEndListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        OnScrollEndListener listener = this.scrollListener;
        if (listener != null) {
            // Passes itself plus the new and old scroll offsets.
            listener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }
}
