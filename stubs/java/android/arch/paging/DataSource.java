/*
 * Stand-in for android.arch.paging (Paging 1.x), which no registry serves: only the members the app
 * and Room's LimitOffsetDataSource call. A source of items that can be invalidated once; a PagedList
 * built on an invalid source stops loading and LivePagedListBuilder makes a new one.
 */
package android.arch.paging;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class DataSource<Key, Value> {

    public abstract static class Factory<Key, Value> {
        public abstract DataSource<Key, Value> create();
    }

    public interface InvalidatedCallback {
        void onInvalidated();
    }

    private final AtomicBoolean invalid = new AtomicBoolean(false);
    private final CopyOnWriteArrayList<InvalidatedCallback> callbacks = new CopyOnWriteArrayList<>();

    DataSource() {
    }

    public void addInvalidatedCallback(InvalidatedCallback callback) {
        callbacks.add(callback);
    }

    public void removeInvalidatedCallback(InvalidatedCallback callback) {
        callbacks.remove(callback);
    }

    public void invalidate() {
        if (invalid.compareAndSet(false, true)) {
            for (InvalidatedCallback callback : callbacks) {
                callback.onInvalidated();
            }
        }
    }

    public boolean isInvalid() {
        return invalid.get();
    }
}
