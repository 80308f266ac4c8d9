package album;

import com.renvofen.minidv.viewModel.CameraAlbumPageViewModel;

import java.util.List;

public final class DeleteResultCallback extends ma.d_2 implements la.b_2 {
    public final AlbumPageFragment<CameraAlbumPageViewModel> fragment;
    public final List<String> paths;

    public DeleteResultCallback(AlbumPageFragment<CameraAlbumPageViewModel> cameraAlbumPageFragment, List<String> list) {
        super(1);
        this.fragment = cameraAlbumPageFragment;
        this.paths = list;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        AlbumPageFragment<CameraAlbumPageViewModel> cameraAlbumPageFragment = this.fragment;
        List<String> list = this.paths;
        cameraAlbumPageFragment.onDeleteCallback(list, booleanValue ? list : ea.g_2.a);
        return da.j_2.a;
    }
}
