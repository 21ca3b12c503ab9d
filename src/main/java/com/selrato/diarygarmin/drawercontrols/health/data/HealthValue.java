/*
 * Wraps a JSON_measurement with a separately set date and exposes each optional body reading in
 * two forms: a double that is -1 when the reading is absent, and a display string that is empty in
 * that case. For fat, physique rating, visceral fat and water, the String getters build on the
 * double getters and format with a local DecimalFormat. Bone mass, metabolic age, muscle mass,
 * daily caloric intake and weight take the text from getWithUnitAbbr instead. No getter fills the
 * date, so callers must call setDate before sorting with ASCENDING_DATE.
 */
package com.selrato.diarygarmin.drawercontrols.health.data;

import com.selrato.diarygarmin.garminconnect.data.json.health.JSON_measurement;

import java.text.DecimalFormat;
import java.util.Comparator;
import java.util.Date;

public class HealthValue extends JSON_measurement {

    /**
     * Only ever set through setDate and stays null until then.
     */
    private Date date;

    /**
     * One decimal place with grouping, used for the percentage readings; in an English locale
     * 23.46 formats as 23.5 and 1234.56 as 1,234.6.
     */
    private final DecimalFormat df1Dec = new DecimalFormat("#,##0.0");
    /**
     * No decimals, used for the rating readings, e.g. 7.6 formats as 8.
     */
    private final DecimalFormat df0Dec = new DecimalFormat("#,##0");

    /**
     * Sorts oldest first by Date.compareTo, so both values need a non-null date; a null on either
     * side makes compare throw.
     */
    public static final Comparator<HealthValue> ASCENDING_DATE = new Comparator<HealthValue>() {

        @Override
        public int compare(HealthValue object1, HealthValue object2) {
            return object1.getDate().compareTo(object2.date);
        }
    };

    public String getBodyBoneMass() {
        if (this.getDirectBodyBoneMass() != null) {
            return this.getDirectBodyBoneMass().getWithUnitAbbr();
        } else {
            return "";
        }
    }

    /**
     * -1 marks a missing reading, and getBodyFatString tests for exactly -1 to decide on empty
     * text.
     */
    public double getBodyFat() {
        if (this.getDirectBodyFat() != null) {
            return this.getDirectBodyFat().getValue();
        } else {
            return -1;
        }
    }

    public String getBodyFatString() {
        double bodyFat = getBodyFat();
        if (bodyFat != -1) {
            // Example: a stored 18.26 gives "18.3 %".
            return df1Dec.format(bodyFat) + " %";
        } else {
            return "";
        }
    }

    public String getBodyMetabolicAge() {
        if (this.getDirectBodyMetabolicAge() != null) {
            return this.getDirectBodyMetabolicAge().getWithUnitAbbr();
        } else {
            return "";
        }
    }

    public double getBodyMuscleMass() {
        if (this.getDirectBodyMuscleMass() != null) {
            return this.getDirectBodyMuscleMass().getValue();
        } else {
            return -1;
        }
    }

    /**
     * Unlike getBodyFatString, this uses the reading's own unit text rather than the local format.
     */
    public String getBodyMuscleMassString() {
        if (this.getDirectBodyMuscleMass() != null) {
            return this.getDirectBodyMuscleMass().getWithUnitAbbr();
        } else {
            return "";
        }
    }

    public double getBodyPhysiqueRating() {
        if (this.getDirectBodyPhysiqueRating() != null) {
            return this.getDirectBodyPhysiqueRating().getValue();
        } else {
            return -1;
        }
    }

    public String getBodyPhysiqueRatingString() {
        double physiqueRating = getBodyPhysiqueRating();
        if (physiqueRating != -1) {
            // Formatted without decimals and with no unit suffix, e.g. 5.0 gives "5".
            return df0Dec.format(physiqueRating);
        } else {
            return "";
        }
    }

    public double getBodyVisceralFat() {
        if (this.getDirectBodyVisceralFat() != null) {
            return this.getDirectBodyVisceralFat().getValue();
        } else {
            return -1;
        }
    }

    public String getBodyVisceralFatString() {
        double bodyVisceralFat = getBodyVisceralFat();
        if (bodyVisceralFat != -1) {
            return df0Dec.format(bodyVisceralFat);
        } else {
            return "";
        }
    }

    public double getBodyWater() {
        if (this.getDirectBodyWater() != null) {
            return this.getDirectBodyWater().getValue();
        } else {
            return -1;
        }
    }

    public String getBodyWaterString() {
        double bodyWater = getBodyWater();
        if (bodyWater != -1) {
            // Same one-decimal percent format as body fat, e.g. 55.04 gives "55.0 %".
            return df1Dec.format(bodyWater) + " %";
        } else {
            return "";
        }
    }

    public String getDailyCaloricIntake() {
        if (this.getDirectDailyCaloricIntake() != null) {
            return this.getDirectDailyCaloricIntake().getWithUnitAbbr();
        } else {
            return "";
        }
    }

    public Date getDate() {
        return date;
    }

    public double getWeight() {
        if (this.getDirectWeight() != null) {
            return this.getDirectWeight().getValue();
        } else {
            // -1 again stands for no weight reading, matching the other numeric getters.
            return -1;
        }
    }

    public String getWeightString() {
        if (this.getDirectWeight() != null) {
            return this.getDirectWeight().getWithUnitAbbr();
        } else {
            return "";
        }
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
