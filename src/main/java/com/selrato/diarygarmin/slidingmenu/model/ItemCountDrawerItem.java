/*
 * Drawer entry adding a count string and an Enum tag to the title and icon of ItemDrawerItem. The
 * short constructor tags it item_with_count; the long one lets a subclass pick another view type.
 */
package com.selrato.diarygarmin.slidingmenu.model;

import com.selrato.diarygarmin.slidingmenu.adapter.NavDrawerListAdapter;
import com.selrato.diarygarmin.types.DrawerViewType;

public class ItemCountDrawerItem extends ItemDrawerItem {

    private final String count;
    private final Enum type;

    public ItemCountDrawerItem(NavDrawerListAdapter.ViewType viewType, DrawerViewType drawerViewType, String title, int icon, String count, Enum type) {
        super(viewType, drawerViewType, title, icon);
        this.count = count;
        this.type = type;
    }

    public String getCount() {
        return count;
    }

    public Enum getType() {
        return type;
    }

    public ItemCountDrawerItem(DrawerViewType drawerViewType, String title, int icon, String count, Enum type) {
        this(NavDrawerListAdapter.ViewType.item_with_count, drawerViewType, title, icon, count, type);
    }
}
