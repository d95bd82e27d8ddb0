package com.quavevex.app;

import android.app.Activity;
import android.app.Dialog;

import kotlin.jvm.internal.Intrinsics;

/**
 * Builds and shows the splash dialog on the UI thread.
 */
final class ShowSplashRunnable implements Runnable {
    final Activity activity;
    final int style;

    ShowSplashRunnable(Activity activity, int style) {
        this.activity = activity;
        this.style = style;
    }

    @Override
    public final void run() {
        // A finishing activity gets no dialog, and the stored dialog stays as it was.
        if (!this.activity.isFinishing()) {
            // Each run makes a new Dialog and puts it in the shared static field, in place of any
            // earlier one. An earlier one still on screen is dismissed first, since nothing could
            // reach it afterwards; one whose window went with its destroyed activity is only dropped.
            Dialog earlier = SplashDialogManager.getDialog(SplashDialogManager.INSTANCE);
            if (earlier != null && earlier.isShowing() && earlier.getWindow().getDecorView().isAttachedToWindow()) {
                earlier.dismiss();
            }

            SplashDialogManager.setDialog(SplashDialogManager.INSTANCE, new Dialog(this.activity, this.style));
            Dialog splash = SplashDialogManager.getDialog(SplashDialogManager.INSTANCE);
            if (splash == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            splash.setContentView(R.layout.content_splash_screen);
            splash = SplashDialogManager.getDialog(SplashDialogManager.INSTANCE);
            if (splash == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            // Not cancelable, so the back key cannot close it; only dismissSplash removes it.
            splash.setCancelable(false);
            // Re-reads the static field before each call, since the dialog lives only there.
            splash = SplashDialogManager.getDialog(SplashDialogManager.INSTANCE);
            if (splash == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            // Shows it only if it is not already showing, so show is not called twice.
            if (!splash.isShowing()) {
                splash = SplashDialogManager.getDialog(SplashDialogManager.INSTANCE);
                if (splash == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                splash.show();
            }
        }

    }

}
