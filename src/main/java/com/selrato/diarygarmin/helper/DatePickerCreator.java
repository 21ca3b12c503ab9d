/*
 * Builds a DatePickerDialog for the given date and listener, wrapping the context in the Holo
 * light dialog theme on Samsung devices running API 21 or 22, and otherwise passing the context
 * unchanged.
 */
package com.selrato.diarygarmin.helper;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;

import androidx.appcompat.view.ContextThemeWrapper;

public class DatePickerCreator {
    public static synchronized DatePickerDialog create(Context context,
                                                       DatePickerDialog.OnDateSetListener dateSetListener, int year,
                                                       int month, int dayOfMonth) {

        Context wrapperedContext = context;
        if (isBrokenSamsungDevice()) {
            wrapperedContext = new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog);
        }

        return new DatePickerDialog(wrapperedContext, dateSetListener, year, month, dayOfMonth);
    }

    private static boolean isBetweenAndroidVersions(int min, int max) {
        int aPIVersion = Build.VERSION.SDK_INT;
        // Both bounds are inclusive, so min=LOLLIPOP and max=LOLLIPOP_MR1 match API levels 21 and
        // 22.
        return aPIVersion >= min && aPIVersion <= max;
    }

    private static boolean isBrokenSamsungDevice() {
        // The manufacturer match ignores case.
        return Build.MANUFACTURER.equalsIgnoreCase("samsung") &&
                isBetweenAndroidVersions(Build.VERSION_CODES.LOLLIPOP, Build.VERSION_CODES.LOLLIPOP_MR1);
    }
}
