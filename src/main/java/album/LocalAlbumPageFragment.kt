package album

import com.renvofen.minidv.viewModel.LocalAlbumPageViewModel

/** A page of the local album: the phone's downloaded files of one type. */
class LocalAlbumPageFragment : AlbumPageFragment<LocalAlbumPageViewModel>()
