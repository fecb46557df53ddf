/*
 * Loads a value once and keeps it through subclass hooks. load() tries readCached; on a miss it
 * asks the fallback Loader, or else the Creator, and then stores the result via writeCached.
 */
package unnamed;

import android.content.Context;

public abstract class CachedLoader<T> implements Loader<T> {
    private final Loader<T> fallback;

    public CachedLoader(Loader<T> fallback) {
        this.fallback = fallback;
    }

    /**
     * Because load is synchronized, concurrent callers on one instance share a single create or
     * fallback call instead of racing.
     */
    @Override
    public final synchronized T load(Context context, Creator<T> creator) {
        T result = readCached(context);
        if (result == null) {
            if (fallback != null) result = fallback.load(context, creator);
            else result = creator.create(context);
            storeValue(context, result);
        }
        return result;
    }

    private void storeValue(Context context, T result) {
        // A null result throws NullPointerException before writeCached runs, so null is never
        // stored and the next load tries again.
        if (result == null) {
            throw new NullPointerException();
        }
        writeCached(context, result);
    }

    protected abstract T readCached(Context context);

    protected abstract void writeCached(Context context, T value);
}
