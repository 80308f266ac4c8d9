/*
 * Turns a check in the file-type radio group into a page switch on the local album's ViewPager2:
 * rbEMVide shows page 0, rbNormal page 1 and rbPhoto page 2.
 */
package album;

import android.widget.RadioGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.renvofen.minidv.R;

public final class FileTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final LocalAlbumFragment fragment;

    public FileTypeCheckedListener(LocalAlbumFragment localAlbumFragment) {
        this.fragment = localAlbumFragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        LocalAlbumFragment localAlbumFragment = this.fragment;
        if (i != R.id.rbEMVide) {
            if (i != R.id.rbNormal) {
                if (i == R.id.rbPhoto) {
                    ((ViewPager2) localAlbumFragment.findCachedView(R.id.viewPagerView)).setCurrentItem(2);
                    return;
                }
                // Any other checked id, including -1 when the group is cleared, leaves the pager
                // where it is; LocalAlbumFragment's page callback maps pages back to buttons.
                return;
            }
            ((ViewPager2) localAlbumFragment.findCachedView(R.id.viewPagerView)).setCurrentItem(1);
            return;
        }
        ((ViewPager2) localAlbumFragment.findCachedView(R.id.viewPagerView)).setCurrentItem(0);
    }
}
