/*
 * Stores, through initEvent, a listener that shows a connect dialog or a toast with an int
 * argument.
 */
package com.renvofen.minidv.viewModel;

import app.viewmodel.BaseViewModel;

public final class LocalAlbumViewModel extends BaseViewModel {
    
    private Event event;

    public interface Event {
        void onShowConnectDialog();

        void onShowToast(int i);
    }

    public final void initEvent(Event event2) {
        this.event = event2;
    }
    
}
