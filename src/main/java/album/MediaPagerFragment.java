/*
 * Shows a video player for one path or a list of media items passed in the fragment arguments,
 * with a horizontal playlist underneath when a list is given. initView reads the arguments, fills
 * the name, size/folder and date labels, creates a VideoPlayer on the player view and starts the
 * path or the item at selectedIndex. Picking another playlist entry goes through OnItemSelected,
 * which updates the labels and the player source. Views come from findCachedView, whose map is
 * emptied in onDestroyView, and the player is stopped in onPause and released in onDestroy.
 */
package album;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.drameria.common.base.BaseSupportFragment;
import com.drameria.widget.PressImageView;
import com.renvofen.minidv.R;

import app.album.ui.PlaylistAdapter2;
import app.base.BaseApplication;
import app.base.BaseFragmentActivity;
import app.base.FragmentResultHandler;
import app.decoration.SpacingDecoration;
import app.dimen.DimenUtils;
import app.format.FormatUtils;
import app.listeners.ClickListener;
import app.listeners.DownloadClickListener;
import app.listeners.FullscreenClickListener;
import app.listeners.PagerClickListener;
import app.livedata.LiveDataExt;
import app.player.PlayerContext;
import app.player.VideoPlayer;
import app.viewmodel.AppViewModel;
import player.ReplayTask;
import app.viewmodel.BaseViewModel;

import camera.model.MediaItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MediaPagerFragment extends BaseSupportFragment<BaseViewModel> {

    /**
     * Fallback for selectedIndex when the fragment has no arguments.
     */
    public static final int defaultValue = 0;

    /**
     * Empty when no path was passed; a non-empty path takes precedence over the list entry for the
     * shown name and the played source.
     */
    public String path = "";
    public final ArrayList<MediaItem> mediaList = new ArrayList<>();
    /**
     * Index into mediaList of the shown item, taken from the arguments and then kept in step with
     * the playlist adapter; it must be a valid index whenever the list is used.
     */
    public int selectedIndex;
    public boolean isRemote;
    public boolean isHome;
    /**
     * Sent along in share actions; -1 only when there are no arguments at all.
     */
    public int pageId = -1;
    /**
     * Built on first use by AppViewModelLoader.
     */
    public final Lazy appViewModel = LazyKt.lazy(new AppViewModelLoader());
    public PlaylistAdapter2 adapter;
    /**
     * Stays null when initView finds neither a path nor a list.
     */
    public VideoPlayer simplePlayer;

    /**
     * Switches the play button between the pause and play icons as playback starts and stops;
     * completion and errors change nothing here.
     */
    public final VideoPlayer.PlayerStateListener playerListener = new VideoPlayer.PlayerStateListener() {
        @Override
        public final void onPlayingChanged(boolean isPlaying) {
            if (isPlaying) {
                ((ImageView) findCachedView(R.id.playerPlayView)).setImageResource(R.drawable.exo_controls_pause);
            } else {
                ((ImageView) findCachedView(R.id.playerPlayView)).setImageResource(R.drawable.exo_controls_play);
            }
        }

        @Override
        public final void onCompleted() {
        }

        @Override
        public final void onError() {
        }
    };

    public MediaPagerFragment() {
        new ArrayList<>();
    }

    /**
     * The first call runs AppViewModelLoader, so the fragment must be attached to an activity by
     * then.
     */
    public final AppViewModel getAppViewModel() {
        return (AppViewModel) appViewModel.getValue();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The listener is detached before release so the released player sends no callbacks back
        // into this fragment. There is no player when there was nothing to play.
        if (simplePlayer != null) {
            simplePlayer.exoPlayer.removeListener(simplePlayer.eventListener);
            simplePlayer.exoPlayer.release();
        }
    }

    /**
     * Each actionEvent value is handed to a FragmentResultHandler, observed with this fragment as
     * lifecycle owner.
     */
    @Override
    public final void initObserver() {
        FragmentResultHandler handler = new FragmentResultHandler(this);
        LiveDataExt.observe(getAppViewModel().actionEvent, this, handler);
    }

    /**
     * Each argument has a fallback: path "", selectedIndex 0, pageId -1, both flags false and an
     * empty list, so a fragment created without arguments still runs this code.
     */
    @Override
    public final void initView(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        String pathArgument;
        if (bundle != null) {
            pathArgument = bundle.getString("path", "");
        } else {
            pathArgument = null;
        }
        // getString with a default returns null only when there is no bundle, so the null case is
        // turned into "" here.
        this.path = pathArgument != null ? pathArgument : "";

        bundle = getArguments();
        // getInt without a default gives 0 for a missing key, so a bundle without this key also
        // selects the first item.
        this.selectedIndex = bundle != null ? bundle.getInt("selectedIndex") : defaultValue;

        bundle = getArguments();
        // As with selectedIndex, a bundle that lacks the key yields 0, not -1.
        this.pageId = bundle != null ? bundle.getInt("pageId") : -1;

        bundle = getArguments();
        this.isRemote = bundle != null ? bundle.getBoolean("isRemote", false) : false;

        bundle = getArguments();
        this.isHome = bundle != null ? bundle.getBoolean("isHome", false) : false;

        bundle = getArguments();
        ArrayList<MediaItem> items;
        if (bundle != null) {
            items = bundle.getParcelableArrayList("mediaList");
        } else {
            items = null;
        }
        if (items == null) {
            items = new ArrayList<>();
        }
        // Copied into the fragment's own list, anew for a recreated view. It stays empty when no
        // list was passed.
        this.mediaList.clear();
        this.mediaList.addAll(items);

        View downloadView = this.findCachedView(R.id.viewDownload);
        // Exactly one of download (remote) and share (local) is shown.
        downloadView.setVisibility(this.isRemote ? View.VISIBLE : View.GONE);
        View shareView = this.findCachedView(R.id.viewShare);
        shareView.setVisibility(!this.isRemote ? View.VISIBLE : View.GONE);

        // With neither a path nor a list, the labels are left alone and no player is made. The
        // name is the text after the last '/': "/sdcard/DCIM/a.mp4" gives "a.mp4", and a path
        // without '/' gives lastIndexOf -1, so the whole path is shown. Otherwise the name comes
        // from the item at selectedIndex in items, which holds the same entries as mediaList.
        if (this.path.length() > 0 || !this.mediaList.isEmpty()) {
            ((TextView) this.findCachedView(R.id.fileName)).setText(this.path.length() > 0
                    ? (CharSequence) this.path.substring(this.path.lastIndexOf('/') + 1)
                    : items.get(this.selectedIndex).getName());
            // A lone path has no list entry to give size, folder and date.
            if (!items.isEmpty()) {
                ((TextView) this.findCachedView(R.id.fileDirSize)).setText(new StringBuilder().append("Video ")
                        .append(FormatUtils.formatSize(items.get(this.selectedIndex).getSize())).append(' ')
                        .append(items.get(this.selectedIndex).getDirName(requireContext())).toString());
                ((TextView) this.findCachedView(R.id.fileDate))
                        .setText(FormatUtils.formatDate(items.get(this.selectedIndex).getDate()));
            }

            View root = this.rootView;
            // This frame sits inside the player view, so the lookup goes through the root view and
            // a missing frame is skipped.
            AspectRatioFrameLayout contentFrame = (AspectRatioFrameLayout) root.findViewById(R.id.exo_content_frame);
            if (contentFrame != null) {
                // 16:9
                contentFrame.setAspectRatio(1.7777778F);
            }

            Context context = requireContext();
            PlayerContext playerContext = new PlayerContext(context);
            PlayerView playerView = (PlayerView) this.findCachedView(R.id.viewPlayer);
            VideoPlayer.PlayerStateListener listener = this.playerListener;
            if (this.simplePlayer != null) {
                // the player of an earlier view
                this.simplePlayer.exoPlayer.release();
            }
            // The new player draws into playerView and reports play state to playerListener, which
            // updates the play button.
            this.simplePlayer = new VideoPlayer(playerView, listener, playerContext);
            // The path wins when present; otherwise the selected list item is played.
            this.simplePlayer.setSource(this.path.length() > 0 ? this.path : items.get(this.selectedIndex).getPath());
            this.simplePlayer.play();
        }

        // The playlist is built only from a non-empty list and on mediaList itself, so adapter
        // positions match selectedIndex. The items are laid out horizontally with 1dp spacing, and
        // ReplayTask is posted to the list to run later on the UI thread, after initView returns.
        if (!this.mediaList.isEmpty()) {
            ArrayList<MediaItem> list = this.mediaList;
            RecyclerView playListView = (RecyclerView) this.findCachedView(R.id.viewPlayListRecyclerView);
            OnItemSelected onItemSelected = new OnItemSelected();
            // The adapter calls OnItemSelected when an entry is chosen.
            this.adapter = new PlaylistAdapter2(list, playListView, onItemSelected);
            ((RecyclerView) this.findCachedView(R.id.viewPlayListRecyclerView))
                    .setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
            ((RecyclerView) this.findCachedView(R.id.viewPlayListRecyclerView)).setAdapter(this.adapter);
            ((RecyclerView) this.findCachedView(R.id.viewPlayListRecyclerView))
                    .addItemDecoration(new SpacingDecoration(DimenUtils.dpToPx(1), DimenUtils.dpToPx(1)));
            ((RecyclerView) this.findCachedView(R.id.viewPlayListRecyclerView)).post(new ReplayTask(2, this));
        }
    }

    /**
     * Portrait layout; onConfigurationChanged clones its constraints back when the device returns
     * to portrait.
     */
    @Override
    public final int layoutId() {
        return R.layout.fragment_video_player;
    }

    /**
     * Attaches click handlers for back, download, share, delete, play, previous, next and
     * fullscreen; each handler is given this fragment.
     */
    @Override
    public final void initExtra() {
        ((PressImageView) this.findCachedView(R.id.viewBack)).setOnClickListener(new ClickListener(2, this));
        ((PressImageView) this.findCachedView(R.id.viewDownload)).setOnClickListener(new DownloadClickListener(2, this));
        ((PressImageView) this.findCachedView(R.id.viewShare)).setOnClickListener(new PagerClickListener(2, this));
        ((PressImageView) this.findCachedView(R.id.viewDelete)).setOnClickListener(new PlayerClickListener(this, 2));
        ((ImageView) this.findCachedView(R.id.playerPlayView)).setOnClickListener(new ConnectClickListener(this, 1));
        ((ImageView) this.findCachedView(R.id.playerPreviousView)).setOnClickListener(new FragmentClickListener(this, 3));
        ((ImageView) this.findCachedView(R.id.playerNextView)).setOnClickListener(new ClickDispatcher(this, 1));
        ((ImageView) this.findCachedView(R.id.exo_fullscreen)).setOnClickListener(new FullscreenClickListener(3, this));
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In landscape the center buttons stack vertically on a transparent background and the
        // back icon is tinted white. Portrait restores the horizontal bar,
        // the nav background and the default tint.
        ConstraintSet constraintSet;
        Context context;
        int layoutId;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((LinearLayout) this.findCachedView(R.id.viewCenterButton)).setOrientation(LinearLayout.VERTICAL);
            ((LinearLayout) this.findCachedView(R.id.viewCenterButton))
                    .setBackgroundColor(requireContext().getResources().getColor(android.R.color.transparent));
            ((PressImageView) this.findCachedView(R.id.viewBack)).setImageTintList(ColorStateList.valueOf(Color.WHITE));
            constraintSet = new ConstraintSet();
            context = requireContext();
            layoutId = R.layout.fragment_video_player_land;
        } else {
            ((LinearLayout) this.findCachedView(R.id.viewCenterButton)).setOrientation(LinearLayout.HORIZONTAL);
            ((LinearLayout) this.findCachedView(R.id.viewCenterButton))
                    .setBackgroundColor(requireContext().getResources().getColor(R.color.navBackground));
            ((PressImageView) this.findCachedView(R.id.viewBack)).setImageTintList(null);
            constraintSet = new ConstraintSet();
            context = requireContext();
            layoutId = R.layout.fragment_video_player;
        }

        // Only the constraints of the chosen layout are copied onto playerParentView, so existing
        // views are repositioned, not inflated anew.
        constraintSet.clone(context, layoutId);
        constraintSet.applyTo((ConstraintLayout) this.findCachedView(R.id.playerParentView));
    }

    /**
     * A playing player is stopped, not just paused, when the fragment leaves the foreground; a
     * paused or missing player is left as it is.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (this.simplePlayer != null && this.simplePlayer.isPlaying()) {
            this.simplePlayer.exoPlayer.stop();
        }
    }

    /**
     * Without this, findCachedView would keep returning views of the destroyed view hierarchy.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

    @Override
    public final void popBack() {
        Activity current = requireActivity();
        // Only a BaseFragmentActivity host is checked for the fullscreen orientation.
        Activity activity = current instanceof BaseFragmentActivity ? current : null;
        // In sensor landscape, leave fullscreen (sensor portrait) instead of closing
        if (activity != null && activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            current = requireActivity();
            activity = current instanceof BaseFragmentActivity ? current : null;
            if (activity != null) {
                // Inside this branch the request is always sensor landscape, so this always switches to sensor portrait.
                activity.setRequestedOrientation(activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                        ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        } else {
            // Any other orientation or host closes the screen in the normal way.
            super.popBack();
        }
    }

    /**
     * Throws NullPointerException when the application does not extend BaseApplication; otherwise
     * returns the AppViewModel from the application's view model provider, not one scoped to this
     * fragment.
     */
    private final class AppViewModelLoader extends Lambda implements Function0 {
        AppViewModelLoader() {
            super(0);
        }

        @Override
        public Object invoke() {
            Application application = requireActivity().getApplication();
            BaseApplication app = application instanceof BaseApplication ? (BaseApplication) application : null;
            if (app == null) {
                throw new NullPointerException("你的Application没有继承框架自带的BaseApp类，暂时无法使用getAppViewModel该方法");
            }
            return app.getViewModelProvider().get(AppViewModel.class);
        }
    }

    /**
     * The position argument is not used; the item comes from adapter.selectedPosition, so the
     * adapter must update it before calling. simplePlayer exists here because a non-empty list
     * also makes initView create the player.
     */
    final class OnItemSelected extends Lambda implements Function1 {
        OnItemSelected() {
            super(1);
        }

        @Override
        public Object invoke(Object position) {
            MediaItem item = adapter.getItem(adapter.selectedPosition);
            selectedIndex = adapter.selectedPosition;
            ((TextView) findCachedView(R.id.fileName)).setText(item.getName());
            ((TextView) findCachedView(R.id.fileDirSize)).setText(new StringBuilder().append("Video ")
                    .append(FormatUtils.formatSize(item.getSize())).append(' ')
                    .append(item.getDirName(requireContext())).toString());
            ((TextView) findCachedView(R.id.fileDate)).setText(FormatUtils.formatDate(item.getDate()));
            // A playing player is paused and stopped before the switch; an idle one just gets the
            // new source.
            if (simplePlayer.isPlaying()) {
                simplePlayer.pause();
                simplePlayer.exoPlayer.stop();
            }
            simplePlayer.setSource(item.getPath());
            simplePlayer.play();
            return Unit.INSTANCE;
        }
    }

    @Override
    public final void clearCache() {
        this.viewCache.clear();
    }

    public LinkedHashMap<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Returns the cached view for an id, or looks it up in the current view and caches a hit. A
     * miss, when there is no view yet or no view with that id, returns null and is not cached, so
     * a later call tries again.
     */
    public final View findCachedView(int id) {
        LinkedHashMap<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    cache.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }
}
