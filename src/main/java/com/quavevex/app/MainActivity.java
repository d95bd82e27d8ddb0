/*
 * Hosts the Flutter UI and bridges it to native services: in-app billing through IabHelper,
 * Tapsell ads, Crashlytics and Answers analytics, notifications, store links and incoming links.
 * onCreate shows the splash first, then initApp registers an event channel for links and two
 * method channels, one for purchases and one for everything else. Billing state lives in
 * iabHelper, iabReady and iabStarted. startIabSetup builds a helper, and its setup callback either
 * marks it ready or calls restartIab, which disposes it and retries 200 ms later with the stored
 * public key. A purchase stores the caller's Result, sku and userId, then launches the flow, and
 * PurchaseListener answers that stored Result once the helper reports back through
 * onActivityResult.
 */
package com.quavevex.app;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.LevelEndEvent;
import com.crashlytics.android.answers.LevelStartEvent;
import com.crashlytics.android.answers.PurchaseEvent;
import com.google.firebase.messaging.FirebaseMessaging;

import billing.IabHelper;
import billing.IabResult;
import billing.OnIabPurchaseFinishedListener;
import billing.OnIabSetupFinishedListener;
import billing.Purchase;

import io.fabric.sdk.android.Fabric;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import ir.tapsell.plus.AdRequestCallback;
import ir.tapsell.plus.TapsellPlus;

import java.util.Currency;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MainActivity extends FlutterActivity {
    /**
     * Current billing helper. It is null before setup, after restartIab or onDestroy, and after a
     * setup that threw. A helper whose service dropped is replaced with a new one, never
     * reconnected.
     */
    private IabHelper iabHelper;
    /**
     * Result of the buyProduct call now in flight. PurchaseListener answers it and then sets it
     * back to null. A second buyProduct before the first finishes overwrites it, so only the
     * latest caller can be answered.
     */
    private MethodChannel.Result pendingResult;
    /**
     * True only after a setup callback reported success. It is cleared by restartIab and by
     * startIABHelper.
     */
    private boolean iabReady;
    /**
     * True while a setup is in flight, from startIabSetup until onSetupFinished or a thrown setup.
     * While it holds without a ready helper, buyProduct answers MARKET_BILLINGSERVICE_IS_BUSY.
     */
    private boolean iabStarted;
    /**
     * Set once Dart listens on app_link_channel. onNewIntent forwards VIEW intents to it and does
     * nothing while it is null.
     */
    private BroadcastReceiver linkReceiver;
    /**
     * Set by a successful interstitial request and cleared as soon as showVideoAdByTapselWhenReady
     * shows the ad, so each loaded ad is shown at most once.
     */
    private boolean adReady;
    /**
     * sku and userId start empty and are reset after each answered purchase. PurchaseListener
     * compares the returned purchase's sku and developer payload against them.
     */
    private String sku = "";
    private String userId = "";
    /**
     * Key used whenever startIabSetup receives an empty string, which is what the delayed retries
     * pass. The startIABHelper call sets it.
     */
    private String publicKey = "";
    /**
     * Starts at construction time and is reset right before each purchase launch. A failure
     * reported less than 1000 ms after it is answered as maybe_payment_problom rather than
     * purchase_failed.
     */
    private long lastPurchaseTime = System.currentTimeMillis();
    /**
     * One listener instance serves every purchase and reads the shared fields above, so it handles
     * a single purchase at a time.
     */
    private OnIabPurchaseFinishedListener purchaseListener = new PurchaseListener();

    /**
     * Maps the purchase outcome to one string for the stored Result. Example with sku "coins" and
     * userId "u1": a purchase of "coins" with payload "u1" answers its token; the same sku with
     * payload "u2" answers "tonewuser_" plus the token; a purchase of any other sku answers
     * error_in_payment2.
     */
    public final class PurchaseListener implements OnIabPurchaseFinishedListener {
        final MainActivity activity = MainActivity.this;

        @Override
        public void onIabPurchaseFinished(IabResult iabResult, Purchase purchase) {
            try {
                // On failure only the Result and sku are cleared and userId is kept. Nothing is
                // sent if no call is waiting.
                if (iabResult.isFailure()) {
                    Log.d("BAZAAR_BILLING", "Error purchasing: " + iabResult);
                    if (getPendingResult() != null) {
                        // A failure right after the flow was launched points to a problem on the market side
                        if (System.currentTimeMillis() - getLastPurchaseTime() < 1000) {
                            getPendingResult().success("maybe_payment_problom");
                        } else {
                            getPendingResult().success("purchase_failed");
                        }
                        setPendingResult(null);
                        setSku("");
                    }
                    return;
                }
                // For a matching sku and payload, consumeAsync is started and the token is
                // returned at once, without waiting for the consume to finish.
                if (Objects.equals(purchase.getSku(), getSku())
                        && Objects.equals(purchase.getDeveloperPayload(), getPurchaseUserId())) {
                    getIabHelper().consumeAsync(purchase, new PurchaseConsumeListener(this));
                    if (getPendingResult() != null) {
                        getPendingResult().success(purchase.getToken());
                        try {
                            // Analytics failures are reported and swallowed, so they cannot change
                            // the answer already sent.
                            Answers answers = Answers.getInstance();
                            PurchaseEvent purchaseEvent = new PurchaseEvent();
                            // The currency is fixed to IRR, and success is always true because
                            // this branch runs only for a matched purchase.
                            purchaseEvent.putCurrency(Currency.getInstance("IRR"));
                            purchaseEvent.a(getSku());
                            purchaseEvent.putSuccess(true);
                            answers.logPurchase(purchaseEvent);
                        } catch (Exception e) {
                            reportError(MainActivity.this, e);
                            Log.d("BAZAAR_BILLING", String.valueOf(e.getMessage()));
                        }
                        setPendingResult(null);
                        setSku("");
                        setUserId("");
                        return;
                    }
                } else if (Objects.equals(purchase.getSku(), getSku())
                        && !Objects.equals(purchase.getDeveloperPayload(), getPurchaseUserId())) {
                    // The sku matched but the payload did not equal userId. The purchase is still
                    // consumed, and the tonewuser_ prefix lets Dart tell the two cases apart.
                    getIabHelper().consumeAsync(purchase, new PurchaseConsumeCheckListener(this));
                    getPendingResult().success("tonewuser_" + purchase.getToken());
                    setPendingResult(null);
                    setSku("");
                    setUserId("");
                    return;
                }
                // Reached when the purchase's sku is not the one requested. The purchase is still
                // consumed, with the retry listener.
                getPendingResult().success("error_in_payment2");
                setPendingResult(null);
                setSku("");
                if (iabResult.isSuccess()) {
                    getIabHelper().consumeAsync(purchase, new PurchaseConsumeRetryListener(this));
                }
            } catch (Exception e) {
                // Any exception becomes error_in_payment, including one thrown by a consume or
                // analytics call. A failure while sending that reply is only reported, and the
                // state is cleared either way.
                reportError(MainActivity.this, e);
                Log.d("BAZAAR_BILLING", String.valueOf(e.getMessage()));
                try {
                    getPendingResult().success("error_in_payment");
                } catch (Exception e2) {
                    reportError(MainActivity.this, e);
                    Log.d("BAZAAR_BILLING", String.valueOf(e.getMessage()));
                }
                setPendingResult(null);
                setSku("");
            }
        }
    }

    static {
        // Builds a Companion when the class loads, without keeping it.
        new Companion(null);
    }

    /**
     * The static forwarders below take the activity as an explicit argument and only delegate.
     * They give the anonymous and inner classes a way to reach private members.
     */
    public static final BroadcastReceiver createLinkReceiver(MainActivity activity, EventChannel.EventSink sink) {
        return activity.createLinkReceiverFor(sink);
    }

    private final BroadcastReceiver createLinkReceiverFor(EventChannel.EventSink sink) {
        return new LinkReceiver(sink);
    }

    /**
     * Shared by buyProduct, which checks for the market app, and by checkAppIsInstalled.
     */
    public static final IsAppInstalledResult checkAppInstalled(MainActivity activity, String packageName) {
        return activity.queryAppInstalled(packageName);
    }

    public static final OnIabPurchaseFinishedListener getPurchaseListener(MainActivity activity) {
        return activity.purchaseListener;
    }

    public static final void reportError(MainActivity activity, Exception exception) {
        activity.logException(exception);
    }

    /**
     * Both ad-preload cases call this with no-op callbacks, so the callback only signals a
     * successful load.
     */
    public static final void showInterstitial(MainActivity activity, String zone, Function0<Unit> callback) {
        activity.requestInterstitial(zone, callback);
    }

    public static final void showAd(MainActivity activity, String zone, MethodChannel.Result result) {
        activity.showAd(zone, result);
    }

    /**
     * Only stores the key. It takes effect at the next setup that runs with an empty key.
     */
    public static final void setPublicKey(MainActivity activity, String publicKey) {
        activity.publicKey = publicKey;
    }

    public static final void startIabSetup(MainActivity activity, String publicKey) {
        activity.startIabSetup(publicKey);
    }

    /**
     * Crashlytics errors are swallowed here. Reporting therefore never throws, even when called
     * from the many catch blocks that use it.
     */
    private final void logException(Exception exception) {
        try {
            Crashlytics.logException(exception);
        } catch (Exception e) {
        }
    }

    /**
     * The callback runs only on a successful load, after adReady is set. Load errors are dropped
     * and leave adReady unchanged.
     */
    private final void requestInterstitial(String zone, final Function0<Unit> callback) {
        try {
            TapsellPlus.requestInterstitial(this, zone, new AdRequestCallback() {
                @Override
                public void error(String message) {
                }

                @Override
                public void response() {
                    setAdReady(true);
                    callback.invoke();
                }
            });
        } catch (Exception e) {
            logException(e);
        }
    }

    /**
     * AdShowCallback answers the Result with true whether the ad closes or fails to show.
     */
    private final void showAd(String zone, MethodChannel.Result result) {
        TapsellPlus.showAd(this, zone, new AdShowCallback(result));
    }

    /**
     * A package counts as installed only when it has a launch intent, so an app without a launcher
     * activity yields false. A null name is thrown on purpose so it comes back inside the result.
     * For example, null gives (false, NullPointerException), while an unknown name gives (false,
     * null).
     */
    private final IsAppInstalledResult queryAppInstalled(String packageName) {
        try {
            PackageManager packageManager = getPackageManager();
            if (packageName != null) {
                return new IsAppInstalledResult(packageManager.getLaunchIntentForPackage(packageName) != null, null);
            }
            throw new NullPointerException();
        } catch (Exception e) {
            logException(e);
            return new IsAppInstalledResult(false, e);
        }
    }

    /**
     * An empty key means reuse publicKey. The delayed retries from restartIab and from the branch
     * below rely on this.
     */
    private final void startIabSetup(String key) {
        // While an earlier setup is in flight, another call with the stored key is queued for 500
        // ms later.
        if (this.iabStarted) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startIabSetup("");
                }
            }, 500L);
        }
        // A ready helper that finished setup is kept as it is, and nothing else runs.
        if (this.iabReady && this.iabHelper != null) {
            if (this.iabHelper.isSetupDone()) {
                Log.d("BAZAAR_BILLING", "iab started already..");
                return;
            }
        }
        // A helper that finished setup but lost its service connection is disposed, so a fresh one
        // is built below.
        if (this.iabHelper != null) {
            if (this.iabHelper.isSetupDone()) {
                if (!this.iabHelper.isServiceConnected()) {
                    this.iabHelper.dispose();
                    this.iabHelper = null;
                    this.iabReady = false;
                }
            }
        }
        if ("".equals(key)) {
            key = this.publicKey;
        }
        // Marked before the helper is built, so buyProduct sees a setup in progress. The setup
        // callback or the catch below clears it.
        this.iabStarted = true;
        try {
            // If the constructor or startSetup throws, the catch below resets state instead of
            // keeping a half-built helper.
            this.iabHelper = new IabHelper(this, key);
            Log.d("BAZAAR_BILLING", "Starting setup.");
            this.iabHelper.startSetup(new OnIabSetupFinishedListener() {
                @Override
                public void onServiceDisconnected(ComponentName componentName) {
                    Log.d("BAZAAR_BILLING", "IabServiceDisconnected Reconecting... ");
                    Crashlytics.log("IabServiceDisconnected Reconecting... ");
                    // A dropped service connection triggers a full dispose and a delayed rebuild.
                    restartIab();
                }

                @Override
                public void onSetupFinished(IabResult iabResult) {
                    Log.d("BAZAAR_BILLING", "Setup finished.");
                    // iabStarted is cleared before restartIab, so the rebuild is not treated as an
                    // overlapping setup. A setup that keeps failing retries every 200 ms until one
                    // succeeds.
                    if (!iabResult.isSuccess()) {
                        Log.d("BAZAAR_BILLING", "Problem setting up In-app Billing: " + iabResult);
                        Crashlytics.log("Problem setting up In-app Billing: " + iabResult);
                        setIabStarted(false);
                        restartIab();
                    } else {
                        // Only this path sets iabReady, which buyProduct needs before it will
                        // launch a purchase.
                        setIabReady(true);
                        setIabStarted(false);
                    }
                }
            });
        } catch (Exception e) {
            // Clearing both leaves billing looking inactive, so the next buyProduct restarts it.
            this.iabStarted = false;
            this.iabHelper = null;
            logException(e);
            Log.d("ERRORS in iab starting", String.valueOf(e.getMessage()));
        }
    }

    /**
     * The topic subscription runs on every API level, but the channel is created only from Android
     * 8.0 (API 26), where NotificationChannel exists. The channel uses high importance, vibration
     * and the packaged push sound.
     */
    private final void createNotificationChannel() {
        FirebaseMessaging.getInstance().subscribeToTopic("default");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = getString(R.string.channel_name);
            String description = getString(R.string.channel_description);
            NotificationChannel notificationChannel = new NotificationChannel("default_channel", name, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription(description);
            Uri soundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + "/" + R.raw.push);
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
            notificationChannel.enableVibration(true);
            notificationChannel.setSound(soundUri, audioAttributes);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }

    /**
     * Each startup step has its own try, so a failure in one does not skip the rest. The channel
     * registration below sits outside them, and onCreate reports anything it throws.
     */
    @SuppressLint("HardwareIds")
    private final void initApp() {
        try {
            Fabric.with(this, new Crashlytics());
        } catch (Exception e) {
            // Crashlytics itself failed here, so the message goes to logcat instead of
            // logException. A null message is replaced with fixed text.
            String message = e.getMessage();
            if (message == null) {
                message = "crashlytics initialization error";
            }
            Log.d("ERRORS", message);
        }
        try {
            createNotificationChannel();
        } catch (Exception e2) {
            logException(e2);
        }
        try {
            // The window is set to fullscreen once, at startup.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e3) {
            logException(e3);
        }
        try {
            TapsellPlus.initialize(this, "YOUR_TAPSELL_APP_KEY");
        } catch (Exception e4) {
            logException(e4);
        }
        // The launching intent's data is captured once, here. getInitialLink always answers this
        // value, or an empty string when the app was not opened from a link.
        Intent intent = getIntent();
        Uri data = intent.getData();
        String link = "";
        if (data != null) {
            link = data.toString();
        }
        final String initialLink = link;
        BinaryMessenger messenger = getFlutterEngine().getDartExecutor().getBinaryMessenger();
        // Listening creates a LinkReceiver bound to the Dart sink. Cancelling does nothing, so the
        // last receiver stays in place.
        new EventChannel(messenger, "app_link_channel").setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onCancel(Object arguments) {
            }

            @Override
            public void onListen(Object arguments, EventChannel.EventSink sink) {
                // A null sink is ignored, which keeps any earlier receiver.
                if (sink != null) {
                    setLinkReceiver(createLinkReceiver(MainActivity.this, sink));
                }
            }
        });
        // Purchase channel. Only buyProduct answers later, through PurchaseListener; the other
        // cases return directly.
        MethodChannel methodChannel = new MethodChannel(messenger, "com.hululang/inapppayment");
        methodChannel.setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
                String method = methodCall.method;
                if (method != null) {
                    switch (method) {
                        // The call's state is stored before any check, so PurchaseListener can
                        // answer it when the flow reports back. When the flow launches, nothing is
                        // sent here.
                        case "buyProduct": {
                            // Arguments are stored as given. A null sku passes the checks below
                            // but skips the launch.
                            String sku = methodCall.argument("sku");
                            String userId = methodCall.argument("userId");
                            setPendingResult(result);
                            setSku(sku);
                            setUserId(userId);
                            // The market name is fixed for this build
                            String bazaarPackage = "myket".equals("cafebazaar") ? "com.farsitel.bazaar" : "";
                            String marketPackage = "myket".equals("myket") ? "ir.mservices.market" : bazaarPackage;
                            // With the market fixed above, this checks for ir.mservices.market. If
                            // the check itself threw, the not-installed error is skipped and the
                            // billing state decides the answer.
                            IsAppInstalledResult installedResult = checkAppInstalled(MainActivity.this, marketPackage);
                            String billingError = "";
                            if (!"myket".equals("charkhoone") && !installedResult.isInstalled() && installedResult.getException() == null) {
                                billingError = "MARKET_BILLINGSERVICE_MARKET_NOT_INSTALLED";
                            } else if (getIabHelper() != null && getIabReady() || getIabStarted()) {
                                if (getIabHelper() != null && getIabReady() || !getIabStarted()) {
                                    if (getIabHelper().isSetupDone()) {
                                        if (!getIabHelper().isAsyncInProgress()) {
                                            if (getIabHelper().isServiceConnected()) {
                                                if (getIabHelper() != null) {
                                                    if (getIabHelper().isSetupDone()) {
                                                        if (!getIabHelper().isAsyncInProgress()) {
                                                            if (getIabHelper().isServiceConnected()) {
                                                                // The launch time feeds PurchaseListener's 1000 ms
                                                                // failure window. 8585 is passed as the request
                                                                // code, and userId travels as the developer payload
                                                                // that the listener compares on return.
                                                                setLastPurchaseTime(System.currentTimeMillis());
                                                                if (sku != null) {
                                                                    getIabHelper().launchPurchaseFlow(MainActivity.this, sku, 8585,
                                                                            getPurchaseListener(MainActivity.this), getPurchaseUserId());
                                                                }
                                                            } else {
                                                                billingError = "MARKET_BILLINGSERVICE_INNACTIVE";
                                                            }
                                                        } else {
                                                            billingError = "MARKET_BILLINGSERVICE_INNACTIVE";
                                                        }
                                                    } else {
                                                        billingError = "MARKET_BILLINGSERVICE_INNACTIVE";
                                                    }
                                                } else {
                                                    billingError = "MARKET_BILLINGSERVICE_INNACTIVE";
                                                }
                                            } else {
                                                restartIab();
                                                billingError = "MARKET_BILLINGSERVICE_IS_BUSY";
                                            }
                                        } else {
                                            billingError = "MARKET_BILLINGSERVICE_IS_BUSY";
                                        }
                                    } else {
                                        billingError = "MARKET_BILLINGSERVICE_IS_BUSY";
                                    }
                                } else {
                                    billingError = "MARKET_BILLINGSERVICE_IS_BUSY";
                                }
                            } else {
                                restartIab();
                                billingError = "MARKET_BILLINGSERVICE_INNACTIVE";
                            }
                            // An empty billingError means the flow was launched, so the answer
                            // will come from PurchaseListener instead.
                            if (billingError.length() > 0) {
                                result.success(billingError);
                            }
                            return;
                        }
                        // Storing the key and clearing both flags makes startIabSetup skip its
                        // in-progress and already-ready shortcuts and build a fresh helper with
                        // this key.
                        case "startIABHelper": {
                            String rsa = methodCall.argument("rsa");
                            if (rsa != null) {
                                try {
                                    setPublicKey(MainActivity.this, rsa);
                                    setIabStarted(false);
                                    setIabReady(false);
                                    Log.d("BAZAAR_BILLING", "starting iab from app...");
                                    startIabSetup(MainActivity.this, rsa);
                                } catch (Exception e) {
                                    Log.d("BAZAAR_BILLING", "error happened in iab starting from app... " + e);
                                    reportError(MainActivity.this, e);
                                }
                            }
                            return;
                        }
                        case "isBoughtProduct":
                            return;
                        default:
                            break;
                    }
                }
                result.notImplemented();
            }
        });
        // General channel for analytics, ads, store links, preferences and device queries. Most
        // cases return without replying.
        MethodChannel methodChannel2 = new MethodChannel(messenger, "backworkschannel");
        methodChannel2.setMethodCallHandler(new ShowAdHandler() {
            @Override
            public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
                String packageName = MainActivity.this.getPackageName();
                String method = methodCall.method;
                if (method != null) {
                    switch (method) {
                        // The three test_* events carry the same three attributes and differ only
                        // in event name. Failures are reported, never sent back to Dart.
                        case "logTestSeenEvent":
                            try {
                                String testName = methodCall.argument("testName");
                                String lang = methodCall.argument("lang");
                                String wordName = methodCall.argument("wordName");
                                Answers instance4 = Answers.getInstance();
                                CustomEvent customEvent3 = new CustomEvent("test_seen");
                                customEvent3.putCustomAttribute("testName", testName);
                                customEvent3.putCustomAttribute("lang", lang);
                                customEvent3.putCustomAttribute("wordName", wordName);
                                instance4.logCustom(customEvent3);
                            } catch (Exception e9) {
                                reportError(MainActivity.this, e9);
                                Log.d("ERRORS", String.valueOf(e9.getMessage()));
                            }
                            return;
                        case "showToastMessage": {
                            String message = methodCall.argument("message");
                            Toast.makeText(MainActivity.this.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Preloads an interstitial with a no-op callback. Success only sets
                        // adReady, which showVideoAdByTapselWhenReady reads.
                        case "makeTapsellAdReady": {
                            String zoneArgument = methodCall.argument("zone");
                            String zone = zoneArgument != null && !"".equals(zoneArgument) ? zoneArgument : "";
                            showInterstitial(MainActivity.this, zone, NoopFunctionOne.INSTANCE);
                            return;
                        }
                        case "shareToStory":
                            return;
                        case "logTestDoneEvent":
                            try {
                                String testName = methodCall.argument("testName");
                                String lang = methodCall.argument("lang");
                                String wordName = methodCall.argument("wordName");
                                Answers instance6 = Answers.getInstance();
                                CustomEvent customEvent4 = new CustomEvent("test_done");
                                customEvent4.putCustomAttribute("testName", testName);
                                customEvent4.putCustomAttribute("lang", lang);
                                customEvent4.putCustomAttribute("wordName", wordName);
                                instance6.logCustom(customEvent4);
                            } catch (Exception e12) {
                                reportError(MainActivity.this, e12);
                                Log.d("ERRORS", String.valueOf(e12.getMessage()));
                            }
                            return;
                        // Stored under appThemeMode in the private app-preferences file. apply
                        // writes in the background and does not report failures.
                        case "setAppTheme": {
                            String appThemeMode = methodCall.argument("appThemeMode");
                            SharedPreferences.Editor edit = MainActivity.this.getSharedPreferences("app-preferences", MODE_PRIVATE).edit();
                            edit.putString("appThemeMode", appThemeMode);
                            edit.apply();
                            return;
                        }
                        // A missing bundleID comes back as an error reply, because
                        // queryAppInstalled turns null into an exception. All three error fields
                        // carry the exception's toString.
                        case "checkAppIsInstalled": {
                            String bundleId = methodCall.argument("bundleID");
                            IsAppInstalledResult installedResult = checkAppInstalled(MainActivity.this, bundleId);
                            if (installedResult.getException() == null) {
                                result.success(installedResult.isInstalled());
                                return;
                            }
                            result.error(installedResult.getException().toString(), installedResult.getException().toString(), installedResult.getException().toString());
                            return;
                        }
                        case "logBannerEvent":
                            try {
                                String eventName = methodCall.argument("eventName");
                                String bannerId = methodCall.argument("bannerId");
                                String userId = methodCall.argument("userId");
                                Answers instance2 = Answers.getInstance();
                                CustomEvent customEvent2 = new CustomEvent(eventName);
                                customEvent2.putCustomAttribute("userId", userId);
                                customEvent2.putCustomAttribute("bannerId", bannerId);
                                instance2.logCustom(customEvent2);
                            } catch (Exception e4) {
                                reportError(MainActivity.this, e4);
                                Log.d("ERRORS", String.valueOf(e4.getMessage()));
                            }
                            return;
                        // Answers the Settings.Secure android_id string for this device.
                        case "getDeviceID":
                            result.success(Settings.Secure.getString(MainActivity.this.getContext().getContentResolver(), "android_id"));
                            return;
                        case "logLevelEndEvent": {
                            String levelName = methodCall.argument("levelName");
                            Integer levelScore = methodCall.argument("levelScore");
                            Answers instance3 = Answers.getInstance();
                            LevelEndEvent levelEndEvent = new LevelEndEvent();
                            levelEndEvent.putLevelName(levelName);
                            levelEndEvent.putScore(levelScore);
                            levelEndEvent.putSuccess(true);
                            instance3.logLevelEnd(levelEndEvent);
                            return;
                        }
                        // The store-link cases launch VIEW intents on market URI schemes. If no
                        // app handles a scheme, startActivity throws and the error is only
                        // reported, with no fallback.
                        case "openMyketPage":
                            try {
                                Intent intent3 = new Intent("android.intent.action.VIEW");
                                intent3.setData(Uri.parse("myket://download/com.quavevex.app"));
                                MainActivity.this.startActivity(intent3);
                            } catch (Exception e5) {
                                reportError(MainActivity.this, e5);
                                Log.d("ERRORS", String.valueOf(e5.getMessage()));
                            }
                            return;
                        case "openMyketRate":
                            try {
                                Intent intent4 = new Intent("android.intent.action.VIEW");
                                intent4.setData(Uri.parse("myket://comment?id=com.quavevex.app"));
                                MainActivity.this.startActivity(intent4);
                            } catch (Exception e6) {
                                reportError(MainActivity.this, e6);
                                Log.d("ERRORS", String.valueOf(e6.getMessage()));
                            }
                            return;
                        // A ready ad is shown and answers when it closes or fails. Otherwise an ad
                        // is requested and true is answered at once, so the ad only appears on a
                        // later call. For example, the first call loads and returns true, and the
                        // second call shows the ad.
                        case "showVideoAdByTapselWhenReady": {
                            String zone = methodCall.argument("zone");
                            if (zone == null || "".equals(zone)) {
                                zone = "";
                            }
                            if (getAdReady()) {
                                showAd(MainActivity.this, zone, result);
                                setAdReady(false);
                                return;
                            }
                            showInterstitial(MainActivity.this, zone, NoopFunctionTwo.INSTANCE);
                            result.success(true);
                            return;
                        }
                        case "getInitialLink":
                            result.success(initialLink);
                            return;
                        // Unlike the other ad cases, a missing or empty zone becomes null here.
                        // The one-element arrays are mutable flags shared with AdRequestHandler
                        // and the catch below.
                        case "showAdByTapsel": {
                            String zone = methodCall.argument("zone");
                            if (zone == null || "".equals(zone)) {
                                zone = null;
                            }
                            boolean[] resultSent = {false};
                            boolean[] adCompleted = {false};
                            try {
                                TapsellPlus.requestRewardedVideo(MainActivity.this, zone,
                                        new AdRequestHandler(this, zone, resultSent, result, adCompleted));
                            } catch (Exception e7) {
                                reportError(MainActivity.this, e7);
                                // Replies with the exception message only if nothing has answered
                                // the call yet, so the call is answered at most once.
                                if (!resultSent[0]) {
                                    resultSent[0] = true;
                                    result.success(e7.getMessage());
                                }
                            }
                            return;
                        }
                        case "logLevelStartEvent": {
                            String levelName = methodCall.argument("levelName");
                            Answers instance5 = Answers.getInstance();
                            LevelStartEvent levelStartEvent = new LevelStartEvent();
                            levelStartEvent.putLevelName(levelName);
                            instance5.logLevelStart(levelStartEvent);
                            return;
                        }
                        case "openCafebazaarPage":
                            try {
                                Intent intent5 = new Intent("android.intent.action.VIEW");
                                intent5.setData(Uri.parse("bazaar://details?id=com.quavevex.app"));
                                intent5.setPackage("com.farsitel.bazaar");
                                MainActivity.this.startActivity(intent5);
                            } catch (Exception e8) {
                                reportError(MainActivity.this, e8);
                                Log.d("ERRORS", String.valueOf(e8.getMessage()));
                            }
                            return;
                        case "openCafebazaarRate":
                            try {
                                // Uses the EDIT action and is restricted to the same market
                                // package as the page case above.
                                Intent intent2 = new Intent("android.intent.action.EDIT");
                                intent2.setData(Uri.parse("bazaar://details?id=com.quavevex.app"));
                                intent2.setPackage("com.farsitel.bazaar");
                                MainActivity.this.startActivity(intent2);
                            } catch (Exception e3) {
                                reportError(MainActivity.this, e3);
                                Log.d("ERRORS", String.valueOf(e3.getMessage()));
                            }
                            return;
                        case "logTestFailedEvent":
                            try {
                                String testName = methodCall.argument("testName");
                                String lang = methodCall.argument("lang");
                                String wordName = methodCall.argument("wordName");
                                Answers instance = Answers.getInstance();
                                CustomEvent customEvent = new CustomEvent("test_failed");
                                customEvent.putCustomAttribute("testName", testName);
                                customEvent.putCustomAttribute("lang", lang);
                                customEvent.putCustomAttribute("wordName", wordName);
                                instance.logCustom(customEvent);
                            } catch (Exception e) {
                                reportError(MainActivity.this, e);
                                Log.d("ERRORS", String.valueOf(e.getMessage()));
                            }
                            return;
                        case "openCharkhoonePage":
                            try {
                                Intent intent = new Intent("android.intent.action.VIEW");
                                intent.setData(Uri.parse("jhoobin://search?q=com.quavevex.app"));
                                MainActivity.this.startActivity(intent);
                            } catch (Exception e2) {
                                reportError(MainActivity.this, e2);
                                Log.d("ERRORS", String.valueOf(e2.getMessage()));
                            }
                            return;
                        case "openCharkhooneRate":
                            try {
                                Intent intent8 = new Intent("android.intent.action.VIEW");
                                intent8.setData(Uri.parse("jhoobin://comment?q=com.quavevex.app"));
                                MainActivity.this.startActivity(intent8);
                            } catch (Exception e13) {
                                reportError(MainActivity.this, e13);
                                Log.d("ERRORS", String.valueOf(e13.getMessage()));
                            }
                            return;
                        // Tries the market: scheme first and falls back to the https store page
                        // only when no activity handles it. A failure of the fallback is not
                        // caught here.
                        case "openGooglePlayPage":
                            try {
                                MainActivity.this.startActivity(new Intent("android.intent.action.VIEW",
                                        Uri.parse("market://details?id=" + packageName)));
                            } catch (ActivityNotFoundException e14) {
                                Crashlytics.logException(e14);
                                MainActivity.this.startActivity(new Intent("android.intent.action.VIEW",
                                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                            }
                            return;
                        // The flags open the rating page in a separate task that leaves no history
                        // entry. Any exception falls back to the web page.
                        case "openGooglePlayRate":
                            try {
                                Intent intent6 = new Intent("android.intent.action.VIEW",
                                        Uri.parse("market://details?id=" + packageName));
                                intent6.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                MainActivity.this.startActivity(intent6);
                            } catch (Exception e10) {
                                reportError(MainActivity.this, e10);
                                Intent intent7 = new Intent("android.intent.action.VIEW",
                                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                                MainActivity.this.startActivity(intent7);
                            }
                            return;
                        case "logEvent":
                            try {
                                String name = methodCall.argument("name");
                                // A missing name is thrown, so it is reported through the catch
                                // rather than logged as an event.
                                if (name == null) {
                                    throw new NullPointerException();
                                }
                                Answers.getInstance().logCustom(new CustomEvent(name));
                            } catch (Exception e11) {
                                reportError(MainActivity.this, e11);
                                Log.d("ERRORS", String.valueOf(e11.getMessage()));
                            }
                            return;
                        // Dismisses the splash that onCreate shows before the Flutter UI starts.
                        case "closeSplashScreen":
                            SplashDialogManager.INSTANCE.dismissSplash(MainActivity.this);
                            return;
                        default:
                            result.notImplemented();
                            return;
                    }
                }
                // Reached only when the method name is null.
                result.notImplemented();
            }
        });
    }

    private final void installSplashScreen() {
        SplashDialogManager.INSTANCE.showSplash(this);
    }

    public final MethodChannel.Result getPendingResult() {
        return this.pendingResult;
    }

    public final void setLastPurchaseTime(long time) {
        this.lastPurchaseTime = time;
    }

    public final void setLinkReceiver(BroadcastReceiver receiver) {
        this.linkReceiver = receiver;
    }

    public final void setPendingResult(MethodChannel.Result result) {
        this.pendingResult = result;
    }

    public final void setSku(String sku) {
        this.sku = sku;
    }

    public final void setIabReady(boolean ready) {
        this.iabReady = ready;
    }

    public final IabHelper getIabHelper() {
        return this.iabHelper;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final void setIabStarted(boolean started) {
        this.iabStarted = started;
    }

    public final String getSku() {
        return this.sku;
    }

    public final void setAdReady(boolean ready) {
        this.adReady = ready;
    }

    public final long getLastPurchaseTime() {
        return this.lastPurchaseTime;
    }

    public final String getPurchaseUserId() {
        return this.userId;
    }

    public final boolean getIabReady() {
        return this.iabReady;
    }

    public final boolean getIabStarted() {
        return this.iabStarted;
    }

    public final boolean getAdReady() {
        return this.adReady;
    }

    /**
     * Disposes and forgets the helper immediately, then rebuilds it 200 ms later. The delayed call
     * passes an empty key, so the rebuild uses publicKey.
     */
    public final void restartIab() {
        if (this.iabHelper != null) {
            this.iabHelper.dispose();
        }
        this.iabHelper = null;
        this.iabReady = false;
        Log.d("BAZAAR_BILLING", "restarting iab helper");
        Crashlytics.log("restarting iab helper");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startIabSetup("");
            }
        }, 200L);
    }

    /**
     * The billing helper gets the result first. super runs only if the helper did not claim the
     * result or threw while handling it.
     */
    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        boolean z = false;
        try {
            Log.d("BAZAAR_BILLING", "onActivityResult " + i + ' ' + i2 + ' ' + intent);
            if (this.iabHelper != null && this.iabHelper.handleActivityResult(i, i2, intent)) {
                z = true;
            }
        } catch (Exception e) {
            Log.d("BAZAAR_BILLING", "onActivityResult exception " + e);
            logException(e);
        }
        if (!z) {
            super.onActivityResult(i, i2, intent);
        }
    }

    /**
     * The splash is shown before super.onCreate. initApp runs after it because it reads the
     * Flutter engine's messenger, and any exception it throws is reported rather than ending
     * onCreate.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        installSplashScreen();
        super.onCreate(bundle);
        try {
            initApp();
        } catch (Exception e) {
            logException(e);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the billing helper along with the activity.
        super.onDestroy();
        if (this.iabHelper != null) {
            this.iabHelper.dispose();
        }
        this.iabHelper = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only VIEW intents are forwarded, and only after Dart has listened on app_link_channel.
        // The receiver then sends their data string as a stream event.
        if ("android.intent.action.VIEW".equals(intent.getAction()) && this.linkReceiver != null) {
            this.linkReceiver.onReceive(getApplicationContext(), intent);
        }
    }

    /**
     * Result of queryAppInstalled. exception is non-null only when the check itself failed, and
     * isInstalled is then false.
     */
    public static final class IsAppInstalledResult {
        private final boolean isInstalled;
        private final Exception exception;

        public IsAppInstalledResult(boolean isInstalled, Exception exception) {
            this.isInstalled = isInstalled;
            this.exception = exception;
        }

        public final Exception getException() {
            return this.exception;
        }

        public final boolean isInstalled() {
            return this.isInstalled;
        }

        /**
         * Equal when both flags match and the exceptions are equal or both null.
         */
        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof IsAppInstalledResult) {
                    IsAppInstalledResult other = (IsAppInstalledResult) obj;
                    if (this.isInstalled == other.isInstalled
                            && (this.exception == null ? other.exception == null : this.exception.equals(other.exception))) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // For example, installed with no exception hashes to 31, and not installed with no
            // exception hashes to 0.
            int i = (this.isInstalled ? 1 : 0) * 31;
            return i + (this.exception != null ? this.exception.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "IsAppInstalledResult(isInstalled=" + this.isInstalled + ", exception=" + this.exception + ")";
        }
    }

    /** The backworkschannel handler; the ad callbacks reach its activity through it. */
    public abstract class ShowAdHandler implements MethodChannel.MethodCallHandler {
        final MainActivity activity = MainActivity.this;
    }

    /**
     * Holds no members. Its only instance is created in MainActivity's static initializer.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
