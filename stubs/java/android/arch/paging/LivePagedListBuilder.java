/*
 * Stand-in for android.arch.paging.LivePagedListBuilder (Paging 1.x is not served): a LiveData that,
 * once observed, makes a PagedList from a new DataSource on the IO thread, and makes another each
 * time that source is invalidated (Room invalidates it when its tables change).
 */
package android.arch.paging;

import android.arch.core.executor.ArchTaskExecutor;
import android.arch.lifecycle.LiveData;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class LivePagedListBuilder<Key, Value> {
    private final DataSource.Factory<Key, Value> dataSourceFactory;
    private final PagedList.Config config;

    public LivePagedListBuilder(DataSource.Factory<Key, Value> dataSourceFactory, PagedList.Config config) {
        this.dataSourceFactory = dataSourceFactory;
        this.config = config;
    }

    public LivePagedListBuilder(DataSource.Factory<Key, Value> dataSourceFactory, int pageSize) {
        this(dataSourceFactory, new PagedList.Config.Builder().setPageSize(pageSize).build());
    }

    public LiveData<PagedList<Value>> build() {
        final Executor fetchExecutor = ArchTaskExecutor.getIOThreadExecutor();
        final Executor mainExecutor = ArchTaskExecutor.getMainThreadExecutor();
        return new LiveData<PagedList<Value>>() {
            private final AtomicBoolean started = new AtomicBoolean(false);

            @Override
            protected void onActive() {
                if (started.compareAndSet(false, true)) {
                    load();
                }
            }

            private void load() {
                fetchExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        DataSource<Key, Value> dataSource = dataSourceFactory.create();
                        dataSource.addInvalidatedCallback(new DataSource.InvalidatedCallback() {
                            @Override
                            public void onInvalidated() {
                                load();
                            }
                        });
                        postValue(new PagedList<>((PositionalDataSource<Value>) dataSource, config,
                                mainExecutor, fetchExecutor));
                    }
                });
            }
        };
    }
}
