/*
 * Drives the home tab: a three-page image carousel kept in step with a radio group, and two
 * horizontal lists of videos and photos. The lists are loaded through HomeViewModel, and their
 * data arrives in onLoadFileList. Tapping a list item starts SkipActivity with the whole list and
 * the selected index. Deletes reported through onDeleteCallback remove matching items from the
 * video or photo adapter and, a second later, publish a DeleteResult on the application-wide
 * AppViewModel. That view model is created lazily from the BaseApplication's view model provider.
 * Child views go through an id-to-view cache that is cleared when the view is destroyed.
 */
package album;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.listeners.ClickListener;
import app.album.ui.PlaylistAdapter;
import app.base.BaseApplication;
import app.listeners.NavigationClickListener;
import camera.model.MediaFile;
import camera.model.MediaItem;
import app.livedata.LiveDataExt;
import app.observer.PageObserver;
import kotlin.LazyKt;
import app.viewmodel.AppViewModel;

import com.drameria.common.base.BaseSupportFragment;
import com.renvofen.minidv.R;
import com.renvofen.minidv.activity.SkipActivity;
import com.renvofen.minidv.viewModel.HomeViewModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HomeFragment extends BaseSupportFragment<HomeViewModel>
    implements HomeViewModel.Event {

  /** A new tab with its arguments. */
  public static HomeFragment newInstance(Bundle bundle) {
    HomeFragment fragment = new HomeFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Resolved on the first getValue call; the host activity's Application must extend
   * BaseApplication, otherwise a NullPointerException is thrown.
   */
  public final Lazy appViewModel;

  /**
   * Cached lookup under the root view. It returns null when there is no root or the id is absent,
   * and misses are not cached.
   */
  public final View findChildView(int viewId) {
    LinkedHashMap cache = this.viewCache;
    View view = (View) cache.get(viewId);
    if (view == null) {
      View root = getView();
      if (root != null) {
        view = root.findViewById(viewId);
        if (view != null) {
          cache.put(viewId, view);
          return view;
        }
      }
      view = null;
    }
    return view;
  }

  @Override
  public final void initView(Bundle bundle) {
    ((HomeViewModel) this.getViewModel()).initEvent(this);
    ArrayList items = this.pageItems;
    Integer image = R.mipmap.product;
    // The same drawable is added three times, giving the carousel three pages, which match the
    // three radio buttons handled in initExtra.
    items.add(image);
    this.pageItems.add(image);
    this.pageItems.add(image);
    // PageAdapter copies the items into its own list, so later changes to pageItems do not reach
    // the adapter.
    this.pageAdapter = new PageAdapter(this.pageItems, this.pageClickListener);
    ViewPager pager = (ViewPager) this.findChildView(R.id.videoPage);
    PageAdapter adapter = this.pageAdapter;
    if (adapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("pageAdapter");
      throw null;
    } else {
      // Both lists are requested only after the pager is set up; onLoadFileList switches on these
      // same two ids.
      pager.setAdapter(adapter);
      ((HomeViewModel) this.getViewModel()).loadAlbum(R.id.homeRecyVideo);
      ((HomeViewModel) this.getViewModel()).loadAlbum(R.id.homeRecyPhoto);
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    this.clearCache();
  }

  @Override
  public final int layoutId() {
    return R.layout.frg_home;
  }

  public LinkedHashMap viewCache = new LinkedHashMap();

  @Override
  public final void clearCache() {
    this.viewCache.clear();
  }

  @Override
  public final void initObserver() {
    // Both LiveData streams are observed with this fragment as lifecycle owner, so delivery
    // follows its lifecycle.
    LiveDataExt.observe(((AppViewModel) this.appViewModel.getValue()).homeMediaAction, this, new PageObserver(3, this));
    LiveDataExt.observe(((AppViewModel) this.appViewModel.getValue()).actionEvent, this, new PageObserver(4, this));
  }

  /**
   * Drawable ids for the carousel pages; the list's size also decides where onShowNextSlidePage
   * wraps around.
   */
  public final ArrayList pageItems = new ArrayList();

  /**
   * Assigned only in onLoadFileList; the accesses in this class that check them throw
   * UninitializedPropertyAccessException if their list has not loaded yet.
   */
  public PlaylistAdapter adapterVideo;
  public PlaylistAdapter adapterPhoto;
  public PageAdapter pageAdapter;

  @Override
  public final void onShowNextSlidePage() {
    System.out.println((Object) "showNextPage  ==============");
    ViewPager pager = (ViewPager) this.findChildView(R.id.videoPage);
    int currentItem;
    // A missing pager gives -1, and then no page change happens. Example with 3 pages: item 2
    // wraps to 0, and item 1 goes to 2, animated.
    if (pager != null) {
      currentItem = pager.getCurrentItem();
    } else {
      currentItem = -1;
    }
    if (currentItem != -1) {
      ViewPager nextPager = (ViewPager) this.findChildView(R.id.videoPage);
      // wrap around to the first page after the last one
      int next = currentItem == this.pageItems.size() - 1 ? 0 : currentItem + 1;
      nextPager.setCurrentItem(next, true);
    }
  }

  @Override
  public final void onDeleteCallback(List<String> path, List<String> success, int type) {
    Intrinsics.checkNotNullParameter(path, "path");
    Intrinsics.checkNotNullParameter(success, "success");
    // Nothing is removed when no delete succeeded; when one did, the path list is walked, not the
    // success list.
    if (!success.isEmpty()) {
      PlaylistAdapter adapter;
      // Type 0 selects the video adapter; any other value selects the photo adapter.
      if (type == 0) {
        adapter = this.adapterVideo;
        if (adapter == null) {
          Intrinsics.throwUninitializedPropertyAccessException("adapterVideo");
          throw null;
        }
      } else {
        adapter = this.adapterPhoto;
        if (adapter == null) {
          Intrinsics.throwUninitializedPropertyAccessException("adapterPhoto");
          throw null;
        }
      }
      for (String removedPath : path) {
        Intrinsics.checkNotNullParameter(removedPath, "path");
        String message = "===========remove  path:" + removedPath;
        System.out.println((Object) message);
        ArrayList<MediaItem> items = adapter.playList;
        ArrayList matches = new ArrayList<>();
        // For each path, only the first item whose path equals it is removed, located with indexOf
        // on the same list.
        for (MediaItem item : items) {
          if (Intrinsics.areEqual(item.getPath(), removedPath)) {
            matches.add(item);
          }
        }
        if (!matches.isEmpty()) {
          int indexOf = adapter.playList.indexOf(kotlin.collections.CollectionsKt.first(matches));
          if (indexOf >= 0 && indexOf <= adapter.playList.size() - 1) {
            adapter.playList.remove(indexOf);
            adapter.notifyItemRemoved(indexOf);
            // An emptied list needs no further update. If the removed index is now past the end,
            // the selection moves to the new last item; otherwise the row now at that index is
            // refreshed. Example: removing index 4 from 5 items leaves 4, so the selection goes to
            // 3.
            if (adapter.getItemCount() <= 0) {
              continue;
            }
            if (indexOf > adapter.getItemCount() - 1) {
              adapter.setSelectedPosition(adapter.getItemCount() - 1);
              continue;
            }
            adapter.notifyItemRangeChanged(indexOf, 1, null);
          }
        }
      }
    }
    if (!success.isEmpty()) {
      // The AppViewModel update runs one second later on the Looper of the thread that called this
      // method.
      new Handler().postDelayed(new DeleteCallbackRunnable(type, this, success), 1000L);
    }
  }

  @Override
  public final void initExtra() {
    // Keeps the radio group's checked button in step with the carousel. Pages 0, 1 and 2 each
    // check their own button, and any other position changes nothing.
    View pagerView = this.findChildView(R.id.videoPage);
    ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
      @Override
      public final void onPageScrolled(int position, float offset, int offsetPixels) {
      }

      @Override
      public final void onPageScrollStateChanged(int state) {
      }

      @Override
      public final void onPageSelected(int position) {
        RadioGroup group;
        switch (position) {
          case 0:
            group = (RadioGroup) HomeFragment.this.findChildView(R.id.rgBottom);
            if (group != null) {
              group.check(R.id.rbVideo1);
            }
            break;
          case 1:
            group = (RadioGroup) HomeFragment.this.findChildView(R.id.rgBottom);
            if (group != null) {
              group.check(R.id.rbVideo2);
            }
            break;
          case 2:
            group = (RadioGroup) HomeFragment.this.findChildView(R.id.rgBottom);
            if (group != null) {
              group.check(R.id.rbVideo3);
            }
        }

      }
    };
    ViewPager pager = (ViewPager) pagerView;
    pager.addOnPageChangeListener(pageListener);
    TextView localAlbum = (TextView) this.findChildView(R.id.localAlbum);
    localAlbum.setOnClickListener(new NavigationClickListener(2, this));
  }

  /**
   * One listener instance is shared by every carousel page image.
   */
  public final ClickListener pageClickListener;

  /**
   * Builds each carousel page as an ImageView tagged with its position, and returns that view as
   * the page key. That is why isViewFromObject compares the view with the key directly, and why
   * destroyItem removes that same object.
   */
  public final class PageAdapter extends androidx.viewpager.widget.PagerAdapter {

    public final View.OnClickListener clickListener;

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
      Intrinsics.checkNotNullParameter(container, "container");
      Intrinsics.checkNotNullParameter(object, "object");
      container.removeView((View) object);
    }

    @Override
    public final int getCount() {
      // Counts the adapter's own copy, so the page count is fixed at construction.
      return this.images.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
      Intrinsics.checkNotNullParameter(container, "container");
      ImageView image = new ImageView(container.getContext());
      image.setTag(Integer.valueOf(position));
      image.setImageResource(((Number) this.images.get(position)).intValue());
      image.setOnClickListener(this.clickListener);
      container.addView(image);
      return image;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
      Intrinsics.checkNotNullParameter(view, "view");
      Intrinsics.checkNotNullParameter(object, "object");
      return Intrinsics.areEqual(view, object);
    }

    public final ArrayList images = new ArrayList();

    public PageAdapter(ArrayList list, ClickListener clickListener) {
      Intrinsics.checkNotNullParameter(list, "list");
      Intrinsics.checkNotNullParameter(clickListener, "clickListener");
      this.clickListener = clickListener;
      this.images.addAll(list);
    }
  }

  public boolean initialized;

  public HomeFragment() {
    final class AppViewModelInitializer extends Lambda implements Function0 {
      AppViewModelInitializer() {
        super(0);
      }

      @Override
      public final Object invoke() {
        // Runs only on the first getValue; requireActivity throws if the fragment is not attached
        // at that moment.
        Application application = HomeFragment.this.requireActivity().getApplication();
        BaseApplication baseApplication;
        if (application instanceof BaseApplication) {
          baseApplication = (BaseApplication) application;
        } else {
          baseApplication = null;
        }
        if (baseApplication == null) {
          // Thrown with a fixed message when the Application is not a BaseApplication.
          throw new NullPointerException("\u4f60\u7684Application\u6ca1\u6709\u7ee7\u627f\u6846\u67b6\u81ea\u5e26\u7684BaseApp\u7c7b\uff0c\u6682\u65f6\u65e0\u6cd5\u4f7f\u7528getAppViewModel\u8be5\u65b9\u6cd5");
        }
        ViewModel viewModel = baseApplication.getViewModelProvider().get(AppViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "it.getAppViewModelProvider().get(VM::class.java)");
        return (AppViewModel) viewModel;
      }
    }
    this.appViewModel = LazyKt.lazy(new AppViewModelInitializer());
    this.initialized = true;
    this.pageClickListener = new ClickListener(4, this);
  }

  @Override
  public final void onLoadFileList(List<MediaFile> list, int id) {
    Intrinsics.checkNotNullParameter(list, "list");
    RecyclerView recyclerView;
    PlaylistAdapter adapter;
    // Any id other than the two list ids returns early without touching a view.
    switch (id) {
      case R.id.homeRecyPhoto: {
        RecyclerView photoView = (RecyclerView) this.findChildView(R.id.homeRecyPhoto);
        Intrinsics.checkNotNullExpressionValue(photoView, "homeRecyPhoto");
        final class PhotoClickAction extends Lambda implements Function1 {
          @Override
          public final Object invoke(Object position) {
            ((Number) position).intValue();
            // The clicked position argument is unused. Instead, the adapter's selectedPosition is
            // sent along with the whole photo list, start type 6 and page id 1.
            HomeFragment fragment = HomeFragment.this;
            PlaylistAdapter photoAdapter = fragment.adapterPhoto;
            if (photoAdapter == null) {
              Intrinsics.throwUninitializedPropertyAccessException("adapterPhoto");
              throw null;
            }
            ArrayList items = photoAdapter.playList;
            Intrinsics.checkNotNullParameter(items, "list");
            Intent intent = new Intent(fragment.requireContext(), SkipActivity.class);
            intent.putExtra("startType", 6);
            intent.putParcelableArrayListExtra("mediaList", items);
            PlaylistAdapter selectedAdapter = fragment.adapterPhoto;
            if (selectedAdapter == null) {
              Intrinsics.throwUninitializedPropertyAccessException("adapterPhoto");
              throw null;
            }
            intent.putExtra("selectedIndex", selectedAdapter.selectedPosition);
            intent.putExtra("pageId", 1);
            intent.putExtra("isHome", true);
            fragment.startActivity(intent);
            String message = "arrayList= " + items;
            System.out.println((Object) message);
            return Unit.INSTANCE;
          }

          PhotoClickAction() {
            super(1);
          }
        }
        PhotoClickAction onPhotoClick = new PhotoClickAction();
        // The adapter receives the RecyclerView and the click action first; the layout manager is
        // set next, and the adapter is attached at the end of the method.
        this.adapterPhoto = new PlaylistAdapter(list, photoView, onPhotoClick);
        RecyclerView layoutTarget = (RecyclerView) this.findChildView(R.id.homeRecyPhoto);
        layoutTarget.setLayoutManager(new LinearLayoutManager(this.requireContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView = (RecyclerView) this.findChildView(R.id.homeRecyPhoto);
        adapter = this.adapterPhoto;
        if (adapter == null) {
          Intrinsics.throwUninitializedPropertyAccessException("adapterPhoto");
          throw null;
        }
        break;
      }
      case R.id.homeRecyVideo: {
        RecyclerView videoView = (RecyclerView) this.findChildView(R.id.homeRecyVideo);
        Intrinsics.checkNotNullExpressionValue(videoView, "homeRecyVideo");
        final class VideoClickAction extends Lambda implements Function1 {
          @Override
          public final Object invoke(Object position) {
            ((Number) position).intValue();
            HomeFragment fragment = HomeFragment.this;
            PlaylistAdapter videoAdapter = fragment.adapterVideo;
            if (videoAdapter == null) {
              Intrinsics.throwUninitializedPropertyAccessException("adapterVideo");
              throw null;
            }
            ArrayList items = videoAdapter.playList;
            Intrinsics.checkNotNullParameter(items, "list");
            PlaylistAdapter currentAdapter = fragment.adapterVideo;
            if (currentAdapter == null) {
              Intrinsics.throwUninitializedPropertyAccessException("adapterVideo");
              throw null;
            }
            // The item at selectedPosition supplies the path sent as paramsKey; get throws
            // IndexOutOfBoundsException if that position lies outside the list.
            int selected = currentAdapter.selectedPosition;
            Object item = currentAdapter.playList.get(selected);
            Intrinsics.checkNotNullExpressionValue(item, "playList[position]");
            MediaItem mediaItem = (MediaItem) item;
            Intent intent = new Intent(fragment.requireContext(), SkipActivity.class);
            // Video clicks send start type 4 and page id 0, where photo clicks send 6 and 1.
            intent.putExtra("startType", 4);
            intent.putExtra("paramsKey", mediaItem.getPath());
            intent.putParcelableArrayListExtra("mediaList", items);
            PlaylistAdapter selectedAdapter = fragment.adapterVideo;
            if (selectedAdapter == null) {
              Intrinsics.throwUninitializedPropertyAccessException("adapterVideo");
              throw null;
            }
            intent.putExtra("selectedIndex", selectedAdapter.selectedPosition);
            intent.putExtra("pageId", 0);
            intent.putExtra("isHome", true);
            fragment.startActivity(intent);
            String message = "arrayList= " + items;
            System.out.println((Object) message);
            return Unit.INSTANCE;
          }

          VideoClickAction() {
            super(1);
          }
        }
        VideoClickAction onVideoClick = new VideoClickAction();
        this.adapterVideo = new PlaylistAdapter(list, videoView, onVideoClick);
        RecyclerView layoutTarget = (RecyclerView) this.findChildView(R.id.homeRecyVideo);
        layoutTarget.setLayoutManager(new LinearLayoutManager(this.requireContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView = (RecyclerView) this.findChildView(R.id.homeRecyVideo);
        adapter = this.adapterVideo;
        if (adapter == null) {
          Intrinsics.throwUninitializedPropertyAccessException("adapterVideo");
          throw null;
        }
        break;
      }
      default:
        return;
    }
    // Reached only from the two list cases, each of which has assigned both locals.
    recyclerView.setAdapter(adapter);
  }
}
