/*
 * Sets a GridView's layout height so all rows show at once: the first item's view is measured
 * unconstrained and its height multiplied by the row count. The grid needs layout params; a null
 * grid or adapter leaves it untouched.
 */
package com.selrato.diarygarmin.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

public class GridViewAutoHeightHelper {

    private final GridView gridView;
    private final int columns;

    public GridViewAutoHeightHelper(GridView gridView, int columns) {
        this.gridView = gridView;
        this.columns = columns;
    }

    public static void autoSizeListView(GridView gridView, int columns) {
        new GridViewAutoHeightHelper(gridView, columns).autoSize();
    }

    private void autoSize() {
        if (gridView == null) return;

        if (gridView.getAdapter() != null) {
            sizeListView(gridView, columns);
        }
    }

    private void sizeListView(GridView gridView, int columns) {
        ListAdapter mAdapter = gridView.getAdapter();
        if (mAdapter == null) return;

        int totalHeight = 0;
        int rows = 1;

        int items = mAdapter.getCount();

        // No items gives height 0; up to columns items gives one item's height.
        if (items > 0) {
            View mView = mAdapter.getView(0, null, gridView);
            mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            totalHeight = mView.getMeasuredHeight();
        }

        if (items > columns) {
            float x = 1;

            // Integer division despite the float: 7 items in 3 columns gives x=2, remainder 1, so
            // rows=3 and the height is 3 item heights.
            x = items / columns;
            // an incomplete last row still needs its own row
            rows = (int) (items % columns != 0 ? x + 1 : x);
            totalHeight *= rows;
        }

        ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
        layoutParams.height = totalHeight;
        gridView.setLayoutParams(layoutParams);
    }
}
