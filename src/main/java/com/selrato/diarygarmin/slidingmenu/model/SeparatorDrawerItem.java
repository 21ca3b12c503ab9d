/*
 * Drawer divider row with no data, tagged with the separator view type.
 */
package com.selrato.diarygarmin.slidingmenu.model;

import com.selrato.diarygarmin.slidingmenu.adapter.NavDrawerListAdapter;

public class SeparatorDrawerItem extends BaseDrawerItem {

    public SeparatorDrawerItem() {
        super(NavDrawerListAdapter.ViewType.separator);
    }
}
