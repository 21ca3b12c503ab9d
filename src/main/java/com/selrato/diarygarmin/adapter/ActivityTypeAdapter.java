/*
 * Supplies activity types to a dropdown, showing each type's localized label and returning the
 * enum value for a chosen row. The constructor builds one label/type pair per type and sorts the
 * pairs by label. getView, getItem, indexOf and remove all work on that one sorted list, so a
 * position means the same row in each.
 */
package com.selrato.diarygarmin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.selrato.diarygarmin.data.resources.ActivityTypeResources;
import com.selrato.diarygarmin.types.ActivityType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ActivityTypeAdapter extends BaseAdapter {
    /**
     * Compares with String.compareTo on the localized text, so row order depends on the device
     * language and on letter case, not on enum order.
     */
    private static final Comparator<ActivityTypeAdapter.ActivityTypeDefinition> ASCENDING_DESCRIPTION = new Comparator<ActivityTypeAdapter.ActivityTypeDefinition>() {
        @Override
        public int compare(ActivityTypeAdapter.ActivityTypeDefinition itemOne, ActivityTypeAdapter.ActivityTypeDefinition itemTwo) {
            return itemOne.Description.compareTo(itemTwo.Description);
        }
    };
    private final Context context;
    private final List<ActivityTypeAdapter.ActivityTypeDefinition> items = new ArrayList<>();

    public ActivityTypeAdapter(Context context) {
        // Null sends the private constructor to its fallback branch, which lists every
        // ActivityType constant.
        this(context, (List<ActivityType>)null);
    }

    private ActivityTypeAdapter(Context context, List<ActivityType> activityTypes){
        this.context = context;

        // A null list and an empty list both fall back to every constant.
        if(activityTypes != null && activityTypes.size() > 0){
            for (ActivityType activityType:activityTypes) {
                // Each label is read once here, from the string resource mapped to the type.
                this.items.add(new ActivityTypeDefinition(activityType, context.getString(ActivityTypeResources.getStringFromType(activityType))));
            }
        } else {
            for (ActivityType activityType:ActivityType.values()) {
                this.items.add(new ActivityTypeDefinition(activityType, context.getString(ActivityTypeResources.getStringFromType(activityType))));
            }
        }

        // Sorting after filling fixes positions by label, e.g. labels "Walk", "Bike", "Run" end up
        // at positions 0, 1, 2 as "Bike", "Run", "Walk".
        Collections.sort(this.items, ASCENDING_DESCRIPTION);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position).Type;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart; use positions or indexOf.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and the platform dropdown row is inflated only when none is
        // given; the cast below relies on that layout's root being a CheckedTextView.
        if (convertView == null){
            LayoutInflater layoutInflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }

        ActivityTypeDefinition item = this.items.get(position);
        CheckedTextView t = (CheckedTextView)convertView;
        t.setText(item.Description);

        return convertView;
    }

    /**
     * Returns the sorted position of the first row whose type is identical, or -1 when absent, for
     * instance after remove.
     */
    public int indexOf(ActivityType type){
        int index = -1;

        for (ActivityTypeDefinition item : this.items) {
            if(item.Type == type){
                index =  this.items.indexOf(item);
                break;
            }
        }

        return index;
    }

    public void remove(ActivityType type){
        int index = this.indexOf(type);

        if(index != -1){
            // Later rows shift down one position; no observers are notified here, so a bound
            // widget needs notifyDataSetChanged to see the change.
            this.items.remove(index);
        }
    }

    /**
     * Keeps the label for sorting and display next to the enum value that getItem returns.
     */
    private class ActivityTypeDefinition {
        private final ActivityType Type;
        private final String Description;

        private ActivityTypeDefinition(ActivityType type, String description){
            this.Type = type;
            this.Description = description;
        }
    }
}
