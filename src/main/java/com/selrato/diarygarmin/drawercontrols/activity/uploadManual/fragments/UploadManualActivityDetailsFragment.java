/*
 * Collects optional summary numbers for a manually entered activity and writes them into the
 * shared JSON object when the host screen confirms. onCreateView binds the inputs and group
 * containers and labels the temperature, speed and altitude fields with the user's units. refresh
 * shows or hides whole groups depending on the type held by the host, which must be
 * UploadManualActivityActivity because refresh casts to it. saveChanges parses the text, converts
 * unit-bearing values to system units and reports parse failures so the caller can stop.
 */
package com.selrato.diarygarmin.drawercontrols.activity.uploadManual.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.bases.fragment.RefreshFragment;
import com.selrato.diarygarmin.drawercontrols.activity.uploadManual.UploadManualActivityActivity;
import com.selrato.diarygarmin.garminconnect.data.json.upload.manualActivity.JSON_ManualActivity;
import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.types.ActivityType;

public class UploadManualActivityDetailsFragment extends RefreshFragment {

    /**
     * Inputs read by saveChanges. Heart rate, cadence and power are stored as typed, while speed,
     * altitude and temperature pass through UnitConverter first.
     */
    private EditText editAvgCadence;
    private EditText editMaxCadence;
    private EditText editAvgPower;
    private EditText editMaxPower;
    private EditText editMaxPowerMinutes;
    private EditText editMaxSpeed;
    private EditText editUpward;
    private EditText editDownward;
    private EditText editAvgTemp;
    private EditText editMaxTemp;
    private EditText editMinTemp;
    private EditText editAvgHeartRate;
    private EditText editMaxHeartRate;

    /**
     * Containers that refresh shows or hides per activity type. saveChanges never looks at them.
     */
    private View power_group;
    private View cadence_group;
    private View max_speed_group;
    private View hearRate_group;
    private View temperature_group;
    private View altitude_group;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_manual_activity_details, container, false);

        editAvgHeartRate = view.findViewById(R.id.avg_heartRate);
        editMaxHeartRate = view.findViewById(R.id.max_heartRate);

        editMaxSpeed = view.findViewById(R.id.max_speed);

        editUpward = view.findViewById(R.id.upward_altitude);
        editDownward = view.findViewById(R.id.downward_altitude);

        editAvgTemp = view.findViewById(R.id.avg_temp);
        editMaxTemp = view.findViewById(R.id.max_temp);
        editMinTemp = view.findViewById(R.id.min_temp);

        editAvgCadence = view.findViewById(R.id.avg_cadence);
        editMaxCadence = view.findViewById(R.id.max_cadence);

        editAvgPower = view.findViewById(R.id.avg_power);
        editMaxPower = view.findViewById(R.id.max_power);
        editMaxPowerMinutes = view.findViewById(R.id.max_avg_power);

        power_group = view.findViewById(R.id.power_group);
        cadence_group = view.findViewById(R.id.cadence_group);
        max_speed_group = view.findViewById(R.id.max_speed_group);
        hearRate_group = view.findViewById(R.id.heartRate_group);
        temperature_group = view.findViewById(R.id.temperature_group);
        altitude_group = view.findViewById(R.id.altitude_group);

        // Unit labels are set only here, at creation. The three temperature fields share one unit
        // and the two altitude fields share another.
        TextView txtUnitAvgTemperature = view.findViewById(R.id.txtUnitAvgTemperature);
        txtUnitAvgTemperature.setText(UnitConverter.getTemperatureUnit());
        TextView txtUnitMaxTemperature = view.findViewById(R.id.txtUnitMaxTemperature);
        txtUnitMaxTemperature.setText(UnitConverter.getTemperatureUnit());
        TextView txtUnitMinTemperature = view.findViewById(R.id.txtUnitMinTemperature);
        txtUnitMinTemperature.setText(UnitConverter.getTemperatureUnit());

        TextView txtUnitMaxSpeed = view.findViewById(R.id.txtUnitMaxSpeed);
        txtUnitMaxSpeed.setText(UnitConverter.getSpeedUnit());

        TextView txtUnitDownward = view.findViewById(R.id.txtUnitDownward);
        txtUnitDownward.setText(UnitConverter.getAltitudeUnit());

        TextView txtUnitUpward = view.findViewById(R.id.txtUnitUpward);
        txtUnitUpward.setText(UnitConverter.getAltitudeUnit());

        // refresh runs only after all group views are bound, since it calls setVisibility on them.
        // Moving it earlier would throw a NullPointerException.
        refresh();

        return view;
    }

    @Override
    public void refresh() {
        super.refresh();

        UploadManualActivityActivity activity = (UploadManualActivityActivity) getActivity();
        // getActivity is null while the fragment is detached, and then nothing changes.
        if (activity == null)
            return;
        ActivityType type = activity.getSelectedType();
        // A null type leaves the groups as the layout or the previous refresh left them.
        if (type == null)
            return;

        // Cycling types show all six groups. Walking types hide max speed, cadence and power.
        // Running types hide max speed and power. Swimming types show only temperature. Any other
        // type, uncategorized included, hides cadence and power. Example: trail_running shows
        // cadence, heart rate, temperature and altitude.
        switch (type) {
            case cycling:
            case indoor_cycling:
            case cyclocross:
            case track_cycling:
            case recumbent_cycling:
            case mountain_biking:
            case downhill_biking:
            case gravel_cycling:
            case road_biking:
                max_speed_group.setVisibility(View.VISIBLE);
                cadence_group.setVisibility(View.VISIBLE);
                power_group.setVisibility(View.VISIBLE);
                hearRate_group.setVisibility(View.VISIBLE);
                temperature_group.setVisibility(View.VISIBLE);
                altitude_group.setVisibility(View.VISIBLE);
                break;
            case casual_walking:
            case speed_walking:
            case walking:
            case hiking:
                max_speed_group.setVisibility(View.GONE);
                cadence_group.setVisibility(View.GONE);
                power_group.setVisibility(View.GONE);
                hearRate_group.setVisibility(View.VISIBLE);
                temperature_group.setVisibility(View.VISIBLE);
                altitude_group.setVisibility(View.VISIBLE);
                break;
            case running:
            case street_running:
            case track_running:
            case trail_running:
            case treadmill_running:
                max_speed_group.setVisibility(View.GONE);
                cadence_group.setVisibility(View.VISIBLE);
                power_group.setVisibility(View.GONE);
                hearRate_group.setVisibility(View.VISIBLE);
                temperature_group.setVisibility(View.VISIBLE);
                altitude_group.setVisibility(View.VISIBLE);
                break;
            case swimming:
            case lap_swimming:
            case open_water_swimming:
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
        }
    }

    /**
     * Every field is read, whether or not its group is visible, so a value typed before the type
     * changed is still saved. Empty fields are skipped and leave the DTO value untouched. Text
     * such as "-" or "1,5" cannot be parsed by Double.parseDouble and the method returns false. In
     * every other case the method returns true.
     */
    public boolean saveChanges(JSON_ManualActivity activity) {
        try {

        // One try block covers all fields, so a bad entry stops the rest. With average heart rate
        // 150 and maximum heart rate "abc", averageHR is already set to 150 when false is
        // returned.
        if (editAvgHeartRate.getText() != null && !editAvgHeartRate.getText().toString().isEmpty())
            activity.getSummaryDTO().setAverageHR(Double.parseDouble(editAvgHeartRate.getText().toString()));

        if (editMaxHeartRate.getText() != null && !editMaxHeartRate.getText().toString().isEmpty())
            activity.getSummaryDTO().setMaxHR(Double.parseDouble(editMaxHeartRate.getText().toString()));

        if (editMaxSpeed.getText() != null && !editMaxSpeed.getText().toString().isEmpty())
            activity.getSummaryDTO().setMaxSpeed(UnitConverter.convertSpeedToSystem(UnitConverter.getSpeedUnitType(), Double.parseDouble(editMaxSpeed.getText().toString())));

        if (editUpward.getText() != null && !editUpward.getText().toString().isEmpty())
            activity.getSummaryDTO().setElevationGain(UnitConverter.convertAltitudeToSystem(UnitConverter.getAltitudeUnitType(), Double.parseDouble(editUpward.getText().toString())));

        if (editDownward.getText() != null && !editDownward.getText().toString().isEmpty())
            activity.getSummaryDTO().setElevationLoss(UnitConverter.convertAltitudeToSystem(UnitConverter.getAltitudeUnitType(), Double.parseDouble(editDownward.getText().toString())));

        if (editAvgTemp.getText() != null && !editAvgTemp.getText().toString().isEmpty())
            activity.getSummaryDTO().setAverageTemperature(UnitConverter.convertTemperatureToSystem(UnitConverter.getTemperatureUnitType(), Double.parseDouble(editAvgTemp.getText().toString())));

        if (editMaxTemp.getText() != null && !editMaxTemp.getText().toString().isEmpty())
            activity.getSummaryDTO().setMaxTemperature(UnitConverter.convertTemperatureToSystem(UnitConverter.getTemperatureUnitType(), Double.parseDouble(editMaxTemp.getText().toString())));

        if (editMinTemp.getText() != null && !editMinTemp.getText().toString().isEmpty())
            activity.getSummaryDTO().setMinTemperature(UnitConverter.convertTemperatureToSystem(UnitConverter.getTemperatureUnitType(), Double.parseDouble(editMinTemp.getText().toString())));

        if (editAvgCadence.getText() != null && !editAvgCadence.getText().toString().isEmpty())
            activity.getSummaryDTO().setAverageRunCadence(Double.parseDouble(editAvgCadence.getText().toString()));

        if (editMaxCadence.getText() != null && !editMaxCadence.getText().toString().isEmpty())
            activity.getSummaryDTO().setMaxRunCadence(Double.parseDouble(editMaxCadence.getText().toString()));

        if (editAvgPower.getText() != null && !editAvgPower.getText().toString().isEmpty())
            activity.getSummaryDTO().setAveragePower(Double.parseDouble(editAvgPower.getText().toString()));

        if (editMaxPower.getText() != null && !editMaxPower.getText().toString().isEmpty())
            activity.getSummaryDTO().setMaxPower(Double.parseDouble(editMaxPower.getText().toString()));

        if (editMaxPowerMinutes.getText() != null && !editMaxPowerMinutes.getText().toString().isEmpty())
            activity.getSummaryDTO().setMaxPowerTwentyMinutes(Double.parseDouble(editMaxPowerMinutes.getText().toString()));
        } catch (NumberFormatException e) {
            // Only parse failures are caught here. Returning false makes the host screen stop
            // without sending anything.
            return false;
        }

        return true;
    }
}
