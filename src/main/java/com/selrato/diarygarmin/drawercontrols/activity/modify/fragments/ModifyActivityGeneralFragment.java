/*
 * Shows and edits the general fields of one activity (name, note, type, event type, privacy,
 * course, start date and time, duration, distance and calories) and writes them into an upload
 * object. onCreate builds the spinner adapters, and onCreateView binds the views, wires the picker
 * dialogs and then calls refresh, which copies the hosting ModifyActivityActivity's current
 * activity into the widgets. The pickers update the shared currentDate and duration fields, which
 * saveChanges later reads along with the text boxes to fill a JSON_ManualActivity and report
 * whether anything differs from the given Activity. validate is for use before saving and rejects
 * an empty name or an uncategorized type.
 */
package com.selrato.diarygarmin.drawercontrols.activity.modify.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.adapter.ActivityTypeAdapter;
import com.selrato.diarygarmin.adapter.CourseAdapter;
import com.selrato.diarygarmin.adapter.EventTypeAdapter;
import com.selrato.diarygarmin.adapter.PrivacyTypeAdapter;
import com.selrato.diarygarmin.bases.fragment.RefreshFragment;
import com.selrato.diarygarmin.dialogs.TimeSecondsPickerDialog;
import com.selrato.diarygarmin.dialogs.timeticker.TimeSecondsPicker;
import com.selrato.diarygarmin.drawercontrols.activity.modify.ModifyActivityActivity;
import com.selrato.diarygarmin.garminconnect.data.Activity;
import com.selrato.diarygarmin.garminconnect.data.json.activityNew.JSON_Activity2;
import com.selrato.diarygarmin.garminconnect.data.json.upload.manualActivity.JSON_ManualActivity;
import com.selrato.diarygarmin.helper.DatePickerCreator;
import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.types.ActivityType;
import com.selrato.diarygarmin.types.EventType;
import com.selrato.diarygarmin.types.PrivacyType;
import com.selrato.diarygarmin.types.UnitType;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class ModifyActivityGeneralFragment extends RefreshFragment {
    private EditText editName;
    private EditText editNote;
    private EditText editDate;
    private EditText editTime;
    private EditText editDuration;
    private EditText editDistance;
    private EditText editCalories;
    private Spinner spinnerActivityType;
    private Spinner spinnerPrivacyType;
    private Spinner spinnerCourse;
    private Spinner spinnerEventType;
    private ActivityTypeAdapter adapterActivityType;
    private PrivacyTypeAdapter adapterPrivacyType;
    private CourseAdapter adapterCourse;
    private EventTypeAdapter adapterEventType;

    /**
     * Start date and time being edited. It is created in onCreateView, overwritten by refresh from
     * the activity's local start time, changed by both picker dialogs and formatted into the start
     * time by saveChanges.
     */
    private Calendar currentDate;
    /**
     * Duration in seconds, kept as a field because the text box only shows the formatted value. It
     * is set by the duration picker or by refresh, and saveChanges sends it as is.
     */
    private double duration = 0.0;

    /**
     * Null-aware inequality test used by saveChanges. Two Doubles are rounded to four decimal
     * places first, so 1.23456 and 1.23459 both become 1.2346 and count as equal. Other values
     * fall back to equals, so a Double compared with a value of another type always counts as
     * different.
     */
    private boolean isDifference(Object obj1, Object obj2) {
        if (obj1 == obj2) // equal if both null
            return false;
        if (obj1 == null || obj2 == null) // different if one is null and the other is not
            return true;
        if (obj1 instanceof Double && obj2 instanceof Double) {
            // round to 4 decimal places to compare
            Double value1 = (Math.round(((Double) obj1) * 10000) / 10000d);
            Double value2 = (Math.round(((Double) obj2) * 10000) / 10000d);
            return !value1.equals(value2);
        }
        return !obj1.equals(obj2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();

        adapterActivityType = new ActivityTypeAdapter(activity);
        // Removes ActivityType.all so it cannot be picked as the type of the activity.
        adapterActivityType.remove(ActivityType.all);

        adapterEventType = new EventTypeAdapter(activity);
        adapterPrivacyType = new PrivacyTypeAdapter(activity);
        adapterCourse = new CourseAdapter(activity);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_manual_activity_general, container, false);

        editName = result.findViewById(R.id.name);
        editNote = result.findViewById(R.id.note);

        editDate = result.findViewById(R.id.date_spinner);
        editTime = result.findViewById(R.id.time_spinner);
        editDuration = result.findViewById(R.id.duration_spinner);
        editDistance = result.findViewById(R.id.distance);
        editCalories = result.findViewById(R.id.calories);

        spinnerActivityType = result.findViewById(R.id.activity_type_spinner);
        spinnerPrivacyType = result.findViewById(R.id.privacy_type);
        spinnerCourse = result.findViewById(R.id.course);
        spinnerEventType = result.findViewById(R.id.event_type);

        spinnerActivityType.setAdapter(adapterActivityType);
        spinnerEventType.setAdapter(adapterEventType);
        spinnerPrivacyType.setAdapter(adapterPrivacyType);
        spinnerCourse.setAdapter(adapterCourse);

        TextView distanceUnit = result.findViewById(R.id.distanceUnit);
        distanceUnit.setText(UnitConverter.getDistanceUnit());

        // Starts on uncategorized, which validate refuses, so a type must be picked unless refresh
        // selects the activity's own one.
        spinnerActivityType.setSelection(adapterActivityType.indexOf(ActivityType.uncategorized), true);

        // The chosen type is handed to the hosting activity. ModifyActivityRecordFragment reads it
        // back through getSelectedType to pick the sport for its record query.
        spinnerActivityType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                ActivityType typeSelectedItem = (ActivityType) adapterView.getAdapter().getItem(position);

                // pass the selected type on to the hosting activity
                ModifyActivityActivity modifyActivityActivity = (ModifyActivityActivity) getActivity();
                if (modifyActivityActivity != null) {
                    modifyActivityActivity.setSelectedType(typeSelectedItem);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Defaults to now, so the date and time boxes show a value when refresh finds no activity
        // or no start time.
        currentDate = Calendar.getInstance();
        editDate.setText(DateFormat.getDateInstance().format(currentDate.getTime()));
        editTime.setText(DateFormat.getTimeInstance().format(currentDate.getTime()));

        editDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int year = currentDate.get(Calendar.YEAR);
                int month = currentDate.get(Calendar.MONTH);
                int day = currentDate.get(Calendar.DAY_OF_MONTH);
                // The picker opens at the stored day. On confirm only year, month and day are set,
                // so the time of day in currentDate is kept.
                DatePickerDialog datePickerDialog = DatePickerCreator.create(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        currentDate.set(Calendar.YEAR, year);
                        currentDate.set(Calendar.MONTH, month);
                        currentDate.set(Calendar.DAY_OF_MONTH, day);

                        editDate.setText(DateFormat.getDateInstance().format(currentDate.getTime()));
                    }
                }, year, month, day);

                datePickerDialog.setTitle(R.string.start_date);
                datePickerDialog.show();
            }
        });

        editTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int hours = currentDate.get(Calendar.HOUR_OF_DAY);
                int minutes = currentDate.get(Calendar.MINUTE);
                int seconds = currentDate.get(Calendar.SECOND);
                // Opens at the stored hour, minute and second. On confirm only those fields are
                // set, so the chosen date is kept.
                AlertDialog timePickerDialog = new TimeSecondsPickerDialog(getActivity(), new TimeSecondsPickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimeSecondsPicker timePicker, int hours, int minutes, int seconds) {
                        currentDate.set(Calendar.HOUR_OF_DAY, hours);
                        currentDate.set(Calendar.MINUTE, minutes);
                        currentDate.set(Calendar.SECOND, seconds);

                        editTime.setText(DateFormat.getTimeInstance().format(currentDate.getTime()));
                    }
                }, hours, minutes, seconds, true);

                timePickerDialog.setTitle(R.string.start_time);
                timePickerDialog.show();
            }
        });

        editTime.setText(DateFormat.getTimeInstance().format(currentDate.getTime()));

        editDuration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Splits the stored seconds for the picker. For example, 3725 gives 3725 / 3600 =
                // 1 hour, 125 / 60 = 2 minutes and 3725 % 60 = 5 seconds. Any fraction of a second
                // is dropped here.
                int hours = (int) (duration / 3600);
                int minutes = (int) (((duration % 3600)) / 60);
                int seconds = (int) duration % 60;
                AlertDialog timePickerDialog = new TimeSecondsPickerDialog(getActivity(), new TimeSecondsPickerDialog.OnTimeSetListener() {
                    @Override
                    @SuppressLint("SetTextI18n")
                    public void onTimeSet(TimeSecondsPicker timePicker, int hours, int minutes, int seconds) {
                        // Rebuilds the total from the picked parts, so 1, 2 and 5 give 3600 + 120
                        // + 5 = 3725 seconds, shown as 01:02:05.
                        duration = hours * 3600;
                        duration += minutes * 60.0;
                        duration += seconds;

                        editDuration.setText(String.format(Locale.ENGLISH, "%02d", hours)
                                + ":" + String.format(Locale.ENGLISH, "%02d", minutes)
                                + ":" + String.format(Locale.ENGLISH, "%02d", seconds));
                    }
                }, hours, minutes, seconds, true);

                timePickerDialog.setTitle(R.string.duration);
                timePickerDialog.show();
            }
        });

        // The initial text 00:00:00 matches duration = 0. refresh replaces it when the activity
        // has a duration.
        editDuration.setText(String.format(Locale.ENGLISH, "%02d", 0)
                + ":" + String.format(Locale.ENGLISH, "%02d", 0)
                + ":" + String.format(Locale.ENGLISH, "%02d", 0));

        // Must run after the views and currentDate exist, since refresh writes into all of them.
        refresh();

        return result;
    }

    @Override
    public void refresh() {
        super.refresh();

        // Leaves the defaults in place while the fragment is detached or the host has no activity
        // loaded.
        ModifyActivityActivity modifyActivityActivity = (ModifyActivityActivity) getActivity();
        if (modifyActivityActivity == null) {
            return;
        }

        JSON_Activity2 activity = modifyActivityActivity.getCurrentActivity();
        if (activity == null) {
            return;
        }

        // select type
        spinnerActivityType.setSelection(adapterActivityType.indexOf(activity.getActivityTypeDTO().getActivityType()), true);
        // Each spinner is positioned by looking up the activity's value in its adapter. The course
        // spinner is matched by the associated course id.
        spinnerEventType.setSelection(adapterEventType.indexOf(activity.getEventTypeDTO().getEventType()), true);
        spinnerPrivacyType.setSelection(adapterPrivacyType.indexOf(activity.getAccessControlRuleDTO().getPrivacyType()), true);
        spinnerCourse.setSelection(adapterCourse.indexOf(activity.getMetadataDTO().getAssociatedCourseId()), true);

        editName.setText(activity.getActivityName());
        editNote.setText(activity.getDescription());

        // Summary
        if (activity.getSummaryDTO() != null) {

            // Only fields present in the summary are applied. A missing start time or duration
            // keeps the previous value, while a missing distance or calorie value clears its box.
            if (activity.getSummaryDTO().getParsedStartTimeLocal() != null)
                currentDate.setTime(activity.getSummaryDTO().getParsedStartTimeLocal());

            if (activity.getSummaryDTO().getDuration() != null) {
                editDuration.setText(UnitConverter.formatConvertValue(UnitType.second, activity.getSummaryDTO().getDuration()));
                this.duration = activity.getSummaryDTO().getDuration();
            }

            if (activity.getSummaryDTO().getDistance() != null) {
                editDistance.setText(String.valueOf(UnitConverter.convertValue(UnitType.meter, activity.getSummaryDTO().getDistance())));
            } else {
                editDistance.setText(null);
            }

            // Calories stay editable only when the activity has a value. With none, the box is
            // cleared and disabled.
            if (activity.getSummaryDTO().getCalories() != null) {
                editCalories.setText(String.valueOf(UnitConverter.convertValue(UnitType.calories, activity.getSummaryDTO().getCalories())));
                editCalories.setEnabled(true);
            } else {
                editCalories.setText(null);
                editCalories.setEnabled(false);
            }
        }

        // Formats date and time last, so they show either the loaded start time or the untouched
        // default.
        editDate.setText(DateFormat.getDateInstance().format(currentDate.getTime()));
        editTime.setText(DateFormat.getTimeInstance().format(currentDate.getTime()));
    }

    /**
     * Copies every edited field into manualActivity and returns true if any differs from activity.
     * Each flag ORs in the one before it, so once a field differs every later flag stays true, and
     * the final return carries the whole chain. The type, event, access, metadata and summary
     * objects of both arguments are dereferenced without checks.
     */
    public boolean saveChanges(Activity activity, JSON_ManualActivity manualActivity) {
        // ActivityName
        String activityName = editName.getText().toString();
        // A change only in letter case also counts as a name change, and the typed spelling is
        // sent.
        boolean isNameUpdate = !activityName.equals(activity.getActivityName());
        manualActivity.setActivityName(activityName);

        // ActivityType
        ActivityType activityType = (ActivityType) spinnerActivityType.getSelectedItem();
        boolean isActivityTypeUpdated = isNameUpdate || activityType != activity.getActivityTypeDTO().getActivityType();
        manualActivity.getActivityTypeDTO().setTypeKey(activityType.toString());

        EventType eventType = (EventType) spinnerEventType.getSelectedItem();
        boolean isEventTypeUpdated = isActivityTypeUpdated || eventType != activity.getEventTypeDTO().getEventType();
        manualActivity.getEventTypeDTO().setTypeKey(eventType.toString());

        // Privacy Type
        PrivacyType privacyType = (PrivacyType) spinnerPrivacyType.getSelectedItem();
        // Only Private and groups set a numeric type id, 2 and 4. Any other privacy keeps whatever
        // id manualActivity already holds, while the key below is always set to the lower-case
        // enum name.
        switch (privacyType) {
            case Private:
                manualActivity.getAccessControlRuleDTO().setTypeId(2);
                break;
            case groups:
                manualActivity.getAccessControlRuleDTO().setTypeId(4);
                break;
            default:
                break;
        }

        manualActivity.getAccessControlRuleDTO().setTypeKey(privacyType.toString().toLowerCase());

        boolean isPrivacyUpdated = isEventTypeUpdated || privacyType != activity.getAccessControlRuleDTO().getPrivacyType();

        // Course
        Long course = (Long) spinnerCourse.getSelectedItem();
        // A course value of 0 leaves the course id in manualActivity as it was, and any other
        // value is copied.
        if (course != 0) {
            manualActivity.getMetadataDTO().setAssociatedCourseId(course);
        }

        // The comparison uses the selected value even when it was 0, so selecting 0 against a
        // stored course counts as a change.
        boolean isCourseUpdated = isPrivacyUpdated || course.longValue() != activity.getMetadataDTO().getAssociatedCourseId();

        boolean isNoteUpdated;
        // A non-empty note is sent as typed, and an empty or missing one is sent as an empty
        // string. So an empty note against a stored null description counts as a change, because
        // isDifference treats "" and null as different.
        if (editNote.getText() != null && !editNote.getText().toString().isEmpty()) {
            manualActivity.setDescription(editNote.getText().toString());
        } else {
            if (activity.getDescription() != null && !activity.getDescription().isEmpty()) {
                manualActivity.setDescription("");
            } else {
                manualActivity.setDescription("");
            }
        }

        isNoteUpdated = isCourseUpdated || isDifference(manualActivity.getDescription(), activity.getDescription());

        // The start time is tagged with the device's default time zone id, written as local
        // wall-clock text, and then compared as plain text with the stored local start time.
        manualActivity.getTimeZoneUnitDTO().setUnitKey(TimeZone.getDefault().getID());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SS", Locale.US);
        manualActivity.getSummaryDTO().setStartTimeLocal(simpleDateFormat.format(currentDate.getTime()));

        boolean isTimeUpdated = isNoteUpdated || isDifference(manualActivity.getSummaryDTO().getStartTimeLocal(), activity.getSummaryDTO().getStartTimeLocal());

        // distance
        if (editDistance.getText() != null && !editDistance.getText().toString().isEmpty()) {
            // The typed distance is read in the user's distance unit and converted back to the
            // system unit before it is compared with the stored distance.
            manualActivity.getSummaryDTO().setDistance(UnitConverter.convertDistanceToSystem(UnitConverter.getDistanceUnitType(), Double.parseDouble(editDistance.getText().toString())));
        } else {
            manualActivity.getSummaryDTO().setDistance(null);
        }

        boolean isDistanceUpdated = isTimeUpdated || isDifference(manualActivity.getSummaryDTO().getDistance(), activity.getSummaryDTO().getDistance());

        // calories
        if (editCalories.getText() != null && !editCalories.getText().toString().isEmpty()) {
            // Any typed calories turn automatic calculation off. An empty box turns it on and
            // sends no calorie value.
            manualActivity.getMetadataDTO().setAutoCalcCalories(false);
            manualActivity.getSummaryDTO().setCalories(Double.parseDouble(editCalories.getText().toString()));
        } else {
            manualActivity.getMetadataDTO().setAutoCalcCalories(true);
            manualActivity.getSummaryDTO().setCalories(null);
        }

        boolean isCaloriesUpdated = isDistanceUpdated || isDifference(manualActivity.getSummaryDTO().getCalories(), activity.getSummaryDTO().getCalories());

        // The automatic flag is compared on its own, so switching between typed and automatic
        // calories counts as a change even when both calorie values match.
        isCaloriesUpdated = isCaloriesUpdated || isDifference(manualActivity.getMetadataDTO().isAutoCalcCalories(), activity.getMetadataDTO().isAutoCalcCalories());

        // Duration
        manualActivity.getSummaryDTO().setDuration(duration);

        // Duration is always sent from the field, so it holds the picked value or the one loaded
        // by refresh. It is compared through isDifference like the other numbers.
        return isCaloriesUpdated || isDifference(manualActivity.getSummaryDTO().getDuration(), activity.getSummaryDTO().getDuration());
    }

    /**
     * Shows a long toast and returns false at the first problem found. An empty name is checked
     * first, then a missing or uncategorized type.
     */
    public boolean validate(ModifyActivityActivity activity) {

        if (editName.getText().toString().isEmpty()) {
            Toast.makeText(activity, R.string.plsActivityName, Toast.LENGTH_LONG).show();
            return false;
        }

        ActivityType activityType = (ActivityType) spinnerActivityType.getSelectedItem();
        if (activityType == null || activityType == ActivityType.uncategorized) {
            Toast.makeText(activity, R.string.plsActivityType, Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }
}
