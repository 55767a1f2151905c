package tasks;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import app.backup.PrefsHelper;

/**
 * Reads the purchases the store reports as owned and records an owned premium_upgrade in the same
 * prefs that UpgradeActivity writes on a purchase. Nothing is written unless the store answers OK
 * with that item purchased.
 */
public class BillingQueryTask extends AsyncTask<Void, Void, Void> {
    private final Context context;
    private final BillingClient billingClient;

    public BillingQueryTask(Activity activity, BillingClient billingClient) {
        this.context = activity.getApplicationContext();
        this.billingClient = billingClient;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || result.getPurchasesList() == null) {
            return null;
        }
        for (Purchase purchase : result.getPurchasesList()) {
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            for (String sku : purchase.getSkus()) {
                if (sku.equalsIgnoreCase("premium_upgrade")) {
                    PrefsHelper.putPref("ad_removal_purchase", "true", context);
                    PrefsHelper.putPref("premium_purchase", "true", context);
                }
            }
        }
        return null;
    }
}
