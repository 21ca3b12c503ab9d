/*
 * Wraps a TimeSecondsPicker in an AlertDialog. The constructor loads the three wheels and routes
 * the OK button to this dialog's onClick, which reads the wheels back and passes them to the
 * listener. Cancel has no handler, so it only closes the dialog.
 */
package com.selrato.diarygarmin.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.selrato.diarygarmin.dialogs.timeticker.TimeSecondsPicker;

/**
 * A TimePickerDialog with seconds: OK hands hours, minutes and seconds to the listener, cancel
 * hands nothing.
 */
public class TimeSecondsPickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    public interface OnTimeSetListener {
        void onTimeSet(TimeSecondsPicker view, int hourOfDay, int minute, int seconds);
    }

    private final TimeSecondsPicker picker;
    private final OnTimeSetListener listener;

    /**
     * @param is24HourView the picker always shows 24 hours (and more, for durations)
     */
    public TimeSecondsPickerDialog(Context context, OnTimeSetListener listener, int hourOfDay, int minute, int seconds, boolean is24HourView) {
        super(context);
        this.listener = listener;
        picker = new TimeSecondsPicker(context);
        picker.setCurrentHour(hourOfDay);
        picker.setCurrentMinute(minute);
        picker.setCurrentSecond(seconds);
        setView(picker);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
        // Casting null to OnClickListener selects the setButton overload that takes a listener, so
        // the button gets no handler and only dismisses.
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (OnClickListener) null);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button reports a time; with a null listener, OK just closes the
        // dialog.
        if (which == BUTTON_POSITIVE && listener != null) {
            // Clearing focus first ends any edit still open in a wheel's text field, so the
            // getters below read what the user typed.
            picker.clearFocus();
            listener.onTimeSet(picker, picker.getCurrentHour(), picker.getCurrentMinute(), picker.getCurrentSecond());
        }
    }
}
