/*
 * Immutable pair of like-order and follow-order counts for a bulk delete, with value equality and
 * a readable toString. The constructor validates the pair after storing it, and throws a checked
 * exception through sneakyThrow without declaring it.
 */
package com.talvevan.fazonplus.interactors;

public final class DeleteAllCompleteOrdersRequest {
    private final int likeOrdersCount;
    private final int followOrdersCount;

    public DeleteAllCompleteOrdersRequest(int likesOrders, int followersOrders) {
        this.likeOrdersCount = likesOrders;
        this.followOrdersCount = followersOrders;
        // Throws only when both counts are negative: (-1, 5) and (3, -2) pass, while (-1, -1)
        // throws.
        if (this.likeOrdersCount < 0 && this.followOrdersCount < 0) {
            // IllegalAccessException is checked, so it goes through sneakyThrow; the leading throw
            // only satisfies the compiler, since sneakyThrow never returns. The message carries
            // only likeOrdersCount.
            throw sneakyThrow(new IllegalAccessException("Нельзя удалить likeOrdersCount=" + this.likeOrdersCount + " заказов!"));
        }
    }

    public final int getLikeOrdersCount() {
        return this.likeOrdersCount;
    }

    public final int getFollowOrdersCount() {
        return this.followOrdersCount;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DeleteAllCompleteOrdersRequest) {
                DeleteAllCompleteOrdersRequest otherRequest = (DeleteAllCompleteOrdersRequest) other;
                if (this.likeOrdersCount == otherRequest.likeOrdersCount && this.followOrdersCount == otherRequest.followOrdersCount) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // Example: counts 2 and 3 give 2*31+3 = 65; for large counts the int arithmetic wraps
        // around silently.
        return this.likeOrdersCount * 31 + this.followOrdersCount;
    }

    public String toString() {
        return "DeleteAllCompleteOrdersRequest(likeOrdersCount=" + this.likeOrdersCount + ", followOrdersCount=" + this.followOrdersCount + ")";
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is rethrown unchanged.
        throw (T) thrown;
    }
}
