/* Stand-in for Google Play Billing 2.x/3.x (not served here): called members only, no network. It connects and answers unpaid: no purchases are owned, and a purchase flow ends without one. */
package com.android.billingclient.api;

public class BillingResult {

    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
