/*
 * One click listener class serves two fragments, chosen by actionType. Type 0 drives
 * ConnectFragment's connect button, and any other value toggles playback in MediaPagerFragment.
 * The fragment field is cast according to actionType, so pairing a type with the other fragment
 * throws ClassCastException.
 */
package album;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentManager;
import album.ConnectFragment.EnableButtonAction;
import album.ConnectFragment.OpenWifiSettingsAction;

import app.player.VideoPlayer;

import com.drameria.common.base.BaseSupportFragment;
import com.renvofen.minidv.R;
import com.renvofen.minidv.viewModel.ConnectViewModel;

public final class ConnectClickListener implements View.OnClickListener {
    /**
     * 0 selects the connect action; any other value selects play/pause.
     */
    public final int actionType;
    public final BaseSupportFragment fragment;

    public ConnectClickListener(BaseSupportFragment baseSupportFragment, int i8) {
        this.actionType = i8;
        this.fragment = baseSupportFragment;
    }

    @Override
    public final void onClick(View view) {
        int i8 = this.actionType;
        // In the play/pause branch, a null simplePlayer throws Kotlin's uninitialized-property
        // exception.
        if (i8 != 0) {
            MediaPagerFragment mediaPagerFragment = (MediaPagerFragment) this.fragment;
            VideoPlayer videoPlayer = mediaPagerFragment.simplePlayer;
            if (videoPlayer == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("exoSimplePlayer");
                throw null;
            } else if (videoPlayer.isPlaying()) {
                VideoPlayer videoPlayer2 = mediaPagerFragment.simplePlayer;
                if (videoPlayer2 != null) {
                    videoPlayer2.pause();
                    ((ImageView) mediaPagerFragment.findCachedView(R.id.playerPlayView)).setImageResource(R.drawable.exo_controls_play);
                    return;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("exoSimplePlayer");
                throw null;
            } else {
                VideoPlayer videoPlayer3 = mediaPagerFragment.simplePlayer;
                if (videoPlayer3 != null) {
                    videoPlayer3.play();
                    ((ImageView) mediaPagerFragment.findCachedView(R.id.playerPlayView)).setImageResource(R.drawable.exo_controls_pause);
                    return;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("exoSimplePlayer");
                throw null;
            }
        }
        ConnectFragment connectFragment = (ConnectFragment) this.fragment;
        AppCompatButton appCompatButton = (AppCompatButton) connectFragment.findChildView(R.id.viewButtonConnection);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(appCompatButton, "viewButtonConnection");
        // Disabling and dimming the button blocks repeat taps; EnableButtonAction, posted 500 ms
        // later, restores it.
        if (appCompatButton.isEnabled()) {
            appCompatButton.setEnabled(false);
            appCompatButton.setAlpha(0.5f);
        }
        ((ConnectViewModel) connectFragment.getViewModel()).postDelay(500L, new EnableButtonAction(connectFragment));
        // If the phone is not on the camera's access point, a WifiTripFragment dialog is shown,
        // its dismiss action opens Wi-Fi settings, and no connection is attempted. Otherwise the
        // view model connects directly.
        if (!((ConnectViewModel) connectFragment.getViewModel()).isCamAP()) {
            Bundle bundle = new Bundle();
            WifiTripFragment wifiTripFragment = new WifiTripFragment();
            wifiTripFragment.setArguments(bundle);
            wifiTripFragment.onDismissAction = new OpenWifiSettingsAction(connectFragment);
            FragmentManager fragmentManager = connectFragment.requireActivity().getSupportFragmentManager();
            wifiTripFragment.show(fragmentManager, "dialog");
            return;
        }
        ((ConnectViewModel) connectFragment.getViewModel()).connectTo();
    }
}
