/*
 * Shows the stored badges in a grid whose column count follows the list's measured width.
 * onCreateView registers a one-shot pre-draw listener that records the RecyclerView's size and
 * then calls SetRecyclerViewColumns, which installs an NpaGridLayoutManager when none is present.
 * refresh reloads the badges from BadgeTableHelper before the base refresh, and createAdapter
 * hands that list to BadgeListAdapter.
 */
package com.selrato.diarygarmin.drawercontrols.record.overview.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.selrato.diarygarmin.bases.fragment.BaseRecycleFragment;
import com.selrato.diarygarmin.controls.NpaGridLayoutManager;
import com.selrato.diarygarmin.database.helper.records.BadgeTableHelper;
import com.selrato.diarygarmin.drawercontrols.record.overview.adapter.BadgeListAdapter;
import com.selrato.diarygarmin.garminconnect.data.json.personalRecords.JSON_badge;

import java.util.List;

public class BadgeFragment extends BaseRecycleFragment<BadgeListAdapter> {
    private List<JSON_badge> badges;
    /**
     * Measured width of the RecyclerView in pixels. It stays 0 until the first pre-draw pass, and
     * SetRecyclerViewColumns does nothing before then.
     */
    private int widthControl = 0;
    private int heightControl = 0;

    @Override
    protected void SetRecyclerViewColumns(Activity activity) {
        if (widthControl == 0 || activity == null) return;

        // Each column aims at 170 dp in pixels. For example, 1080 px at density 3 gives 510 px per
        // column and (int)(1080/510) = 2 columns, while 300 px at density 2 gives 0, which is
        // raised to 1 below.
        float targetWidth = 170 * getResources().getDisplayMetrics().density;
        int columns = (int) (widthControl / targetWidth);

        if (columns <= 0)
            columns = 1;

        final RecyclerView recyclerView = getRecyclerView();

        if (recyclerView == null) return;

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        // A grid manager is only built when the current one is missing or of another type. An
        // existing NpaGridLayoutManager is kept with its column count.
        if (layoutManager == null || !(layoutManager instanceof NpaGridLayoutManager)) {
            RecyclerView.LayoutManager tmpLayoutManager = new NpaGridLayoutManager(activity, columns) {
                @Override
                protected int getExtraLayoutSpace(RecyclerView.State state) {
                    // Asks the grid to lay out 300 extra pixels beyond the visible area.
                    return 300;
                }
            };

            recyclerView.setLayoutManager(tmpLayoutManager);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        final RecyclerView recyclerView = getRecyclerView();

        if (recyclerView != null) {
            recyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Remove after the first run so it doesn't fire forever
                    recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                    // The size is read here because the view has not been measured yet inside
                    // onCreateView. Returning true lets this frame draw.
                    heightControl = recyclerView.getMeasuredHeight();
                    widthControl = recyclerView.getMeasuredWidth();

                    SetRecyclerViewColumns(getActivity());
                    return true;
                }
            });
        }

        return view;
    }

    @Override
    public void refresh() {
        Activity activity = getActivity();
        if (activity == null)
            return;

        // The list is loaded before super.refresh(), so it is already in place if the base refresh
        // calls createAdapter.
        badges = (new BadgeTableHelper(activity)).select();

        super.refresh();
    }

    @Override
    protected BadgeListAdapter createAdapter(Activity activity, boolean isTablet) {
        return new BadgeListAdapter(activity, badges);
    }
}
