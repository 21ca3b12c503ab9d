/*
 * Cursor adapter for the wellness daily summaries of connections, split into sections whose kind
 * depends on the chosen sort. With the date sort, sections follow the app's grouped view (month,
 * week or year). With the steps or calories sort, sections are buckets of 1,000. With the user
 * name sort, rows carry no section. Each item row draws a half-ring pie of steps against the goal,
 * plus calories, date, user name and a locally loaded profile image. getSectionFromCursor adds
 * each row into a shared per-key SummaryGroupedWellness that section headers display. For
 * non-premium users, rows use a disabled layout and cannot be selected.
 */
package com.selrato.diarygarmin.drawercontrols.wellness.overview.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.adapter.SectionCursorAdapter;
import com.selrato.diarygarmin.controls.graph.piegraph.PieGraph;
import com.selrato.diarygarmin.controls.graph.piegraph.PieSlice;
import com.selrato.diarygarmin.data.SummaryGroupedWellness;
import com.selrato.diarygarmin.database.tables.connections.ConnectionTable;
import com.selrato.diarygarmin.database.tables.wellness.WellnessSummaryTable;
import com.selrato.diarygarmin.garminconnect.data.DateConverter;
import com.selrato.diarygarmin.helper.CalendarHelper;
import com.selrato.diarygarmin.helper.LocalImageLoader;
import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.types.UnitType;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.SortedMap;

public class ConnectionsWellnessCursorAdapter extends SectionCursorAdapter<ConnectionsWellnessCursorAdapter.SortTypes> {

    /**
     * The order of the constants is also the menu item id and order in onCreateOptionsMenu, so
     * reordering them changes which id maps to which sort.
     */
    protected enum SortTypes {
        date,
        steps,
        calories,
        user_name;

        /**
         * valueOf throws on null and on unknown names; both fall back to sorting by date.
         */
        public static SortTypes toEnum(String str) {
            try {
                return valueOf(str);
            } catch (Exception ex) {
                return date;
            }
        }


        /**
         * Returns the string resource for the sort menu title. The trailing -1 is reached by no
         * current constant.
         */
        public int getString() {
            switch (this) {
                case date:
                    return R.string.date;
                case steps:
                    return R.string.steps;
                case calories:
                    return R.string.calories;
                case user_name:
                    return R.string.user_name;
            }
            return -1;
        }
    }

    private final Context context;
    private final DecimalFormat fullFormat = new DecimalFormat("#,##0");

    /**
     * Running totals per group key, filled while sections are built and cleared at the start of
     * every build.
     */
    private final HashMap<String, SummaryGroupedWellness> summaries = new HashMap<>();

    /**
     * Each column name is given a table prefix. Lookups below use the bare names, except the
     * connection columns, which use the alias prefix.
     */
    public static final String[] COLUMNS = new String[]{
            WellnessSummaryTable.addPrefix("_id"),
            WellnessSummaryTable.addPrefix("calendarDate"),
            WellnessSummaryTable.addPrefix("totalKiloCalories"),
            WellnessSummaryTable.addPrefix("distanceInMeters"),
            WellnessSummaryTable.addPrefix("steps"),
            WellnessSummaryTable.addPrefix("goalValue"),

            ConnectionTable.addPrefix("name"),
            ConnectionTable.addPrefix("profileImageUrlSmall"),
    };

    /**
     * Extra row type for non-premium users, on top of the section and item types of the base
     * class.
     */
    private static final int VIEW_TYPE_ITEM_DEACTIVATED = 2;

    public ConnectionsWellnessCursorAdapter(Context context) {
        super(context, null, 0);
        this.context = context;
    }


    @Override
    protected void bindItemView(View view, Context context, Cursor cursor, int viewType) {
        // Views without a ViewHolderRow tag are left unbound.
        ViewHolderRow holder = (ViewHolderRow) view.getTag();
        if (holder == null)
            return;

        int columnCalendarDate = cursor.getColumnIndex("calendarDate");
        int columnCalories = cursor.getColumnIndex("totalKiloCalories");
        int columnSteps = cursor.getColumnIndex("steps");
        int columnGoal = cursor.getColumnIndex("goalValue");

        holder.calories.setText(UnitConverter.formatConvertValue(UnitType.calories, cursor.getInt(columnCalories)));

        holder.date.setText(DateFormat.getDateInstance().format(DateConverter.getDateDate(cursor.getString(columnCalendarDate))));

        // Example: 6,000 steps against a 10,000 goal gives a 6,000 slice in the goal color and a
        // 4,000 slice in the missing color. 12,000 steps gives one slice in the win color.
        long steps = cursor.getLong(columnSteps);
        long goal = cursor.getLong(columnGoal);
        // Recycled rows keep old slices, so they are removed before new ones are added.
        holder.graph.removeSlices();
        PieSlice slice = new PieSlice();
        slice.setValue(steps);
        holder.graph.addSlice(slice);

        if (steps < goal) {
            PieSlice slice2 = new PieSlice();
            slice2.setColor(ContextCompat.getColor(context, R.color.goal_missing));
            slice2.setValue(goal - steps);
            holder.graph.addSlice(slice2);

            slice.setColor(ContextCompat.getColor(context, R.color.goal_value));
        } else {
            slice.setColor(ContextCompat.getColor(context, R.color.goal_win));
        }

        // Title shows steps and goal with grouping separators, e.g. 12345 becomes "12,345".
        holder.title.setText(context.getString(R.string.description_goal, fullFormat.format(steps), fullFormat.format(goal)));

        // The connection columns are read by their alias-prefixed names, not the bare ones.
        int columnUserName = cursor.getColumnIndex(ConnectionTable.addAliasPrefix("name"));
        int columnUserImageUrl = cursor.getColumnIndex(ConnectionTable.addAliasPrefix("profileImageUrlSmall"));

        holder.userName.setText(cursor.getString(columnUserName));
        holder.userLogo.setImageBitmap(LocalImageLoader.loadLocalImage(cursor.getString(columnUserImageUrl)));
    }

    @Override
    protected void bindSectionView(View view, Context context, int position, int viewType, Object object) {
        Object tag = view.getTag();
        if (tag instanceof ViewHolderHeader) {
            ViewHolderHeader holder = (ViewHolderHeader) tag;
            SummaryGroupedWellness obj = (SummaryGroupedWellness) object;

            holder.header.setText(obj.getTitle());
            holder.calories.setText(obj.getTotalCaloriesWithUnit());
            holder.steps.setText(obj.getTotalStepsWithUnit());
            holder.count.setText(obj.getTotalCountWithUnit());
        }
    }

    @Override
    protected SortedMap<Integer, Object> buildSections(Cursor cursor) {
        // Clearing stops a rebuilt cursor from adding to the totals of the previous build.
        if (summaries != null) {
            summaries.clear();
        }
        return super.buildSections(cursor);
    }

    /**
     * Builds the section key for a date from the app's grouped view: a month and year name, a week
     * label, or a year. Any other grouping yields an empty key, which puts every row in one
     * section.
     */
    protected String getDateGroup(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String key;
        switch (GarminApp.MANAGER.getGroupedView()) {
            case Grouped_by_month:
                SimpleDateFormat spf = new SimpleDateFormat("MMMM yyyy");
                Calendar entryDate = Calendar.getInstance();
                entryDate.setTime(calendar.getTime());
                // Day 1, then one month forward, then one day back gives the last day of the same
                // month; a day in March ends on 31 March, so the key still names March.
                entryDate.set(Calendar.DAY_OF_MONTH, 1);
                entryDate.set(Calendar.HOUR_OF_DAY, 23);
                entryDate.set(Calendar.MINUTE, 59);
                entryDate.set(Calendar.SECOND, 59);
                entryDate.set(Calendar.MILLISECOND, 59);
                entryDate.add(Calendar.MONTH, 1);
                entryDate.add(Calendar.DAY_OF_MONTH, -1);

                key = spf.format(entryDate.getTime());
                break;
            case Grouped_by_week:
                Calendar entryDate2 = Calendar.getInstance();
                entryDate2.setTime(calendar.getTime());
                entryDate2.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                entryDate2.set(Calendar.HOUR_OF_DAY, 23);
                entryDate2.set(Calendar.MINUTE, 59);
                entryDate2.set(Calendar.SECOND, 59);
                entryDate2.set(Calendar.MILLISECOND, 59);
                entryDate2.add(Calendar.WEEK_OF_YEAR, 1);
                entryDate2.add(Calendar.DAY_OF_MONTH, -1);

                // The week key joins the week string resource, the week number and its year from
                // CalendarHelper.
                CalendarHelper.CalendarWeek week = CalendarHelper.getInstance().getCalendarWeek(calendar.getTime());
                key = context.getString(R.string.week) + " " + week.getWeek() + " - " + week.getYear();
                break;
            case Grouped_by_year:
                SimpleDateFormat spf2 = new SimpleDateFormat("yyyy");
                key = spf2.format(calendar.getTime());
                break;
            default:
                key = "";
        }
        return key;
    }

    @Override
    protected Object[] getFastDialogLabels(Object[] labels) {
        // Section objects are shown by their titles. Any other label passes through unchanged.
        Object[] result = new Object[labels.length];
        for (int i = 0; i < labels.length; i++) {
            Object object = labels[i];
            if (object instanceof SummaryGroupedWellness) {
                result[i] = ((SummaryGroupedWellness) object).getTitle();
            } else {
                result[i] = object;
            }
        }
        return result;
    }

    @Override
    protected long getItemId(Cursor cursor) {
        // The row id is taken from the summary's _id column.
        int columnId = cursor.getColumnIndex("_id");
        return cursor.getLong(columnId);
    }

    @Override
    public int getItemViewType(int position) {
        if (isSection(position)) {
            return VIEW_TYPE_SECTION;
        } else {
            // Without premium, every non-section row becomes the disabled type.
            if (GarminApp.MANAGER.isPremium)
                return VIEW_TYPE_ITEM;
            else
                return VIEW_TYPE_ITEM_DEACTIVATED;
        }
    }

    @Override
    protected Object getSectionFromCursor(Cursor cursor) {
        int columnCalories = cursor.getColumnIndex("totalKiloCalories");
        int columnSteps = cursor.getColumnIndex("steps");
        int columnDistance = cursor.getColumnIndex("distanceInMeters");

        // A null key (the user name sort) gives the row no section.
        String date = getGroupKey(cursor);
        if (date == null)
            return null;

        // Rows with the same key share one object, so each call adds this row's distance, calories
        // and steps and counts it once more. The header then shows the totals of all rows counted
        // so far for that key.
        SummaryGroupedWellness wellness = new SummaryGroupedWellness(date);
        if (summaries.containsKey(date)) {
            wellness = summaries.get(date);
        }

        wellness.setTotalDistance(wellness.getTotalDistance() + cursor.getInt(columnDistance));
        wellness.setTotalCalories(wellness.getTotalCalories() + cursor.getInt(columnCalories));
        wellness.setTotalSteps(wellness.getTotalSteps() + cursor.getInt(columnSteps));
        wellness.setTotalCount(wellness.getTotalCount() + 1);
        summaries.put(date, wellness);

        return wellness;
    }

    @Override
    public String getSortingColumn() {
        // Steps and calories sort highest first, user names A to Z. Dates sort newest first, which
        // keeps rows of one month, week or year together.
        switch (getCurrentSortType()) {
            case date:
                return "calendarDate DESC";
            case steps:
                return "steps DESC";
            case calories:
                return "totalKiloCalories DESC";
            case user_name:
                return ConnectionTable.addAliasPrefix("name") + " ASC";
            default:
                return "calendarDate DESC";
        }
    }

    private String getGroupKey(Cursor cursor) {
        String groupKey = null;

        int columnCalendarDate = cursor.getColumnIndex("calendarDate");
        int columnCalories = cursor.getColumnIndex("totalKiloCalories");
        int columnSteps = cursor.getColumnIndex("steps");

        switch (getCurrentSortType()) {
            case date:
                groupKey = getDateGroup(DateConverter.getDateDate(cursor.getString(columnCalendarDate)));
                break;
            case steps:
                int steps = cursor.getInt(columnSteps);
                // Integer division floors to the lower thousand: 12,345 steps gives 12, then
                // 12,000, so the key is "12,000 s". Any value under 1,000 falls into the "0"
                // bucket.
                groupKey = new DecimalFormat("#,##0").format(steps / 1000 * 1000) + " s";
                break;
            case calories:
                int cal = cursor.getInt(columnCalories);
                // Calories are bucketed the same way, followed by the unit from UnitConverter.
                groupKey = new DecimalFormat("#,##0").format(cal / 1000 * 1000) + " " + UnitConverter.getCaloriesUnit();
                break;
        }
        return groupKey;
    }

    @Override
    public int getViewTypeCount() {
        // The disabled row type is counted only when it can occur, that is without premium.
        if (GarminApp.MANAGER.isPremium)
            return super.getViewTypeCount();
        else
            return super.getViewTypeCount() + 1;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only premium item rows respond to taps. Sections and disabled rows do not.
        return getItemViewType(position) == VIEW_TYPE_ITEM;
    }

    @Override
    protected View newItemView(Context context, Cursor cursor, int viewType, ViewGroup parent) {
        View result;
        // Any type other than VIEW_TYPE_ITEM gets the disabled layout.
        if (viewType == VIEW_TYPE_ITEM) {
            result = getLayoutInflater().inflate(R.layout.wellness_list_row_friends, parent, false);
        } else {
            result = getLayoutInflater().inflate(R.layout.wellness_list_row_friends_disabled, parent, false);
        }

        ViewHolderRow holder = new ViewHolderRow(result);
        result.setTag(holder);
        return result;
    }

    @Override
    protected View newSectionView(Context context, Object object, int viewType, ViewGroup parent) {
        View result = getLayoutInflater().inflate(R.layout.wellness_list_group, parent, false);
        ViewHolderHeader holder = new ViewHolderHeader(result);
        result.setTag(holder);
        return result;
    }


    @Override
    public void onCreateOptionsMenu(SubMenu menu) {
        // Each sort type becomes a menu item whose id and order equal its ordinal. The current
        // sort is checked.
        for (int i = 0; i < ConnectionsWellnessCursorAdapter.SortTypes.values().length; i++) {

            ConnectionsWellnessCursorAdapter.SortTypes type = ConnectionsWellnessCursorAdapter.SortTypes.values()[i];

            MenuItem item = menu.add(Menu.FIRST // group
                    , i // id
                    , i // order
                    , type.getString()); // title
            if (type == getCurrentSortType()) {
                item.setChecked(true);
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ids at or beyond the number of sort types belong to other menu items and are not handled
        // here.
        if (item.getItemId() < ConnectionsWellnessCursorAdapter.SortTypes.values().length) {
            ConnectionsWellnessCursorAdapter.SortTypes sortTypes = ConnectionsWellnessCursorAdapter.SortTypes.values()[item.getItemId()];
            setCurrentSortType(sortTypes);
            return true;
        }
        return false;
    }

    @Override
    protected SortTypes parseType(String type) {
        return SortTypes.toEnum(type);
    }

    private static class ViewHolderHeader {
        public final TextView header;
        public final TextView calories;
        public final TextView steps;
        public final TextView count;

        public ViewHolderHeader(View view) {
            this.header = (TextView) view.findViewById(R.id.textView_detailHeader);
            this.calories = (TextView) view.findViewById(R.id.calories);
            this.steps = (TextView) view.findViewById(R.id.steps);
            this.count = (TextView) view.findViewById(R.id.count);
        }
    }

    private static class ViewHolderRow {
        public final TextView title;
        public final PieGraph graph;
        public final TextView calories;
        public final TextView date;
        public final TextView userName;
        public final ImageView userLogo;

        public ViewHolderRow(View view) {
            this.graph = (PieGraph) view.findViewById(R.id.graph);
            // Range and thickness are set once per inflated row, not on each bind.
            this.graph.setRange(180);
            this.graph.setThickness(10);
            this.title = (TextView) view.findViewById(R.id.row_title);
            this.calories = (TextView) view.findViewById(R.id.row_calories);
            this.date = (TextView) view.findViewById(R.id.row_date);

            this.userName = (TextView) view.findViewById(R.id.userName);
            this.userLogo = (ImageView) view.findViewById(R.id.userLogo);
        }
    }
}
