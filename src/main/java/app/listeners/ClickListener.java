package app.listeners;

import android.view.View;

import com.drameria.common.base.BaseSupportFragment;

/** A fragment's button: back closes the page (arity 2); the Home banner (arity 4) has no action. */
public final class ClickListener implements View.OnClickListener {
    public final int arity;
    public final Object target;

    public ClickListener(int arity, Object target) {
        this.arity = arity;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        if (arity == 2) {
            ((BaseSupportFragment<?>) target).popBack();
        }
    }
}
