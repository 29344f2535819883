package kinerja.kinerjapay.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that, when expanded, measures tall enough for all rows, so it can sit inside a
 * scrolling parent.
 */
public class ExpandableHeightGridView extends GridView {
    boolean expanded = false;

    @Override
    public void onMeasure(int i, int i2) {
        if (this.expanded) {
            // Measure with the largest AT_MOST size so every row is laid out
            super.onMeasure(i, MeasureSpec.makeMeasureSpec(16777215, Integer.MIN_VALUE));
            // Stores the full height in the layout params, which must already exist because the
            // view has a parent.
            getLayoutParams().height = getMeasuredHeight();
            return;
        }
        super.onMeasure(i, i2);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Takes effect on the next measure pass; nothing here requests one.
     */
    public void setExpanded(boolean z) {
        this.expanded = z;
    }

    @Override
    protected void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
    }
}
