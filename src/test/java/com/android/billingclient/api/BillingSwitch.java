package com.android.billingclient.api;

import org.json.JSONException;

/**
 * Test-only switch of the billing stand-in (stubs/sdk): what the store answers. The app itself
 * never reaches it; call reset() after a test that changed it (the stand-in's state is static).
 */
public final class BillingSwitch {
    private BillingSwitch() {
    }

    /** The next set-ups fail as on a device without the store. */
    public static void failSetup() {
        BillingClient.setupResponseCode = BillingClient.BillingResponseCode.BILLING_UNAVAILABLE;
    }

    /** The user owns the premium item (paid). */
    public static void ownPremium() throws JSONException {
        BillingClient.ownedPurchases.add(new Purchase("{productId:'premium',purchaseState:1,acknowledged:true,purchaseToken:'token'}", ""));
    }

    /** Back to the stand-in's own answer: set-up works, nothing owned. */
    public static void reset() {
        BillingClient.setupResponseCode = BillingClient.BillingResponseCode.OK;
        BillingClient.ownedPurchases.clear();
    }
}
