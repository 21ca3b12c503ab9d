package com.selrato.diarygarmin.widgets;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBroadcastReceiver;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Android delivers a broadcast that names its receiver to that receiver only; Robolectric also
 * hands it to every receiver whose filter has the action (each widget provider declares
 * APPWIDGET_UPDATE). This keeps a provider to the broadcasts meant for it.
 */
@Implements(AppWidgetProvider.class)
public class ShadowExplicitWidgetBroadcast extends ShadowBroadcastReceiver {
    @RealObject
    private AppWidgetProvider realProvider;

    @Override
    public void onReceive(Context context, Intent intent, AtomicBoolean abort) {
        if (intent.getComponent() == null || intent.getComponent().getClassName().equals(realProvider.getClass().getName()))
            super.onReceive(context, intent, abort);
    }
}
