package com.selrato.diarygarmin.testing;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.selrato.diarygarmin.standin.StandInServer;
import com.selrato.diarygarmin.standin.Store;

import org.junit.rules.ExternalResource;

/**
 * Starts the stand-in server on a free loopback port with a test account and points the app at it
 * (system property StandInServer.PROPERTY); stops it and clears the property afterwards.
 * Use as {@code @Rule public final StandInServerRule server = new StandInServerRule();}
 */
public class StandInServerRule extends ExternalResource {
    public static final String USER = "runner@example.org";
    public static final String PASSWORD = "secret-pass";
    public static final String DISPLAY_NAME = "TestRunner";
    public static final long PROFILE_ID = 4711;
    public static final String ACCOUNT_TYPE = "com.selrato.diarygarmin.auth";

    private StandInServer server;

    @Override
    protected void before() throws Throwable {
        server = StandInServer.start(0, USER, PASSWORD, DISPLAY_NAME, PROFILE_ID, null);
        System.setProperty(StandInServer.PROPERTY, server.getBaseUrl());
    }

    @Override
    protected void after() {
        System.clearProperty(StandInServer.PROPERTY);
        server.stop();
    }

    public StandInServer server() {
        return server;
    }

    public Store store() {
        return server.store();
    }

    /** The system account the sync adapters sign in with, as InitializeActivity adds it. */
    public static Account addAccount(Context context, String password) {
        Account account = new Account(USER, ACCOUNT_TYPE);
        AccountManager am = AccountManager.get(context);
        am.addAccountExplicitly(account, null, null);
        am.setPassword(account, password);
        return account;
    }

    public static Account addAccount(Context context) {
        return addAccount(context, PASSWORD);
    }
}
