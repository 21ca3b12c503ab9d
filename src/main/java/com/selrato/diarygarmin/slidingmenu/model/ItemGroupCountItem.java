/*
 * Count entry carrying the same data as ItemCountDrawerItem but tagged item_grouped_with_count, so
 * the adapter inflates the grouped layout.
 */
package com.selrato.diarygarmin.slidingmenu.model;

import com.selrato.diarygarmin.slidingmenu.adapter.NavDrawerListAdapter;
import com.selrato.diarygarmin.types.DrawerViewType;

public class ItemGroupCountItem extends ItemCountDrawerItem {

    public ItemGroupCountItem(DrawerViewType drawerViewType, String title, int icon, String count, Enum type) {
        super(NavDrawerListAdapter.ViewType.item_grouped_with_count, drawerViewType, title, icon, count, type);
    }
}
