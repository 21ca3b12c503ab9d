/*
 * Binds goal rows from a cursor into list rows showing a pie graph of percent progress, the goal
 * name, activity type, date range and a progress-versus-target line. swapCursor reloads ids from
 * GoalTableHelper.selectLastId before every cursor change, and getItemViewType uses them to choose
 * the normal or disabled row layout on non-premium installs; newView inflates by that type and
 * attaches a ViewHolderRow that bindView reads back. Sorting is chosen from an options submenu
 * whose item ids are SortTypes ordinals and is turned into an SQL ordering by getSortingColumn.
 */
package com.selrato.diarygarmin.drawercontrols.goals.overview.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.adapter.SortableCursorAdapter;
import com.selrato.diarygarmin.controls.graph.piegraph.PieGraph;
import com.selrato.diarygarmin.controls.graph.piegraph.PieSlice;
import com.selrato.diarygarmin.data.resources.ActivityTypeResources;
import com.selrato.diarygarmin.database.helper.goal.GoalTableHelper;
import com.selrato.diarygarmin.garminconnect.data.DateConverter;
import com.selrato.diarygarmin.helper.TypeStringConverter;
import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.types.UnitType;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

public class GoalsCursorAdapter
        extends SortableCursorAdapter<GoalsCursorAdapter.SortTypes> {
    /**
     * Row layout types returned by getItemViewType; non-premium lists use both, premium lists only
     * TYPE_NORMAL.
     */
    protected static final int TYPE_NORMAL = 0;
    protected static final int TYPE_NORMAL_DEACTIVATED = 1;

    /**
     * Column names that bindView looks up by name, so the cursor given to this adapter has to
     * carry each of them; getColumnIndex yields -1 for a missing column.
     */
    public static final String[] COLUMNS = {
            "_id",
            "name",
            "activityType",
            "progress_percent",
            "startDate",
            "endDate",
            "distance",
            "duration",
            "calories",
            "numberOfActivities",
            "progress_distance",
            "progress_duration",
            "progress_calories",
            "progress_numberOfActivities"
    };

    protected final LayoutInflater layoutInflater;
    /**
     * How many ids swapCursor asks selectLastId for; on non-premium installs only rows with those
     * ids get the normal layout.
     */
    protected final int countLastItems = 1;
    /**
     * Replaced with a new list on every swapCursor call rather than cleared.
     */
    protected List<Long> lastItems = new ArrayList<>();
    protected final ViewType viewType;

    private GoalTableHelper goalTableHelper;

    /**
     * The cursor starts as null with no flags; a real one arrives later through swapCursor, and
     * newView and bindView both tolerate the missing cursor.
     */
    public GoalsCursorAdapter(final Context context, final ViewType viewType) {
        super(context, null, 0);

        layoutInflater = LayoutInflater.from(context);

        goalTableHelper = new GoalTableHelper(context);
        this.viewType = viewType;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindView(final View view, final Context context, final Cursor cursor) {
        // The tag is set by newView; the placeholder view it returns when the cursor is missing
        // has no tag, which is why a null holder is skipped.
        final ViewHolderRow holder = (ViewHolderRow) view.getTag();

        // Cursor is maybe null during start up
        if (holder == null || cursor == null || cursor.isClosed()) {
            return;
        }

        final long progessPercent =
                cursor.getLong(cursor.getColumnIndex("progress_percent"));
        // Rows are recycled, so the slices of the previous binding are removed before new ones are
        // added.
        holder.graph.removeSlices();

        // Make sure we show the 100% values correctly for graph and text
        PieSlice sliceProgressPercent = new PieSlice();
        sliceProgressPercent.setValue(progessPercent);
        holder.graph.addSlice(sliceProgressPercent);

        // Check percent for the color setting
        if (progessPercent < 100) {
            // Below 100 a second slice fills the remainder, e.g. 73 percent gives slices of 73 and
            // 27; at 100 or above only the progress slice is drawn, in the win color, so a value
            // such as 120 still fills the graph alone.
            PieSlice sliceMissingPercent = new PieSlice();
            sliceMissingPercent.setColor(ContextCompat.getColor(context, R.color.goal_missing));
            sliceMissingPercent.setValue(100 - progessPercent);
            holder.graph.addSlice(sliceMissingPercent);

            sliceProgressPercent.setColor(ContextCompat.getColor(context, R.color.goal_value));
        } else {
            sliceProgressPercent.setColor(ContextCompat.getColor(context, R.color.goal_win));
        }

        // Set name
        holder.title.setText(
                cursor.getString(
                        cursor.getColumnIndex("name")));

        // The percent text goes through checkValue, while the graph above reads the same column
        // directly with getLong.
        holder.state.setText(
                UnitConverter.formatConvertValue(UnitType.percent,
                        checkValue(cursor,
                                cursor.getColumnIndex("progress_percent"))));

        // Set name of activity type
        holder.activityType.setText(
                ActivityTypeResources.getStringFromType(
                        TypeStringConverter.getActivityType(
                                cursor.getString(
                                        cursor.getColumnIndex("activityType")))));


        // Set date
        final java.text.DateFormat df = java.text.DateFormat.getDateInstance();
        // Both dates are stored as strings, parsed by DateConverter and formatted in the default
        // locale's date style, then joined as "start - end".
        holder.date.setText(
                df.format(DateConverter.getDateDate(cursor.getString(
                        cursor.getColumnIndex("startDate")))) + " - " +
                        df.format(DateConverter.getDateDate(cursor.getString(
                                cursor.getColumnIndex("endDate")))));

        // Check what the target and target progress are
        final Double distance =
                checkValue(cursor,
                        cursor.getColumnIndex("distance"));

        final Double duration =
                checkValue(cursor,
                        cursor.getColumnIndex("duration"));

        final Double calories =
                checkValue(cursor,
                        cursor.getColumnIndex("calories"));

        final Double numberOfActivities =
                checkValue(cursor,
                        cursor.getColumnIndex("numberOfActivities"));

        // Only one target is shown: the first non-null of distance, duration, calories and
        // activity count, in that order, with its matching progress column printed as "progress /
        // target" in that target's unit. If checkValue gives null for all four, the text is
        // cleared so a recycled row keeps no stale line.
        if (distance != null) {
            holder.progress.setText(
                    UnitConverter.formatConvertDistanceValue(
                            Double.valueOf(cursor.getDouble(
                                    cursor.getColumnIndex("progress_distance")))) +
                            " / " +
                            UnitConverter.formatConvertDistanceValue(distance));
        } else if (duration != null) {
            holder.progress.setText(
                    UnitConverter.formatConvertValue(UnitType.second,
                            Double.valueOf(cursor.getDouble(
                                    cursor.getColumnIndex("progress_duration")))) +
                            " / " +
                            UnitConverter.formatConvertValue(UnitType.second, duration));
        } else if (calories != null) {
            holder.progress.setText(
                    UnitConverter.formatConvertValue(UnitType.calories,
                            Double.valueOf(cursor.getDouble(
                                    cursor.getColumnIndex("progress_calories")))) +
                            " / " +
                            UnitConverter.formatConvertValue(UnitType.calories, calories));
        } else if (numberOfActivities != null) {
            holder.progress.setText(
                    UnitConverter.formatConvertValue(UnitType.number,
                            Double.valueOf(cursor.getDouble(
                                    cursor.getColumnIndex("progress_numberOfActivities")))) +
                            " / " +
                            UnitConverter.formatConvertValue(UnitType.number, numberOfActivities));
        } else {
            holder.progress.setText("");
        }
    }

    /**
     * Get the view to use for the given position in the cursor
     *
     * @param position Position in cursor
     * @return Layout type
     */
    @Override
    public int getItemViewType(final int position) {
        // Premium installs never get the disabled layout, matching the single type reported by
        // getViewTypeCount.
        if (GarminApp.MANAGER.isPremium) {
            return TYPE_NORMAL;
        }

        // Only the most recent goals are shown as normal rows
        if (lastItems.contains(getItemId(position))) {
            return TYPE_NORMAL;
        }

        return TYPE_NORMAL_DEACTIVATED;
    }

    @Override
    public String getSortingColumn() {
        // Returns an SQL ordering fragment; percent sorts ascending with a case-insensitive name
        // as tie-break, and both date sorts put the latest first.
        switch (getCurrentSortType()) {
            case percent:
                return "progress_percent ASC, name COLLATE NOCASE";
            case display_name:
                return "name COLLATE NOCASE";
            case start_date:
                return "startDate DESC";
            case end_date:
                return "endDate DESC";
            default:
                return "name COLLATE NOCASE";
        }
    }

    /**
     * Depending on the community version and the premium version, we have different layouts:
     * <p>
     * Community: A normal layout and a deactivated layout.
     * <p>
     * Premium: Only one normal layout.
     */
    @Override
    public int getViewTypeCount() {
        // Must stay in step with getItemViewType, since every type it returns has to be below this
        // count; premium therefore reports only TYPE_NORMAL.
        if (GarminApp.MANAGER.isPremium) {
            return 1;
        }

        return 2;
    }


    @Override
    public View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
        // Cursor is maybe null during start up
        if (cursor == null || cursor.isClosed()) {
            // A bare, untagged view is returned; bindView then finds no holder and leaves it
            // empty.
            return new View(parent.getContext());
        }

        final View view;
        // The cursor is already moved to the row being created, so its position picks the layout
        // through getItemViewType.
        final int type = getItemViewType(cursor.getPosition());

        switch (type) {
            case TYPE_NORMAL:
                view = layoutInflater.inflate(R.layout.goal_list_row, parent, false);
                break;
            // Every type other than TYPE_NORMAL gets the disabled row layout.
            default:
                view = layoutInflater.inflate(R.layout.goal_list_row_disabled, parent, false);
        }

        /*
        Viewholder
         */
        view.setTag(new ViewHolderRow(view));

        return view;
    }


    /**
     * Option menu handling
     */

    @Override
    public void onCreateOptionsMenu(final SubMenu subMenu) {
        // Each sort type becomes an item in group 1 whose id and order equal its ordinal, which
        // onOptionsItemSelected turns back into the enum; the active sort is shown checked.
        for (int i = 0; i < SortTypes.values().length; i++) {
            final SortTypes type = SortTypes.values()[i];
            final MenuItem item = subMenu.add(1, i, i, type.getString());
            if (type == getCurrentSortType()) {
                item.setChecked(true);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Check if item id is valid
        if (item.getItemId() >= SortTypes.values().length) {
            // Ids at or past the number of sort types are not sort items, so false leaves them to
            // other handlers.
            return false;
        }

        // The id indexes SortTypes.values(), the inverse of the mapping made in
        // onCreateOptionsMenu.
        setCurrentSortType(SortTypes.values()[item.getItemId()]);

        return true;
    }

    @Override
    public Cursor swapCursor(final Cursor cursor) {
        // Loaded before super.swapCursor so that rows created and bound for the new cursor already
        // see the fresh id list.
        lastItems = goalTableHelper.selectLastId(countLastItems);

        return super.swapCursor(cursor);
    }

    /**
     * ViewHolder for the 'normal' goal row
     */
    private static class ViewHolderRow {
        public final TextView title;
        public final TextView state;
        public final PieGraph graph;
        public final TextView activityType;
        public final TextView date;
        public final TextView progress;

        /**
         * Views are looked up once per inflated row; the graph's range and thickness are set here
         * rather than on every bind.
         */
        ViewHolderRow(final View view) {
            title = (TextView) view.findViewById(R.id.title);
            graph = (PieGraph) view.findViewById(R.id.graph);
            graph.setRange(180);
            graph.setThickness(10);
            state = (TextView) view.findViewById(R.id.state);
            activityType = (TextView) view.findViewById(R.id.activityType);
            date = (TextView) view.findViewById(R.id.date);
            progress = (TextView) view.findViewById(R.id.progressText);
        }
    }

    /**
     * Declaration order fixes the menu item ids and their order in the options menu.
     */
    protected enum SortTypes {
        display_name,
        percent,
        start_date,
        end_date;

        public static SortTypes toEnum(final String name) {
            try {
                // Any name that valueOf rejects, whether unknown or null, falls back to
                // display_name.
                return valueOf(name);
            } catch (Exception ex) {
                return display_name;
            }
        }

        /**
         * Returns a string resource id used as the menu label, not the text itself.
         */
        public int getString() {
            switch (this) {
                case display_name:
                    return R.string.name;
                case percent:
                    return R.string.percent;
                case start_date:
                    return R.string.start_date;
                case end_date:
                    return R.string.end_date;
                default:
                    return -1;
            }
        }
    }

    @Override
    protected SortTypes parseType(final String name) {
        // Delegates to toEnum, so an unrecognised name yields display_name.
        return SortTypes.toEnum(name);
    }

    /**
     * Passed into the constructor and kept in viewType; it is a separate enum from
     * GoalsPageAdapter.ViewType and adds an all value.
     */
    public enum ViewType {
        active,
        future,
        past,
        all
    }
}
