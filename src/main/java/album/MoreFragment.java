/*
 * Shows the size of the app cache and a fixed version label, and hands clicks on the clear row to
 * a FragmentClickListener built with this fragment. Views come from an id-keyed cache emptied when
 * the view is destroyed.
 */
package album;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.filecache.CacheSizeUtils;
import app.viewmodel.BaseViewModel;
import com.drameria.common.base.BaseSupportFragment;
import com.renvofen.minidv.R;

import java.util.LinkedHashMap;

public final class MoreFragment extends BaseSupportFragment<BaseViewModel> {

  /** A new tab with its arguments. */
  public static MoreFragment newInstance(Bundle bundle) {
    MoreFragment fragment = new MoreFragment();
    // Arguments set before attachment are restored with the fragment when the system recreates it,
    // unlike constructor parameters.
    fragment.setArguments(bundle);
    return fragment;
  }

    public LinkedHashMap viewCache = new LinkedHashMap();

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
            // A missing root view or id yields null, and nothing is cached for it.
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
        return R.layout.frg_more;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

    @Override
    public final void initExtra() {
    }

    /**
     * The cache size text is computed once, each time the view is built.
     */
    @Override
    public final void initView(Bundle bundle) {
        ((TextView) findCachedView(R.id.cacheText)).setText(CacheSizeUtils.getCacheSizeText(requireContext()));
        ((TextView) findCachedView(R.id.versionText)).setText("1.1.5");
        ((ConstraintLayout) findCachedView(R.id.clear_ly)).setOnClickListener(new FragmentClickListener(this, 2));
    }
}
