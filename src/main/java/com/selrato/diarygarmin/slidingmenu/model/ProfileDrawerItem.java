/*
 * Drawer profile row with no data of its own; the adapter's holder reads preferences instead.
 */
package com.selrato.diarygarmin.slidingmenu.model;

import com.selrato.diarygarmin.slidingmenu.adapter.NavDrawerListAdapter;

public class ProfileDrawerItem extends BaseDrawerItem {
    public ProfileDrawerItem() {
        super(NavDrawerListAdapter.ViewType.profile);
    }
}
