/*
 * Runs on the UI thread to close the splash dialog shared through SplashDialogManager, skipping
 * dismiss while the activity is finishing or destroyed.
 */
package com.quavevex.app;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

final class DismissSplashRunnable implements Runnable {
    final ObjectRef activityRef;

    DismissSplashRunnable(ObjectRef activityRef) {
        this.activityRef = activityRef;
    }

    @Override
    public final void run() {
        if (SplashDialogManager.getDialog(SplashDialogManager.INSTANCE) != null) {
            Dialog splash = SplashDialogManager.getDialog(SplashDialogManager.INSTANCE);
            if (splash == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            if (splash.isShowing()) {
                // isDestroyed exists only from API 17, so on older devices the activity counts as
                // not destroyed.
                boolean isDestroyed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? ((Activity) this.activityRef.element).isDestroyed() : false;
                if (!((Activity) this.activityRef.element).isFinishing() && !isDestroyed) {
                    splash = SplashDialogManager.getDialog(SplashDialogManager.INSTANCE);
                    if (splash == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    splash.dismiss();
                }

                // Cleared even when dismiss was skipped, so a later showSplash starts afresh; a
                // dialog that is not showing stays stored.
                SplashDialogManager.setDialog(SplashDialogManager.INSTANCE, null);
            }
        }

    }
}
