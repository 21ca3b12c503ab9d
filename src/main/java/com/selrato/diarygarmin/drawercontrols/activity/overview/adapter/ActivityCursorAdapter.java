/*
 * Lists stored activities in a sectioned Android list, binding one row per cursor row and, when
 * headers are on, section headers that total each group. The owner builds a CursorLoader through
 * one of the createCursor methods, whose selection and sort order follow the current sort type.
 * The base adapter then uses buildSections, getSectionFromCursor and getGroupKey to split the rows
 * into groups, and newItemView/bindItemView or newSectionView/bindSectionView to draw them. Column
 * minima and maxima are read in the constructors and used to recolour extreme values. Premium
 * status, blockAllItems and the ids of the newest activities decide which rows are enabled.
 */
package com.selrato.diarygarmin.drawercontrols.activity.overview.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.loader.content.CursorLoader;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.adapter.SectionCursorAdapter;
import com.selrato.diarygarmin.data.SummaryGroupedActivities;
import com.selrato.diarygarmin.data.resources.ActivityTypeResources;
import com.selrato.diarygarmin.data.resources.EventTypeResources;
import com.selrato.diarygarmin.database.contentprovider.ActivityConversationJoinContentProvider;
import com.selrato.diarygarmin.database.contentprovider.ConnectionActivityConversationJoinContentProvider;
import com.selrato.diarygarmin.database.helper.activity.ActivityTableHelper;
import com.selrato.diarygarmin.database.helper.gear.ActivityGearsTableHelper;
import com.selrato.diarygarmin.database.tables.activity.ActivityConversationTable;
import com.selrato.diarygarmin.database.tables.activity.ActivityTable;
import com.selrato.diarygarmin.garminconnect.data.ActivityPointMetricKey;
import com.selrato.diarygarmin.garminconnect.data.DateConverter;
import com.selrato.diarygarmin.garminconnect.data.json.course.JSON_course;
import com.selrato.diarygarmin.garminconnect.data.json.gear.JSON_gear;
import com.selrato.diarygarmin.garminconnect.data.json.wellness.JSON_daily_summary;
import com.selrato.diarygarmin.helper.CalendarHelper;
import com.selrato.diarygarmin.helper.TypeStringConverter;
import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.types.ActivityType;
import com.selrato.diarygarmin.types.UnitType;
import com.selrato.diarygarmin.zoneDefinitions.HeartRateConverter;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.SortedMap;

/**
 * The sort type is the generic key of the sectioned base adapter. The current one sets both the
 * SQL ordering from getSortingColumn and the section labels from getGroupKey, and the two must
 * agree for rows of one group to stay next to each other.
 */
public class ActivityCursorAdapter extends SectionCursorAdapter<ActivityCursorAdapter.SortTypes>{

    /**
     * Caches a row's child views once per inflated row so binding skips repeated lookups;
     * newItemView stores it as the view tag and bindItemView reads it back.
     */
    private static class ViewHolderRow {
        private final TextView title;
        private final TextView calories;
        private final TextView distance;
        private final TextView time;
        private final TextView date;
        private final TextView pace;
        private final TextView speed;
        private final TextView heart_rate;
        private final TextView upward_altitude;
        private final TextView downward_altitude;
        private final ImageView activityType;
        private final ImageView favoriteIcon;
        public final View likes_group;
        public final View comments_group;
        public final TextView likes_count;
        public final TextView comments_count;
        /**
         * Text colours as they come from the layout, captured before any binding changes them, so
         * the original colour can be handed to setMinMaxColor later.
         */
        private final int defaultPaceTextColor;
        private final int defaultCaloriesTextColor;
        private final int defaultDistanceTextColor;
        private final int defaultTimeTextColor;
        private final int defaultUpward_altitudeTextColor;
        private final int defaultDownward_altitudeTextColor;

        private ViewHolderRow(View view) {
            title = view.findViewById(R.id.row_title);
            calories = view.findViewById(R.id.row_calories);
            distance = view.findViewById(R.id.row_km);
            time = view.findViewById(R.id.row_time);
            date = view.findViewById(R.id.row_date);
            pace = view.findViewById(R.id.row_pace);
            speed = view.findViewById(R.id.row_speed);
            heart_rate = view.findViewById(R.id.row_heart_rate);
            upward_altitude = view.findViewById(R.id.upward_altitude);
            downward_altitude = view.findViewById(R.id.downward_altitude);
            activityType = view.findViewById(R.id.row_activityType);
            favoriteIcon = view.findViewById(R.id.row_favorite);
            likes_group = view.findViewById(R.id.likes_group);
            comments_group = view.findViewById(R.id.comments_group);
            likes_count = view.findViewById(R.id.likes_count);
            comments_count = view.findViewById(R.id.comments_count);

            // Read in the constructor while the view is fresh from the layout; reading during
            // binding could pick up a colour set for a previous row of a recycled view.
            defaultPaceTextColor = pace.getCurrentTextColor();
            defaultCaloriesTextColor = calories.getCurrentTextColor();
            defaultDistanceTextColor = distance.getCurrentTextColor();
            defaultTimeTextColor = time.getCurrentTextColor();
            defaultUpward_altitudeTextColor = upward_altitude.getCurrentTextColor();
            defaultDownward_altitudeTextColor = downward_altitude.getCurrentTextColor();
        }
    }

    // section
    private static class ViewHolderSectionSummary{

        /**
         * Views of a section header row, filled from one SummaryGroupedActivities in
         * bindSectionView.
         */
        public final TextView duration;
        public final TextView header;
        public final TextView distance;
        public final TextView count;
        public final TextView upward;
        public final TextView downward;
        public final TextView calories;


        private ViewHolderSectionSummary(View view) {
            this.calories = view.findViewById(R.id.calories);
            this.header = view.findViewById(R.id.textView_detailHeader);
            this.distance = view.findViewById(R.id.distance);
            this.duration = view.findViewById(R.id.duration);
            this.count = view.findViewById(R.id.count);
            this.upward = view.findViewById(R.id.upward_altitude);
            this.downward = view.findViewById(R.id.downward_altitude);

        }
    }

    /**
     * View type for rows drawn greyed out and not clickable. Android requires every returned view
     * type to be below getViewTypeCount, which is why that count grows by one for non-premium
     * users.
     */
    private static final int VIEW_TYPE_ITEM_DEACTIVATED = 2;

    /**
     * Projection passed to every CursorLoader built here; the activity columns come from
     * ActivityTable and the comment and like counts from ActivityConversationTable.
     */
    public static final String[] COLUMNS = new String[]{ // all columns
            ActivityTable.addPrefix(BaseColumns._ID),  // 0
            ActivityTable.addPrefix("name"), // 1
            ActivityTable.addPrefix("activityTypeKey"), // 2
            ActivityTable.addPrefix("eventTypeKey"), // 3
            ActivityTable.addPrefix("favorite"), // 4
            ActivityTable.addPrefix("startTimeLocal"), // 5
            ActivityTable.addPrefix("distance"), // 6
            ActivityTable.addPrefix("movingDuration"), // 7
            ActivityTable.addPrefix("calories_value"), // 8
            ActivityTable.addPrefix("duration"), // 9
            ActivityTable.addPrefix("averageSpeed"), // 10
            ActivityTable.addPrefix("averageMovingSpeed"), // 11
            ActivityTable.addPrefix("averageHR"), // 12
            ActivityTable.addPrefix("elevationGain"), // 13
            ActivityTable.addPrefix("elevationLoss"), // 14
            ActivityConversationTable.addPrefix("numberOfComments"), // 15
            ActivityConversationTable.addPrefix("numberOfLikes"), // 16
    };

    // when set, all items are shown deactivated for non-premium users
    private boolean blockAllItems = false;
    /**
     * Source of the column minima and maxima and of the newest activity ids; set by every
     * constructor.
     */
    private final ActivityTableHelper activityTableHelper;
    private final Context context;
    /**
     * Bounds for colour highlighting, loaded by loadMinMaxValues. The pace pair is derived from
     * speed, so maxPace comes from the lowest speed and minPace from the highest.
     */
    private Double maxPace;
    private Double minPace;
    private Double maxCalories;
    private Double minCalories;
    private Double maxDistance;
    private Double minDistance;
    private Double maxDuration;
    private Double minDuration;
    private Double maxDownward;
    private Double minDownward;
    private Double maxUpward;
    private Double minUpward;
    /**
     * Running totals per group name, filled by getSectionFromCursor and emptied in buildSections.
     */
    private final HashMap<String, SummaryGroupedActivities> summaries = new HashMap<>();
    /**
     * When false, getSectionFromCursor returns null for every row, so no header sections are
     * produced.
     */
    private boolean useHeaders;

    /**
     * How many of the newest activities stay enabled for non-premium users.
     */
    private static final int countLastItems = 5;

    /**
     * Ids of the newest activities. The list is empty until buildSections runs, so before then a
     * non-premium user sees every non-section row deactivated.
     */
    private List<Long> lastItems = new ArrayList<>();
    /**
     * Passed unchanged to the table helper queries; null in the constructors that don't take it.
     */
    private Enum filterType = null;
    /**
     * Passed to the helper queries for the bounds and the newest ids as well.
     */
    private boolean groupView = false;
    private boolean showColors = true;
    /**
     * Switches the type icon between heart-rate-zone colouring and the plain icon.
     */
    private boolean isFromOtherUser = false;

    /**
     * The context-only constructor runs first and already loads the bounds, so the two flags set
     * afterwards do not change those queries.
     */
    public ActivityCursorAdapter(Context context, boolean blockAllItems, boolean useHeaders) {
        this(context);

        this.blockAllItems = blockAllItems;
        this.useHeaders = useHeaders;
    }

    /**
     * Turns headers on, unlike the context-only constructor.
     */
    public ActivityCursorAdapter(Context context, boolean blockAllItems) {
        this(context, blockAllItems, true);
    }

    /**
     * Starts the base adapter with no cursor and loads the bounds with no filter and no grouping.
     */
    public ActivityCursorAdapter(Context context) {
        super(context, null, 0);

        this.activityTableHelper = new ActivityTableHelper(context);
        this.context = context;
        this.useHeaders = false;

        loadMinMaxValues();
    }

    /**
     * this(context, filterType) loads the bounds while groupView is still false; loading them
     * again after groupView is set makes the bounds match the grouped query.
     */
    public ActivityCursorAdapter(Context context, boolean useHeaders, Enum filterType, boolean groupView) {
        this(context, filterType);
        this.useHeaders = useHeaders;
        this.groupView = groupView;

        loadMinMaxValues();
    }

    /**
     * The filter is stored before loadMinMaxValues runs, so the bounds are limited to it.
     */
    public ActivityCursorAdapter(Context context, Enum filterType) {
        super(context, null, 0);

        this.activityTableHelper = new ActivityTableHelper(context);
        this.filterType = filterType;
        this.context = context;
        this.useHeaders = false;

        loadMinMaxValues();
    }

    /**
     * As in the four-argument constructor above, the bounds are loaded a second time once
     * groupView is set.
     */
    public ActivityCursorAdapter(Context context, Enum filterType, boolean blockAllItems, boolean groupView) {
        this(context, filterType);
        this.blockAllItems = blockAllItems;
        this.groupView = groupView;
        loadMinMaxValues();
    }

    /**
     * Uses the given helper instead of creating one.
     */
    public ActivityCursorAdapter(Context context, ActivityTableHelper activityTableHelper) {
        super(context, null, 0);

        this.activityTableHelper = activityTableHelper;
        this.context = context;
        this.useHeaders = false;

        loadMinMaxValues();
    }

    /**
     * Always enables headers, unlike the two-argument helper constructor.
     */
    public ActivityCursorAdapter(Context context, ActivityTableHelper activityTableHelper, boolean blockAllItems) {
        this(context, activityTableHelper);

        this.blockAllItems = blockAllItems;
        this.useHeaders = true;
    }

    /**
     * Builds the section label for an activity date from the grouping chosen in the app settings.
     * A null date falls into the "?" group. A grouping not handled below yields an empty label,
     * which puts all such dates into one group.
     */
    private String getDateGroup(Date date){
        if(date == null) return "?";
        String dateGroup;

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        switch (GarminApp.MANAGER.getGroupedView()){
            case Grouped_by_year:
                // Year grouping labels each group with the four-digit year only.
                SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
                dateGroup = yearFormat.format(cal.getTime());
                break;
            case Grouped_by_month:
                // Moves to the last day of the activity's month: day 1, then one month forward,
                // then one day back. For the 15th of a 30-day month this gives the 30th of the
                // same month, so the "MMMM yyyy" label still names the activity's own month and
                // year.
                SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM yyyy");
                Calendar endOfMonth = Calendar.getInstance();
                endOfMonth.setTime(cal.getTime());
                endOfMonth.set(Calendar.DAY_OF_MONTH, 1);
                endOfMonth.set(Calendar.HOUR_OF_DAY, 23);
                endOfMonth.set(Calendar.MINUTE, 59);
                endOfMonth.set(Calendar.SECOND, 59);
                endOfMonth.set(Calendar.MILLISECOND, 59);
                endOfMonth.add(Calendar.MONTH, 1);
                endOfMonth.add(Calendar.DAY_OF_MONTH, -1);

                dateGroup = monthFormat.format(endOfMonth.getTime());
                break;
            case Grouped_by_week:
                Calendar endOfWeek = Calendar.getInstance();
                endOfWeek.setTime(cal.getTime());
                endOfWeek.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                endOfWeek.set(Calendar.HOUR_OF_DAY, 23);
                endOfWeek.set(Calendar.MINUTE, 59);
                endOfWeek.set(Calendar.SECOND, 59);
                endOfWeek.set(Calendar.MILLISECOND, 59);
                endOfWeek.add(Calendar.WEEK_OF_YEAR, 1);
                endOfWeek.add(Calendar.DAY_OF_MONTH, -1);

                // The label uses the week number and year that CalendarHelper gives for the
                // activity's date; an activity in week 7 gets the localized word for week, then "
                // 7 - " and that week's year.
                CalendarHelper.CalendarWeek calendarWeek = CalendarHelper.getInstance().getCalendarWeek(cal.getTime());

                dateGroup = context.getString(R.string.week) + " " + calendarWeek.getWeek() + " - " + calendarWeek.getYear();
                break;
            default:
                dateGroup = "";
        }
        return dateGroup;
    }

    /**
     * Queries the extreme value of each highlighted column, restricted by filterType and
     * groupView. The duration and speed columns follow the time unit setting: moving time or total
     * time.
     */
    private void loadMinMaxValues() {
        maxCalories = activityTableHelper.selectMax("calories_value", filterType, groupView);
        minCalories = activityTableHelper.selectMin("calories_value", filterType, groupView);
        maxDistance = activityTableHelper.selectMax("distance", filterType, groupView);
        minDistance = activityTableHelper.selectMin("distance", filterType, groupView);

        switch (GarminApp.MANAGER.getUsedTimeUnit()){
            case time:
                maxDuration = activityTableHelper.selectMax("duration", filterType, groupView);
                minDuration = activityTableHelper.selectMin("duration", filterType, groupView);
                // Pace is time per distance, so the slowest speed gives the largest pace; that is
                // why maxPace reads the minimum speed and minPace the maximum.
                maxPace = activityTableHelper.selectMin("averageSpeed", filterType, groupView);
                minPace = activityTableHelper.selectMax("averageSpeed", filterType, groupView);
                break;
            case moving:
                maxDuration = activityTableHelper.selectMax("movingDuration", filterType, groupView);
                minDuration = activityTableHelper.selectMin("movingDuration", filterType, groupView);
                maxPace = activityTableHelper.selectMin("averageMovingSpeed", filterType, groupView);
                minPace = activityTableHelper.selectMax("averageMovingSpeed", filterType, groupView);
                break;
        }

        // Turns both speeds from metres per second into pace. bindItemView applies the same
        // conversion to each row before comparing.
        minPace = UnitConverter.convertPace(UnitType.mps, minPace);
        maxPace = UnitConverter.convertPace(UnitType.mps, maxPace);

        maxDownward = activityTableHelper.selectMax("elevationLoss", filterType, groupView);
        minDownward = activityTableHelper.selectMin("elevationLoss", filterType, groupView);
        maxUpward = activityTableHelper.selectMax("elevationGain", filterType, groupView);
        minUpward = activityTableHelper.selectMin("elevationGain", filterType, groupView);
    }

    @Override
    protected void bindItemView(View view, Context context, Cursor cursor, int viewType) {
        // Holder created in newItemView for this new or recycled row.
        ViewHolderRow holder = (ViewHolderRow) view.getTag();

        // Columns are looked up by their plain names on each bind. The speed and duration
        // positions set here are replaced below according to the time unit setting.
        int cursorPositionTitle = cursor.getColumnIndex("name");
        int cursorPositionCalories = cursor.getColumnIndex("calories_value");
        int cursorPositionDistance = cursor.getColumnIndex("distance");
        int cursorPositionMoving = cursor.getColumnIndex("movingDuration");
        int cursorPositionStartTime = cursor.getColumnIndex("startTimeLocal");
        int cursorPositionActivityType = cursor.getColumnIndex("activityTypeKey");
        int cursorPositionFavorite = cursor.getColumnIndex("favorite");
        int cursorPositionElevationGain = cursor.getColumnIndex("elevationGain");
        int cursorPositionElevationLoss = cursor.getColumnIndex("elevationLoss");
        int cursorPositionHeartRate = cursor.getColumnIndex("averageHR");
        int cursorPositionSpeed = cursor.getColumnIndex("averageMovingSpeed");

        // Picks the speed column that matches the time unit, so pace, speed and their colouring
        // all use either moving speed or overall speed.
        switch (GarminApp.MANAGER.getUsedTimeUnit()){
            case moving:
                cursorPositionSpeed = cursor.getColumnIndex("averageMovingSpeed");
                break;
            case time:
                cursorPositionSpeed = cursor.getColumnIndex("averageSpeed");
                break;
        }

        // The same choice for the duration shown and coloured in the time field.
        switch (GarminApp.MANAGER.getUsedTimeUnit()){
            case moving:
                cursorPositionMoving = cursor.getColumnIndex("movingDuration");
                break;
            case time:
                cursorPositionMoving = cursor.getColumnIndex("duration");
                break;
        }

        holder.title.setText(cursor.getString(cursorPositionTitle));
        holder.distance.setText(UnitConverter.formatConvertDistanceValue(checkValue(cursor, cursorPositionDistance)));
        holder.calories.setText(UnitConverter.formatConvertValue(UnitType.calories, checkValue(cursor, cursorPositionCalories)));
        holder.time.setText(UnitConverter.formatValueWithUnit(ActivityPointMetricKey.sumDuration, UnitType.second, checkValue(cursor, cursorPositionMoving)));

        // A missing or unparsable start time blanks the date, so a recycled row never keeps the
        // previous row's date.
        if(!cursor.isNull(cursorPositionStartTime)) {
            Date date = DateConverter.getDate(cursor.getString(cursorPositionStartTime));
            if(date != null) {
                holder.date.setText(DateFormat.getDateInstance().format(date));
            }
            else {
                holder.date.setText("");
            }
        }
        else {
            holder.date.setText("");
        }

        // Pace and speed both come from the same speed column, formatted two ways.
        holder.pace.setText(UnitConverter.formatConvertPaceValue(checkValue(cursor, cursorPositionSpeed)));
        holder.speed.setText(UnitConverter.formatConvertSpeedValue(checkValue(cursor, cursorPositionSpeed)));
        holder.upward_altitude.setText(UnitConverter.formatConvertElevationValue(checkValue(cursor, cursorPositionElevationGain)));
        holder.downward_altitude.setText(UnitConverter.formatConvertElevationValue(checkValue(cursor, cursorPositionElevationLoss)));

        // Only the value 1 marks a favourite. INVISIBLE, unlike GONE, keeps the icon's space in
        // the layout.
        int favorite = cursor.getInt(cursorPositionFavorite);
        if (favorite == 1)
            holder.favoriteIcon.setVisibility(View.VISIBLE);
        else
            holder.favoriteIcon.setVisibility(View.INVISIBLE);

        // The type is needed both for the heart rate zone lookup and for the icon.
        ActivityType activityType = TypeStringConverter.getActivityType(cursor.getString(cursorPositionActivityType));

        holder.heart_rate.setText(UnitConverter.formatConvertValue(ActivityPointMetricKey.directHeartRate, checkValue(cursor, cursorPositionHeartRate)));

        // own activity (show heart rate zones colors)
        if(!isFromOtherUser) {
            // The icon is tinted by the zone that HeartRateConverter finds for this activity's
            // average heart rate under its activity type.
            HeartRateConverter converter = new HeartRateConverter(context, activityType);
            holder.activityType.setImageDrawable(ActivityTypeResources.getIconFromType(context, activityType, converter.getHeartRateZone(checkValue(cursor, cursorPositionHeartRate))));
        }
        // activity of other user (always white image)
        else {
            holder.activityType.setImageDrawable(ActivityTypeResources.getIconFromType(context, activityType));
        }

        // show comments and likes

        int numberOfComments = cursor.getInt(cursor.getColumnIndex(ActivityConversationTable.addAliasPrefix("numberOfComments")));

        // A count of zero hides the group but keeps its space; a positive count is written with
        // the default locale's digits.
        if(numberOfComments > 0){
            holder.comments_group.setVisibility(View.VISIBLE);
            holder.comments_count.setText(String.format(Locale.getDefault(), "%d", numberOfComments));
        }
        else {
            holder.comments_group.setVisibility(View.INVISIBLE);
        }

        int numberOfLikes = cursor.getInt(cursor.getColumnIndex(ActivityConversationTable.addAliasPrefix("numberOfLikes")));

        if(numberOfLikes > 0){
            holder.likes_group.setVisibility(View.VISIBLE);
            holder.likes_count.setText(String.format(Locale.getDefault(), "%d", numberOfLikes));
        }
        else {
            holder.likes_group.setVisibility(View.INVISIBLE);
        }

        // show text in other color if values reach min or max value
        if (showColors) {

            // Speed is turned into pace the same way as the bounds in loadMinMaxValues, so both
            // sides of the comparison use the same unit; a null speed passes null as the value.
            Double paceVal = null;
            if(!cursor.isNull(cursorPositionSpeed)) {
                paceVal = UnitConverter.convertPace(UnitType.mps, cursor.getDouble(cursorPositionSpeed));
            }
            Double caloriesVal = checkValue(cursor, cursorPositionCalories);
            Double distanceVal = checkValue(cursor, cursorPositionDistance);
            Double durationVal = checkValue(cursor, cursorPositionMoving);
            Double upwardVal = checkValue(cursor, cursorPositionElevationGain);
            Double downwardVal = checkValue(cursor, cursorPositionElevationLoss);

            // Each call also gets the colour the view had when inflated, taken from the holder.
            setMinMaxColor(context, maxPace, minPace, paceVal, holder.pace, holder.defaultPaceTextColor);
            setMinMaxColor(context, minCalories, maxCalories, caloriesVal, holder.calories, holder.defaultCaloriesTextColor);
            setMinMaxColor(context, minDistance, maxDistance, distanceVal, holder.distance, holder.defaultDistanceTextColor);
            setMinMaxColor(context, minDuration, maxDuration, durationVal, holder.time, holder.defaultTimeTextColor);
            setMinMaxColor(context, minUpward, maxUpward, upwardVal, holder.upward_altitude, holder.defaultUpward_altitudeTextColor);
            setMinMaxColor(context, minDownward, maxDownward, downwardVal, holder.downward_altitude, holder.defaultDownward_altitudeTextColor);
        }
    }

    /**
     * Fills a header from the SummaryGroupedActivities that getSectionFromCursor returned; a view
     * whose tag is not a ViewHolderSectionSummary is left untouched.
     */
    @Override
    protected void bindSectionView(View view, Context context, int position, int viewType, Object section) {
        Object holderObject = view.getTag();

        if(holderObject instanceof ViewHolderSectionSummary) {
            ViewHolderSectionSummary holder = (ViewHolderSectionSummary) holderObject;
            SummaryGroupedActivities summary = (SummaryGroupedActivities) section;

            holder.header.setText(summary.getTitle());
            holder.distance.setText(summary.getTotalDistanceWithUnit());

            // The shown total follows the same time unit choice as the rows: total duration for
            // time, moving duration for moving.
            switch (GarminApp.MANAGER.getUsedTimeUnit()){
                case time:
                    holder.duration.setText(summary.getTotalDurationWithUnit());
                    break;
                case moving:
                    holder.duration.setText(summary.getTotalMovingDurationWithUnit());
                    break;
            }
            holder.count.setText(summary.getTotalActivitiesWithUnit());
            holder.upward.setText(summary.getTotalUpdwardAltitudeWithUnit());
            holder.downward.setText(summary.getTotalDownwardAltitudeWithUnit());
            holder.calories.setText(summary.getTotalCaloriesWithUnit());
        }
    }

    /**
     * Refreshes the newest activity ids and drops the old group totals before the base class
     * rebuilds the sections, so totals from an earlier cursor are not added onto the new ones.
     */
    @Override
    protected SortedMap<Integer, Object> buildSections(Cursor cursor) {
        // ids of the latest activities, which stay usable for non-premium users
        if(activityTableHelper != null) {
            // The null filter means the newest ids ignore filterType, unlike the bounds.
            lastItems = activityTableHelper.selectLastActivityId(countLastItems, null, groupView);
        }

        if(summaries != null) summaries.clear();

        return super.buildSections(cursor);
    }

    /**
     * Builds a loader for the activities linked to a gear, optionally narrowed to names containing
     * searchText. With a null gear, or a gear with no linked activities, the selection keeps the
     * "_id is null" condition, and any search is joined onto it with and.
     */
    public CursorLoader createCursorWitGear(String searchText, JSON_gear json_gear){

        String sortColumn = getSortingColumn();
        StringBuilder selection = new StringBuilder(ActivityTable.addPrefix(BaseColumns._ID) + " is null");
        String[] selectionArgs = null;

        if(json_gear != null) {

            // get all activities for the given gear
            ActivityGearsTableHelper helper = new ActivityGearsTableHelper(context);

            // The ids come from the activity-gear link table and are written into the SQL as
            // numbers, not as selection arguments.
            List<Long> activityIds = helper.selectActivities(json_gear.getGearPk());

            if(activityIds != null && activityIds.size() > 0) {
                // The first id replaces the no-match condition, and later ids are joined with " or
                // ". For ids 3 and 7 the selection reads "(<prefixed _id> = 3 or <prefixed _id> =
                // 7)".
                for (int i=0; i < activityIds.size(); i++){
                    if (i == 0){
                        selection = new StringBuilder("(");
                    }
                    else {
                        selection.append(" or ");
                    }
                    selection.append(ActivityTable.addPrefix(BaseColumns._ID)).append(" = ").append(activityIds.get(i));
                }
                selection.append(")");
            }
        }

        // The search text goes through a ? argument, with the LIKE wildcards added here: "run"
        // becomes "%run%" and matches any name containing it. It is the only argument, because the
        // ids are inlined.
        if (searchText != null) {
            String searchString = ActivityTable.addPrefix("name") + " LIKE ?";
            selectionArgs = new String[]{
                    "%" + searchText + "%"
            };
            selection.append(" and ").append(searchString);
        }

        // The sort order comes from getSortingColumn and so matches the current sort type and its
        // section keys.
        return new CursorLoader(context,
                ActivityConversationJoinContentProvider.CONTENT_ACTIVITY_URI, COLUMNS, selection.toString(), selectionArgs,
                sortColumn);
    }

    // activities of the day of the given daily summary
    public CursorLoader createCursorWitDailySummary(String searchContent, JSON_daily_summary dailySummary){

        String sortColumn = getSortingColumn();
        // SQLite's date() cuts the start time down to its day, so every activity on the summary's
        // calendar date matches the single day string argument.
        String selection = "date(" + ActivityTable.addPrefix("startTimeLocal") + ") = ?";

        // A null summary returns null instead of a loader, so callers must check for it.
        if(dailySummary == null) return null;

        String[] selectionArgs = new String[]{
                DateConverter.getDayString(DateConverter.getDateDate(dailySummary.getCalendarDate()))
        };

        if (searchContent != null) {
            String searchString = ActivityTable.addPrefix("name") + " LIKE ?";
            // The array is rebuilt with the day first and the search pattern second, in the order
            // of the ? placeholders in the selection.
            selectionArgs = new String[]{
                    DateConverter.getDayString(DateConverter.getDateDate(dailySummary.getCalendarDate())),
                    "%" + searchContent + "%"
            };
            selection = selection + " and " + searchString;
        }

        // Only activities without a multisport parent are listed; this column is used without the
        // table prefix.
        selection = selection + " and multiSportParentId is null";

        return new CursorLoader(context,
                ActivityConversationJoinContentProvider.CONTENT_ACTIVITY_URI, COLUMNS, selection, selectionArgs,
                sortColumn);
    }

    /**
     * A null course or a course id of 0 adds no course filter. With no search text either, the
     * selection stays null, so the loader gets no WHERE condition.
     */
    public CursorLoader createCursorWithCourse(String searchContent, JSON_course jsonCourse){

        String sortColumn = getSortingColumn();
        String selection = null;
        String[] selectionArgs = null;

        if(jsonCourse != null && jsonCourse.getCourseId() != 0) {
            // The course id is inlined as a number, and the multisport condition is applied only
            // together with the course filter.
            selection = ActivityTable.addPrefix("associatedCourseId") + " = " + jsonCourse.getCourseId();
            selection = selection + " and multiSportParentId is null";
        }

        if (searchContent != null) {
            String searchString = ActivityTable.addPrefix("name") + " LIKE ?";
            selectionArgs = new String[]{
                    "%" + searchContent + "%"
            };

            // The name condition either stands alone or is joined to the course filter with and.
            if(selection == null)
                selection = searchString;
            else
                selection = selection + " and " + searchString;
        }

        return new CursorLoader(context,
                ActivityConversationJoinContentProvider.CONTENT_ACTIVITY_URI, COLUMNS, selection, selectionArgs,
                sortColumn);
    }

    /**
     * Lists one user's activities through the connection join provider. The user condition is
     * always present, and a name search goes in front of it: for id 42 and "ride" the selection is
     * the name LIKE ? condition, then and userProfileId = 42, with "%ride%" as the argument.
     */
    public CursorLoader createCursorWithConnection(String searchContent, long userProfileId){

        String sortColumn = getSortingColumn();
        String selection = null;
        String[] selectionArgs = null;

        if (searchContent != null) {
            String searchString = ActivityTable.addPrefix("name") + " LIKE ?";
            selectionArgs = new String[]{
                    "%" + searchContent + "%"
            };
            selection = searchString;
        }

        String userCondition = ActivityTable.addPrefix("userProfileId") + " = " + userProfileId;
        if(selection == null)
            selection = userCondition;
        else
            selection = selection + " and " + userCondition;

        return new CursorLoader(context,
                ConnectionActivityConversationJoinContentProvider.CONTENT_ACTIVITY_URI, COLUMNS, selection, selectionArgs,
                sortColumn);
    }

    /**
     * Adds the current row to the totals of its group and returns that group's summary. It returns
     * null when headers are off or getGroupKey finds no key for the current sort type. Rows with
     * the same key share one summary object, so its totals grow with each row.
     */
    @Override
    protected Object getSectionFromCursor(Cursor cursor) {
        SummaryGroupedActivities summary = null;
        if(useHeaders) {
            String groupName = getGroupKey(cursor);

            if(groupName == null) return null;

            summary = new SummaryGroupedActivities(groupName);

            // Reuses the stored summary for a known group name, so totals keep adding up across
            // rows of that group.
            if(summaries.containsKey(groupName)) {
                summary = summaries.get(groupName);
            }

            if (summary == null) {
                summary = new SummaryGroupedActivities(groupName);
            }

            // Both moving and total duration are summed, so bindSectionView can show either one
            // depending on the time unit setting.
            summary.setTotalActivities(summary.getTotalActivities() + 1);
            summary.setTotalDistance(summary.getTotalDistance() + cursor.getDouble(cursor.getColumnIndex("distance")));
            summary.setTotalMovingDuration(summary.getTotalMovingDuration() + cursor.getDouble(cursor.getColumnIndex("movingDuration")));
            summary.setTotalDuration(summary.getTotalDuration() + cursor.getDouble(cursor.getColumnIndex("duration")));
            summary.setTotalUpdwardAltitude(summary.getTotalUpdwardAltitude() + cursor.getDouble(cursor.getColumnIndex("elevationGain")));
            summary.setTotalDownwardAltitude(summary.getTotalDownwardAltitude() + cursor.getDouble(cursor.getColumnIndex("elevationLoss")));
            summary.setTotalCalories(summary.getTotalCalories() + cursor.getDouble(cursor.getColumnIndex("calories_value")));

            summaries.put(groupName, summary);
        }

        return summary;
    }

    /**
     * Derives a group label from the column the list is sorted by, so rows next to each other in
     * sort order share a group. Pace, speed, likes and comments have no case here, and neither
     * does a time unit other than moving or time under duration. Those give null, which
     * getSectionFromCursor turns into no section.
     */
    private String getGroupKey(Cursor cursor) {

        String key = null;

        SortTypes type = getCurrentSortType();

        switch (type) {
            case date:
                Date activityDate = DateConverter.getDate(cursor.getString(cursor.getColumnIndex("startTimeLocal")));
                key = getDateGroup(activityDate);
                break;
            case distance:
                // A null distance gets its own "?" group with the unit. Other distances are
                // converted to the display unit and truncated, so a converted 12.8 becomes "12 "
                // plus the unit.
                if(cursor.isNull(cursor.getColumnIndex("distance")))
                    key = "? " + UnitConverter.getDistanceUnit();
                else {
                    double distance = cursor.getDouble(cursor.getColumnIndex("distance"));
                    distance = UnitConverter.convertDistance(UnitType.meter, distance);
                    key = ((int) distance) + " " + UnitConverter.getDistanceUnit();
                }
                break;
            case calories:
                if(cursor.isNull(cursor.getColumnIndex("calories_value")))
                    key = "? " + UnitConverter.getCaloriesUnit();
                else {
                    double calories = cursor.getDouble(cursor.getColumnIndex("calories_value"));
                    // Integer division rounds down to the hundred: 1234.7 becomes 1234, then 12,
                    // then 1200, before formatting with the calorie unit.
                    key = UnitConverter.formatConvertValue(UnitType.calories, Double.valueOf((int) calories / 100 * 100));
                }
                break;
            case duration:
                DecimalFormat decimalFormat = new DecimalFormat("00");
                switch (GarminApp.MANAGER.getUsedTimeUnit()){
                    case moving:
                        if(cursor.isNull(cursor.getColumnIndex("movingDuration")))
                            key = "?";
                        else {
                            double moving = cursor.getDouble(cursor.getColumnIndex("movingDuration"));
                            // Whole hours only: 5400 seconds is 1.5 hours, floored to 1 and shown
                            // as "01:00:00".
                            key = decimalFormat.format(Math.floor(moving / 3600.0)) + ":00:00";
                        }
                        break;
                    case time:
                        if(cursor.isNull(cursor.getColumnIndex("duration")))
                            key = "?";
                        else {
                            double duration = cursor.getDouble(cursor.getColumnIndex("duration"));
                            key = decimalFormat.format(Math.floor(duration / 3600)) + ":00:00";
                        }
                        break;
                }
                break;
            case upward_altitude:
                if(cursor.isNull(cursor.getColumnIndex("elevationGain")))
                    key = "? " + UnitConverter.getAltitudeUnit();
                else {
                    double elevation = cursor.getDouble(cursor.getColumnIndex("elevationGain"));
                    elevation = UnitConverter.convertAltitude(UnitType.meter, elevation);
                    // Groups by hundreds of the converted altitude: 345 becomes 3.45, truncated to
                    // 3, then "300 " plus the unit.
                    key = (((int)(elevation / 100)) * 100) + " " + UnitConverter.getAltitudeUnit();
                }
                break;
            case downward_altitude:
                if(cursor.isNull(cursor.getColumnIndex("elevationLoss")))
                    key = "? " + UnitConverter.getAltitudeUnit();
                else {
                    double elevation = cursor.getDouble(cursor.getColumnIndex("elevationLoss"));
                    elevation = UnitConverter.convertAltitude(UnitType.meter, elevation);
                    key = (((int)(elevation / 100)) * 100) + " " + UnitConverter.getAltitudeUnit();
                }
                break;
            case activity_name:
                // Null and empty names share "?"; other names group by their first character as
                // written, so upper and lower case letters give separate groups.
                if(cursor.isNull(cursor.getColumnIndex("name")) || cursor.getString(cursor.getColumnIndex("name")).isEmpty())
                    key = "?";
                else
                    key = cursor.getString(cursor.getColumnIndex("name")).substring(0, 1);
                break;
            case activity_type:
                // Type groups use the localized type name, so the header follows the device
                // language.
                ActivityType actType = TypeStringConverter.getActivityType(cursor.getString(cursor.getColumnIndex("activityTypeKey")));
                key = context.getString(ActivityTypeResources.getStringFromType(actType));
                break;
            case event_type:
                key = context.getString(EventTypeResources.getStringFromType(TypeStringConverter.getEventType(cursor.getString(cursor.getColumnIndex("eventTypeKey")))));
                break;
        }

        return key;
    }

    /**
     * Turns section objects into their titles for the labels the base class asks for; any other
     * value passes through, and the result keeps the input's length and order.
     */
    @Override
    protected Object[] getFastDialogLabels(Object[] values) {
        Object result[] = new Object[values.length];

        for (int i = 0; i < values.length; i++) {
            if(values[i] instanceof SummaryGroupedActivities) {
                result[i] = ((SummaryGroupedActivities) values[i]).getTitle();
            }
            else {
                result[i] = values[i];
            }
        }

        return result;
    }

    /**
     * Decides for each position between section, enabled row and deactivated row. Premium users
     * get every row enabled. Otherwise blockAllItems deactivates every row, and without it only
     * the ids in lastItems stay enabled.
     */
    @Override
    public int getItemViewType(int position) {
        if(isSection(position))
            return VIEW_TYPE_SECTION;

        if(GarminApp.MANAGER.isPremium) {
            return VIEW_TYPE_ITEM;
        }

        if(blockAllItems) {
            return VIEW_TYPE_ITEM_DEACTIVATED;
        }

        // only the last activities are available for non-premium users
        if(lastItems.contains(getItemId(position))) {
            return VIEW_TYPE_ITEM;
        }

        return VIEW_TYPE_ITEM_DEACTIVATED;
    }

    /**
     * Maps the current sort type to an ORDER BY clause. Numeric columns sort descending, the three
     * text columns ascending ignoring case, and an unmatched type falls back to newest first.
     */
    @Override
    public String getSortingColumn() {
        SortTypes type = getCurrentSortType();

        switch (type) {
            case date:
                return ActivityTable.addPrefix("startTimeLocal") + " DESC";
            case distance:
                return ActivityTable.addPrefix("distance") + " DESC";
            case calories:
                return ActivityTable.addPrefix("calories_value") + " DESC";
            case duration:
                // Moving duration is the default; only the time setting switches to total
                // duration.
                String columnDuration = "movingDuration";

                switch (GarminApp.MANAGER.getUsedTimeUnit()){
                    case time:
                        columnDuration = "duration";
                        break;
                }

                return ActivityTable.addPrefix(columnDuration) + " DESC";
            case activity_name:
                return ActivityTable.addPrefix("name") + " COLLATE NOCASE";
            case activity_type:
                return ActivityTable.addPrefix("activityTypeKey") + " COLLATE NOCASE";
            case event_type:
                return ActivityTable.addPrefix("eventTypeKey") + " COLLATE NOCASE";
            case upward_altitude:
                return ActivityTable.addPrefix("elevationGain") + " DESC";
            case downward_altitude:
                return ActivityTable.addPrefix("elevationLoss") + " DESC";
            case comments:
                return ActivityConversationTable.addPrefix("numberOfComments") + " DESC";
            case likes:
                return ActivityConversationTable.addPrefix("numberOfLikes") + " DESC";
            case speed:
            case pace:
                // Pace and speed share one order, highest speed first. The column name has no
                // table prefix.
                String columnSpeed = "averageMovingSpeed";

                switch (GarminApp.MANAGER.getUsedTimeUnit()){
                    case time:
                        columnSpeed = "averageSpeed";
                        break;
                }

                return columnSpeed + " DESC";
            default:
                return ActivityTable.addPrefix("startTimeLocal") + " DESC";
        }
    }

    /**
     * Non-premium lists need one extra view type for deactivated rows, which premium lists never
     * return.
     */
    @Override
    public int getViewTypeCount() {
        if(GarminApp.MANAGER.isPremium) {
            return super.getViewTypeCount();
        }
        return super.getViewTypeCount() + 1;
    }

    /**
     * Only enabled rows are clickable; section headers and deactivated rows return false.
     */
    @Override
    public boolean isEnabled(int position) {
        final int itemViewType = getItemViewType(position);

        if(VIEW_TYPE_ITEM == itemViewType)
            return true;

        return false;
    }

    /**
     * Picks the small layout when the parent shows several columns and the full one otherwise,
     * then attaches the holder so bindItemView can find the child views.
     */
    @Override
    protected View newItemView(Context context, Cursor cursor, int viewType, ViewGroup parent) {
        View view;

        if(hasParentMultipleColumns(parent)) {
            // Any view type other than VIEW_TYPE_ITEM gets the disabled layout.
            if (viewType == VIEW_TYPE_ITEM) {
                view = getLayoutInflater().inflate(R.layout.activity_lokal_list_row_small, parent, false);
            }
            else {
                view = getLayoutInflater().inflate(R.layout.activity_lokal_list_row_small_disabled, parent, false);
            }
        }
        else {
            if (viewType == VIEW_TYPE_ITEM) {
                view = getLayoutInflater().inflate(R.layout.activity_lokal_list_row, parent, false);
            }
            else {
                view = getLayoutInflater().inflate(R.layout.activity_lokal_list_row_disabled, parent, false);
            }
        }
        view.setTag(new ViewHolderRow(view));
        return view;
    }

    @Override
    protected View newSectionView(Context context, Object section, int viewType, ViewGroup parent) {
        // Every section uses the same group layout with its summary holder.
        View view = getLayoutInflater().inflate(R.layout.activity_lokal_list_group, parent, false);
        view.setTag(new ViewHolderSectionSummary(view));
        return view;
    }

    /**
     * Restores a sort type from its stored name, with date as the fallback for unknown names.
     */
    @Override
    protected SortTypes parseType(String type){
        return SortTypes.toEnum(type);
    }

    /**
     * Adds one entry per sort type, using its ordinal as both id and order, and checks the current
     * one; onOptionsItemSelected relies on the id being the ordinal.
     */
    @Override
    public void onCreateOptionsMenu(SubMenu menu) {
        for (int i = 0; i < SortTypes.values().length; i++) {
            SortTypes type = SortTypes.values()[i];
            MenuItem menuItem = menu.add(Menu.FIRST, i, i, type.getString());
            if (type == getCurrentSortType()){
                menuItem.setChecked(true);
            }
        }
    }

    /**
     * Ids below the number of sort types are read back as ordinals. Larger ids return false, so
     * other menu handlers can take them.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() < SortTypes.values().length) {
            setCurrentSortType(SortTypes.values()[item.getItemId()]);
            return true;
        }

        return false;
    }

    public void setIsFromOtherUser(boolean isFromOtherUser) {
        this.isFromOtherUser = isFromOtherUser;
    }

    public void setShowColors(boolean showColors) {
        this.showColors = showColors;
    }

    /**
     * toEnum parses these names, so a renamed constant makes an old name fall back to date; the
     * declaration order sets the menu order and ids.
     */
    protected enum SortTypes {
        activity_name,
        date,
        calories,
        distance,
        duration,
        pace,
        speed,
        likes,
        comments,
        upward_altitude,
        downward_altitude,
        activity_type,
        event_type;

        /**
         * valueOf throws for a null or unknown name, and both cases are caught and turned into
         * date.
         */
        public static SortTypes toEnum(String enumValue) {
            try {
                return SortTypes.valueOf(enumValue);
            } catch (Exception e) {
                return SortTypes.date;
            }
        }

        /**
         * String resource id for the menu title. Every constant has a case, so the -1 default is
         * never reached with these constants.
         */
        public int getString(){
            switch (this) {
                case date:
                    return R.string.date;
                case distance:
                    return R.string.distance;
                case calories:
                    return R.string.calories;
                case duration:
                    return R.string.duration;
                case activity_name:
                    return R.string.activity_name;
                case activity_type:
                    return R.string.activity_type;
                case event_type:
                    return R.string.event_type;
                case upward_altitude:
                    return R.string.upward;
                case downward_altitude:
                    return R.string.downward;
                case comments:
                    return R.string.comments;
                case likes:
                    return R.string.like;
                case pace:
                    return R.string.pace;
                case speed:
                    return R.string.speed;
                default:
                    return -1;
            }
        }
    }
}
