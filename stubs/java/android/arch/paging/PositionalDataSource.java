/*
 * Stand-in for android.arch.paging.PositionalDataSource (Paging 1.x is not served): a source whose
 * items are addressed by position, as Room's LimitOffsetDataSource loads them with LIMIT/OFFSET.
 */
package android.arch.paging;

import java.util.List;

public abstract class PositionalDataSource<T> extends DataSource<Integer, T> {

    public static class LoadInitialParams {
        public final int requestedStartPosition;
        public final int requestedLoadSize;
        public final int pageSize;
        public final boolean placeholdersEnabled;

        public LoadInitialParams(int requestedStartPosition, int requestedLoadSize, int pageSize,
                                 boolean placeholdersEnabled) {
            this.requestedStartPosition = requestedStartPosition;
            this.requestedLoadSize = requestedLoadSize;
            this.pageSize = pageSize;
            this.placeholdersEnabled = placeholdersEnabled;
        }
    }

    public static class LoadRangeParams {
        public final int startPosition;
        public final int loadSize;

        public LoadRangeParams(int startPosition, int loadSize) {
            this.startPosition = startPosition;
            this.loadSize = loadSize;
        }
    }

    public abstract static class LoadInitialCallback<T> {
        /** data holds the items from position on; totalCount is the size of the whole source. */
        public abstract void onResult(List<T> data, int position, int totalCount);

        public abstract void onResult(List<T> data, int position);
    }

    public abstract static class LoadRangeCallback<T> {
        public abstract void onResult(List<T> data);
    }

    public abstract void loadInitial(LoadInitialParams params, LoadInitialCallback<T> callback);

    public abstract void loadRange(LoadRangeParams params, LoadRangeCallback<T> callback);

    /** The page-aligned start of the first load, kept so that the load fits before totalCount. */
    public static int computeInitialLoadPosition(LoadInitialParams params, int totalCount) {
        int pageSize = params.pageSize;
        int pageStart = params.requestedStartPosition / pageSize * pageSize;
        int lastPageStart = (totalCount - params.requestedLoadSize + pageSize - 1) / pageSize * pageSize;
        return Math.max(0, Math.min(lastPageStart, pageStart));
    }

    public static int computeInitialLoadSize(LoadInitialParams params, int initialLoadPosition, int totalCount) {
        return Math.min(totalCount - initialLoadPosition, params.requestedLoadSize);
    }
}
