/*
 * Android Service that exposes the binder of a Garmin segment sync adapter, which it builds in
 * onCreate.
 */
package com.selrato.diarygarmin.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.selrato.diarygarmin.garminconnect.syncadapter.GarminSegmentSyncAdapter;

public class SegmentSyncService extends Service {

	/**
	 * Instance field set in onCreate, which Android runs before onBind reads it; the static lock
	 * is shared by all instances.
	 */
	private GarminSegmentSyncAdapter garminSegmentSyncAdapter = null;
    private static final Object sSyncAdapterLock = new Object();

	@Override
	public IBinder onBind(Intent intent) {
		return garminSegmentSyncAdapter.getSyncAdapterBinder();
	}
	
	@Override
	public void onCreate() {
		synchronized (sSyncAdapterLock)
		{
			if (garminSegmentSyncAdapter == null)
				garminSegmentSyncAdapter = new GarminSegmentSyncAdapter(getApplication());
		}
	}

}
