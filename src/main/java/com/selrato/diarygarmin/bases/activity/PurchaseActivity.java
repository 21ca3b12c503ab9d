/*
 * Adds Play Billing to the refreshable base activity and keeps a premium flag, both in
 * multiprocess preferences and on GarminApp.MANAGER, in step with the user's in-app purchases.
 * doCheck builds the BillingClient with this activity as purchase listener and connects. Once
 * connected, owned purchases are queried, acknowledged if needed and reduced to one premium yes or
 * no, which saveData stores. onUpgradeAppButtonClicked starts a purchase flow whose outcome comes
 * back through onPurchasesUpdated, which handles each purchase the same way. A change in the
 * stored value triggers refresh() and an update of all widgets.
 */
package com.selrato.diarygarmin.bases.activity;

import android.app.AlertDialog;
import android.util.Log;

import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.selrato.diarygarmin.GarminApp;
import com.selrato.diarygarmin.R;
import com.selrato.diarygarmin.helper.WidgetUpdater;
import com.selrato.diarygarmin.settings.MultiprocessPreferences;
import com.selrato.diarygarmin.settings.SharedPreferenceKeys;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class PurchaseActivity.
 */
public abstract class PurchaseActivity extends BaseRefreshActivity implements PurchasesUpdatedListener
{

    /**
     * The Constant PREF_LICENSED.
     */
    public static final String PREF_LICENSED = "app_licensed";

    /**
     * The Constant SKU_PREMIUM.
     */
    public static final String SKU_PREMIUM = "premium";

    /**
     * The Constant SKU_HAPPY_NEW_YEAR.
     */
    public static final String SKU_HAPPY_NEW_YEAR = "happy_new_year_special";
    /**
     * The Constant TAG.
     */
    static final String TAG = "DiaryGarmin";

    /**
     * The Constant RC_REQUEST.
     */
    static final int RC_REQUEST = 10001;

    public static boolean LICENSE_CHECK_ENABLED = true;

    /**
     * Empty before the first connection, null after a successful setup, and the billing debug
     * message after a failure, so readers must allow for all three.
     */
    public String failedMessage = "";
    /**
     * Show alert.
     *
     * @param message the message
     */
    void alert(final String message)
    {
        // The neutral button has no listener, so pressing OK simply dismisses the dialog. The
        // message is also written to the debug log.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setNeutralButton(R.string.ok, null);
        Log.d(TAG, "Showing alert dialog: " + message);
        builder.create().show();
    }

    /**
     * Complain.
     *
     * @param message
     *            the message
     */
    void complain(String message)
    {
        // Billing problems are only recorded as analytics events under Billing, and nothing is
        // shown to the user.
        tracker.logEvent("Billing", message);
    }

    /**
     * Connects to the billing service and queries the existing purchases.
     */
    void connect()
    {
        // The setup result arrives asynchronously on the listener. billingClient must already have
        // been built by doCheck.
        billingClient.startConnection(new BillingClientStateListener()
        {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult)
            {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                {
                    // The BillingClient is ready. You can query purchases here.
                    GarminApp.MANAGER.isBillingFailed = false;
                    failedMessage = null;
                    // The user counts as premium if any owned purchase qualifies. When none does,
                    // saveData(false) is written, which can clear a license stored earlier.
                    Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
                    boolean isPremium = false;
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK)
                    {
                        for (Purchase p : result.getPurchasesList())
                        {
                            if (isPremiumPurchase(p))
                            {
                                isPremium = true;
                            }
                            handlePurchase(p);
                        }
                        saveData(isPremium);
                    }
                    else
                    {
                        // A failed purchase query leaves the stored license untouched and keeps
                        // the reason in failedMessage.
                        GarminApp.MANAGER.isBillingFailed = true;
                        failedMessage = result.getBillingResult().getDebugMessage();
                    }
                    refresh();
                }
                else
                {
                    // A setup failure also leaves stored premium state as it was. refresh still
                    // runs, so subclasses can react to isBillingFailed.
                    GarminApp.MANAGER.isBillingFailed = true;
                    complain("Failed to query inventory: " + billingResult.getDebugMessage());
                    failedMessage = billingResult.getDebugMessage();
                }
                refresh();
            }

            // On disconnection, connect is called again at once. This starts a new setup, which
            // repeats the purchase query.
            @Override
            public void onBillingServiceDisconnected()
            {
                // Reconnect right away.
                connect();
            }
        });
    }

    /**
     * Do check.
     */
    protected void doCheck()
    {
        // Must run before onUpgradeAppButtonClicked, which uses billingClient.
        // enablePendingPurchases lets the library deliver PENDING purchases, which handlePurchase
        // logs.
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        connect();
    }

    BillingClient billingClient;

    /**
     * Acknowledges a completed purchase or logs a pending one.
     *
     * @param purchase the purchase
     */
    void handlePurchase(Purchase purchase)
    {
        // Play Billing reverses purchases that stay unacknowledged, so each PURCHASED item is
        // acknowledged unless it already is. Other states apart from PENDING are ignored.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
        {
            // Acknowledge purchase and grant the item to the user
            if (!purchase.isAcknowledged())
            {
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken()).build();
                AcknowledgePurchaseResponseListener ackPurchaseResponseListener = new AcknowledgePurchaseResponseListener()
                {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult)
                    {
                        // The acknowledgement result is only logged. The next connect passes every
                        // owned purchase through handlePurchase again, so an item still
                        // unacknowledged is retried then.
                        tracker.logEvent("Purchase acknowledged", billingResult.getDebugMessage());
                    }
                };
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, ackPurchaseResponseListener);
            }
        }
        else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING)
        {
            // Pending purchases are only logged.
            tracker.logEvent("Purchase pending", purchase.getPurchaseToken());
        }

    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases)
    {
        // Receives the outcome of flows started by launchBillingFlow. Every call is logged,
        // whatever the response code.
        Log.d(TAG, "Purchase finished: " + billingResult.getDebugMessage() + ", purchase: " + purchases);

        tracker.logPurchase(purchases, billingResult.getDebugMessage());

        // An OK response with a null list does not match this branch or the cancel branch, so it
        // is reported as an error.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null)
        {
            boolean isPremium = false;
            for (Purchase purchase : purchases)
            {
                if (isPremiumPurchase(purchase))
                {
                    isPremium = true;
                }
                handlePurchase(purchase);
            }
            // Only a premium purchase changes stored state. Other OK purchases are acknowledged
            // but never set the license to false here.
            if (isPremium)
            {
                Log.d(TAG, "Purchase is premium upgrade. Congratulating user.");
                alert(getString(R.string.donated));
                saveData(true);
            }
        }
        else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED)
        {
            // A purchase flow cancelled by the user is ignored.
        }
        else
        {
            // Handle any other error codes.
            complain("Error purchasing: " + billingResult.getDebugMessage());
            tracker.logPurchase(null, billingResult.getDebugMessage());
        }
    }

    /**
     * Checks whether the purchase is a completed premium purchase.
     *
     * @param purchase the purchase
     * @return true, if the purchase grants premium
     */
    private boolean isPremiumPurchase(Purchase purchase)
    {
        // Example: sku premium in PURCHASED state returns true, while happy_new_year_special still
        // PENDING returns false until it completes. A null purchase returns false.
        return purchase != null
                && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                && (SKU_PREMIUM.equals(purchase.getSku()) || SKU_HAPPY_NEW_YEAR.equals(purchase.getSku()));
    }

    /**
     * On upgrade app button clicked.
     */
    public void onUpgradeAppButtonClicked(String sku)
    {
        // Looks up details for the single given sku, then launches the flow with the first result.
        // A null or empty list, including after an error response, does nothing.
        List<String> skuList = new ArrayList<>();
        skuList.add(sku);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener()
        {

            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList)
            {
                if (skuDetailsList != null && !skuDetailsList.isEmpty())
                {
                    BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0))
                            .build();
                    billingClient.launchBillingFlow(PurchaseActivity.this, flowParams);
                }
            }
        });
    }

    /**
     * Save data.
     *
     * @param isMarketCheckSuccessful the is market check successful
     */
    void saveData(final boolean isMarketCheckSuccessful)
    {
        // apply writes asynchronously, and the flag is written even when it is unchanged.
        MultiprocessPreferences.Editor editor = SharedPreferenceKeys.getDefaultSharedPreferencesMultiProcess(this)
                .edit();
        editor.putBoolean(PREF_LICENSED, isMarketCheckSuccessful);
        editor.apply();

        // Example: premium stored, then a connect finds no qualifying purchase and calls
        // saveData(false). The preference becomes false, MANAGER.isPremium flips to false, refresh
        // runs and all widgets are told to update. When the values are equal, both of those steps
        // are skipped.
        if (GarminApp.MANAGER.isPremium != isMarketCheckSuccessful)
        {
            GarminApp.MANAGER.isPremium = isMarketCheckSuccessful;
            refresh();
            WidgetUpdater.sendBroadCastUpdateAllWidget(getApplicationContext());
        }
    }

}
