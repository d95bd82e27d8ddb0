/*
 * Builds MainActivity under Robolectric from a MAIN intent, or from a VIEW intent when a link is
 * given, and then speaks for the Dart side through that activity's Flutter engine messenger. Each
 * call, new intent and activity result is followed by idle, which runs the tasks already posted to
 * the main looper. A reply the app gives while handling the call is therefore in the Reply before
 * call returns. A reply that waits for a market answer or a delay stays empty until a later result
 * or idle brings it.
 */
package com.quavevex.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Plays the host's and the Dart side's part around MainActivity, as Android creates it. */
final class DartSide {
    /**
     * Kept so tests can deliver new intents to the activity or recreate it; activity below still
     * refers to the first instance after a recreate.
     */
    final ActivityController<MainActivity> controller;
    final MainActivity activity;
    final BinaryMessenger messenger;
    /** Where replies and events are printed as they come; none in tests. */
    PrintStream out;

    private DartSide(String link) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (link != null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        }
        // setup() takes the activity through create, start and resume, so the Flutter engine and
        // its channels exist before any call.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        messenger = activity.getFlutterEngine().getDartExecutor().getBinaryMessenger();
    }

    static DartSide launch(String link) {
        return new DartSide(link);
    }

    /**
     * The Reply is returned even when it is still empty, because some answers come only after a
     * later result or idle; its toString then reads no reply.
     */
    Reply call(String channel, String method, Map<String, Object> arguments) {
        Reply reply = new Reply(out, channel + " " + method);
        messenger.invokeMethod(channel, method, arguments, reply);
        idle(0);
        return reply;
    }

    Reply listen(String channel) {
        Reply events = new Reply(out, "event " + channel);
        // A false return means no handler took the listen, which is recorded as notImplemented;
        // otherwise events arrive in the Reply as the app sends them.
        if (!messenger.listen(channel, null, events)) {
            events.notImplemented();
        }
        return events;
    }

    /** A VIEW intent reaches the running activity. */
    void open(String link) {
        // Reaches the already running activity as a new intent, not as a new launch.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        idle(0);
    }

    /** The device gets an app with this package and a launch activity. */
    void install(String packageName) {
        // Both the package and an activity with a MAIN/LAUNCHER filter are registered, because
        // checkAppIsInstalled answers true only once a launch activity exists (see
        // MainActivityTest).
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
        ComponentName launcher = new ComponentName(packageName, packageName + ".Launcher");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    /** An activity's result reaches MainActivity, as the market app's answer would. */
    void result(int requestCode, int resultCode) {
        // Calls onActivityResult directly with an empty Intent, so only the request code and the
        // result code carry information.
        activity.onActivityResult(requestCode, resultCode, new Intent());
        idle(0);
    }

    void idle(long millis) {
        // Advances the looper's clock by millis and runs every task due by then; 0 runs only the
        // tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** What the Dart side gets back: replies to a call, or events of a channel, in order. */
    static final class Reply implements MethodChannel.Result, EventChannel.EventSink {
        /**
         * Grows with each answer, so an event stream collects all its events in order; Start reads
         * it to tell whether a call has been answered yet.
         */
        final List<String> answers = new ArrayList<>();
        private final PrintStream out;
        private final String label;

        Reply(PrintStream out, String label) {
            this.out = out;
            this.label = label;
        }

        private void add(String answer) {
            answers.add(answer);
            if (out != null) {
                out.println(label + " -> " + answer);
            }
        }

        @Override
        public void success(Object result) {
            add("success " + result);
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            // errorDetails is dropped; only the code and the message are kept.
            add("error " + errorCode + ": " + errorMessage);
        }

        @Override
        public void notImplemented() {
            add("notImplemented");
        }

        @Override
        public String toString() {
            return answers.isEmpty() ? "no reply" : String.join(", ", answers);
        }
    }
}
