/*
 * Reads the divider drawable once from the theme, then draws it after each attached row and
 * reserves room for it through item offsets. The reserved size is the drawable's intrinsic height
 * or width, and the margin affects only where drawing starts.
 */
package com.app.triad.redidemo.utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the theme's list divider between the rows of a list, inset by a margin (in dp) at the
 * start: on the left for a vertical list, at the top for a horizontal one.
 */
public class MyDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Null when the theme defines no listDivider; both overrides then do nothing.
     */
    private final Drawable divider;
    private final int orientation;
    /**
     * Kept in pixels. A margin of 16 dp at density 2.625 rounds to 42 px.
     */
    private final int margin;

    public MyDividerItemDecoration(Context context, int orientation, int marginDp) {
        TypedArray attributes = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = attributes.getDrawable(0);
        // The TypedArray has to be recycled once the drawable is taken out of it.
        attributes.recycle();
        this.orientation = orientation;
        this.margin = Math.round(marginDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        // Only rows currently attached are visited, so dividers are drawn for the visible rows
        // only, and the last row gets one too.
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The divider starts just below the child's bottom margin, inside the space that
                // getItemOffsets reserves beneath the row.
                int top = child.getBottom() + params.bottomMargin;
                divider.setBounds(parent.getPaddingLeft() + margin, top,
                        parent.getWidth() - parent.getPaddingRight(), top + divider.getIntrinsicHeight());
            } else {
                // For a horizontal list, the divider sits right of the child and is inset from the
                // top by the margin.
                int left = child.getRight() + params.rightMargin;
                divider.setBounds(left, parent.getPaddingTop() + margin,
                        left + divider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            // Math.max guards against an intrinsic height of -1, which a drawable without an
            // intrinsic size reports.
            outRect.set(0, 0, 0, Math.max(divider.getIntrinsicHeight(), 0));
        } else {
            outRect.set(0, 0, Math.max(divider.getIntrinsicWidth(), 0), 0);
        }
    }
}
