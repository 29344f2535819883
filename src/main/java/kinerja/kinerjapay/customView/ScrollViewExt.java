package kinerja.kinerjapay.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import desconocida.listener.OnScrollEndListener;

/**
 * ScrollView that forwards every scroll change to an optional listener.
 */
public class ScrollViewExt extends ScrollView {
    private OnScrollEndListener scrollListener = null;

    public ScrollViewExt(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Passing null stops forwarding.
     */
    public void setScrollViewListener(OnScrollEndListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int i, int i2, int i3, int i4) {
        super.onScrollChanged(i, i2, i3, i4);
        OnScrollEndListener listener = this.scrollListener;
        if (listener != null) {
            // Runs after the superclass handled the scroll, with the new offsets followed by the
            // old ones.
            listener.onScrollChanged(this, i, i2, i3, i4);
        }
    }
}
