package com.selrato.diarygarmin.testing;

import android.app.ApplicationPackageManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * The package manager's part that Robolectric leaves out: an installed package always has its
 * signing certificates, so GET_SIGNATURES never gives null signatures (GarminApp.isDebugVersion
 * reads them at start). The certificate list here is empty: a build signed with no debug key.
 * Registered in src/test/resources/robolectric.properties (shadows=...).
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class ShadowSignedPackageManager extends ShadowApplicationPackageManager {
    @Implementation
    @Override
    protected PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        PackageInfo info = super.getPackageInfo(packageName, flags);
        if ((flags & PackageManager.GET_SIGNATURES) != 0 && info.signatures == null) {
            info.signatures = new Signature[0];
        }
        return info;
    }
}
