/*
 * Declares the calls an orders view accepts: a full OrdersPack, start and done signals for status
 * updates and for deleting complete orders, and rollback and delete for each order type.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.orders;

import com.talvevan.fazonplus.model.orders.FollowOrder;
import com.talvevan.fazonplus.model.orders.LikesOrder;
import com.talvevan.fazonplus.model.orders.OrdersPack;
import com.talvevan.fazonplus.model.orders.ViewsOrder;

public interface MvpOrdersView extends com.arellomobile.mvp.MvpView {
  void setOrders(OrdersPack ordersPack);

  void updateOrdersStatus();

  void updateOrdersStatusDone();

  /**
   * Implementers need not provide this, since it only forwards to updateOrdersStatusDone.
   */
  default void onFinishUpdateOrders() {
    updateOrdersStatusDone();
  }

  void deleteAllCompleteOrders();

  void deleteAllCompleteOrdersDone();

  void onDeletedAllCompleteOrders();

  void rollbackOrder(LikesOrder likesOrder);

  void rollbackOrder(ViewsOrder viewsOrder);

  void rollbackOrder(FollowOrder followOrder);

  void delete(LikesOrder leadLikesOrder);

  void delete(FollowOrder followOrder);

  void delete(ViewsOrder viewsOrder);
}
