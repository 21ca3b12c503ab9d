/*
 * Common base of all lap rows: it holds the description and requires each subclass to build or
 * reuse its own row view.
 */
package com.selrato.diarygarmin.drawercontrols.activity.details.adapter.item.splititems;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseLapItem
{
    protected final String description;

    public BaseLapItem(String description)
    {
        this.description = description;
    }

    public abstract View getView(final Context context, View convertView, ViewGroup parent);
}
