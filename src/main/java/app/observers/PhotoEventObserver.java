package app.observers;

import androidx.lifecycle.Observer;

import album.PhotoPreviewFragment;
import app.viewmodel.MediaAction;

/** The photo preview hears that one of its photos was deleted: it leaves its strip, and the preview closes when none is left. */
public final class PhotoEventObserver implements Observer<MediaAction> {
    public final PhotoPreviewFragment fragment;

    public PhotoEventObserver(PhotoPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(MediaAction action) {
        if (action instanceof MediaAction.DeleteResult && fragment.adapter != null) {
            MediaAction.DeleteResult result = (MediaAction.DeleteResult) action;
            if (result.pageId == fragment.pageId && fragment.adapter.removeByPath(result.path)) {
                fragment.popBack();
            }
        }
    }
}
