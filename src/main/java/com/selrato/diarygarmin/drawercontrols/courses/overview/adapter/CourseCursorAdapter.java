/*
 * Binds rows of the course table to list rows showing name, distance, activity icon and ascent and
 * descent. On construction it reads the table-wide minimum and maximum of both altitude columns
 * once, and each row's values are colored against that range. For non-premium users it has two
 * view types: rows whose id is among those returned by selectLastId(1) use the normal layout, and
 * all others use a disabled layout and are not clickable. That id list is reloaded on every
 * swapCursor, before the base class takes the new cursor. The sort options menu maps item ids to
 * SortTypes by ordinal.
 */
package com.selrato.diarygarmin.drawercontrols.courses.overview.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.adapter.SortableCursorAdapter;
import com.selrato.diarygarmin.data.mapping.ActivityTypeMapping;
import com.selrato.diarygarmin.data.resources.ActivityTypeResources;
import com.selrato.diarygarmin.database.helper.course.CourseTableHelper;
import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.types.ActivityType;

import java.util.ArrayList;
import java.util.List;

/**
 * The Adapter to show the course table data in ListViews.
 */
public class CourseCursorAdapter extends SortableCursorAdapter<CourseCursorAdapter.SortTypes> {

    /**
     * Projection requested by CoursesListFragment's loader; bindView looks up these column names.
     */
    public static final String[] COLUMNS = new String[]{"_id", "name",
            "activity_type_pk", "distance_value", "upward_altitude_value",
            "downward_altitude_value"};

    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_NORMAL_DEACTIVATED = 1;

    private final LayoutInflater layoutInflater;
    private double minDownward;
    private double maxDownward;
    private double minUpward;
    private double maxUpward;
    /**
     * Course ids that stay enabled for non-premium users. Empty until the first swapCursor, so
     * before then every row is disabled.
     */
    private List<Long> lastItems = new ArrayList<>();
    private CourseTableHelper courseTableHelper;

    public CourseCursorAdapter(@NonNull final Context context) {
        super(context, null, 0);
        this.layoutInflater = LayoutInflater.from(context);
        this.courseTableHelper = new CourseTableHelper(context);
        this.loadMinMaxValues();
    }

    private void loadMinMaxValues() {
        this.maxDownward = this.courseTableHelper.selectMaxDouble("downward_altitude_value");
        this.minDownward = this.courseTableHelper.selectMinDouble("downward_altitude_value");
        this.maxUpward = this.courseTableHelper.selectMaxDouble("upward_altitude_value");
        this.minUpward = this.courseTableHelper.selectMinDouble("upward_altitude_value");
    }

    @Override
    public void bindView(@NonNull final View view, @NonNull final Context context, final Cursor c) {
        final ViewHolderRow holder = (ViewHolderRow) view.getTag();
        // newView returns an untagged placeholder for a null or closed cursor, so a null holder
        // here means there is nothing to bind.
        if (holder == null || c == null || c.isClosed()) return;

        holder.title.setText(c.getString(c.getColumnIndex("name")));
        holder.distance.setText(UnitConverter.formatConvertDistanceValue(
                checkValue(c, c.getColumnIndex("distance_value"))));
        final ActivityType mapValue = ActivityTypeMapping
                .getTypeFromId(c.getInt(c.getColumnIndex("activity_type_pk")), context);
        final Drawable icon = ActivityTypeResources.getIconFromType(context, mapValue);

        holder.activityType.setImageDrawable(icon);

        holder.upward_altitude.setText(UnitConverter.formatConvertElevationValue(
                checkValue(c, c.getColumnIndex("upward_altitude_value"))));
        holder.downward_altitude.setText(UnitConverter.formatConvertElevationValue(
                checkValue(c, c.getColumnIndex("downward_altitude_value"))));

        final double up = c.getDouble(c.getColumnIndex("upward_altitude_value"));
        final double down = c.getDouble(c.getColumnIndex("downward_altitude_value"));
        // The raw values and the table-wide range are passed with each view's default text color,
        // which ViewHolderRow captured when the row was inflated.
        this.setMinMaxColor(context, this.minUpward, this.maxUpward, up, holder.upward_altitude,
                holder.defaultUpward_altitudeTextColor);

        this.setMinMaxColor(context, this.minDownward, this.maxDownward, down,
                holder.downward_altitude, holder.defaultDownward_altitudeTextColor);
    }

    @Override
    public int getViewTypeCount() {
        // The premium flag selects between one and two view types. If it changes while the adapter
        // is attached, this count changes too.
        return GarminApp.MANAGER.isPremium ? 1 : 2;
    }

    @Override
    public int getItemViewType(final int position) {
        if (GarminApp.MANAGER.isPremium) return TYPE_NORMAL;
        // Example: if lastItems holds [42], the row with id 42 is TYPE_NORMAL and every other row
        // is TYPE_NORMAL_DEACTIVATED.
        return this.lastItems.contains(this.getItemId(position)) ? TYPE_NORMAL : TYPE_NORMAL_DEACTIVATED;
    }

    @Override
    protected SortTypes parseType(final String sortType) {
        return SortTypes.toEnum(sortType);
    }

    @Override
    public String getSortingColumn() {
        switch (this.getCurrentSortType()) {
            case course_name:
                return "name COLLATE NOCASE";
            case upward_altitude:
                return "upward_altitude_value DESC";
            case downward_altitude:
                return "downward_altitude_value DESC";
            default:
                // Reached only for sort types not listed above.
                return "name DESC";
        }
    }

    @Override
    public boolean isEnabled(final int position) {
        // Disabled rows cannot be selected, so onItemSelected never fires for them.
        return this.getItemViewType(position) == TYPE_NORMAL;
    }

    @Override
    public View newView(@NonNull final Context context, final Cursor cursor,
                        @NonNull final ViewGroup parent) {
        if (cursor == null || cursor.isClosed()) return new View(parent.getContext());

        final View view;
        // The layout follows the same view type as getItemViewType, so a recycled view always
        // matches its row's type.
        if (this.getItemViewType(cursor.getPosition()) == TYPE_NORMAL)
            view = this.layoutInflater.inflate(R.layout.course_list_row, parent, false);
        else
            view = this.layoutInflater.inflate(R.layout.course_list_row_disabled, parent, false);

        view.setTag(new ViewHolderRow(view));
        return view;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull final SubMenu menu) {
        for (int i = 0; i < SortTypes.values().length; i++) {
            final SortTypes type = SortTypes.values()[i];
            // Each item's id and order equal the sort type's ordinal, which onOptionsItemSelected
            // relies on to map the id back.
            final MenuItem item = menu.add(1, i, i, type.getString());
            if (type == this.getCurrentSortType()) item.setChecked(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull final MenuItem item) {
        // Example: id 1 selects upward_altitude. Ids of 3 or more return false so that other menu
        // handlers can take the item.
        if (item.getItemId() < SortTypes.values().length) {
            this.setCurrentSortType(SortTypes.values()[item.getItemId()]);
            return true;
        }
        return false;
    }

    @Override
    public Cursor swapCursor(final Cursor newCursor) {
        // The enabled ids are refreshed before the new cursor is handed over, so its rows are
        // typed against current data.
        this.lastItems = this.courseTableHelper.selectLastId(1);
        return super.swapCursor(newCursor);
    }

    protected enum SortTypes {
        //@formatter:off
		course_name, 
		upward_altitude, 
		downward_altitude;
		//@formatter:on

        public static SortTypes toEnum(final String sortType) {
            try {
                // valueOf throws for null or an unknown name; either case falls back to
                // course_name, as in "foo" giving course_name.
                return valueOf(sortType);
            } catch (final Exception e) {
                return course_name;
            }
        }

        /**
         * Returns the string resource shown for this sort option in the menu.
         */
        public int getString() {
            switch (this) {
                case course_name:
                    return R.string.course;
                case upward_altitude:
                    return R.string.upward;
                case downward_altitude:
                    return R.string.downward;
            }
            return -1;
        }
    }

    private static class ViewHolderRow {

        @NonNull private final TextView title;
        @NonNull private final TextView distance;
        @NonNull private final ImageView activityType;
        @NonNull private final TextView upward_altitude;
        @NonNull private final TextView downward_altitude;

        private final int defaultUpward_altitudeTextColor;
        private final int defaultDownward_altitudeTextColor;

        ViewHolderRow(@NonNull final View v) {
            this.title = v.findViewById(R.id.row_title);
            this.distance = v.findViewById(R.id.row_km);
            this.activityType = v.findViewById(R.id.row_activityType);
            this.upward_altitude = v.findViewById(R.id.upward_altitude);
            this.downward_altitude = v.findViewById(R.id.downward_altitude);

            // Captured once at inflation, before setMinMaxColor recolors the text.
            this.defaultUpward_altitudeTextColor = this.upward_altitude.getCurrentTextColor();
            this.defaultDownward_altitudeTextColor = this.downward_altitude.getCurrentTextColor();
        }
    }
}
