/*
 * Holds a date read from JSON as text with display fields, and turns that text into a Date through
 * DateConverter, trying numeric text first.
 */
package com.selrato.diarygarmin.garminconnect.data.json;

import com.selrato.diarygarmin.garminconnect.data.DateConverter;
import com.google.gson.annotations.Expose;

import java.util.Date;

public class JSON_unitDateValue {

    @Expose
    String abbr;
    @Expose
    String display;
    @Expose
    Long millis;
    @Expose
    String uom;
    @Expose
    String value;
    @Expose
    String withDay;

    public JSON_unitDateValue() {


    }

    /**
     * Returns null when value is null or empty, before any parsing.
     */
    public Date getDate() {

        if (value == null || value.isEmpty()) {
            return null;

        } else {
            try {
                // Parsing as a double accepts forms like 1.5E12; the cast drops any fraction, so
                // 1234.9 becomes 1234.
                long newValue = (long) Double.parseDouble(value);
                return DateConverter.getDate(newValue);
            } catch (NumberFormatException e) {
                // Only a NumberFormatException reaches this line, sending non-numeric text to the
                // string form of getDate.
                return DateConverter.getDate(value);
            }
        }
    }

    /**
     * Passes value on with no empty check, unlike getDate.
     */
    public Date getDateLocal() {

        return DateConverter.getDateLocal(value);

    }

    public String getUom() {
        return uom;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String aValue) {
        value = aValue;
    }

    /**
     * Sets only value, from DateConverter.getString; the other fields stay null.
     */
    public JSON_unitDateValue(Date aDate) {
        setValue(DateConverter.getString(aDate));
    }
}
