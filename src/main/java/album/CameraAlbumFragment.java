/*
 * Hosts a three-page album pager whose pages are AlbumPageFragment instances keyed by string
 * resource ids. It keeps a radio group and the pager in step, and toggles an edit mode that is
 * broadcast through the shared application view model. initView fills pageTitles and must run
 * before onInitMode, which reads indexes 0 to 2 of it to build the pages; setEditMode also indexes
 * pageTitles by the current pager item. Views are looked up through findViewCached, whose cache is
 * emptied in onDestroyView. Losing Wi-Fi pops the fragment.
 */
package album;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModel;
import androidx.viewpager2.widget.ViewPager2;

import app.album.ui.PreviewPagerAdapter;
import app.base.BaseApplication;
import app.clicks.IndexedClickListener;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import app.listeners.ControlActionClickListener;
import app.livedata.LiveDataExt;
import app.observer.ActionObserver;
import app.viewmodel.AppViewModel;
import app.viewmodel.MediaAction;

import com.drameria.common.base.BaseSupportFragment;
import com.drameria.common.net.wifi.WifiStatusObserver;
import com.drameria.widget.PressImageView;
import com.renvofen.minidv.R;
import com.renvofen.minidv.viewModel.CameraAlbumViewModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class CameraAlbumFragment extends BaseSupportFragment<CameraAlbumViewModel> implements CameraAlbumViewModel.Event {
    /**
     * Set in onInitMode and null before it runs.
     */
    public PreviewPagerAdapter pagerAdapter;
    /**
     * Maps a view id to the View found in the current layout; filled lazily by findViewCached and
     * emptied by clearCache.
     */
    public LinkedHashMap viewCache = new LinkedHashMap();
    /**
     * Resolves AppViewModel from the application's own ViewModelProvider on first access, so
     * fragments using that provider share one instance; the Activity must be attached when
     * getValue is first called.
     */
    public final Lazy appViewModel = LazyKt.lazy(new Function0() {
        @Override
        public final Object invoke() {
            Application application = CameraAlbumFragment.this.requireActivity().getApplication();
            BaseApplication baseApplication = null;
            if (application instanceof BaseApplication) {
                baseApplication = (BaseApplication) application;
            }
            if (baseApplication != null) {
                ViewModel viewModel = baseApplication.getViewModelProvider().get(AppViewModel.class);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewModel, "it.getAppViewModelProvider().get(VM::class.java)");
                return (AppViewModel) (AndroidViewModel) viewModel;
            }
            // Reached only when the Application is not a BaseApplication, so getValue fails with a
            // NullPointerException rather than returning null.
            throw new NullPointerException("你的Application没有继承框架自带的BaseApp类，暂时无法使用getAppViewModel该方法");
        }
    });
    /**
     * Page fragments in pager order, appended in onInitMode in the same order as pageTitles.
     */
    public final ArrayList pageFragments = new ArrayList();
    /**
     * String resource ids in pager order (video1, video, photo); each id also serves as the pageId
     * handed to its page and to SetEditModeAction.
     */
    public final ArrayList pageTitles = new ArrayList();

    @Override
    public final boolean onBackPressedSupport() {
        if (((PressImageView) findViewCached(R.id.viewEdit)).isSelected()) {
            ((PressImageView) findViewCached(R.id.viewEdit)).setSelected(false);
            setEditMode(false);
            return true;
        }
        getViewModel().back();
        return true;
    }

    /**
     * Returns the cached view when present; on a miss it searches the fragment's root view and
     * caches only non-null results, so a lookup before the view exists, or for an absent id,
     * returns null without caching anything.
     */
    public final View findViewCached(int i8) {
        View view;
        LinkedHashMap linkedHashMap = this.viewCache;
        View view2 = (View) linkedHashMap.get(i8);
        if (view2 == null && (view = getView()) != null && (view2 = view.findViewById(i8)) != null) {
            linkedHashMap.put(i8, view2);
        }
        return view2;
    }

    @Override
    public final void clearCache() {
        this.viewCache.clear();
    }

    @Override
    public final int layoutId() {
        return R.layout.fragment_camera_album;
    }

    @Override
    public final void onBack() {
        System.out.println("hjasbnja fifniffn");
        requireActivity().finish();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Runs after super tears down the view hierarchy; dropping the cached views keeps a
        // recreated layout from being served views of the old one.
        clearCache();
    }

    @Override
    public final void onInitMode() {
        ArrayList arrayList = this.pageFragments;
        int intValue = ((Number) this.pageTitles.get(0)).intValue();
        Bundle bundle = new Bundle();
        bundle.putInt("pageId", intValue);
        AlbumPageFragment cameraAlbumPageFragment = new AlbumPageFragment();
        cameraAlbumPageFragment.setArguments(bundle);
        arrayList.add(cameraAlbumPageFragment);
        ArrayList arrayList2 = this.pageFragments;
        int intValue2 = ((Number) this.pageTitles.get(1)).intValue();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("pageId", intValue2);
        AlbumPageFragment cameraAlbumPageFragment2 = new AlbumPageFragment();
        cameraAlbumPageFragment2.setArguments(bundle2);
        arrayList2.add(cameraAlbumPageFragment2);
        ArrayList arrayList3 = this.pageFragments;
        int intValue3 = ((Number) this.pageTitles.get(2)).intValue();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("pageId", intValue3);
        AlbumPageFragment cameraAlbumPageFragment3 = new AlbumPageFragment();
        cameraAlbumPageFragment3.setArguments(bundle3);
        arrayList3.add(cameraAlbumPageFragment3);
        PreviewPagerAdapter previewPagerAdapter = new PreviewPagerAdapter(this, this.pageFragments);
        this.pagerAdapter = previewPagerAdapter;
        ((ViewPager2) findViewCached(R.id.viewPagerView)).setAdapter(previewPagerAdapter);
        ((ViewPager2) findViewCached(R.id.viewPagerView)).setOffscreenPageLimit(3);
    }

    @Override
    public final void initObserver() {
        // Actions posted to the shared actionEvent are passed to ActionObserver with tag 4 for as
        // long as this fragment's lifecycle allows.
        LiveDataExt.observe(((AppViewModel) this.appViewModel.getValue()).actionEvent, this, new ActionObserver(4, this));
    }

    @Override
    public final void initExtra() {
        ((PressImageView) findViewCached(R.id.viewBack)).setOnClickListener(v -> onBackPressedSupport());
        ((ViewPager2) findViewCached(R.id.viewPagerView)).registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public final void onPageSelected(int i8) {
                RadioButton radioButton;
                if (i8 != 0) {
                    if (i8 != 1) {
                        if (i8 != 2) {
                            return;
                        }
                        radioButton = (RadioButton) CameraAlbumFragment.this.findViewCached(R.id.rbPhoto);
                    } else {
                        radioButton = (RadioButton) CameraAlbumFragment.this.findViewCached(R.id.rbNormal);
                    }
                } else {
                    radioButton = (RadioButton) CameraAlbumFragment.this.findViewCached(R.id.video);
                }
                radioButton.setChecked(true);
                radioButton.getResources().getColor(R.color.file_text_color);
            }
        });
        ((RadioGroup) findViewCached(R.id.viewFileType)).setOnCheckedChangeListener(new FileTypeCheckListener(this));
        ((PressImageView) findViewCached(R.id.viewEdit)).setOnClickListener(new FragmentClickListener(this, 0));
        ((PressImageView) findViewCached(R.id.viewDelete)).setOnClickListener(new IndexedClickListener(3, this));
        ((PressImageView) findViewCached(R.id.viewDownload)).setOnClickListener(new ControlActionClickListener(1, this));
    }

    @Override
    public final void initView(Bundle bundle) {
        // Registers this fragment as the view model's Event receiver, so onBack and onInitMode are
        // called back here.
        getViewModel().initEvent(this);
        // Order matters: index i of pageTitles describes the page at pager position i.
        this.pageTitles.add(Integer.valueOf(R.string.text_album_video1));
        this.pageTitles.add(Integer.valueOf(R.string.text_album_video));
        this.pageTitles.add(Integer.valueOf(R.string.text_album_photo));
        WifiStatusObserver.instance.getValue().observe(this, new WifiStatusObserver.WifiStatusListener() {
            @Override
            public final void onWifiConnected() {
            }

            @Override
            public final void onWifiDisconnected() {
                // Losing Wi-Fi leaves the album; reconnecting does nothing.
                CameraAlbumFragment.this.popBack();
            }
        });
    }

    /**
     * Publishes a SetEditModeAction tagged with the current page's title id; for example, pager
     * item 2 sends R.string.text_album_photo. While editing it shows the bottom bar, selects the
     * edit button, and disables swiping and every file-type radio button, so the page cannot
     * change mid-edit; turning edit mode off reverses each of these.
     */
    public final void setEditMode(boolean z7) {
        ((AppViewModel) this.appViewModel.getValue()).actionEvent.setValue(new MediaAction.SetEditModeAction(((Number) this.pageTitles.get(((ViewPager2) findViewCached(R.id.viewPagerView)).getCurrentItem())).intValue(), z7));
        Group group = (Group) findViewCached(R.id.bottomBarGroup);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(group, "bottomBarGroup");
        group.setVisibility(z7 ? View.VISIBLE : View.GONE);
        ((PressImageView) findViewCached(R.id.viewEdit)).setSelected(z7);
        ((ViewPager2) findViewCached(R.id.viewPagerView)).setUserInputEnabled(!z7);
        int childCount = ((RadioGroup) findViewCached(R.id.viewFileType)).getChildCount();
        for (int i8 = 0; i8 < childCount; i8++) {
            ((RadioGroup) findViewCached(R.id.viewFileType)).getChildAt(i8).setEnabled(!z7);
        }
    }
}
