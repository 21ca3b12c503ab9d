/*
 * Extends the pull-to-refresh container so that a callback set by the host can name the child view
 * that decides whether a downward swipe starts a refresh. It also moves the progress indicator
 * each time refreshing is switched on. When no callback is set, the base class makes the decision
 * as usual.
 */
package com.selrato.diarygarmin.controls.swiperefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class MultiSwipeRefreshLayout  extends SwipeRefreshLayout {
    private CanChildScrollUpCallback mCanChildScrollUpCallback;

    public MultiSwipeRefreshLayout(Context context) {
        super(context);
    }

    public MultiSwipeRefreshLayout(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    /**
     * Direction -1 asks whether the view can still scroll toward its top, so true means the
     * content is not yet at its top.
     */
    private static boolean canViewScrollUp(View view) {
        return ViewCompat.canScrollVertically(view, -1);
    }

    /**
     * Returning true blocks the refresh gesture. With a callback set, a null view or a view that
     * is not shown counts as scrollable, so no refresh can start. Otherwise the view's own upward
     * scroll ability decides.
     */
    @Override public boolean canChildScrollUp() {
        if (mCanChildScrollUpCallback != null) {
            View view = mCanChildScrollUpCallback.canSwipeRefreshChildScrollUp();
            return view == null || !view.isShown() || canViewScrollUp(view);
        } else {
            return super.canChildScrollUp();
        }
    }

    public void setCanChildScrollUpCallback(CanChildScrollUpCallback canChildScrollUpCallback) {
        mCanChildScrollUpCallback = canChildScrollUpCallback;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if(refreshing){
            try{
                // Places the spinner's travel between 0 and 24 dp from the top. On a screen with
                // density 3.0, that is 72 pixels. Any exception here is swallowed so the refresh
                // state below still changes.
                setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
            }catch (Exception ignored) {}
        }
        super.setRefreshing(refreshing);
    }

    /**
     * The host implements this to return the child whose scroll position governs the swipe, or
     * null to block refreshing.
     */
    public interface CanChildScrollUpCallback {
        View canSwipeRefreshChildScrollUp();
    }
}
