/*
 * Runs deferred setup for a fragment chosen by caseId: 0 treats target as a BaseFragment, and any
 * other value treats it as a BaseSupportFragment.
 */
package app.base;

import com.drameria.common.base.BaseFragment;
import com.drameria.common.base.BaseSupportFragment;

import state.AppState;

public final class DeferredAction implements Runnable {
    public final int caseId;
    public final Object target;

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.caseId;
        // Each branch subscribes the fragment to app events and then clears needLoadData; the
        // support branch runs lazyInit first. A target of the wrong type throws
        // ClassCastException.
        if (i == 0) {
            BaseFragment baseFragment = (BaseFragment) this.target;
            AppState.instance.getValue().appEvents.observe(baseFragment, new ScanResultHandler(baseFragment));
            baseFragment.needLoadData = false;
        } else {
            BaseSupportFragment supportFragment = (BaseSupportFragment) this.target;
            supportFragment.lazyInit();
            AppState.instance.getValue().appEvents.observe(supportFragment, new MultiObserver(1, supportFragment));
            supportFragment.needLoadData = false;
        }
    }

    public DeferredAction(int i, Object obj) {
        this.caseId = i;
        this.target = obj;
    }
}
