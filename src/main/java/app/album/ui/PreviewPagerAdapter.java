/*
 * Gives a ViewPager2 a fixed list of ready-made fragments, one page per entry, hosted by the given
 * fragment. The list is kept by reference, so createFragment returns the same instance whenever a
 * position is requested again.
 */
package app.album.ui;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PreviewPagerAdapter extends FragmentStateAdapter {
    public final List<Fragment> fragments;

    public PreviewPagerAdapter(Fragment fragment, ArrayList itemList) {
        super(fragment);
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(itemList, "itemList");
        this.fragments = itemList;
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public final int getItemCount() {
        return this.fragments.size();
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public final Fragment createFragment(int position) {
        return this.fragments.get(position);
    }
}
