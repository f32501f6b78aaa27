/*
 * RecyclerView grid layout that derives its column count from the available space and a fixed
 * column width. setColumnWidth records a new width and marks it changed; the next onLayoutChildren
 * divides the space by the width and sets the span count before the normal layout runs.
 */
package com.milavan.knight.client.uicomponents;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class AutoFitGridLayoutManager extends GridLayoutManager {

    private int columnWidth;
    private boolean columnWidthChanged = true;

    public AutoFitGridLayoutManager(Context context, int columnWidth) {
        // Starts with one span, because the real count needs the view's size, which is known only
        // at layout time.
        super(context, 1);

        setColumnWidth(columnWidth);
    }

    public void setColumnWidth(int newColumnWidth) {
        // Zero, negative or unchanged widths are ignored, so the last span count stays in force.
        if (newColumnWidth > 0 && newColumnWidth != columnWidth) {
            columnWidth = newColumnWidth;
            columnWidthChanged = true;
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (columnWidthChanged && columnWidth > 0) {
            int totalSpace;
            if (getOrientation() == LinearLayoutManager.VERTICAL) {
                // Vertical grids split their width minus horizontal padding; horizontal grids use
                // their height minus vertical padding.
                totalSpace = getWidth() - getPaddingRight() - getPaddingLeft();
            } else {
                totalSpace = getHeight() - getPaddingTop() - getPaddingBottom();
            }

            // Integer division rounds down and the result is at least 1. Example: 1080 px of space
            // and 300 px columns give 3 spans; 200 px of space gives 0, raised to 1.
            final int spanCount = Math.max(1, totalSpace / columnWidth);
            setSpanCount(spanCount);
            // Cleared so later layout passes reuse the span count until setColumnWidth changes the
            // width again.
            columnWidthChanged = false;
        }

        // An IndexOutOfBoundsException from the base layout is printed and swallowed, so that
        // layout pass ends without rethrowing.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
