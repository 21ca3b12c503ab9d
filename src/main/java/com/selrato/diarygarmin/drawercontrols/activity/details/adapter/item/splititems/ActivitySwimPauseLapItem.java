/*
 * Shows a fixed swim pause row with no bound data. The layout is inflated only when no view is
 * offered for reuse, and an offered view is returned unchanged, whatever layout it holds.
 */
package com.selrato.diarygarmin.drawercontrols.activity.details.adapter.item.splititems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrato.diarygarmin.R;

public class ActivitySwimPauseLapItem extends BaseLapItem
{
    public ActivitySwimPauseLapItem(String description)
    {
        super(description);
    }

    public View getView(final Context context, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            final LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.row_swim_pause_lap_item, parent, false);
        }

        return convertView;
    }
}
