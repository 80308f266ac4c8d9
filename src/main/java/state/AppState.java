package state;

import androidx.lifecycle.MutableLiveData;

import kotlin.Lazy;
import kotlin.LazyKt;

/** App-wide state: the events that every BaseActivity and base fragment observes. */
public final class AppState {
    public static final Lazy<AppState> instance = LazyKt.lazy(AppState::new);

    public final MutableLiveData<LoadingState> appEvents = new MutableLiveData<>();
}
