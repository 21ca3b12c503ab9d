package com.selrato.diarygarmin;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;
import android.util.Base64;

/**
 * Robolectric creates this in place of GarminApp (its Test&lt;Application&gt; rule). It adds only
 * what Android gives every installed package and Robolectric does not: a signing certificate
 * (a release one), which GarminApp.isDebugVersion reads.
 */
public class TestGarminApp extends GarminApp {
    static final String RELEASE_CERTIFICATE = "MIIBVDCB/KADAgECAgkAy8kiudR/OFYwCgYIKoZIzj0EAwIwHjEcMBoGA1UEAxMTU3BvcnQgRGlhcnkgUmVsZWFzZTAgFw0yNjEyMTcwNDQ1MzBaGA8yMTI2MTEyMzA0NDUzMFowHjEcMBoGA1UEAxMTU3BvcnQgRGlhcnkgUmVsZWFzZTBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABGeAm1PHhR7XQVrUSuxPfdLl9Tunq9ZcSyKAS15HBSOsWMuO1y3gPp28gWAUasXotCdPggbxzC7GRFEouOgBL2ujITAfMB0GA1UdDgQWBBRz3MqyhBT3kYqBqf7P4UlpQGlmXDAKBggqhkjOPQQDAgNHADBEAiAd95g22KDMBhy/WbnHbJcq+ZyS5SXglEsoAdQHFXSJpwIgKflxTC7AuJt+8J/r4hjkcNBCRSEpZSIvGxLNDcUbwlY=";

    @Override
    public void onCreate() {
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[]{new Signature(Base64.decode(RELEASE_CERTIFICATE, Base64.DEFAULT))};
        super.onCreate();
    }
}
