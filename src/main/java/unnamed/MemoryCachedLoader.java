/*
 * Keeps the loaded value in an instance field and ignores the Context, so each loader instance
 * holds at most one value for its lifetime.
 */
package unnamed;

import android.content.Context;

public class MemoryCachedLoader<T> extends CachedLoader<T> {
    private T cached;

    public MemoryCachedLoader() {
        this(null);
    }

    public MemoryCachedLoader(Loader<T> fallback) {
        super(fallback);
    }

    @Override
    protected T readCached(Context context) {
        return cached;
    }

    @Override
    protected void writeCached(Context context, T value) {
        cached = value;
    }
}
