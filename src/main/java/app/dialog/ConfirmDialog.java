package app.dialog;

import androidx.fragment.app.DialogFragment;

/** A dialog that asks to confirm; its buttons close it. */
public class ConfirmDialog extends DialogFragment {
}
