/*
 * Checks what MainActivity does at launch and what each backworkschannel method replies or does on
 * the device. Effects are read back through Robolectric: the log, the notification manager,
 * toasts, preferences, the secure settings and the intents the activity starts.
 */
package com.quavevex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String BACK = "backworkschannel";

    /**
     * Before any splash dialog exists, getDialog gives null, which counts as not showing.
     */
    private static boolean splashShowing() {
        return SplashDialogManager.getDialog(SplashDialogManager.INSTANCE) != null
                && SplashDialogManager.getDialog(SplashDialogManager.INSTANCE).isShowing();
    }

    /**
     * Puts one message per line, so contains() can match a message anywhere in the tag's log.
     */
    private static String logged(String tag) {
        StringBuilder text = new StringBuilder();
        ShadowLog.getLogsForTag(tag).forEach(item -> text.append(item.msg).append('\n'));
        return text.toString();
    }

    @Test
    public void startShowsSplashCreatesNotificationChannelAndRegistersChannels() {
        DartSide app = DartSide.launch(null);

        assertTrue(splashShowing());
        assertTrue(logged("FirebaseMessaging").contains("subscribed to topic default"));
        NotificationChannel channel = app.activity.getSystemService(NotificationManager.class)
                .getNotificationChannel("default_channel");
        assertEquals("Notifications", channel.getName().toString());
        // The channel's sound must be the raw push resource addressed through the app's own
        // package.
        assertEquals("android.resource://com.quavevex.app/" + R.raw.push, channel.getSound().toString());
        assertEquals("success ", app.call(BACK, "getInitialLink", Map.of()).toString());
        assertEquals("no reply", app.call("com.hululang/inapppayment", "isBoughtProduct", Map.of()).toString());
        assertEquals("no reply", app.listen("app_link_channel").toString());
    }

    @Test
    public void closeSplashScreenDismissesTheSplash() {
        DartSide app = DartSide.launch(null);
        app.call(BACK, "closeSplashScreen", Map.of());
        assertFalse(splashShowing());
    }

    @Test
    public void aRecreatedActivityLeavesOneSplashThatCloseSplashScreenDismisses() {
        DartSide app = DartSide.launch(null);
        Dialog earlier = SplashDialogManager.getDialog(SplashDialogManager.INSTANCE);
        app.controller.recreate();
        app.controller.get().getFlutterEngine().getDartExecutor().getBinaryMessenger()
                .invokeMethod(BACK, "closeSplashScreen", Map.of(), new DartSide.Reply(null, ""));
        assertFalse(earlier.isShowing());
        assertFalse(splashShowing());
    }

    @Test
    public void getInitialLinkGivesTheLaunchLink() {
        assertEquals("success quavevex://lesson/1",
                DartSide.launch("quavevex://lesson/1").call(BACK, "getInitialLink", Map.of()).toString());
    }

    @Test
    public void appLinkChannelSendsEachLinkAndUnavailableWithoutOne() {
        DartSide app = DartSide.launch(null);
        DartSide.Reply events = app.listen("app_link_channel");
        app.open("quavevex://lesson/2");
        // A VIEW intent with no data, so there is no link to send.
        app.controller.newIntent(new Intent(Intent.ACTION_VIEW));
        assertEquals("success quavevex://lesson/2, error UNAVAILABLE: Link unavailable", events.toString());
    }

    @Test
    public void showToastMessageShowsTheMessage() {
        DartSide.launch(null).call(BACK, "showToastMessage", Map.of("message", "Hello"));
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setAppThemeKeepsTheModeInPreferences() {
        DartSide app = DartSide.launch(null);
        app.call(BACK, "setAppTheme", Map.of("appThemeMode", "dark"));
        // Mode 0 is MODE_PRIVATE; the theme must be stored under appThemeMode in the
        // app-preferences file.
        assertEquals("dark", app.activity.getSharedPreferences("app-preferences", 0).getString("appThemeMode", null));
    }

    @Test
    public void checkAppIsInstalledAnswersByTheLaunchActivity() {
        DartSide app = DartSide.launch(null);
        Map<String, Object> market = Map.of("bundleID", "ir.mservices.market");
        assertEquals("success false", app.call(BACK, "checkAppIsInstalled", market).toString());
        app.install("ir.mservices.market");
        assertEquals("success true", app.call(BACK, "checkAppIsInstalled", market).toString());
        assertTrue(app.call(BACK, "checkAppIsInstalled", Map.of()).toString().startsWith("error java.lang.NullPointerException"));
    }

    @Test
    public void getDeviceIdGivesAndroidId() {
        DartSide app = DartSide.launch(null);
        // The test sets ANDROID_ID itself, so the reply must be exactly the value set here.
        Settings.Secure.putString(app.activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("success a1b2c3", app.call(BACK, "getDeviceID", Map.of()).toString());
    }

    @Test
    public void storeAndRatePagesOpenTheirMarkets() {
        DartSide app = DartSide.launch(null);
        String[][] pages = {
                {"openMyketPage", "android.intent.action.VIEW myket://download/com.quavevex.app null"},
                {"openMyketRate", "android.intent.action.VIEW myket://comment?id=com.quavevex.app null"},
                {"openCafebazaarPage", "android.intent.action.VIEW bazaar://details?id=com.quavevex.app com.farsitel.bazaar"},
                {"openCafebazaarRate", "android.intent.action.EDIT bazaar://details?id=com.quavevex.app com.farsitel.bazaar"},
                {"openCharkhoonePage", "android.intent.action.VIEW jhoobin://search?q=com.quavevex.app null"},
                {"openCharkhooneRate", "android.intent.action.VIEW jhoobin://comment?q=com.quavevex.app null"},
                {"openGooglePlayPage", "android.intent.action.VIEW market://details?id=com.quavevex.app null"},
                {"openGooglePlayRate", "android.intent.action.VIEW market://details?id=com.quavevex.app null"},
        };
        for (String[] page : pages) {
            app.call(BACK, page[0], Map.of());
            // Takes the oldest started intent that has not been read yet, so each method is
            // checked against its own intent.
            Intent started = shadowOf(app.activity).getNextStartedActivity();
            assertEquals(page[0], page[1], started.getAction() + " " + started.getData() + " " + started.getPackage());
        }
    }

    @Test
    public void googlePlayFallsBackToTheWebPageWithoutAMarketApp() {
        DartSide app = DartSide.launch(null);
        ComponentName browser = new ComponentName("org.browser", "org.browser.Main");
        shadowOf(app.activity.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(app.activity.getPackageManager()).addIntentFilterForActivity(browser, web);
        shadowOf(app.activity.getApplication()).checkActivities(true);

        for (String method : new String[] {"openGooglePlayPage", "openGooglePlayRate"}) {
            app.call(BACK, method, Map.of());
            assertEquals("https://play.google.com/store/apps/details?id=com.quavevex.app",
                    shadowOf(app.activity).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void unknownMethodsAreNotImplemented() {
        DartSide app = DartSide.launch(null);
        assertEquals("notImplemented", app.call(BACK, "flyAway", Map.of()).toString());
        assertEquals("notImplemented", app.call("com.hululang/inapppayment", "flyAway", Map.of()).toString());
    }
}
