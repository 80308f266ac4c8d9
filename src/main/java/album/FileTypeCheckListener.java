/*
 * Turns a radio-button choice in the album's file-type group into a pager page: video goes to 0,
 * rbNormal to 1 and rbPhoto to 2, the inverse of the mapping in CameraAlbumFragment's page
 * callback.
 */
package album;

import android.widget.RadioGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.renvofen.minidv.R;

public final class FileTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final CameraAlbumFragment fragment;

    public FileTypeCheckListener(CameraAlbumFragment cameraAlbumFragment) {
        this.fragment = cameraAlbumFragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i8) {
        ViewPager2 viewPager2;
        int i9;
        CameraAlbumFragment cameraAlbumFragment = this.fragment;
        if (i8 == R.id.video) {
            viewPager2 = (ViewPager2) cameraAlbumFragment.findViewCached(R.id.viewPagerView);
            i9 = 0;
        } else if (i8 != R.id.rbNormal) {
            if (i8 != R.id.rbPhoto) {
                return;
            }
            viewPager2 = (ViewPager2) cameraAlbumFragment.findViewCached(R.id.viewPagerView);
            i9 = 2;
        } else {
            viewPager2 = (ViewPager2) cameraAlbumFragment.findViewCached(R.id.viewPagerView);
            i9 = 1;
        }
        viewPager2.setCurrentItem(i9);
    }
}
