/*
 * Stand-in for android.arch.paging.PagedList (Paging 1.x is not served): the items of a
 * PositionalDataSource, loaded page by page. The first load happens when the list is made (on the
 * fetch thread); loadAround() fetches the next page once an index comes within prefetchDistance
 * of the loaded end. Placeholders are not kept: size() counts the items loaded so far.
 */
package android.arch.paging;

import java.lang.ref.WeakReference;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class PagedList<T> extends AbstractList<T> {

    public static class Config {
        public final int pageSize;
        public final int prefetchDistance;
        public final boolean enablePlaceholders;
        public final int initialLoadSizeHint;

        private Config(int pageSize, int prefetchDistance, boolean enablePlaceholders, int initialLoadSizeHint) {
            this.pageSize = pageSize;
            this.prefetchDistance = prefetchDistance;
            this.enablePlaceholders = enablePlaceholders;
            this.initialLoadSizeHint = initialLoadSizeHint;
        }

        public static final class Builder {
            private int pageSize = -1;
            private int prefetchDistance = -1;
            private int initialLoadSizeHint = -1;
            private boolean enablePlaceholders = true;

            public Builder setPageSize(int pageSize) {
                this.pageSize = pageSize;
                return this;
            }

            public Builder setPrefetchDistance(int prefetchDistance) {
                this.prefetchDistance = prefetchDistance;
                return this;
            }

            public Builder setEnablePlaceholders(boolean enablePlaceholders) {
                this.enablePlaceholders = enablePlaceholders;
                return this;
            }

            public Builder setInitialLoadSizeHint(int initialLoadSizeHint) {
                this.initialLoadSizeHint = initialLoadSizeHint;
                return this;
            }

            public Config build() {
                if (pageSize < 1) {
                    throw new IllegalArgumentException("Page size must be a positive number");
                }
                return new Config(pageSize, prefetchDistance < 0 ? pageSize : prefetchDistance, enablePlaceholders,
                        initialLoadSizeHint < 0 ? pageSize * 3 : initialLoadSizeHint);
            }
        }
    }

    /** Told on the main thread about items appended by a later page. */
    public abstract static class Callback {
        public abstract void onInserted(int position, int count);
    }

    private final PositionalDataSource<T> dataSource;
    private final Config config;
    private final Executor mainExecutor;
    private final Executor fetchExecutor;
    private final ArrayList<T> items = new ArrayList<>();
    private final List<WeakReference<Callback>> callbacks = new ArrayList<>();
    private int totalCount;
    private boolean loading;

    PagedList(PositionalDataSource<T> dataSource, Config config, Executor mainExecutor, Executor fetchExecutor) {
        this.dataSource = dataSource;
        this.config = config;
        this.mainExecutor = mainExecutor;
        this.fetchExecutor = fetchExecutor;
        dataSource.loadInitial(
                new PositionalDataSource.LoadInitialParams(0, config.initialLoadSizeHint, config.pageSize, false),
                new PositionalDataSource.LoadInitialCallback<T>() {
                    @Override
                    public void onResult(List<T> data, int position, int total) {
                        items.addAll(data);
                        totalCount = total;
                    }

                    @Override
                    public void onResult(List<T> data, int position) {
                        onResult(data, position, position + data.size());
                    }
                });
    }

    @Override
    public T get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    public Config getConfig() {
        return config;
    }

    public DataSource<?, T> getDataSource() {
        return dataSource;
    }

    public boolean isDetached() {
        return dataSource.isInvalid();
    }

    public List<T> snapshot() {
        return new ArrayList<>(items);
    }

    public void loadAround(int index) {
        final int start = items.size();
        if (loading || isDetached() || start >= totalCount || index < start - config.prefetchDistance) {
            return;
        }
        loading = true;
        fetchExecutor.execute(new Runnable() {
            @Override
            public void run() {
                dataSource.loadRange(new PositionalDataSource.LoadRangeParams(start, config.pageSize),
                        new PositionalDataSource.LoadRangeCallback<T>() {
                            @Override
                            public void onResult(final List<T> data) {
                                mainExecutor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        appendPage(start, data);
                                    }
                                });
                            }
                        });
            }
        });
    }

    private void appendPage(int start, List<T> data) {
        loading = false;
        if (isDetached() || start != items.size() || data.isEmpty()) {
            return;
        }
        items.addAll(data);
        for (WeakReference<Callback> reference : new ArrayList<>(callbacks)) {
            Callback callback = reference.get();
            if (callback != null) {
                callback.onInserted(start, data.size());
            }
        }
    }

    public void addWeakCallback(List<T> previousSnapshot, Callback callback) {
        callbacks.add(new WeakReference<>(callback));
    }

    public void removeWeakCallback(Callback callback) {
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            Callback registered = callbacks.get(i).get();
            if (registered == null || registered == callback) {
                callbacks.remove(i);
            }
        }
    }
}
