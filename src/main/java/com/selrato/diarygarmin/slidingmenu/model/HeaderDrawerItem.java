/*
 * Drawer section header carrying only a title text, always tagged with the header view type.
 */
package com.selrato.diarygarmin.slidingmenu.model;

import com.selrato.diarygarmin.slidingmenu.adapter.NavDrawerListAdapter;

public class HeaderDrawerItem extends BaseDrawerItem{

    private final String title;

    public HeaderDrawerItem(String title) {
        super(NavDrawerListAdapter.ViewType.header);
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
