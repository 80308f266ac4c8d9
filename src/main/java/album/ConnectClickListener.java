package album;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.d0_2;

import app.player.VideoPlayer;

import com.drameria.common.base.BaseSupportFragment;
import com.renvofen.minidv.R;
import com.renvofen.minidv.viewModel.ConnectViewModel;

public final class ConnectClickListener implements View.OnClickListener {
    public final int actionType;
    public final BaseSupportFragment fragment;

    public ConnectClickListener(BaseSupportFragment baseSupportFragment, int i8) {
        this.actionType = i8;
        this.fragment = baseSupportFragment;
    }

    @Override
    public final void onClick(View view) {
        int i8 = this.actionType;
        if (i8 != 0) {
            MediaPagerFragment mediaPagerFragment = (MediaPagerFragment) this.fragment;
            int i9 = MediaPagerFragment.defaultIndex;
            ma.c_2.e(mediaPagerFragment, "this$0");
            VideoPlayer videoPlayer = mediaPagerFragment.exoSimplePlayer;
            if (videoPlayer == null) {
                ma.c_2.g("exoSimplePlayer");
                throw null;
            } else if (videoPlayer.isPlaying()) {
                VideoPlayer videoPlayer2 = mediaPagerFragment.exoSimplePlayer;
                if (videoPlayer2 != null) {
                    videoPlayer2.pause();
                    ((ImageView) mediaPagerFragment.findCachedView(R.id.playerPlayView)).setImageResource(R.drawable.exo_controls_play);
                    return;
                }
                ma.c_2.g("exoSimplePlayer");
                throw null;
            } else {
                VideoPlayer videoPlayer3 = mediaPagerFragment.exoSimplePlayer;
                if (videoPlayer3 != null) {
                    videoPlayer3.play();
                    ((ImageView) mediaPagerFragment.findCachedView(R.id.playerPlayView)).setImageResource(R.drawable.exo_controls_pause);
                    return;
                }
                ma.c_2.g("exoSimplePlayer");
                throw null;
            }
        }
        ConnectFragment connectFragment = (ConnectFragment) this.fragment;
        int i10 = ConnectFragment.defaultFlag;
        ma.c_2.e(connectFragment, "this$0");
        AppCompatButton appCompatButton = (AppCompatButton) connectFragment.findChildView(R.id.viewButtonConnection);
        ma.c_2.d(appCompatButton, "viewButtonConnection");
        if (appCompatButton.isEnabled()) {
            appCompatButton.setEnabled(false);
            appCompatButton.setAlpha(0.5f);
        }
        ((ConnectViewModel) connectFragment.getViewModel()).postDelay(500L, new EnableButtonAction(connectFragment));
        if (!((ConnectViewModel) connectFragment.getViewModel()).isCamAP()) {
            Bundle bundle = new Bundle();
            WifiTripFragment wifiTripFragment = new WifiTripFragment();
            wifiTripFragment.j0(bundle);
            wifiTripFragment.onDismissAction = new OpenWifiSettingsAction(connectFragment);
            d0_2 fragmentManager = connectFragment.f0().u();
            wifiTripFragment.m0 = false;
            wifiTripFragment.n0 = true;
            fragmentManager.getClass();
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
            transaction.f(0, wifiTripFragment, "dialog", 1);
            transaction.d(false);
            return;
        }
        ((ConnectViewModel) connectFragment.getViewModel()).connectTo();
    }
}
