/*
 * Hosts three album pages in a ViewPager2, one per string id in pageTypes, and keeps the file-type
 * radio group and the pager in step both ways. An edit toggle turns on a selection mode that sends
 * a Select action for the current page's type through the application-wide AppViewModel, shows the
 * bottom bar and locks paging and type switching until it is turned off, which back press also
 * does. Views come from an id-keyed cache emptied when the view is destroyed.
 */
package album;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.Group;
import androidx.viewpager2.widget.ViewPager2;

import app.album.ui.PreviewPagerAdapter;
import app.base.BaseApplication;
import app.listeners.DownloadClickListener;
import app.listeners.PagerClickListener;
import app.listeners.ClickListener;
import app.livedata.LiveDataExt;
import app.observer.ActionObserver;
import app.viewmodel.AppViewModel;
import app.viewmodel.MediaAction;
import com.drameria.common.base.BaseSupportFragment;
import com.drameria.widget.PressImageView;
import com.renvofen.minidv.R;
import com.renvofen.minidv.viewModel.LocalAlbumViewModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class LocalAlbumFragment extends BaseSupportFragment<LocalAlbumViewModel> {
    /**
     * Set in initView, which reads it back and throws if it were still null.
     */
    public PreviewPagerAdapter pagerAdapter;
    /**
     * Maps view ids to views of the current hierarchy only, which is why onDestroyView empties it.
     */
    public LinkedHashMap viewCache = new LinkedHashMap();
    /**
     * Resolved on first use, which needs an attached activity because createAppViewModel calls
     * requireActivity.
     */
    public final Lazy appViewModel = LazyKt.lazy(new Function0() {
        @Override
        public Object invoke() {
            return createAppViewModel(LocalAlbumFragment.this);
        }
    });
    /**
     * Holds the page fragments created in initView, index-aligned with pageTypes; the pager
     * adapter is built from it.
     */
    public final ArrayList pageTitles = new ArrayList();
    /**
     * The current pager index looks up the type sent in a Select action, so this list must match
     * the pages in length and order.
     */
    public final ArrayList pageTypes = new ArrayList();

    // Looks up a view by id, caching it until the view is destroyed
    public final View findCachedView(int i) {
        LinkedHashMap linkedHashMap = this.viewCache;
        View view = (View) linkedHashMap.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 != null) {
                view = view2.findViewById(i);
                if (view != null) {
                    linkedHashMap.put(Integer.valueOf(i), view);
                    return view;
                }
            }
            // Null when the fragment has no view yet or the id is absent; misses are not cached,
            // so a later call looks again.
            view = null;
        }
        return view;
    }

    @Override
    public final void clearCache() {
        this.viewCache.clear();
    }

    @Override
    public final int layoutId() {
        return R.layout.fragment_local_album;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * With z true, every item below is switched to selection mode, and false reverses each: bottom
     * bar, edit button state, pager swiping and every file-type radio button.
     */
    public final void setSelectionMode(boolean z) {
        AppViewModel appViewModel = (AppViewModel) this.appViewModel.getValue();
        // Example: with the pager on page 1, the Select action carries pageTypes.get(1), the
        // second id added in initView.
        Object obj = this.pageTypes.get(((ViewPager2) findCachedView(R.id.viewPagerView)).getCurrentItem());
        MediaAction action = new MediaAction.Select(((Number) obj).intValue(), z);
        // Select actions from here are always marked local.
        action.isRemote = false;
        appViewModel.actionEvent.setValue(action);
        Group group = (Group) findCachedView(R.id.bottomBarGroup);
        group.setVisibility(z ? View.VISIBLE : View.GONE);
        ((PressImageView) findCachedView(R.id.viewEdit)).setSelected(z);
        ((ViewPager2) findCachedView(R.id.viewPagerView)).setUserInputEnabled(!z);
        int childCount = ((RadioGroup) findCachedView(R.id.viewFileType)).getChildCount();
        for (int i = 0; i < childCount; i++) {
            ((RadioGroup) findCachedView(R.id.viewFileType)).getChildAt(i).setEnabled(!z);
        }
    }

    /**
     * Takes the AppViewModel from the BaseApplication's provider rather than the fragment's, so
     * screens using this lookup reach the same store; a non-BaseApplication application makes it
     * throw NullPointerException with a fixed message.
     */
    public static final AppViewModel createAppViewModel(LocalAlbumFragment localAlbumFragment) {
        Application application = localAlbumFragment.requireActivity().getApplication();
        BaseApplication baseApplication = null;
        if (application instanceof BaseApplication) {
            baseApplication = (BaseApplication) application;
        }
        if (baseApplication != null) {
            return baseApplication.getViewModelProvider().get(AppViewModel.class);
        }
        throw new NullPointerException("你的Application没有继承框架自带的BaseApp类，暂时无法使用getAppViewModel该方法");
    }

    @Override
    public final boolean onBackPressedSupport() {
        // Outside selection mode, back goes to the default handling and false reports it
        // unhandled; inside, back only leaves selection mode and consumes the event.
        if (!((PressImageView) findCachedView(R.id.viewEdit)).isSelected()) {
            super.onBackPressedSupport();
            return false;
        }
        ((PressImageView) findCachedView(R.id.viewEdit)).setSelected(false);
        setSelectionMode(false);
        return true;
    }

    /**
     * Disables pager state saving, registers a page callback that checks the matching radio
     * button, and gives back, edit, delete and share buttons shared listener classes, each built
     * with a mode number and this fragment.
     */
    @Override
    public final void initExtra() {
        ((ViewPager2) findCachedView(R.id.viewPagerView)).setSaveEnabled(false);
        ((ViewPager2) findCachedView(R.id.viewPagerView)).registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // Reverse of FileTypeCheckedListener: page 0 checks rbEMVide, 1 checks rbNormal and 2
            // checks rbPhoto.
            @Override
            public void onPageSelected(int i) {
                if (i != 0) {
                    if (i != 1) {
                        if (i == 2) {
                            ((RadioButton) LocalAlbumFragment.this.findCachedView(R.id.rbPhoto)).setChecked(true);
                            return;
                        }
                        return;
                    }
                    ((RadioButton) LocalAlbumFragment.this.findCachedView(R.id.rbNormal)).setChecked(true);
                    return;
                }
                ((RadioButton) LocalAlbumFragment.this.findCachedView(R.id.rbEMVide)).setChecked(true);
            }
        });
        ((RadioGroup) findCachedView(R.id.viewFileType)).setOnCheckedChangeListener(new FileTypeCheckedListener(this));
        ((PressImageView) findCachedView(R.id.viewBack)).setOnClickListener(new ClickListener(2, this));
        ((PressImageView) findCachedView(R.id.viewEdit)).setOnClickListener(new DownloadClickListener(1, this));
        ((PressImageView) findCachedView(R.id.viewDelete)).setOnClickListener(new PagerClickListener(1, this));
        ((PressImageView) findCachedView(R.id.viewShare)).setOnClickListener(new PlayerClickListener(this, 1));
    }

    @Override
    public final void initObserver() {
        // Observing with this fragment as lifecycle owner stops delivery once it is destroyed.
        LiveDataExt.observe(((AppViewModel) this.appViewModel.getValue()).actionEvent, this, new ActionObserver(5, this));
    }

    @Override
    public final void initView(Bundle bundle) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.getBoolean("isHome");
        }
        // The three ids are added in pager order and each page fragment is made from the id at the
        // same index, so index i of both lists describes page i.
        this.pageTypes.add(Integer.valueOf(R.string.text_album_video1));
        this.pageTypes.add(Integer.valueOf(R.string.text_album_video));
        this.pageTypes.add(Integer.valueOf(R.string.text_album_photo));
        this.pageTitles.add(AlbumPageFragment.Companion.newInstance(((Number) this.pageTypes.get(0)).intValue()));
        this.pageTitles.add(AlbumPageFragment.Companion.newInstance(((Number) this.pageTypes.get(1)).intValue()));
        this.pageTitles.add(AlbumPageFragment.Companion.newInstance(((Number) this.pageTypes.get(2)).intValue()));
        this.pagerAdapter = new PreviewPagerAdapter(this, this.pageTitles);
        ViewPager2 viewPager2 = (ViewPager2) findCachedView(R.id.viewPagerView);
        PreviewPagerAdapter adapter = this.pagerAdapter;
        String str = "pagerAdapter";
        if (adapter != null) {
            // An offscreen limit of 3 covers all three pages, so every page fragment stays alive
            // while the user switches types.
            viewPager2.setAdapter(adapter);
            ((ViewPager2) findCachedView(R.id.viewPagerView)).setOffscreenPageLimit(3);
            System.out.println("itemPageList= " + this.pagerAdapter.getItemCount());
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException(str);
        throw null;
    }
}
