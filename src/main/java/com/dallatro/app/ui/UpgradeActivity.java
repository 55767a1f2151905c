/*
 * Sells a one-time premium upgrade through the Play Billing client and records the result.
 * onCreate shows cached prices, connects billing and subscribes to the shared event bus; a
 * successful connection queries product details, which fill and re-cache the price views. The buy
 * button or a UserInfoEvent on the bus launches the billing flow. onPurchasesUpdated hands each
 * purchase to handlePurchase, which sets premium preferences, posts a status event, saves a
 * record, shows a dialog, logs analytics and acknowledges the purchase. The dialog's button posts
 * a DividerModel that this activity's own subscription turns into finish(), while two animators
 * flip the front and back cards in an endless loop between onResume and onPause.
 */
package com.dallatro.app.ui;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

import app.backup.AppActions;
import app.backup.PrefsHelper;

import com.dallatro.app.R;

import events.EventBus;

import app.ui.BaseActivity;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.dallatro.app.models.PremiumUserRecord;
import com.dallatro.app.reactive.models.MutableStatusModel;
import com.dallatro.app.reactive.models.DividerModel;
import com.dallatro.app.reactive.models.UserInfoEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UpgradeActivity extends BaseActivity implements PurchasesUpdatedListener, View.OnClickListener {
    /**
     * Both sets swap targets on every flip, so neither is tied to one view after the first flip.
     */
    AnimatorSet backAnimator;
    AnimatorSet frontAnimator;
    private String userName = "";
    private String userEmail = "";
    /**
     * Filled from Purchase.getOrderId(), so it holds the order ID rather than the store purchase
     * token; it is saved with the premium record.
     */
    private String purchaseToken = "";
    /**
     * Decides which view each animator targets on the next flip, and is flipped each time
     * flipCards runs.
     */
    private boolean isFrontShowing = true;
    private BillingClient billingClient;
    private SkuDetails premiumSku;

    private View frontView;
    private View backView;
    private FlipAnimatorListener flipListener;
    private TextView priceView;
    private MaterialTextView strikePriceView;
    /**
     * Counts reconnect attempts across the whole activity and is never reset, so the cap of six
     * applies to its lifetime.
     */
    private int billingRetryCount = 0;
    /**
     * "ukn" holds only when no extras arrive; Bundle.getString returns null for an absent key, so
     * onCreate can leave these null.
     */
    private String referrer = "ukn";
    private String themeId = "ukn";
    private String purchasedSku = "";

    /**
     * A new Handler bound to the main looper on each call, so price updates always run on the UI
     * thread, whatever thread calls them.
     */
    private Handler getMainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    /**
     * Only PURCHASED purchases are handled; pending ones fall through without granting anything or
     * being acknowledged.
     */
    private void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            ArrayList<String> product = purchase.getSkus();
            String token = purchase.getOrderId();
            // Matching is case-insensitive, so a product ID of "Premium_Upgrade" also unlocks
            // premium.
            if(product.size() > 0){
                for (String p : product) {
                    if(p.equalsIgnoreCase("premium_upgrade")){
                        // These two fields must be set before showSuccessDialog, which reads them
                        // to save the premium record.
                        purchaseToken = token;
                        purchasedSku = "premium_upgrade";
                        PrefsHelper.putPref("ad_removal_purchase", "true", getApplicationContext());
                        PrefsHelper.putPref("premium_purchase", "true", getApplicationContext());
                        MutableStatusModel mutableStatusModel = new MutableStatusModel();
                        mutableStatusModel.setStatus(true);
                        EventBus.getInstance().post(mutableStatusModel);
                        showSuccessDialog();
                        logEvent("prm_goal_" + referrer, "prm_goal_" + referrer, "prm_goal_reached");
                        // The null check covers the case where the launching intent had extras but
                        // no "theme_id".
                        if(themeId != null && !themeId.trim().equals("ukn")){
                            logEvent("iap_s_theme_" + themeId, "iap_s_theme_" + themeId, "iap_s_theme_" + themeId);
                        }
                        String lcounts = PrefsHelper.getPref("counter_launched", getApplicationContext());
                        int launchCount = AppActions.getInstance().parseIntPreference("counter_launched", lcounts, getApplicationContext());
                        // Buckets are tested top down: 40 launches logs iap_after_30, 20 logs
                        // iap_after_14, 1 logs iap_on_first, 0 or 2 log iap_within_3, 5 logs
                        // iap_within_7, and exactly 7 matches no branch and logs nothing.
                        if(launchCount > 30){
                            logEvent("iap_after_30", "iap_after_30", "iap_after_30");
                        }else if(launchCount > 14){
                            logEvent("iap_after_14", "iap_after_14", "iap_after_14");
                        }else if(launchCount > 7){
                            logEvent("iap_after_7", "iap_after_7", "iap_after_7");
                        }else if(launchCount == 1){
                            logEvent("iap_on_first", "iap_on_first", "iap_on_first");
                        }else if(launchCount < 3){
                            logEvent("iap_within_3", "iap_within_3", "iap_within_3");
                        }else if(launchCount< 7){
                            logEvent("iap_within_7", "iap_within_7", "iap_within_7");
                        }
                    }
                }
            }

            // Purchases that are not acknowledged get refunded by the store
            if (!purchase.isAcknowledged()) {
                // Runs for any purchased item, even one whose products include no premium_upgrade,
                // as long as it is not yet acknowledged.
                AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams
                        .newBuilder()
                        .setPurchaseToken(
                                purchase.getPurchaseToken())
                        .build();

                BillingClient localBillingClient = billingClient;
                localBillingClient.acknowledgePurchase(
                        acknowledgeParams, billingResult -> handleAcknowledgeResult(billingResult));
            }
        }
    }

    /**
     * Reached from the buy button and from a UserInfoEvent; premiumSku stays null until the
     * product query returns, so an early tap only shows the failure toast.
     */
    private void startPurchaseFlow() {
        if(!isAlive())
            return;

        logEvent("premium_step_2", "premium_step_2", "premium_step_2");
        // Set before the product check, so the preference records the attempt even when no billing
        // flow can start.
        PrefsHelper.putPref("iap_initiated", "true", getApplicationContext());
        if (premiumSku != null) {
            BillingFlowParams flowParams = BillingFlowParams
                    .newBuilder()
                    .setSkuDetails(
                            premiumSku)
                    .build();
            billingClient.launchBillingFlow(UpgradeActivity.this, flowParams);
            logEvent("premium_upgrade_initiate", "premium_upgrade_initiate", "premium_upgrade_initiate");
        } else {
            logEvent("no_sku_premium", "premium_upgrade_initiate", "no_sku_premium");
            Toast.makeText(getApplicationContext(), R.string.iap_failed, Toast.LENGTH_SHORT).show();
        }

    }

    private static void handleAcknowledgeResult(BillingResult billingResult) {
        billingResult.getResponseCode();
        billingResult.getDebugMessage();
    }

    /**
     * Products are matched on trimmed, case-insensitive IDs; premium_upgrade becomes the
     * purchasable SKU and its price the main label, and premium_hyped_price only feeds the
     * struck-through reference price.
     */
    private void onSkuDetailsResponse(BillingResult billingResult, List skuDetailsList) {
        Log.d("sdsdasd", "=looped==");
        // An OK response with an empty list gets the same failure toast as an error code.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !skuDetailsList.isEmpty()) {
            int size = skuDetailsList.size();
            for (int i = 0; i < size; i++) {
                Log.d("sdsdasd", "===" + ((SkuDetails) skuDetailsList.get(i)).getSku().trim() + "===premium_upgrade==" + skuDetailsList.size());

                if (((SkuDetails) skuDetailsList.get(i)).getSku().trim().equalsIgnoreCase("premium_upgrade")) {
                    premiumSku = ((SkuDetails) skuDetailsList.get(i));
                    String premiumPrice = premiumSku.getPrice();
                    // Empty prices are neither shown nor cached, so an earlier cached price stays
                    // on screen and in preferences.
                    if (!premiumPrice.isEmpty()) {
                        showPremiumPrice(premiumPrice);
                        PrefsHelper.putPref("iap_cached_price_premium", premiumPrice, getApplicationContext());
                    }

                }else if (((SkuDetails) skuDetailsList.get(i)).getSku().trim().equalsIgnoreCase("premium_hyped_price")) {
                    String premiumPrice = ((SkuDetails) skuDetailsList.get(i)).getPrice();
                    if (!premiumPrice.isEmpty()) {
                        showHyperPrice(premiumPrice);
                        PrefsHelper.putPref("iap_cached_price_premium_hp", premiumPrice, getApplicationContext());
                    }
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), R.string.iap_failed_b, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receives every object on the shared bus; types other than these two are ignored.
     */
    private void onUserEvent(final Object o) {
        if(!isAlive())
            return;

        if (o instanceof UserInfoEvent) {
            UserInfoEvent infoEvent = (UserInfoEvent) o;
            setUserDetails(infoEvent.getName(), infoEvent.getEmail());
            startPurchaseFlow();
        } else if (o instanceof DividerModel) {
            // Any DividerModel posted on the bus closes this screen, including the one the success
            // dialog's button sends.
            finish();
        }
    }

    /**
     * Wraps the price in parentheses and ORs in the strike-through flag, keeping existing paint
     * flags; "9.99" is shown as "(9.99)" crossed out.
     */
    private void showStrikePrice(String hPrice) {
        strikePriceView.setText("(" + hPrice + ")");
        strikePriceView.setPaintFlags(strikePriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * The price follows a localized prefix and one space.
     */
    private void showPrice(String price) {
        priceView.setText(getString(R.string.security_deposit_text_a) + " " + price);
    }

    /**
     * The view argument is unused; the posted DividerModel comes back through onUserEvent, which
     * finishes the activity.
     */
    private static void postCloseEvent(View view) {
        EventBus.getInstance().post(new DividerModel());
    }

    /**
     * All three IDs are queried as one-time "inapp" products in a single asynchronous request
     * whose reply goes to onSkuDetailsResponse.
     */
    private void querySkuDetails() {
        List skuList = new ArrayList<>();
        skuList.add("wedding_daycounter.adremoval");
        skuList.add("premium_upgrade");
        skuList.add("premium_hyped_price");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType("inapp");
        BillingClient localBillingClient = billingClient;
        localBillingClient.querySkuDetailsAsync(
                params.build(), (billingResult, skuDetailsList) -> onSkuDetailsResponse(billingResult, skuDetailsList));
    }

    /**
     * Events are observed on the main thread, so onUserEvent may touch views and finish the
     * activity directly.
     */
    private void subscribeUserEvents() {
        compositeDisposable.add(EventBus.getInstance()
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(obj -> onUserEvent(obj)));
    }

    /**
     * Removing every listener breaks the flip loop, because no animation end can call flipCards
     * again until a listener is re-added.
     */
    private void clearAnimatorListeners(){
        if(frontAnimator != null){
            if(flipListener != null)
            frontAnimator.removeListener(flipListener);
            frontAnimator.removeAllListeners();
        }

        if(backAnimator != null){
            if(flipListener != null)
            backAnimator.removeListener(flipListener);
            backAnimator.removeAllListeners();
        }
    }

    /**
     * The record is keyed by screen name under premium_users, so a later save for the same screen
     * name replaces the earlier one; the timestamp is taken at save time.
     */
    private void savePremiumUser(String name, String email, String screenName, String token, String skuId){

        DatabaseReference mainReference = FirebaseDatabase.getInstance().getReference();
        PremiumUserRecord record = new PremiumUserRecord(screenName, name, email, token, skuId, System.currentTimeMillis());
        mainReference.child("premium_users").child(screenName).setValue(record);
    }

    private void setUserDetails(String name, String email){
        userName = name;
        userEmail = email;
    }

    /**
     * Only an OK setup goes on to query products; each failure code is logged under its own event
     * name and nothing is retried here.
     */
    private void startBillingConnection() {
        billingClient.startConnection(
                new BillingClientStateListener() {
                    public final void onBillingSetupFinished(BillingResult billingResult) {
                        if (billingResult
                                .getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            querySkuDetails();
                        }else if(billingResult
                                .getResponseCode() == BillingClient.BillingResponseCode.ERROR){
                            logEvent("iap_error_error_1", "iap_error_error_1", "iap_error_error_1");
                        }else if(billingResult
                                .getResponseCode() == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED){
                            logEvent("iap_error_error_2", "iap_error_error_2", "iap_error_error_2");
                        }else if(billingResult
                                .getResponseCode() == BillingClient.BillingResponseCode.SERVICE_TIMEOUT){
                            logEvent("iap_error_error_3", "iap_error_error_3", "iap_error_error_3");
                        }else if(billingResult
                                .getResponseCode() == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE){
                            logEvent("iap_error_error_4", "iap_error_error_4", "iap_error_error_4");
                        }else{
                            // Unlisted codes carry the numeric code in the event name, so a code
                            // of 7 logs "iap_error_error_u7".
                            logEvent("iap_error_error_u" + billingResult
                                    .getResponseCode(), "iap_error_error_u", "iap_error_error_u");
                        }
                    }

                    // Reconnects a limited number of times before telling the user to give up
                    public final void onBillingServiceDisconnected() {
                        // Trace: the first disconnect (count 0) shows the retry toast, raises the
                        // count to 1 and reconnects; up to six reconnects follow (counts 0 to 5),
                        // and once the count reaches 6 every later disconnect shows the abort
                        // toast and nothing else.
                        if(billingRetryCount < 6){
                            if(billingRetryCount == 0){
                                Toast.makeText(getApplicationContext(), R.string.connection_error_retry, Toast.LENGTH_LONG).show();
                            }
                            billingRetryCount += 1;
                            startBillingConnection();
                        }else if(billingRetryCount == 6){
                            Toast.makeText(getApplicationContext(), R.string.connection_error_abort, Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Null or empty prices are skipped so the strike-through view never shows bare "()".
     */
    private void showHyperPrice(final String hyperPrice) {
        if(!isAlive())
            return;
        if (hyperPrice == null || hyperPrice.isEmpty())
            return;
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                showStrikePrice(hyperPrice);
            }
        });
    }

    private void showPremiumPrice(final String premiumPrice) {
        if(!isAlive())
            return;
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                showPrice(premiumPrice);
            }
        });
    }

    /**
     * Reached from handlePurchase once per matching product in a purchase.
     */
    private void showSuccessDialog() {
        if(!isAlive())
            return;

        logEvent("premium_step_3", "premium_step_3", "premium_step_3");
        // userName and userEmail start as "" and are set only by a UserInfoEvent, so a purchase
        // started from the buy button alone skips the database save.
        if(userName != null && userEmail != null && !userEmail.trim().isEmpty())
            savePremiumUser(userName, userEmail, getScreenName(), purchaseToken, purchasedSku);

        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(this);
        View upgradeDialogView = getLayoutInflater()
                .inflate(R.layout.congratulation_dialog, null);
        dialogBuilder.setView(upgradeDialogView);

        Button doneButton = (Button) upgradeDialogView.findViewById(R.id.done);
        Dialog dialog = dialogBuilder.create();
        // The transparent window background lets the inflated layout's own background form the
        // dialog's visible shape.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();

        // Dismissing first and then posting the close event makes the dialog go away before the
        // activity finishes.
        doneButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                dialog.dismiss();
                postCloseEvent(view);
            }
        });
    }

    /**
     * Clearing listeners first keeps a single flipListener across both sets, so each flip
     * schedules exactly one next flip; the listener sits on whichever animator started last in
     * that branch.
     */
    void flipCards() {
        clearAnimatorListeners();
        // First call: front animator drives frontView and back animator drives backView; when the
        // back set ends the listener calls flipCards again with the targets swapped, and so on.
        if (isFrontShowing) {
            frontAnimator.setTarget(frontView);
            backAnimator.setTarget(backView);
            frontAnimator.start();
            backAnimator.start();
            isFrontShowing = false;
            backAnimator.addListener(flipListener);
        } else {
            frontAnimator.setTarget(backView);
            backAnimator.setTarget(frontView);
            backAnimator.start();
            frontAnimator.start();
            isFrontShowing = true;
            frontAnimator.addListener(flipListener);
        }
    }

    /**
     * Only the buy button is wired to this listener in onCreate.
     */
    public void onClick(View view) {
        if(!isAlive())
            return;

        if(view.getId() == R.id.buy_premium){
            logEvent("prm_c_" + referrer, "prm_c_" + referrer, "premium_step_4");

            startPurchaseFlow();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views and animators below must exist before onResume calls flipCards.
        setContentView(R.layout.activity_upgrade);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        Bundle data = getIntent().getExtras();
        if(data != null){
            referrer = data.getString("referer_source");
            themeId = data.getString("theme_id");
        }

        findViewById(R.id.buy_premium).setOnClickListener(this);
        priceView = (TextView) findViewById(R.id.price);
        strikePriceView = (MaterialTextView) findViewById(R.id.strike_price);

        String presavedButtonPrice = PrefsHelper.getPref("iap_cached_price_premium", getApplicationContext());
        String presavedHyperPrice = PrefsHelper.getPref("iap_cached_price_premium_hp", getApplicationContext());
        // Cached prices from an earlier session fill the views at once, before billing connects
        // and fresh prices arrive.
        if(!presavedButtonPrice.isEmpty()){
            showPremiumPrice(presavedButtonPrice);
        }
        if(!presavedHyperPrice.isEmpty()){
            showHyperPrice(presavedHyperPrice);
        }
        frontView = findViewById(R.id.front_cam);
        backView = findViewById(R.id.back_cam);
        // A large camera distance keeps the 3D card rotation from distorting; on a density of 2.0
        // the distance is 16000.
        float scale = getResources().getDisplayMetrics().density * 8000.0f;
        frontView.setCameraDistance(scale);
        backView.setCameraDistance(scale);

        frontAnimator = (AnimatorSet) AnimatorInflater
                .loadAnimator(getApplicationContext(), R.animator.flip_right_upgrade);
        backAnimator = (AnimatorSet) AnimatorInflater
                .loadAnimator(getApplicationContext(), R.animator.flip_left_upgrade);
        frontAnimator.setTarget(frontView);
        backAnimator.setTarget(backView);
        flipListener = new FlipAnimatorListener();

        // The library requires enablePendingPurchases; purchase results come back to this
        // activity's onPurchasesUpdated.
        billingClient = BillingClient
                .newBuilder(getApplicationContext())
                .enablePendingPurchases()
                .setListener(this)
                .build();
        startBillingConnection();
        subscribeUserEvents();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
            getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners are dropped so that no animation end can call flipCards after the activity is
        // gone.
        clearAnimatorListeners();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The superclass call below still runs for both items, after the branch.
            onBackPressed();
        }else if (item.getItemId() == R.id.email) {
            sendSupportEmail();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the flip loop while the screen is not visible; onResume restarts it.
        clearAnimatorListeners();
    }

    @Override
    public void onResume() {
        trackScreen("Premium Upgrade Page");
        super.onResume();
        // Restarts the flip loop each time the screen returns, starting from whichever side
        // isFrontShowing records.
        flipCards();
    }

    /**
     * Cancellations, errors and a null list are ignored without feedback; each purchase in an OK
     * list is passed to handlePurchase in order.
     */
    public void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            Iterator it = purchases.iterator();
            while(it.hasNext()){
                handlePurchase((Purchase) it.next());
            }
        }
    }

    /**
     * The chooser lets the user pick any app that handles the SEND intent, with subject and body
     * taken from string resources.
     */
    public void sendSupportEmail() {
        if(!isAlive())
            return;
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("plain/text");
        intent.putExtra("android.intent.extra.EMAIL", new String[]{"contact@mail.example"});
        intent.putExtra("android.intent.extra.SUBJECT", getString(R.string.email_support_subject));
        intent.putExtra("android.intent.extra.TEXT", getString(R.string.email_theme_request));
        startActivity(Intent.createChooser(intent, getString(R.string.i_support_mail_selector)));
    }

    /**
     * Only the end callback acts, chaining one flip to the next.
     */
    class FlipAnimatorListener implements Animator.AnimatorListener {
        FlipAnimatorListener() {
        }

        public void onAnimationCancel(Animator animation) {
        }

        public void onAnimationEnd(Animator animation) {
            flipCards();
        }

        public void onAnimationRepeat(Animator animation) {
        }

        public void onAnimationStart(Animator animation) {
        }
    }
}
