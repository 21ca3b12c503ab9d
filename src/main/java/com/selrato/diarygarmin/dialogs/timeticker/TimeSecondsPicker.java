/*
 * Lays out a horizontal row of three NumberPickers, with colon labels between them, that display
 * two-digit values. Each getter and setter works on one wheel only, and nothing carries between
 * wheels, so 75 minutes is not turned into 1:15.
 */
package com.selrato.diarygarmin.dialogs.timeticker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Locale;

/**
 * Hours, minutes and seconds in three wheels. Hours go up to 99, so durations fit as well as
 * clock times.
 */
public class TimeSecondsPicker extends LinearLayout {
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private final NumberPicker secondPicker;

    public TimeSecondsPicker(Context context) {
        this(context, null);
    }

    public TimeSecondsPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Hours run 0 to 99 and minutes and seconds 0 to 59. Only the later two get a leading ":",
        // which gives hh:mm:ss.
        hourPicker = addPicker(context, 99, false);
        minutePicker = addPicker(context, 59, true);
        secondPicker = addPicker(context, 59, true);
    }

    /**
     * Appends an optional colon label, then a wheel for 0..max, to this layout. Views appear in
     * call order, so the order of the calls in the constructor sets the on-screen order.
     */
    private NumberPicker addPicker(Context context, int max, boolean separator) {
        if (separator) {
            TextView colon = new TextView(context);
            colon.setText(":");
            addView(colon);
        }
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Locale.ENGLISH keeps ASCII digits on any device locale; 7 shows as "07".
                return String.format(Locale.ENGLISH, "%02d", value);
            }
        });
        addView(picker);
        return picker;
    }

    public int getCurrentHour() {
        return hourPicker.getValue();
    }

    public void setCurrentHour(int hour) {
        hourPicker.setValue(hour);
    }

    public int getCurrentMinute() {
        return minutePicker.getValue();
    }

    public void setCurrentMinute(int minute) {
        minutePicker.setValue(minute);
    }

    public int getCurrentSecond() {
        return secondPicker.getValue();
    }

    public void setCurrentSecond(int second) {
        secondPicker.setValue(second);
    }
}
