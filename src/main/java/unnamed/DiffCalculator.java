package unnamed;

/**
 * Runs a diff over the inner parts of two lists and dispatches the resulting updates,
 * shifted by the leading count of the new list.
 */
class DiffCalculator {

    /**
     * The diff covers only the inner part of each list. For example, size 10 with 2 leading and 1
     * trailing gives 7 compared items.
     */
    static <T> di.b computeDiff(final ListWrapper<T> oldList,
            final ListWrapper<T> newList,
            final di.c<T> callback) {
        final int oldOffset = oldList.getLeadingCount();
        final int newOffset = newList.getLeadingCount();
        final int oldSize = oldList.size() - oldOffset - oldList.getTrailingCount();
        final int newSize = newList.size() - newOffset - newList.getTrailingCount();

        di.a wrapper = new di.a() {
            @Override
            public int a() {
                return oldSize;
            }

            @Override
            public int b() {
                return newSize;
            }

            @Override
            public boolean b(int oldItemPosition, int newItemPosition) {
                T oldItem = oldList.get(oldItemPosition + oldOffset);
                T newItem = newList.get(newItemPosition + newList.getPositionOffset());
                // Identical references, including two nulls, match without the callback. A single
                // null never matches, so the callback never receives null.
                if (oldItem == newItem) {
                    return true;
                }
                if (oldItem == null || newItem == null) {
                    return false;
                }
                return callback.a(oldItem, newItem);
            }

            @Override
            public boolean c(int oldItemPosition, int newItemPosition) {
                T oldItem = oldList.get(oldItemPosition + oldOffset);
                T newItem = newList.get(newItemPosition + newList.getPositionOffset());
                if (oldItem == newItem) {
                    return true;
                }
                if (oldItem == null || newItem == null) {
                    return false;
                }
                return callback.b(oldItem, newItem);
            }

            @Override
            public Object a(int oldItemPosition, int newItemPosition) {
                T oldItem = oldList.get(oldItemPosition + oldOffset);
                T newItem = newList.get(newItemPosition + newList.getPositionOffset());
                // No payload is produced when either item is null.
                if (oldItem == null || newItem == null) {
                    return null;
                }
                return callback.c(oldItem, newItem);
            }
        };

        return di.a(wrapper, true);
    }

    /**
     * Tail changes are sent first, at the end of the old list, so the positions near the front are
     * still valid. Then the leading-count change is sent at 0. Finally the inner diff is sent,
     * shifted past the new leading items.
     */
    static <T> void dispatchUpdates(dj updateCallback, ListWrapper<T> oldList,
            ListWrapper<T> newList, di.b diffResult) {
        final int startPrepend = oldList.getTrailingCount();
        final int endPrepend = newList.getTrailingCount();
        final int startAppend = oldList.getLeadingCount();
        final int endAppend = newList.getLeadingCount();
        if (startPrepend == 0 && endPrepend == 0 && startAppend == 0 && endAppend == 0) {
            // no prepend / append, just dispatch the result
            diffResult.a(updateCallback);
            return;
        }

        if (startPrepend > endPrepend) {
            int count = startPrepend - endPrepend;
            // For example, with old size 10 and the trailing count going from 4 to 1, 3 items are
            // removed at position 7.
            updateCallback.b(oldList.size() - count, count);
        } else if (startPrepend < endPrepend) {
            updateCallback.a(oldList.size(), endPrepend - startPrepend);
        }

        if (startAppend > endAppend) {
            updateCallback.b(0, startAppend - endAppend);
        } else if (startAppend < endAppend) {
            // For example, with the leading count going from 2 to 5, 3 items are inserted at 0 and
            // the inner diff is then shifted by 5.
            updateCallback.a(0, endAppend - startAppend);
        }
        if (endAppend != 0) {
            diffResult.a(new OffsetListUpdateCallback(endAppend, updateCallback));
        } else {
            diffResult.a(updateCallback);
        }
    }

    /**
     * Adds a fixed offset to the positions before forwarding each call.
     */
    private static class OffsetListUpdateCallback implements dj {
        private final int offset;
        private final dj callback;

        private OffsetListUpdateCallback(int offset, dj callback) {
            this.offset = offset;
            this.callback = callback;
        }

        @Override
        public void a(int position, int count) {
            this.callback.a(position + this.offset, count);
        }

        @Override
        public void b(int position, int count) {
            this.callback.b(position + this.offset, count);
        }

        @Override
        public void c(int fromPosition, int toPosition) {
            this.callback.b(fromPosition + offset, toPosition + offset);
        }

        @Override
        public void a(int position, int count, Object payload) {
            this.callback.a(position + offset, count, payload);
        }
    }

}
