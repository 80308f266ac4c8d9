/*
 * Click listener for navigation across screens: arity picks the branch and kind is cast to its
 * owner. The branches open the device album, finish SigLogActivity, start SkipActivity from the
 * home fragment, or run an ItemUpdate on a photo preview through throttleClick.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import album.ItemUpdate;

import com.renvofen.minidv.activity.ControlActivity;
import com.renvofen.minidv.activity.SigLogActivity;
import com.renvofen.minidv.activity.SkipActivity;
import com.renvofen.minidv.viewModel.ControlViewModel;

import album.HomeFragment;
import album.PhotoPreviewFragment;
import util.ToastUtils;

public final class NavigationClickListener implements View.OnClickListener {
    public final int arity;
    public final Object kind;

    @Override
    public final void onClick(View view) {
        int arity = this.arity;
        if (arity == 0) {
            ControlActivity activity = (ControlActivity) kind;
            ((ControlViewModel) activity.getViewModel()).goToDeviceAlbum();
        } else if (arity == 1) {
            SigLogActivity activity = (SigLogActivity) kind;
            activity.finish();
        } else if (arity == 2) {
            HomeFragment fragment = (HomeFragment) kind;
            Intent intent = new Intent(fragment.requireContext(), SkipActivity.class);
            // Only the startType extra, set to 5, is passed. The fragment must be attached, since
            // requireContext throws otherwise.
            intent.putExtra("startType", 5);
            fragment.startActivity(intent);
        } else {
            PhotoPreviewFragment fragment = (PhotoPreviewFragment) kind;
            // Any arity beyond 2 lands here. The update is run through ToastUtils.throttleClick
            // with the view rather than called directly.
            ToastUtils.throttleClick(view, new ItemUpdate(fragment));
        }
    }

    public NavigationClickListener(int arity, Object kind) {
        this.arity = arity;
        this.kind = kind;
    }
}
