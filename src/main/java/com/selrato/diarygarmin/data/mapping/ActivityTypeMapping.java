/*
 * Resolves activity types through ActivityTypeTableHelper, creating a new helper for the given
 * context on every call: by id, the children of a group, and the parent group. groupActivityType
 * falls back to the type passed in when the lookup yields no parent or yields the top-level all
 * group.
 */
package com.selrato.diarygarmin.data.mapping;

import android.content.Context;
import android.util.SparseArray;

import com.selrato.diarygarmin.database.helper.activity.ActivityTypeTableHelper;
import com.selrato.diarygarmin.types.ActivityType;

import java.util.List;

public class ActivityTypeMapping {

    private static SparseArray<ActivityType> mapping;
    private static SparseArray<Integer> parentMapping = new SparseArray<>();

    static {
        mapping = new SparseArray<>();
    }

    public static ActivityType getTypeFromId(int id, Context context) {
        ActivityTypeTableHelper dbHelper = new ActivityTypeTableHelper(context);
        return dbHelper.getActivityType(id);
    }

    public static List<ActivityType> getTypesFromGroup(ActivityType type, Context context) {
        ActivityTypeTableHelper dbHelper = new ActivityTypeTableHelper(context);
        return dbHelper.getChilds(type);
    }

    public static ActivityType groupActivityType(ActivityType activityType, Context context) {
        ActivityTypeTableHelper dbHelper = new ActivityTypeTableHelper(context);
        ActivityType newType = dbHelper.getParent(activityType);

        // A type whose parent lookup returns all is kept as is, so grouping never collapses every
        // type into all.
        if (newType == null || newType == ActivityType.all) {
            // no usable parent group
            return activityType;
        }

        return newType;
    }

}
