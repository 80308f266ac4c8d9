/*
 * Opens one album page chosen by the integer "startType" extra of its launch Intent: 2 shows
 * CameraAlbumFragment, 4 MediaPagerFragment, 5 LocalAlbumFragment and 6 PhotoPreviewFragment. Each
 * fragment gets a fresh argument Bundle and is passed to the base class's showFragment. Types 4
 * and 6 copy the same extras into their arguments, and any other value leaves the activity without
 * a fragment.
 */
package com.renvofen.minidv.activity;

import android.os.Bundle;

import app.base.BaseFragmentActivity;
import app.viewmodel.BaseViewModel;

import com.drameria.common.base.BaseSupportFragment;
import com.renvofen.minidv.R;

import album.CameraAlbumFragment;
import album.LocalAlbumFragment;
import album.MediaPagerFragment;
import album.PhotoPreviewFragment;

import java.util.ArrayList;

public final class SkipActivity extends BaseFragmentActivity<BaseViewModel> {
    
    public SkipActivity() {
        super();
    }
    
    @Override
    public final int getLayoutId() {
        return R.layout.activity_skip;
    }
    
    @Override
    public final void initContent(Bundle savedInstanceState) {
        BaseSupportFragment fragment;
        // A missing extra yields -1, which matches no branch and so reaches the early return.
        int startType = getIntent().getIntExtra("startType", -1);
        if (startType != 2) {
            if (startType == 4) {
                getIntent().getStringExtra("paramsKey");
                ArrayList mediaListExtra = getIntent().getParcelableArrayListExtra("mediaList");
                // A missing list is replaced by an empty one, so the pager always receives a
                // non-null "mediaList" argument.
                if (mediaListExtra == null) {
                    mediaListExtra = new ArrayList();
                }
                ArrayList mediaList = mediaListExtra;
                // Defaults when the caller omits them: item 0 is selected, pageId is -1 and isHome
                // is false.
                int selectedIndex = getIntent().getIntExtra("selectedIndex", 0);
                int pageId = getIntent().getIntExtra("pageId", -1);
                boolean isHome = getIntent().getBooleanExtra("isHome", false);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("mediaList", mediaList);
                bundle.putInt("selectedIndex", selectedIndex);
                bundle.putInt("pageId", pageId);
                // isRemote is fixed to false here, while the other values are passed through
                // unchanged.
                bundle.putBoolean("isRemote", false);
                bundle.putBoolean("isHome", isHome);
                fragment = new MediaPagerFragment();
                fragment.setArguments(bundle);

            } else if (startType != 5) {
                // only types 2, 4, 5 and 6 open a page
                if (startType != 6) {
                    // Returning here skips showFragment, so the activity stays on its bare
                    // activity_skip layout.
                    return;
                }
                // Same argument set as type 4, built from the same extras and defaults, but handed
                // to the photo preview instead of the pager.
                ArrayList mediaListExtra = getIntent().getParcelableArrayListExtra("mediaList");
                if (mediaListExtra == null) {
                    mediaListExtra = new ArrayList();
                }
                ArrayList mediaList = mediaListExtra;
                int selectedIndex = getIntent().getIntExtra("selectedIndex", 0);
                int pageId = getIntent().getIntExtra("pageId", -1);
                boolean isHome = getIntent().getBooleanExtra("isHome", false);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("mediaList", mediaList);
                bundle.putInt("selectedIndex", selectedIndex);
                bundle.putInt("pageId", pageId);
                bundle.putBoolean("isRemote", false);
                bundle.putBoolean("isHome", isHome);
                fragment = new PhotoPreviewFragment();
                fragment.setArguments(bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHome", false);
                fragment = new LocalAlbumFragment();
                fragment.setArguments(bundle);
            }

        } else {
            Bundle bundle = new Bundle();
            // The camera album gets an empty Bundle, so no Intent values are forwarded to it.
            fragment = new CameraAlbumFragment();
            fragment.setArguments(bundle);
        }
        showFragment(fragment);
    }
    
}
