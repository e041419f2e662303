// Stand-in for LRecyclerView's (com.github.jdsjlzx) DividerDecoration: a line under each row of the app's
// adapter (not under the refresh header, header views or footer).
package com.github.jdsjlzx.ItemDecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final int height, padding;
    private final Paint paint = new Paint();

    private DividerDecoration(int height, int padding, int color) {
        this.height = height;
        this.padding = padding;
        paint.setColor(color);
    }

    private boolean isRow(RecyclerView parent, View child) {
        int position = parent.getChildAdapterPosition(child);
        if (position < 0 || !(parent.getAdapter() instanceof LRecyclerViewAdapter)) {
            return position >= 0;
        }
        LRecyclerViewAdapter adapter = (LRecyclerViewAdapter) parent.getAdapter();
        int i = position - 1 - adapter.getHeaderViewsCount();
        return i >= 0 && i < adapter.getInnerAdapter().getItemCount();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, isRow(parent, view) ? height : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isRow(parent, child)) {
                int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
                c.drawRect(parent.getPaddingLeft() + padding, top, parent.getWidth() - parent.getPaddingRight() - padding,
                        top + height, paint);
            }
        }
    }

    public static class Builder {
        private final Context context;
        private int height, padding, color;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setHeight(int dimenRes) {
            height = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder setPadding(int dimenRes) {
            padding = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder setColorResource(int colorRes) {
            color = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public DividerDecoration build() {
            return new DividerDecoration(height, padding, color);
        }
    }
}
