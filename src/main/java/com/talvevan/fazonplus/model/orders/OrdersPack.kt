/*
 * Holds orders in nine read-only lists, split by kind (likes, views, follow) and by state
 * (complete, incomplete, refunded). Every method returns a new pack instead of changing this one.
 * Each public delete or update reads the order's completed flag to pick the complete or incomplete
 * list of its kind. It then passes that list to a private companion helper that matches by id, and
 * returns a copy with only that list replaced. No method here touches the refunded lists.
 */
package com.talvevan.fazonplus.model.orders

import java.io.Serializable

/**
 * Implements Serializable, so the element types of every list must also be serializable for the
 * pack to serialize.
 */
data class OrdersPack(val completeLikesOrders: List<LikesOrder>,
                      val completeViewsOrders: List<ViewsOrder>,
                      val completeFollowOrders: List<FollowOrder>,
                      val incompleteLikesOrders: List<LikesOrder>,
                      val incompleteViewsOrders: List<ViewsOrder>,
                      val incompleteFollowOrders: List<FollowOrder>,
                      val refundedLikesOrders: List<RefundedLikesOrder>,
                      val refundedViewsOrders: List<RefundedViewsOrder>,
                      val refundedFollowOrders: List<RefundedFollowOrder>) : Serializable {

    /**
     * The list is chosen by the flag on the order passed in, not where a stored copy sits. If the
     * flag differs from the stored copy's, the id is looked up in the other list, and a missing id
     * leaves that list's contents as they were.
     */
    fun delete(order: ViewsOrder): OrdersPack {
        return if (order.completed)
            copy(completeViewsOrders = deleteViewsOrder(list = completeViewsOrders, order = order))
        else
            copy(incompleteViewsOrders = deleteViewsOrder(list = incompleteViewsOrders, order = order))
    }

    fun delete(order: LikesOrder): OrdersPack {
        return if (order.completed)
            copy(completeLikesOrders = deleteLikesOrder(list = completeLikesOrders, order = order))
        else
            copy(incompleteLikesOrders = deleteLikesOrder(list = incompleteLikesOrders, order = order))
    }

    fun delete(order: FollowOrder): OrdersPack {
        return if (order.completed)
            copy(completeFollowOrders = deleteFollowOrder(list = completeFollowOrders, order = order))
        else
            copy(incompleteFollowOrders = deleteFollowOrder(list = incompleteFollowOrders, order = order))
    }

    /**
     * Empties only the three complete lists; incomplete and refunded orders carry over.
     */
    fun updateOnDeletedCompleteOrders(): OrdersPack {
        return copy(completeLikesOrders = emptyList(), completeViewsOrders = emptyList(), completeFollowOrders = emptyList())
    }

    /**
     * An order whose completed flag has flipped is inserted into its new list, but any copy with
     * the same id stays in the other list.
     */
    fun update(order: ViewsOrder): OrdersPack {
        return if (order.completed)
            copy(completeViewsOrders = update(list = completeViewsOrders, order = order))
        else
            copy(incompleteViewsOrders = update(list = incompleteViewsOrders, order = order))
    }

    fun update(order: LikesOrder): OrdersPack {
        return if (order.completed)
            copy(completeLikesOrders = update(list = completeLikesOrders, order = order))
        else
            copy(incompleteLikesOrders = update(list = incompleteLikesOrders, order = order))
    }

    fun update(order: FollowOrder): OrdersPack {
        return if (order.completed)
            copy(completeFollowOrders = update(list = completeFollowOrders, order = order))
        else
            copy(incompleteFollowOrders = update(list = incompleteFollowOrders, order = order))
    }

    companion object {
        private fun deleteFollowOrder(list: List<FollowOrder>, order: FollowOrder): List<FollowOrder> = deleteFollowOrder(list, order.id)

        /**
         * Removes only the first element with a matching id. With no match it returns the input
         * list itself; otherwise it returns a new list, so the caller's list is never mutated.
         */
        private fun deleteFollowOrder(list: List<FollowOrder>, id: Long): List<FollowOrder> {
            val deleteOrderPosition: Int = list.indexOfFirst { it.id == id }
            return if (deleteOrderPosition >= 0) {
                val newList = list.toMutableList()
                newList.removeAt(deleteOrderPosition)
                newList
            } else
                list
        }

        private fun deleteLikesOrder(list: List<LikesOrder>, order: LikesOrder): List<LikesOrder> = deleteLikesOrder(list, order.id)

        /**
         * Same first-match removal by id as the follow helper, for likes orders.
         */
        private fun deleteLikesOrder(list: List<LikesOrder>, id: Long): List<LikesOrder> {
            val deleteOrderPosition: Int = list.indexOfFirst { it.id == id }
            return if (deleteOrderPosition >= 0) {
                val newList = list.toMutableList()
                newList.removeAt(deleteOrderPosition)
                newList
            } else
                list
        }

        private fun deleteViewsOrder(list: List<ViewsOrder>, order: ViewsOrder): List<ViewsOrder> = deleteViewsOrder(list, order.id)

        /**
         * Same first-match removal by id as the follow helper, for views orders.
         */
        private fun deleteViewsOrder(list: List<ViewsOrder>, id: Long): List<ViewsOrder> {
            val deleteOrderPosition: Int = list.indexOfFirst { it.id == id }
            return if (deleteOrderPosition >= 0) {
                val newList = list.toMutableList()
                newList.removeAt(deleteOrderPosition)
                newList
            } else
                list
        }

        /**
         * An existing id is replaced in place, keeping its position without re-sorting. A new id
         * is appended and the list is sorted by id descending. Example: ids [9,5,2] plus new id 7
         * become [9,5,2,7], then [9,7,5,2]; an update to id 5 just overwrites index 1.
         */
        private fun update(list: List<ViewsOrder>, order: ViewsOrder): List<ViewsOrder> {
            val updateOrderPosition: Int = list.indexOfFirst { it.id == order.id }
            return if (updateOrderPosition >= 0) {
                val newList = list.toMutableList()
                newList[updateOrderPosition] = order
                newList
            } else {
                val newList = list.toMutableList()
                newList.add(order)
                // A one-element list needs no sort, so sorting is skipped when the list was empty
                // before the add.
                if (newList.size > 1) newList.sortByDescending { it.id }
                newList
            }
        }

        /**
         * Same replace-or-insert rule as the views version, for likes orders.
         */
        private fun update(list: List<LikesOrder>, order: LikesOrder): List<LikesOrder> {
            val updateOrderPosition: Int = list.indexOfFirst { it.id == order.id }
            return if (updateOrderPosition >= 0) {
                val newList = list.toMutableList()
                newList[updateOrderPosition] = order
                newList
            } else {
                val newList = list.toMutableList()
                newList.add(order)
                if (newList.size > 1) newList.sortByDescending { it.id }
                newList
            }
        }

        /**
         * Same replace-or-insert rule as the views version, for follow orders.
         */
        private fun update(list: List<FollowOrder>, order: FollowOrder): List<FollowOrder> {
            val updateOrderPosition: Int = list.indexOfFirst { it.id == order.id }
            return if (updateOrderPosition >= 0) {
                val newList = list.toMutableList()
                newList[updateOrderPosition] = order
                newList
            } else {
                val newList = list.toMutableList()
                newList.add(order)
                if (newList.size > 1) newList.sortByDescending { it.id }
                newList
            }
        }

        /**
         * Shared pack with all nine lists empty. Every method returns a copy, so callers starting
         * from it cannot change it for one another.
         */
        val EMPTY = OrdersPack(emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList())
    }
}
