/*
 * Supplies every event type to a dropdown, sorted by localized label, and returns the enum value
 * for a chosen row. The constructor builds one label/type pair per constant and sorts the pairs.
 * getView, getItem and indexOf share that sorted list, so a position names the same row in all
 * three.
 */
package com.selrato.diarygarmin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.selrato.diarygarmin.data.resources.EventTypeResources;
import com.selrato.diarygarmin.types.EventType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EventTypeAdapter extends BaseAdapter {
    /**
     * Orders rows by label with String.compareTo, so the order is case-sensitive and changes with
     * the device language.
     */
    private static final Comparator<EventTypeAdapter.EventTypeDefinition> ASCENDING_DESCRIPTION = new Comparator<EventTypeAdapter.EventTypeDefinition>() {
        @Override
        public int compare(EventTypeAdapter.EventTypeDefinition itemOne, EventTypeAdapter.EventTypeDefinition itemTwo) {
            return itemOne.Description.compareTo(itemTwo.Description);
        }
    };
    private final Context context;
    private final List<EventTypeAdapter.EventTypeDefinition> items = new ArrayList<>();

    public EventTypeAdapter(Context context) {
        // Null selects the else branch below.
        this(context, (List<EventType>)null);
    }

    private EventTypeAdapter(Context context, List<EventType> eventTypes){
        this.context = context;

        // Both branches enumerate every EventType constant, so the list argument decides only
        // which branch runs, never which rows appear.
        if(eventTypes != null && eventTypes.size() > 0){
            for (EventType eventType:EventType.values()) {
                this.items.add(new EventTypeDefinition(eventType, context.getString(EventTypeResources.getStringFromType(eventType))));
            }
        } else {
            for (EventType eventType:EventType.values()) {
                this.items.add(new EventTypeDefinition(eventType, context.getString(EventTypeResources.getStringFromType(eventType))));
            }
        }

        // Positions follow label order after this sort, e.g. labels "Race", "Meet" become
        // positions 0 and 1 as "Meet", "Race".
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
        // Every row reports id 0; callers identify rows through position and getItem.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when present; otherwise inflates the platform dropdown row, whose
        // root is the CheckedTextView cast below.
        if (convertView == null){
            LayoutInflater layoutInflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }

        EventTypeDefinition item = this.items.get(position);
        CheckedTextView t = (CheckedTextView)convertView;
        t.setText(item.Description);

        return convertView;
    }

    /**
     * Linear scan by enum identity that returns the sorted position of the first match, or -1 if
     * no row holds the type.
     */
    public int indexOf(EventType type){
        int index = -1;

        for (EventTypeDefinition item : this.items) {
            if(item.Type == type){
                index =  this.items.indexOf(item);
                break;
            }
        }

        return index;
    }
    /**
     * Pairs a constant with its label so the sort can use the text while getItem returns the
     * constant.
     */
    private class EventTypeDefinition {
        private final EventType Type;
        private final String Description;

        private EventTypeDefinition(EventType type, String description){
            this.Type = type;
            this.Description = description;
        }
    }
}
