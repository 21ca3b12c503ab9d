/*
 * Stores and queries the activity summary table through a content resolver, converting between
 * table rows and activity data objects. Writing goes from a parsed JSON activity through
 * generateValueForActivity into ContentValues, and any existing row with the same id is deleted
 * first, so an insert acts as a replace. Reading either rebuilds one full Activity from a row or
 * builds display-ready overview rows from a join with the conversation table. A full Activity can
 * also be filled with GPS measurements, points, laps and lengths through four child helpers. Most
 * counting and aggregate queries narrow rows with the SQL fragment from getEnumFilter, and several
 * also drop multisport children by requiring a null parent id.
 */
package com.selrato.diarygarmin.database.helper.activity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import android.util.SparseArray;

import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.data.ActivityGpsOverview;
import com.selrato.diarygarmin.data.ActivityOverview;
import com.selrato.diarygarmin.data.ActivityTypeGrouping;
import com.selrato.diarygarmin.data.CountActivityTypes;
import com.selrato.diarygarmin.data.GroupedView;
import com.selrato.diarygarmin.data.mapping.ActivityTypeMapping;
import com.selrato.diarygarmin.database.contentprovider.ActivityContentProvider;
import com.selrato.diarygarmin.database.contentprovider.ActivityConversationJoinContentProvider;
import com.selrato.diarygarmin.database.helper.BaseTableHelper;
import com.selrato.diarygarmin.database.tables.activity.ActivityConversationTable;
import com.selrato.diarygarmin.database.tables.activity.ActivityTable;
import com.selrato.diarygarmin.garminconnect.data.Activity;
import com.selrato.diarygarmin.garminconnect.data.DateConverter;
import com.selrato.diarygarmin.garminconnect.data.json.activityNew.JSON_Activity2;
import com.selrato.diarygarmin.garminconnect.data.json.activityNew.JSON_ChartAvailability;
import com.selrato.diarygarmin.garminconnect.data.json.activityNew.JSON_MetadataDTO;
import com.selrato.diarygarmin.garminconnect.data.json.activityNew.JSON_SummaryDTO;
import com.selrato.diarygarmin.garminconnect.data.json.activityNew.JSON_UserInfoDto;
import com.selrato.diarygarmin.garminconnect.data.json.activityNew.splits.JSON_LapDTO;
import com.selrato.diarygarmin.helper.TypeStringConverter;
import com.selrato.diarygarmin.helper.UnitConverter;
import com.selrato.diarygarmin.types.ActivityType;
import com.selrato.diarygarmin.types.EventType;
import com.selrato.diarygarmin.types.UnitType;
import com.selrato.diarygarmin.zoneDefinitions.HeartRateConverter;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Inherits contentResolver, context, bulkInsert and the checkLongValue and checkDoubleValue
 * readers from BaseTableHelper. Every query and write below goes through that resolver.
 */
public class ActivityTableHelper extends BaseTableHelper {
    /**
     * Projection used with the activity/conversation join. Table columns are prefixed so the join
     * can tell the two tables apart. readOverviewColumns needs every column listed here, including
     * both speed columns and both duration columns, because it picks one of each pair at read time
     * from the app's time-unit setting. Dropping one of them breaks that choice for the matching
     * setting.
     */
    private static final String[] OVERVIEW_COLUMNS = new String[]{
            ActivityTable.addPrefix("_id"),
            ActivityTable.addPrefix("name"),
            ActivityTable.addPrefix("startTimeLocal"),
            ActivityTable.addPrefix("duration"),
            ActivityTable.addPrefix("movingDuration"),
            ActivityTable.addPrefix("distance"),
            ActivityTable.addPrefix("activityTypeKey"),
            ActivityTable.addPrefix("elevationGain"),
            ActivityTable.addPrefix("elevationLoss"),
            ActivityTable.addPrefix("averageHR"),
            ActivityTable.addPrefix("averageMovingSpeed"),
            ActivityTable.addPrefix("averageSpeed"),
            ActivityTable.addPrefix("favorite"),
            ActivityConversationTable.addPrefix("numberOfComments"),
            ActivityConversationTable.addPrefix("numberOfLikes")
    };

    /**
     * Helpers for the per-activity detail tables. Each gets the same resolver as this helper, and
     * only getActivityDetails uses them, and only when a full load is requested.
     */
    protected ActivityMeasureTableHelper measureHelper;
    protected ActivityPointsTableHelper pointsHelper;
    protected ActivityLabsTableHelper labsTableHelper;
    protected ActivityLengthsTableHelper lengthsTableHelper;

    /**
     * Builds the four child helpers once. They are handed the inherited contentResolver, so it
     * must already be set when super returns.
     */
    public ActivityTableHelper(Context context) {
        super(context);

        measureHelper = new ActivityMeasureTableHelper(context, contentResolver);
        pointsHelper = new ActivityPointsTableHelper(context, contentResolver);
        labsTableHelper = new ActivityLabsTableHelper(context, contentResolver);
        lengthsTableHelper = new ActivityLengthsTableHelper(context, contentResolver);
    }

    /**
     * URI of the plain activity table. Single-table queries, deletes and inserts here use it,
     * while overview reads use getConversationJoinUri so they can reach the conversation counts.
     */
    @Override
    protected Uri getUri() {
        return ActivityContentProvider.CONTENT_ACTIVITY_URI;
    }

    /**
     * Rebuilds one Activity from its row by id, or returns null when no row matches. With full
     * set, it then loads GPS measurements, points, laps and swim lengths from the child tables,
     * logging how long each step took. full is a Boolean, so passing null unboxes and throws, but
     * only when a row was found, because the null activity check comes first.
     */
    public Activity getActivityDetails(long activityId, Boolean full) {
        // Start of the timing window reported by the first log line further down.
        long timeMs = System.currentTimeMillis();

        Activity activity = null;

        // A null projection returns every column, and the reads below rely on that. Each column is
        // looked up by name, so the column order in the table does not matter.
        Cursor c = contentResolver.query(getUri(), null, "_id"
                + " = "
                + activityId, null, null);
        if (c != null) {

            // Only the first row is read. _id is the key, so at most one row is expected.
            if (c.moveToFirst()) {
                activity = new Activity();

                //region Activity
                activity.setActivityId(c.getLong(c.getColumnIndex("_id")));
                activity.setActivityName(c.getString(c.getColumnIndex("name")));
                activity.setDescription(c.getString(c.getColumnIndex("description")));
                activity.setUserProfileId(c.getLong(c.getColumnIndex("userProfileId")));

                // generateValueForActivity stores booleans as integers. Any stored value other
                // than 1 reads back as false.
                activity.setIsMultiSportParent(c.getInt(c.getColumnIndex("isMultiSportParent")) == 1);
                // The parent id goes through the base helper's checkLongValue instead of getLong,
                // unlike the other long columns read in this method.
                activity.setParentId(checkLongValue(c, c.getColumnIndex("multiSportParentId")));
                //endregion

                //region ActivityTypeDTO
                activity.getActivityTypeDTO().setTypeKey(c.getString(
                        c.getColumnIndex("activityTypeKey")));
                // Type key, id and parent id are written back onto the DTO the Activity already
                // holds, not onto a new object. The same holds for the event, access and time zone
                // DTOs below.
                activity.getActivityTypeDTO().setTypeId(c.getLong(
                        c.getColumnIndex("activityTypeId")));
                activity.getActivityTypeDTO().setParentTypeId(c.getLong(
                        c.getColumnIndex("activityTypeParentTypeId")));
                //endregion

                //region EventTypeDTO
                activity.getEventTypeDTO().setTypeKey(c.getString(
                        c.getColumnIndex("eventTypeKey")));
                activity.getEventTypeDTO().setTypeId(c.getLong(
                        c.getColumnIndex("eventTypeId")));
                //endregion

                //region AccessControlRuleDTO
                activity.getAccessControlRuleDTO().setTypeKey(c.getString(
                        c.getColumnIndex("accessControlRuleTypeKey")));
                activity.getAccessControlRuleDTO().setTypeId(c.getLong(
                        c.getColumnIndex("accessControlRuleTypeId")));
                //endregion

                //region TimeZoneUnitDTO
                activity.getTimeZoneUnitDTO().setUnitKey(c.getString(
                        c.getColumnIndex("timeZoneUnitKey")));
                activity.getTimeZoneUnitDTO().setTimeZone(c.getString(
                        c.getColumnIndex("timeZone")));
                //endregion

                //region Metadata
                JSON_MetadataDTO metadataDTO = activity.getMetadataDTO();
                // Child ids are stored as one comma-joined string with a trailing comma. For
                // "11,12," split drops the trailing empty entry and yields 11 and 12. A NULL or
                // empty column leaves the metadata's child list untouched. A non-numeric entry
                // makes Long.valueOf throw NumberFormatException.
                if (!c.isNull(c.getColumnIndex("multiSportChildIds"))) {
                    String childIds = c.getString(c.getColumnIndex("multiSportChildIds"));

                    if (childIds != null && !childIds.isEmpty()) {
                        String[] ids = childIds.split(",");

                        List<Long> childs = new ArrayList<>();
                        for (String s : ids) {
                            childs.add(Long.valueOf(s));
                        }

                        metadataDTO.setChildIds(childs);
                    }
                }

                metadataDTO.setIsOriginal(c.getInt(c.getColumnIndex("isOriginal")) == 1);
                metadataDTO.setDeviceApplicationInstallationId(c.getLong(
                        c.getColumnIndex("deviceApplicationInstallationId")));
                metadataDTO.setAgentApplicationInstallationId(c.getLong(
                        c.getColumnIndex("agentApplicationInstallationId")));
                metadataDTO.setAgentString(c.getString(
                        c.getColumnIndex("agentString")));
                metadataDTO.getFileFormat().setFormatId(c.getLong(
                        c.getColumnIndex("fileFormatId")));
                metadataDTO.getFileFormat().setFormatKey(c.getString(
                        c.getColumnIndex("fileFormatKey")));
                metadataDTO.setAssociatedCourseId(c.getLong(
                        c.getColumnIndex("associatedCourseId")));
                metadataDTO.setLastUpdateDate(c.getString(
                        c.getColumnIndex("lastUpdateDate")));
                metadataDTO.setUploadedDate(c.getString(
                        c.getColumnIndex("uploadedDate")));
                metadataDTO.setVideoUrl(c.getString(
                        c.getColumnIndex("videoUrl")));
                metadataDTO.setHasPolyline(c.getInt(
                        c.getColumnIndex("hasPolyline")) == 1);
                metadataDTO.setHasChartData(c.getInt(
                        c.getColumnIndex("hasChartData")) == 1);

                // User info fields live on a DTO nested in the metadata, but they are stored as
                // top-level columns of the same row.
                JSON_UserInfoDto userInfoDto = metadataDTO.getUserInfoDto();
                userInfoDto.setUserProfilePk(c.getLong(
                        c.getColumnIndex("userProfilePk")));
                userInfoDto.setDisplayname(c.getString(
                        c.getColumnIndex("displayname")));
                userInfoDto.setFullname(c.getString(
                        c.getColumnIndex("fullname")));
                userInfoDto.setProfileImageUrlMedium(c.getString(
                        c.getColumnIndex("profileImageUrlMedium")));
                userInfoDto.setProfileImageUrlSmall(c.getString(
                        c.getColumnIndex("profileImageUrlSmall")));
                userInfoDto.setUserPro(c.getLong(
                        c.getColumnIndex("userPro")) == 1);

                // Each chart flag is read under the same column name that generateValueForActivity
                // writes, so renaming a column on only one side leaves the two methods out of
                // step.
                JSON_ChartAvailability chartAvalibilityDto = metadataDTO.getChartAvailability();
                chartAvalibilityDto.setShowAirTemperature(c.getInt(
                        c.getColumnIndex("showAirTemperature")) == 1);
                chartAvalibilityDto.setShowBikeCadence(c.getInt(
                        c.getColumnIndex("showBikeCadence")) == 1);
                chartAvalibilityDto.setShowDistance(c.getInt(
                        c.getColumnIndex("showDistance")) == 1);
                chartAvalibilityDto.setShowDuration(c.getInt(
                        c.getColumnIndex("showDuration")) == 1);
                chartAvalibilityDto.setShowElevation(c.getInt(
                        c.getColumnIndex("showElevation")) == 1);
                chartAvalibilityDto.setShowHeartRate(c.getInt(
                        c.getColumnIndex("showHeartRate")) == 1);
                chartAvalibilityDto.setShowMovingDuration(c.getInt(
                        c.getColumnIndex("showMovingDuration")) == 1);
                chartAvalibilityDto.setShowMovingSpeed(c.getInt(
                        c.getColumnIndex("showMovingSpeed")) == 1);
                chartAvalibilityDto.setShowSpeed(c.getInt(
                        c.getColumnIndex("showSpeed")) == 1);
                chartAvalibilityDto.setShowTimestamp(c.getInt(
                        c.getColumnIndex("showTimestamp")) == 1);
                chartAvalibilityDto.setShowGroundContactTime(c.getInt(
                        c.getColumnIndex("showGroundContactTime")) == 1);
                chartAvalibilityDto.setShowRunCadence(c.getInt(
                        c.getColumnIndex("showRunCadence")) == 1);
                chartAvalibilityDto.setShowVerticalOscillation(c.getInt(
                        c.getColumnIndex("showVerticalOscillation")) == 1);
                chartAvalibilityDto.setShowSwimCadence(c.getInt(
                        c.getColumnIndex("showSwimCadence")) == 1);
                chartAvalibilityDto.setShowGroundContactBalance(c.getInt(
                        c.getColumnIndex("showGroundContactBalance")) == 1);
                chartAvalibilityDto.setShowStrideLength(c.getInt(
                        c.getColumnIndex("showStrideLength")) == 1);

                // These flags share one rule: a stored 1 is true and anything else is false.
                metadataDTO.setFavorite(c.getInt(c.getColumnIndex("favorite")) == 1);
                metadataDTO.setAutoCalcCalories(c.getInt(c.getColumnIndex("autoCalcCalories")) == 1);
                metadataDTO.setElevationCorrected(c.getInt(c.getColumnIndex("elevationCorrected")) == 1);
                metadataDTO.setManualActivity(c.getInt(c.getColumnIndex("manualActivity")) == 1);
                metadataDTO.setPersonalRecord(c.getInt(c.getColumnIndex("personalRecord")) == 1);

                metadataDTO.setGcj02(c.getInt(c.getColumnIndex("gcj02")) == 1);

                metadataDTO.setHasHrTimeInZones(c.getInt(c.getColumnIndex("hasHrTimeInZones")) == 1);
                metadataDTO.setHasPowerTimeInZones(c.getInt(c.getColumnIndex("hasPowerTimeInZones")) == 1);
                //endregion

                //region summary
                JSON_SummaryDTO summaryDTO = activity.getSummaryDTO();
                // Start times are read as raw text. Only the overview and date queries parse them.
                summaryDTO.setStartTimeLocal(c.getString(c.getColumnIndex("startTimeLocal")));
                summaryDTO.setStartTimeGMT(c.getString(c.getColumnIndex("startTimeGMT")));
                // Summary numbers go through the base helper's checkDoubleValue instead of plain
                // getDouble, so they are read the same way as the parent id above.
                summaryDTO.setElevationGain(checkDoubleValue(c, c.getColumnIndex("elevationGain")));
                summaryDTO.setElevationLoss(checkDoubleValue(c, c.getColumnIndex("elevationLoss")));
                summaryDTO.setAverageHR(checkDoubleValue(c, c.getColumnIndex("averageHR")));
                summaryDTO.setMaxHR(checkDoubleValue(c, c.getColumnIndex("maxHR")));
                summaryDTO.setMinTemperature(checkDoubleValue(c, c.getColumnIndex("minTemperature")));
                summaryDTO.setAverageTemperature(checkDoubleValue(c, c.getColumnIndex("averageTemperature")));
                summaryDTO.setMaxTemperature(checkDoubleValue(c, c.getColumnIndex("maxTemperature")));
                summaryDTO.setAverageMovingSpeed(checkDoubleValue(c, c.getColumnIndex("averageMovingSpeed")));
                summaryDTO.setAverageSpeed(checkDoubleValue(c, c.getColumnIndex("averageSpeed")));
                summaryDTO.setMaxSpeed(checkDoubleValue(c, c.getColumnIndex("maxSpeed")));
                summaryDTO.setDistance(checkDoubleValue(c, c.getColumnIndex("distance")));
                summaryDTO.setDuration(checkDoubleValue(c, c.getColumnIndex("duration")));
                summaryDTO.setMovingDuration(checkDoubleValue(c, c.getColumnIndex("movingDuration")));
                summaryDTO.setElapsedDuration(checkDoubleValue(c, c.getColumnIndex("elapsedDuration")));
                // Calories are stored under the column calories_value, not calories.
                summaryDTO.setCalories(checkDoubleValue(c, c.getColumnIndex("calories_value")));
                summaryDTO.setStartLatitude(checkDoubleValue(c, c.getColumnIndex("startLatitude")));
                summaryDTO.setStartLongitude(checkDoubleValue(c, c.getColumnIndex("startLongitude")));
                summaryDTO.setMinElevation(checkDoubleValue(c, c.getColumnIndex("minElevation")));
                summaryDTO.setMaxElevation(checkDoubleValue(c, c.getColumnIndex("maxElevation")));
                summaryDTO.setAverageBikeCadence(checkDoubleValue(c, c.getColumnIndex("averageBikeCadence")));
                summaryDTO.setMaxBikeCadence(checkDoubleValue(c, c.getColumnIndex("maxBikeCadence")));
                summaryDTO.setMinPower(checkDoubleValue(c, c.getColumnIndex("minPower")));
                summaryDTO.setAveragePower(checkDoubleValue(c, c.getColumnIndex("averagePower")));
                summaryDTO.setMaxPower(checkDoubleValue(c, c.getColumnIndex("maxPower")));
                summaryDTO.setMaxPowerTwentyMinutes(checkDoubleValue(c, c.getColumnIndex("maxPowerTwentyMinutes")));
                summaryDTO.setNormalizedPower(checkDoubleValue(c, c.getColumnIndex("normalizedPower")));
                summaryDTO.setFunctionalThresholdPower(checkDoubleValue(c, c.getColumnIndex("functionalThresholdPower")));
                summaryDTO.setTotalWork(checkDoubleValue(c, c.getColumnIndex("totalWork")));
                summaryDTO.setLeftBalance(checkDoubleValue(c, c.getColumnIndex("leftBalance")));
                summaryDTO.setRightBalance(checkDoubleValue(c, c.getColumnIndex("rightBalance")));
                summaryDTO.setLeftTorqueEffectiveness(checkDoubleValue(c, c.getColumnIndex("leftTorqueEffectiveness")));
                summaryDTO.setRightTorqueEffectiveness(checkDoubleValue(c, c.getColumnIndex("rightTorqueEffectiveness")));
                summaryDTO.setLeftPedalSmoothness(checkDoubleValue(c, c.getColumnIndex("leftPedalSmoothness")));
                summaryDTO.setRightPedalSmoothness(checkDoubleValue(c, c.getColumnIndex("rightPedalSmoothness")));
                summaryDTO.setTrainingStressScore(checkDoubleValue(c, c.getColumnIndex("trainingStressScore")));
                summaryDTO.setIntensityFactor(checkDoubleValue(c, c.getColumnIndex("intensityFactor")));
                summaryDTO.setTotalNumberOfStrokes(checkDoubleValue(c, c.getColumnIndex("totalNumberOfStrokes")));
                summaryDTO.setLeftPowerPhaseStart(checkDoubleValue(c, c.getColumnIndex("leftPowerPhaseStart")));
                summaryDTO.setLeftPowerPhaseEnd(checkDoubleValue(c, c.getColumnIndex("leftPowerPhaseEnd")));
                summaryDTO.setLeftPowerPhaseArcLength(checkDoubleValue(c, c.getColumnIndex("leftPowerPhaseArcLength")));
                summaryDTO.setLeftPowerPhaseArcCenter(checkDoubleValue(c, c.getColumnIndex("leftPowerPhaseArcCenter")));
                summaryDTO.setLeftPowerPhasePeakStart(checkDoubleValue(c, c.getColumnIndex("leftPowerPhasePeakStart")));
                summaryDTO.setLeftPowerPhasePeakEnd(checkDoubleValue(c, c.getColumnIndex("leftPowerPhasePeakEnd")));
                summaryDTO.setLeftPowerPhasePeakArcLength(checkDoubleValue(c, c.getColumnIndex("leftPowerPhasePeakArcLength")));
                summaryDTO.setLeftPowerPhasePeakArcCenter(checkDoubleValue(c, c.getColumnIndex("leftPowerPhasePeakArcCenter")));
                summaryDTO.setLeftPlatformCenterOffset(checkDoubleValue(c, c.getColumnIndex("leftPlatformCenterOffset")));
                summaryDTO.setRightPowerPhaseStart(checkDoubleValue(c, c.getColumnIndex("rightPowerPhaseStart")));
                summaryDTO.setRightPowerPhaseEnd(checkDoubleValue(c, c.getColumnIndex("rightPowerPhaseEnd")));
                summaryDTO.setRightPowerPhaseArcLength(checkDoubleValue(c, c.getColumnIndex("rightPowerPhaseArcLength")));
                summaryDTO.setRightPowerPhaseArcCenter(checkDoubleValue(c, c.getColumnIndex("rightPowerPhaseArcCenter")));
                summaryDTO.setRightPowerPhasePeakStart(checkDoubleValue(c, c.getColumnIndex("rightPowerPhasePeakStart")));
                summaryDTO.setRightPowerPhasePeakEnd(checkDoubleValue(c, c.getColumnIndex("rightPowerPhasePeakEnd")));
                summaryDTO.setRightPowerPhasePeakArcLength(checkDoubleValue(c, c.getColumnIndex("rightPowerPhasePeakArcLength")));
                summaryDTO.setRightPowerPhasePeakArcCenter(checkDoubleValue(c, c.getColumnIndex("rightPowerPhasePeakArcCenter")));
                summaryDTO.setRightPlatformCenterOffset(checkDoubleValue(c, c.getColumnIndex("rightPlatformCenterOffset")));
                summaryDTO.setAverageRunCadence(checkDoubleValue(c, c.getColumnIndex("averageRunCadence")));
                summaryDTO.setMaxRunCadence(checkDoubleValue(c, c.getColumnIndex("maxRunCadence")));
                summaryDTO.setGroundContactTime(checkDoubleValue(c, c.getColumnIndex("groundContactTime")));
                summaryDTO.setVerticalOscillation(checkDoubleValue(c, c.getColumnIndex("verticalOscillation")));
                summaryDTO.setTrainingEffect(checkDoubleValue(c, c.getColumnIndex("trainingEffect")));
                summaryDTO.setStrideLength(checkDoubleValue(c, c.getColumnIndex("strideLength")));
                summaryDTO.setAverageSwimCadence(checkDoubleValue(c, c.getColumnIndex("averageSwimCadence")));
                summaryDTO.setMaxSwimCadence(checkDoubleValue(c, c.getColumnIndex("maxSwimCadence")));
                summaryDTO.setPoolLength(checkDoubleValue(c, c.getColumnIndex("poolLength")));
                summaryDTO.setNumberOfActiveLengths(checkDoubleValue(c, c.getColumnIndex("numberOfActiveLengths")));
                summaryDTO.setMinimumStrokes(checkDoubleValue(c, c.getColumnIndex("minimumStrokes")));
                summaryDTO.setAverageStrokes(checkDoubleValue(c, c.getColumnIndex("averageStrokes")));
                summaryDTO.setMinSWOLF(checkDoubleValue(c, c.getColumnIndex("minSWOLF")));
                summaryDTO.setAverageSWOLF(checkDoubleValue(c, c.getColumnIndex("averageSWOLF")));
                summaryDTO.setMinEfficiency(checkDoubleValue(c, c.getColumnIndex("minEfficiency")));
                summaryDTO.setAverageEfficiency(checkDoubleValue(c, c.getColumnIndex("averageEfficiency")));
                summaryDTO.setGroundContactBalanceLeft(checkDoubleValue(c, c.getColumnIndex("groundContactBalanceLeft")));
                summaryDTO.setVerticalRatio(checkDoubleValue(c, c.getColumnIndex("verticalRatio")));
                //endregion
            }

            // The cursor is closed before the optional child loads, so it is not held open while
            // the detail tables are queried.
            c.close();
        }

        // Child rows are loaded only for an activity that was found and a full request.
        // Summary-only callers skip these extra queries.
        if (activity != null && full) {
            Log.i("Database", "Get full activity in " + (System.currentTimeMillis() - timeMs) + " ms");
            timeMs = System.currentTimeMillis();

            // Measurements must be set before points, because the points query receives the
            // measurement list together with the activity's Garmin parent type.
            activity.getGpsValues().setMeasurements(measureHelper.select(activityId));
            Log.i("Database", "Loading measurements for a activity in " + (System.currentTimeMillis() - timeMs)
                    + " ms with " + activity.getGpsValues().getMeasurements().size() + " items");
            timeMs = System.currentTimeMillis();

            activity.getGpsValues().setPoints(pointsHelper.select(
                    activityId,
                    ActivityTypeGrouping.getGarminParentType(context, activity.getActivityTypeDTO().getActivityType()),
                    activity.getGpsValues().getMeasurements()));
            Log.i("Database", "Loading gps points for a activity in " + (System.currentTimeMillis() - timeMs)
                    + " ms with " + activity.getGpsValues().getPoints().size() + " items");
            timeMs = System.currentTimeMillis();

            activity.setLaps(labsTableHelper.select(activityId));
            Log.i("Database", "Loading laps for a activity in " + (System.currentTimeMillis() - timeMs)
                    + " ms with " + activity.getLaps().size() + " items");

            // Lengths are attached per lap, so they are loaded only when at least one lap exists.
            if (activity.getLaps().size() > 0) {
                timeMs = System.currentTimeMillis();
                // A single query loads lengths for the whole activity into a SparseArray keyed by
                // split id. Each lap then takes its own entry.
                SparseArray lengths = lengthsTableHelper.select(activityId);
                Log.i("Database", "Loading laps for a activity in " + (System.currentTimeMillis() - timeMs)
                        + " ms with " + activity.getLaps().size() + " items");
                for (JSON_LapDTO lapDTO : activity.getLaps()) {
                    // A lap with no stored lengths gets a new empty list from the default
                    // argument, not null.
                    lapDTO.setLengthDTOs((List) lengths.get(lapDTO.getSplitId(), new ArrayList()));
                }
            }
        }

        return activity;
    }

    /**
     * Reads a single overview row through the conversation join. The filter uses the prefixed
     * activity id, so the condition names the activity table's _id. Returns null when no row
     * matches.
     */
    public ActivityOverview getActivityOverview(long activityId) {
        Cursor c = contentResolver.query(
                getConversationJoinUri(),
                OVERVIEW_COLUMNS,
                ActivityTable.addPrefix("_id") + " = " + activityId,
                null,
                null);

        // The list comes back with one element when the id exists. The cursor is closed inside
        // readOverviewColumns.
        List<ActivityOverview> list = readOverviewColumns(c);

        if (list != null && list.size() > 0) {
            return list.get(0);
        }

        return null;
    }

    /**
     * Turns every row of an overview cursor into an ActivityOverview holding display strings, then
     * closes the cursor. A null or empty cursor gives an empty list, never null. Column indexes
     * are looked up once before the loop instead of for every row.
     */
    private List<ActivityOverview> readOverviewColumns(Cursor c) {
        List<ActivityOverview> activityGroupList = new ArrayList<>();

        if (c != null) {
            if (c.moveToFirst()) {
                int idIndex = c.getColumnIndex("_id");
                int nameIndex = c.getColumnIndex("name");
                int startTimeIndex = c.getColumnIndex("startTimeLocal");
                int distanceIndex = c.getColumnIndex("distance");
                int durationIndex = c.getColumnIndex("movingDuration");
                int hrIndex = c.getColumnIndex("averageHR");
                int speedIndex = c.getColumnIndex("averageMovingSpeed");
                int elevationGainIndex = c.getColumnIndex("elevationGain");
                int elevationLossIndex = c.getColumnIndex("elevationLoss");

                // The used time unit decides which pair of columns fills the speed and duration
                // fields. moving reads averageMovingSpeed and movingDuration, and time reads
                // averageSpeed and duration. Any other value keeps the moving defaults set just
                // above.
                switch (GarminApp.MANAGER.getUsedTimeUnit()) {
                    case moving:
                        speedIndex = c.getColumnIndex("averageMovingSpeed");
                        durationIndex = c.getColumnIndex("movingDuration");
                        break;

                    case time:
                        speedIndex = c.getColumnIndex("averageSpeed");
                        durationIndex = c.getColumnIndex("duration");
                        break;
                }

                int activityTypeIndex = c.getColumnIndex("activityTypeKey");
                // Same column as hrIndex. It feeds the zone number, while hrIndex feeds the
                // formatted heart-rate text.
                int hrZoneIndex = c.getColumnIndex("averageHR");
                int favoriteIndex = c.getColumnIndex("favorite");

                // Conversation counts are looked up by their alias-prefixed names, unlike the
                // activity columns above, which are looked up by bare name.
                int countCommentIndex = c.getColumnIndex(ActivityConversationTable.addAliasPrefix("numberOfComments"));
                int countLikesIndex = c.getColumnIndex(ActivityConversationTable.addAliasPrefix("numberOfLikes"));

                do {
                    // The type drives both the zone converter and the stored type, so it is parsed
                    // only once per row.
                    ActivityType type = TypeStringConverter.getActivityType(c.getString(activityTypeIndex));

                    HeartRateConverter hrConverter = new HeartRateConverter(
                            context,
                            type);

                    ActivityOverview activityOverview = new ActivityOverview();

                    activityOverview.setActivityId(c.getLong(idIndex));
                    activityOverview.setActivityName(c.getString(nameIndex));
                    activityOverview.setStartTimeStamp(DateConverter.getDate(c.getString(startTimeIndex)));

                    // Each nullable measure turns NULL into an empty string, so the list shows a
                    // blank instead of a formatted zero.
                    if (c.isNull(distanceIndex)) {
                        activityOverview.setSumDistance("");
                    } else {
                        activityOverview.setSumDistance(UnitConverter.formatConvertDistanceValue(c.getDouble(distanceIndex)));
                    }

                    if (c.isNull(durationIndex)) {
                        activityOverview.setSumDuration("");
                    } else {
                        // Duration is in seconds and is formatted with the second unit. Which
                        // column supplies it depends on the time-unit switch above.
                        activityOverview.setSumDuration(UnitConverter.formatValueWithUnit(
                                UnitType.second,
                                Double.valueOf(c.getDouble(durationIndex))));
                    }

                    if (c.isNull(hrIndex)) {
                        activityOverview.setAvgHeartRate("");
                    } else {
                        activityOverview.setAvgHeartRate(
                                UnitConverter.formatValueWithUnit(UnitType.bpm, Double.valueOf(c.getDouble(hrIndex))));
                    }

                    if (c.isNull(elevationGainIndex)) {
                        activityOverview.setUpwardAltitude("");
                    } else {
                        activityOverview.setUpwardAltitude(UnitConverter.formatConvertElevationValue(c.getDouble(elevationGainIndex)));
                    }

                    if (c.isNull(elevationLossIndex)) {
                        activityOverview.setDownwardAltitude("");
                    } else {
                        activityOverview.setDownwardAltitude(UnitConverter.formatConvertElevationValue(c.getDouble(elevationLossIndex)));
                    }

                    activityOverview.setFavorite(c.getInt(favoriteIndex) == 1);

                    activityOverview.setActivityType(type);

                    // A NULL average heart rate becomes zone -1. Otherwise the zone comes from the
                    // converter built for this row's activity type.
                    if (c.isNull(hrZoneIndex)) {
                        activityOverview.setAvgHeartRateZone(-1);
                    } else {
                        activityOverview.setAvgHeartRateZone(hrConverter.getHeartRateZone(c.getDouble(hrZoneIndex)));
                    }

                    // Pace and speed both come from the same speed column, so they are either both
                    // blank or both filled.
                    if (c.isNull(speedIndex)) {
                        activityOverview.setAvgPace("");
                        activityOverview.setAvgSpeed("");

                    } else {
                        activityOverview.setAvgPace(
                                UnitConverter.formatConvertPaceValue(Double.valueOf(c.getDouble(speedIndex))));
                        activityOverview.setAvgSpeed(
                                UnitConverter.formatConvertSpeedValue(c.getDouble(speedIndex)));
                    }

                    // Comment and like counts come from the joined conversation columns.
                    activityOverview.setCountComments(c.getInt(countCommentIndex));
                    activityOverview.setCountLikes(c.getInt(countLikesIndex));

                    activityGroupList.add(activityOverview);
                } while (c.moveToNext());
            }

            c.close();
        }
        return activityGroupList;
    }

    /**
     * Deletes every activity whose local start day is before the given day, and keeps the given
     * day itself. SQLite's date() returns YYYY-MM-DD text, so the test is a text comparison with
     * DateConverter's day string. Returns the number of rows deleted.
     */
    public int deleteBefore(Date date) {
        String whereClause = "date(startTimeLocal) < ?";
        String[] selectionArgs = new String[]{DateConverter.getDayString(date)};

        return contentResolver.delete(
                getUri(),
                whereClause,
                selectionArgs);
    }

    /**
     * Removes the row with that id. Returns false when no row matched. Both insert methods call
     * this to clear an earlier copy and ignore the result.
     */
    public boolean delete(long activityId) {
        int count = contentResolver.delete(
                getUri(),
                "_id" +
                        " = " + activityId,
                null);

        return count > 0;
    }

    /**
     * A null selection deletes every activity row. Returns false when the table was already empty.
     */
    @Override
    public boolean delete() {
        int count = contentResolver.delete(
                getUri(),
                null,
                null);

        return count > 0;
    }

    /**
     * Returns the stored last update time. It returns the marker "not_found" when no row has that
     * id, and null when the column holds NULL.
     */
    public String getUpdatedDate(long activityId) {
        String lastUpdateDate = "not_found";
        String[] cols = new String[]{"lastUpdateDate"};

        Cursor cursor = contentResolver.query(getUri(),
                cols,
                "_id" + " = " + activityId,
                null,
                null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Only the first row is read, because the id is the key.
                int dateIndex = cursor.getColumnIndex("lastUpdateDate");
                lastUpdateDate = cursor.getString(dateIndex);
            }

            cursor.close();
        }

        if (lastUpdateDate != null) {
            // replace the 'T' separator between date and time with a space
            lastUpdateDate = lastUpdateDate.replace("T", " ");
        }

        return lastUpdateDate;
    }

    /**
     * Counts one user's activities that start on the given local day. count(activityTypeKey) skips
     * rows whose type key is NULL. Returns 0 when no cursor comes back.
     */
    public int getCountActivities(Date date, long userId) {
        String[] fields = new String[]{"count(activityTypeKey) AS count"};
        String selection = "date(startTimeLocal) = ? AND userProfileId = ?";
        String[] args = new String[]{DateConverter.getDayString(date), Long.toString(userId)};

        Cursor c = contentResolver.query(
                getUri(),
                fields,
                selection,
                args,
                null);

        int count = 0;
        if (c != null) {
            if (c.moveToFirst()) {
                // A COUNT with no GROUP BY always returns one row, so a day with no activities
                // yields 0 from the database itself.
                count = c.getInt(c.getColumnIndex("count"));
            }

            c.close();
        }

        return count;
    }

    /**
     * Join of activities with their conversation counts. Overview reads need it because
     * OVERVIEW_COLUMNS includes the conversation columns.
     */
    protected Uri getConversationJoinUri() {
        return ActivityConversationJoinContentProvider.CONTENT_ACTIVITY_URI;
    }

    /**
     * Newest activities first. ContentResolver.query has no limit argument, so LIMIT is carried in
     * the sort order string. limit 20 gives the prefixed startTimeLocal followed by " DESC LIMIT
     * 20", and a limit of 0 or below returns every row.
     */
    public List<ActivityOverview> getActivityOverviews(int limit) {
        String order;
        if (limit > 0) {
            order = ActivityTable.addPrefix("startTimeLocal") + " DESC LIMIT " + limit;
        } else {
            order = ActivityTable.addPrefix("startTimeLocal") + " DESC";
        }

        Cursor c = contentResolver.query(
                getConversationJoinUri(),
                OVERVIEW_COLUMNS,
                null,
                null,
                order);

        return readOverviewColumns(c);
    }

    /**
     * Overviews for one week, month or year, newest first. period is the ISO week number or the
     * month number, and it is ignored for years. Each branch passes startTimeLocal through the
     * 'localtime' modifier before taking its parts. Any other grouping leaves the selection as an
     * empty string.
     */
    public List<ActivityOverview> getActivityOverviews(int period, int year, GroupedView groupedView) {
        String selection = "";

        switch (groupedView) {
            case Grouped_by_week:
                // ISO week test. Going back 3 days and then forward to the next Thursday (weekday
                // 4, which stays put on a Thursday) lands on the Thursday of the Monday-based week
                // that holds the start. That Thursday's day of year gives the week: day 10 gives
                // (10 - 1) / 7 + 1 = 2. The year compared is that Thursday's year, so boundary
                // days count toward the year that owns their week. period is unquoted, so SQL
                // reads 05 as the number 5.
                selection = "((strftime('%j', date(datetime("
                        + ActivityTable.addPrefix("startTimeLocal")
                        + ", 'localtime'), '-3 days', 'weekday 4')) - 1) / 7 + 1) = "
                        + String.format(Locale.ENGLISH, "%02d", period)
                        + " and strftime('%Y', date(datetime("
                        + ActivityTable.addPrefix("startTimeLocal")
                        + ", 'localtime'), '-3 days', 'weekday 4')) = '"
                        + String.format(Locale.ENGLISH, "%02d", year)
                        + "'";
                break;

            case Grouped_by_month:
                // The month test compares month-year text. period 3 becomes '03-' followed by the
                // year, matching strftime's '%m-%Y'.
                selection = " strftime('%m-%Y', datetime("
                        + ActivityTable.addPrefix("startTimeLocal")
                        + ", 'localtime')) = '"
                        + String.format(Locale.ENGLISH, "%02d-%02d", period, year)
                        + "'";
                break;

            case Grouped_by_year:
                // The year test compares four-digit text. %02d leaves a four-digit year unchanged.
                selection = " strftime('%Y', datetime("
                        + ActivityTable.addPrefix("startTimeLocal")
                        + ", 'localtime')) = '"
                        + String.format(Locale.ENGLISH, "%02d", year)
                        + "'";
                break;
        }

        Cursor c = contentResolver.query(
                getConversationJoinUri(),
                OVERVIEW_COLUMNS,
                selection,
                null,
                ActivityTable.addPrefix("startTimeLocal") + " DESC");

        return readOverviewColumns(c);
    }

    /**
     * Newest activities that have a usable start position, each with its coordinates, type,
     * heart-rate zone and pace. The type filter from getEnumFilter, when there is one, is ANDed
     * with non-zero latitude and longitude tests. A NULL coordinate also fails those tests,
     * because NULL != 0 is not true in SQL. Reads from the plain activity table, so multisport
     * children are included.
     */
    public List<ActivityGpsOverview> getActivityOverviewsWithStartGpsPosition(int limit, Enum type, boolean groupedView) {
        String[] cols = new String[]{
                "_id",
                "name",
                "startTimeLocal",
                "activityTypeKey",
                "startLatitude",
                "startLongitude",
                "averageHR",
                "averageMovingSpeed"
        };

        String order;
        // LIMIT travels in the order string, as in getActivityOverviews. A limit of 0 or below
        // means no limit.
        if (limit > 0) {
            order = "startTimeLocal" + " DESC LIMIT " + limit;
        } else {
            order = "startTimeLocal" + " DESC";
        }

        String selection = getEnumFilter(type, groupedView);

        // A non-grouped activity type gives "activityTypeKey = '<type>' and startLatitude != 0 and
        // startLongitude != 0 ". Without a filter, only the coordinate part is left.
        selection = ((selection != null) ? selection + " and " : "") + ""
                + "startLatitude" + " != 0 and "
                + "startLongitude" + " != 0 ";

        Cursor cursor = contentResolver.query(
                getUri(),
                cols,
                selection,
                null,
                order);

        List<ActivityGpsOverview> items = new ArrayList<>();

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int idIndex = cursor.getColumnIndex("_id");
                int nameIndex = cursor.getColumnIndex("name");
                int startTimeIndex = cursor.getColumnIndex("startTimeLocal");
                int typeIndex = cursor.getColumnIndex("activityTypeKey");
                int latIndex = cursor.getColumnIndex("startLatitude");
                int longIndex = cursor.getColumnIndex("startLongitude");
                int hrIndex = cursor.getColumnIndex("averageHR");
                int speedIndex = cursor.getColumnIndex("averageMovingSpeed");

                do {
                    ActivityGpsOverview overview = new ActivityGpsOverview();

                    overview.setActivityId(cursor.getLong(idIndex));
                    overview.setActivityName(cursor.getString(nameIndex));
                    overview.setStartTimeStamp(DateConverter.getDate(cursor.getString(startTimeIndex)));
                    overview.setGpsPoint(new LatLng(cursor.getDouble(latIndex), cursor.getDouble(longIndex)));
                    overview.setActivityType(TypeStringConverter.getActivityType(cursor.getString(typeIndex)));

                    // A converter is built for every row, because zones depend on each row's
                    // activity type.
                    HeartRateConverter converter = new HeartRateConverter(context, overview.getActivityType());
                    if (cursor.isNull(hrIndex)) {
                        overview.setAvgHeartRateZone(-1);
                    } else {
                        overview.setAvgHeartRateZone(converter.getHeartRateZone(cursor.getDouble(hrIndex)));
                    }

                    // Only pace is filled here, from the moving speed. Unlike readOverviewColumns,
                    // this method ignores the time-unit setting.
                    if (cursor.isNull(speedIndex)) {
                        overview.setAvgPace("");
                    } else {
                        overview.setAvgPace(UnitConverter.formatConvertPaceValue(Double.valueOf(cursor.getDouble(speedIndex))));
                    }

                    items.add(overview);
                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        return items;
    }

    /**
     * Counts the rows that getActivityOverviewsWithStartGpsPosition would return without a limit,
     * using the same selection. Keep the two selections in step.
     */
    public int getCountActivityOverviewsWithStartGpsPosition(Enum type, boolean grouped) {
        String[] cols = new String[]{"count(_id) AS count"};

        String selection = getEnumFilter(type, grouped);

        selection = ((selection != null) ? selection + " and " : "") + ""
                + "startLatitude" + " != 0 and "
                + "startLongitude" + " != 0 ";

        Cursor c = contentResolver.query(
                getUri(),
                cols,
                selection,
                null,
                null);

        int count = 0;
        if (c != null) {
            if (c.moveToFirst()) {
                count = c.getInt(c.getColumnIndex("count"));
            }

            c.close();
        }

        return count;
    }

    /**
     * Ids of top-level activities, highest id first. Multisport children have a parent id and are
     * left out. A limit of 0 or below returns every id.
     */
    public List<Long> selectActivityId(int limit) {
        String order;
        if (limit > 0) {
            order = "_id" + " DESC " + " LIMIT " + limit;
        } else {
            order = "_id" + " DESC ";
        }

        String selection = "multiSportParentId" + " is null";

        Cursor c = contentResolver.query(
                getUri(),
                new String[]{"_id"},
                selection,
                null,
                order);

        List<Long> ids = new ArrayList<>();

        if (c != null) {
            if (c.moveToFirst()) {
                int idIndex = c.getColumnIndex("_id");

                do {
                    ids.add(c.getLong(idIndex));

                } while (c.moveToNext());
            }

            c.close();
        }

        return ids;
    }

    /**
     * Ids of the most recent activities that match the filter, ordered by local start time. LIMIT
     * is always appended: limit 0 returns no rows, and in SQLite a negative LIMIT means no upper
     * bound. A null filter is passed on as no selection.
     */
    public List<Long> selectLastActivityId(int limit, Enum type, boolean grouped) {
        String filter = getEnumFilter(type, grouped);
        String order = "startTimeLocal" + " DESC LIMIT " + limit;

        Cursor c = contentResolver.query(
                getUri(),
                new String[]{"_id"},
                filter,
                null,
                order);

        List<Long> ids = new ArrayList<>();

        if (c != null) {
            if (c.moveToFirst()) {
                int idIndex = c.getColumnIndex("_id");

                do {
                    ids.add(c.getLong(idIndex));

                } while (c.moveToNext());
            }

            c.close();
        }

        return ids;
    }

    /**
     * Largest value of the given column among matching rows. aggregateColumn is placed into the
     * SQL as written, so it must be a column or expression of this table. An aggregate without
     * GROUP BY returns one row even when nothing matches, so whenever a cursor comes back, the
     * result is read from that row.
     */
    public Double selectMax(String aggregateColumn, Enum type, boolean grouped) {
        String filter = getEnumFilter(type, grouped);

        String[] columns = new String[]
                {"MAX(" + aggregateColumn + ") as max"};

        Cursor c = contentResolver.query(
                getUri(),
                columns,
                filter,
                null,
                null);

        Double max = null;

        if (c != null) {
            if (c.moveToFirst()) {
                max = c.getDouble(c.getColumnIndex("max"));
            }

            c.close();
        }

        return max;
    }

    /**
     * Counterpart of selectMax using MIN, with the same filter and the same single-row result.
     */
    public Double selectMin(String aggregateColumn, Enum type, boolean grouped) {
        String filter = getEnumFilter(type, grouped);

        String[] columns = new String[]
                {"MIN(" + aggregateColumn + ") as min"};

        Cursor c = contentResolver.query(
                getUri(),
                columns,
                filter,
                null,
                null);

        Double min = null;

        if (c != null) {
            if (c.moveToFirst()) {
                min = c.getDouble(c.getColumnIndex("min"));
            }

            c.close();
        }

        return min;
    }

    /**
     * Earliest local start time among matching activities, parsed by DateConverter.getDateLocal.
     * MIN works on the stored text, so it finds the earliest time only while every value shares
     * one sortable layout.
     */
    public Date getFirstActivity(Enum type, boolean grouped) {
        String filter = getEnumFilter(type, grouped);

        String[] columns = new String[]{"MIN(startTimeLocal) AS min_date"};

        Cursor c = contentResolver.query(
                getUri(),
                columns,
                filter,
                null,
                null);

        Date date = null;
        if (c != null) {
            if (c.moveToFirst()) {
                String dateString = c.getString(c.getColumnIndex("min_date"));

                date = DateConverter.getDateLocal(dateString);
            }

            c.close();
        }

        return date;
    }

    /**
     * Counts top-level activities that match the type. A non-grouped type gives "activityTypeKey =
     * '<type>' and multiSportParentId is null", and no filter leaves only the parent condition.
     * The empty-string check also covers a filter with no content.
     */
    public int getCount(Enum type, boolean grouped) {
        String filter = getEnumFilter(type, grouped);

        if (filter == null || filter.isEmpty()) {
            filter = "multiSportParentId" + " is null";

        } else {
            filter += " and " + "multiSportParentId" + " is null";
        }

        String[] columns = new String[]{"COUNT(_id) as count"};

        Cursor c = contentResolver.query(
                getUri(),
                columns,
                filter,
                null,
                null);

        int count = 0;
        if (c != null) {
            if (c.moveToFirst()) {
                count = c.getInt(c.getColumnIndex("count"));
            }

            c.close();
        }
        return count;
    }

    /**
     * Counts top-level activities across all users and types. Multisport children are excluded, as
     * in getCount with a filter.
     */
    public int getCount() {
        String[] columns = new String[]{"COUNT(_id) as count"};

        Cursor c = contentResolver.query(
                getUri(),
                columns,
                "multiSportParentId" + " is null",
                null,
                null);

        int count = 0;
        if (c != null) {
            if (c.moveToFirst()) {
                count = c.getInt(c.getColumnIndex("count"));
            }

            c.close();
        }
        return count;
    }

    /**
     * Counts every activity of that user. Multisport children are included, because no parent
     * condition is added.
     */
    public int getCountByUser(long userId) {
        String[] columns = new String[]{"COUNT(_id) as count"};

        Cursor c = contentResolver.query(
                getUri(),
                columns,
                "userProfileId" + " = " + userId,
                null,
                null);

        int count = 0;
        if (c != null) {
            if (c.moveToFirst()) {
                count = c.getInt(c.getColumnIndex("count"));
            }

            c.close();
        }
        return count;
    }

    /**
     * Counts activities whose associatedCourseId equals the given id.
     */
    public int getCountWithCourse(long id) {
        String[] columns = new String[]{"COUNT(_id) as count"};

        Cursor c = contentResolver.query(
                getUri(),
                columns,
                "associatedCourseId" + " = " + id,
                null,
                null);

        int count = 0;
        if (c != null) {
            if (c.moveToFirst()) {
                count = c.getInt(c.getColumnIndex("count"));
            }

            c.close();
        }
        return count;
    }

    /**
     * Number of activities for each type key across the whole table, one item per distinct key.
     * The elapsed time is logged.
     */
    public List<CountActivityTypes> getCountActivities() {
        long time = System.currentTimeMillis();

        List<CountActivityTypes> list = new ArrayList<>();

        // Count comes first and the key second, and the loop reads them by position 0 and 1. With
        // the selection wrapped in parentheses, the query ends in "WHERE (_id IS NOT NULL) GROUP
        // BY (activityTypeKey)".
        String[] cols = new String[]{
                "count(activityTypeKey) AS count_type",
                "activityTypeKey"
        };

        // the selection closes the WHERE bracket to append a GROUP BY clause
        Cursor c = contentResolver.query(
                getUri(),
                cols,
                "_id IS NOT NULL) GROUP BY (activityTypeKey",
                null,
                null);

        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    CountActivityTypes item = new CountActivityTypes();

                    item.Count = c.getInt(0);
                    // The key text is turned back into the ActivityType enum by
                    // TypeStringConverter.
                    item.Type = TypeStringConverter.getActivityType(c.getString(1));

                    list.add(item);

                } while (c.moveToNext());

            }

            c.close();
        }

        Log.i("getCountActivities", (System.currentTimeMillis() - time) + " ms");

        return list;
    }

    /**
     * Replaces one activity: it builds the values, deletes any row with the same id, then inserts.
     * Skipped for a null activity or an id of 0. The values are built before the delete, so if
     * building them throws, the old row is still in place.
     */
    public void insert(JSON_Activity2 activity) {
        if (activity != null) {
            if (activity.getActivityId() != 0) {
                ContentValues values = generateValueForActivity(activity);

                delete(activity.getActivityId());

                contentResolver.insert(getUri(), values);
            }
        }
    }

    /**
     * Replaces a batch. Each activity's old row is deleted one at a time, then all new rows go in
     * with a single bulkInsert. Entries with id -1 are skipped, while an id of 0 is not skipped
     * here, unlike the single-item insert.
     */
    public void insert(List<JSON_Activity2> activities) {
        List<ContentValues> insertValues = new ArrayList<>();
        long time = System.currentTimeMillis();

        for (JSON_Activity2 activity : activities) {

            if (activity.getActivityId() == -1) {
                continue;
            }

            ContentValues values = generateValueForActivity(activity);
            delete(activity.getActivityId());

            insertValues.add(values);
        }

        // Inserts happen only after every delete in the loop. If building a later activity's
        // values throws, rows already deleted are not reinserted.
        bulkInsert(
                getUri(),
                insertValues);

        Log.i("add activities", (System.currentTimeMillis() - time) + " ms");
    }

    /**
     * Flattens a JSON activity into one ContentValues row, using the column names
     * getActivityDetails reads back, so both methods must change together. checkValid runs on the
     * activity before any getter is read.
     */
    private ContentValues generateValueForActivity(JSON_Activity2 activity) {
        activity.checkValid();

        ContentValues values = new ContentValues();

        values.put("_id", activity.getActivityId());
        values.put("name", activity.getActivityName());
        values.put("description", activity.getDescription());
        values.put("userProfileId", activity.getUserProfileId());

        // Booleans use the Boolean overload of put and are stored as 1 or 0, which matches the ==
        // 1 tests on read.
        values.put("isMultiSportParent", activity.isMultiSportParent());
        values.put("multiSportParentId", activity.getParentId());

        // Child ids are joined with a trailing comma and null entries are skipped, so ids 11 and
        // 12 become "11,12,". getActivityDetails splits this back into a list.
        if (activity.getMetadataDTO().getChildIds() != null
                && activity.getMetadataDTO().getChildIds().size() > 0) {

            StringBuilder builder = new StringBuilder();
            for (Long id : activity.getMetadataDTO().getChildIds()) {
                if (id != null) {
                    builder.append(id).append(",");
                }
            }

            values.put("multiSportChildIds", builder.toString());
        } else {
            // The cast selects put(String, String), since a bare null would match several put
            // overloads and not compile. It stores SQL NULL, so the reader skips parsing.
            values.put("multiSportChildIds", (String) null);
        }

        //region ActivityTypeDTO
        values.put("activityTypeKey", activity.getActivityTypeDTO().getTypeKey());
        values.put("activityTypeId", activity.getActivityTypeDTO().getTypeId());
        values.put("activityTypeParentTypeId", activity.getActivityTypeDTO().getParentTypeId());
        //endregion

        //region EventTypeDTO
        values.put("eventTypeKey", activity.getEventTypeDTO().getTypeKey());
        values.put("eventTypeId", activity.getEventTypeDTO().getTypeId());
        //endregion

        //region AccessControlRuleDTO
        values.put("accessControlRuleTypeKey", activity.getAccessControlRuleDTO().getTypeKey());
        values.put("accessControlRuleTypeId", activity.getAccessControlRuleDTO().getTypeId());
        //endregion

        //region TimeZoneUnitDTO
        values.put("timeZoneUnitKey", activity.getTimeZoneUnitDTO().getUnitKey());
        values.put("timeZone", activity.getTimeZoneUnitDTO().getTimeZone());
        //endregion

        //region Metadata
        JSON_MetadataDTO metadataDTO = activity.getMetadataDTO();
        // Metadata, user info and chart flags are all flattened into columns of this same row,
        // with no separate tables.
        values.put("isOriginal", metadataDTO.isOriginal());
        values.put("deviceApplicationInstallationId",
                metadataDTO.getDeviceApplicationInstallationId());
        values.put("agentApplicationInstallationId",
                metadataDTO.getAgentApplicationInstallationId());
        values.put("agentString",
                metadataDTO.getAgentString());
        values.put("fileFormatId",
                metadataDTO.getFileFormat().getFormatId());
        values.put("fileFormatKey",
                metadataDTO.getFileFormat().getFormatKey());
        values.put("associatedCourseId",
                metadataDTO.getAssociatedCourseId());
        values.put("lastUpdateDate",
                metadataDTO.getLastUpdateDate());
        values.put("uploadedDate",
                metadataDTO.getUploadedDate());
        values.put("videoUrl",
                metadataDTO.getVideoUrl());
        values.put("hasPolyline",
                metadataDTO.isHasPolyline());
        values.put("hasChartData",
                metadataDTO.isHasChartData());

        JSON_UserInfoDto userInfoDto = metadataDTO.getUserInfoDto();
        values.put("userProfilePk",
                userInfoDto.getUserProfilePk());
        values.put("displayname",
                userInfoDto.getDisplayname());
        values.put("fullname",
                userInfoDto.getFullname());
        values.put("profileImageUrlMedium",
                userInfoDto.getProfileImageUrlMedium());
        values.put("profileImageUrlSmall",
                userInfoDto.getProfileImageUrlSmall());
        values.put("userPro",
                userInfoDto.isUserPro());

        JSON_ChartAvailability chartAvalibilityDto = metadataDTO.getChartAvailability();
        values.put("showAirTemperature",
                chartAvalibilityDto.isShowAirTemperature());
        values.put("showBikeCadence",
                chartAvalibilityDto.isShowBikeCadence());
        values.put("showDistance",
                chartAvalibilityDto.isShowDistance());
        values.put("showDuration",
                chartAvalibilityDto.isShowDuration());
        values.put("showElevation",
                chartAvalibilityDto.isShowElevation());
        values.put("showHeartRate",
                chartAvalibilityDto.isShowHeartRate());
        values.put("showMovingDuration",
                chartAvalibilityDto.isShowMovingDuration());
        values.put("showMovingSpeed",
                chartAvalibilityDto.isShowMovingSpeed());
        values.put("showSpeed",
                chartAvalibilityDto.isShowSpeed());
        values.put("showTimestamp",
                chartAvalibilityDto.isShowTimestamp());
        values.put("showGroundContactTime",
                chartAvalibilityDto.isShowGroundContactTime());
        values.put("showRunCadence",
                chartAvalibilityDto.isShowRunCadence());
        values.put("showVerticalOscillation",
                chartAvalibilityDto.isShowVerticalOscillation());
        values.put("showSwimCadence",
                chartAvalibilityDto.isShowSwimCadence());
        values.put("showGroundContactBalance",
                chartAvalibilityDto.isShowGroundContactBalance());
        values.put("showStrideLength",
                chartAvalibilityDto.isShowStrideLength());

        values.put("favorite", metadataDTO.isFavorite());
        values.put("autoCalcCalories", metadataDTO.isAutoCalcCalories());
        values.put("elevationCorrected", metadataDTO.isElevationCorrected());
        values.put("manualActivity", metadataDTO.isManualActivity());
        values.put("personalRecord", metadataDTO.isPersonalRecord());

        values.put("gcj02", metadataDTO.isGcj02());

        values.put("hasHrTimeInZones", metadataDTO.isHasHrTimeInZones());
        values.put("hasPowerTimeInZones", metadataDTO.isHasPowerTimeInZones());
        //endregion

        //region Summary
        JSON_SummaryDTO summaryDTO = activity.getSummaryDTO();
        // startTimeLocal is the column that the date filters, orderings and MIN queries in this
        // class work on.
        values.put("startTimeLocal", summaryDTO.getStartTimeLocal());
        values.put("startTimeGMT", summaryDTO.getStartTimeGMT());
        values.put("elevationGain", summaryDTO.getElevationGain());
        values.put("elevationLoss", summaryDTO.getElevationLoss());
        values.put("averageHR", summaryDTO.getAverageHR());
        values.put("maxHR", summaryDTO.getMaxHR());
        values.put("minTemperature", summaryDTO.getMinTemperature());
        values.put("averageTemperature", summaryDTO.getAverageTemperature());
        values.put("maxTemperature", summaryDTO.getMaxTemperature());
        values.put("averageMovingSpeed", summaryDTO.getAverageMovingSpeed());
        values.put("averageSpeed", summaryDTO.getAverageSpeed());
        values.put("maxSpeed", summaryDTO.getMaxSpeed());
        values.put("distance", summaryDTO.getDistance());
        values.put("duration", summaryDTO.getDuration());
        values.put("movingDuration", summaryDTO.getMovingDuration());
        values.put("elapsedDuration", summaryDTO.getElapsedDuration());
        // Stored under calories_value, the name getActivityDetails reads.
        values.put("calories_value", summaryDTO.getCalories());
        // The start coordinates feed the map queries, which skip rows where either coordinate is
        // 0.
        values.put("startLatitude", summaryDTO.getStartLatitude());
        values.put("startLongitude", summaryDTO.getStartLongitude());
        values.put("minElevation", summaryDTO.getMinElevation());
        values.put("maxElevation", summaryDTO.getMaxElevation());
        values.put("averageBikeCadence", summaryDTO.getAverageBikeCadence());
        values.put("maxBikeCadence", summaryDTO.getMaxBikeCadence());
        values.put("minPower", summaryDTO.getMinPower());
        values.put("averagePower", summaryDTO.getAveragePower());
        values.put("maxPower", summaryDTO.getMaxPower());
        values.put("maxPowerTwentyMinutes", summaryDTO.getMaxPowerTwentyMinutes());
        values.put("normalizedPower", summaryDTO.getNormalizedPower());
        values.put("functionalThresholdPower", summaryDTO.getFunctionalThresholdPower());
        values.put("totalWork", summaryDTO.getTotalWork());
        values.put("leftBalance", summaryDTO.getLeftBalance());
        values.put("rightBalance", summaryDTO.getRightBalance());
        values.put("leftTorqueEffectiveness", summaryDTO.getLeftTorqueEffectiveness());
        values.put("rightTorqueEffectiveness", summaryDTO.getRightTorqueEffectiveness());
        values.put("leftPedalSmoothness", summaryDTO.getLeftPedalSmoothness());
        values.put("rightPedalSmoothness", summaryDTO.getRightPedalSmoothness());
        values.put("trainingStressScore", summaryDTO.getTrainingStressScore());
        values.put("intensityFactor", summaryDTO.getIntensityFactor());
        values.put("totalNumberOfStrokes", summaryDTO.getTotalNumberOfStrokes());
        values.put("leftPowerPhaseStart", summaryDTO.getLeftPowerPhaseStart());
        values.put("leftPowerPhaseEnd", summaryDTO.getLeftPowerPhaseEnd());
        values.put("leftPowerPhaseArcLength", summaryDTO.getLeftPowerPhaseArcLength());
        values.put("leftPowerPhaseArcCenter", summaryDTO.getLeftPowerPhaseArcCenter());
        values.put("leftPowerPhasePeakStart", summaryDTO.getLeftPowerPhasePeakStart());
        values.put("leftPowerPhasePeakEnd", summaryDTO.getLeftPowerPhasePeakEnd());
        values.put("leftPowerPhasePeakArcLength", summaryDTO.getLeftPowerPhasePeakArcLength());
        values.put("leftPowerPhasePeakArcCenter", summaryDTO.getLeftPowerPhasePeakArcCenter());
        values.put("leftPlatformCenterOffset", summaryDTO.getLeftPlatformCenterOffset());
        values.put("rightPowerPhaseStart", summaryDTO.getRightPowerPhaseStart());
        values.put("rightPowerPhaseEnd", summaryDTO.getRightPowerPhaseEnd());
        values.put("rightPowerPhaseArcLength", summaryDTO.getRightPowerPhaseArcLength());
        values.put("rightPowerPhaseArcCenter", summaryDTO.getRightPowerPhaseArcCenter());
        values.put("rightPowerPhasePeakStart", summaryDTO.getRightPowerPhasePeakStart());
        values.put("rightPowerPhasePeakEnd", summaryDTO.getRightPowerPhasePeakEnd());
        values.put("rightPowerPhasePeakArcLength", summaryDTO.getRightPowerPhasePeakArcLength());
        values.put("rightPowerPhasePeakArcCenter", summaryDTO.getRightPowerPhasePeakArcCenter());
        values.put("rightPlatformCenterOffset", summaryDTO.getRightPlatformCenterOffset());
        values.put("averageRunCadence", summaryDTO.getAverageRunCadence());
        values.put("maxRunCadence", summaryDTO.getMaxRunCadence());
        values.put("groundContactTime", summaryDTO.getGroundContactTime());
        values.put("verticalOscillation", summaryDTO.getVerticalOscillation());
        values.put("trainingEffect", summaryDTO.getTrainingEffect());
        values.put("strideLength", summaryDTO.getStrideLength());
        values.put("averageSwimCadence", summaryDTO.getAverageSwimCadence());
        values.put("maxSwimCadence", summaryDTO.getMaxSwimCadence());
        values.put("poolLength", summaryDTO.getPoolLength());
        values.put("numberOfActiveLengths", summaryDTO.getNumberOfActiveLengths());
        values.put("minimumStrokes", summaryDTO.getMinimumStrokes());
        values.put("averageStrokes", summaryDTO.getAverageStrokes());
        values.put("minSWOLF", summaryDTO.getMinSWOLF());
        values.put("averageSWOLF", summaryDTO.getAverageSWOLF());
        values.put("minEfficiency", summaryDTO.getMinEfficiency());
        values.put("averageEfficiency", summaryDTO.getAverageEfficiency());
        values.put("groundContactBalanceLeft", summaryDTO.getGroundContactBalanceLeft());
        values.put("verticalRatio", summaryDTO.getVerticalRatio());
        //endregion

        return values;
    }

    /**
     * Instance shortcut that passes this helper's context to the static builder.
     */
    public String getEnumFilter(Enum type, boolean grouped) {
        return getEnumFilter(type, grouped, context);
    }

    /**
     * Builds a WHERE fragment for an activity type or an event type, and returns null for any
     * other enum, including null. Activity types are matched on activityTypeKey and event types on
     * eventTypeKey, using the enum's toString as the stored key. Being static, it can be used
     * without a helper instance.
     */
    public static String getEnumFilter(Enum type, boolean grouped, Context context) {
        StringBuilder filter = null;

        if (type instanceof ActivityType) {
            // Grouped mode expands the type into every type of its group through
            // ActivityTypeMapping. A two-member group gives "activityTypeKey in ('A','B') ", with
            // a trailing space.
            if (grouped) {
                filter = new StringBuilder("activityTypeKey" + " in (");

                List<ActivityType> list = ActivityTypeMapping.getTypesFromGroup((ActivityType) type, context);

                for (int i = 0; i < list.size(); i++) {
                    Enum activityType = list.get(i);
                    filter.append("'").append(activityType.toString()).append("'");

                    // A comma goes between items only, never after the last one.
                    if (i != list.size() - 1) {
                        filter.append(",");
                    }
                }
                filter.append(") ");

            } else {
                // A single type is an exact match on the key.
                filter = new StringBuilder("activityTypeKey" + " = '" + type.toString() + "'");
            }

        } else if (type instanceof EventType) {
            // Event types ignore grouped and always use an exact match.
            filter = new StringBuilder("eventTypeKey" + " = '" + type.toString() + "'");
        }

        return filter != null ? filter.toString() : null;
    }
}
