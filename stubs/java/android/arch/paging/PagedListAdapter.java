/*
 * Stand-in for android.arch.paging.PagedListAdapter (Paging 1.x is not served): a RecyclerView
 * adapter over the current PagedList. A new list is diffed against the old one with the given
 * DiffUtil.ItemCallback; reading an item asks the list to load around it.
 */
package android.arch.paging;

import android.support.v7.recyclerview.extensions.AsyncDifferConfig;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;

import java.util.List;

public abstract class PagedListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final DiffUtil.ItemCallback<T> diffCallback;
    private PagedList<T> pagedList;
    private final PagedList.Callback insertedCallback = new PagedList.Callback() {
        @Override
        public void onInserted(int position, int count) {
            notifyItemRangeInserted(position, count);
        }
    };

    protected PagedListAdapter(DiffUtil.ItemCallback<T> diffCallback) {
        this.diffCallback = diffCallback;
    }

    protected PagedListAdapter(AsyncDifferConfig<T> config) {
        this(config.getDiffCallback());
    }

    public void submitList(PagedList<T> newList) {
        if (newList == pagedList) {
            return;
        }
        PagedList<T> oldList = pagedList;
        if (oldList != null) {
            oldList.removeWeakCallback(insertedCallback);
        }
        pagedList = newList;
        if (newList != null) {
            newList.addWeakCallback(null, insertedCallback);
        }
        if (oldList == null || newList == null) {
            notifyDataSetChanged();
            return;
        }
        final List<T> oldItems = oldList.snapshot();
        final List<T> newItems = newList.snapshot();
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                return diffCallback.areItemsTheSame(oldItems.get(oldPosition), newItems.get(newPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                return diffCallback.areContentsTheSame(oldItems.get(oldPosition), newItems.get(newPosition));
            }
        }).dispatchUpdatesTo(this);
    }

    public PagedList<T> getCurrentList() {
        return pagedList;
    }

    protected T getItem(int position) {
        pagedList.loadAround(position);
        return pagedList.get(position);
    }

    @Override
    public int getItemCount() {
        return pagedList == null ? 0 : pagedList.size();
    }
}
