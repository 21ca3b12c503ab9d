/*
 * Lists daily wellness rows (date, calories, and steps against a step goal) from a cursor and,
 * when headers are on, splits them into sections whose totals are summed as each section object is
 * requested. The current sort type decides both the ORDER BY text in getSortingColumn and the
 * section key in getGroupKey, so rows that share a key arrive next to each other. buildSections
 * resets the accumulated totals and the list of enabled ids before handing off to the base class.
 * For non-premium users only rows whose ids are among those from selectLastId(3) stay enabled. The
 * other rows, or every row when the adapter is built deactivated, get a disabled layout and cannot
 * be clicked.
 */
package com.selrato.diarygarmin.drawercontrols.wellness.overview.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.adapter.SectionCursorAdapter;
import com.selrato.diarygarmin.controls.graph.piegraph.PieGraph;
import com.selrato.diarygarmin.controls.graph.piegraph.PieSlice;
import com.selrato.diarygarmin.data.SummaryGroupedWellness;
import com.selrato.diarygarmin.database.helper.wellness.DailySummaryTableHelper;
import com.selrato.diarygarmin.garminconnect.data.DateConverter;
import com.selrato.diarygarmin.helper.CalendarHelper;
import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.types.UnitType;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.SortedMap;

public class WellnessCursorAdapter extends SectionCursorAdapter<WellnessCursorAdapter.SortTypes> {

    /**
     * Extra view type used only when the user is not premium; getViewTypeCount adds one slot for
     * it.
     */
    private static final int VIEW_TYPE_ITEM_DEACTIVATED = 2;
    /**
     * Columns that the methods here read by name from the cursor, together with _id.
     */
    public static final String[] COLUMNS = new String[]{
            "_id",
            "calendarDate",
            "totalKiloCalories",
            "distanceInMeters",
            "steps",
            "goalValue"};
    private final DecimalFormat fullFormat = new DecimalFormat("#,##0");
    /**
     * Section totals keyed by group label, filled by getSectionFromCursor and emptied in
     * buildSections so that each rebuild starts from zero.
     */
    private final HashMap<String, SummaryGroupedWellness> summaries = new HashMap<>();
    private final Context context;
    /**
     * Set by the deactivated constructor; when true and the user is not premium, every row gets
     * the disabled type.
     */
    private boolean blockAllItems = false;
    /**
     * Ids of rows that stay enabled for non-premium users, refreshed on each buildSections.
     */
    private List<Long> lastItems = new ArrayList<>();
    /**
     * When false, getSectionFromCursor returns null for every row and no totals are kept.
     */
    private boolean useHeaders;
    private final DailySummaryTableHelper dailyTableHelper;

    public WellnessCursorAdapter(final Context context) {
        this(false, context);
    }

    public WellnessCursorAdapter(final boolean useHeaders, final Context context) {
        super(context, null, 0);

        this.context = context;

        this.useHeaders = useHeaders;
        dailyTableHelper = new DailySummaryTableHelper(context);
    }

    /**
     * Chains through the one-argument constructor, so headers are off for a deactivated adapter.
     */
    public WellnessCursorAdapter(Context context, boolean isDeactivated) {
        this(context);

        blockAllItems = isDeactivated;
    }

    /**
     * Builds the section label for a date from the grouping chosen in the app manager; a grouping
     * other than the three handled cases leaves the empty string.
     */
    private String getDateGroup(final Date d) {
        String group = "";

        final Calendar c = Calendar.getInstance();
        c.setTime(d);


        switch (GarminApp.MANAGER.getGroupedView()) {
            case Grouped_by_month:
                final SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM yyyy");

                final Calendar calMonth = Calendar.getInstance();
                calMonth.setTime(c.getTime());
                // First of the month, plus one month, minus one day, lands on the month's last
                // day, which has the same month and year as d, so the label is d's month and year.
                calMonth.set(Calendar.DATE, 1);
                calMonth.set(Calendar.HOUR_OF_DAY, 23);
                calMonth.set(Calendar.MINUTE, 59);
                calMonth.set(Calendar.SECOND, 59);
                calMonth.set(Calendar.MILLISECOND, 59);
                calMonth.add(Calendar.MONTH, 1);
                calMonth.add(Calendar.DATE, -1);

                group = dateFormat.format(calMonth.getTime());
                break;
            case Grouped_by_week:

                final Calendar calGroupByWeek = Calendar.getInstance();
                calGroupByWeek.setTime(c.getTime());
                calGroupByWeek.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                calGroupByWeek.set(Calendar.HOUR_OF_DAY, 23);
                calGroupByWeek.set(Calendar.MINUTE, 59);
                calGroupByWeek.set(Calendar.SECOND, 59);
                calGroupByWeek.set(Calendar.MILLISECOND, 59);
                calGroupByWeek.add(Calendar.WEEK_OF_YEAR, 1);
                calGroupByWeek.add(Calendar.DATE, -1);
                // The label is built from CalendarHelper's week number and year for the original
                // date, joined as the localized week word, the number, a dash and the year.
                CalendarHelper.CalendarWeek cw = CalendarHelper.getInstance().getCalendarWeek(c.getTime());

                group = context.getString(R.string.week) + " " + cw.getWeek() + " - " + cw.getYear();
                break;
            case Grouped_by_year:
                final SimpleDateFormat dateFormatYear = new SimpleDateFormat("yyyy");

                group = dateFormatYear.format(c.getTime());
                break;
        }

        return group;
    }

    /**
     * Returns the section key for the cursor's current row under the active sort type: a date
     * label, or the steps or calories value rounded down to a multiple of a thousand.
     */
    private String getGroupKey(Cursor c) {
        String group = null;

        SortTypes t = this.getCurrentSortType();

        switch (t) {
            case date:
                final Date d = DateConverter.getDateDate(c.getString(c.getColumnIndex("calendarDate")));
                group = this.getDateGroup(d);
                break;
            case steps:
                final int steps = c.getInt(c.getColumnIndex("steps"));
                final DecimalFormat roundEachThousand = new DecimalFormat("#,##0");

                // Integer division drops the remainder before scaling back: 12,345 steps gives 12,
                // then 12,000, labelled "12,000 s"; anything under 1,000 falls in the 0 group. The
                // grouping separator follows the default locale.
                group = roundEachThousand.format(steps / 1000 * 1000) + " " + "s";
                break;
            case calories:
                final int cal = c.getInt(c.getColumnIndex("totalKiloCalories"));
                final DecimalFormat roundEachCalories = new DecimalFormat("#,##0");
                String s = UnitConverter.getCaloriesUnit();

                // Same rounding as for steps, e.g. 2,750 gives 2,000, applied to the stored value;
                // only the unit text comes from UnitConverter.
                group = roundEachCalories.format(cal / 1000 * 1000) + " " + s;
                break;
        }


        return group;
    }

    @Override
    protected void bindItemView(View view, Context context, Cursor cursor, int viewType) {
        // Only views made by newItemView carry a ViewHolderRow tag; any other view is left as it
        // is.
        final ViewHolderRow holder = (ViewHolderRow) view.getTag();

        if (holder == null)
            return;

        final int dateIndex = cursor.getColumnIndex("calendarDate");
        final int calIndex = cursor.getColumnIndex("totalKiloCalories");
        final int stepsIndex = cursor.getColumnIndex("steps");
        final int stepsGoalIndex = cursor.getColumnIndex("goalValue");

        final int calories = cursor.getInt(calIndex);
        holder.calories.setText(UnitConverter.formatConvertValue(UnitType.calories, calories));

        final Date date = DateConverter.getDateDate(cursor.getString(dateIndex));
        holder.date.setText(DateFormat.getDateInstance().format(date));

        final long steps = cursor.getLong(stepsIndex);
        final long goal = cursor.getLong(stepsGoalIndex);
        // A recycled row still holds the slices of the day it showed before, so they are cleared
        // first.
        holder.graph.removeSlices();

        final PieSlice goalSlice = new PieSlice();
        goalSlice.setValue(steps);
        holder.graph.addSlice(goalSlice);
        // Under goal the pie shows steps plus the missing rest: 6,000 of 10,000 gives a 6,000
        // slice in the goal colour and a 4,000 slice in the missing colour. Reaching or passing
        // the goal leaves one slice in the win colour.
        if (steps < goal) {
            final PieSlice missing = new PieSlice();
            missing.setColor(ContextCompat.getColor(context, R.color.goal_missing));
            missing.setValue(goal - steps);

            holder.graph.addSlice(missing);
            goalSlice.setColor(ContextCompat.getColor(context, R.color.goal_value));
        } else {
            goalSlice.setColor(ContextCompat.getColor(context, R.color.goal_win));
        }

        // Steps and goal are both formatted with thousands grouping before being put into the
        // description string.
        String title = context.getString(R.string.description_goal, fullFormat.format(steps), fullFormat.format(goal));
        holder.title.setText(title);
    }

    @Override
    protected void bindSectionView(View view, Context context, int position, int viewType, Object section) {
        // Only views made by newSectionView carry a ViewHolderHeader tag; anything else is left
        // untouched.
        if (!(view.getTag() instanceof ViewHolderHeader))
            return;

        final ViewHolderHeader holder = (ViewHolderHeader) view.getTag();
        // The section object is the SummaryGroupedWellness that getSectionFromCursor accumulated
        // for this group.
        final SummaryGroupedWellness sum = (SummaryGroupedWellness) section;
        holder.header.setText(sum.getTitle());
        holder.calories.setText(sum.getTotalCaloriesWithUnit());
        holder.steps.setText(sum.getTotalStepsWithUnit());
        holder.count.setText(sum.getTotalCountWithUnit());
    }

    @Override
    protected SortedMap<Integer, Object> buildSections(Cursor cursor) {
        if (dailyTableHelper != null) {
            lastItems = dailyTableHelper.selectLastId(3);
        }

        if (summaries != null)
            summaries.clear();

        return super.buildSections(cursor);
    }

    @Override
    protected Object[] getFastDialogLabels(final Object[] sections) {
        // Maps each section to its title for the fast-scroll dialog and passes any other object
        // through unchanged.
        final Object[] result = new Object[sections.length];

        for (int i = 0; i < sections.length; i++) {
            Object o = sections[i];

            if (o instanceof SummaryGroupedWellness)
                result[i] = ((SummaryGroupedWellness) o).getTitle();
            else
                result[i] = o;
        }
        return result;
    }

    @Override
    protected long getItemId(Cursor c) {
        // The row id is the calendarDate converted to epoch milliseconds, not the _id column.
        final Date date = DateConverter.getDateDate(c.getString(c.getColumnIndex("calendarDate")));

        return date.getTime();
    }

    @Override
    public int getItemViewType(int position) {
        // The order of checks matters: sections come first, then premium enables every row, then
        // the deactivated flag disables every row, and only after that does the per-row id check
        // apply.
        if (isSection(position)) {
            return VIEW_TYPE_SECTION;
        }
        if (GarminApp.MANAGER.isPremium)
            return VIEW_TYPE_ITEM;

        if (blockAllItems)
            return VIEW_TYPE_ITEM_DEACTIVATED;

        // A row stays enabled only if its id appears in lastItems as loaded by the last
        // buildSections.
        return lastItems.contains(getItemId(position)) ? VIEW_TYPE_ITEM : VIEW_TYPE_ITEM_DEACTIVATED;
    }

    @Override
    protected Object getSectionFromCursor(final Cursor c) {
        // Returns null when headers are off. Otherwise it returns the same object for every row of
        // a group, with that row's distance, calories and steps added and the count raised by one.
        SummaryGroupedWellness wellness = null;

        if (this.useHeaders) {
            final String group = this.getGroupKey(c);

            if (group != null) {
                wellness = new SummaryGroupedWellness(group);

                // The fresh object made above is replaced by the stored one when the group already
                // exists, so totals carry across all rows of the group.
                if (summaries.containsKey(group)) {
                    wellness = summaries.get(group);
                }

                if (wellness == null) {
                    wellness = new SummaryGroupedWellness(group);
                }

                // Every call adds the row again, so a second call for the same row counts it twice
                // until buildSections clears the map.
                wellness.setTotalDistance(wellness.getTotalDistance() + c.getInt(c.getColumnIndex("distanceInMeters")));
                wellness.setTotalCalories(wellness.getTotalCalories() + c.getInt(c.getColumnIndex("totalKiloCalories")));
                wellness.setTotalSteps(wellness.getTotalSteps() + c.getInt(c.getColumnIndex("steps")));
                wellness.setTotalCount(wellness.getTotalCount() + 1);

                summaries.put(group, wellness);
            }

            return wellness;
        } else {
            return wellness;
        }
    }

    @Override
    public String getSortingColumn() {
        // Builds an ORDER BY clause that matches getGroupKey, always descending, so rows with
        // equal keys sit together; sorting by steps lists 12,900 before 12,100, and both fall in
        // the 12,000 group.
        final SortTypes t = this.getCurrentSortType();
        String order = "calendarDate DESC";

        switch (t) {
            case date:
                order = "calendarDate DESC";
                break;
            case steps:
                order = "steps DESC";
                break;
            case calories:
                order = "totalKiloCalories DESC";
                break;
        }

        return order;
    }

    @Override
    public int getViewTypeCount() {
        // Non-premium lists need one more type for the disabled row layout.
        return GarminApp.MANAGER.isPremium ? super.getViewTypeCount() : super.getViewTypeCount() + 1;
    }

    @Override
    public boolean isEnabled(int position) {
        // Section headers and disabled rows are not clickable.
        return getItemViewType(position) == VIEW_TYPE_ITEM;
    }

    @Override
    protected View newItemView(Context context, Cursor c, int viewType, ViewGroup parent) {
        final View v;

        // Both layouts must contain the ids ViewHolderRow looks up, because the holder configures
        // the graph as soon as it is created.
        if (viewType == VIEW_TYPE_ITEM) {
            v = getLayoutInflater().inflate(R.layout.wellness_list_row, parent, false);
        } else
            v = getLayoutInflater().inflate(R.layout.wellness_list_row_disabled, parent, false);


        v.setTag(new ViewHolderRow(v));
        return v;
    }

    @Override
    protected View newSectionView(Context context, Object section, int viewType, ViewGroup parent) {
        final View v = getLayoutInflater().inflate(R.layout.wellness_list_group, parent, false);

        v.setTag(new ViewHolderHeader(v));

        return v;
    }

    @Override
    public void onCreateOptionsMenu(SubMenu menu) {
        // Each menu item's id and order are the enum ordinal, in group 1, which is how
        // onOptionsItemSelected maps a choice back to a sort type.
        for (int i = 0; i < SortTypes.values().length; i++) {
            final SortTypes type = SortTypes.values()[i];

            final MenuItem m = menu.add(1, i, i, type.getString());
            if (type == getCurrentSortType()) {
                m.setChecked(true);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any id below the enum count is taken as a sort choice, so other items in the same menu
        // need larger ids; other ids return false and are left to the caller.
        if (item.getItemId() < SortTypes.values().length) {
            final SortTypes type = SortTypes.values()[item.getItemId()];
            this.setCurrentSortType(type);

            return true;
        } else
            return false;
    }

    @Override
    protected SortTypes parseType(String s) {
        return SortTypes.toEnum(s);
    }

    protected enum SortTypes {
        date,
        steps,
        calories;

        /**
         * Falls back to date for a null or unknown name, since valueOf throws on both and the
         * exception is swallowed.
         */
        public static SortTypes toEnum(String s) {
            try {
                return valueOf(s);
            } catch (Exception ignored) {
            }
            return date;
        }

        /**
         * Returns the string resource for the menu title; the -1 is reached only by a constant
         * that has no case here.
         */
        public int getString() {
            switch (this) {
                case date:
                    return R.string.date;
                case steps:
                    return R.string.steps;
                case calories:
                    return R.string.calories;
            }
            return -1;
        }
    }

    private static class ViewHolderHeader {
        public final TextView header;
        public final TextView calories;
        public final TextView steps;
        public final TextView count;

        ViewHolderHeader(View v) {
            header = v.findViewById(R.id.textView_detailHeader);
            calories = v.findViewById(R.id.calories);
            steps = v.findViewById(R.id.steps);
            count = v.findViewById(R.id.count);
        }
    }

    private static class ViewHolderRow {
        public final PieGraph graph;
        public final TextView title;
        public final TextView calories;
        public final TextView date;

        ViewHolderRow(final View v) {
            graph = v.findViewById(R.id.graph);
            // Graph range and thickness are set once per inflated view rather than on every bind.
            graph.setRange(180);
            graph.setThickness(10);

            title = v.findViewById(R.id.row_title);
            calories = v.findViewById(R.id.row_calories);
            date = v.findViewById(R.id.row_date);
        }
    }
}
