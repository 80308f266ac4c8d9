package app.media;

import android.content.Intent;

import androidx.fragment.app.o_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import java.util.LinkedHashMap;

public final class ResultFragment extends o_2 {
    public Function3<? super Integer, ? super Integer, ? super Intent, Unit> resultCallback;
    public LinkedHashMap cache = new LinkedHashMap<>();

    @Override // androidx.fragment.app.o_2
    public final void G(int i10, int i11, Intent intent) {
        super.G(i10, i11, intent);
        Function3<? super Integer, ? super Integer, ? super Intent, Unit> function3 = this.resultCallback;
        if (function3 != null) {
            function3.invoke(i10, i11, intent);
        }
        this.resultCallback = null;
    }

    @Override // androidx.fragment.app.o_2
    public final void N() {
        this.C = true;
        this.cache.clear();
    }
}
