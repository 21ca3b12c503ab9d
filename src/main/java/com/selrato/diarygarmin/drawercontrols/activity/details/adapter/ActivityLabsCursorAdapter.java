/*
 * Binds one list row per lap from a cursor, showing distance, time, speed or pace, average heart
 * rate and elevation gain and loss, each formatted through UnitConverter and left blank when null
 * or zero. The caller supplies the cursor later, and the activity and the min/max markers through
 * setters; bindView reads those markers on every bind, and setMinMaxColor paints a value equal to
 * a marker in the max or min color in bold. newView attaches a ViewHolderRow that remembers each
 * highlighted field's layout color so reused rows can be reset. The section indexer exposes one
 * section per row.
 */
package com.selrato.diarygarmin.drawercontrols.activity.details.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.garminconnect.data.Activity;
import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.types.UnitType;

public class ActivityLabsCursorAdapter extends CursorAdapter implements SectionIndexer {
    /**
     * Columns the lap cursor is expected to carry; CursorAdapter itself needs the _id column, and
     * bindView looks the others up by these names.
     */
    public static final String[] COLUMNS = {    "_id",
                                                "averageMovingSpeed",
                                                "distance",
                                                "movingDuration",
                                                "duration",
                                                "averageHR",
                                                "elevationGain",
                                                "elevationLoss"
                                            };

    private final LayoutInflater layoutInflater;

    // max/min markers - time
    private double maxTime;
    private double minTime;

    // max/min markers - upward altitude
    private double maxUpward;
    private double minUpward;

    // max/min markers - downward altitude
    private double maxDownward;
    private double minDownward;

    // max/min markers - heart rate
    private double maxHeartRate;
    private double minHeartRate;

    // max/min markers - speed
    private double maxSpeed;
    private double minSpeed;

    // max/min markers - pace
    private double maxPace;
    private double minPace;

    /**
     * Only consulted when choosing the time column in moving mode; while null, that mode falls
     * back to the duration column.
     */
    private Activity activity;

    public ActivityLabsCursorAdapter(Context context) {
        // No cursor yet and flags 0, so no auto-requery or content observer is registered; rows
        // appear once a cursor is handed to the adapter.
        super(context, null, 0);

        layoutInflater = LayoutInflater.from(context);
    }


    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolderRow viewHolderRow = (ViewHolderRow) view.getTag();

        // Rows not built by newView have no holder, and a missing or closed cursor cannot be read,
        // so such rows are left as they are.
        if (viewHolderRow == null) return;
        if (cursor == null) return;
        if (cursor.isClosed()) return;

        // Indices are looked up by name on every bind, so the column order of the cursor does not
        // matter.
        int columnAvaerageMovingSpeed = cursor.getColumnIndex("averageMovingSpeed");
        int columnDistance = cursor.getColumnIndex("distance");
        int columnMovingDuration = cursor.getColumnIndex("movingDuration");
        int columnAverageHR = cursor.getColumnIndex("averageHR");
        int columnGain = cursor.getColumnIndex("elevationGain");
        int columnLoss = cursor.getColumnIndex("elevationLoss");


        // Lap numbers are 1-based: the first cursor row shows 1.
        viewHolderRow.title.setText(String.valueOf(cursor.getPosition() + 1));

        // Zero is treated like null: a lap with distance 0 shows an empty cell instead of a
        // formatted zero.
        if(cursor.isNull(columnDistance) == false && cursor.getDouble(columnDistance) != 0d) {
            viewHolderRow.distance.setText(UnitConverter.formatConvertDistanceValue(cursor.getDouble(columnDistance)));
        }
        else {
            viewHolderRow.distance.setText("");
        }

        // The moving-duration column is the starting value, which any time unit other than the two
        // cases below keeps.
        int columnTime = columnMovingDuration;
        switch (GarminApp.MANAGER.getUsedTimeUnit()) {
            case moving:
                // Moving time is used only when an activity is set and its summary has a positive
                // moving duration; with a summary value of 0 or null, laps show the duration
                // column even in moving mode.
                if (activity != null && activity.getSummaryDTO().getMovingDuration() != null && activity.getSummaryDTO().getMovingDuration() > 0) {
                    columnTime = cursor.getColumnIndex("movingDuration");
                }
                else {
                    columnTime = cursor.getColumnIndex("duration");
                }
                break;
            case time:
                columnTime = cursor.getColumnIndex("duration");
                break;
        }

        if(cursor.isNull(columnTime) == false && cursor.getDouble(columnTime) != 0d) {
            viewHolderRow.time.setText(UnitConverter.formatValueWithUnit(UnitType.second, cursor.getDouble(columnTime)));
        }
        else {
            viewHolderRow.time.setText("");
        }

        if(cursor.isNull(columnAverageHR) == false && cursor.getDouble(columnAverageHR) != 0d) {
            viewHolderRow.heartRate.setText(UnitConverter.formatValueWithUnit(UnitType.bpm, cursor.getDouble(columnAverageHR)));
        }
        else {
            viewHolderRow.heartRate.setText("");
        }

        if(cursor.isNull(columnGain) == false && cursor.getDouble(columnGain) != 0d) {
            viewHolderRow.upward_altitude.setText(UnitConverter.formatConvertElevationValue(cursor.getDouble(columnGain)));
        }
        else {
            viewHolderRow.upward_altitude.setText("");
        }

        if(cursor.isNull(columnLoss) == false && cursor.getDouble(columnLoss) != 0d) {
            viewHolderRow.downward_altitude.setText(UnitConverter.formatConvertElevationValue(cursor.getDouble(columnLoss)));
        }
        else {
            viewHolderRow.downward_altitude.setText("");
        }

        switch (GarminApp.MANAGER.getUsedSpeedUnit()) {
            case speed:
                // Speed and pace both read averageMovingSpeed and differ only in formatting; a
                // null value leaves 0 for the color check, which never highlights it since markers
                // equal to 0 are ignored.
                double speed = 0;
                if(cursor.isNull(columnAvaerageMovingSpeed)) {
                    viewHolderRow.pace.setText("");
                }
                else {
                    speed = cursor.getDouble(columnAvaerageMovingSpeed);
                    viewHolderRow.pace.setText(UnitConverter.formatConvertSpeedValue(speed));
                }
                setMinMaxColor(context, minSpeed, maxSpeed, speed, viewHolderRow.pace, viewHolderRow.defaultPaceTextColor);
                break;
            case pace:
                double pace = 0;
                if(cursor.isNull(columnAvaerageMovingSpeed)) {
                    viewHolderRow.pace.setText("");
                }
                else {
                    pace = cursor.getDouble(columnAvaerageMovingSpeed);
                    viewHolderRow.pace.setText(UnitConverter.formatConvertPaceValue(pace));
                }
                // minPace and maxPace are compared with the raw averageMovingSpeed value, so the
                // caller must set them in that raw unit, not as a formatted pace.
                setMinMaxColor(context, minPace, maxPace, pace, viewHolderRow.pace, viewHolderRow.defaultPaceTextColor);
                break;
        }

        // Heart rate, time and elevation are compared using the same columns shown above,
        // including the time column picked by the time unit.
        double value = cursor.getDouble(columnAverageHR);
        setMinMaxColor(context, minHeartRate, maxHeartRate, value, viewHolderRow.heartRate, viewHolderRow.defaultHeartRateTextColor);

        value = cursor.getDouble(columnTime);
        setMinMaxColor(context, minTime, maxTime, value, viewHolderRow.time, viewHolderRow.defaultTimeTxtColor);

        value = cursor.getDouble(columnGain);
        setMinMaxColor(context, minUpward, maxUpward, value, viewHolderRow.upward_altitude, viewHolderRow.defaultUpwardTxtColor);

        value = cursor.getDouble(columnLoss);
        setMinMaxColor(context, minDownward, maxDownward, value, viewHolderRow.downward_altitude, viewHolderRow.defaultDownwardTxtColor);
    }

    private void setMinMaxColor(Context context, double min, double max, double value, TextView control, int defaultTextColor) {
        // Max is tested before min, and a marker of 0 counts as unset, so a value of 0 is never
        // highlighted. Matching is exact double equality: with maxHeartRate 172, a lap whose
        // averageHR is 172.0 turns bold in the max color, while 171.9 keeps the default.
        if (max != 0 && value == max) {
            control.setTextColor(ContextCompat.getColor(context, R.color.maxValueLap));
            control.setTypeface(null, Typeface.BOLD);
        } else if (min != 0 && value == min) {
            control.setTextColor(ContextCompat.getColor(context, R.color.minValueLap));
            control.setTypeface(null, Typeface.BOLD);
        } else {
            // This reset matters because rows are reused; without it a highlight from an earlier
            // lap would stay on a row that no longer holds the extreme value.
            control.setTextColor(defaultTextColor);
            control.setTypeface(null, Typeface.NORMAL);
        }
    }

    @Override
    public Object[] getSections() {
        Cursor cursor = getCursor();
        if (cursor == null || cursor.isClosed()) {
            return new Object[0];
        }

        // One section per row, labelled 1-based to match the row titles.
        String[] sections = new String[cursor.getCount()];

        for (int i = 0; i < sections.length; i++) {
            sections[i] = String.valueOf(i + 1);
        }

        return sections;
    }

    @Override
    public int getPositionForSection(int section) {
        // Sections and positions map one to one: section 4 is the fifth row, labelled 5.
        return section;
    }

    @Override
    public int getSectionForPosition(int position) {
        return position;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Each new row gets its ViewHolderRow as tag here; bindView depends on that tag and skips
        // views without it.
        final View view = layoutInflater.inflate(R.layout.activity_lap_list_row, parent, false);

        view.setTag(new ViewHolderRow(view));

        return view;
    }

    //region Methods

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Markers are read on each bind, so new values only affect rows bound after they are set.
     */
    public void setMaxDownward(double maxDownward) {
        this.maxDownward = maxDownward;
    }

    public void setMaxHeartRate(double maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
    }

    public void setMaxPace(double maxPace) {
        this.maxPace = maxPace;
    }

    public void setMaxSpeed(double maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setMaxTime(double maxTime) {
        this.maxTime = maxTime;
    }

    public void setMaxUpward(double maxUpward) {
        this.maxUpward = maxUpward;
    }

    public void setMinDownward(double minDownward) {
        this.minDownward = minDownward;
    }

    public void setMinHeartRate(double minHeartRate) {
        this.minHeartRate = minHeartRate;
    }

    public void setMinPace(double minPace) {
        this.minPace = minPace;
    }

    public void setMinSpeed(double minSpeed) {
        this.minSpeed = minSpeed;
    }

    public void setMinTime(double minTime) {
        this.minTime = minTime;
    }

    public void setMinUpward(double minUpward) {
        this.minUpward = minUpward;
    }

    //endregion


    //region ViewHolderRow

    /**
     * Holds the views for a list row.
     */
    private static class ViewHolderRow {
        public final TextView pace;
        public final int defaultPaceTextColor;

        public final TextView heartRate;
        public final int defaultHeartRateTextColor;

        public final TextView distance;

        public final TextView time;
        public final int defaultTimeTxtColor;

        public final TextView title;

        public final TextView upward_altitude;
        public final int defaultUpwardTxtColor;

        public final TextView downward_altitude;
        public final int defaultDownwardTxtColor;

        public ViewHolderRow(View baseView) {
            title = (TextView) baseView.findViewById(R.id.title);
            distance = (TextView) baseView.findViewById(R.id.distance);
            time = (TextView) baseView.findViewById(R.id.time);
            pace = (TextView) baseView.findViewById(R.id.pace);
            heartRate = (TextView) baseView.findViewById(R.id.heartRate);
            upward_altitude = (TextView) baseView.findViewById(R.id.upward_altitude);
            downward_altitude = (TextView) baseView.findViewById(R.id.downward_altitude);

            // Each default color is read from the freshly inflated layout before any highlight is
            // applied, so setMinMaxColor can restore it; title and distance are never highlighted
            // and keep no default.
            defaultPaceTextColor = pace.getCurrentTextColor();
            defaultHeartRateTextColor = heartRate.getCurrentTextColor();
            defaultTimeTxtColor = time.getCurrentTextColor();
            defaultUpwardTxtColor = upward_altitude.getCurrentTextColor();
            defaultDownwardTxtColor = downward_altitude.getCurrentTextColor();
        }
    }

    //endregion
}
