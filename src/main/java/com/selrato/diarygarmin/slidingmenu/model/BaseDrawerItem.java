/*
 * Base for every drawer entry, holding the fixed ViewType the adapter reads to choose a layout and
 * holder.
 */
package com.selrato.diarygarmin.slidingmenu.model;

import com.selrato.diarygarmin.slidingmenu.adapter.NavDrawerListAdapter;

public abstract class BaseDrawerItem {

    private final NavDrawerListAdapter.ViewType viewType;

    public BaseDrawerItem(NavDrawerListAdapter.ViewType viewType) {
        this.viewType = viewType;
    }

    public NavDrawerListAdapter.ViewType getViewType() {
        return viewType;
    }
}
