/*
 * Shows one shared, non-cancellable loading dialog with a message and an animated image, and runs
 * a caller's block if the dialog is still up after 20 seconds. All state sits in static fields
 * shared with ProgressDismissListener and TimeoutRunnable: the dialog and its views, the activity
 * that owns it, a main-thread Handler for the timeout, and shownAt, whose non-zero value marks a
 * dialog not yet dismissed. show reuses the dialog when called again from the same activity;
 * otherwise it dismisses the old one and builds a new one. In both cases any pending timeout is
 * cancelled first and a fresh one is posted after showing.
 */
package app.media;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import app.log.Logger;

import com.bumptech.glide.Glide;
import com.renvofen.minidv.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

@SuppressLint({"StaticFieldLeak"})
public final class ProgressDialogHelper {

    // Cleared by the ON_DESTROY observer and replaced when show is called from a different
    // activity.
    public static Dialog dialog;

    public static ImageView loadingView;

    public static TextView messageView;

    // Activity that built the current dialog; show compares the caller with it to choose between
    // reuse and rebuild.
    public static Context context;
    // Created lazily on the main looper, so timeouts run on the UI thread;
    // removeCallbacksAndMessages(null) cancels every pending one at once.
    public static Handler handler;
    // Time in ms of the latest show; ProgressDismissListener resets it to 0, and TimeoutRunnable
    // acts only while it is non-zero.
    public static long shownAt;

    public static void show(FragmentActivity activity, String message, Function0 block) {
        Intrinsics.checkNotNullParameter(block, "block");
        // An observer is added on every call; on ON_DESTROY it dismisses the current dialog and
        // nulls the field, so the next show takes the rebuild path.
        activity.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY && dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        });
        // Cancelling first makes a repeated show restart the 20 s countdown instead of leaving two
        // timeouts pending.
        Handler handler = ProgressDialogHelper.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        } else {
            ProgressDialogHelper.handler = new Handler(Looper.getMainLooper());
        }
        Dialog dialog2 = dialog;
        // Reuse path, taken for a live dialog owned by this same activity: only the message and
        // image are refreshed and the window styling is applied again.
        if (dialog2 != null && Intrinsics.areEqual(activity, context)) {
            TextView textView = messageView;
            if (textView != null) {
                textView.setText(message);
            }
            ImageView imageView = loadingView;
            if (imageView != null) {
                Glide.with(activity).asGif()
                        .load(R.mipmap.londing).into(imageView);
            }
            Dialog dialog3 = dialog;
            Window window2;
            if (dialog3 != null && (window2 = dialog3.getWindow()) != null) {
                window2.setBackgroundDrawable(new ColorDrawable(activity.getApplicationContext().getResources().getColor(android.R.color.transparent)));
            }
            Dialog dialog4 = dialog;
            Window window;
            WindowManager.LayoutParams attributes = null;
            if (dialog4 != null && (window = dialog4.getWindow()) != null) {
                attributes = window.getAttributes();
            }
            if (attributes != null) {
                // Alpha 0.7 makes the whole dialog window 70% opaque; FLAG_DIM_BEHIND then dims
                // the activity beneath it.
                attributes.alpha = 0.7f;
            }
            Dialog dialog5 = dialog;
            Window window5;
            if (dialog5 != null && (window5 = dialog5.getWindow()) != null) {
                window5.setAttributes(attributes);
            }
            Dialog dialog6 = dialog;
            Window window4;
            if (dialog6 != null && (window4 = dialog6.getWindow()) != null) {
                window4.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            // Stamping shownAt before showing marks the dialog as live for TimeoutRunnable.
            shownAt = System.currentTimeMillis();
            Dialog dialog7 = dialog;
            Window window3;
            if (dialog7 != null && (window3 = dialog7.getWindow()) != null) {
                // The window is shown non-focusable and made focusable again right after show(),
                // so it does not take focus while being added.
                window3.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
            // The requested orientation decides, not the current rotation; only the landscape and
            // sensor-landscape requests count.
            boolean isLandScreen = activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                || activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            if (isLandScreen) {
                Logger.log("progressDialog  isLandScreen");
                Dialog dialog8 = dialog;
                Window window6;
                View decorView = (dialog8 == null || (window6 = dialog8.getWindow()) == null) ? null : window6.getDecorView();
                if (decorView != null) {
                    decorView.setSystemUiVisibility(5638);
                }
            }
            Dialog dialog9 = dialog;
            if (dialog9 != null) {
                dialog9.show();
            }
            Dialog dialog10 = dialog;
            Window window7;
            if (dialog10 != null && (window7 = dialog10.getWindow()) != null) {
                window7.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
            TimeoutRunnable timeoutRunnable = new TimeoutRunnable(activity, block);
            Handler handler3 = ProgressDialogHelper.handler;
            if (handler3 == null) {
                return;
            }
            // 20000 ms is 20 s; if the dialog is dismissed before then, ProgressDismissListener
            // removes this runnable from the handler.
            handler3.postDelayed(timeoutRunnable, 20000);
            return;
        }
        if (dialog != null) {
            dialog.dismiss(); // the dialog shown from another activity
        }
        // Rebuild path: the new owner is recorded first so that the next call from the same
        // activity can take the reuse path.
        context = activity;
        View viewL1 = LayoutInflater.from(activity).inflate(R.layout.dialog_simple_progress, null);
        messageView = (TextView) viewL1.findViewById(R.id.dialogMessage);
        loadingView = (ImageView) viewL1.findViewById(R.id.viewLoading);
        TextView textView2 = messageView;
        if (textView2 != null) {
            textView2.setText(message);
        }
        ImageView imageView2 = loadingView;
        if (imageView2 != null) {
            Glide.with(activity).asGif().load(R.mipmap.londing).into(imageView2);
        }
        // The dialog is made non-cancellable by both back press and outside touch below, so it
        // closes only when dismissed in code.
        dialog = new Dialog(activity, R.style.Theme_MaterialComponents_Dialog);
        dialog.setContentView(viewL1);
        Dialog dialog11 = dialog;
        if (dialog11 != null) {
            dialog11.setCanceledOnTouchOutside(false);
        }
        Dialog dialog12 = dialog;
        if (dialog12 != null) {
            dialog12.setCancelable(false);
        }
        Dialog dialog13 = dialog;
        Window window9;
        if (dialog13 != null && (window9 = dialog13.getWindow()) != null) {
            window9.setBackgroundDrawable(new ColorDrawable(activity.getApplicationContext().getResources().getColor(android.R.color.transparent)));
        }
        Dialog dialog14 = dialog;
        Window window8;
        WindowManager.LayoutParams attributes2 = null;
        if (dialog14 != null && (window8 = dialog14.getWindow()) != null) {
            attributes2 = window8.getAttributes();
        }
        if (attributes2 != null) {
            attributes2.alpha = 0.7f;
        }
        Dialog dialog15 = dialog;
        Window window12;
        if (dialog15 != null && (window12 = dialog15.getWindow()) != null) {
            window12.setAttributes(attributes2);
        }
        Dialog dialog16 = dialog;
        Window window11;
        if (dialog16 != null && (window11 = dialog16.getWindow()) != null) {
            window11.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        Dialog dialog17 = dialog;
        if (dialog17 != null) {
            // The dismiss listener is attached only when a dialog is built; the reuse path relies
            // on the one set here.
            dialog17.setOnDismissListener(new ProgressDismissListener());
        }
        shownAt = System.currentTimeMillis();
        Dialog dialog18 = dialog;
        Window window10;
        if (dialog18 != null && (window10 = dialog18.getWindow()) != null) {
            window10.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        boolean isLandScreen2 = activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                || activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        if (isLandScreen2) {
            Logger.log("progressDialog  isLandScreen");
            Dialog dialog19 = dialog;
            Window window13;
            View decorView2 = (dialog19 == null || (window13 = dialog19.getWindow()) == null) ? null : window13.getDecorView();
            if (decorView2 != null) {
                decorView2.setSystemUiVisibility(5638);
            }
        }
        Dialog dialog20 = dialog;
        if (dialog20 != null) {
            dialog20.show();
        }
        Dialog dialog21 = dialog;
        Window window14;
        if (dialog21 != null && (window14 = dialog21.getWindow()) != null) {
            window14.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        // Same 20 s timeout as the reuse path, holding this activity for the toast.
        TimeoutRunnable delayedAction = new TimeoutRunnable(activity, block);
        Handler handler5 = ProgressDialogHelper.handler;
        if (handler5 == null) {
            return;
        }
        handler5.postDelayed(delayedAction, 20000);
    }

}
