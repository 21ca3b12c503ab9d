/*
 * Shows search results as rows of name, type icon, date and pace. The cursor supplies only the row
 * count and position, while the row data comes from a parallel list of ActivityGpsOverview.
 * newView inflates a row and stores its child views in a ViewHolder tag, and bindView fills that
 * holder from the list entry at the cursor's current position. Cursor row i must match list entry
 * i, because bindView indexes the list by cursor position without a size check.
 */
package com.selrato.diarygarmin.drawercontrols.activity.overview.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.data.ActivityGpsOverview;
import com.selrato.diarygarmin.data.resources.ActivityTypeResources;

import java.text.DateFormat;
import java.util.List;

public class MapSearchCursorAdapter extends CursorAdapter {
    private final List<ActivityGpsOverview> items;

    public MapSearchCursorAdapter(Context context, Cursor c, List<ActivityGpsOverview> items) {
        // The third argument turns on CursorAdapter's auto-requery when the cursor's content
        // changes.
        super(context, c, true);
        this.items = items;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        ActivityGpsOverview item = items.get(cursor.getPosition());
        // The holder is attached in newView, so every view reaching here must have come from
        // newView.
        ViewHolder holder = (ViewHolder) view.getTag();

        holder.title.setText(item.getActivityName());
        holder.activityType.setImageDrawable(ActivityTypeResources.getIconFromType(context, item.getActivityType(), item.getAvgHeartRateZone()));
        // Formats in the default locale's date style, so the time of day is not shown.
        holder.date.setText(DateFormat.getDateInstance().format(item.getStartTimeStampLocal()));
        holder.pace.setText(item.getAvgPace());
    }

    /**
     * Unlike bindView, this checks the size and returns null for positions past the list end; a
     * negative position still throws.
     */
    public ActivityGpsOverview get(int position) {
        if (items.size() > position) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.search_list_row, parent, false);

        ViewHolder holder = new ViewHolder(view);

        view.setTag(holder);

        return view;
    }

    /**
     * Caches the row's child views so rebinding does not search the layout again.
     */
    public static class ViewHolder {

        private final TextView title;
        private final TextView date;
        private final TextView pace;
        private final ImageView activityType;

        public ViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.row_title);
            date = (TextView) view.findViewById(R.id.row_date);
            pace = (TextView) view.findViewById(R.id.row_pace);
            activityType = (ImageView) view.findViewById(R.id.row_activityType);
        }
    }
}
