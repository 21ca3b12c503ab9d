/*
 * Selectable drawer entry with a title, an icon resource and a DrawerViewType. The three-argument
 * constructor tags it simple_item; the four-argument one lets subclasses choose their own view
 * type.
 */
package com.selrato.diarygarmin.slidingmenu.model;

import com.selrato.diarygarmin.slidingmenu.adapter.NavDrawerListAdapter;
import com.selrato.diarygarmin.types.DrawerViewType;

public class ItemDrawerItem extends BaseDrawerItem{

    private final String title;
    /**
     * Drawable resource id, or -1 for no icon, which the adapter's holders check before setting an
     * image.
     */
    private final int icon;

    private final DrawerViewType drawerViewType;

    public ItemDrawerItem(DrawerViewType drawerViewType, String title, int icon) {
        this(NavDrawerListAdapter.ViewType.simple_item, drawerViewType, title, icon);
    }

    public DrawerViewType getDrawerViewType() {
        return drawerViewType;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public ItemDrawerItem(NavDrawerListAdapter.ViewType viewType, DrawerViewType drawerViewType, String title, int icon) {
        super(viewType);

        this.drawerViewType = drawerViewType;
        this.title = title;
        this.icon = icon;
    }
}
