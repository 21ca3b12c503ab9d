/*
 * Common base for health holders keyed by the fragments' ViewType. The constructor only forwards
 * the view and type to BaseViewHolder, and each subclass implements SetValues to fill its views
 * from one HealthValue, with the HealthDrawerFragment available for texts that depend on the
 * value.
 */
package com.selrato.diarygarmin.drawercontrols.health.adapter.viewholders;

import android.view.View;

import com.selrato.diarygarmin.bases.viewholders.BaseViewHolder;
import com.selrato.diarygarmin.drawercontrols.health.HealthDrawerFragment;
import com.selrato.diarygarmin.drawercontrols.health.data.HealthValue;
import com.selrato.diarygarmin.drawercontrols.health.fragments.ViewType;

public abstract class HealthBaseViewHolder extends BaseViewHolder<ViewType> {

    public HealthBaseViewHolder(View itemView,
                                ViewType viewType) {
        super(itemView, viewType);
    }

    public abstract void SetValues(final HealthValue data, final HealthDrawerFragment drawerFragment);
}
