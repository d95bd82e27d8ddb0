/*
 * Holds one splash Dialog and the activity it was shown on in static fields, which
 * ShowSplashRunnable and DismissSplashRunnable reach through the static getDialog and setDialog
 * accessors. showSplash and dismissSplash both post their work with runOnUiThread, so the dialog
 * is only touched on the main thread. The accessors ignore their manager parameter.
 */
package com.quavevex.app;

import android.app.Activity;
import android.app.Dialog;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class SplashDialogManager {
    public static final SplashDialogManager INSTANCE;
    /**
     * Weak so the manager does not keep a closed activity alive; get() may then return null.
     */
    private static WeakReference<Activity> activityRef;
    private static Dialog dialog;

    private SplashDialogManager() {
    }

    public static final Dialog getDialog(SplashDialogManager manager) {
        return dialog;
    }

    private final void showSplashWithTheme(Activity activity, int themeRes) {
        if (activity != null) {
            activityRef = new WeakReference<>(activity);
            activity.runOnUiThread(new ShowSplashRunnable(activity, themeRes));
        }
    }

    public static final void setDialog(SplashDialogManager manager, Dialog dialog) {
        SplashDialogManager.dialog = dialog;
    }

    public final void dismissSplash( Activity activity) {
        ObjectRef activityRef = new ObjectRef<>();
        activityRef.element = activity;

        // fall back to the activity the splash was shown on
        if (activityRef.element == null) {
            if (SplashDialogManager.activityRef == null) {
                return;
            }

            WeakReference<Activity> ref = SplashDialogManager.activityRef;
            if (ref == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            activityRef.element = ref.get();
        }

        // Reached when the weak reference was cleared, leaving no activity to post to, so the
        // splash is left as it is.
        if (activityRef.element == null) {
            return;
        }

        ((Activity) activityRef.element).runOnUiThread(new DismissSplashRunnable(activityRef));
    }

    public final void showSplash(Activity activity) {
        this.showSplashWithTheme(activity, R.style.LaunchTheme);
    }

    static {
        INSTANCE = new SplashDialogManager();
    }
}
