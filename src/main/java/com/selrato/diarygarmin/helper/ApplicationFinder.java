/*
 * Finds the GarminApp from any context: the application context itself, or else a realApplication
 * field read by reflection from the wrapping application class; null when that field is missing or
 * unreadable.
 */
package com.selrato.diarygarmin.helper;

import android.content.Context;

import com.selrato.diarygarmin.GarminApp;

import java.lang.reflect.Field;

public class ApplicationFinder {
    public static GarminApp getRealApplication(Context context) {
        GarminApp garminApp = null;
        Context applicationContext = context.getApplicationContext();

        if (applicationContext instanceof GarminApp) {
            garminApp = (GarminApp) applicationContext;
        } else {
            //Looking for a realApplication field on the wrapping application context
            try {
                // getDeclaredField looks only at the runtime class, not its superclasses.
                Field field = applicationContext.getClass().getDeclaredField("realApplication");
                field.setAccessible(true);
                garminApp = (GarminApp) field.get(applicationContext);
            } catch (NoSuchFieldException | IllegalAccessException ignored) {
            }
        }
        return garminApp;
    }
}
