/*
 * Posts a Share action for the media item at the preview fragment's current index to the
 * application-wide AppViewModel. The action carries the fragment's page id, the item's path and
 * the fragment's remote and home flags. Home previews post on homeMediaAction and all others on
 * actionEvent, the stream PhotoPreviewFragment itself observes.
 */
package album;

import camera.model.MediaItem;
import app.viewmodel.AppViewModel;
import app.viewmodel.MediaAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ItemUpdate extends Lambda implements Function0 {
    public final PhotoPreviewFragment owner;

    public ItemUpdate(PhotoPreviewFragment photoPreviewFragment) {
        super(0);
        this.owner = photoPreviewFragment;
    }

    @Override
    public final Object invoke() {
        PhotoPreviewFragment photoPreviewFragment = this.owner;
        MediaItem mediaItem = (MediaItem) photoPreviewFragment.mediaList.get(photoPreviewFragment.currentIndex);
        String path = mediaItem.getPath();
        if (photoPreviewFragment.isHome) {
            AppViewModel appViewModel = photoPreviewFragment.getAppViewModel();
            MediaAction.Share update = new MediaAction.Share(photoPreviewFragment.pageId, path);
            update.isRemote = photoPreviewFragment.isRemote;
            update.isHome = photoPreviewFragment.isHome;
            // LiveData.setValue must be called on the main thread, so invoke has to run there too.
            appViewModel.homeMediaAction.setValue(update);
        } else {
            AppViewModel appViewModel2 = photoPreviewFragment.getAppViewModel();
            MediaAction.Share update2 = new MediaAction.Share(photoPreviewFragment.pageId, path);
            update2.isRemote = photoPreviewFragment.isRemote;
            update2.isHome = photoPreviewFragment.isHome;
            appViewModel2.actionEvent.setValue(update2);
        }
        return Unit.INSTANCE;
    }
}
