/* Stand-in for Google Analytics (its API artifact is not served): called members only; nothing is kept or sent. */
package com.google.android.gms.analytics;

import android.content.Context;

public class ExceptionReporter implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler original;

    public ExceptionReporter(Tracker tracker, Thread.UncaughtExceptionHandler original, Context context) {
        this.original = original;
    }

    public void setExceptionParser(ExceptionParser parser) {
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (original != null)
            original.uncaughtException(thread, throwable);
    }
}
