/*
 * Timeout action that ProgressDialogHelper.show posts 20 seconds after the loading dialog appears,
 * holding the showing activity and the caller's block.
 */
package app.media;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.renvofen.minidv.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class TimeoutRunnable implements Runnable {
    public final Context context;
    public final Function0 block;

    public TimeoutRunnable(FragmentActivity activity, Function0 function0) {
        this.context = activity;
        this.block = function0;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Context context = this.context;
        Function0 function0 = this.block;
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(function0, "$block");
        // shownAt is still non-zero only if the dialog has not been dismissed since it was shown.
        // In that case the dialog is dismissed, which also triggers ProgressDismissListener; the
        // time-out toast is shown and the block runs.
        if (ProgressDialogHelper.shownAt != 0) {
            Dialog dialog = ProgressDialogHelper.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            Toast.makeText(context, R.string.text_time_out, Toast.LENGTH_SHORT).show();
            function0.invoke();
        }
    }
}
