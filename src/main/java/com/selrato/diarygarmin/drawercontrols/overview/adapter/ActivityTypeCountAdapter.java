/*
 * Adapter for a list of ActivitySummaryDefinition, read on every call. Each row shows the type's
 * name in the definition's colour and its number of activities.
 */
package com.selrato.diarygarmin.drawercontrols.overview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.data.resources.ActivityTypeResources;
import com.selrato.diarygarmin.drawercontrols.overview.typegrouping.ActivitySummaryDefinition;

import java.util.List;

/**
 * Legend rows for the pie of one activity group: colour, name and count of each type.
 */
public class ActivityTypeCountAdapter extends BaseAdapter {

    private final List<ActivitySummaryDefinition> items;
    private final Context context;

    public ActivityTypeCountAdapter(Context context, List<ActivitySummaryDefinition> items) {
        this.context = context;
        this.items = items;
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
        // Every row gets id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ActivitySummaryDefinition def = items.get(position);

        // Reuses a recycled row when one is given. Otherwise it inflates one against the parent
        // without attaching it, because the list attaches rows itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.piegraph_list_item_activity_type, parent, false);
        }

        TextView title = (TextView) convertView.findViewById(R.id.title);
        TextView count = (TextView) convertView.findViewById(R.id.count);

        title.setText(ActivityTypeResources.getStringFromType(def.Type));
        title.setTextColor(def.Color);
        // The count is shown as plain decimal text.
        count.setText(String.valueOf(def.TotalActivities));

        return convertView;
    }
}
