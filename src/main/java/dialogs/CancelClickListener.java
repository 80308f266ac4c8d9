package dialogs;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.functions.Function0;

/** The cancel button of a dialog: closes it and runs the cancel action, if there is one. */
public final class CancelClickListener extends ConfirmClickListener {
    public CancelClickListener(AlertDialog dialog, Function0 action) {
        super(dialog, action);
    }
}
