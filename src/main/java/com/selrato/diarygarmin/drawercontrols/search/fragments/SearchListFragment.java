/*
 * Lists stored activities whose multiSportParentId is null and narrows them by name, distance,
 * duration and start-date ranges, with a header row that totals the matching rows. refresh()
 * starts a background thread running loadValues, which reads each measure's lowest and highest
 * value from the activity table and pulls the current filters inside those bounds. It then posts
 * the refresh runnable through mHandler, which rebuilds the three range bars and fills the filter
 * fields. Range bars, distance text fields, date pickers and time pickers all write the same
 * min/max filter fields and restart the loader. onCreateLoader turns those fields into a selection
 * that feeds both the list and the header totals. The loadingValues and isEditing flags keep
 * programmatic text updates from feeding back into the text watchers.
 */
package com.selrato.diarygarmin.drawercontrols.search.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.fragment.BaseSortableCursorListFragment;
import com.selrato.diarygarmin.controls.rangebar.RangeBar;
import com.selrato.diarygarmin.data.SummaryActivities;
import com.selrato.diarygarmin.database.contentprovider.ActivityConversationJoinContentProvider;
import com.selrato.diarygarmin.database.helper.activity.ActivitySummaryTableHelper;
import com.selrato.diarygarmin.database.helper.activity.ActivityTableHelper;
import com.selrato.diarygarmin.database.tables.activity.ActivityTable;
import com.selrato.diarygarmin.dialogs.TimeSecondsPickerDialog;
import com.selrato.diarygarmin.dialogs.timeticker.TimeSecondsPicker;
import com.selrato.diarygarmin.drawercontrols.activity.details.ActivityDetailActivity;
import com.selrato.diarygarmin.drawercontrols.activity.overview.adapter.ActivityCursorAdapter;
import com.selrato.diarygarmin.garminconnect.data.DateConverter;
import com.selrato.diarygarmin.helper.DatePickerCreator;
import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.helper.VisibilityAnimationUtil;
import com.selrato.diarygarmin.types.UnitType;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SearchListFragment extends BaseSortableCursorListFragment<ActivityCursorAdapter> {
    /**
     * Bundle keys for saving and restoring each data bound and each filter bound across
     * re-creation; written in onSaveInstanceState and read back in onCreate.
     */
    private static final String CURRENT_MIN_DURATION_FILTER = "SearchListFragment.minDurationFilter";
    private static final String CURRENT_MAX_DURATION_FILTER = "SearchListFragment.maxDurationFilter";
    private static final String CURRENT_MIN_DURATION = "SearchListFragment.minDuration";
    private static final String CURRENT_MAX_DURATION = "SearchListFragment.maxDuration";

    private static final String CURRENT_MIN_DISTANCE_FILTER = "SearchListFragment.minDistanceFilter";
    private static final String CURRENT_MAX_DISTANCE_FILTER = "SearchListFragment.maxDistanceFilter";
    private static final String CURRENT_MIN_DISTANCE = "SearchListFragment.minDistance";
    private static final String CURRENT_MAX_DISTANCE = "SearchListFragment.maxDistance";

    private static final String CURRENT_MIN_DATE_FILTER = "SearchListFragment.minDateFilter";
    private static final String CURRENT_MAX_DATE_FILTER = "SearchListFragment.maxDateFilter";
    private static final String CURRENT_MIN_DATE = "SearchListFragment.minDate";
    private static final String CURRENT_MAX_DATE = "SearchListFragment.maxDate";


    /**
     * Created with the fragment and bound to that thread's looper, so refresh posted from the
     * loading thread runs there rather than on the background thread.
     */
    private final Handler mHandler = new Handler();
    private View content;
    private TextView textViewCount;
    private TextView textViewDistance;
    private TextView textViewDuration;
    private TextView textViewDownward;
    private TextView textViewUpward;
    private TextView textViewCalories;
    /**
     * True from the moment refresh() starts a load until the refresh runnable has filled every
     * field; the text watchers ignore changes while it is set, and refresh() will not start a
     * second load.
     */
    private boolean loadingValues = false;
    /**
     * Bounds of the stored data as read by loadValues: durations in seconds, distances in the unit
     * passed to the converter as UnitType.meter, and dates in epoch milliseconds at local
     * midnight. A filter adds a SQL clause only when it differs from its matching bound.
     */
    private double minDuration = 0;
    private double maxDuration = 0;
    private double minDistance = 0;
    private double maxDistance = 0;
    private long minDate = 0;
    private long maxDate = 0;
    /**
     * Current user selection for each range. A maximum of 0 is treated as unset: loadValues
     * replaces it with the data maximum.
     */
    private double minDurationFilter = 0;
    private double maxDurationFilter = 0;
    private double minDistanceFilter = 0;
    private double maxDistanceFilter = 0;
    private long minDateFilter = 0;
    private long maxDateFilter = 0;
    /**
     * Used for distance text in both the range-bar thumbs and the edit fields, giving two decimals
     * with grouping, e.g. 1234.5 becomes "1,234.50" in an English locale.
     */
    private DecimalFormat df = new DecimalFormat("#,##0.00");
    /**
     * Set while code is changing the distance text or pins, so the text watchers and the distance
     * range listener do not re-trigger each other.
     */
    private boolean isEditing = false;
    private RangeBar rangeDistance;
    private RangeBar rangeDuration;
    private RangeBar rangeDate;
    private ActivitySummaryTableHelper summaryTableHelper;
    private TextView textViewEndDateFilter;
    private TextView textViewStartDateFilter;
    private TextView textViewEndDurationFilter;
    private TextView textViewStartDurationFilter;
    private EditText textViewEndDistanceFilter;
    private EditText textViewStartDistanceFilter;
    private TextView textViewStartDistanceUnit;
    private TextView textViewEndDistanceUnit;

    /**
     * layoutID is the layout the base class inflates for this list.
     */
    public SearchListFragment() {
        super();
        layoutID = R.layout.search_list;
    }

    /**
     * Formats epoch milliseconds as the locale's short date, used for the date labels and the date
     * thumb text.
     */
    private String formatDate(long value) {
        Date date = new Date(value);

        return DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault())
                .format(date);
    }

    /**
     * Passes the value to UnitConverter as meters and formats the converted number with df; used
     * for both distance thumbs and distance fields.
     */
    private String formatDistance(double value) {
        double convertedDistance = UnitConverter.convertDistance(UnitType.meter, value);
        return df.format(convertedDistance);
    }

    /**
     * Hours come from the total seconds and are not wrapped at 24, while minutes and seconds are
     * what remains of the hour. For example, 3725 gives "01:02:05" and 90000 gives "25:00:00".
     * Fractional seconds are dropped by the long cast.
     */
    private String formatDuration(double value) {
        // The "00" pattern pads each part to at least two digits; hours of 100 or more print with
        // three digits.
        DecimalFormat formatter = new DecimalFormat("00");
        return formatter.format(Math.floor(value / 3600)) + ":" + formatter.format(((long) value % 3600) / 60) + ":" + formatter.format((long) value % 60);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each read uses the current field value as its default, so a bundle that lacks a key
        // leaves that field at 0. Without saved state, every bound and filter stays 0 until
        // loadValues fills them.
        if (savedInstanceState != null) {
            minDurationFilter = savedInstanceState.getDouble(CURRENT_MIN_DURATION_FILTER, minDurationFilter);
            maxDurationFilter = savedInstanceState.getDouble(CURRENT_MAX_DURATION_FILTER, maxDurationFilter);

            minDuration = savedInstanceState.getDouble(CURRENT_MIN_DURATION, minDuration);
            maxDuration = savedInstanceState.getDouble(CURRENT_MAX_DURATION, maxDuration);

            minDistanceFilter = savedInstanceState.getDouble(CURRENT_MIN_DISTANCE_FILTER, minDistanceFilter);
            maxDistanceFilter = savedInstanceState.getDouble(CURRENT_MAX_DISTANCE_FILTER, maxDistanceFilter);

            minDistance = savedInstanceState.getDouble(CURRENT_MIN_DISTANCE, minDistance);
            maxDistance = savedInstanceState.getDouble(CURRENT_MAX_DISTANCE, maxDistance);

            minDateFilter = savedInstanceState.getLong(CURRENT_MIN_DATE_FILTER, minDateFilter);
            maxDateFilter = savedInstanceState.getLong(CURRENT_MAX_DATE_FILTER, maxDateFilter);

            minDate = savedInstanceState.getLong(CURRENT_MIN_DATE, minDate);
            maxDate = savedInstanceState.getLong(CURRENT_MAX_DATE, maxDate);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Builds the selection from the current filter fields. Text arguments are collected in the
        // same order as their '?' placeholders: name first, then start date, then end date.
        String[] projection = ActivityCursorAdapter.COLUMNS;

        // Base condition that every later clause is appended to; only rows with no
        // multiSportParentId are listed.
        String where = ActivityTable.addPrefix("multiSportParentId is null");

        List<String> arguments = new ArrayList<>();

        String sortingColumn = getAdapter().getSortingColumn();

        // With a name filter the name condition is appended to the base selection. Every
        // later clause appends with " and ", so both branches must leave a non-empty base.
        if (currentStringFilter != null && !currentStringFilter.isEmpty()) {
            where += " and " + ActivityTable.addPrefix("name") + " LIKE ?";
            // The char '%' concatenated with a String yields a String, so a filter "run" binds as
            // "%run%" and matches any name containing it.
            arguments.add('%' + currentStringFilter + '%');
        }

        // A bound at its full extent adds no clause. For example, with minDistance 0 and
        // minDistanceFilter 5000, " and <prefix>distance >= 5000.0" is appended, with the number
        // written directly into the SQL.
        if (minDistance != minDistanceFilter)
            where += " and " + ActivityTable.addPrefix("distance") + " >= " + minDistanceFilter;

        if (maxDistance != maxDistanceFilter)
            where += " and " + ActivityTable.addPrefix("distance") + " <= " + maxDistanceFilter;


        if (minDuration != minDurationFilter) {
            // The column follows the app's time-unit setting, the same choice loadValues uses for
            // the duration bounds and setHeader uses for the total, so the filter seconds and the
            // compared column agree.
            switch (GarminApp.MANAGER.getUsedTimeUnit()) {
                case moving:
                    where += " and " + ActivityTable.addPrefix("movingDuration") + " >= " + minDurationFilter;
                    break;
                case time:
                    where += " and " + ActivityTable.addPrefix("duration") + " >= " + minDurationFilter;
                    break;
            }
        }

        if (maxDuration != maxDurationFilter) {
            switch (GarminApp.MANAGER.getUsedTimeUnit()) {
                case moving:
                    where += " and " + ActivityTable.addPrefix("movingDuration") + " <= " + maxDurationFilter;
                    break;
                case time:
                    where += " and " + ActivityTable.addPrefix("duration") + " <= " + maxDurationFilter;
                    break;
            }
        }

        // Compares only the calendar day of startTimeLocal via SQLite date(), so the time of day
        // held in minDateFilter does not matter and both ends are inclusive.
        if (minDate != minDateFilter) {
            where += " and date(" + ActivityTable.addPrefix("startTimeLocal") + ") >= ?";
            arguments.add(DateConverter.getDayString(new Date(this.minDateFilter)));
        }

        if (maxDate != maxDateFilter) {
            where += " and date(" + ActivityTable.addPrefix("startTimeLocal") + ") <= ?";
            arguments.add(DateConverter.getDayString(new Date(this.maxDateFilter)));
        }

        String selection = where;
        String[] selectionArgs = null;

        // selectionArgs stays null when the selection has no placeholder; otherwise the list
        // becomes an array in placeholder order.
        if (arguments.size() > 0) {
            selectionArgs = new String[arguments.size()];
            selectionArgs = arguments.toArray(selectionArgs);
        }

        // Recomputes the header totals with the same selection and arguments, so the summary row
        // always describes exactly the rows being loaded.
        setHeader(selection, selectionArgs);

        // Rows are queried through the activity/conversation join provider and sorted by the
        // adapter's current sorting column.
        return new CursorLoader(getActivity(), ActivityConversationJoinContentProvider.CONTENT_ACTIVITY_URI, projection, selection, selectionArgs,
                sortingColumn);
    }

    @Override
    protected void onCreateViewInternal(LayoutInflater inflater, View rootView, ViewGroup container, Bundle savedInstanceState) {
        // The content view is hidden while bounds load and shown again by the refresh runnable.
        content = rootView.findViewById(R.id.content);

        textViewStartDistanceFilter = (EditText) rootView.findViewById(R.id.start_distance);
        textViewEndDistanceFilter = (EditText) rootView.findViewById(R.id.end_distance);

        textViewStartDistanceUnit = (TextView) rootView.findViewById(R.id.start_distance_unit);
        textViewEndDistanceUnit = (TextView) rootView.findViewById(R.id.end_distance_unit);

        textViewStartDurationFilter = (TextView) rootView.findViewById(R.id.start_time);
        textViewEndDurationFilter = (TextView) rootView.findViewById(R.id.end_time);

        textViewStartDateFilter = (TextView) rootView.findViewById(R.id.start_date);
        textViewEndDateFilter = (TextView) rootView.findViewById(R.id.end_date);

        rangeDistance = (RangeBar) rootView.findViewById(R.id.rangeBarDistance);
        rangeDuration = (RangeBar) rootView.findViewById(R.id.rangeBarTime);
        rangeDate = (RangeBar) rootView.findViewById(R.id.rangeBarDate);

        summaryTableHelper = new ActivitySummaryTableHelper(getActivity());

        // Inflated without a parent and added at 261 as a non-selectable list header, so taps on
        // the totals row do not reach onItemSelected.
        View head = inflater.inflate(R.layout.activity_lokal_list_group, null);
        TextView childCategoryText = (TextView) head.findViewById(R.id.textView_detailHeader);

        textViewDistance = (TextView) head.findViewById(R.id.distance);
        textViewDuration = (TextView) head.findViewById(R.id.duration);
        textViewCount = (TextView) head.findViewById(R.id.count);
        textViewUpward = (TextView) head.findViewById(R.id.upward_altitude);
        textViewDownward = (TextView) head.findViewById(R.id.downward_altitude);
        textViewCalories = (TextView) head.findViewById(R.id.calories);

        // Pickers, ranges and text watchers are wired here, before any bounds are loaded; their
        // callbacks only act once refresh has filled the fields.
        setupPickers();

        childCategoryText.setText(getString(R.string.summary));

        listView.addHeaderView(head, null, false);

        setupRanges();

        setupEditTexts();

        // Initial totals are requested with no selection, before the first loader pass supplies
        // one.
        setHeader(null, null);
    }

    /**
     * Does nothing until summaryTableHelper is created in onCreateViewInternal. After that it
     * queries the summary synchronously on the calling thread and writes count, distance,
     * altitude, calories and duration into the header views.
     */
    private void setHeader(String where, String[] selectionArgs) {
        if (summaryTableHelper != null) {
            SummaryActivities summaryActivities = summaryTableHelper.getSummary(null, false, where, selectionArgs);
            textViewCount.setText(summaryActivities.getSummary().getTotalActivitiesWithUnit());
            textViewDistance.setText(summaryActivities.getSummary().getTotalDistanceWithUnit());
            textViewDownward.setText(summaryActivities.getSummary().getTotalDownwardAltitudeWithUnit());
            textViewUpward.setText(summaryActivities.getSummary().getTotalUpdwardAltitudeWithUnit());
            textViewCalories.setText(summaryActivities.getSummary().getTotalCaloriesWithUnit());
            // The duration total is moving or elapsed time, following the same time-unit setting
            // as the duration filter.
            switch (GarminApp.MANAGER.getUsedTimeUnit()) {
                case moving:
                    textViewDuration.setText(summaryActivities.getSummary().getTotalMovingDurationWithUnit());
                    break;
                case time:
                    textViewDuration.setText(summaryActivities.getSummary().getTotalDurationWithUnit());
                    break;
            }
        }
    }

    /**
     * Both watchers parse a typed distance in the user's display unit, convert it to the stored
     * unit, clamp it and move the range pins. The start field is kept at or below the end filter,
     * and the end field at or above the start filter.
     */
    private void setupEditTexts() {
        // set text and value depending on the edit text
        textViewStartDistanceFilter.addTextChangedListener(new TextWatcher() {


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            public void afterTextChanged(Editable s) {
                // Skipped while bounds load or while code is setting the text; an empty field
                // leaves the filter unchanged rather than clearing it.
                if (!loadingValues && !isEditing) {
                    if (textViewStartDistanceFilter.getText() != null && !textViewStartDistanceFilter.getText().toString().isEmpty()) {
                        isEditing = true;

                        // Accepts a decimal comma, so "12,5" parses as 12.5.
                        String filter = textViewStartDistanceFilter.getText().toString().replace(",", ".");

                        UnitType unitType = UnitType.kilometer;

                        String unit = UnitConverter.getDistanceUnit();

                        // The order of the checks matters: "km" also ends with "m", so kilometres
                        // must be tested before metres. A unit matching none of the checks keeps
                        // the kilometre default.
                        if (unit.toLowerCase().endsWith("km"))
                            unitType = UnitType.kilometer;
                        else if (unit.toLowerCase().endsWith("mi"))
                            unitType = UnitType.mile;
                        else if (unit.toLowerCase().endsWith("m"))
                            unitType = UnitType.meter;

                        double newVal;

                        // Unparseable text such as "abc" leaves the filter as it was. isEditing
                        // must be reset before returning, or every later watcher and range
                        // callback would treat the field as still being edited.
                        try {
                            newVal = UnitConverter.convertDistanceToSystem(unitType, Double.parseDouble(filter));
                        } catch (Exception ignored) {
                            isEditing = false;
                            return;
                        }

                        // Clamps first to the data bounds and then to the current maximum filter,
                        // keeping min ≤ max. For example, with bounds 0–42000 and a max filter of
                        // 10000, typing 15 km (15000) stores 10000.
                        if (newVal < minDistance) {
                            newVal = minDistance;
                        }

                        if (newVal > maxDistance) {
                            newVal = maxDistance;
                        }

                        if (newVal > maxDistanceFilter) {
                            newVal = maxDistanceFilter;
                        }

                        // The pins move only on a real change. If the bar reports back through its
                        // change listener, the isEditing flag stops that listener from overwriting
                        // the text the user is typing.
                        if (minDistanceFilter != newVal) {
                            minDistanceFilter = newVal;

                            rangeDistance.setRangePinsByValue(minDistanceFilter, maxDistanceFilter);
                        }

                        // Reloads even when the clamped value equals the old filter.
                        restartLoader();

                        isEditing = false;
                    }
                }

            }
        });

        // set text and value depending on the edit text
        textViewEndDistanceFilter.addTextChangedListener(new TextWatcher() {


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            // Mirror of the start-field watcher for the upper bound; the same flags and unit
            // detection apply.
            public void afterTextChanged(Editable s) {
                if (!loadingValues && !isEditing) {
                    if (textViewEndDistanceFilter.getText() != null && !textViewEndDistanceFilter.getText().toString().isEmpty()) {
                        isEditing = true;

                        String filter = textViewEndDistanceFilter.getText().toString().replace(",", ".");

                        UnitType unitType = UnitType.kilometer;

                        String unit = UnitConverter.getDistanceUnit();

                        if (unit.toLowerCase().endsWith("km"))
                            unitType = UnitType.kilometer;
                        else if (unit.toLowerCase().endsWith("mi"))
                            unitType = UnitType.mile;
                        else if (unit.toLowerCase().endsWith("m"))
                            unitType = UnitType.meter;

                        double newVal;

                        try {
                            newVal = UnitConverter.convertDistanceToSystem(unitType, Double.parseDouble(filter));
                        } catch (Exception ignored) {
                            isEditing = false;
                            return;
                        }

                        if (newVal < minDistance) {
                            newVal = minDistance;
                        }

                        if (newVal > maxDistance) {
                            newVal = maxDistance;
                        }

                        // Keeps the upper filter at or above the lower one, so typing a value
                        // below the current minimum stores the minimum instead.
                        if (newVal < minDistanceFilter) {
                            newVal = minDistanceFilter;
                        }

                        if (maxDistanceFilter != newVal) {
                            maxDistanceFilter = newVal;

                            rangeDistance.setRangePinsByValue(minDistanceFilter, maxDistanceFilter);
                        }

                        restartLoader();

                        isEditing = false;
                    }
                }

            }
        });
    }

    /**
     * Date labels open a date picker limited to the data's date range; duration labels open an
     * hours/minutes/seconds picker whose result is clamped like the typed distances.
     */
    private void setupPickers() {
        // set onClickListener to starting date
        textViewStartDateFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on the day currently held by the start-date filter.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(minDateFilter);

                DatePickerDialog dialog = DatePickerCreator.create(v.getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        // Starts from the current instant and replaces only year, month and day,
                        // so the stored value keeps the current time of day. The query compares
                        // whole days, so only the date part affects filtering.
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        long newVal = calendar.getTimeInMillis();

                        // Label, pins and loader are updated only when the value actually changed.
                        if (newVal != minDateFilter) {
                            minDateFilter = newVal;
                            textViewStartDateFilter.setText(formatDate(minDateFilter));

                            rangeDate.setRangePinsByValue(minDateFilter, maxDateFilter);

                            restartLoader();
                        }

                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));

                DatePicker pick = dialog.getDatePicker();
                // Restricts selectable days to the oldest and newest activity dates found by
                // loadValues.
                pick.setMinDate(minDate);
                pick.setMaxDate(maxDate);

                dialog.show();
            }
        });

        // set onClickListener to ending date
        textViewEndDateFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                // The dialog opens on the day currently held by the end-date filter.
                calendar.setTimeInMillis(maxDateFilter);

                DatePickerDialog dialog = DatePickerCreator.create(v.getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        long newVal = calendar.getTimeInMillis();

                        // Same update path as the start date, applied to the upper bound.
                        if (newVal != maxDateFilter) {
                            maxDateFilter = newVal;
                            textViewEndDateFilter.setText(formatDate(maxDateFilter));

                            rangeDate.setRangePinsByValue(minDateFilter, maxDateFilter);

                            restartLoader();
                        }

                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));

                DatePicker pick = dialog.getDatePicker();
                pick.setMinDate(minDate);
                pick.setMaxDate(maxDate);

                dialog.show();
            }
        });

        // set onClickListener to starting time
        textViewStartDurationFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Splits the filter seconds into picker fields, e.g. 3725 gives 1 h, 2 min, 5 s.
                // For seconds, the cast to int happens before the % 60.
                int hours = (int) (minDurationFilter / 3600);
                int minutes = (int) ((minDurationFilter % 3600) / 60);
                int seconds = (int) minDurationFilter % 60;


                TimeSecondsPickerDialog mTimePicker = new TimeSecondsPickerDialog(v.getContext(), new TimeSecondsPickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimeSecondsPicker view, int hour, int minutes, int seconds) {

                        // Rebuilds seconds with int arithmetic and then widens to double, e.g. 1 h
                        // 2 min 5 s gives 3725.
                        double timeInt = hour * 3600 + minutes * 60 + seconds;

                        // Clamps to the data's duration bounds and then to the upper filter, so
                        // the lower filter never exceeds the upper one.
                        if (timeInt < minDuration) {
                            timeInt = minDuration;
                        }

                        if (timeInt > maxDuration) {
                            timeInt = maxDuration;
                        }

                        if (timeInt > maxDurationFilter) {
                            timeInt = maxDurationFilter;
                        }

                        if (timeInt != minDurationFilter) {
                            minDurationFilter = timeInt;

                            // The label shows the clamped value, which may differ from what was
                            // picked in the dialog.
                            textViewStartDurationFilter.setText(formatDuration(minDurationFilter));

                            rangeDuration.setRangePinsByValue(minDurationFilter, maxDurationFilter);

                            restartLoader();
                        }
                    }
                }, hours, minutes, seconds, true);

                mTimePicker.show();

            }
        });

        // set onClickListener to ending time
        textViewEndDurationFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Presets the picker from the upper duration filter in the same way as the start
                // picker.
                int hours = (int) (maxDurationFilter / 3600);
                int minutes = (int) ((maxDurationFilter % 3600) / 60);
                int seconds = (int) maxDurationFilter % 60;


                TimeSecondsPickerDialog mTimePicker = new TimeSecondsPickerDialog(v.getContext(), new TimeSecondsPickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimeSecondsPicker view, int hour, int minutes, int seconds) {

                        double timeInt = hour * 3600 + minutes * 60 + seconds;

                        if (timeInt < minDuration) {
                            timeInt = minDuration;
                        }

                        if (timeInt > maxDuration) {
                            timeInt = maxDuration;
                        }

                        // Keeps the upper duration at or above the lower filter.
                        if (timeInt < minDurationFilter) {
                            timeInt = minDurationFilter;
                        }

                        if (timeInt != maxDurationFilter) {
                            maxDurationFilter = timeInt;

                            textViewEndDurationFilter.setText(formatDuration(maxDurationFilter));

                            rangeDuration.setRangePinsByValue(minDurationFilter, maxDurationFilter);
                            restartLoader();
                        }

                    }
                }, hours, minutes, seconds, true);

                mTimePicker.show();

            }
        });
    }

    /**
     * Each bar gets three callbacks. The change listener copies thumb values into the filter
     * fields while dragging, the changed listener restarts the loader, and the format listener
     * supplies thumb text that the change listener copies into the labels.
     */
    private void setupRanges() {
        // set change listener and set value by value
        rangeDistance.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onRangeChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex, double leftThumbValue, double rightThumbValue, String leftThumbText, String rightThumbText) {
                // Only the distance handler uses isEditing, because only the distance fields have
                // text watchers in this code; the duration and date labels are set directly.
                if (minDistanceFilter != leftThumbValue) {
                    minDistanceFilter = leftThumbValue;

                    if (!isEditing) {
                        isEditing = true;

                        // The thumb text is already formatted by formatDistance. isEditing makes
                        // the start watcher skip this text change, so the new text is not parsed,
                        // clamped and reloaded a second time.
                        textViewStartDistanceFilter.setText(leftThumbText);

                        isEditing = false;
                    }
                }

                if (maxDistanceFilter != rightThumbValue) {
                    maxDistanceFilter = rightThumbValue;

                    if (!isEditing) {
                        isEditing = true;

                        textViewEndDistanceFilter.setText(rightThumbText);

                        isEditing = false;
                    }
                }
            }
        });

        // restart loader once the range has changed
        rangeDistance.setOnRangeBarChangedListener(new RangeBar.OnRangeBarChangedListener() {
            @Override
            public void onRangeChangedListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex, double leftThumbValue, double rightThumbValue, String leftThumbText, String rightThumbText) {
                // The query is rebuilt once the range has changed, rather than on every
                // intermediate thumb position.
                restartLoader();
            }
        });

        // format value to show in the thumb
        rangeDistance.setFormatValueListener(new RangeBar.FormatValueListener() {
            @Override
            public String onFormatValueListener(RangeBar rangeBar, double value) {
                return formatDistance(value);
            }
        });

        // set change listener and set value by value
        rangeDuration.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onRangeChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex, double leftThumbValue, double rightThumbValue, String leftThumbText, String rightThumbText) {
                // Duration labels take the thumb text produced by formatDuration, so they match
                // the thumbs exactly.
                if (minDurationFilter != leftThumbValue) {
                    minDurationFilter = leftThumbValue;

                    textViewStartDurationFilter.setText(leftThumbText);
                }

                if (maxDurationFilter != rightThumbValue) {
                    maxDurationFilter = rightThumbValue;

                    textViewEndDurationFilter.setText(rightThumbText);
                }
            }
        });

        // restart loader once the range has changed
        rangeDuration.setOnRangeBarChangedListener(new RangeBar.OnRangeBarChangedListener() {
            @Override
            public void onRangeChangedListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex, double leftThumbValue, double rightThumbValue, String leftThumbText, String rightThumbText) {
                restartLoader();
            }
        });

        // format value to show in the thumb
        rangeDuration.setFormatValueListener(new RangeBar.FormatValueListener() {
            @Override
            public String onFormatValueListener(RangeBar rangeBar, double value) {
                return formatDuration(value);
            }
        });

        // set change listener and set value by value
        rangeDate.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onRangeChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex, double leftThumbValue, double rightThumbValue, String leftThumbText, String rightThumbText) {
                // Thumb values arrive as doubles and are cast back to epoch milliseconds before
                // being compared with and stored into the date filters.
                if (minDateFilter != (long) leftThumbValue) {
                    minDateFilter = (long) leftThumbValue;
                    textViewStartDateFilter.setText(leftThumbText);
                }

                if (maxDateFilter != (long) rightThumbValue) {
                    maxDateFilter = (long) rightThumbValue;
                    textViewEndDateFilter.setText(rightThumbText);
                }
            }
        });

        // restart loader once the range has changed
        rangeDate.setOnRangeBarChangedListener(new RangeBar.OnRangeBarChangedListener() {
            @Override
            public void onRangeChangedListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex, double leftThumbValue, double rightThumbValue, String leftThumbText, String rightThumbText) {
                restartLoader();
            }
        });

        // format value to show in the thumb
        rangeDate.setFormatValueListener(new RangeBar.FormatValueListener() {
            @Override
            public String onFormatValueListener(RangeBar rangeBar, double value) {
                return formatDate((long) value);
            }
        });
    }

    /**
     * Opens the detail screen for the tapped row, passing its id under the
     * "ActivityDetailActivity.ActivityId" key after logging the navigation through the tracker.
     */
    @Override
    protected void onItemSelected(long id) {
        tracker.logOpenDetailsEvent(ActivityDetailActivity.class, SearchListFragment.class);
        Intent intent = new Intent(getActivity(), ActivityDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("ActivityDetailActivity.ActivityId", id);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Both the data bounds and the filters are saved, so a re-created fragment can build its
        // selection before the bounds are loaded again.
        super.onSaveInstanceState(bundle);

        bundle.putDouble(CURRENT_MIN_DURATION_FILTER, minDurationFilter);
        bundle.putDouble(CURRENT_MAX_DURATION_FILTER, maxDurationFilter);
        bundle.putDouble(CURRENT_MIN_DURATION, minDuration);
        bundle.putDouble(CURRENT_MAX_DURATION, maxDuration);

        bundle.putDouble(CURRENT_MIN_DISTANCE_FILTER, minDistanceFilter);
        bundle.putDouble(CURRENT_MAX_DISTANCE_FILTER, maxDistanceFilter);
        bundle.putDouble(CURRENT_MIN_DISTANCE, minDistance);
        bundle.putDouble(CURRENT_MAX_DISTANCE, maxDistance);

        bundle.putLong(CURRENT_MIN_DATE_FILTER, minDateFilter);
        bundle.putLong(CURRENT_MAX_DATE_FILTER, maxDateFilter);
        bundle.putLong(CURRENT_MIN_DATE, minDate);
        bundle.putLong(CURRENT_MAX_DATE, maxDate);
    }

    @Override
    public void refresh() {
        final FragmentActivity activity = getActivity();
        // A load starts only if none is running and the fragment has an activity. super.refresh()
        // is called in every case.
        if (!loadingValues && activity != null) {
            loadingValues = true;
            // A null thread group places the new thread in the current thread's group; loadValues
            // does the database reads there.
            Thread thread = new Thread(null, loadValues);

            thread.start();
            // Content is hidden and the progress indicator shown until the refresh runnable
            // reverses both.
            VisibilityAnimationUtil.animateHideControl(content, activity);
            VisibilityAnimationUtil.animateShowingControl(progress, activity);
        }
        super.refresh();
    }

    /**
     * Runs through mHandler after loadValues has set the bounds. It checks that the fragment is
     * still attached, because the load may finish after the fragment is gone; in that case it only
     * clears loadingValues.
     */
    private Runnable refresh = new Runnable() {
        @Override
        public void run() {
            final FragmentActivity activity = getActivity();

            if (!isDetached() && isAdded() && activity != null) {

                // distance changes
                rangeDistance.setTickStart(minDistance);
                rangeDistance.setTickEnd(maxDistance);
                // Tick spacing is 0.05 in stored distance units, 60 for duration (one minute of
                // seconds) and 24 * 60 * 60 * 1000 = 86,400,000 for date (one day in
                // milliseconds). The day step matches the midnight-aligned date bounds.
                rangeDistance.setTickInterval(0.05);
                rangeDistance.init();

                // duration changes
                rangeDuration.setTickStart(minDuration);
                rangeDuration.setTickEnd(maxDuration);
                rangeDuration.setTickInterval(60);
                rangeDuration.init();

                // date changes
                rangeDate.setTickStart(minDate);
                rangeDate.setTickEnd(maxDate);
                rangeDate.setTickInterval(24 * 60 * 60 * 1000);
                rangeDate.init();

                // The pins are placed only after every bar has been re-initialised with the new
                // bounds and ticks.
                rangeDuration.setRangePinsByValue(minDurationFilter, maxDurationFilter);
                rangeDistance.setRangePinsByValue(minDistanceFilter, maxDistanceFilter);
                rangeDate.setRangePinsByValue(minDateFilter, maxDateFilter);

                // loadingValues is still true here, so the watchers already skip; isEditing also
                // stops the distance range listener from rewriting these fields.
                isEditing = true;

                textViewStartDistanceFilter.setText(formatDistance(minDistanceFilter));
                textViewEndDistanceFilter.setText(formatDistance(maxDistanceFilter));

                isEditing = false;

                textViewStartDurationFilter.setText(formatDuration(minDurationFilter));
                textViewEndDurationFilter.setText(formatDuration(maxDurationFilter));

                textViewStartDateFilter.setText(formatDate(minDateFilter));
                textViewEndDateFilter.setText(formatDate(maxDateFilter));

                textViewStartDistanceUnit.setText(UnitConverter.getDistanceUnit());
                textViewEndDistanceUnit.setText(UnitConverter.getDistanceUnit());

                VisibilityAnimationUtil.animateHideControl(progress, activity);

                VisibilityAnimationUtil.animateShowingControl(content, activity);

                // Cleared last, so the text watchers respond only after every field holds its
                // loaded value.
                loadingValues = false;
            } else {
                // Cleared even when the fragment is gone, so a later refresh() can start a new
                // load.
                loadingValues = false;
            }
        }


    };
    /**
     * Runs on the background thread started by refresh(). It reads each column's minimum and
     * maximum, pulls the filters inside those bounds and then hands off to the refresh runnable.
     */
    private Runnable loadValues = new Runnable() {
        public void run() {
            final FragmentActivity activity = getActivity();
            if (!isDetached() && activity != null) {
                loadingValues = true;
                ActivityTableHelper activityTableHelper = new ActivityTableHelper(getActivity());

                // truncate to two decimals
                minDistance = (double) ((int) (Double.valueOf(activityTableHelper.selectMinDouble("distance")) * 100)) / 100;
                if (minDistanceFilter < minDistance) {
                    minDistanceFilter = minDistance;
                }

                maxDistance = (double) ((int) (Double.valueOf(activityTableHelper.selectMaxDouble("distance")) * 100)) / 100;
                // The maximum filter is reset to the data maximum when it lies outside the bounds
                // or is 0 (unset). For example, a saved 50000 with a new maximum of 42000 becomes
                // 42000.
                if (maxDistanceFilter > maxDistance || maxDistanceFilter < minDistance || maxDistanceFilter == 0) {
                    maxDistanceFilter = maxDistance;
                }

                // Duration bounds come from the column chosen by the time-unit setting, matching
                // the column onCreateLoader filters on.
                switch (GarminApp.MANAGER.getUsedTimeUnit()) {
                    case moving:
                        minDuration = activityTableHelper.selectMinDouble("movingDuration");
                        maxDuration = activityTableHelper.selectMaxDouble("movingDuration");
                        break;
                    case time:
                        minDuration = activityTableHelper.selectMinDouble("duration");
                        maxDuration = activityTableHelper.selectMaxDouble("duration");
                        break;
                }
                if (minDurationFilter < minDuration) {
                    minDurationFilter = minDuration;
                }
                if (maxDurationFilter > maxDuration || maxDurationFilter < minDuration || maxDurationFilter == 0) {
                    maxDurationFilter = maxDuration;
                }

                Calendar minCal = Calendar.getInstance();
                Calendar maxCal = Calendar.getInstance();

                // The lowest and highest startTimeLocal strings are parsed into dates by
                // DateConverter.
                minCal.setTime(DateConverter.getDateLocal(activityTableHelper.selectMinString("startTimeLocal")));
                maxCal.setTime(DateConverter.getDateLocal(activityTableHelper.selectMaxString("startTimeLocal")));

                // Both bounds are moved to local midnight, so the date bar's one-day ticks and the
                // picker limits line up on whole days.
                minCal.set(Calendar.HOUR_OF_DAY, 0);
                minCal.set(Calendar.MINUTE, 0);
                minCal.set(Calendar.SECOND, 0);
                minCal.set(Calendar.MILLISECOND, 0);
                maxCal.set(Calendar.HOUR_OF_DAY, 0);
                maxCal.set(Calendar.MINUTE, 0);
                maxCal.set(Calendar.SECOND, 0);
                maxCal.set(Calendar.MILLISECOND, 0);

                minDate = minCal.getTimeInMillis();
                maxDate = maxCal.getTimeInMillis();

                if (minDateFilter < minDate) {
                    minDateFilter = minDate;
                }
                // Same reset rule as for distance and duration: an unset (0) or out-of-range upper
                // date becomes the newest activity day.
                if (maxDateFilter > maxDate || maxDateFilter < minDate || maxDateFilter == 0) {
                    maxDateFilter = maxDate;
                }

                // Hands the UI update to the handler's thread; loadingValues stays true until that
                // runnable finishes.
                mHandler.post(refresh);
            } else {
                loadingValues = false;
            }
        }
    };

    @Override
    protected ActivityCursorAdapter createAdapter(Activity activity) {
        // Builds the list adapter for this screen; onCreateLoader asks it for the sort column and
        // uses its COLUMNS as the projection.
        return new ActivityCursorAdapter(activity, true, null, false);
    }
}
