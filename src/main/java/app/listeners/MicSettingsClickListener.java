/*
 * Click listener shared by three owners: arity picks the branch and kind is cast to match. It
 * toggles the microphone, sends the settings screen back, or posts a MediaAction.Select for the
 * photo shown in a preview. The preview branch routes the event to homeMediaAction when the
 * fragment is on the home screen and to actionEvent otherwise.
 */
package app.listeners;

import android.view.View;

import app.livedata.EventLiveData;

import com.renvofen.minidv.activity.ControlActivity;
import com.renvofen.minidv.activity.SettingsActivity;
import com.renvofen.minidv.viewModel.ControlViewModel;

import app.album.ui.PlaylistAdapter2;
import album.PhotoPreviewFragment;
import app.viewmodel.MediaAction;

import kotlin.jvm.internal.Intrinsics;

public final class MicSettingsClickListener implements View.OnClickListener {
    public final int arity;
    public final Object kind;

    @Override
    public final void onClick(View view) {
        int arity = this.arity;
        // Branch 0 asks for the opposite of the clicked view's selected state.
        if (arity == 0) {
            ControlActivity activity = (ControlActivity) kind;
            ((ControlViewModel) activity.getViewModel()).switchMic(!view.isSelected());
        } else if (arity == 1) {
            SettingsActivity activity = (SettingsActivity) kind;
            activity.onBack();
        } else {
            // Any arity other than 0 or 1 lands here.
            PhotoPreviewFragment fragment = (PhotoPreviewFragment) kind;
            PlaylistAdapter2 playlistAdapter2 = fragment.adapter;
            if (playlistAdapter2 != null) {
                String itemName = playlistAdapter2.getItem(fragment.currentIndex).getFilePath();
                // Writes a fixed prefix, the item path and the home flag to standard output.
                StringBuilder message = new StringBuilder("jshfjukahdjkah  ");
                message.append(itemName);
                message.append("   ");
                message.append(fragment.isHome);
                System.out.println((Object) message.toString());
                // Both events carry the page id, the file path at currentIndex and the remote and
                // home flags. Only the target stream differs, so isHome is always true in the home
                // branch.
                if (fragment.isHome) {
                    EventLiveData homeLiveData = fragment.getAppViewModel().homeMediaAction;
                    MediaAction.Select select = new MediaAction.Select(fragment.pageId, itemName);
                    select.isRemote = fragment.isRemote;
                    select.isHome = fragment.isHome;
                    homeLiveData.setValue(select);
                    return;
                }
                EventLiveData liveData = fragment.getAppViewModel().actionEvent;
                MediaAction.Select select2 = new MediaAction.Select(fragment.pageId, itemName);
                select2.isRemote = fragment.isRemote;
                select2.isHome = fragment.isHome;
                liveData.setValue(select2);
                return;
            }
            // Without an adapter this raises UninitializedPropertyAccessException naming adapter.
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
    }

    public MicSettingsClickListener(int arity, Object kind) {
        this.arity = arity;
        this.kind = kind;
    }
}
