/*
 * Supplies every sleep result type to a dropdown, sorted by localized label, and returns the enum
 * value for a chosen row. The constructor resolves a label for each constant and sorts the
 * label/type pairs. getView, getItem and indexOf use the same sorted list, so a position refers to
 * one row throughout.
 */
package com.selrato.diarygarmin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.selrato.diarygarmin.data.resources.SleepResultTypeResources;
import com.selrato.diarygarmin.types.SleepResultType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SleepResultTypeAdapter extends BaseAdapter {
    /**
     * Sorts by the translated text with a case-sensitive compareTo, so the order can change with
     * the device language.
     */
    private static final Comparator<SleepResultTypeAdapter.SleepResultTypeDefinition> ASCENDING_DESCRIPTION = new Comparator<SleepResultTypeAdapter.SleepResultTypeDefinition>() {
        @Override
        public int compare(SleepResultTypeAdapter.SleepResultTypeDefinition itemOne, SleepResultTypeAdapter.SleepResultTypeDefinition itemTwo) {
            return itemOne.Description.compareTo(itemTwo.Description);
        }
    };
    private final Context context;
    private final List<SleepResultTypeAdapter.SleepResultTypeDefinition> items = new ArrayList<>();

    public SleepResultTypeAdapter(Context context) {
        // Null selects the else branch below.
        this(context, (List<SleepResultType>)null);
    }

    private SleepResultTypeAdapter(Context context, List<SleepResultType> sleepResultTypes){
        this.context = context;

        // Both branches iterate SleepResultType.values(); the list argument's contents never
        // become rows and only decide which branch runs.
        if(sleepResultTypes != null && sleepResultTypes.size() > 0){
            for (SleepResultType sleepResultType:SleepResultType.values()) {
                this.items.add(new SleepResultTypeDefinition(sleepResultType, context.getString(SleepResultTypeResources.getStringFromType(sleepResultType))));
            }
        } else {
            for (SleepResultType sleepResultType:SleepResultType.values()) {
                this.items.add(new SleepResultTypeDefinition(sleepResultType, context.getString(SleepResultTypeResources.getStringFromType(sleepResultType))));
            }
        }

        // The sort fixes positions by label, e.g. labels "Poor", "Good" become "Good" at 0 and
        // "Poor" at 1.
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
        // Every row reports id 0, so callers should use position or indexOf.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused; otherwise the platform dropdown row is inflated, and its root
        // is the CheckedTextView that the cast assumes.
        if (convertView == null){
            LayoutInflater layoutInflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }

        SleepResultTypeDefinition item = this.items.get(position);
        CheckedTextView t = (CheckedTextView)convertView;
        t.setText(item.Description);

        return convertView;
    }

    /**
     * Returns the sorted position of the first row with an identical type, or -1 if none matches.
     */
    public int indexOf(SleepResultType type){
        int index = -1;

        for (SleepResultTypeDefinition item : this.items) {
            if(item.Type == type){
                index =  this.items.indexOf(item);
                break;
            }
        }

        return index;
    }

    /**
     * Keeps a constant and its label together so sorting uses the text and getItem returns the
     * constant.
     */
    private class SleepResultTypeDefinition {
        private final SleepResultType Type;
        private final String Description;

        private SleepResultTypeDefinition(SleepResultType type, String description){
            this.Type = type;
            this.Description = description;
        }
    }
}
