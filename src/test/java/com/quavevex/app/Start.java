/*
 * Launches the app through DartSide and runs the calls file one line at a time. After every line
 * it prints what a person would see, and it prints replies as they arrive through DartSide.out. A
 * line is one of listen, intent, install, result or wait followed by its arguments; any other
 * first word is a channel name, followed by a method and an optional JSON object of arguments.
 * Blank lines and lines starting with # are skipped.
 */
package com.quavevex.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: launches MainActivity as Android would (with -Dlink=URI, through that link) and plays
 * the host's part from the calls file given with -Dcalls=FILE, printing what comes back and what a
 * person would see. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * How many toasts have already been printed, so show() prints only when a new one has
     * appeared.
     */
    private int toasts;

    @Test
    public void run() throws Exception {
        // Sends the app's Android log to standard output, so log lines appear between the printed
        // calls and replies.
        ShadowLog.stream = System.out;
        DartSide app = DartSide.launch(System.getProperty("link"));
        app.out = System.out;
        for (NotificationChannel channel : app.activity.getSystemService(NotificationManager.class).getNotificationChannels()) {
            System.out.println("notification channel created: " + channel.getId() + " \"" + channel.getName()
                    + "\" sound " + channel.getSound());
        }
        show(app);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // A limit of 3 keeps the JSON whole even when it contains spaces: 'ch method {"a": 1}'
            // splits into ch, method and {"a": 1}. For result, the two numbers are the request
            // code and the Android result code (RESULT_OK is -1, RESULT_CANCELED is 0).
            String[] parts = line.split("\\s+", 3);
            switch (parts[0]) {
                case "listen":
                    app.listen(parts[1]);
                    break;
                case "intent":
                    app.open(parts[1]);
                    break;
                case "install":
                    app.install(parts[1]);
                    break;
                case "result":
                    app.result(Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
                    break;
                case "wait":
                    app.idle(Long.parseLong(parts[1]));
                    break;
                default:
                    // A call with no JSON gets an empty argument map.
                    DartSide.Reply reply = app.call(parts[0], parts[1], arguments(parts.length > 2 ? parts[2] : "{}"));
                    // An empty reply means the app will answer later or not at all; a later answer
                    // is printed through out when it arrives.
                    if (reply.answers.isEmpty()) {
                        System.out.println(parts[0] + " " + parts[1] + " -> no reply yet");
                    }
            }
            show(app);
        }
    }

    /**
     * Turns only the top level into a map: JSON null becomes Java null rather than
     * JSONObject.NULL, and nested objects and arrays stay org.json values. HashMap does not keep
     * the key order.
     */
    private static Map<String, Object> arguments(String json) throws Exception {
        JSONObject object = new JSONObject(json);
        Map<String, Object> arguments = new HashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            arguments.put(key, object.isNull(key) ? null : object.get(key));
        }
        return arguments;
    }

    /** What a person would see: new toasts, activities started, and whether the splash shows. */
    private void show(DartSide app) {
        // If several toasts appeared since the last check, only the latest one's text is printed.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        // Reads every started intent until none is left, so each one is printed exactly once.
        for (Intent started; (started = shadowOf(app.activity).getNextStartedActivity()) != null; ) {
            System.out.println("  activity started: " + started.getAction() + " " + started.getData()
                    + (started.getPackage() == null ? "" : " package " + started.getPackage()));
        }
        Dialog splash = SplashDialogManager.getDialog(SplashDialogManager.INSTANCE);
        System.out.println("  splash showing: " + (splash != null && splash.isShowing()));
    }
}
