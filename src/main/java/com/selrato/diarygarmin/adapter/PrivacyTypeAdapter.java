/*
 * Supplies privacy types to a dropdown, showing localized labels and returning the enum value for
 * a chosen row. The constructor builds label/type pairs from a given list, or from every constant
 * when none is given, then sorts them by label. getView, getItem and indexOf all index that sorted
 * list.
 */
package com.selrato.diarygarmin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.selrato.diarygarmin.data.resources.PrivacyTypeResources;
import com.selrato.diarygarmin.types.PrivacyType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PrivacyTypeAdapter extends BaseAdapter{
    /**
     * String.compareTo on the labels makes the order case-sensitive and dependent on the device
     * language.
     */
    private static final Comparator<PrivacyTypeAdapter.PrivacyTypeDefinition> ASCENDING_DESCRIPTION = new Comparator<PrivacyTypeAdapter.PrivacyTypeDefinition>() {
        @Override
        public int compare(PrivacyTypeAdapter.PrivacyTypeDefinition itemOne, PrivacyTypeAdapter.PrivacyTypeDefinition itemTwo) {
            return itemOne.Description.compareTo(itemTwo.Description);
        }
    };
    private final Context context;
    private final List<PrivacyTypeAdapter.PrivacyTypeDefinition> items = new ArrayList<>();

    public PrivacyTypeAdapter(Context context) {
        // Null takes the fallback branch, so the public constructor always lists every PrivacyType
        // constant.
        this(context, (List<PrivacyType>)null);
    }

    private PrivacyTypeAdapter(Context context, List<PrivacyType> privacyTypes){
        this.context = context;

        // A null or empty list falls back to all constants.
        if(privacyTypes != null && privacyTypes.size() > 0){
            for (PrivacyType privacyType:privacyTypes) {
                // Only the listed types become rows, each labelled from its mapped string
                // resource.
                this.items.add(new PrivacyTypeDefinition(privacyType, context.getString(PrivacyTypeResources.getStringFromType(privacyType))));
            }
        } else {
            for (PrivacyType privacyType:PrivacyType.values()) {
                this.items.add(new PrivacyTypeDefinition(privacyType, context.getString(PrivacyTypeResources.getStringFromType(privacyType))));
            }
        }

        // Positions follow label order after this sort, e.g. "Public", "Private" become "Private"
        // at 0 and "Public" at 1.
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
        // Each row reports id 0, so ids cannot identify a row.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled view when given one; otherwise inflates the platform dropdown row, a
        // CheckedTextView as the cast requires.
        if (convertView == null){
            LayoutInflater layoutInflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }

        PrivacyTypeDefinition item = this.items.get(position);
        CheckedTextView t = (CheckedTextView)convertView;
        t.setText(item.Description);

        return convertView;
    }

    /**
     * Linear scan by enum identity returning the first match's sorted position, or -1 when absent.
     */
    public int indexOf(PrivacyType type){
        int index = -1;

        for (PrivacyTypeDefinition item : this.items) {
            if(item.Type == type){
                index =  this.items.indexOf(item);
                break;
            }
        }

        return index;
    }

    /**
     * Pairs a constant with its label; unlike the other adapters' pairs, these fields are not
     * final.
     */
    private class PrivacyTypeDefinition {
        private PrivacyType Type;
        private String Description;

        private PrivacyTypeDefinition(PrivacyType type, String description){
            this.Type = type;
            this.Description = description;
        }
    }
}
