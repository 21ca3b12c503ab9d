/*
 * Binds a cursor of connections' activities, each joined with the connection's name and profile
 * image and with the activity's comment and like counts, to list rows that are grouped under
 * summary headers. The current sort type drives three things: the ORDER BY text from
 * getSortingColumn, the group key each row falls under in getGroupKey, and the sort submenu.
 * getSectionFromCursor adds each row's distance, durations, elevation and calories into a shared
 * per-key summary map, which buildSections empties before each rebuild. Min and max bounds are
 * loaded once in the constructor and then used by bindItemView to color each row's values. Rows
 * render as disabled unless the app manager reports premium.
 */
package com.selrato.diarygarmin.drawercontrols.connection.overview.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.adapter.SectionCursorAdapter;
import com.selrato.diarygarmin.data.SummaryGroupedActivities;
import com.selrato.diarygarmin.data.UsedTimeUnit;
import com.selrato.diarygarmin.data.resources.ActivityTypeResources;
import com.selrato.diarygarmin.data.resources.EventTypeResources;
import com.selrato.diarygarmin.database.helper.connections.activity.ConnectionActivityTableHelper;
import com.selrato.diarygarmin.database.tables.activity.ActivityConversationTable;
import com.selrato.diarygarmin.database.tables.activity.ActivityTable;
import com.selrato.diarygarmin.database.tables.connections.ConnectionTable;
import com.selrato.diarygarmin.garminconnect.data.ActivityPointMetricKey;
import com.selrato.diarygarmin.garminconnect.data.DateConverter;
import com.selrato.diarygarmin.helper.CalendarHelper;
import com.selrato.diarygarmin.helper.LocalImageLoader;
import com.selrato.diarygarmin.helper.TypeStringConverter;
import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.types.ActivityType;
import com.selrato.diarygarmin.types.UnitType;
import com.selrato.diarygarmin.zoneDefinitions.HeartRateConverter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.SortedMap;

/**
 * Section keys are SummaryGroupedActivities objects, or null for rows that get no header.
 * Fast-scroll labels show their titles instead.
 */
public class ConnectionsActivityCursorAdapter extends SectionCursorAdapter<ConnectionsActivityCursorAdapter.SortTypes> {

    /**
     * Constant order matters: onCreateOptionsMenu uses each ordinal as the menu item id, and
     * onOptionsItemSelected maps an id back through values(). Reordering or inserting constants
     * changes which item selects which sort.
     */
    protected enum SortTypes {
        activity_name, date, calories, distance, duration, user_name, likes, comments, upward_altitude, downward_altitude, activity_type,
        event_type;

        /**
         * Any name that is not a constant falls back to date, and so does null, because valueOf
         * throws for both and the catch takes every exception. For example, "likes" gives likes
         * and "Likes" gives date.
         */
        public static SortTypes toEnum(String name) {
            try {
                return valueOf(name);
            } catch (Exception ex) {
                return date;
            }
        }

        /**
         * Every constant has a case, so the trailing -1 is reached only if a constant is added
         * without one. The returned id is used directly as a menu title resource.
         */
        public int getString() {
            switch (this) {
                case date:
                    return R.string.date;
                case calories:
                    return R.string.calories;
                case distance:
                    return R.string.distance;
                case duration:
                    return R.string.duration;
                case activity_name:
                    return R.string.activity_name;
                case upward_altitude:
                    return R.string.upward;
                case downward_altitude:
                    return R.string.downward;
                case activity_type:
                    return R.string.activity_type;
                case event_type:
                    return R.string.event_type;
                case user_name:
                    return R.string.user_name;
                case likes:
                    return R.string.like;
                case comments:
                    return R.string.comments;
            }
            return -1;
        }
    }

    /**
     * Qualified column list for the joined query: activity columns, then the connection's name and
     * small profile image, then the conversation's comment and like counts. bindItemView and
     * getSectionFromCursor look these up by bare column name, or through addAliasPrefix for the
     * connection and conversation columns.
     */
    public static final String[] COLUMNS =
            {
                    ActivityTable.addPrefix("_id"),
                    ActivityTable.addPrefix("name"),
                    ActivityTable.addPrefix("distance"),
                    ActivityTable.addPrefix("calories_value"),
                    ActivityTable.addPrefix("duration"),
                    ActivityTable.addPrefix("movingDuration"),
                    ActivityTable.addPrefix("startTimeLocal"),
                    ActivityTable.addPrefix("activityTypeKey"),
                    ActivityTable.addPrefix("averageHR"),
                    ActivityTable.addPrefix("averageSpeed"),

                    ActivityTable.addPrefix("averageMovingSpeed"),
                    ActivityTable.addPrefix("elevationGain"),
                    ActivityTable.addPrefix("elevationLoss"),

                    ConnectionTable.addPrefix("name"),
                    ConnectionTable.addPrefix("profileImageUrlSmall"),

                    ActivityConversationTable.addPrefix("numberOfComments"),
                    ActivityConversationTable.addPrefix("numberOfLikes")
            };

    /**
     * Holder tagged onto each section header view by newSectionView. bindSectionView checks for
     * this type before filling the header.
     */
    private static class ViewHolderSectionSummary {

        public final TextView header;
        public final TextView distance;
        public final TextView upward;
        public final TextView downward;
        public final TextView duration;
        public final TextView count;
        public final TextView calories;

        public ViewHolderSectionSummary(View view) {

            this.header = (TextView) view.findViewById(R.id.textView_detailHeader);

            this.calories = (TextView) view.findViewById(R.id.calories);
            this.distance = (TextView) view.findViewById(R.id.distance);
            this.duration = (TextView) view.findViewById(R.id.duration);
            this.count = (TextView) view.findViewById(R.id.count);

            this.upward = (TextView) view.findViewById(R.id.upward_altitude);
            this.downward = (TextView) view.findViewById(R.id.downward_altitude);
        }
    }

    /**
     * Holds the row's views, found once at inflation, plus each metric view's starting text color.
     */
    public static class ViewHolder {
        public final TextView heart_rate;
        public final TextView distance;
        public final TextView time;
        public final TextView date;
        public final TextView pace;
        public final ImageView activityType;
        private final TextView title;
        private final TextView calories;
        private final TextView speed;
        public final TextView userName;
        public final ImageView userLogo;
        public final TextView upward_altitude;
        public final TextView downward_altitude;

        public final View likes_group;
        public final TextView likes_count;
        public final View comments_group;
        public final TextView comments_count;

        /**
         * Each default color is read from the freshly inflated layout. It is passed to
         * setMinMaxColor with the matching value, so the layout's own color is at hand when a
         * recycled row is colored again.
         */
        public final int defaultPaceTextColor;
        public final int defaultCaloriesTextColor;
        public final int defaultDistanceTextColor;
        public final int defaultTimeTextColor;
        public final int defaultUpward_altitudeTextColor;
        public final int defaultDownward_altitudeTextColor;

        public ViewHolder(View view) {
            this.title = (TextView) view.findViewById(R.id.row_title);

            this.calories = (TextView) view.findViewById(R.id.row_calories);
            this.pace = (TextView) view.findViewById(R.id.row_pace);
            this.speed = (TextView) view.findViewById(R.id.row_speed);
            this.heart_rate = (TextView) view.findViewById(R.id.row_heart_rate);
            this.distance = (TextView) view.findViewById(R.id.row_km);
            this.time = (TextView) view.findViewById(R.id.row_time);
            this.date = (TextView) view.findViewById(R.id.row_date);
            this.activityType = (ImageView) view.findViewById(R.id.row_activityType);

            this.userName = (TextView) view.findViewById(R.id.userName);
            this.userLogo = (ImageView) view.findViewById(R.id.userLogo);

            this.upward_altitude = (TextView) view.findViewById(R.id.upward_altitude);
            this.downward_altitude = (TextView) view.findViewById(R.id.downward_altitude);

            this.likes_group = view.findViewById(R.id.likes_group);
            this.comments_group = view.findViewById(R.id.comments_group);
            this.likes_count = (TextView) view.findViewById(R.id.likes_count);
            this.comments_count = (TextView) view.findViewById(R.id.comments_count);

            this.defaultPaceTextColor = pace.getCurrentTextColor();
            this.defaultCaloriesTextColor = calories.getCurrentTextColor();
            this.defaultDistanceTextColor = distance.getCurrentTextColor();
            this.defaultTimeTextColor = time.getCurrentTextColor();
            this.defaultUpward_altitudeTextColor = upward_altitude.getCurrentTextColor();
            this.defaultDownward_altitudeTextColor = downward_altitude.getCurrentTextColor();
        }

    }

    private final Context context;

    /**
     * Helper that supplies the column min/max values loaded in loadMinMaxValues.
     */
    private ConnectionActivityTableHelper ah;
    /**
     * Running totals per group key, filled row by row in getSectionFromCursor. Rows with the same
     * key share one summary object, which is also returned as their section.
     */
    private final HashMap<String, SummaryGroupedActivities> summaries = new HashMap<>();

    /**
     * When false, getSectionFromCursor always returns null, so no summary headers are built.
     */
    private boolean useHeaders = true;

    /**
     * Extra view type for non-premium rows. getViewTypeCount adds a slot for it.
     */
    private static final int VIEW_TYPE_ITEM_DEACTIVATED = 2;
    /**
     * Bounds for coloring rows in bindItemView, already converted to display units. They are
     * loaded once at construction, so later changes to the data or to the time unit are not
     * reflected until a new adapter is built.
     */
    private Double maxPace;
    private Double minPace;
    private Double maxDistance;
    private Double minDistance;
    private Double maxDuration;
    private Double minDuration;
    private Double maxUpward;
    private Double minUpward;
    private Double maxDownward;
    private Double minDownward;
    private Double maxCalories;
    private Double minCalories;
    /**
     * Filter and grouping flags passed to every selectMin/selectMax call. Only the three-argument
     * constructor sets them; the other constructors keep null and false.
     */
    private Enum filterType = null;
    private boolean groupView = false;

    /**
     * Headers are off through this constructor, unlike the three-argument one, which keeps the
     * field default of true.
     */
    public ConnectionsActivityCursorAdapter(Context context) {
        this(context, false);
    }

    /**
     * The helper must exist before loadMinMaxValues runs, because that method queries it for every
     * bound.
     */
    public ConnectionsActivityCursorAdapter(Context context, boolean useHeaders) {
        super(context, null, 0);
        this.context = context;
        this.useHeaders = useHeaders;

        ah = new ConnectionActivityTableHelper(context);
        loadMinMaxValues();
    }

    /**
     * Leaves useHeaders at true, so rows are grouped under summaries. filterType and groupView are
     * set before loadMinMaxValues so the bounds are computed over the same subset.
     */
    public ConnectionsActivityCursorAdapter(Context context, Enum filterType, boolean groupView) {

        super(context, null, 0);
        this.context = context;
        this.filterType = filterType;
        this.groupView = groupView;

        ah = new ConnectionActivityTableHelper(context);
        loadMinMaxValues();
    }

    /**
     * Queries the minimum and maximum of each colored column and converts them to display units.
     * Which duration and speed columns are queried follows the app's used-time-unit setting,
     * mirroring the choice made in bindItemView.
     */
    private void loadMinMaxValues() {

        maxDistance = UnitConverter.convertDistance(UnitType.meter, ah.selectMax("distance", filterType, groupView));
        minDistance = UnitConverter.convertDistance(UnitType.meter, ah.selectMin("distance", filterType, groupView));

        // If the time unit is neither moving nor time, the duration and pace bounds stay null.
        switch (GarminApp.MANAGER.getUsedTimeUnit()) {
            case moving:
                maxDuration = ah.selectMax("movingDuration", filterType, groupView);
                minDuration = ah.selectMin("movingDuration", filterType, groupView);
                // The bounds cross over: the smallest average speed is stored as maxPace and the
                // largest as minPace. After conversion to pace, the slowest activity therefore
                // sits at the max end.
                maxPace = ah.selectMin("averageMovingSpeed", filterType, groupView);
                minPace = ah.selectMax("averageMovingSpeed", filterType, groupView);
                break;
            case time:
                maxDuration = ah.selectMax("duration", filterType, groupView);
                minDuration = ah.selectMin("duration", filterType, groupView);
                maxPace = ah.selectMin("averageSpeed", filterType, groupView);
                minPace = ah.selectMax("averageSpeed", filterType, groupView);
                break;
        }

        // Pace bounds are converted after the switch, so one conversion covers both time-unit
        // branches.
        minPace = UnitConverter.convertPace(UnitType.mps, minPace);
        maxPace = UnitConverter.convertPace(UnitType.mps, maxPace);

        maxDownward = UnitConverter.convertAltitude(UnitType.meter, ah.selectMax("elevationLoss", filterType, groupView));
        minDownward = UnitConverter.convertAltitude(UnitType.meter, ah.selectMin("elevationLoss", filterType, groupView));

        maxCalories = UnitConverter.convertAltitude(UnitType.calories, ah.selectMax("calories_value", filterType, groupView));
        minCalories = UnitConverter.convertAltitude(UnitType.calories, ah.selectMin("calories_value", filterType, groupView));

        maxUpward = UnitConverter.convertAltitude(UnitType.meter, ah.selectMax("elevationGain", filterType, groupView));
        minUpward = UnitConverter.convertAltitude(UnitType.meter, ah.selectMin("elevationGain", filterType, groupView));

    }

    /**
     * Returns ORDER BY text for the current sort. Numeric and date columns sort descending, so the
     * largest or newest comes first. Text columns sort ascending and case-insensitively via
     * COLLATE NOCASE.
     */
    @Override
    public String getSortingColumn() {

        switch (getCurrentSortType()) {
            case comments:
                return ActivityConversationTable.addPrefix("numberOfComments") + " DESC";
            case likes:
                return ActivityConversationTable.addPrefix("numberOfLikes") + " DESC";
            case upward_altitude:
                return ActivityTable.addPrefix("elevationGain") + " DESC";
            case downward_altitude:
                return ActivityTable.addPrefix("elevationLoss") + " DESC";
            case date:
                return ActivityTable.addPrefix("startTimeLocal") + " DESC";
            case calories:
                return ActivityTable.addPrefix("calories_value") + " DESC";
            case activity_name:
                return ActivityTable.addPrefix("name") + " COLLATE NOCASE";
            case distance:
                return ActivityTable.addPrefix("distance") + " DESC";
            // The duration sort follows the time-unit setting. Any value other than time sorts by
            // movingDuration.
            case duration:
                if (GarminApp.MANAGER.getUsedTimeUnit() == UsedTimeUnit.time) {
                    return ActivityTable.addPrefix("duration") + " DESC";
                } else {
                    return ActivityTable.addPrefix("movingDuration") + " DESC";
                }
            case activity_type:
                return ActivityTable.addPrefix("activityTypeKey") + " COLLATE NOCASE";
            case event_type:
                return ActivityTable.addPrefix("eventTypeKey") + " COLLATE NOCASE";
            case user_name:
                return ConnectionTable.addPrefix("name") + " COLLATE NOCASE";
            default:
                return ActivityTable.addPrefix("startTimeLocal") + " DESC";
        }
    }

    /**
     * Section rows report the section type. Item rows are VIEW_TYPE_ITEM only for premium users
     * and the deactivated type otherwise, which makes newItemView inflate the disabled layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (isSection(position)) {
            return VIEW_TYPE_SECTION;
        }
        if (GarminApp.MANAGER.isPremium) {
            return VIEW_TYPE_ITEM;
        }
        return VIEW_TYPE_ITEM_DEACTIVATED;
    }

    /**
     * The count must cover every value getItemViewType can return. Otherwise the list's view
     * recycling would receive an out-of-range type when not premium.
     */
    @Override
    public int getViewTypeCount() {
        if (GarminApp.MANAGER.isPremium) {
            return super.getViewTypeCount();
        }
        return super.getViewTypeCount() + 1;
    }

    /**
     * Only premium item rows are clickable. Section headers and deactivated rows both report a
     * different type, so they are disabled.
     */
    @Override
    public boolean isEnabled(int position) {
        return (getItemViewType(position) == VIEW_TYPE_ITEM);
    }

    /**
     * Sort names go through toEnum, so an unknown stored name falls back to date.
     */
    @Override
    protected SortTypes parseType(String name) {
        return SortTypes.toEnum(name);
    }

    /**
     * Fills one activity row from the current cursor position. Duration and speed columns are
     * chosen by the time-unit setting. Each metric is then colored against the bounds loaded at
     * construction.
     */
    @Override
    public void bindItemView(View view, Context context, Cursor cursor, int viewType) {

        // Views without a ViewHolder tag are left untouched. Every view built by newItemView has
        // one.
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder == null) {
            return;
        }

        // Activity fields are looked up by bare column name, while the connection's name and the
        // conversation counts go through addAliasPrefix. Both the activity and the connection have
        // a name column.
        int title = cursor.getColumnIndex("name");
        int distance = cursor.getColumnIndex("distance");
        int calories = cursor.getColumnIndex("calories_value");
        int duration = cursor.getColumnIndex("movingDuration");
        // The duration index first defaults to movingDuration, then is replaced by the column
        // matching the time-unit setting.
        switch (GarminApp.MANAGER.getUsedTimeUnit()) {
            case moving:
                duration = cursor.getColumnIndex("movingDuration");
                break;
            case time:
                duration = cursor.getColumnIndex("duration");
                break;
        }
        int date = cursor.getColumnIndex("startTimeLocal");
        int actType = cursor.getColumnIndex("activityTypeKey");
        int elevationUp = cursor.getColumnIndex("elevationGain");
        int elevationDown = cursor.getColumnIndex("elevationLoss");
        int pace = cursor.getColumnIndex("averageMovingSpeed");

        int userName = cursor.getColumnIndex(ConnectionTable.addAliasPrefix("name"));
        int profileImage = cursor.getColumnIndex(ConnectionTable.addAliasPrefix("profileImageUrlSmall"));

        int comments_count = cursor.getColumnIndex(ActivityConversationTable.addAliasPrefix("numberOfComments"));
        int like_count = cursor.getColumnIndex(ActivityConversationTable.addAliasPrefix("numberOfLikes"));

        int selected = cursor.getColumnIndex("favorite");

        // The pace and speed text views are both fed from this one index: averageMovingSpeed for
        // moving time, averageSpeed for total time.
        switch (GarminApp.MANAGER.getUsedTimeUnit()) {
            case moving:
                pace = cursor.getColumnIndex("averageMovingSpeed");
                break;
            case time:
                pace = cursor.getColumnIndex("averageSpeed");
                break;
        }
        int heartrate = cursor.getColumnIndex("averageHR");

        holder.title.setText(cursor.getString(title));

        holder.distance.setText(UnitConverter.formatConvertDistanceValue(checkValue(cursor, distance)));

        holder.time.setText(
                UnitConverter.formatConvertValue(ActivityPointMetricKey.sumDuration, checkValue(cursor, duration)));

        // The date text is set to empty when the value is null or does not parse. Without that, a
        // recycled row would keep the previous activity's date.
        if (!cursor.isNull(date)) {
            java.util.Date d = DateConverter.getDate(cursor.getString(date));
            if (d != null) {
                DateFormat format = DateFormat.getDateInstance();
                holder.date.setText(format.format(d));
            } else {
                holder.date.setText("");
            }
        } else {
            holder.date.setText("");
        }

        holder.pace.setText(UnitConverter.formatConvertPaceValue(checkValue(cursor, pace)));
        holder.speed.setText(UnitConverter.formatConvertSpeedValue(checkValue(cursor, pace)));

        // The activity type selects both the row icon and the heart-rate zone scale.
        ActivityType type = TypeStringConverter.getActivityType(cursor.getString(actType));

        // Without a heart rate, the icon is drawn with -1 as its color argument. Otherwise a
        // HeartRateConverter built for this activity type maps the average heart rate to a zone
        // color for the icon.
        if (cursor.isNull(heartrate)) {
            holder.heart_rate.setText("");
            holder.activityType.setImageDrawable(ActivityTypeResources.getIconFromType(context, type, -1));
        } else {
            holder.heart_rate.setText(
                    UnitConverter.formatConvertValue(ActivityPointMetricKey.directHeartRate, cursor.getDouble(heartrate)));
            HeartRateConverter hrConverter = new HeartRateConverter(context, type);
            holder.activityType.setImageDrawable(
                    ActivityTypeResources.getIconFromType(context, type,
                            hrConverter.getHeartZoneColor(cursor.getDouble(heartrate))));
        }

        holder.upward_altitude.setText(UnitConverter.formatConvertElevationValue(checkValue(cursor, elevationUp)));
        holder.downward_altitude.setText(UnitConverter.formatConvertElevationValue(checkValue(cursor, elevationDown)));

        holder.calories.setText(UnitConverter.formatConvertValue(UnitType.calories, checkValue(cursor, calories)));

        holder.userName.setText(cursor.getString(userName));

        // The profile image column holds a path that LocalImageLoader reads from local storage.
        String databasePath = cursor.getString(profileImage);

        Bitmap bmp = LocalImageLoader.loadLocalImage(databasePath);

        holder.userLogo.setImageBitmap(bmp);

        // Counts of zero or less hide their group with INVISIBLE, which keeps the group's layout
        // space so row columns stay aligned.
        int commentsInt = cursor.getInt(comments_count);

        if (commentsInt > 0) {
            holder.comments_group.setVisibility(View.VISIBLE);
            holder.comments_count.setText(String.format(Locale.getDefault(), "%d", commentsInt));
        } else {
            holder.comments_group.setVisibility(View.INVISIBLE);
        }

        int likesInt = cursor.getInt(like_count);

        if (likesInt > 0) {
            holder.likes_group.setVisibility(View.VISIBLE);
            holder.likes_count.setText(String.format(Locale.getDefault(), "%d", likesInt));
        } else {
            holder.likes_group.setVisibility(View.INVISIBLE);
        }

        // Values are converted to the same display units as the bounds from loadMinMaxValues, so
        // the comparison inside setMinMaxColor uses matching units.
        Double toColorPace = UnitConverter.convertPace(UnitType.mps, checkValue(cursor, pace));
        Double toColorDistance = UnitConverter.convertDistance(UnitType.meter, checkValue(cursor, distance));
        Double toColorDuration = UnitConverter.convertValue(ActivityPointMetricKey.sumDuration, checkValue(cursor, duration));

        Double toColorUpward = UnitConverter.convertAltitude(UnitType.meter, checkValue(cursor, elevationUp));
        Double toColorDownward = UnitConverter.convertAltitude(UnitType.meter, checkValue(cursor, elevationDown));
        Double toColorCalories = UnitConverter.convertValue(UnitType.calories, checkValue(cursor, calories));

        // Pace passes its bounds as max then min, the reverse of the other five calls, in line
        // with the crossed pace bounds set in loadMinMaxValues.
        setMinMaxColor(context, maxPace, minPace, toColorPace, holder.pace, holder.defaultPaceTextColor);
        setMinMaxColor(context, minDistance, maxDistance, toColorDistance,
                holder.distance, holder.defaultDistanceTextColor);
        setMinMaxColor(context, minDuration, maxDuration, toColorDuration,
                holder.time, holder.defaultTimeTextColor);
        setMinMaxColor(context, minUpward, maxUpward, toColorUpward,
                holder.upward_altitude, holder.defaultUpward_altitudeTextColor);
        setMinMaxColor(context, minDownward, maxDownward, toColorDownward,
                holder.downward_altitude, holder.defaultDownward_altitudeTextColor);
        setMinMaxColor(context, minCalories, maxCalories, toColorCalories,
                holder.calories, holder.defaultCaloriesTextColor);
    }

    /**
     * Fills a header from the accumulated group summary. The duration total shown follows the
     * time-unit setting, and views tagged with anything other than ViewHolderSectionSummary are
     * skipped.
     */
    @Override
    protected void bindSectionView(View view, Context context, int position, int viewType, Object section) {
        final Object holderTemp = view.getTag();

        if (holderTemp instanceof ViewHolderSectionSummary) {

            final ViewHolderSectionSummary holder = (ViewHolderSectionSummary) holderTemp;

            // The section object is the summary built in getSectionFromCursor, so its totals cover
            // every row that fell under the same group key.
            SummaryGroupedActivities item = (SummaryGroupedActivities) section;

            holder.header.setText(item.getTitle());

            holder.distance.setText(item.getTotalDistanceWithUnit());
            switch (GarminApp.MANAGER.getUsedTimeUnit()) {
                case moving:
                    holder.duration.setText(item.getTotalMovingDurationWithUnit());
                    break;
                case time:
                    holder.duration.setText(item.getTotalDurationWithUnit());
                    break;
            }
            holder.count.setText(item.getTotalActivitiesWithUnit());

            holder.upward.setText(item.getTotalUpdwardAltitudeWithUnit());
            holder.downward.setText(item.getTotalDownwardAltitudeWithUnit());
            holder.calories.setText(item.getTotalCaloriesWithUnit());

        }
    }

    /**
     * Chooses between four row layouts: compact or full width, and regular or disabled.
     */
    @Override
    protected View newItemView(Context context, Cursor cursor, int viewType, ViewGroup parent) {
        View view;
        // hasParentMultipleColumns selects the compact "small" layouts when the parent shows more
        // than one column.
        boolean inColumn = hasParentMultipleColumns(parent);
        if (inColumn) {
            // Only VIEW_TYPE_ITEM inflates the regular row. Every other value inflates the disabled
            // variant, in both the multi-column and single-column layouts.
            if (viewType == VIEW_TYPE_ITEM) {
                view = getLayoutInflater().inflate(R.layout.activity_list_row_friends_small, parent, false);
            } else {
                view = getLayoutInflater().inflate(R.layout.activity_list_row_friends_small_disabled, parent, false);
            }
        } else {
            if (viewType == VIEW_TYPE_ITEM) {
                view = getLayoutInflater().inflate(R.layout.activity_list_row_friends, parent, false);
            } else {
                view = getLayoutInflater().inflate(R.layout.activity_list_row_friends_disabled, parent, false);
            }
        }
        // The holder is tagged here, so bindItemView can fetch it without looking views up again.
        view.setTag(new ViewHolder(view));
        return view;
    }

    /**
     * Every section uses the same group layout and summary holder, whatever the view type.
     */
    @Override
    protected View newSectionView(Context context, Object sectionName, int viewType, ViewGroup parent) {
        View view = getLayoutInflater().inflate(R.layout.activity_lokal_list_group, parent, false);
        view.setTag(new ViewHolderSectionSummary(view));
        return view;
    }

    /**
     * Clears the summaries before the superclass builds sections again. Without this, the totals
     * from an earlier cursor or sort would be added into the new groups.
     */
    @Override
    protected SortedMap<Integer, Object> buildSections(Cursor cursor) {
        // clear for new cursor
        if (summaries != null) {
            summaries.clear();
        }
        return super.buildSections(cursor);
    }

    /**
     * Returns an array of the same length and order in which summary sections are replaced by
     * their titles. Any other section object is passed through unchanged.
     */
    @Override
    protected Object[] getFastDialogLabels(Object[] sections) {

        Object[] newSections = new Object[sections.length];

        for (int i = 0; i < sections.length; i++) {
            Object section = sections[i];
            if (section instanceof SummaryGroupedActivities) {
                SummaryGroupedActivities summary = (SummaryGroupedActivities) section;
                newSections[i] = summary.getTitle();
            } else {
                newSections[i] = section;
            }
        }

        return newSections;
    }

    /**
     * Computes the group key for the current row and adds the row into that group's running
     * totals. It returns the shared summary so that consecutive rows with one key map to one
     * section.
     */
    @Override
    protected Object getSectionFromCursor(Cursor cursor) {

        if (useHeaders) {
            SummaryGroupedActivities summary = null;

            String groupIdentifier = getGroupKey(cursor);

            // A null key, such as the likes and comments sorts, which getGroupKey has no case for,
            // gives the row no section.
            if (groupIdentifier == null) {
                return null;
            }

            // A fresh summary is created on every call but is used only when the key has not been
            // seen before. An existing entry replaces it, so totals keep accumulating.
            summary = new SummaryGroupedActivities(groupIdentifier);

            if (this.summaries.containsKey(groupIdentifier)) {
                summary = this.summaries.get(groupIdentifier);
            }

            // Both moving and total durations are summed, so the header can show either one
            // without rebuilding when the time unit changes.
            summary.setTotalActivities(summary.getTotalActivities() + 1);
            summary.setTotalDistance(summary.getTotalDistance() + cursor.getDouble(cursor.getColumnIndex("distance")));
            summary.setTotalMovingDuration(
                    summary.getTotalMovingDuration() + cursor.getDouble(cursor.getColumnIndex("movingDuration")));
            summary.setTotalDuration(summary.getTotalDuration() + cursor.getDouble(cursor.getColumnIndex("duration")));
            summary.setTotalUpdwardAltitude(summary.getTotalUpdwardAltitude() + cursor.getDouble(cursor.getColumnIndex("elevationGain")));
            summary.setTotalDownwardAltitude(summary.getTotalDownwardAltitude() + cursor.getDouble(cursor.getColumnIndex("elevationLoss")));
            summary.setTotalCalories(summary.getTotalCalories() + cursor.getDouble(cursor.getColumnIndex("calories_value")));
            // Writing the summary back registers a new key. For an existing key, the same object
            // is simply stored again.
            this.summaries.put(groupIdentifier, summary);
            return summary;
        }
        return null;
    }

    /**
     * Maps the current row to its header text for the active sort. Rows returning the same string
     * share one header. Sort types without a case fall to default and return null.
     */
    private String getGroupKey(Cursor cursor) {

        java.util.Date date;
        SortTypes groupByType = getCurrentSortType();

        // For the date sort, the key comes from getDateGroup, which returns an empty string for a
        // date that does not parse.
        switch (groupByType) {
            case date:
                date = DateConverter.getDate(cursor.getString(cursor.getColumnIndex("startTimeLocal")));
                return getDateGroup(date);
            // Calories are truncated to whole hundreds before formatting. For example, 456.7 gives
            // 456, and 456 / 100 * 100 gives 400, so every value from 400 to 499 shares the header
            // for 400.
            case calories:
                if (cursor.isNull(cursor.getColumnIndex("calories_value"))) {
                    return "? " + UnitConverter.getCaloriesUnit();
                }
                double calories_double = cursor.getDouble(cursor.getColumnIndex("calories_value"));
                int calories_int = ((int) calories_double) / 100 * 100;
                return UnitConverter.formatConvertValue(UnitType.calories, (double) calories_int);
            // Names are grouped by their first character, compared case-sensitively. A null or
            // empty name gets the empty-string group.
            case activity_name:
                String name = cursor.getString(cursor.getColumnIndex("name"));
                if ((name == null) || (name.isEmpty())) {
                    return "";
                }
                return name.substring(0, 1);
            case distance:
                if (cursor.isNull(cursor.getColumnIndex("distance"))) {
                    return "? " + UnitConverter.getDistanceUnit();
                }
                return UnitConverter.formatConvertDistanceValue(cursor.getDouble(cursor.getColumnIndex("distance")));
            // Durations are grouped by whole hours. For example, 5400 gives floor(1.5) = 1, shown
            // as "01:00:00". A time-unit setting other than moving or time returns null, so the
            // row gets no header.
            case duration:
                double value = 0.0;
                switch (GarminApp.MANAGER.getUsedTimeUnit()) {
                    case moving:
                        value = cursor.getDouble(cursor.getColumnIndex("movingDuration"));
                        break;
                    case time:
                        value = cursor.getDouble(cursor.getColumnIndex("duration"));
                        break;
                    default:
                        return null;
                }
                // Math.floor keeps the hour count whole before formatting, and the "00" pattern
                // pads single digits to two.
                double duration_double = Math.floor(value / 3600);
                java.text.DecimalFormat dfd = new java.text.DecimalFormat("00");
                return dfd.format(duration_double) + ":00:00";
            case upward_altitude:
                if (cursor.isNull(cursor.getColumnIndex("elevationGain"))) {
                    return "? " + UnitConverter.getAltitudeUnit();
                }
                double elevationGain = cursor.getDouble(cursor.getColumnIndex("elevationGain"));
                // Elevation is bucketed into hundreds the same way as calories. For example,
                // 1234.9 becomes 1200 before the elevation formatting is applied.
                int upEleInt = ((int) elevationGain) / 100 * 100;

                return UnitConverter.formatConvertElevationValue((double) upEleInt);
            case downward_altitude:
                if (cursor.isNull(cursor.getColumnIndex("elevationLoss"))) {
                    return "? " + UnitConverter.getAltitudeUnit();
                }
                double elevationLoss = cursor.getDouble(cursor.getColumnIndex("elevationLoss"));
                int downEleInt = ((int) elevationLoss) / 100 * 100;

                return UnitConverter.formatConvertElevationValue((double) downEleInt);
            // Activity and event types are grouped by their localized display names, so keys that
            // map to the same resource string share a header.
            case activity_type:
                return context.getString(ActivityTypeResources
                        .getStringFromType(TypeStringConverter.getActivityType(cursor.getString(cursor.getColumnIndex(
                                "activityTypeKey")))));
            case event_type:
                return context.getString(EventTypeResources
                        .getStringFromType(TypeStringConverter.getEventType(cursor.getString(cursor.getColumnIndex(
                                "eventTypeKey")))));
            // Groups by the connection's display name, read through the alias-prefixed column.
            case user_name:
                return cursor.getString(cursor.getColumnIndex(ConnectionTable.addAliasPrefix("name")));
            default:
                return null;
        }
    }

    /**
     * Builds a date header according to the app's grouped-view setting. A null date, or a setting
     * without a case, yields an empty string, so such rows share one unnamed group.
     */
    private String getDateGroup(java.util.Date d) {

        String group = "";

        if (d == null) {
            return "";
        }

        Calendar c = Calendar.getInstance();
        c.setTime(d);

        switch (GarminApp.MANAGER.getGroupedView()) {
            // The month header is formatted from the last day of the date's month. For example, a
            // date in March is moved to the first, one month is added and one day is subtracted,
            // giving the end of March, which prints the same month and year.
            case Grouped_by_month:
                SimpleDateFormat month_date = new SimpleDateFormat("MMMM yyyy");
                Calendar to_month = Calendar.getInstance();
                to_month.setTime(c.getTime());
                to_month.set(Calendar.DAY_OF_MONTH, 1);
                to_month.set(Calendar.HOUR_OF_DAY, 23);
                to_month.set(Calendar.MINUTE, 59);
                to_month.set(Calendar.SECOND, 59);
                to_month.set(Calendar.MILLISECOND, 59);
                to_month.add(Calendar.MONTH, 1);
                to_month.add(Calendar.DAY_OF_MONTH, -1);
                group = month_date.format(to_month.getTime());
                break;
            // The header text comes from CalendarHelper's week and year for the original date, not
            // from the to_week value built just above.
            case Grouped_by_week:
                Calendar to_week = Calendar.getInstance();
                to_week.setTime(c.getTime());
                to_week.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                to_week.set(Calendar.HOUR_OF_DAY, 23);
                to_week.set(Calendar.MINUTE, 59);
                to_week.set(Calendar.SECOND, 59);
                to_week.set(Calendar.MILLISECOND, 59);
                to_week.add(Calendar.WEEK_OF_YEAR, 1);
                to_week.add(Calendar.DAY_OF_MONTH, -1);
                CalendarHelper.CalendarWeek calendarWeek = CalendarHelper.getInstance().getCalendarWeek(c.getTime());
                group = context.getString(R.string.week) + " " + calendarWeek.getWeek() + " - " + calendarWeek.getYear();
                break;
            // Year grouping keys on the four-digit year only.
            case Grouped_by_year:
                SimpleDateFormat year_date = new SimpleDateFormat("yyyy");
                group = year_date.format(c.getTime());
                break;
        }

        return group;
    }

    /**
     * Any menu id below the number of sort types selects that constant by ordinal and consumes the
     * event. Other ids return false so other handlers can act on them.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // menu item ids are the ordinals of the sort types
        if (item.getItemId() < SortTypes.values().length) {
            setCurrentSortType(SortTypes.values()[item.getItemId()]);
            return true;
        }
        return false;
    }

    /**
     * Adds one item per sort type, all in group 1, using the ordinal for both id and order and
     * getString for the title. Only the current sort is checked.
     */
    @Override
    public void onCreateOptionsMenu(SubMenu submenu) {
        for (int i = 0; i < SortTypes.values().length; i++) {
            SortTypes tempType = SortTypes.values()[i];
            MenuItem temp = submenu.add(1, i, i, tempType.getString());
            if (tempType == getCurrentSortType()) {
                temp.setChecked(true);
            }
        }
    }


}
