/*
 * Draws a line of a given color and dp width under each RecyclerView child. getItemOffsets
 * reserves that many pixels below an item and onDraw paints inside that gap, both using the same
 * converted stroke width.
 */
package desconocida.adapters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    private Paint mPaint;
    public ListDividerDecoration(Context context, int color, float width) {
        mPaint = new Paint();
        mPaint.setColor(color);
        // width is in dp and is turned into pixels with the screen's display metrics.
        mPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, context.getResources().getDisplayMetrics()));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (params.getViewAdapterPosition() < state.getItemCount()) {
            outRect.set(0, 0, 0, (int)mPaint.getStrokeWidth());
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Half the stroke centers the line in the gap: 1dp at density 2 gives a 2px stroke and an
        // offset of 1, so the line covers bottom to bottom+2.
        int offset = (int)(mPaint.getStrokeWidth() / 2);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (params.getViewAdapterPosition() < state.getItemCount()) {
                canvas.drawLine(child.getLeft(), child.getBottom() + offset, child.getRight(), child.getBottom() + offset, mPaint);
            }
        }
    }
}
