package app.album.ui;

import androidx.fragment.app.o_2;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PreviewPagerAdapter extends FragmentStateAdapter {
    public final List<o_2> fragments;

    public PreviewPagerAdapter(o_2 fragment, ArrayList itemList) {
        super(fragment);
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(itemList, "itemList");
        this.fragments = itemList;
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public final int c() {
        return this.fragments.size();
    }
}
