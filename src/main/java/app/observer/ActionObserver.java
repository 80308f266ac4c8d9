/*
 * Observer of media actions for the two album screens. It reacts only to ExitEdit by clearing the
 * edit button's selected state and leaving edit mode. Kind 4 treats the target as the camera
 * album, and any other kind as the local album.
 */
package app.observer;

import androidx.lifecycle.Observer;

import com.drameria.widget.PressImageView;
import com.renvofen.minidv.R;

import album.CameraAlbumFragment;
import album.LocalAlbumFragment;
import app.viewmodel.MediaAction;

/** The album screens' observers (kind 4 the camera album, kind 5 the local album): leaving edit mode when a page asks. */
public final class ActionObserver implements Observer<MediaAction> {
    public final int kind;
    public final Object target;

    public ActionObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(MediaAction action) {
        // Every other action type is ignored.
        if (!(action instanceof MediaAction.ExitEdit)) {
            return;
        }
        if (kind == 4) {
            CameraAlbumFragment fragment = (CameraAlbumFragment) target;
            ((PressImageView) fragment.findViewCached(R.id.viewEdit)).setSelected(false);
            // The button is unselected before the mode changes, so its look matches the mode it
            // leaves.
            fragment.setEditMode(false);
        } else {
            LocalAlbumFragment fragment = (LocalAlbumFragment) target;
            ((PressImageView) fragment.findCachedView(R.id.viewEdit)).setSelected(false);
            fragment.setSelectionMode(false);
        }
    }
}
