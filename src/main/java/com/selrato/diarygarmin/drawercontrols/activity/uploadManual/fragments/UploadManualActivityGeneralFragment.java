/*
 * Gathers the general fields of a manually entered activity and copies them into a
 * JSON_ManualActivity on request. onCreate builds the spinner adapters, and onCreateView binds
 * them and wires the date, time and duration pickers, which write into the shared currentDate and
 * duration fields. refresh then resets the spinner defaults. Each activity type choice is pushed
 * to the hosting UploadManualActivityActivity as it happens, and that host must be of that class
 * or the cast fails. saveChanges reads both the views and those two fields, so it works only after
 * onCreateView has run.
 */
package com.selrato.diarygarmin.drawercontrols.activity.uploadManual.fragments;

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

import androidx.fragment.app.FragmentActivity;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.adapter.ActivityTypeAdapter;
import com.selrato.diarygarmin.adapter.CourseAdapter;
import com.selrato.diarygarmin.adapter.EventTypeAdapter;
import com.selrato.diarygarmin.adapter.PrivacyTypeAdapter;
import com.selrato.diarygarmin.bases.fragment.RefreshFragment;
import com.selrato.diarygarmin.dialogs.TimeSecondsPickerDialog;
import com.selrato.diarygarmin.dialogs.timeticker.TimeSecondsPicker;
import com.selrato.diarygarmin.drawercontrols.activity.uploadManual.UploadManualActivityActivity;
import com.selrato.diarygarmin.garminconnect.data.json.upload.manualActivity.JSON_ManualActivity;
import com.selrato.diarygarmin.helper.DatePickerCreator;
import com.selrato.diarygarmin.helper.TypeStringConverter;
import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.settings.MultiprocessPreferences;
import com.selrato.diarygarmin.types.ActivityType;
import com.selrato.diarygarmin.types.EventType;
import com.selrato.diarygarmin.types.PrivacyType;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

@SuppressLint("SetTextI18n")
public class UploadManualActivityGeneralFragment extends RefreshFragment {

  private EditText editName;
  private EditText editNote;

  private EditText editDate;
  private EditText editTime;
  private EditText editDuration;

  /**
   * Start date and time of the activity, shared by the date and time pickers and read by
   * saveChanges; it stays null until onCreateView creates it.
   */
  private Calendar currentDate;
  /**
   * Total duration in seconds, for example 1 h 2 min 3 s gives 3723; it stays 0 until the duration
   * picker is confirmed.
   */
  private double duration = 0;

  private EditText editDistance;
  private EditText editCalories;

  private Spinner spinnerActivityType;
  private ActivityTypeAdapter adapterActivityType;

  private Spinner spinnerEventType;
  private EventTypeAdapter adapterEventType;

  private CourseAdapter adapterCourse;
  private Spinner spinnerCourse;

  private Spinner spinnerPrivacyType;
  private PrivacyTypeAdapter adapterPrivacyType;

  @Override
  public void onCreate(final Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    final FragmentActivity activity = getActivity();
    adapterActivityType = new ActivityTypeAdapter(activity);
    // Drops the all entry so it cannot be offered as a choice for a single activity.
    adapterActivityType.remove(ActivityType.all);

    adapterEventType = new EventTypeAdapter(activity);

    adapterPrivacyType = new PrivacyTypeAdapter(activity);

    // The course spinner items are Long ids, and id 0 stands for no course in refresh and
    // saveChanges.
    adapterCourse = new CourseAdapter(activity);
  }

  @Override
  public View onCreateView(
      final LayoutInflater inflater,
      final ViewGroup container,
      final Bundle savedInstanceState)
  {
    final View view = inflater.inflate(R.layout.fragment_manual_activity_general, container, false);

    editName = view.findViewById(R.id.name);
    editNote = view.findViewById(R.id.note);

    editDate = view.findViewById(R.id.date_spinner);
    editTime = view.findViewById(R.id.time_spinner);
    editDuration = view.findViewById(R.id.duration_spinner);

    editDistance = view.findViewById(R.id.distance);
    editCalories = view.findViewById(R.id.calories);

    spinnerActivityType = view.findViewById(R.id.activity_type_spinner);
    spinnerPrivacyType = view.findViewById(R.id.privacy_type);
    spinnerCourse = view.findViewById(R.id.course);
    spinnerEventType = view.findViewById(R.id.event_type);

    spinnerActivityType.setAdapter(adapterActivityType);
    spinnerEventType.setAdapter(adapterEventType);
    spinnerPrivacyType.setAdapter(adapterPrivacyType);
    spinnerCourse.setAdapter(adapterCourse);

    final TextView distanceUnit = view.findViewById(R.id.distanceUnit);
    distanceUnit.setText(UnitConverter.getDistanceUnit());

    // Selecting before the listener is attached keeps this default from reaching the host here;
    // refresh sets it again afterwards.
    spinnerActivityType.setSelection(adapterActivityType.indexOf(ActivityType.uncategorized), true);
    spinnerActivityType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(final AdapterView<?> parent, final View view1, final int position,
          final long id)
      {
        // The host stores the chosen type, and the record fragment reads it back through
        // getSelectedType to filter its record query.
        final ActivityType selection = (ActivityType) parent.getAdapter().getItem(position);
        final UploadManualActivityActivity activity = (UploadManualActivityActivity) getActivity();
        if (activity != null) {
          activity.setSelectedType(selection);
        }
      }

      @Override
      public void onNothingSelected(final AdapterView<?> parent)
      {
      }
    });

    // Starts at the current moment in the default time zone, and both fields are shown in the
    // default locale's format.
    currentDate = Calendar.getInstance();
    editDate.setText(DateFormat.getDateInstance().format(currentDate.getTime()));

    editTime.setText(DateFormat.getTimeInstance().format(currentDate.getTime()));

    editDate.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v)
      {
        // Calendar.MONTH is zero-based like the picker's month argument, so it is passed through
        // unchanged.
        final int year = currentDate.get(Calendar.YEAR);
        final int month = currentDate.get(Calendar.MONTH);
        final int day = currentDate.get(Calendar.DATE);

        final DatePickerDialog dialogDate = DatePickerCreator
            .create(getActivity(), new DatePickerDialog.OnDateSetListener() {
                  @Override
                  public void onDateSet(final DatePicker view, final int year,
                      final int monthOfYear, final int dayOfMonth)
                  {
                    // Only the date fields change, so a time picked earlier is kept.
                    currentDate.set(Calendar.YEAR, year);
                    currentDate.set(Calendar.MONTH, monthOfYear);
                    currentDate.set(Calendar.DATE, dayOfMonth);
                    editDate.setText(DateFormat.getDateInstance().format(currentDate.getTime()));
                  }
                }, year, month, day);

        dialogDate.setTitle(R.string.start_date);
        dialogDate.show();
      }
    });

    editTime.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v)
      {
        final int hours = currentDate.get(Calendar.HOUR_OF_DAY);
        final int minutes = currentDate.get(Calendar.MINUTE);
        final int seconds = currentDate.get(Calendar.SECOND);

        final AlertDialog timePicker = new TimeSecondsPickerDialog(getActivity(),
            new TimeSecondsPickerDialog.OnTimeSetListener() {
              @Override
              public void onTimeSet(final TimeSecondsPicker view, final int hours,
                  final int minutes, final int seconds)
              {
                // Only the time-of-day fields change, so the picked date is kept.
                currentDate.set(Calendar.HOUR_OF_DAY, hours);
                currentDate.set(Calendar.MINUTE, minutes);
                currentDate.set(Calendar.SECOND, seconds);
                editTime.setText(DateFormat.getTimeInstance().format(currentDate.getTime()));
              }
            }, hours, minutes, seconds, true);
        timePicker.setTitle(R.string.start_time);
        timePicker.show();
      }
    });
    editTime.setText(DateFormat.getTimeInstance().format(currentDate.getTime()));

    editDuration.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v)
      {
        // Splits the stored seconds for the picker; 3723 gives 3723 / 3600 = 1 hour, (3723 % 3600)
        // / 60 = 123 / 60 = 2 minutes, and 3723 % 60 = 3 seconds.
        final int hours = (int) (duration / (60 * 60));
        final int minutes = (int) ((duration % (60 * 60)) / 60);
        final int seconds = (int) duration % 60;

        final AlertDialog timePicker = new TimeSecondsPickerDialog(getActivity(),
            new TimeSecondsPickerDialog.OnTimeSetListener() {
              @Override
              public void onTimeSet(final TimeSecondsPicker view, final int hours,
                  final int minutes, final int seconds)
              {
                // Stores the picked value back as total seconds, so the next opening of the picker
                // starts from it.
                duration = hours * 60 * 60;
                duration += minutes * 60;
                duration += seconds;

                // Shown as two-digit HH:MM:SS, so 1, 2, 3 appear as 01:02:03; Locale.ENGLISH keeps
                // the digits ASCII.
                editDuration.setText(
                    String.format(Locale.ENGLISH, "%02d", hours) + ":" + String.format(
                        Locale.ENGLISH, "%02d", minutes) + ":" + String
                        .format(Locale.ENGLISH, "%02d", seconds));
              }
            }, hours, minutes, seconds, true);
        timePicker.setTitle(R.string.duration);
        timePicker.show();
      }
    });
    // The starting text 00:00:00 matches the initial duration of 0.
    editDuration.setText(String.format(Locale.ENGLISH, "%02d", 0) + ":" +
        String.format(Locale.ENGLISH, "%02d", 0) + ":" +
        String.format(Locale.ENGLISH, "%02d", 0));

    // Applies the default spinner selections now that every view and adapter is bound.
    refresh();

    return view;
  }

  @Override
  public void refresh()
  {
    super.refresh();
    // Resetting to uncategorized means saveChanges refuses the form until the user picks a real
    // type.
    spinnerActivityType.setSelection(adapterActivityType.indexOf(ActivityType.uncategorized), true);
    spinnerEventType.setSelection(adapterEventType.indexOf(EventType.uncategorized), true);
    spinnerCourse.setSelection(adapterCourse.indexOf(0L), true);

    // When no preference store is available, the privacy spinner keeps its current selection; a
    // missing key falls back to Private.
    final MultiprocessPreferences.MultiProcessSharedPreferences preferences = getSharedPreference();
    if (preferences != null) {
      spinnerPrivacyType.setSelection(adapterPrivacyType.indexOf(TypeStringConverter
          .getPrivacyType(preferences.getString("garmin_connect_user_privacy",
              PrivacyType.Private.toString()))), true);
    }
  }

  /**
   * Copies the form into manualActivity and returns false if the fragment is detached, the name is
   * empty, no real type is chosen, or distance or calories is not a number. The name and type
   * cases also show a toast. Fields written before a failing check stay written on the object.
   */
  public boolean saveChanges(final JSON_ManualActivity manualActivity)
  {
    final FragmentActivity activity = getActivity();
    if (activity == null) {
      return false;
    }

    final String name = editName.getText().toString();
    if (name.isEmpty()) {
      Toast.makeText(activity, R.string.plsActivityName, Toast.LENGTH_LONG).show();
      return false;
    }
    manualActivity.setActivityName(name);

    // A null selection and uncategorized are both rejected here, after the name has already been
    // written.
    final ActivityType type = (ActivityType) spinnerActivityType.getSelectedItem();
    if (type != null && type != ActivityType.uncategorized) {
      manualActivity.getActivityTypeDTO().setTypeKey(type.toString());
    } else {
      Toast.makeText(activity, R.string.plsActivityType, Toast.LENGTH_LONG).show();
      return false;
    }

    final EventType eventType = (EventType) spinnerEventType.getSelectedItem();
    manualActivity.getEventTypeDTO().setTypeKey(eventType.toString());

    final PrivacyType privacyType = (PrivacyType) spinnerPrivacyType.getSelectedItem();
    // Private maps to type id 2 and groups to 4, while any other privacy type leaves the object's
    // type id as it was.
    switch (privacyType) {
      case Private: {
        manualActivity.getAccessControlRuleDTO().setTypeId(2);
        break;
      }
      case groups: {
        manualActivity.getAccessControlRuleDTO().setTypeId(4);
        break;
      }
      default:
        break;
    }
    // The key is the enum name in lower case, so Private is sent as private.
    manualActivity.getAccessControlRuleDTO().setTypeKey(privacyType.toString().toLowerCase());

    // An id of 0 means no course, and then no associated course id is set.
    final Long courseId = (Long) spinnerCourse.getSelectedItem();
    if (courseId != 0) {
      manualActivity.getMetadataDTO().setAssociatedCourseId(courseId);
    }

    // An empty note leaves the description untouched.
    if (editNote.getText() != null && !editNote.getText().toString().isEmpty()) {
      manualActivity.setDescription(editNote.getText().toString());
    }

    // Sends the device's default time zone ID, which matches the local start time formatted below.
    manualActivity.getTimeZoneUnitDTO().setUnitKey(TimeZone.getDefault().getID());

    // The pattern formats local time; SS prints the millisecond count with at least two digits, so
    // 5 ms gives 05 and 123 ms gives 123. Locale.US keeps the digits ASCII.
    final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
        "yyyy-MM-dd'T'HH:mm:ss.SS",
        Locale.US);

    manualActivity.getSummaryDTO().setStartTimeLocal(simpleDateFormat.format(currentDate.getTime()));

    try {
      if (editDistance.getText() != null && !editDistance.getText().toString().isEmpty()) {
        // The value is in the user's display unit and is converted to the system unit. Non-numeric
        // text cannot be parsed, and then the method returns false.
        final double distance = Double.parseDouble(editDistance.getText().toString());
        manualActivity.getSummaryDTO().setDistance(UnitConverter
            .convertDistanceToSystem(UnitConverter.getDistanceUnitType(), distance));
      }

      // Typed calories turn off automatic calculation, while an empty field asks for it instead.
      if (editCalories.getText() != null && !editCalories.getText().toString().isEmpty()) {
        final double calories = Double.parseDouble(editCalories.getText().toString());
        manualActivity.getMetadataDTO().setAutoCalcCalories(false);
        manualActivity.getSummaryDTO().setCalories(calories);
      } else {
        manualActivity.getMetadataDTO().setAutoCalcCalories(true);
      }
    } catch (final NumberFormatException e) {
      return false;
    }

    // Written last, so a detached fragment or a failed check leaves the duration unset; if the
    // picker was never used it is 0 seconds.
    manualActivity.getSummaryDTO().setDuration(duration);

    return true;
  }
}
