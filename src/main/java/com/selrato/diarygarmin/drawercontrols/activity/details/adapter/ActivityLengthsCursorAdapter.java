/*
 * Binds swim-length rows from a database cursor to list rows and highlights the best and worst
 * values. newView inflates a row and stores a ViewHolderRow in its tag. bindView reuses that
 * holder to fill the row's texts from the cursor, then calls setMinMaxColor for pace, SWOLF and
 * time. setMinMaxColor compares each value against bounds that callers supply through the six
 * setters, so those setters must run before rows are bound for highlighting to apply. The
 * SectionIndexer methods give every row its own section, numbered by position.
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

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.helper.ApplicationFinder;
import com.selrato.diarygarmin.helper.TrackerHelper;
import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.types.UnitType;

/**
 * Adapter class for the lengths. Is based on a CursorAdapter
 */
public class ActivityLengthsCursorAdapter extends CursorAdapter implements SectionIndexer {
    /**
     * Column names that bindView reads by name. The "_id" column is included because CursorAdapter
     * requires it.
     */
    public static final String[] COLUMNS = {
            "_id",
            "lengthIndex",
            "averageSpeed",
            "distance",
            "duration",
            "averageSWOLF",
            "swimStroke"
    };
    private final LayoutInflater layoutInflater;
    protected TrackerHelper tracker;
    /**
     * Highlight bounds for pace, SWOLF and time. They stay 0 until a setter is called, and a bound
     * of 0 turns off highlighting for that side.
     */
    private double maxPace;
    private double minPace;
    private double maxSwolf;
    private double minSwolf;
    private double maxTime;
    private double minTime;

    public ActivityLengthsCursorAdapter(Context context) {
        // Starts with no cursor and flags 0, so no content observer is registered and rows appear
        // only once a cursor is handed to the adapter.
        super(context, null, 0);
        tracker = ApplicationFinder.getRealApplication(context).getTrackerHelper();
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Set the color for the text depending on if it is a minimum or maximum value
     *
     * @param context          Android context
     * @param lapMinValue      Minimum value of the group
     * @param lapMaxValue      Maximum value of the group
     * @param lapValue         Value of the lap
     * @param descriptionLabel Label that describes the lap
     * @param defaultColor     Default color
     */
    private void setMinMaxColor(Context context, double lapMinValue, double lapMaxValue, double lapValue, TextView descriptionLabel, int defaultColor) {
        // The maximum is checked first, so when every length has the same value (min == max ==
        // value), the max colour wins. Matching uses exact double equality: with maxPace 1.25, a
        // row with speed 1.25 turns bold in maxValueLap colour, while 1.2500001 keeps the default
        // colour.
        if (lapMaxValue != 0 && lapMaxValue == lapValue) {
            descriptionLabel.setTextColor(ContextCompat.getColor(context, R.color.maxValueLap));
            descriptionLabel.setTypeface(null, Typeface.BOLD);
        } else if (lapMinValue != 0 && lapMinValue == lapValue) {
            descriptionLabel.setTextColor(ContextCompat.getColor(context, R.color.minValueLap));
            descriptionLabel.setTypeface(null, Typeface.BOLD);
        } else {
            // Resetting colour and typeface is needed because rows are recycled, and a row that
            // held a max earlier would otherwise stay bold.
            descriptionLabel.setTextColor(defaultColor);
            descriptionLabel.setTypeface(null, Typeface.NORMAL);
        }
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolderRow holder = (ViewHolderRow) view.getTag();

        // The holder is null for any view that newView did not create. This also guards against a
        // cursor that was closed while the list was still drawing.
        if (holder == null || cursor == null || cursor.isClosed())
            return;

        int speedColumnIndex = cursor.getColumnIndex("averageSpeed");
        int distanceColumnIndex = cursor.getColumnIndex("distance");
        int durationColumnIndex = cursor.getColumnIndex("duration");
        int swolfColumnIndex = cursor.getColumnIndex("averageSWOLF");
        int indexColumnIndex = cursor.getColumnIndex("lengthIndex");
        int swimStrokeColumnIndex = cursor.getColumnIndex("swimStroke");

        if (cursor.isNull(indexColumnIndex))
            holder.title.setText("");
        else
            holder.title.setText(cursor.getString(indexColumnIndex));

        if (!cursor.isNull(swimStrokeColumnIndex)) {
            String value = cursor.getString(swimStrokeColumnIndex);
            // Lower-casing with Locale.ROOT lets "FREESTYLE" or "Freestyle" match regardless of
            // the device language.
            switch (value.toLowerCase(java.util.Locale.ROOT)) {
                case "backstroke":
                    holder.description.setText(R.string.SwimStroke_backstroke);
                    break;
                case "freestyle":
                    holder.description.setText(R.string.SwimStroke_freestyle);
                    break;
                case "drill":
                    holder.description.setText(R.string.SwimStroke_drill);
                    break;
                case "mixed":
                    holder.description.setText(R.string.SwimStroke_mixed);
                    break;
                case "breaststroke":
                    holder.description.setText(R.string.SwimStroke_breaststroke);
                    break;
                case "unknown":
                    holder.description.setText(R.string.SwimStroke_unknown);
                    break;
                // An unknown stroke name is shown untranslated and reported to the tracker, so the
                // row still shows something.
                default:
                    holder.description.setText(value);
                    tracker.logEvent("Not implemented yet", "Missing translation for swimstroke '" + value + "'");
            }
        } else
            holder.description.setText(R.string.SwimStroke_rest);

        if (cursor.isNull(distanceColumnIndex))
            holder.distance.setText("");
        else {
            double distance = cursor.getDouble(distanceColumnIndex);
            holder.distance.setText(UnitConverter.formatConvertSwimDistanceValue(distance));
        }

        if (cursor.isNull(durationColumnIndex))
            holder.time.setText("");
        else {
            double lapTime = cursor.getDouble(durationColumnIndex);
            holder.time.setText(UnitConverter.formatValueWithUnit(UnitType.second, lapTime));
        }
        // INVISIBLE rather than GONE keeps the SWOLF container's space, so the row layout does not
        // shift between lengths with and without SWOLF.
        if (cursor.isNull(swolfColumnIndex)) {
            holder.swolf.setText("");
            holder.swolfContainer.setVisibility(View.INVISIBLE);
        } else {
            holder.swolf.setText(UnitConverter.formatValueWithUnit(UnitType.number, cursor.getDouble(swolfColumnIndex)));
            holder.swolfContainer.setVisibility(View.VISIBLE);
        }
        // Stays 0 when speed is null. Highlighting needs a non-zero bound equal to the value, so a
        // length with no speed is never coloured.
        double lapValue = 0;

        if (cursor.isNull(speedColumnIndex)) {
            holder.pace.setText("");
        } else {
            lapValue = cursor.getDouble(speedColumnIndex);
            holder.pace.setText(UnitConverter.formatConvertSwimPaceValue(lapValue));
        }
        //highlight min/max values
        setMinMaxColor(context, minPace, maxPace, lapValue, holder.pace, holder.defaultPaceTextColor);
        // The SWOLF and duration values are read again here, separately from the text above, so
        // the comparison runs even when the text was cleared.
        double lapSwolf = cursor.getDouble(swolfColumnIndex);
        setMinMaxColor(context, minSwolf, maxSwolf, lapSwolf, holder.swolf, holder.defaultSwolfTextColor);

        double lapSpan = cursor.getDouble(durationColumnIndex);
        setMinMaxColor(context, minTime, maxTime, lapSpan, holder.time, holder.defaultTimeTxtColor);
    }

    @Override
    public Object[] getSections() {
        Cursor cursor = getCursor();
        if (cursor == null || cursor.isClosed())
            return new Object[0];
        String[] sections = new String[cursor.getCount()];
        // One section per row, labelled by its position; for example, 3 rows give {"0","1","2"}.
        for (int i = 0; i < sections.length; i++)
            sections[i] = String.valueOf(i);
        return sections;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Sections and positions map one to one, so section 2 is row 2 and row 2 is section 2.
        return sectionIndex;
    }

    @Override
    public int getSectionForPosition(int position) {
        return position;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflated without attaching to the parent, since the list attaches the row itself. The
        // holder is built once here and reused by bindView.
        View view = layoutInflater.inflate(R.layout.activity_length_list_row, parent, false);
        view.setTag(new ViewHolderRow(view));
        return view;
    }

    /**
     * The bounds are plain fields. After changing them, the list has to re-bind its rows before
     * the new highlighting shows.
     */
    public void setMaxPace(double maxPace) {
        this.maxPace = maxPace;
    }

    public void setMaxSwolf(double maxSwolf) {
        this.maxSwolf = maxSwolf;
    }

    public void setMaxTime(double maxTime) {
        this.maxTime = maxTime;
    }

    public void setMinPace(double minPace) {
        this.minPace = minPace;
    }

    public void setMinSwolf(double minSwolf) {
        this.minSwolf = minSwolf;
    }

    public void setMinTime(double minTime) {
        this.minTime = minTime;
    }

    /**
     * Caches the row's views so bindView avoids repeated findViewById calls on recycled rows.
     */
    private static class ViewHolderRow {
        public final TextView title;
        public final TextView description;
        public final TextView pace;
        public final TextView distance;
        public final TextView time;
        public final TextView swolf;
        public final View swolfContainer;
        public final int defaultPaceTextColor;
        public final int defaultSwolfTextColor;
        public final int defaultTimeTxtColor;

        public ViewHolderRow(View view) {
            title = view.findViewById(R.id.title);
            description = view.findViewById(R.id.description);
            distance = view.findViewById(R.id.distance);
            time = view.findViewById(R.id.time);
            pace = view.findViewById(R.id.pace);
            swolf = view.findViewById(R.id.swolf);
            swolfContainer = view.findViewById(R.id.swolf_container);
            // The layout's own text colours are captured at creation, so setMinMaxColor can
            // restore them when a recycled row no longer holds a min or max.
            defaultPaceTextColor = pace.getCurrentTextColor();
            defaultSwolfTextColor = swolf.getCurrentTextColor();
            defaultTimeTxtColor = time.getCurrentTextColor();
        }
    }
}
