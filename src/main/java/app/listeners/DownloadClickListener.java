/*
 * Click listener shared by several screens: arity picks the branch and kind is cast to its owner.
 * It throttles the mode button, toggles album selection mode, handles the download action on the
 * media pager, or passes the click to a switch preference. The pager branch first checks the
 * download folder and stops with a toast if the file is already saved. Otherwise it pauses and
 * stops playback and posts a MediaAction.Open for the selected item.
 */
package app.listeners;

import android.view.View;

import app.livedata.EventLiveData;

import com.drameria.widget.PressImageView;
import com.renvofen.minidv.R;
import com.renvofen.minidv.activity.ControlActivity;

import java.io.File;

import app.album.ui.PlaylistAdapter2;
import album.LocalAlbumFragment;
import album.MediaPagerFragment;
import app.player.VideoPlayer;
import preference.SwitchPreference;
import app.ui.preference.PreferenceSwitchItemView;
import app.media.MediaStorage;
import util.ToastUtils;
import app.viewmodel.MediaAction;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadClickListener implements View.OnClickListener {
    public final int arity;
    public final Object kind;

    @Override
    public final void onClick(View view) {
        int arity = this.arity;
        if (arity == 0) {
            ControlActivity activity = (ControlActivity) kind;
            // The mode click goes through throttleClick with a ModeClick bound to the activity.
            ToastUtils.throttleClick(view, new ControlActivity.ModeClick(activity));
        } else if (arity == 1) {
            LocalAlbumFragment fragment = (LocalAlbumFragment) kind;
            // Selection mode is set to the opposite of the edit button's selected state.
            fragment.setSelectionMode(!((PressImageView) fragment.findCachedView(R.id.viewEdit)).isSelected());
        } else if (arity == 2) {
            MediaPagerFragment fragment = (MediaPagerFragment) kind;
            PlaylistAdapter2 playlistAdapter2 = fragment.adapter;
            if (playlistAdapter2 != null) {
                // Works on the adapter's selectedPosition, using the file name for the local check
                // below.
                String fileName = playlistAdapter2.getItem(playlistAdapter2.selectedPosition).getFileName();
                // The download folder is set up lazily on first use. If it is still null
                // afterwards, the file is treated as not downloaded.
                if (MediaStorage.downloadDir == null) {
                    MediaStorage.initDownloadDir();
                }
                File file = MediaStorage.downloadDir;
                boolean downloaded = false;
                // A file counts as downloaded when the name mapped by getLocalFileName exists in
                // the download folder.
                if (file != null ? new File(file, MediaStorage.getLocalFileName(fileName)).exists() : false) {
                    downloaded = true;
                }
                if (downloaded) {
                    ToastUtils.showToast(fragment, R.string.text_file_downloaded);
                    return;
                }
                VideoPlayer videoPlayer = fragment.simplePlayer;
                if (videoPlayer != null) {
                    // Playback is paused and the player's exoPlayer stopped before the Open event
                    // goes out.
                    videoPlayer.pause();
                    VideoPlayer videoPlayer2 = fragment.simplePlayer;
                    if (videoPlayer2 != null) {
                        videoPlayer2.exoPlayer.stop();
                        PlaylistAdapter2 playlistAdapter3 = fragment.adapter;
                        if (playlistAdapter3 != null) {
                            // The event uses the item's file path, not the file name checked
                            // above, plus the fragment's page id and its remote and home flags.
                            String itemName = playlistAdapter3.getItem(playlistAdapter3.selectedPosition).getFilePath();
                            EventLiveData liveData = fragment.getAppViewModel().actionEvent;
                            MediaAction.Open open = new MediaAction.Open(fragment.pageId, itemName);
                            open.isRemote = fragment.isRemote;
                            open.isHome = fragment.isHome;
                            liveData.setValue(open);
                            return;
                        }
                        // Each missing lateinit value raises Kotlin's
                        // UninitializedPropertyAccessException with the name given; the throws
                        // after these calls are never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("exoSimplePlayer");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("exoSimplePlayer");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        } else {
            // Any arity beyond 2 lands here and delegates to the switch preference.
            PreferenceSwitchItemView itemView = (PreferenceSwitchItemView) kind;
            SwitchPreference switchPreference = itemView.preference;
            if (switchPreference != null) {
                switchPreference.handleClick(itemView);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("preference");
                throw null;
            }
        }
    }

    public DownloadClickListener(int arity, Object kind) {
        this.arity = arity;
        this.kind = kind;
    }
}
