/*
 * Collects one body-composition entry from nine numeric text fields and a date, then packs it into
 * a Bundle as JSON when the hosting screen asks. onCreateView must run before saveChanges: it
 * binds the fields, sets currentDate to now, and wires a date picker that updates both currentDate
 * and the date text. It also labels the three mass fields with the configured weight unit.
 * saveChanges parses the fields in a fixed order and leaves empty ones null. It stops at the first
 * invalid field with a toast and returns false; otherwise it stores a serialized HealthToUpload
 * under "healthToUpload".
 */
package com.selrato.diarygarmin.drawercontrols.health.upload.fragments;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.fragment.RefreshFragment;
import com.selrato.diarygarmin.helper.DatePickerCreator;
import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.types.UnitType;
import com.selrato.diarygarmin.upload.data.HealthToUpload;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.util.Calendar;

public class UploadHealthGeneralFragment extends RefreshFragment {

    private EditText dateTxt;
    private EditText weightTxt;
    private EditText body_fatTxt;
    private EditText body_waterTxt;
    private EditText body_muscle_massTxt;
    private EditText daily_caloric_intakeTxt;
    private EditText body_physique_ratingTxt;
    private EditText body_visceral_fatTxt;
    private EditText body_bone_massTxt;
    private EditText body_metabolic_ageTxt;

    /**
     * Date sent with the entry. Only the picker changes it; dateTxt merely displays it and is
     * never parsed.
     */
    private Calendar currentDate;

    /**
     * Returns true only after writing the JSON into data. On any false return the Bundle is left
     * untouched. A detached fragment (null activity) returns false without showing a message.
     */
    public boolean saveChanges(Bundle data) {

        Float weight = null;
        Double doubleValue;
        FragmentActivity activity = getActivity();
        if (activity == null)
            return false;

        try {
            String input = weightTxt.getText().toString();
            // An empty field is not an error; the value stays null, meaning it was not entered.
            if (input != null && !input.isEmpty()) {
                // Mass fields are typed in the user's weight unit and converted with
                // convertWeightToSystem. A null result counts as invalid input, just like a parse
                // failure.
                doubleValue = UnitConverter.convertWeightToSystem(UnitConverter.getWeightUnitType(), Double.parseDouble(input));
                if (doubleValue == null) {
                    Toast.makeText(activity, getString(R.string.value_not_valid, getString(R.string.weight)), Toast.LENGTH_LONG).show();
                    return false;
                }
                // With a non-gram unit, a converted value of 72500 is stored as 72.5. With the
                // gram unit, the converted value is kept as is.
                if (UnitConverter.getWeightUnitType() != UnitType.gram) // convert to kilogram
                    doubleValue = doubleValue / 1000;
                // Narrowed from double to float for HealthToUpload.
                weight = doubleValue.floatValue();
            }
        } catch (NumberFormatException ex) {
            Toast.makeText(activity,getString(R.string.value_not_valid, getString(R.string.weight)), Toast.LENGTH_LONG).show();
            return false;
        }

        Float body_fat = null;
        try {
            String input = body_fatTxt.getText().toString();
            if (input != null && !input.isEmpty()) {
                // Body fat and body water are stored as typed, with no unit conversion or range
                // check. Any text Float.parseFloat accepts is kept.
                body_fat = Float.parseFloat(input);
            }
        } catch (NumberFormatException ex) {
            Toast.makeText(activity,getString(R.string.value_not_valid, getString(R.string.body_fat)), Toast.LENGTH_LONG).show();
            return false;
        }

        Float body_water = null;
        try {
            String input = body_waterTxt.getText().toString();
            if (input != null && !input.isEmpty()) {
                body_water = Float.parseFloat(input);
            }
        } catch (NumberFormatException ex) {
            Toast.makeText(activity, getString(R.string.value_not_valid, getString(R.string.body_water)), Toast.LENGTH_LONG).show();
            return false;
        }

        Float body_muscle_mass = null;
        try {
            String input = body_muscle_massTxt.getText().toString();
            if (input != null && !input.isEmpty()) {
                // Same conversion and gram rule as weight, reported under the muscle mass label.
                doubleValue = UnitConverter.convertWeightToSystem(UnitConverter.getWeightUnitType(), Double.parseDouble(input));
                if (doubleValue == null) {
                    Toast.makeText(activity, getString(R.string.value_not_valid, getString(R.string.body_muscle_mass)), Toast.LENGTH_LONG).show();
                    return false;
                }
                if (UnitConverter.getWeightUnitType() != UnitType.gram) // convert to kilogram
                    doubleValue = doubleValue / 1000;
                body_muscle_mass = doubleValue.floatValue();
            }
        } catch (NumberFormatException ex) {
            Toast.makeText(activity,getString(R.string.value_not_valid, getString(R.string.body_muscle_mass)), Toast.LENGTH_LONG).show();
            return false;
        }

        Short daily_caloric_intake = null;
        try {
            String input = daily_caloric_intakeTxt.getText().toString();
            if (input != null && !input.isEmpty()) {
                // Short.parseShort rejects decimals such as "2.5" and values outside -32768 to
                // 32767. For example, an intake of 40000 raises NumberFormatException and shows
                // the invalid-value toast.
                daily_caloric_intake = Short.parseShort(input);
            }
        } catch (NumberFormatException ex) {
            Toast.makeText(activity,getString(R.string.value_not_valid, getString(R.string.daily_caloric_intake)), Toast.LENGTH_LONG).show();
            return false;
        }

        Short body_physique_rating = null;
        try {
            String input = body_physique_ratingTxt.getText().toString();
            if (input != null && !input.isEmpty()) {
                body_physique_rating = Short.parseShort(input);
            }
        } catch (NumberFormatException ex) {
            Toast.makeText(activity,getString(R.string.value_not_valid, getString(R.string.body_physique_rating)), Toast.LENGTH_LONG).show();
            return false;
        }

        Short body_visceral_fat = null;
        try {
            String input = body_visceral_fatTxt.getText().toString();
            if (input != null && !input.isEmpty()) {
                body_visceral_fat = Short.parseShort(input);
            }
        } catch (NumberFormatException ex) {
            Toast.makeText(activity,getString(R.string.value_not_valid, getString(R.string.body_visceral_fat)), Toast.LENGTH_LONG).show();
            return false;
        }

        Float body_bone_mass = null;
        try {
            String input = body_bone_massTxt.getText().toString();
            if (input != null && !input.isEmpty()) {
                // Same conversion and gram rule as weight, reported under the bone mass label.
                doubleValue = UnitConverter.convertWeightToSystem(UnitConverter.getWeightUnitType(), Double.parseDouble(input));
                if (doubleValue == null) {
                    Toast.makeText(activity, getString(R.string.value_not_valid, getString(R.string.body_bone_mass)), Toast.LENGTH_LONG).show();
                    return false;
                }
                if (UnitConverter.getWeightUnitType() != UnitType.gram) // convert to kilogram
                    doubleValue = doubleValue / 1000;
                body_bone_mass = doubleValue.floatValue();
            }
        } catch (NumberFormatException ex) {
            Toast.makeText(activity, getString(R.string.value_not_valid, getString(R.string.body_bone_mass)), Toast.LENGTH_LONG).show();
            return false;
        }

        Short body_metabolic_age = null;
        try {
            String input = body_metabolic_ageTxt.getText().toString();
            if (input != null && !input.isEmpty()) {
                body_metabolic_age = Short.parseShort(input);
            }
        } catch (NumberFormatException ex) {
            Toast.makeText(activity,getString(R.string.value_not_valid, getString(R.string.body_metabolic_age)), Toast.LENGTH_LONG).show();
            return false;
        }

        // The picker sets only year, month and day. The time of day therefore stays at the moment
        // onCreateView created currentDate.
        HealthToUpload health = new HealthToUpload(currentDate.getTime(),
                weight,
                body_fat,
                body_water,
                body_muscle_mass,
                daily_caloric_intake,
                body_physique_rating,
                body_visceral_fat,
                body_bone_mass,
                body_metabolic_age);

        // Only the JSON string goes into the Bundle, under the key healthToUpload.
        Gson gson = new Gson();
        String json = gson.toJson(health);
        data.putString("healthToUpload", json);
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_upload_health, container, false);

        weightTxt = view.findViewById(R.id.weight);
        body_fatTxt = view.findViewById(R.id.body_fat);
        body_waterTxt = view.findViewById(R.id.body_water);
        body_muscle_massTxt = view.findViewById(R.id.body_muscle_mass);
        daily_caloric_intakeTxt = view.findViewById(R.id.daily_caloric_intake);
        body_physique_ratingTxt = view.findViewById(R.id.body_physique_rating);
        body_visceral_fatTxt = view.findViewById(R.id.body_visceral_fat);
        body_bone_massTxt = view.findViewById(R.id.body_bone_mass);
        body_metabolic_ageTxt = view.findViewById(R.id.body_metabolic_age);

        dateTxt = view.findViewById(R.id.date);

        // start with today's date
        currentDate = Calendar.getInstance();
        // Shown in the default locale's date format.
        dateTxt.setText(DateFormat.getDateInstance().format(currentDate.getTime()));
        dateTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar.MONTH is zero-based, like DatePickerDialog's monthOfYear, so March is 2
                // in both. The values pass between them unchanged.
                int year = currentDate.get(Calendar.YEAR);
                int month = currentDate.get(Calendar.MONTH);
                int day = currentDate.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = DatePickerCreator.create(getActivity(), new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int _year, int monthOfYear, int dayOfMonth) {
                                // Updates the same Calendar instance that saveChanges reads, so
                                // the chosen day is what gets uploaded.
                                currentDate.set(Calendar.YEAR, _year);
                                currentDate.set(Calendar.MONTH, monthOfYear);
                                currentDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                dateTxt.setText(DateFormat.getDateInstance().format(currentDate.getTime()));
                            }
                        }
                        , year, month, day);
                datePickerDialog.setTitle(R.string.select_date);
                datePickerDialog.show();
            }
        });

        refresh();

        // Only the three mass fields get a unit label, because only they are converted from the
        // user's unit in saveChanges.
        TextView unitTextView = view.findViewById(R.id.weight_Unit);
        unitTextView.setText(UnitConverter.getWeightUnit());
        unitTextView = view.findViewById(R.id.body_muscle_mass_Unit);
        unitTextView.setText(UnitConverter.getWeightUnit());
        unitTextView = view.findViewById(R.id.body_bone_mass_Unit);
        unitTextView.setText(UnitConverter.getWeightUnit());

        return view;
    }
}
