/*
 * Lists details of the gear currently open in GearDetailActivity through GearOverviewListAdapter.
 * refresh copies the host's current gear into mItem and only then lets the base class rebuild.
 * createAdapter hands mItem to the adapter.
 */
package com.selrato.diarygarmin.drawercontrols.gear.details.fragments;

import android.app.Activity;

import com.selrato.diarygarmin.bases.fragment.BaseRecycleFragment;
import com.selrato.diarygarmin.drawercontrols.gear.details.GearDetailActivity;
import com.selrato.diarygarmin.drawercontrols.gear.details.adapter.GearOverviewListAdapter;
import com.selrato.diarygarmin.garminconnect.data.json.gear.JSON_gear;

public class GearOverviewFragment extends BaseRecycleFragment<GearOverviewListAdapter> {

    //region Fields

    JSON_gear mItem;

    //endregion

    //region CursorListRecycleFragment implementation

    @Override
    protected GearOverviewListAdapter createAdapter(Activity activity, boolean isTablet) {
        // Gets whatever gear the last refresh stored; before any successful refresh mItem is still
        // null.
        return new GearOverviewListAdapter(activity, mItem);
    }

    //endregion

    //region Methods

    @Override
    public void refresh() {
        GearDetailActivity activity = (GearDetailActivity) getActivity();
        if (activity == null) {
            return;
        }
        // A missing host or a missing gear ends refresh early, leaving the previous content as it
        // was.
        mItem = activity.getCurrentGear();

        if (mItem == null)
            return;

        // einfach alles neu aufbauen.
        super.refresh();
    }

    //endregion
}
