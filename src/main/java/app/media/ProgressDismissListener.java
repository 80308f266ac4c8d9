/*
 * Resets the shared progress state whenever the loading dialog closes. Zeroing shownAt and
 * clearing every pending handler callback keep TimeoutRunnable from acting, and the dim and blur
 * flags are removed from the dialog window.
 */
package app.media;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

public final class ProgressDismissListener implements DialogInterface.OnDismissListener {
    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        ProgressDialogHelper.shownAt = 0L;
        Handler handler = ProgressDialogHelper.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        Dialog dialog = ProgressDialogHelper.dialog;
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
            }
        }
    }
}
