/*
 * Collects the fields for a new piece of gear and packs them as JSON for an upload. onCreateView
 * binds the form and defaults the first-use date to today and the maximum distance to 0, and
 * refresh preselects the Other gear type. saveChanges validates the form and fills a JSON_newGear
 * with the entered values, fixed values and the stored user id. It then serializes that object
 * with Gson and puts the result in the caller's bundle. The date picker and saveChanges share
 * currentDate, which saveChanges also truncates in place.
 */
package com.selrato.diarygarmin.drawercontrols.gear.upload.fragments;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.adapter.GearTypeAdapter;
import com.selrato.diarygarmin.bases.fragment.RefreshFragment;
import com.selrato.diarygarmin.garminconnect.data.json.gear.JSON_newGear;
import com.selrato.diarygarmin.helper.DatePickerCreator;
import com.selrato.diarygarmin.settings.MultiprocessPreferences;
import com.selrato.diarygarmin.types.GearType;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class UploadGearGeneralFragment extends RefreshFragment {

    private GearTypeAdapter adapterGearType;
    private EditText editBrandModel;
    private EditText editNickName;
    private EditText editMaxDistance;
    private EditText editFirstDay;

    /**
     * The chosen first-use date: it is set to now in onCreateView and changed only by the date
     * picker until saveChanges zeroes its time of day.
     */
    private Calendar currentDate;
    private Spinner spinnerGearType;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapterGearType = new GearTypeAdapter(getActivity());
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {


        View root = inflater.inflate(R.layout.modify_gear, container, false);

        editFirstDay = root.findViewById(R.id.first_day_spinner);
        spinnerGearType = root.findViewById(R.id.gear_type_spinner);
        editBrandModel = root.findViewById(R.id.brandModel);
        editNickName = root.findViewById(R.id.nickName);
        editMaxDistance = root.findViewById(R.id.maxDistance);


        spinnerGearType.setAdapter(adapterGearType);


        currentDate = Calendar.getInstance();
        String dateText = DateFormat.getDateInstance().format(currentDate.getTime());
        editFirstDay.setText(dateText);
        editFirstDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The picker opens on the currently chosen date rather than today, so reopening it
                // shows the last pick.
                Calendar calendar = currentDate;
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dialog = DatePickerCreator.create(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            public void onDateSet(final DatePicker view, final int year,
                                                  final int monthOfYear, final int dayOfMonth) {
                                currentDate.set(Calendar.YEAR, year);
                                currentDate.set(Calendar.MONTH, monthOfYear);
                                currentDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                String dateString = DateFormat.getDateInstance().format(currentDate.getTime());
                                editFirstDay.setText(dateString);
                            }
                        }, year, month, day);

                dialog.setTitle(R.string.select_date);
                dialog.show();
            }
        });

        // Zero is a valid default, which saveChanges turns into 0 meters.
        editMaxDistance.setText("0");


        refresh();

        return root;
    }


    @Override
    public void refresh() {
        super.refresh();
        // Selects Other by its position in the adapter, so the spinner starts on a known type
        // before the user picks one.
        spinnerGearType.setSelection(adapterGearType.indexOf(GearType.Other), true);
    }


    public boolean saveChanges(final Bundle bundle) {

        FragmentActivity activity = getActivity();
        // Returning false makes the activity keep its screen open and skip the upload.
        if (activity == null)
            return false;

        MultiprocessPreferences.MultiProcessSharedPreferences sharedPreference = getSharedPreference(activity);
        if (sharedPreference == null)
            return false;

        // -1 is sent as the owner when no user id is stored under this key.
        long userId = sharedPreference.getLong("garmin_connect_user_id", -1L);

        // Timestamps are written as a local date-time with milliseconds and no zone suffix,
        // rendered in GMT.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("gmt"));

        JSON_newGear newGear = new JSON_newGear();

        if (editBrandModel.getText() == null || editBrandModel.getText().toString().isEmpty()) {
            Toast.makeText(activity, R.string.plsAddBrandModel, Toast.LENGTH_LONG).show();
            return false;
        } else
            newGear.setCustomMakeModel(editBrandModel.getText().toString());

        if (editNickName.getText() != null && !editNickName.getText().toString().isEmpty())
            newGear.setDisplayName(editNickName.getText().toString());

        if (editMaxDistance.getText() != null && !editMaxDistance.getText().toString().isEmpty()) {
            // The field is read as kilometres and sent as meters; for example, 500 becomes 500000.
            long distance = Long.parseLong(editMaxDistance.getText().toString()) * 1000;
            newGear.setMaximumMeters(distance);
        }

        if (spinnerGearType.getSelectedItem() != null) {
            GearType gearType = (GearType) spinnerGearType.getSelectedItem();
            newGear.setGearTypeName(gearType.toString());

            // Each listed type gets a fixed model name, while the make is set to Other below for
            // every gear.
            switch (gearType) {

                case Shoes:
                    newGear.setGearModelName("Unknown Shoes");
                    break;
                case Bike:
                    newGear.setGearModelName("Unknown Bike");
                    break;
                case Other:
                    newGear.setGearModelName("Other");
                    break;


            }

        }

        newGear.setGearMakeName("Other");
        newGear.setGearStatusName("active");
        newGear.setUserProfilePk(userId);

        newGear.setCreateDate(sdf.format(Calendar.getInstance().getTime()));

        // Zeroes the time of day in the device time zone and then formats in GMT, so in a zone two
        // hours ahead of GMT the chosen day is sent as the previous day at 22:00:00.000. This also
        // changes currentDate itself.
        currentDate.clear(Calendar.MINUTE);
        currentDate.clear(Calendar.SECOND);
        currentDate.clear(Calendar.MILLISECOND);
        currentDate.set(Calendar.HOUR_OF_DAY, 0);

        newGear.setDateBegin(sdf.format(currentDate.getTime()));

        Gson gson = new Gson();
        String input = gson.toJson(newGear);
        // The activity passes this bundle to the gear service, which receives the JSON under the
        // create_gear key.
        bundle.putString("create_gear", input);


        return true;

    }

}
