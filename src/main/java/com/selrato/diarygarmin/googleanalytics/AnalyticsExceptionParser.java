package com.selrato.diarygarmin.googleanalytics;

import com.google.android.gms.analytics.ExceptionParser;

/**
 * Exception parser for google analytics
 */

public class AnalyticsExceptionParser implements ExceptionParser {

    // Returns the exception and its stack trace as a single string.
    @Override
    public String getDescription(String thread, Throwable t) {
        // The thread name is not included in the description.
        return getCombinedStackTrace(t);
    }

    // Joins the exception and its stack trace elements, separated by commas.
    private String getCombinedStackTrace(Throwable t) {
        StringBuilder builder = new StringBuilder();
        builder.append(t.toString());
        builder.append(',');

        // Every element, including the last, is followed by a comma, so the result always ends
        // with one.
        for (StackTraceElement e : t.getStackTrace()) {
            builder.append(e.toString());
            builder.append(",");
        }
        return builder.toString();
    }
}
