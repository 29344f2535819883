/*
 * GridView that, after setExpanded(true), measures itself at the full height of all its rows and
 * writes that height into its layout params. A surrounding scroll container can then scroll the
 * whole grid instead of the grid scrolling inside a fixed box.
 */
package kinerja.kinerjapay.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ExpandableHeightGridView extends GridView {
    boolean expanded = false;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.expanded) {
            // Measure with the largest AT_MOST size so every row is laid out
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST));
            // Needs layout params to exist, which they do once the view sits in a parent.
            getLayoutParams().height = getMeasuredHeight();
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
