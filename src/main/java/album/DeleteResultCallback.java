/*
 * Adapts a boolean delete result to AlbumPageFragment.onDeleteCallback, passing the requested
 * paths plus the paths counted as deleted: all of them on true, none on false.
 */
package album;

import com.renvofen.minidv.viewModel.CameraAlbumPageViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DeleteResultCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final AlbumPageFragment<?> fragment;
    public final List<String> paths;

    public DeleteResultCallback(AlbumPageFragment<?> cameraAlbumPageFragment, List<String> list) {
        super(1);
        this.fragment = cameraAlbumPageFragment;
        this.paths = list;
    }

    @Override
    public final Unit invoke(Boolean obj) {
        // For example, paths [a, b] with true calls onDeleteCallback([a, b], [a, b]); false calls
        // onDeleteCallback([a, b], []).
        fragment.onDeleteCallback(paths, obj ? paths : CollectionsKt.emptyList());
        return Unit.INSTANCE;
    }
}
