/*
 * Shared zero-argument function that returns a new, empty MutableLiveData on each call; CaseScope
 * uses it to initialise its lazy errors holder.
 */
package app.camera;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LiveDataFactory extends Lambda implements Function0 {
    public static final LiveDataFactory instance = new LiveDataFactory();

    public LiveDataFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new MutableLiveData();
    }
}
