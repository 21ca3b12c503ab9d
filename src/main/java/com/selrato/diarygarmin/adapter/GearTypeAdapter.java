/*
 * Supplies every gear type to a dropdown, sorted by localized label, and returns the enum value
 * for a chosen row. The constructor resolves one label per constant and sorts the pairs. getView,
 * getItem and indexOf read that same sorted list, so positions stay consistent across them.
 */
package com.selrato.diarygarmin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.selrato.diarygarmin.data.resources.GearTypeResources;
import com.selrato.diarygarmin.types.GearType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GearTypeAdapter extends BaseAdapter {
    /**
     * Case-sensitive label comparison, so the row order follows the translated strings and not the
     * enum declaration.
     */
    private static final Comparator<GearTypeAdapter.GearTypeDefinition> ASCENDING_DESCRIPTION = new Comparator<GearTypeAdapter.GearTypeDefinition>() {
        @Override
        public int compare(GearTypeAdapter.GearTypeDefinition itemOne, GearTypeAdapter.GearTypeDefinition itemTwo) {
            return itemOne.Description.compareTo(itemTwo.Description);
        }
    };
    private final Context context;
    private final List<GearTypeAdapter.GearTypeDefinition> items = new ArrayList<>();

    public GearTypeAdapter(Context context) {
        // Null leads the private constructor into its else branch.
        this(context, (List<GearType>)null);
    }

    private GearTypeAdapter(Context context, List<GearType> gearTypes){
        this.context = context;

        // Each branch walks GearType.values(), so the given list only selects a branch; the rows
        // are the same either way.
        if(gearTypes != null && gearTypes.size() > 0){
            for (GearType gearType:GearType.values()) {
                this.items.add(new GearTypeDefinition(gearType, context.getString(GearTypeResources.getStringFromType(gearType))));
            }
        } else {
            for (GearType gearType:GearType.values()) {
                this.items.add(new GearTypeDefinition(gearType, context.getString(GearTypeResources.getStringFromType(gearType))));
            }
        }

        // After sorting, position n is the nth label alphabetically, e.g. "Shoes", "Bike" become
        // "Bike" at 0 and "Shoes" at 1.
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
        // Ids are 0 for every row and cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates the platform dropdown row only when no recycled view is offered; its root is
        // the CheckedTextView the cast expects.
        if (convertView == null){
            LayoutInflater layoutInflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }

        GearTypeDefinition item = this.items.get(position);
        CheckedTextView t = (CheckedTextView)convertView;
        t.setText(item.Description);

        return convertView;
    }

    /**
     * Returns the sorted position of the first row whose type matches by identity, or -1 if none
     * does.
     */
    public int indexOf(GearType type){
        int index = -1;

        for (GearTypeDefinition item : this.items) {
            if(item.Type == type){
                index =  this.items.indexOf(item);
                break;
            }
        }

        return index;
    }

    /**
     * Holds a constant together with its label.
     */
    private class GearTypeDefinition {
        private final GearType Type;
        private final String Description;

        private GearTypeDefinition(GearType type, String description){
            this.Type = type;
            this.Description = description;
        }
    }
}
