/*
 * Deletes the given paths for the home screen when invoked. It scans the adapter's playlist for
 * items whose path equals the first requested path and that carry a content uri, then keeps only
 * those uris. With no uri found, or below API 30, the view model deletes by path and type.
 * Otherwise it deletes by uri from the fragment's activity, and a DeleteResultCallback2 receives
 * the same type, fragment and paths.
 */
package album;

import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import app.album.ui.PlaylistAdapter;
import camera.model.MediaItem;

import com.renvofen.minidv.viewModel.HomeViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DeleteSelectedAction extends Lambda implements Function0 {
    public final PlaylistAdapter album;
    public final HomeFragment owner;
    public final List<String> paths;
    public final int type;

    public DeleteSelectedAction(PlaylistAdapter adapter, HomeFragment fragment, List<String> list, int i) {
        super(0);
        this.album = adapter;
        this.owner = fragment;
        this.paths = list;
        this.type = i;
    }

    @Override
    public final Object invoke() {
        PlaylistAdapter adapter = this.album;
        List<String> list = this.paths;
        Iterable<MediaItem> iterable = adapter.playList;
        ArrayList arrayList = new ArrayList();
        Iterator it = iterable.iterator();
        while (true) {
            boolean hasNext = it.hasNext();
            Object next;
            if (hasNext) {
                next = it.next();
                MediaItem mediaItem = (MediaItem) next;
                // Only the list's first path is compared, so an empty paths list makes
                // CollectionsKt.first throw NoSuchElementException.
                int i = (Intrinsics.areEqual(kotlin.collections.CollectionsKt.first(list), mediaItem.getPath()) && mediaItem.getUri() != null) ? 1 : 0;
                if (i != 0) {
                    arrayList.add(next);
                }
            } else {
                // Second pass: the matched items are swapped for their non-null uris, so from here
                // arrayList holds uris, not MediaItems.
                ArrayList<MediaItem> contains = arrayList;
                arrayList = new ArrayList();
                for (MediaItem item : contains) {
                    next = item.getUri();
                    if (next != null) {
                        arrayList.add(next);
                    }
                }
                // Android 11+ deletes media through content uris
                if (Build.VERSION.SDK_INT < 30 || arrayList.isEmpty()) {
                    ((HomeViewModel) this.owner.getViewModel()).delete(this.paths, this.type);
                } else {
                    HomeViewModel homeViewModel = (HomeViewModel) this.owner.getViewModel();
                    FragmentActivity requireActivity = this.owner.requireActivity();
                    homeViewModel.deleteByUris(requireActivity, arrayList, this.paths, new DeleteResultCallback2(this.type, this.owner, this.paths));
                }
                // Returning Unit is the loop's only exit; it is reached after one full scan of the
                // playlist.
                return Unit.INSTANCE;
            }
        }
    }
}
