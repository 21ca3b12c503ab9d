package com.selrato.diarygarmin.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.selrato.diarygarmin.garminconnect.syncadapter.GarminGoalSyncAdapter;

/**
 * Android service that hands the goal sync adapter's binder to the sync framework.
 */
public class GoalSyncService extends Service {

	private static GarminGoalSyncAdapter syncAdapter = null;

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
				syncAdapter = new GarminGoalSyncAdapter(getApplication());
		}
	}

}
