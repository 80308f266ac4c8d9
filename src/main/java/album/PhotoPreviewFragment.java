/*
 * Shows media items passed in the arguments as a ViewPager2 with a horizontal thumbnail strip
 * beneath, and keeps the pager, the strip highlight and the name, size and date labels on one
 * shared index, currentIndex. Swiping the pager moves the strip and refreshes the labels; a strip
 * tap sets the index and updateFileInfo moves the pager to match. The remote flag picks a download
 * button or a share button, and actions reach other screens through the application-wide
 * AppViewModel.
 */
package album;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.album.ui.PlaylistAdapter2;
import app.album.ui.PreviewAdapter;
import app.base.BaseApplication;
import app.decoration.SpacingDecoration;
import app.dimen.DimenUtils;
import app.format.FormatUtils;
import app.listeners.ClickListener;
import app.listeners.ControlActionClickListener;
import app.listeners.MicSettingsClickListener;
import app.listeners.NavigationClickListener;
import app.livedata.LiveDataExt;
import camera.model.MediaItem;
import app.observers.PhotoEventObserver;
import app.tasks.PostRunnable;
import app.viewmodel.AppViewModel;
import app.viewmodel.BaseViewModel;
import com.drameria.common.base.BaseSupportFragment;
import com.drameria.widget.PressImageView;
import com.renvofen.minidv.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PhotoPreviewFragment extends BaseSupportFragment<BaseViewModel> {
    /**
     * Index into mediaList of the item shown, read by ItemUpdate when sharing.
     */
    public int currentIndex;
    /**
     * Created in initView only when mediaList is not empty; updateFileInfo and the page callback
     * throw while it is unset.
     */
    public PlaylistAdapter2 adapter;
    public PreviewAdapter imageAdapter;
    public boolean isHome;
    public boolean isRemote;
    public final Lazy appViewModel;
    /**
     * Both adapters get this same list instance, so pager pages and strip items share positions.
     */
    public final ArrayList mediaList = new ArrayList();
    public int pageId = -1;
    public LinkedHashMap viewCache = new LinkedHashMap();

    public PhotoPreviewFragment() {
        super();
        Function0 function0 = new Function0() {
            @Override
            public final Object invoke() {
                return createAppViewModel(PhotoPreviewFragment.this);
            }
        };
        this.appViewModel = LazyKt.lazy(function0);
    }

    public final AppViewModel getAppViewModel() {
        return (AppViewModel) this.appViewModel.getValue();
    }

    @Override
    public void initObserver() {
        LiveDataExt.observe(getAppViewModel().actionEvent, this, new PhotoEventObserver(this));
    }

    @Override
    public void initView(Bundle bundle) {
        Bundle arguments = getArguments();
        boolean z = false;
        // With no arguments the defaults are index 0, page id -1 and both flags false; with a
        // bundle lacking a key, getInt gives 0 instead.
        this.currentIndex = arguments == null ? 0 : arguments.getInt("selectedIndex");
        Bundle arguments2 = getArguments();
        this.pageId = arguments2 == null ? -1 : arguments2.getInt("pageId");
        Bundle arguments3 = getArguments();
        this.isRemote = arguments3 == null ? false : arguments3.getBoolean("isRemote", false);
        Bundle arguments4 = getArguments();
        if (arguments4 != null) {
            z = arguments4.getBoolean("isHome", false);
        }
        this.isHome = z;
        Bundle arguments5 = getArguments();
        ArrayList<MediaItem> arrayList = null;
        if (arguments5 != null) {
            arrayList = arguments5.getParcelableArrayList("mediaList");
        }
        if (arrayList == null) {
            arrayList = new ArrayList<>();
        }
        this.mediaList.clear(); // anew for a recreated view
        this.mediaList.addAll(arrayList);
        ViewPager2 viewPager2 = (ViewPager2) findCachedView(R.id.viewPager2);
        this.imageAdapter = new PreviewAdapter(viewPager2, this.mediaList);
        // Starts as GONE and becomes VISIBLE only for remote media, while share shows only for
        // local media, so exactly one of the two buttons is visible.
        int i = View.GONE;
        ((PressImageView) findCachedView(R.id.viewShare1)).setVisibility(!this.isRemote ? View.VISIBLE : View.GONE);
        PressImageView pressImageView = (PressImageView) findCachedView(R.id.viewDownload);
        if (this.isRemote) {
            i = View.VISIBLE;
        }
        pressImageView.setVisibility(i);
        ViewPager2 viewPager22 = (ViewPager2) findCachedView(R.id.viewPager2);
        PreviewAdapter previewAdapter = this.imageAdapter;
        String str = "imageAdapter";
        if (previewAdapter != null) {
            // The pager opens on the requested item without animation before the page callback is
            // registered.
            viewPager22.setAdapter(previewAdapter);
            ((ViewPager2) findCachedView(R.id.viewPager2)).setCurrentItem(this.currentIndex, false);
            ((ViewPager2) findCachedView(R.id.viewPager2)).registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int i) {
                    // Stores the page as current, reselects the strip only when its highlight
                    // differs, then refreshes the labels.
                    PhotoPreviewFragment.this.currentIndex = i;
                    PlaylistAdapter2 playlistAdapter = PhotoPreviewFragment.this.adapter;
                    if (playlistAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    } else if (i != playlistAdapter.selectedPosition) {
                        playlistAdapter.selectPosition(i);
                    }
                    PhotoPreviewFragment.this.updateFileInfo();
                }
            });
            System.out.println(Intrinsics.stringPlus("jhsdgjfgshfgsjhgfd  111 ", Integer.valueOf(this.currentIndex)));
            // Nothing to show: there is no playlist adapter and no file info.
            if (this.mediaList.isEmpty()) {
                return;
            }
            RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.viewPlayListRecyclerView);
            // Positions from the strip arrive here: the index is set first, so updateFileInfo
            // moves the pager, whose callback then finds the strip already at that position and
            // skips reselecting.
            this.adapter = new PlaylistAdapter2(this.mediaList, recyclerView, new Function1() {
                @Override
                public Object invoke(Object obj) {
                    // Bridge from the generic Function1 signature, unboxing the Integer position.
                    return invoke(((Number) obj).intValue());
                }

                public final Unit invoke(int i) {
                    PhotoPreviewFragment.this.currentIndex = i;
                    PhotoPreviewFragment.this.updateFileInfo();
                    PlaylistAdapter2 playlistAdapter = PhotoPreviewFragment.this.adapter;
                    if (playlistAdapter != null) {
                        System.out.println(Intrinsics.stringPlus("jhsdgjfgshfgsjhgfd  222 ", Integer.valueOf(playlistAdapter.selectedPosition)));
                        return Unit.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            });
            ((RecyclerView) findCachedView(R.id.viewPlayListRecyclerView)).setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
            ((RecyclerView) findCachedView(R.id.viewPlayListRecyclerView)).setAdapter(this.adapter);
            ((RecyclerView) findCachedView(R.id.viewPlayListRecyclerView)).addItemDecoration(new SpacingDecoration(DimenUtils.dpToPx(1), DimenUtils.dpToPx(1)));
            ((RecyclerView) findCachedView(R.id.viewPlayListRecyclerView)).post(new PostRunnable(2, this));
            // Fills the labels for the starting index at once; the posted PostRunnable runs later
            // from the strip's message queue.
            updateFileInfo();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException(str);
        throw null;
    }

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
            // Null when no view exists yet or the id is absent, without caching the miss.
            view = null;
        }
        return view;
    }

    /**
     * With an empty strip adapter this does nothing. Otherwise it fills name, size and date for
     * currentIndex and, if the pager shows another page, moves it there; the pager then reports
     * that page, the callback sets the same index and calls back here, and since the pager now
     * matches, the cycle stops.
     */
    @SuppressLint({"SetTextI18n"})
    public final void updateFileInfo() {
        PlaylistAdapter2 playlistAdapter22 = this.adapter;
        if (playlistAdapter22 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        } else if (playlistAdapter22.getItemCount() != 0) {
            PlaylistAdapter2 playlistAdapter23 = this.adapter;
            if (playlistAdapter23 != null) {
                // Example: with three items and currentIndex 2, the labels show the third item and
                // a pager on page 0 is moved to page 2.
                MediaItem item = playlistAdapter23.getItem(this.currentIndex);
                ((TextView) findCachedView(R.id.fileName)).setText(item.getName());
                ((TextView) findCachedView(R.id.fileDirSize)).setText(Intrinsics.stringPlus("Photo ", item.getSizeText(requireContext())));
                ((TextView) findCachedView(R.id.fileDate)).setText(FormatUtils.formatDate(item.getDate()));
                if (((ViewPager2) findCachedView(R.id.viewPager2)).getCurrentItem() != this.currentIndex) {
                    ((ViewPager2) findCachedView(R.id.viewPager2)).setCurrentItem(this.currentIndex);
                    return;
                }
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping cached views after the hierarchy is gone makes a recreated view be looked up
        // afresh.
        clearCache();
    }

    @Override
    public final void clearCache() {
        this.viewCache.clear();
    }

    /**
     * Back, download, delete and share buttons each get a shared listener class built with a mode
     * number and this fragment.
     */
    @Override
    public final void initExtra() {
        ((PressImageView) findCachedView(R.id.viewBack)).setOnClickListener(new ClickListener(2, this));
        ((PressImageView) findCachedView(R.id.viewDownload)).setOnClickListener(new ControlActionClickListener(2, this));
        ((PressImageView) findCachedView(R.id.viewDelete1)).setOnClickListener(new MicSettingsClickListener(2, this));
        ((PressImageView) findCachedView(R.id.viewShare1)).setOnClickListener(new NavigationClickListener(3, this));
    }

    @Override
    public final int layoutId() {
        return R.layout.fragment_photo_preview;
    }

    /**
     * Same lookup as in LocalAlbumFragment: the BaseApplication's provider, or
     * NullPointerException when the application is not a BaseApplication.
     */
    public static final AppViewModel createAppViewModel(PhotoPreviewFragment photoPreviewFragment) {
        Application application = photoPreviewFragment.requireActivity().getApplication();
        BaseApplication baseApplication = null;
        if (application instanceof BaseApplication) {
            baseApplication = (BaseApplication) application;
        }
        if (baseApplication != null) {
            return baseApplication.getViewModelProvider().get(AppViewModel.class);
        }
        throw new NullPointerException("你的Application没有继承框架自带的BaseApp类，暂时无法使用getAppViewModel该方法");
    }
}
