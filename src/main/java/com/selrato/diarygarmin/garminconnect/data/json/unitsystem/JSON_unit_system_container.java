/*
 * Wraps one measurement record under the JSON key measurementSystem.
 */
package com.selrato.diarygarmin.garminconnect.data.json.unitsystem;

import com.google.gson.annotations.Expose;

public class JSON_unit_system_container {
    @Expose
    private JSON_unit_measurement measurementSystem = new JSON_unit_measurement();

    public JSON_unit_measurement getMeasurementSystem() {
        return measurementSystem;
    }

    public void setMeasurementSystem(final JSON_unit_measurement measurementSystem) {
        this.measurementSystem = measurementSystem;
    }

}
