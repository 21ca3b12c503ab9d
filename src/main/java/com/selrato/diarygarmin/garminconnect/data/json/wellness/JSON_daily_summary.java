/*
 * Holds one day's wellness summary in the shape Gson reads from and writes to JSON: each field is
 * bound to one JSON key by @SerializedName, and @Expose keeps it included when the Gson instance
 * is built to skip unannotated fields. Nothing is computed or checked here. Every getter returns
 * its field as stored, and every setter overwrites it without validation, so totals, goals and
 * percentages are only as consistent as the JSON that filled them. Wrapper-typed fields stay null
 * when their key is absent or null, while the four primitive booleans fall back to false. The
 * Object-typed fields receive whatever untyped value Gson builds.
 */
package com.selrato.diarygarmin.garminconnect.data.json.wellness;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so the implicit no-argument one is what Gson uses to create an
 * instance before assigning fields by reflection. Any field whose key is missing from the JSON
 * keeps its Java default.
 */
public class JSON_daily_summary {

    /**
     * Long, so a missing key leaves null rather than 0. Callers that unbox it must test for null
     * first, or they get a NullPointerException.
     */
    @SerializedName("userProfileId")
    @Expose
    private Long userProfileId;
    /**
     * The kilocalorie figures are held as Double, so a JSON integer such as 2400 reads back as
     * 2400.0. No relation between total, active and BMR values is enforced when they are set.
     */
    @SerializedName("totalKilocalories")
    @Expose
    private Double totalKilocalories;
    @SerializedName("activeKilocalories")
    @Expose
    private Double activeKilocalories;
    @SerializedName("bmrKilocalories")
    @Expose
    private Double bmrKilocalories;
    @SerializedName("wellnessKilocalories")
    @Expose
    private Double wellnessKilocalories;
    @SerializedName("burnedKilocalories")
    @Expose
    private Double burnedKilocalories;
    /**
     * Typed Object, unlike the other kilocalorie fields. Gson fills it with a Double for a number,
     * a String, a Boolean, a map for a JSON object, a list for an array, or null, so callers must
     * check the runtime type before casting. For example, 1850 in the JSON arrives as Double
     * 1850.0, not as a Long.
     */
    @SerializedName("consumedKilocalories")
    @Expose
    private Object consumedKilocalories;
    @SerializedName("remainingKilocalories")
    @Expose
    private Double remainingKilocalories;
    /**
     * Steps are a Long while dailyStepGoal is a Double, so comparing them mixes types. For
     * example, 8000 steps against a goal of 10000.0 gives 8000 / 10000.0 = 0.8 once unboxed, and
     * either side may be null.
     */
    @SerializedName("totalSteps")
    @Expose
    private Long totalSteps;
    @SerializedName("netCalorieGoal")
    @Expose
    private Double netCalorieGoal;
    @SerializedName("totalDistanceMeters")
    @Expose
    private Double totalDistanceMeters;
    /**
     * Held as Long, whereas totalDistanceMeters is a Double. Gson rejects a fractional number for
     * a Long field, while a whole value such as 5200 reads fine.
     */
    @SerializedName("wellnessDistanceMeters")
    @Expose
    private Long wellnessDistanceMeters;
    @SerializedName("wellnessActiveKilocalories")
    @Expose
    private Double wellnessActiveKilocalories;
    @SerializedName("netRemainingKilocalories")
    @Expose
    private Double netRemainingKilocalories;
    @SerializedName("userDailySummaryId")
    @Expose
    private Long userDailySummaryId;
    @SerializedName("dailyStepGoal")
    @Expose
    private Double dailyStepGoal;
    /**
     * All four wellness start and end times are kept as the raw JSON strings. Nothing here parses
     * them or checks that end follows start, so any date arithmetic must parse them first.
     */
    @SerializedName("wellnessStartTimeGmt")
    @Expose
    private String wellnessStartTimeGmt;
    @SerializedName("wellnessStartTimeLocal")
    @Expose
    private String wellnessStartTimeLocal;
    @SerializedName("wellnessEndTimeGmt")
    @Expose
    private String wellnessEndTimeGmt;
    @SerializedName("wellnessEndTimeLocal")
    @Expose
    private String wellnessEndTimeLocal;
    /**
     * A Long count of milliseconds. For example, a full 24-hour span would be 24 × 60 × 60 × 1000
     * = 86,400,000.
     */
    @SerializedName("durationInMilliseconds")
    @Expose
    private Long durationInMilliseconds;
    @SerializedName("wellnessDescription")
    @Expose
    private String wellnessDescription;
    /**
     * The four activity-level durations are Doubles in seconds. Their sum is not checked against
     * durationInMilliseconds, which uses a different unit, so 86,400 seconds would correspond to
     * 86,400,000 milliseconds.
     */
    @SerializedName("highlyActiveSeconds")
    @Expose
    private Double highlyActiveSeconds;
    @SerializedName("activeSeconds")
    @Expose
    private Double activeSeconds;
    @SerializedName("sedentarySeconds")
    @Expose
    private Double sedentarySeconds;
    @SerializedName("sleepingSeconds")
    @Expose
    private Double sleepingSeconds;
    /**
     * Primitive boolean, so an absent key leaves false. That is indistinguishable from an explicit
     * false in the JSON. The same holds for the three flags that follow.
     */
    @SerializedName("includesWellnessData")
    @Expose
    private boolean includesWellnessData;
    @SerializedName("includesActivityData")
    @Expose
    private boolean includesActivityData;
    @SerializedName("includesCalorieConsumedData")
    @Expose
    private boolean includesCalorieConsumedData;
    @SerializedName("privacyProtected")
    @Expose
    private boolean privacyProtected;
    /**
     * Maximum and minimum heart rate are Doubles, while the average and resting rates below are
     * Longs. Callers comparing them must convert one side.
     */
    @SerializedName("maxHeartRate")
    @Expose
    private Double maxHeartRate;
    @SerializedName("minHeartRate")
    @Expose
    private Double minHeartRate;
    @SerializedName("maxAvgHeartRate")
    @Expose
    private Long maxAvgHeartRate;
    @SerializedName("minAvgHeartRate")
    @Expose
    private Long minAvgHeartRate;
    /**
     * A JSON value such as 58 reads in fine, but a fractional number would be rejected by Gson
     * because the field is a Long.
     */
    @SerializedName("restingHeartRate")
    @Expose
    private Long restingHeartRate;
    @SerializedName("lastSevenDaysAvgRestingHeartRate")
    @Expose
    private Long lastSevenDaysAvgRestingHeartRate;
    /**
     * Kept as free text with no check against a fixed set of values.
     */
    @SerializedName("source")
    @Expose
    private String source;
    /**
     * Stress levels and all stress durations are Longs. Nothing ties totalStressDuration to the
     * sum of the rest, activity, uncategorized, low, medium and high durations, so any such check
     * belongs to the caller.
     */
    @SerializedName("averageStressLevel")
    @Expose
    private Long averageStressLevel;
    @SerializedName("maxStressLevel")
    @Expose
    private Long maxStressLevel;
    @SerializedName("stressDuration")
    @Expose
    private Long stressDuration;
    @SerializedName("restStressDuration")
    @Expose
    private Long restStressDuration;
    @SerializedName("activityStressDuration")
    @Expose
    private Long activityStressDuration;
    @SerializedName("uncategorizedStressDuration")
    @Expose
    private Long uncategorizedStressDuration;
    @SerializedName("totalStressDuration")
    @Expose
    private Long totalStressDuration;
    @SerializedName("lowStressDuration")
    @Expose
    private Long lowStressDuration;
    @SerializedName("mediumStressDuration")
    @Expose
    private Long mediumStressDuration;
    @SerializedName("highStressDuration")
    @Expose
    private Long highStressDuration;
    /**
     * The stress percentages are Doubles with no range check, so values outside 0 to 100, or
     * shares that do not add up, pass through unchanged.
     */
    @SerializedName("stressPercentage")
    @Expose
    private Double stressPercentage;
    @SerializedName("restStressPercentage")
    @Expose
    private Double restStressPercentage;
    @SerializedName("activityStressPercentage")
    @Expose
    private Double activityStressPercentage;
    @SerializedName("uncategorizedStressPercentage")
    @Expose
    private Double uncategorizedStressPercentage;
    @SerializedName("lowStressPercentage")
    @Expose
    private Double lowStressPercentage;
    @SerializedName("mediumStressPercentage")
    @Expose
    private Double mediumStressPercentage;
    @SerializedName("highStressPercentage")
    @Expose
    private Double highStressPercentage;
    /**
     * The qualifier is a plain String, so callers matching it must compare the exact text
     * delivered in the JSON.
     */
    @SerializedName("stressQualifier")
    @Expose
    private String stressQualifier;
    /**
     * Asleep and awake durations are Longs, and stay null when the JSON omits them.
     */
    @SerializedName("measurableAsleepDuration")
    @Expose
    private Long measurableAsleepDuration;
    @SerializedName("measurableAwakeDuration")
    @Expose
    private Long measurableAwakeDuration;
    /**
     * The JSON key spells GMT in capitals, unlike the wellness time keys. The Java field follows
     * it, and the getter carries the same spelling.
     */
    @SerializedName("lastSyncTimestampGMT")
    @Expose
    private String lastSyncTimestampGMT;
    /**
     * Kept as a String, with no parsing into java.util.UUID and no format check.
     */
    @SerializedName("uuid")
    @Expose
    private String uuid;
    /**
     * The day this summary covers, held as the raw string. It is not parsed or validated here.
     */
    @SerializedName("calendarDate")
    @Expose
    private String calendarDate;
    /**
     * The four floor values are Doubles, covering both floor counts and metres climbed or
     * descended. Each one stays null independently when its key is missing.
     */
    @SerializedName("floorsAscendedInMeters")
    @Expose
    private Double floorsAscendedInMeters;
    @SerializedName("floorsDescendedInMeters")
    @Expose
    private Double floorsDescendedInMeters;
    @SerializedName("floorsAscended")
    @Expose
    private Double floorsAscended;
    @SerializedName("floorsDescended")
    @Expose
    private Double floorsDescended;
    /**
     * The floor goal is an Integer while floorsAscended is a Double. For example, 7.0 floors
     * against a goal of 10 must be compared after unboxing, and either may be null.
     */
    @SerializedName("userFloorsAscendedGoal")
    @Expose
    private Integer userFloorsAscendedGoal;
    /**
     * Intensity minutes are Doubles while intensityMinutesGoal is an Integer. For example,
     * vigorous 20.0 plus moderate 30.0 gives 50.0 against a goal of 150, and no total is stored
     * here.
     */
    @SerializedName("vigorousIntensityMinutes")
    @Expose
    private Double vigorousIntensityMinutes;
    @SerializedName("moderateIntensityMinutes")
    @Expose
    private Double moderateIntensityMinutes;
    @SerializedName("intensityMinutesGoal")
    @Expose
    private Integer intensityMinutesGoal;
    /**
     * Plain text copied from the JSON.
     */
    @SerializedName("displayName")
    @Expose
    private String displayName;
    /**
     * This and every field below it down to bodyWater are typed Object. Each holds whatever Gson
     * produces for the JSON value: Double, String, Boolean, a map, a list or null. Any numeric use
     * needs an instanceof check and a cast.
     */
    @SerializedName("biometricsTimeGmt")
    @Expose
    private Object biometricsTimeGmt;
    @SerializedName("biometricsTimeLocal")
    @Expose
    private Object biometricsTimeLocal;
    @SerializedName("bmi")
    @Expose
    private Object bmi;
    @SerializedName("weight")
    @Expose
    private Object weight;
    @SerializedName("boneMass")
    @Expose
    private Object boneMass;
    @SerializedName("muscleMass")
    @Expose
    private Object muscleMass;
    @SerializedName("physiqueRating")
    @Expose
    private Object physiqueRating;
    @SerializedName("visceralFat")
    @Expose
    private Object visceralFat;
    @SerializedName("metabolicAge")
    @Expose
    private Object metabolicAge;
    @SerializedName("caloricIntake")
    @Expose
    private Object caloricIntake;
    @SerializedName("bodyFat")
    @Expose
    private Object bodyFat;
    @SerializedName("bodyWater")
    @Expose
    private Object bodyWater;


    /**
     * Like every getter here, it returns the field itself. When a wrapper is returned, null means
     * the key was absent or null in the JSON.
     */
    public Long getUserProfileId() {
        return userProfileId;
    }

    /**
     * Like every setter here, it assigns without validation. A later serialization with Gson
     * writes back whatever was last set.
     */
    public void setUserProfileId(Long userProfileId) {
        this.userProfileId = userProfileId;
    }

    public Double getTotalKilocalories() {
        return totalKilocalories;
    }

    public void setTotalKilocalories(Double totalKilocalories) {
        this.totalKilocalories = totalKilocalories;
    }

    public Double getActiveKilocalories() {
        return activeKilocalories;
    }

    public void setActiveKilocalories(Double activeKilocalories) {
        this.activeKilocalories = activeKilocalories;
    }

    public Double getBmrKilocalories() {
        return bmrKilocalories;
    }

    public void setBmrKilocalories(Double bmrKilocalories) {
        this.bmrKilocalories = bmrKilocalories;
    }

    public Double getWellnessKilocalories() {
        return wellnessKilocalories;
    }

    public void setWellnessKilocalories(Double wellnessKilocalories) {
        this.wellnessKilocalories = wellnessKilocalories;
    }

    public Double getBurnedKilocalories() {
        return burnedKilocalories;
    }

    public void setBurnedKilocalories(Double burnedKilocalories) {
        this.burnedKilocalories = burnedKilocalories;
    }

    /**
     * Returns the untyped value exactly as Gson stored it. A returned map or list is the same
     * object this instance holds, so changing it changes this summary.
     */
    public Object getConsumedKilocalories() {
        return consumedKilocalories;
    }

    /**
     * Accepts any Object, so a caller can store a type different from what parsing produced. Gson
     * would then serialize that type as it stands.
     */
    public void setConsumedKilocalories(Object consumedKilocalories) {
        this.consumedKilocalories = consumedKilocalories;
    }

    public Double getRemainingKilocalories() {
        return remainingKilocalories;
    }

    public void setRemainingKilocalories(Double remainingKilocalories) {
        this.remainingKilocalories = remainingKilocalories;
    }

    /**
     * May return null. Unboxing into a long without a check throws a NullPointerException.
     */
    public Long getTotalSteps() {
        return totalSteps;
    }

    public void setTotalSteps(Long totalSteps) {
        this.totalSteps = totalSteps;
    }

    public Double getNetCalorieGoal() {
        return netCalorieGoal;
    }

    public void setNetCalorieGoal(Double netCalorieGoal) {
        this.netCalorieGoal = netCalorieGoal;
    }

    public Double getTotalDistanceMeters() {
        return totalDistanceMeters;
    }

    public void setTotalDistanceMeters(Double totalDistanceMeters) {
        this.totalDistanceMeters = totalDistanceMeters;
    }

    public Long getWellnessDistanceMeters() {
        return wellnessDistanceMeters;
    }

    public void setWellnessDistanceMeters(Long wellnessDistanceMeters) {
        this.wellnessDistanceMeters = wellnessDistanceMeters;
    }

    public Double getWellnessActiveKilocalories() {
        return wellnessActiveKilocalories;
    }

    public void setWellnessActiveKilocalories(Double wellnessActiveKilocalories) {
        this.wellnessActiveKilocalories = wellnessActiveKilocalories;
    }

    public Double getNetRemainingKilocalories() {
        return netRemainingKilocalories;
    }

    public void setNetRemainingKilocalories(Double netRemainingKilocalories) {
        this.netRemainingKilocalories = netRemainingKilocalories;
    }

    public Long getUserDailySummaryId() {
        return userDailySummaryId;
    }

    public void setUserDailySummaryId(Long userDailySummaryId) {
        this.userDailySummaryId = userDailySummaryId;
    }

    /**
     * Returns a Double even though steps are a Long. For example, a JSON goal of 10000 comes back
     * as 10000.0.
     */
    public Double getDailyStepGoal() {
        return dailyStepGoal;
    }

    public void setDailyStepGoal(Double dailyStepGoal) {
        this.dailyStepGoal = dailyStepGoal;
    }

    public String getWellnessStartTimeGmt() {
        return wellnessStartTimeGmt;
    }

    public void setWellnessStartTimeGmt(String wellnessStartTimeGmt) {
        this.wellnessStartTimeGmt = wellnessStartTimeGmt;
    }

    public String getWellnessStartTimeLocal() {
        return wellnessStartTimeLocal;
    }

    public void setWellnessStartTimeLocal(String wellnessStartTimeLocal) {
        this.wellnessStartTimeLocal = wellnessStartTimeLocal;
    }

    public String getWellnessEndTimeGmt() {
        return wellnessEndTimeGmt;
    }

    public void setWellnessEndTimeGmt(String wellnessEndTimeGmt) {
        this.wellnessEndTimeGmt = wellnessEndTimeGmt;
    }

    public String getWellnessEndTimeLocal() {
        return wellnessEndTimeLocal;
    }

    public void setWellnessEndTimeLocal(String wellnessEndTimeLocal) {
        this.wellnessEndTimeLocal = wellnessEndTimeLocal;
    }

    /**
     * The value is milliseconds. Dividing by 1000 gives seconds comparable with the activity-level
     * fields, for example 86,400,000 / 1000 = 86,400.
     */
    public Long getDurationInMilliseconds() {
        return durationInMilliseconds;
    }

    public void setDurationInMilliseconds(Long durationInMilliseconds) {
        this.durationInMilliseconds = durationInMilliseconds;
    }

    public String getWellnessDescription() {
        return wellnessDescription;
    }

    public void setWellnessDescription(String wellnessDescription) {
        this.wellnessDescription = wellnessDescription;
    }

    public Double getHighlyActiveSeconds() {
        return highlyActiveSeconds;
    }

    public void setHighlyActiveSeconds(Double highlyActiveSeconds) {
        this.highlyActiveSeconds = highlyActiveSeconds;
    }

    public Double getActiveSeconds() {
        return activeSeconds;
    }

    public void setActiveSeconds(Double activeSeconds) {
        this.activeSeconds = activeSeconds;
    }

    public Double getSedentarySeconds() {
        return sedentarySeconds;
    }

    public void setSedentarySeconds(Double sedentarySeconds) {
        this.sedentarySeconds = sedentarySeconds;
    }

    public Double getSleepingSeconds() {
        return sleepingSeconds;
    }

    public void setSleepingSeconds(Double sleepingSeconds) {
        this.sleepingSeconds = sleepingSeconds;
    }

    /**
     * Uses the "is" prefix because the field is a primitive boolean. It returns false both when
     * the JSON said false and when the key was missing.
     */
    public boolean isIncludesWellnessData() {
        return includesWellnessData;
    }

    public void setIncludesWellnessData(boolean includesWellnessData) {
        this.includesWellnessData = includesWellnessData;
    }

    public boolean isIncludesActivityData() {
        return includesActivityData;
    }

    public void setIncludesActivityData(boolean includesActivityData) {
        this.includesActivityData = includesActivityData;
    }

    public boolean isIncludesCalorieConsumedData() {
        return includesCalorieConsumedData;
    }

    public void setIncludesCalorieConsumedData(boolean includesCalorieConsumedData) {
        this.includesCalorieConsumedData = includesCalorieConsumedData;
    }

    /**
     * Reports only the stored flag. Nothing in this class hides or clears other fields when the
     * flag is true.
     */
    public boolean isPrivacyProtected() {
        return privacyProtected;
    }

    public void setPrivacyProtected(boolean privacyProtected) {
        this.privacyProtected = privacyProtected;
    }

    public Double getMaxHeartRate() {
        return maxHeartRate;
    }

    public void setMaxHeartRate(Double maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
    }

    public Double getMinHeartRate() {
        return minHeartRate;
    }

    public void setMinHeartRate(Double minHeartRate) {
        this.minHeartRate = minHeartRate;
    }

    public Long getMaxAvgHeartRate() {
        return maxAvgHeartRate;
    }

    public void setMaxAvgHeartRate(Long maxAvgHeartRate) {
        this.maxAvgHeartRate = maxAvgHeartRate;
    }

    public Long getMinAvgHeartRate() {
        return minAvgHeartRate;
    }

    public void setMinAvgHeartRate(Long minAvgHeartRate) {
        this.minAvgHeartRate = minAvgHeartRate;
    }

    public Long getRestingHeartRate() {
        return restingHeartRate;
    }

    public void setRestingHeartRate(Long restingHeartRate) {
        this.restingHeartRate = restingHeartRate;
    }

    /**
     * A Long that is copied from the JSON, not computed from restingHeartRate or any stored
     * history.
     */
    public Long getLastSevenDaysAvgRestingHeartRate() {
        return lastSevenDaysAvgRestingHeartRate;
    }

    public void setLastSevenDaysAvgRestingHeartRate(Long lastSevenDaysAvgRestingHeartRate) {
        this.lastSevenDaysAvgRestingHeartRate = lastSevenDaysAvgRestingHeartRate;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Long getAverageStressLevel() {
        return averageStressLevel;
    }

    public void setAverageStressLevel(Long averageStressLevel) {
        this.averageStressLevel = averageStressLevel;
    }

    public Long getMaxStressLevel() {
        return maxStressLevel;
    }

    public void setMaxStressLevel(Long maxStressLevel) {
        this.maxStressLevel = maxStressLevel;
    }

    public Long getStressDuration() {
        return stressDuration;
    }

    public void setStressDuration(Long stressDuration) {
        this.stressDuration = stressDuration;
    }

    public Long getRestStressDuration() {
        return restStressDuration;
    }

    public void setRestStressDuration(Long restStressDuration) {
        this.restStressDuration = restStressDuration;
    }

    public Long getActivityStressDuration() {
        return activityStressDuration;
    }

    public void setActivityStressDuration(Long activityStressDuration) {
        this.activityStressDuration = activityStressDuration;
    }

    public Long getUncategorizedStressDuration() {
        return uncategorizedStressDuration;
    }

    public void setUncategorizedStressDuration(Long uncategorizedStressDuration) {
        this.uncategorizedStressDuration = uncategorizedStressDuration;
    }

    /**
     * Returned as read from the JSON. It is not recomputed from the category durations, so it can
     * disagree with their sum.
     */
    public Long getTotalStressDuration() {
        return totalStressDuration;
    }

    public void setTotalStressDuration(Long totalStressDuration) {
        this.totalStressDuration = totalStressDuration;
    }

    public Long getLowStressDuration() {
        return lowStressDuration;
    }

    public void setLowStressDuration(Long lowStressDuration) {
        this.lowStressDuration = lowStressDuration;
    }

    public Long getMediumStressDuration() {
        return mediumStressDuration;
    }

    public void setMediumStressDuration(Long mediumStressDuration) {
        this.mediumStressDuration = mediumStressDuration;
    }

    public Long getHighStressDuration() {
        return highStressDuration;
    }

    public void setHighStressDuration(Long highStressDuration) {
        this.highStressDuration = highStressDuration;
    }

    /**
     * Not derived from the duration fields. For example, 300 stress seconds out of 1200 would be
     * 25%, but this getter returns only the stored value.
     */
    public Double getStressPercentage() {
        return stressPercentage;
    }

    public void setStressPercentage(Double stressPercentage) {
        this.stressPercentage = stressPercentage;
    }

    public Double getRestStressPercentage() {
        return restStressPercentage;
    }

    public void setRestStressPercentage(Double restStressPercentage) {
        this.restStressPercentage = restStressPercentage;
    }

    public Double getActivityStressPercentage() {
        return activityStressPercentage;
    }

    public void setActivityStressPercentage(Double activityStressPercentage) {
        this.activityStressPercentage = activityStressPercentage;
    }

    public Double getUncategorizedStressPercentage() {
        return uncategorizedStressPercentage;
    }

    public void setUncategorizedStressPercentage(Double uncategorizedStressPercentage) {
        this.uncategorizedStressPercentage = uncategorizedStressPercentage;
    }

    public Double getLowStressPercentage() {
        return lowStressPercentage;
    }

    public void setLowStressPercentage(Double lowStressPercentage) {
        this.lowStressPercentage = lowStressPercentage;
    }

    public Double getMediumStressPercentage() {
        return mediumStressPercentage;
    }

    public void setMediumStressPercentage(Double mediumStressPercentage) {
        this.mediumStressPercentage = mediumStressPercentage;
    }

    public Double getHighStressPercentage() {
        return highStressPercentage;
    }

    public void setHighStressPercentage(Double highStressPercentage) {
        this.highStressPercentage = highStressPercentage;
    }

    public String getStressQualifier() {
        return stressQualifier;
    }

    public void setStressQualifier(String stressQualifier) {
        this.stressQualifier = stressQualifier;
    }

    public Long getMeasurableAsleepDuration() {
        return measurableAsleepDuration;
    }

    public void setMeasurableAsleepDuration(Long measurableAsleepDuration) {
        this.measurableAsleepDuration = measurableAsleepDuration;
    }

    public Long getMeasurableAwakeDuration() {
        return measurableAwakeDuration;
    }

    public void setMeasurableAwakeDuration(Long measurableAwakeDuration) {
        this.measurableAwakeDuration = measurableAwakeDuration;
    }

    /**
     * The getter keeps the capitalised GMT spelling of its JSON key, so a search for "Gmt" will
     * not find it.
     */
    public String getLastSyncTimestampGMT() {
        return lastSyncTimestampGMT;
    }

    public void setLastSyncTimestampGMT(String lastSyncTimestampGMT) {
        this.lastSyncTimestampGMT = lastSyncTimestampGMT;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * The date string is returned unparsed, so any day comparison needs parsing by the caller.
     */
    public String getCalendarDate() {
        return calendarDate;
    }

    public void setCalendarDate(String calendarDate) {
        this.calendarDate = calendarDate;
    }


    public Double getFloorsAscendedInMeters() {
        return floorsAscendedInMeters;
    }

    public void setFloorsAscendedInMeters(Double floorsAscendedInMeters) {
        this.floorsAscendedInMeters = floorsAscendedInMeters;
    }

    public Double getFloorsDescendedInMeters() {
        return floorsDescendedInMeters;
    }

    public void setFloorsDescendedInMeters(Double floorsDescendedInMeters) {
        this.floorsDescendedInMeters = floorsDescendedInMeters;
    }

    public Double getFloorsAscended() {
        return floorsAscended;
    }

    public void setFloorsAscended(Double floorsAscended) {
        this.floorsAscended = floorsAscended;
    }

    public Double getFloorsDescended() {
        return floorsDescended;
    }

    public void setFloorsDescended(Double floorsDescended) {
        this.floorsDescended = floorsDescended;
    }

    /**
     * Returns an Integer, which differs from the Double used for the floor counts.
     */
    public Integer getUserFloorsAscendedGoal() {
        return userFloorsAscendedGoal;
    }

    public void setUserFloorsAscendedGoal(Integer userFloorsAscendedGoal) {
        this.userFloorsAscendedGoal = userFloorsAscendedGoal;
    }

    public Double getVigorousIntensityMinutes() {
        return vigorousIntensityMinutes;
    }

    public void setVigorousIntensityMinutes(Double vigorousIntensityMinutes) {
        this.vigorousIntensityMinutes = vigorousIntensityMinutes;
    }

    public Double getModerateIntensityMinutes() {
        return moderateIntensityMinutes;
    }

    public void setModerateIntensityMinutes(Double moderateIntensityMinutes) {
        this.moderateIntensityMinutes = moderateIntensityMinutes;
    }

    /**
     * The goal is an Integer, while the minutes it is compared with are Doubles.
     */
    public Integer getIntensityMinutesGoal() {
        return intensityMinutesGoal;
    }

    public void setIntensityMinutesGoal(Integer intensityMinutesGoal) {
        this.intensityMinutesGoal = intensityMinutesGoal;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Returns the untyped value as Gson built it. A caller expecting a timestamp string must still
     * check for null or for another type.
     */
    public Object getBiometricsTimeGmt() {
        return biometricsTimeGmt;
    }

    public void setBiometricsTimeGmt(Object biometricsTimeGmt) {
        this.biometricsTimeGmt = biometricsTimeGmt;
    }

    public Object getBiometricsTimeLocal() {
        return biometricsTimeLocal;
    }

    public void setBiometricsTimeLocal(Object biometricsTimeLocal) {
        this.biometricsTimeLocal = biometricsTimeLocal;
    }

    /**
     * Untyped value. For example, a JSON 23.4 arrives as Double 23.4, while a JSON null gives
     * null.
     */
    public Object getBmi() {
        return bmi;
    }

    public void setBmi(Object bmi) {
        this.bmi = bmi;
    }

    /**
     * Untyped value. Units are not recorded anywhere in this class.
     */
    public Object getWeight() {
        return weight;
    }

    public void setWeight(Object weight) {
        this.weight = weight;
    }

    public Object getBoneMass() {
        return boneMass;
    }

    public void setBoneMass(Object boneMass) {
        this.boneMass = boneMass;
    }

    public Object getMuscleMass() {
        return muscleMass;
    }

    public void setMuscleMass(Object muscleMass) {
        this.muscleMass = muscleMass;
    }

    public Object getPhysiqueRating() {
        return physiqueRating;
    }

    public void setPhysiqueRating(Object physiqueRating) {
        this.physiqueRating = physiqueRating;
    }

    public Object getVisceralFat() {
        return visceralFat;
    }

    public void setVisceralFat(Object visceralFat) {
        this.visceralFat = visceralFat;
    }

    /**
     * Untyped value. A whole JSON number such as 35 still arrives as Double 35.0 through Gson's
     * Object handling.
     */
    public Object getMetabolicAge() {
        return metabolicAge;
    }

    public void setMetabolicAge(Object metabolicAge) {
        this.metabolicAge = metabolicAge;
    }

    public Object getCaloricIntake() {
        return caloricIntake;
    }

    public void setCaloricIntake(Object caloricIntake) {
        this.caloricIntake = caloricIntake;
    }

    public Object getBodyFat() {
        return bodyFat;
    }

    public void setBodyFat(Object bodyFat) {
        this.bodyFat = bodyFat;
    }

    /**
     * Untyped value, handled like the other body composition getters. The setter below accepts any
     * Object without a check.
     */
    public Object getBodyWater() {
        return bodyWater;
    }

    public void setBodyWater(Object bodyWater) {
        this.bodyWater = bodyWater;
    }
}
