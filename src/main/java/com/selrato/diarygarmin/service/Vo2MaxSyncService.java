/*
 * Android Service that returns the binder of a GarminVo2MaxSyncAdapter, built once per service
 * instance in onCreate.
 */
package com.selrato.diarygarmin.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.selrato.diarygarmin.garminconnect.syncadapter.GarminVo2MaxSyncAdapter;

public class Vo2MaxSyncService extends Service {
	
	/**
	 * Filled by onCreate, which Android calls before onBind reads it; the static lock is shared by
	 * all instances.
	 */
	private GarminVo2MaxSyncAdapter garminVo2MaxSyncAdapter = null;
    private static final Object sSyncAdapterLock = new Object();

	@Override
	public IBinder onBind(Intent intent) {
		return garminVo2MaxSyncAdapter.getSyncAdapterBinder();
	}
	
	@Override
	public void onCreate() {
		synchronized (sSyncAdapterLock)
		{
			if (garminVo2MaxSyncAdapter == null)
				garminVo2MaxSyncAdapter = new GarminVo2MaxSyncAdapter(getApplication());
		}
	}
}
