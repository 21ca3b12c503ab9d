/*
 * Android Service that exposes the binder of a Garmin activity sync adapter to the system.
 */
package com.selrato.diarygarmin.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.selrato.diarygarmin.garminconnect.syncadapter.GarminActivitySyncAdapter;

public class ActivitySyncService extends Service {

	/**
	 * Static, so the adapter built in the first onCreate is reused by later instances of this
	 * service in the process.
	 */
	private static GarminActivitySyncAdapter syncAdapter = null;
	
    // Lock guarding creation of the sync adapter
    private static final Object sSyncAdapterLock = new Object();

	@Override
	public IBinder onBind(Intent intent) {
		return syncAdapter.getSyncAdapterBinder();
	}
	
	@Override
	public void onCreate() {
		synchronized (sSyncAdapterLock) {
			if (syncAdapter == null)
				syncAdapter = new GarminActivitySyncAdapter(getApplication());
		}
	}

}
