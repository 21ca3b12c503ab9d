package com.selrato.diarygarmin.settings;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.PeriodicSync;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * The sync manager's part that Robolectric does differently: Android answers getPeriodicSyncs with
 * a list of its own, while Robolectric hands out its live list, which removePeriodicSync then
 * changes under the caller's loop (BaseServiceHandler.disableService).
 */
@Implements(ContentResolver.class)
public class ShadowSyncListContentResolver extends ShadowContentResolver {
    @Implementation
    protected static List<PeriodicSync> getPeriodicSyncs(Account account, String authority) {
        return new ArrayList<>(ShadowContentResolver.getPeriodicSyncs(account, authority));
    }
}
