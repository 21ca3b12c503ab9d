/*
 * Shows and edits one sleep record: bed and wake date and time, duration and result type. refresh
 * copies the record from the hosting ModifySleepActivity into two Calendars and a seconds count.
 * Each picker dialog edits those values in place, and any start or end change recomputes the
 * duration as their difference. saveChanges then writes them back onto the record and serialises
 * it with Gson into the caller's Bundle. onCreateView must run before saveChanges, since it builds
 * the views and calls refresh, which loads the record.
 */
package com.selrato.diarygarmin.drawercontrols.sleep.modify.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.adapter.SleepResultTypeAdapter;
import com.selrato.diarygarmin.bases.fragment.RefreshFragment;
import com.selrato.diarygarmin.dialogs.TimeSecondsPickerDialog;
import com.selrato.diarygarmin.dialogs.timeticker.TimeSecondsPicker;
import com.selrato.diarygarmin.drawercontrols.sleep.modify.ModifySleepActivity;
import com.selrato.diarygarmin.garminconnect.data.json.wellness.JSON_daily_sleep;
import com.selrato.diarygarmin.helper.DatePickerCreator;
import com.selrato.diarygarmin.types.SleepResultType;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ModifySleepGeneralFragment extends RefreshFragment {
    /**
     * The same object the activity holds, so saveChanges changes the activity's copy too.
     */
    private JSON_daily_sleep daily_sleep;

    private SleepResultTypeAdapter adapterSleepResult;
    private Spinner spinnerSleepResult;

    /**
     * Sleep length in seconds, set from the record, from the duration dialog, or as end minus
     * start whenever a start or end picker is confirmed.
     */
    private long duration = 0;

    /**
     * Replaced with new Calendars on every refresh, discarding unsaved picker edits; they hold the
     * current time when no record is loaded.
     */
    private Calendar currentStartTime;
    private Calendar currentEndTime;

    private EditText editDuration;
    private EditText editTimeStart;
    private EditText editDateStart;
    private EditText editTimeEnd;
    private EditText editDateEnd;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        adapterSleepResult = new SleepResultTypeAdapter(getActivity());
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.modify_sleep, container, false);

        editDuration = root.findViewById(R.id.duration_spinner);
        editTimeStart = root.findViewById(R.id.start_time_spinner);
        editDateStart = root.findViewById(R.id.start_date_spinner);
        editTimeEnd = root.findViewById(R.id.end_time_spinner);
        editDateEnd = root.findViewById(R.id.end_date_spinner);

        spinnerSleepResult = root.findViewById(R.id.sleep_result_spinner);
        spinnerSleepResult.setAdapter(adapterSleepResult);

        editDuration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Splits the seconds to preset the dialog, for example 29700 gives 8 hours, 15
                // minutes and 0 seconds.
                int durationHour = (int)(duration / 3600);
                int durationMinutes = (int)(duration % 3600 / 60);
                int durationSeconds = (int)(duration) % 60;

                AlertDialog timepicker = new TimeSecondsPickerDialog(getActivity(), new TimeSecondsPickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimeSecondsPicker view, int hourOfDay, int minute, int second) {
                        // The picked value replaces duration outright; the start and end times are
                        // not moved to match it.
                        duration = hourOfDay*3600;
                        duration += minute*60;
                        duration += second;

                        editDuration.setText(String.format(Locale.ENGLISH,"%02d", hourOfDay) + ":" + String.format(Locale.ENGLISH,"%02d", minute) + ":" +  String.format(Locale.ENGLISH,"%02d", second));
                    }
                }, durationHour, durationMinutes, durationSeconds, true);

                timepicker.setTitle(R.string.duration);
                timepicker.show();
            }
        });

        // This shows "00:00:00" until refresh loads a record.
        editDuration.setText(String.format(Locale.ENGLISH,"%02d", 0) + ":" + String.format(Locale.ENGLISH,"%02d", 0) + ":" + String.format(Locale.ENGLISH,"%02d", 0));

        editTimeStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int startTimeHour = currentStartTime.get(Calendar.HOUR_OF_DAY);
                int startTimeMinutes = currentStartTime.get(Calendar.MINUTE);
                int startTimeSeconds = currentStartTime.get(Calendar.SECOND);

                AlertDialog timepicker = new TimeSecondsPickerDialog(getActivity(), new TimeSecondsPickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimeSecondsPicker view, int hourOfDay, int minute, int second) {
                        // Only the time of day changes and the date stays, so moving bed time
                        // across midnight also needs the date picker.
                        currentStartTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        currentStartTime.set(Calendar.MINUTE, minute);
                        currentStartTime.set(Calendar.SECOND, second);

                        editTimeStart.setText(DateFormat.getTimeInstance().format(currentStartTime.getTime()));
                        // Whole seconds between the two Calendars; with start 23:00 and end 22:00
                        // on the same day this gives -3600, and nothing keeps it positive.
                        duration = (currentEndTime.getTimeInMillis()-currentStartTime.getTimeInMillis())/1000;
                        showDuration();
                    }
                }, startTimeHour, startTimeMinutes, startTimeSeconds, true);

                timepicker.setTitle(R.string.bed_time);
                timepicker.show();
            }
        });

        editDateStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int startTimeYear  = currentStartTime.get(Calendar.YEAR);
                int startTimeMonth = currentStartTime.get(Calendar.MONTH);
                int startTimeDay   = currentStartTime.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datepicker = DatePickerCreator.create(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePickerDialog reports a 0-based month, the same base as
                        // Calendar.MONTH, so it is stored unchanged.
                        currentStartTime.set(Calendar.YEAR, year);
                        currentStartTime.set(Calendar.MONTH, month);
                        currentStartTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        editDateStart.setText(DateFormat.getDateInstance().format(currentStartTime.getTime()));
                        duration = (currentEndTime.getTimeInMillis()-currentStartTime.getTimeInMillis())/1000;
                        showDuration();
                    }
                }, startTimeYear, startTimeMonth, startTimeDay);

                datepicker.setTitle(R.string.bed_time);
                datepicker.show();
            }
        });

        editTimeEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int endTimeHour = currentEndTime.get(Calendar.HOUR_OF_DAY);
                int endTimeMinutes = currentEndTime.get(Calendar.MINUTE);
                int endTimeSeconds = currentEndTime.get(Calendar.SECOND);

                AlertDialog timepicker = new TimeSecondsPickerDialog(getActivity(), new TimeSecondsPickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimeSecondsPicker view, int hourOfDay, int minute, int second) {
                        // As with the start time, only hour, minute and second change, and the end
                        // date stays as it was.
                        currentEndTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        currentEndTime.set(Calendar.MINUTE, minute);
                        currentEndTime.set(Calendar.SECOND, second);

                        editTimeEnd.setText(DateFormat.getTimeInstance().format(currentEndTime.getTime()));

                        duration = (currentEndTime.getTimeInMillis()-currentStartTime.getTimeInMillis())/1000;
                        showDuration();
                    }
                }, endTimeHour, endTimeMinutes, endTimeSeconds, true);

                timepicker.setTitle(R.string.wake_time);
                timepicker.show();
            }
        });

        editDateEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int endTimeYear  = currentEndTime.get(Calendar.YEAR);
                int endTimeMonth = currentEndTime.get(Calendar.MONTH);
                int endTimeDay   = currentEndTime.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datepicker = DatePickerCreator.create(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        currentEndTime.set(Calendar.YEAR, year);
                        currentEndTime.set(Calendar.MONTH, month);
                        currentEndTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        editDateEnd.setText(DateFormat.getDateInstance().format(currentEndTime.getTime()));
                        duration = (currentEndTime.getTimeInMillis()-currentStartTime.getTimeInMillis())/1000;
                        showDuration();
                    }
                }, endTimeYear, endTimeMonth, endTimeDay);

                datepicker.setTitle(R.string.wake_time);
                datepicker.show();
            }
        });

        // Called once the views exist, because refresh writes into them.
        refresh();

        return root;
    }

    @Override
    public void refresh() {
        super.refresh();

        // getActivity is null while the fragment is detached; the Calendars are created before
        // that check so the click handlers never read null.
        ModifySleepActivity activity = (ModifySleepActivity) getActivity();

        currentStartTime = Calendar.getInstance();
        currentEndTime = Calendar.getInstance();

        if (activity == null)
            return;

        daily_sleep = activity.getDaily_sleep();

        if (daily_sleep == null)
            return;

        // The spinner position comes from the adapter's index of the stored result type; the
        // second argument animates the change.
        spinnerSleepResult.setSelection(adapterSleepResult.indexOf(daily_sleep.getSleepResultType()), true);

        // Taken from the stored value rather than from the timestamps, so the two can disagree
        // until a start or end picker recomputes it.
        duration = daily_sleep.getSleepTimeSeconds();
        showDuration();

        // The stored timestamps are epoch milliseconds, and DateFormat shows them in the device's
        // default time zone.
        currentStartTime.setTime(new Date(daily_sleep.getSleepStartTimestampGMT()));
        currentEndTime.setTime(new Date(daily_sleep.getSleepEndTimestampGMT()));

        editDateStart.setText(DateFormat.getDateInstance().format(currentStartTime.getTime()));
        editTimeStart.setText(DateFormat.getTimeInstance().format(currentStartTime.getTime()));

        editDateEnd.setText(DateFormat.getDateInstance().format(currentEndTime.getTime()));
        editTimeEnd.setText(DateFormat.getTimeInstance().format(currentEndTime.getTime()));
    }

    /**
     * Shows the duration as hh:mm:ss, so 29700 shows as "08:15:00".
     */
    private void showDuration() {
        editDuration.setText(String.format(Locale.ENGLISH, "%02d:%02d:%02d", duration / 3600, duration % 3600 / 60, duration % 60));
    }

    public boolean saveChanges(Bundle bundle) {
        FragmentActivity activity = getActivity();
        // Fails when refresh found no record, so the activity stays open.
        if (activity == null || daily_sleep == null)
            return false;

        // A missing shared preference also aborts, before any field of the record is changed.
        if (getSharedPreference(activity) == null)
            return false;

        // Every successful save marks the sleep window as manually confirmed, whatever else
        // changed.
        daily_sleep.setSleepWindowConfirmed(true);
        daily_sleep.setSleepWindowConfirmationType("manually_confirmed");

        // With no selection the stored result type is kept; a chosen type is written as its
        // lowercase enum name, and unknown clears it to an empty string.
        if (spinnerSleepResult.getSelectedItem() != null) {

            SleepResultType sleep_resultType = (SleepResultType)spinnerSleepResult.getSelectedItem();

            if (sleep_resultType != SleepResultType.unknown) {
                daily_sleep.setSleepResultTypePK(sleep_resultType.toString().toLowerCase());
            }
            else {
                daily_sleep.setSleepResultTypePK("");
            }
        }

        // Whatever duration currently holds is saved, even if the dialog set it independently of
        // the start and end times.
        daily_sleep.setSleepTimeSeconds(duration);

        Date startTime = currentStartTime.getTime();
        Date endTime = currentEndTime.getTime();

        // Both sides are epoch milliseconds, so a start left untouched compares equal and is not
        // rewritten.
        if (startTime.getTime() != daily_sleep.getSleepStartTimestampGMT()) {
            daily_sleep.setSleepStartTimestampGMT(startTime.getTime());
        }

        if (endTime.getTime() != daily_sleep.getSleepEndTimestampGMT()) {
            daily_sleep.setSleepEndTimestampGMT(endTime.getTime());
        }

        // The whole record, including fields this screen never shows, goes into the bundle as
        // JSON, overwriting any earlier "change_sleep" value.
        Gson json = new Gson();
        bundle.putString("change_sleep", json.toJson(daily_sleep));

        return true;
    }
}
