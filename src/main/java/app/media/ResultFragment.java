/*
 * Fragment that forwards onActivityResult to a stored three-argument callback taking request code,
 * result code and data, such as ResultCallback.
 */
package app.media;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import java.util.LinkedHashMap;

public final class ResultFragment extends Fragment {
    public Function3<? super Integer, ? super Integer, ? super Intent, Unit> resultCallback;
    public LinkedHashMap cache = new LinkedHashMap<>();

    @Override // androidx.fragment.app.Fragment
    public final void onActivityResult(int i10, int i11, Intent intent) {
        super.onActivityResult(i10, i11, intent);
        Function3<? super Integer, ? super Integer, ? super Intent, Unit> function3 = this.resultCallback;
        if (function3 != null) {
            function3.invoke(i10, i11, intent);
        }
        // Clearing after the call means each stored callback receives at most one result; a later
        // result with no new callback set is dropped.
        this.resultCallback = null;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroyView() {
        super.onDestroyView();
        // Entries in the map are dropped whenever the fragment's view is destroyed.
        this.cache.clear();
    }
}
