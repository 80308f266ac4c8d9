package app.livedata;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public class EventLiveData<T> extends MutableLiveData<T> {
    /**
     * Starts at -1 and rises by one per setValue call. Observers only get values set after they
     * registered.
     */
    public final AtomicInteger version = new AtomicInteger(-1);

    @Override
    public final void observe(LifecycleOwner owner, Observer<? super T> observer) {
        // If version is 3 here, this observer receives nothing until a later setValue raises it to 4.
        int currentVersion = version.get();

        super.observe(owner, new VersionedObserver(observer, currentVersion));
    }

    @Override
    public final void observeForever(Observer<? super T> observer) {
        int currentVersion = version.get();

        super.observeForever(new VersionedObserver(observer, currentVersion));
    }

    @Override
    public final void removeObserver(Observer<? super T> observer) {
        // Wrappers pass through unchanged. Other observers are wrapped so equality on the inner
        // observer finds the registered wrapper.
        if (observer.getClass().isAssignableFrom(VersionedObserver.class)) {
            super.removeObserver(observer);
        } else {
            super.removeObserver(new VersionedObserver(observer, -1));
        }
    }

    @Override
    public void setValue(T value) {
        // Incremented before super.setValue, so any delivery that reads version sees the new count.
        version.getAndIncrement();

        super.setValue(value);
    }

    public final class VersionedObserver implements Observer<T> {
        public final Observer<? super T> observer;

        public int lastVersion;

        @Override
        public final void onChanged(T t) {
            // lastVersion is never updated, so after the first newer value every later change is
            // delivered. Null values are dropped.
            if (version.get() > lastVersion) {
                if (t == null) {
                    // null values are not delivered
                } else observer.onChanged(t);
            }
        }

        @Override
        public final boolean equals(Object obj) {
            // Equality and hashCode use only the wrapped observer, not lastVersion.
            if (this == obj) return true;

            if (obj == null || getClass() != obj.getClass()) return false;

            VersionedObserver that = (VersionedObserver) obj;

            return Objects.equals(observer, that.observer);
        }

        @Override
        public final int hashCode() {
            return Objects.hash(observer);
        }

        public VersionedObserver(Observer<? super T> observer, int lastVersion) {
            this.observer = observer;

            this.lastVersion = lastVersion;
        }
    }
}
