/*
 * Binds gear rows from a cursor into a checkable list, reusing the parent GearCursorAdapter's view
 * types, min/max fields and coloring helper. newView inflates one of two row layouts by view type
 * and attaches a holder. bindView fills that holder from the current cursor row with counts, a
 * date range, an image or tinted type icon, names and distances. It then copies the ListView's
 * checked state for that position onto the row layout. swapCursor replaces the inherited lastItems
 * list whenever the cursor changes.
 */
package com.selrato.diarygarmin.drawercontrols.activity.modify.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.controls.CheckableRelativeLayout;
import com.selrato.diarygarmin.drawercontrols.gear.overview.adapter.GearCursorAdapter;
import com.selrato.diarygarmin.garminconnect.data.DateConverter;
import com.selrato.diarygarmin.helper.LocalImageLoader;
import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.helper.VectorHelper;
import com.selrato.diarygarmin.types.UnitType;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CheckableGearCursorAdapter extends GearCursorAdapter {

    /**
     * Defaults to the parent adapter's all view type.
     */
    public CheckableGearCursorAdapter(Context context) {
        this(context, GearCursorAdapter.ViewType.all);
    }

    public CheckableGearCursorAdapter(Context context, ViewType viewType) {
        super(context,viewType);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        ViewHolderRow holder = (ViewHolderRow) view.getTag();
        if (holder == null) {
            return;
        }

        // Column indexes are looked up by name on every bind, so the cursor must expose these
        // aliases; getColumnIndex returns -1 for a missing column.
        int totalActivitiesGroupedIndex = cursor.getColumnIndex("totalActivities");
        int totalDistanceGroupedIndex = cursor.getColumnIndex("totalDistance");
        int beginGroupedIndex = cursor.getColumnIndex("dateBegin");
        int endGroupedIndex = cursor.getColumnIndex("dateEnd");

        // The activity count is read as an int but kept as a double so it can go through the same
        // setMinMaxColor call as the distance.
        double totalActivitiesGrouped = cursor.getInt(totalActivitiesGroupedIndex);
        double totalDistanceGrouped = cursor.getDouble(totalDistanceGroupedIndex);

        DecimalFormat formatDistance = new DecimalFormat("#,##0.00");

        { // grouping
            // The activities text is the raw column string, not the int read above.
            holder.activities.setText(cursor.getString(totalActivitiesGroupedIndex));

            // Stored dates are parsed with the pattern below and shown in the device locale's
            // default date style; a null or empty value reaches setText unchanged.
            DateFormat dateFormat = SimpleDateFormat.getDateInstance();
            String valueBegin = cursor.getString(beginGroupedIndex);
            if (valueBegin != null && !valueBegin.isEmpty()) {
                valueBegin = dateFormat.format(DateConverter.getDateLocal(valueBegin, "yyyy-MM-dd'T'HH:mm:ss.SSS"));
            }
            holder.begin.setText(valueBegin);

            String valueImage = cursor.getString(cursor.getColumnIndex("imageNameSmall"));
            String valueGearStatus = cursor.getString(cursor.getColumnIndex("gearStatusName"));
            double valueMaximumMeters = cursor.getDouble(cursor.getColumnIndex("maximumMeters"));
            double valueTotalDistance = cursor.getDouble(cursor.getColumnIndex("totalDistance"));
            // A stored small image name wins; otherwise a vector icon is picked by gear type and
            // tinted by status. When gearTypeName is null, neither branch sets the image.
            if (valueImage != null && !valueImage.isEmpty()) {
                holder.image.setImageBitmap(LocalImageLoader.loadLocalImage(valueImage));
            } else {
                int resId;
                String typeName = cursor.getString(cursor.getColumnIndex("gearTypeName"));
                if (typeName != null) {
                    switch (typeName) {
                        case "Bike":
                            resId = R.drawable.ic_cycling_road;
                            break;
                        case "Shoes":
                            resId = R.drawable.ic_trainers;
                            break;
                        default:
                            resId = R.drawable.ic_question_mark;
                            break;
                    }

                    // A null status is mapped to an empty string because a switch on a null String
                    // throws NullPointerException; it then falls to the unknown color.
                    switch (valueGearStatus == null ? "" : valueGearStatus){
                        case "retired":
                            holder.image.setImageDrawable(VectorHelper.changeColor(context,resId,R.color.gear_status_retired));
                            break;
                        case "active":
                            // Active gear gets the over color only when a positive maximum is set
                            // and the distance exceeds it. With a maximum of 800000 m and 812000 m
                            // in total it gets the over color, while a maximum of 0 counts as no
                            // limit and gives the active color.
                            if (valueMaximumMeters > 0.0 &&
                                    valueMaximumMeters < valueTotalDistance){
                                holder.image.setImageDrawable(VectorHelper.changeColor(context,resId,R.color.gear_status_over));
                            } else {
                                holder.image.setImageDrawable(VectorHelper.changeColor(context,resId,R.color.gear_status_active));
                            }
                            break;
                        default:
                            holder.image.setImageDrawable(VectorHelper.changeColor(context,resId,R.color.gear_status_unknown));
                            break;
                    }
                }
            }

            String valueEnd = cursor.getString(endGroupedIndex);
            if (valueEnd != null && !valueEnd.isEmpty()) {
                valueEnd = dateFormat.format(DateConverter.getDateLocal(valueEnd, "yyyy-MM-dd'T'HH:mm:ss.SSS"));
            }
            holder.end.setText(valueEnd);

            String customMake_Model = cursor.getString(cursor.getColumnIndex("customMakeModel"));
            String displayName = cursor.getString(cursor.getColumnIndex("displayName"));
            // Without a custom make/model text, the title is built as make name, a space, then
            // model name.
            if (customMake_Model == null || customMake_Model.isEmpty()) {
                String modelName = cursor.getString(cursor.getColumnIndex("gearModelName"));
                String makeName = cursor.getString(cursor.getColumnIndex("gearMakeName"));
                customMake_Model = makeName + " " + modelName;
            }
            holder.make_name.setText(displayName);
            holder.title.setText(customMake_Model);

            // Both distances are stored in meters and converted by UnitConverter; the two calls
            // differ only in the boolean flag.
            holder.distance.setText(UnitConverter.formatConvertValue(UnitType.meter, Double.valueOf(totalDistanceGrouped), false));
            holder.maximum.setText(UnitConverter.formatConvertValue(UnitType.meter,Double.valueOf(valueMaximumMeters),true));

            // Each value is passed with the inherited minimum and maximum and the holder's default
            // text color, so setMinMaxColor can pick the text color from all of them.
            setMinMaxColor(context,minTotalActivities,maxTotalActivities,totalActivitiesGrouped,holder.activities,holder.defaultActivitiesTextColor);
            setMinMaxColor(context,minTotalDistance,maxTotalDistance,totalDistanceGrouped,holder.distance,holder.defaultDistanceTextColor);
        }

        // check states
        ListView listView = (ListView)holder.parent;
        // Check state lives in the ListView, not in the cursor, so it is read by cursor position
        // on every bind; otherwise recycled rows would keep the previous row's state. The cast
        // assumes the parent given to newView is a ListView.
        int position = cursor.getPosition();
        holder.layout.setChecked(listView.isItemChecked(position));
    }

    // Since the views inside the list view can be recycled, the child views are cached into a
    // holder for performance reasons. The parent list view is kept to read the check state of a row.
    private static class ViewHolderRow {
        private final TextView title;
        private final TextView distance;
        private final TextView maximum;
        private final ImageView image;

        private final TextView activities;
        private final TextView begin;
        private final TextView end;
        private final TextView model_name;
        private final TextView make_name;

        private final CheckableRelativeLayout layout;
        private final ViewGroup parent;

        private final int defaultDistanceTextColor;
        private final int defaultActivitiesTextColor;

        public ViewHolderRow(View view, ViewGroup parent) {
            this.parent = parent;
            this.title = (TextView) view.findViewById(R.id.display);
            this.distance = (TextView) view.findViewById(R.id.distance);
            this.maximum = (TextView) view.findViewById(R.id.maximum);
            this.image = (ImageView) view.findViewById(R.id.gearImage);
            this.activities = (TextView) view.findViewById(R.id.activities);
            this.model_name = (TextView) view.findViewById(R.id.model_name);
            this.make_name = (TextView) view.findViewById(R.id.make_name);
            this.begin = (TextView) view.findViewById(R.id.begin);
            this.end = (TextView) view.findViewById(R.id.end);
            this.layout = (CheckableRelativeLayout) view.findViewById(R.id.layout);
            // Captured in the constructor, right after inflation in newView, so these are the
            // layout's own colors before any bind changes the text color.
            this.defaultDistanceTextColor = this.distance.getCurrentTextColor();
            this.defaultActivitiesTextColor = this.activities.getCurrentTextColor();
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // TYPE_NORMAL gets the enabled layout and every other type gets the disabled one.
        // Recycled views are only handed back for the same type, so holders stay consistent.
        int viewType = this.getItemViewType(cursor.getPosition());
        final View view;
        if (viewType == TYPE_NORMAL) {
            view = layoutInflater.inflate(R.layout.gear_checkable_list_row, parent, false);
        } else {  // disabled
            view = layoutInflater.inflate(R.layout.gear_checkable_list_row_disabled, parent, false);
        }
        view.setTag(new ViewHolderRow(view, parent));
        return view;
    }

    /**
     * Returns the old cursor from the base swap and starts a new empty lastItems list, so
     * lastItems carries nothing over from the previous cursor.
     */
    @Override
    public Cursor swapCursor (Cursor cursor){
        Cursor c = super.swapCursor(cursor);
        lastItems = new ArrayList<>();
        return c;
    }
}
