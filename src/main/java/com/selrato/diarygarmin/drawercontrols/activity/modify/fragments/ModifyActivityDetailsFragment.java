/*
 * Edits the optional summary metrics of an activity on the modify screen: heart rate, maximum
 * speed, elevation gain and loss, temperatures, cadence and power. onCreateView binds the inputs,
 * labels the unit fields with the user's display units and calls refresh. refresh reads the
 * current activity and the selected type from the hosting ModifyActivityActivity, shows only the
 * metric groups that fit that type and fills the inputs with converted values. saveChanges later
 * reads the inputs back, converts speed, altitude and temperature to system units, writes every
 * metric into the upload object and reports whether any of them differs from the original. The
 * fragment holds only view references, so onCreateView must run before refresh or saveChanges can
 * touch the inputs.
 */
package com.selrato.diarygarmin.drawercontrols.activity.modify.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.fragment.RefreshFragment;
import com.selrato.diarygarmin.drawercontrols.activity.modify.ModifyActivityActivity;
import com.selrato.diarygarmin.garminconnect.data.Activity;
import com.selrato.diarygarmin.garminconnect.data.json.activityNew.JSON_Activity2;
import com.selrato.diarygarmin.garminconnect.data.json.upload.manualActivity.JSON_ManualActivity;
import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.types.ActivityType;
import com.selrato.diarygarmin.types.UnitType;

/**
 * Must be hosted by ModifyActivityActivity, because refresh casts its host to that type to reach
 * the activity and the selected type.
 */
public class ModifyActivityDetailsFragment extends RefreshFragment {

    //General
    private EditText editAvgHeartRate;
    private EditText editMaxHeartRate;
    private EditText editMaxSpeed;
    /**
     * Elevation gain and loss, shown and typed in the display altitude unit.
     */
    private EditText editUpward;
    private EditText editDownward;

    /**
     * Temperatures, shown and typed in the display temperature unit.
     */
    private EditText editAvgTemp;
    private EditText editMaxTemp;
    private EditText editMinTemp;

    private EditText editAvgCadence;
    private EditText editMaxCadence;

    private EditText editAvgPower;
    private EditText editMaxPower;
    private EditText editMaxPowerMinutes;

    /**
     * Layout containers whose visibility refresh sets for each activity type; hiding a group does
     * not clear its inputs, and saveChanges still reads them.
     */
    private View max_speed_group;
    private View cadence_group;
    private View power_group;
    private View hearRate_group;
    private View temperature_group;
    private View altitude_group;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_manual_activity_details, container, false);

        editAvgHeartRate = v.findViewById(R.id.avg_heartRate);
        editMaxHeartRate = v.findViewById(R.id.max_heartRate);
        editMaxSpeed = v.findViewById(R.id.max_speed);
        editUpward = v.findViewById(R.id.upward_altitude);
        editDownward = v.findViewById(R.id.downward_altitude);

        editAvgTemp = v.findViewById(R.id.avg_temp);
        editMaxTemp = v.findViewById(R.id.max_temp);
        editMinTemp = v.findViewById(R.id.min_temp);

        editAvgCadence = v.findViewById(R.id.avg_cadence);
        editMaxCadence = v.findViewById(R.id.max_cadence);

        editAvgPower = v.findViewById(R.id.avg_power);
        editMaxPower = v.findViewById(R.id.max_power);
        // This input is read and written as the summary's twenty-minute maximum power.
        editMaxPowerMinutes = v.findViewById(R.id.max_avg_power);

        power_group = v.findViewById(R.id.power_group);
        cadence_group = v.findViewById(R.id.cadence_group);
        max_speed_group = v.findViewById(R.id.max_speed_group);
        hearRate_group = v.findViewById(R.id.heartRate_group);
        temperature_group = v.findViewById(R.id.temperature_group);
        altitude_group = v.findViewById(R.id.altitude_group);

        TextView txtUnitAvgTemperature = v.findViewById(R.id.txtUnitAvgTemperature);
        TextView txtUnitMaxTemperature = v.findViewById(R.id.txtUnitMaxTemperature);
        TextView txtUnitMinTemperature = v.findViewById(R.id.txtUnitMinTemperature);

        // The labels come from the user's unit settings; saveChanges reads the matching unit types
        // to convert typed speed, altitude and temperature back to system units.
        txtUnitAvgTemperature.setText(UnitConverter.getTemperatureUnit());
        txtUnitMaxTemperature.setText(UnitConverter.getTemperatureUnit());
        txtUnitMinTemperature.setText(UnitConverter.getTemperatureUnit());

        TextView txtMaxSpeed = v.findViewById(R.id.txtUnitMaxSpeed);
        txtMaxSpeed.setText(UnitConverter.getSpeedUnit());

        TextView txtUnitDownward = v.findViewById(R.id.txtUnitDownward);
        TextView txtUnitUpward = v.findViewById(R.id.txtUnitUpward);
        txtUnitDownward.setText(UnitConverter.getAltitudeUnit());
        txtUnitUpward.setText(UnitConverter.getAltitudeUnit());

        // Runs after every input is bound, because refresh writes into them; if the host has no
        // activity or type yet, refresh returns early and the inputs stay empty.
        refresh();

        return v;
    }


    @Override
    public void refresh() {
        super.refresh();

        // Null when the fragment is not attached; the cast requires the host to be
        // ModifyActivityActivity.
        ModifyActivityActivity parent = (ModifyActivityActivity) getActivity();
        if (parent == null) {
            return;
        }
        JSON_Activity2 activity = parent.getCurrentActivity();
        if (activity == null) {
            return;
        }
        // Visibility follows the type chosen in the host, so refresh has to run again after that
        // choice changes for the groups to match it.
        ActivityType activityType = parent.getSelectedType();
        if (activityType == null) {
            return;
        }

        // Every branch sets all six groups, so the result never depends on an earlier refresh.
        // Example: lap_swimming leaves only the temperature group visible, while a type in none of
        // these lists takes the default, which shows maximum speed, heart rate, temperature and
        // altitude and hides cadence and power.
        switch (activityType) {
            case casual_walking:
            case speed_walking:
            case walking:
            case hiking:
                //no speed or cadence information for walking or hiking
                max_speed_group.setVisibility(View.GONE);
                cadence_group.setVisibility(View.GONE);
                power_group.setVisibility(View.GONE);
                hearRate_group.setVisibility(View.VISIBLE);
                temperature_group.setVisibility(View.VISIBLE);
                altitude_group.setVisibility(View.VISIBLE);
                break;
            // Running types show cadence but hide maximum speed and power.
            case running:
            case track_running:
            case street_running:
            case trail_running:
            case treadmill_running:
                max_speed_group.setVisibility(View.GONE);
                cadence_group.setVisibility(View.VISIBLE);
                power_group.setVisibility(View.GONE);
                hearRate_group.setVisibility(View.VISIBLE);
                temperature_group.setVisibility(View.VISIBLE);
                altitude_group.setVisibility(View.VISIBLE);
                break;
            // The cycling types are the only ones that show every group, power included.
            case cycling:
            case indoor_cycling:
            case recumbent_cycling:
            case track_cycling:
            case cyclocross:
            case gravel_cycling:
            case downhill_biking:
            case mountain_biking:
            case road_biking:
                max_speed_group.setVisibility(View.VISIBLE);
                cadence_group.setVisibility(View.VISIBLE);
                power_group.setVisibility(View.VISIBLE);
                hearRate_group.setVisibility(View.VISIBLE);
                temperature_group.setVisibility(View.VISIBLE);
                altitude_group.setVisibility(View.VISIBLE);
                break;
            //no heart rate information for swimming
            case swimming:
            case open_water_swimming:
            case lap_swimming:
                max_speed_group.setVisibility(View.GONE);
                cadence_group.setVisibility(View.GONE);
                power_group.setVisibility(View.GONE);
                hearRate_group.setVisibility(View.GONE);
                temperature_group.setVisibility(View.VISIBLE);
                altitude_group.setVisibility(View.GONE);
                break;

            default:
                max_speed_group.setVisibility(View.VISIBLE);
                cadence_group.setVisibility(View.GONE);
                power_group.setVisibility(View.GONE);
                hearRate_group.setVisibility(View.VISIBLE);
                temperature_group.setVisibility(View.VISIBLE);
                altitude_group.setVisibility(View.VISIBLE);
                break;
        }


        // Each present value is converted from its stored unit to the display unit before it is
        // shown. A null metric skips its setText, so that input keeps whatever it already held,
        // for instance a value typed before this refresh.
        if (activity.getSummaryDTO() != null) {
            if (activity.getSummaryDTO().getAverageHR() != null) {
                editAvgHeartRate.setText(String.valueOf(UnitConverter.convertValue(UnitType.bpm, activity.getSummaryDTO().getAverageHR())));
            }
            if (activity.getSummaryDTO().getMaxHR() != null) {
                editMaxHeartRate.setText(String.valueOf(UnitConverter.convertValue(UnitType.bpm, activity.getSummaryDTO().getMaxHR())));
            }
            if (activity.getSummaryDTO().getMaxSpeed() != null) {
                // Maximum speed is passed as metres per second and converted to the display speed
                // unit; saveChanges reverses this with convertSpeedToSystem.
                editMaxSpeed.setText(String.valueOf(UnitConverter.convertValue(UnitType.mps, activity.getSummaryDTO().getMaxSpeed())));
            }
            if (activity.getSummaryDTO().getElevationGain() != null) {
                // Elevation is passed as metres and converted with convertAltitude; saveChanges
                // reverses this with convertAltitudeToSystem.
                editUpward.setText(String.valueOf(UnitConverter.convertAltitude(UnitType.meter, activity.getSummaryDTO().getElevationGain())));
            }
            if (activity.getSummaryDTO().getElevationLoss() != null) {
                editDownward.setText(String.valueOf(UnitConverter.convertAltitude(UnitType.meter, activity.getSummaryDTO().getElevationLoss())));
            }
            if (activity.getSummaryDTO().getAverageTemperature() != null) {
                // Temperatures are passed as Celsius; saveChanges converts typed values back with
                // convertTemperatureToSystem.
                editAvgTemp.setText(String.valueOf(UnitConverter.convertValue(UnitType.celcius, activity.getSummaryDTO().getAverageTemperature())));
            }
            if (activity.getSummaryDTO().getMaxTemperature() != null) {
                editMaxTemp.setText(String.valueOf(UnitConverter.convertValue(UnitType.celcius, activity.getSummaryDTO().getMaxTemperature())));
            }
            if (activity.getSummaryDTO().getMinTemperature() != null) {
                editMinTemp.setText(String.valueOf(UnitConverter.convertValue(UnitType.celcius, activity.getSummaryDTO().getMinTemperature())));
            }
            if (activity.getSummaryDTO().getAverageRunCadence() != null) {
                // Both cadence inputs map to the run cadence fields, whatever the activity type.
                editAvgCadence.setText(String.valueOf(UnitConverter.convertValue(UnitType.stepsPerMinute, activity.getSummaryDTO().getAverageRunCadence())));
            }
            if (activity.getSummaryDTO().getMaxRunCadence() != null) {
                editMaxCadence.setText(String.valueOf(UnitConverter.convertValue(UnitType.stepsPerMinute, activity.getSummaryDTO().getMaxRunCadence())));
            }
            if (activity.getSummaryDTO().getAveragePower() != null) {
                editAvgPower.setText(String.valueOf(UnitConverter.convertValue(UnitType.watt, activity.getSummaryDTO().getAveragePower())));
            }
            if (activity.getSummaryDTO().getMaxPower() != null) {
                editMaxPower.setText(String.valueOf(UnitConverter.convertValue(UnitType.watt, activity.getSummaryDTO().getMaxPower())));
            }
            if (activity.getSummaryDTO().getMaxPowerTwentyMinutes() != null) {
                editMaxPowerMinutes.setText(String.valueOf(UnitConverter.convertValue(UnitType.watt, activity.getSummaryDTO().getMaxPowerTwentyMinutes())));
            }
        }
    }

    /**
     * Writes every input into updateActivity's summary and returns true if at least one metric
     * differs from originalActivity's. Both summary objects must be non-null. Every non-empty
     * input must parse as a double, otherwise parseDouble throws NumberFormatException partway
     * through, after the earlier metrics have already been written. Inputs in hidden groups are
     * read and saved like the rest.
     */
    public boolean saveChanges(Activity originalActivity, JSON_ManualActivity updateActivity) {
        boolean changed = false;

        // An empty input clears the metric by writing null, which counts as a change when the
        // original had a value. Heart rate is stored exactly as parsed, with no unit conversion.
        if (editAvgHeartRate.getText() != null && !editAvgHeartRate.getText().toString().isEmpty()) {
            updateActivity.getSummaryDTO().setAverageHR(Double.parseDouble(editAvgHeartRate.getText().toString()));
        } else {
            updateActivity.getSummaryDTO().setAverageHR(null);
        }
        // Once changed is true, the || short-circuits and the later isDifference calls are
        // skipped, but each setter is a separate statement and still runs, so every metric is
        // always written.
        changed = changed || isDifference(updateActivity.getSummaryDTO().getAverageHR(), originalActivity.getSummaryDTO().getAverageHR());

        if (editMaxHeartRate.getText() != null && !editMaxHeartRate.getText().toString().isEmpty()) {
            updateActivity.getSummaryDTO().setMaxHR(Double.parseDouble(editMaxHeartRate.getText().toString()));
        } else {
            updateActivity.getSummaryDTO().setMaxHR(null);
        }
        changed = changed || isDifference(updateActivity.getSummaryDTO().getMaxHR(), originalActivity.getSummaryDTO().getMaxHR());

        if (editMaxSpeed.getText() != null && !editMaxSpeed.getText().toString().isEmpty()) {
            // Speed is typed in the display unit and converted back to system units before it is
            // stored, so the comparison with the original is made in system units.
            updateActivity.getSummaryDTO().setMaxSpeed(UnitConverter.convertSpeedToSystem(UnitConverter.getSpeedUnitType(), Double.parseDouble(editMaxSpeed.getText().toString())));
        } else {
            updateActivity.getSummaryDTO().setMaxSpeed(null);
        }
        changed = changed || isDifference(updateActivity.getSummaryDTO().getMaxSpeed(), originalActivity.getSummaryDTO().getMaxSpeed());

        if (editUpward.getText() != null && !editUpward.getText().toString().isEmpty()) {
            updateActivity.getSummaryDTO().setElevationGain(UnitConverter.convertAltitudeToSystem(UnitConverter.getAltitudeUnitType(), Double.parseDouble(editUpward.getText().toString())));
        } else {
            updateActivity.getSummaryDTO().setElevationGain(null);
        }
        changed = changed || isDifference(updateActivity.getSummaryDTO().getElevationGain(), originalActivity.getSummaryDTO().getElevationGain());

        if (editDownward.getText() != null && !editDownward.getText().toString().isEmpty()) {
            updateActivity.getSummaryDTO().setElevationLoss(UnitConverter.convertAltitudeToSystem(UnitConverter.getAltitudeUnitType(), Double.parseDouble(editDownward.getText().toString())));
        } else {
            updateActivity.getSummaryDTO().setElevationLoss(null);
        }
        changed = changed || isDifference(updateActivity.getSummaryDTO().getElevationLoss(), originalActivity.getSummaryDTO().getElevationLoss());

        if (editAvgTemp.getText() != null && !editAvgTemp.getText().toString().isEmpty()) {
            updateActivity.getSummaryDTO().setAverageTemperature(UnitConverter.convertTemperatureToSystem(UnitConverter.getTemperatureUnitType(), Double.parseDouble(editAvgTemp.getText().toString())));
        } else {
            updateActivity.getSummaryDTO().setAverageTemperature(null);
        }
        changed = changed || isDifference(updateActivity.getSummaryDTO().getAverageTemperature(), originalActivity.getSummaryDTO().getAverageTemperature());

        if (editMaxTemp.getText() != null && !editMaxTemp.getText().toString().isEmpty()) {
            updateActivity.getSummaryDTO().setMaxTemperature(UnitConverter.convertTemperatureToSystem(UnitConverter.getTemperatureUnitType(), Double.parseDouble(editMaxTemp.getText().toString())));
        } else {
            updateActivity.getSummaryDTO().setMaxTemperature(null);
        }
        changed = changed || isDifference(updateActivity.getSummaryDTO().getMaxTemperature(), originalActivity.getSummaryDTO().getMaxTemperature());

        if (editMinTemp.getText() != null && !editMinTemp.getText().toString().isEmpty()) {
            updateActivity.getSummaryDTO().setMinTemperature(UnitConverter.convertTemperatureToSystem(UnitConverter.getTemperatureUnitType(), Double.parseDouble(editMinTemp.getText().toString())));
        } else {
            updateActivity.getSummaryDTO().setMinTemperature(null);
        }
        changed = changed || isDifference(updateActivity.getSummaryDTO().getMinTemperature(), originalActivity.getSummaryDTO().getMinTemperature());

        if (editAvgCadence.getText() != null && !editAvgCadence.getText().toString().isEmpty()) {
            // Cadence and power are stored exactly as typed, without unit conversion.
            updateActivity.getSummaryDTO().setAverageRunCadence(Double.parseDouble(editAvgCadence.getText().toString()));
        } else {
            updateActivity.getSummaryDTO().setAverageRunCadence(null);
        }
        changed = changed || isDifference(updateActivity.getSummaryDTO().getAverageRunCadence(), originalActivity.getSummaryDTO().getAverageRunCadence());

        if (editMaxCadence.getText() != null && !editMaxCadence.getText().toString().isEmpty()) {
            updateActivity.getSummaryDTO().setMaxRunCadence(Double.parseDouble(editMaxCadence.getText().toString()));
        } else {
            updateActivity.getSummaryDTO().setMaxRunCadence(null);
        }
        changed = changed || isDifference(updateActivity.getSummaryDTO().getMaxRunCadence(), originalActivity.getSummaryDTO().getMaxRunCadence());

        if (editAvgPower.getText() != null && !editAvgPower.getText().toString().isEmpty()) {
            updateActivity.getSummaryDTO().setAveragePower(Double.parseDouble(editAvgPower.getText().toString()));
        } else {
            updateActivity.getSummaryDTO().setAveragePower(null);
        }
        changed = changed || isDifference(updateActivity.getSummaryDTO().getAveragePower(), originalActivity.getSummaryDTO().getAveragePower());

        if (editMaxPower.getText() != null && !editMaxPower.getText().toString().isEmpty()) {
            updateActivity.getSummaryDTO().setMaxPower(Double.parseDouble(editMaxPower.getText().toString()));
        } else {
            updateActivity.getSummaryDTO().setMaxPower(null);
        }
        changed = changed || isDifference(updateActivity.getSummaryDTO().getMaxPower(), originalActivity.getSummaryDTO().getMaxPower());

        if (editMaxPowerMinutes.getText() != null && !editMaxPowerMinutes.getText().toString().isEmpty()) {
            updateActivity.getSummaryDTO().setMaxPowerTwentyMinutes(Double.parseDouble(editMaxPowerMinutes.getText().toString()));
        } else {
            updateActivity.getSummaryDTO().setMaxPowerTwentyMinutes(null);
        }
        changed = changed || isDifference(updateActivity.getSummaryDTO().getMaxPowerTwentyMinutes(), originalActivity.getSummaryDTO().getMaxPowerTwentyMinutes());

        return changed;

    }


    // Doubles are compared rounded to four decimal places
    private boolean isDifference(Object value1, Object value2){
        // Identical references, both null included, count as no difference; exactly one null
        // counts as a difference.
        if (value1 == value2){
            return false;
        }
        if (value1 == null || value2 == null){
            return true;
        }
        if (value1 instanceof Double && value2 instanceof Double){
            Double _value1 = ((Double) value1);
            Double _value2 = ((Double) value2);

            // Multiplying by 10000, rounding and dividing again keeps four decimals: 72.00004
            // gives 720000.4, which rounds to 720000 and becomes 72.0, so it equals 72.0, while
            // 72.001 gives 720010 and differs.
            _value1 = Math.round(_value1 * 10000) / 10000D;
            _value2 = Math.round(_value2 * 10000) / 10000D;

            return !_value1.equals(_value2);
        }
        // Non-Double values, or a Double compared with another type, fall back to equals, so a
        // Double and a Long of equal value count as different.
        return !value1.equals(value2);
    }
}
