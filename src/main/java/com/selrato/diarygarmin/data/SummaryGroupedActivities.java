/*
 * Holds totals for one group of activities: count, distance, elapsed and moving duration,
 * calories, climb and descent. Depending on the constructor, the group is labelled by a title, an
 * activity type or an event type. Raw totals come back as numbers and, through the WithUnit
 * getters, as text formatted by UnitConverter. Equality rests only on a random identifier, and a
 * comparator ranks groups by activity count, largest first.
 */
package com.selrato.diarygarmin.data;

import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.types.ActivityType;
import com.selrato.diarygarmin.types.EventType;
import com.selrato.diarygarmin.types.UnitType;

import java.util.Comparator;
import java.util.UUID;

public class SummaryGroupedActivities {
        private String title = "";
        private ActivityType activityType;
        private EventType eventType;
        /**
         * Each instance gets a fresh random UUID that no setter changes. Two summaries with
         * identical title and totals are therefore still unequal.
         */
        private String identifier = UUID.randomUUID().toString();

        private int totalActivities = 0;
        private double totalDistance = 0.0;
        private double totalDuration = 0.0;
        private double totalMovingDuration = 0.0;
        private double totalCalories = 0.0;
        private double totalUpdwardAltitude = 0.0;
        private double totalDownwardAltitude = 0.0;


        public SummaryGroupedActivities() {}

    /**
     * Each constructor sets only one label; the others keep their defaults, which are an empty
     * title and null types.
     */
    public SummaryGroupedActivities(String title) {this.title = title;}
        public SummaryGroupedActivities(ActivityType activityType) {this.activityType = activityType;}
        public SummaryGroupedActivities(EventType eventType) {this.eventType = eventType;}

        public ActivityType getActivityType() {
            return activityType;
        }

        public EventType getEventType() {
            return eventType;
        }

        public String getIdentifier() {return identifier;}

        public String getTitle() {return title;}

        public int getTotalActivities() {return totalActivities;}
        public String getTotalActivitiesWithUnit() {return Integer.toString(totalActivities);}

        public double getTotalDistance() {return totalDistance;}
        /**
         * Passes the raw total to UnitConverter, which converts and formats it for display.
         */
        public String getTotalDistanceWithUnit() {return UnitConverter.formatConvertDistanceValue(totalDistance);}

        public double getTotalDuration() {return totalDuration;}
        /**
         * Both duration totals are formatted as seconds, so they must be stored in seconds.
         */
        public String getTotalDurationWithUnit() {return UnitConverter.formatValueWithUnit(UnitType.second, totalDuration);}

        public double getTotalMovingDuration() {return totalMovingDuration;}
        public String getTotalMovingDurationWithUnit() {return UnitConverter.formatValueWithUnit(UnitType.second, totalMovingDuration);}

        public double getTotalCalories() {return totalCalories;}
        public String getTotalCaloriesWithUnit() {return UnitConverter.formatValueWithUnit(UnitType.calories, totalCalories);}

        public double getTotalUpdwardAltitude() {return totalUpdwardAltitude;}
        /**
         * Climb and descent both go through the elevation formatter, just as distance uses its own
         * converter.
         */
        public String getTotalUpdwardAltitudeWithUnit() {return UnitConverter.formatConvertElevationValue(totalUpdwardAltitude);}

        public double getTotalDownwardAltitude() {return totalDownwardAltitude;}
        public String getTotalDownwardAltitudeWithUnit() {return UnitConverter.formatConvertElevationValue(totalDownwardAltitude);}

        /**
         * Setters overwrite rather than add. To accumulate, a caller reads, adds and sets, for
         * example setTotalDistance(getTotalDistance() + 5000).
         */
        public void setTotalActivities(int totalActivities) {this.totalActivities = totalActivities;}

        public void setTotalDistance(double totalDistance) {this.totalDistance = totalDistance;}

        public void setTotalDuration(double totalDuration) {this.totalDuration = totalDuration;}

        public void setTotalCalories(double totalCalories) {this.totalCalories = totalCalories;}

        public void setTotalUpdwardAltitude(double totalUpdwardAltitude) {this.totalUpdwardAltitude = totalUpdwardAltitude;}

        public void setTotalDownwardAltitude(double totalDownwardAltitude) {this.totalDownwardAltitude = totalDownwardAltitude;}

        public void setTotalMovingDuration(double totalMovingDuration) {
            this.totalMovingDuration = totalMovingDuration;
        }

        public void setTitle(String title) {this.title = title;}

        /**
         * Only the identifiers are compared; type, title and totals play no part.
         */
        @Override
        public boolean equals(Object o) {
            if (!(o instanceof SummaryGroupedActivities)) return false;

            SummaryGroupedActivities u = (SummaryGroupedActivities) o;

            return this.identifier.equals(u.getIdentifier());
        }

        /**
         * Subtracting o1 from o2 gives a positive result when o2 has more activities. With o1 at 3
         * and o2 at 7, the result is 4, so o2 sorts ahead.
         */
        public static final Comparator<SummaryGroupedActivities> DESCENDING_COUNT = new Comparator<SummaryGroupedActivities>() {
            @Override
            public int compare(SummaryGroupedActivities o1, SummaryGroupedActivities o2) {
                return o2.getTotalActivities() - o1.getTotalActivities();
            }
        };
    }
