/*
 * Stores and reads training zones in the zone table behind the activity content provider, one row
 * per zone holding its min, max, zone number (in the name column), activity type and a type of
 * either heartRateZones or powerZones. The two insert methods replace all rows of their type: they
 * delete the existing ones, expand the downloaded definitions into per-zone rows, and hand those
 * rows to the base class batch insert. The exists and get methods look zones up by type and
 * activity type. The activity type is a lower-cased sport, all for the default heart rate
 * definition, or cycling for power.
 */
package com.selrato.diarygarmin.database.helper;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.selrato.diarygarmin.database.contentprovider.ActivityContentProvider;
import com.selrato.diarygarmin.garminconnect.data.json.user.JSON_heartRateZoneDefinition;
import com.selrato.diarygarmin.garminconnect.data.json.user.JSON_powerZoneDefinition;
import com.selrato.diarygarmin.garminconnect.data.json.user.JSON_user_rateZone;
import com.selrato.diarygarmin.garminconnect.data.json.user.JSON_user_zoneDefinition;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ZoneTableHelper extends BaseTableHelper {

    public ZoneTableHelper(Context context) {
        super(context);
    }

    public ZoneTableHelper(Context context, ContentResolver contentResolver) {
        super(context, contentResolver);
    }

    /**
     * Maps each zone to one row. A null definition or null zone list yields an empty list, which
     * bulkInsert then skips.
     */
    private List<ContentValues> createContentValues(JSON_user_zoneDefinition zoneDefinition, String activityType, String type) {
        List<ContentValues> ret = new ArrayList<>();

        if (zoneDefinition == null || zoneDefinition.getZones() == null) {
            return ret;
        }

        for (JSON_user_rateZone zone : zoneDefinition.getZones()) {
            ContentValues values = new ContentValues();
            values.put("min", zone.getFloor());
            values.put("max", zone.getCeiling());
            values.put("name", zone.getNumber());
            values.put("activity_type", activityType);
            values.put("type", type);
            ret.add(values);
        }
        return ret;
    }

    /**
     * True when at least one row matches both type and activity type. A null cursor counts as no
     * match, and a non-null cursor is closed either way.
     */
    private boolean existsZoneForActivityType(String activityType, String type) {
        boolean exists = false;
        Cursor cZone = contentResolver.query(this.getUri(), null,
                "type = ? and activity_type= ?",
                new String[]{type, activityType}, null);
        if (cZone != null) {
            exists = cZone.moveToFirst();
            cZone.close();
        }
        return exists;
    }

    /**
     * Rebuilds zones from the matching rows in cursor order, reading min, max and name back as
     * ints. No match or a null cursor gives an empty list.
     */
    private List<JSON_user_rateZone> getZones(String activityType, String type) {
        List<JSON_user_rateZone> list = new ArrayList<>();

        Cursor cZone = contentResolver.query(this.getUri(), null,
                "type = ? and activity_type= ?",
                new String[]{type, activityType}, null);
        if (cZone != null) {
            if (cZone.moveToFirst()) {
                // Column indexes are resolved once, before the row loop.
                int minColumn = cZone.getColumnIndex("min");
                int maxColumn = cZone.getColumnIndex("max");
                int nameColumn = cZone.getColumnIndex("name");
                do {
                    JSON_user_rateZone zone = new JSON_user_rateZone();
                    zone.setFloor(cZone.getInt(minColumn));
                    zone.setCeiling(cZone.getInt(maxColumn));
                    zone.setNumber(cZone.getInt(nameColumn));
                    list.add(zone);
                } while (cZone.moveToNext());
            }
            cZone.close();
        }

        return list;
    }

    /**
     * Callers pass the stored activity type, so the default heart rate definition is found under
     * all.
     */
    public boolean existsHeartRateZoneForActivityType(String activityType) {
        return existsZoneForActivityType(activityType, "heartRateZones");
    }

    public boolean existsPowerZoneForActivityType(String activityType) {
        return existsZoneForActivityType(activityType, "powerZones");
    }

    public List<JSON_user_rateZone> getHeartRateZones(String activityType) {
        return getZones(activityType, "heartRateZones");
    }

    /**
     * insertPowerZones stores power zones only under cycling.
     */
    public List<JSON_user_rateZone> getPowerZones(String activityType) {
        return getZones(activityType, "powerZones");
    }

    @Override
    protected Uri getUri() {
        return ActivityContentProvider.CONTENT_ZONE_URI;
    }

    /**
     * Replaces every heart rate zone row, whatever its activity type, with five rows for each
     * definition in the list.
     */
    public void insertHeartRateZones(List<JSON_heartRateZoneDefinition> heartRateZoneDefinitions) {
        // The delete is issued only when a heartRateZones row already exists, and it removes rows
        // for all activity types at once.
        Cursor dbZoneCursor = contentResolver.query(getUri(),
                null, "type = ?",
                new String[]{"heartRateZones"}, null);

        if (dbZoneCursor != null) {
            if (dbZoneCursor.moveToFirst()) {
                contentResolver.delete(getUri(), "type = ?",
                        new String[]{"heartRateZones"});
            }
            dbZoneCursor.close();
        }
        List<ContentValues> zones = new ArrayList<>();

        // The logged timing covers building and inserting the rows, not the delete above.
        long start = System.currentTimeMillis();
        // Consecutive floors bound each zone, and the max heart rate used caps zone 5. For
        // example, floors 100, 120, 140, 160 and 180 with a maximum of 195 give zones 1 to 5 as
        // 100–120, 120–140, 140–160, 160–180 and 180–195.
        for (JSON_heartRateZoneDefinition heartRateZoneDefinition : heartRateZoneDefinitions) {
            JSON_user_zoneDefinition zoneDefinition = new JSON_user_zoneDefinition();
            List<JSON_user_rateZone> rateZones = new ArrayList<>();
            JSON_user_rateZone rateZone = new JSON_user_rateZone();
            rateZone.setFloor(heartRateZoneDefinition.getZone1Floor().longValue());
            rateZone.setCeiling(heartRateZoneDefinition.getZone2Floor().longValue());
            rateZone.setNumber(1);
            rateZones.add(rateZone);
            rateZone = new JSON_user_rateZone();
            rateZone.setFloor(heartRateZoneDefinition.getZone2Floor().longValue());
            rateZone.setCeiling(heartRateZoneDefinition.getZone3Floor().longValue());
            rateZone.setNumber(2);
            rateZones.add(rateZone);
            rateZone = new JSON_user_rateZone();
            rateZone.setFloor(heartRateZoneDefinition.getZone3Floor().longValue());
            rateZone.setCeiling(heartRateZoneDefinition.getZone4Floor().longValue());
            rateZone.setNumber(3);
            rateZones.add(rateZone);
            rateZone = new JSON_user_rateZone();
            rateZone.setFloor(heartRateZoneDefinition.getZone4Floor().longValue());
            rateZone.setCeiling(heartRateZoneDefinition.getZone5Floor().longValue());
            rateZone.setNumber(4);
            rateZones.add(rateZone);
            rateZone = new JSON_user_rateZone();
            rateZone.setFloor(heartRateZoneDefinition.getZone5Floor().longValue());
            rateZone.setCeiling(heartRateZoneDefinition.getMaxHeartRateUsed().longValue());
            rateZone.setNumber(5);
            rateZones.add(rateZone);
            zoneDefinition.setZones(rateZones);

            // A sport of default, in any letter case, is stored as all. Any other sport is
            // lower-cased with the root locale, so RUNNING becomes running.
            if ("default".equalsIgnoreCase(heartRateZoneDefinition.getSport())) {
                zones.addAll(createContentValues(zoneDefinition, "all", "heartRateZones"));
            } else {
                zones.addAll(createContentValues(zoneDefinition, heartRateZoneDefinition.getSport().toLowerCase(Locale.ROOT), "heartRateZones"));
            }
        }
        // All definitions go in one call, which the base class splits into chunks of 100 rows.
        bulkInsert(zones);
        long duration = System.currentTimeMillis() - start;
        Log.i("add heartRateZones", duration + " ms");
    }

    /**
     * Replaces every power zone row with up to seven zones built from the single definition and
     * stored under cycling.
     */
    public void insertPowerZones(JSON_powerZoneDefinition powerZoneDefinition) {
        Cursor dbZoneCursor = contentResolver.query(getUri(),
                null, "type = ?",
                new String[]{"powerZones"}, null);

        if (dbZoneCursor != null) {
            if (dbZoneCursor.moveToFirst()) {
                contentResolver.delete(getUri(), "type = ?",
                        new String[]{"powerZones"});
            }
            dbZoneCursor.close();
        }

        long start = System.currentTimeMillis();
        JSON_user_zoneDefinition zoneDefinition = new JSON_user_zoneDefinition();
        List<JSON_user_rateZone> rateZones = new ArrayList<>();
        // Each of zones 1 to 6 is added only if its own floor and the next zone's floor are both
        // set. For example, with floors 1 to 5 and 7 set but 6 null, zones 1 to 4 and 7 are
        // stored, while zones 5 and 6 are skipped.
        if (powerZoneDefinition.getZone1Floor() != null && powerZoneDefinition.getZone2Floor() != null) {
            JSON_user_rateZone rateZone = new JSON_user_rateZone();
            // Floors are taken as double and narrowed to float before being stored.
            rateZone.setFloor((float) powerZoneDefinition.getZone1Floor().doubleValue());
            rateZone.setCeiling((float) powerZoneDefinition.getZone2Floor().doubleValue());
            rateZone.setNumber(1);
            rateZones.add(rateZone);
        }
        if (powerZoneDefinition.getZone2Floor() != null && powerZoneDefinition.getZone3Floor() != null) {
            JSON_user_rateZone rateZone = new JSON_user_rateZone();
            rateZone.setFloor((float) powerZoneDefinition.getZone2Floor().doubleValue());
            rateZone.setCeiling((float) powerZoneDefinition.getZone3Floor().doubleValue());
            rateZone.setNumber(2);
            rateZones.add(rateZone);
        }
        if (powerZoneDefinition.getZone3Floor() != null && powerZoneDefinition.getZone4Floor() != null) {
            JSON_user_rateZone rateZone = new JSON_user_rateZone();
            rateZone.setFloor((float) powerZoneDefinition.getZone3Floor().doubleValue());
            rateZone.setCeiling((float) powerZoneDefinition.getZone4Floor().doubleValue());
            rateZone.setNumber(3);
            rateZones.add(rateZone);
        }
        if (powerZoneDefinition.getZone4Floor() != null && powerZoneDefinition.getZone5Floor() != null) {
            JSON_user_rateZone rateZone = new JSON_user_rateZone();
            rateZone.setFloor((float) powerZoneDefinition.getZone4Floor().doubleValue());
            rateZone.setCeiling((float) powerZoneDefinition.getZone5Floor().doubleValue());
            rateZone.setNumber(4);
            rateZones.add(rateZone);
        }
        if (powerZoneDefinition.getZone5Floor() != null && powerZoneDefinition.getZone6Floor() != null) {
            JSON_user_rateZone rateZone = new JSON_user_rateZone();
            rateZone.setFloor((float) powerZoneDefinition.getZone5Floor().doubleValue());
            rateZone.setCeiling((float) powerZoneDefinition.getZone6Floor().doubleValue());
            rateZone.setNumber(5);
            rateZones.add(rateZone);
        }
        if (powerZoneDefinition.getZone6Floor() != null && powerZoneDefinition.getZone7Floor() != null) {
            JSON_user_rateZone rateZone = new JSON_user_rateZone();
            rateZone.setFloor((float) powerZoneDefinition.getZone6Floor().doubleValue());
            rateZone.setCeiling((float) powerZoneDefinition.getZone7Floor().doubleValue());
            rateZone.setNumber(6);
            rateZones.add(rateZone);
        }
        // Zone 7 needs only its own floor, and its ceiling is the fixed value 300.
        if (powerZoneDefinition.getZone7Floor() != null) {
            JSON_user_rateZone rateZone = new JSON_user_rateZone();
            rateZone.setFloor((float) powerZoneDefinition.getZone7Floor().doubleValue());
            rateZone.setCeiling(300f);
            rateZone.setNumber(7);
            rateZones.add(rateZone);
        }
        zoneDefinition.setZones(rateZones);

        // Stored zones keep their 1 to 7 numbers even when some zones were skipped, so the numbers
        // can have gaps.
        List<ContentValues> zones = new ArrayList<>(createContentValues(zoneDefinition, "cycling", "powerZones"));
        bulkInsert(zones);
        long duration = System.currentTimeMillis() - start;
        Log.i("add powerZones", duration + " ms");
    }
}
