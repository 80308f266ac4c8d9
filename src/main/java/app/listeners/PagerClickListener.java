/*
 * Click listener shared by the control screen, the local album and the media pager: arity picks
 * the branch and kind is cast to match. Two branches defer to actions run through throttleClick.
 * The album branch posts a MediaAction.Select for the page currently shown.
 */
package app.listeners;

import android.view.View;

import album.PlayItemAction;

import app.livedata.EventLiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.renvofen.minidv.R;
import com.renvofen.minidv.activity.ControlActivity;

import album.LocalAlbumFragment;
import album.MediaPagerFragment;
import util.ToastUtils;
import app.viewmodel.AppViewModel;
import app.viewmodel.MediaAction;

public final class PagerClickListener implements View.OnClickListener {
    public final int arity;
    public final Object kind;

    @Override
    public final void onClick(View view) {
        int arity = this.arity;
        if (arity == 0) {
            ControlActivity activity = (ControlActivity) kind;
            ToastUtils.throttleClick(view, new ControlActivity.ActionClick(activity));
        } else if (arity == 1) {
            LocalAlbumFragment fragment = (LocalAlbumFragment) kind;
            EventLiveData liveData = ((AppViewModel) fragment.appViewModel.getValue()).actionEvent;
            // The page type comes from pageTypes at the pager's current item, so that list needs
            // an entry for every page.
            MediaAction.Select select = new MediaAction.Select(((Number) fragment.pageTypes.get(((ViewPager2) fragment.findCachedView(R.id.viewPagerView)).getCurrentItem())).intValue());
            // isRemote is set false here, while the other listeners copy it from their fragment.
            select.isRemote = false;
            liveData.setValue(select);
        } else {
            MediaPagerFragment fragment = (MediaPagerFragment) kind;
            // Any arity beyond 1 lands here.
            ToastUtils.throttleClick(view, new PlayItemAction(fragment));
        }
    }

    public PagerClickListener(int arity, Object kind) {
        this.arity = arity;
        this.kind = kind;
    }
}
