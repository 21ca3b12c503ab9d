package com.selrato.diarygarmin.drawercontrols.activity.details.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selrato.diarygarmin.drawercontrols.activity.details.adapter.item.splititems.BaseLapItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the laps.
 */
public class ActivitySingleLapAdapter extends BaseAdapter {
    /**
     * Distinct lap item classes, in order of first appearance. A class's index is its view type.
     */
    private List<Class<?>> lapTypes = new ArrayList<>();
    /**
     * The laps of the activity.
     */
    private final List<BaseLapItem> items;

    /**
     * Android Context.
     */
    private final Context context;

    /**
     * Creates a new adapter for the laps.
     * @param context Android context
     * @param items Laps of the activity.
     */
    public ActivitySingleLapAdapter(Context context, List<BaseLapItem> items) {
        this.items = items;
        this.context = context;
        // View types are collected once here. Items added later must use a class already in the
        // list, because getItemViewType looks the type up by index.
        for (BaseLapItem item : items) {
            Class<?> itemClass = item.getClass();
            if (!lapTypes.contains(itemClass))
                lapTypes.add(itemClass);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // Lap rows are display only and cannot be clicked or selected.
        return false;
    }

    @Override
    public int getViewTypeCount() {
        // One view type per distinct lap class (at least one), so recycled views are only passed
        // to items of the same class.
        return Math.max(1, lapTypes.size());
    }

    @Override
    public int getItemViewType(int position) {
        BaseLapItem item = items.get(position);
        Class<?> itemClass = item.getClass();
        return lapTypes.indexOf(itemClass);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BaseLapItem item = items.get(position);

        // Each lap item inflates or rebinds its own row. The convertView it gets always comes from
        // the same class, because of the view types.
        return item.getView(context, convertView, parent);
    }

}
