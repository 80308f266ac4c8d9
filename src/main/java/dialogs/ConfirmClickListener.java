package dialogs;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.functions.Function0;

/** A dialog button (confirm, and through CancelClickListener cancel): closes the dialog and runs its action, if any. */
public class ConfirmClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final Function0 action;

    public ConfirmClickListener(AlertDialog dialog, Function0 action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (action != null) {
            action.invoke();
        }
    }
}
