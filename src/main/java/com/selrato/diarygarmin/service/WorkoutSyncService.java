/*
 * Android Service that builds a GarminWorkoutSyncAdapter in onCreate and returns that adapter's
 * binder from onBind.
 */
package com.selrato.diarygarmin.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.selrato.diarygarmin.garminconnect.syncadapter.GarminWorkoutSyncAdapter;

public class WorkoutSyncService extends Service {

	/**
	 * Each service instance has its own field while the lock is static; onBind can read the field
	 * because Android runs onCreate first.
	 */
	private GarminWorkoutSyncAdapter garminWorkoutSyncAdapter = null;
	private static final Object sSyncAdapterLock = new Object();

	@Override
	public IBinder onBind(Intent intent) {
		return garminWorkoutSyncAdapter.getSyncAdapterBinder();
	}
	
	@Override
	public void onCreate() {
		synchronized (sSyncAdapterLock)
		{
			if (garminWorkoutSyncAdapter == null)
				garminWorkoutSyncAdapter = new GarminWorkoutSyncAdapter(getApplication());
		}
	}
}
