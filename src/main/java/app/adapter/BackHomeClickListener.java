package app.adapter;

import android.app.Activity;
import android.view.View;

/** The camera screen's back button: closes it (arity 1), back to the main screen. */
public final class BackHomeClickListener implements View.OnClickListener {
    public final int arity;
    public final Object target;

    public BackHomeClickListener(int arity, Object target) {
        this.arity = arity;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        ((Activity) target).finish();
    }
}
