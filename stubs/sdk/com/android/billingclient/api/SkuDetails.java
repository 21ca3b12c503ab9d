/* Stand-in for Google Play Billing 2.x/3.x (not served here): called members only, no network. It connects and answers unpaid: no purchases are owned, and a purchase flow ends without one. */
package com.android.billingclient.api;

public class SkuDetails {

    SkuDetails() {
    }
}
