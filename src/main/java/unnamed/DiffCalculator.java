/*
 * Each list is treated as a leading block, an inner block and a trailing block, and only the inner
 * blocks are compared. computeDiff wraps the caller's item callback in a DiffUtil callback over
 * the inner ranges. dispatchUpdates must then get the same two lists and that result: it first
 * reports size changes of the trailing and leading blocks, then replays the inner diff shifted
 * past the new leading block.
 */
package unnamed;

import android.support.v7.util.DiffUtil;
import android.support.v7.util.ListUpdateCallback;

/**
 * Runs a diff over the inner parts of two lists and dispatches the resulting updates,
 * shifted by the leading count of the new list.
 */
class DiffCalculator {

    static <T> DiffUtil.DiffResult computeDiff(final ListWrapper<T> oldList,
            final ListWrapper<T> newList,
            final DiffUtil.ItemCallback<T> callback) {
        final int oldOffset = oldList.getLeadingCount();
        final int newOffset = newList.getLeadingCount();
        // The inner size leaves out both blocks. A list of 10 with 2 leading and 1 trailing items
        // gives 7 positions, and DiffUtil positions 0..6 map to list indices 2..8 by adding the
        // offset.
        final int oldSize = oldList.size() - oldOffset - oldList.getTrailingCount();
        final int newSize = newList.size() - newOffset - newList.getTrailingCount();

        DiffUtil.Callback wrapper = new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldSize;
            }

            @Override
            public int getNewListSize() {
                return newSize;
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                T oldItem = oldList.get(oldItemPosition + oldOffset);
                T newItem = newList.get(newItemPosition + newOffset);
                // The same reference, including two nulls, counts as the same item, and a null
                // paired with a non-null never matches, so the caller's callback only ever sees
                // two distinct non-null items.
                if (oldItem == newItem) {
                    return true;
                }
                if (oldItem == null || newItem == null) {
                    return false;
                }
                return callback.areItemsTheSame(oldItem, newItem);
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                T oldItem = oldList.get(oldItemPosition + oldOffset);
                T newItem = newList.get(newItemPosition + newOffset);
                if (oldItem == newItem) {
                    return true;
                }
                if (oldItem == null || newItem == null) {
                    return false;
                }
                return callback.areContentsTheSame(oldItem, newItem);
            }

            @Override
            public Object getChangePayload(int oldItemPosition, int newItemPosition) {
                T oldItem = oldList.get(oldItemPosition + oldOffset);
                T newItem = newList.get(newItemPosition + newOffset);
                // When either side is null no payload is produced, so that change is reported
                // without one.
                if (oldItem == null || newItem == null) {
                    return null;
                }
                return callback.getChangePayload(oldItem, newItem);
            }
        };

        // Passing true makes DiffUtil detect moves, so the result may carry onMoved calls, which
        // OffsetListUpdateCallback also shifts.
        return DiffUtil.calculateDiff(wrapper, true);
    }

    static <T> void dispatchUpdates(ListUpdateCallback updateCallback, ListWrapper<T> oldList,
            ListWrapper<T> newList, DiffUtil.DiffResult diffResult) {
        final int startPrepend = oldList.getTrailingCount();
        final int endPrepend = newList.getTrailingCount();
        final int startAppend = oldList.getLeadingCount();
        final int endAppend = newList.getLeadingCount();
        // With no leading or trailing items on either side, the inner diff covers the whole lists
        // and needs no shift.
        if (startPrepend == 0 && endPrepend == 0 && startAppend == 0 && endAppend == 0) {
            // no prepend / append, just dispatch the result
            diffResult.dispatchUpdatesTo(updateCallback);
            return;
        }

        // Trailing-block changes are reported first, at the end of the old list. For an old size
        // of 10 with 1 trailing item before and 0 after, this gives onRemoved(9, 1).
        if (startPrepend > endPrepend) {
            int count = startPrepend - endPrepend;
            updateCallback.onRemoved(oldList.size() - count, count);
        } else if (startPrepend < endPrepend) {
            updateCallback.onInserted(oldList.size(), endPrepend - startPrepend);
        }

        // Leading-block changes are reported at position 0. For 2 leading items before and 3
        // after, this gives onInserted(0, 1).
        if (startAppend > endAppend) {
            updateCallback.onRemoved(0, startAppend - endAppend);
        } else if (startAppend < endAppend) {
            updateCallback.onInserted(0, endAppend - startAppend);
        }
        // Inner positions are then shifted by the new leading count, which is 3 in the example
        // above.
        if (endAppend != 0) {
            diffResult.dispatchUpdatesTo(new OffsetListUpdateCallback(endAppend, updateCallback));
        } else {
            diffResult.dispatchUpdatesTo(updateCallback);
        }
    }

    /**
     * Adds one fixed offset to every position it forwards, both ends of a move included; counts
     * and payloads pass through unchanged.
     */
    private static class OffsetListUpdateCallback implements ListUpdateCallback {
        private final int offset;
        private final ListUpdateCallback callback;

        private OffsetListUpdateCallback(int offset, ListUpdateCallback callback) {
            this.offset = offset;
            this.callback = callback;
        }

        @Override
        public void onInserted(int position, int count) {
            this.callback.onInserted(position + this.offset, count);
        }

        @Override
        public void onRemoved(int position, int count) {
            this.callback.onRemoved(position + this.offset, count);
        }

        @Override
        public void onMoved(int fromPosition, int toPosition) {
            this.callback.onMoved(fromPosition + offset, toPosition + offset);
        }

        @Override
        public void onChanged(int position, int count, Object payload) {
            this.callback.onChanged(position + offset, count, payload);
        }
    }

}
