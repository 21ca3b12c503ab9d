package com.selrato.diarygarmin.garminconnect;

import android.accounts.Account;
import android.app.Application;
import android.os.Bundle;

import com.selrato.diarygarmin.service.ServiceHandler;
import com.selrato.diarygarmin.standin.Store;
import com.selrato.diarygarmin.testing.StandInServerRule;
import com.selrato.diarygarmin.testing.SyncRunner;

import org.junit.Before;
import org.junit.Rule;
import org.robolectric.RuntimeEnvironment;

/** The server with an account, and the app's way of asking for an activity sync. */
public abstract class ActivityTestBase {
    @Rule
    public final StandInServerRule server = new StandInServerRule();
    protected final SyncRunner runner = new SyncRunner();
    protected Application app;
    protected Store store;
    protected Account account;

    @Before
    public void setUpAccount() {
        app = RuntimeEnvironment.getApplication();
        store = server.store();
        account = StandInServerRule.addAccount(app);
    }

    /** Requests an activity sync with these extras as the screens do, and runs it. */
    protected void syncActivities(Bundle extras) throws Exception {
        ServiceHandler.startActivityServices(app, extras);
        runner.runRequested();
    }

    protected void syncAllActivities() throws Exception {
        Bundle all = new Bundle();
        all.putBoolean("sync_all", true);
        syncActivities(all);
    }
}
