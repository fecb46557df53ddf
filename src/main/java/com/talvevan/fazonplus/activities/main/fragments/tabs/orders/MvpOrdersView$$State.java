package com.talvevan.fazonplus.activities.main.fragments.tabs.orders;

import com.talvevan.fazonplus.model.orders.FollowOrder;
import com.talvevan.fazonplus.model.orders.LikesOrder;
import com.talvevan.fazonplus.model.orders.OrdersPack;
import com.talvevan.fazonplus.model.orders.ViewsOrder;

import unnamed.SingleStateStrategy;
import unnamed.gl;
import unnamed.gm;
import unnamed.go;

/**
 * Each method records its command through b_.a before checking b. Calls made while b is null or
 * empty still reach b_.a. b_.b gets the command only after every view in b has handled it.
 */
public class MvpOrdersView$$State
  extends gl<MvpOrdersView>
  implements MvpOrdersView {

  @Override
  public void setOrders(OrdersPack ordersPack) {
    SetOrdersCommand setOrdersCommand = new SetOrdersCommand(ordersPack);
    b_.a(setOrdersCommand);

    // Returning here skips both the view calls and b_.b. The command has already gone to b_.a.
    if (b == null || b.isEmpty()) {
      return;
    }

    for (MvpOrdersView itemView : b) {
      itemView.setOrders(ordersPack);
    }

    // This is skipped if any view throws, because it follows the loop.
    b_.b(setOrdersCommand);
  }

  public class SetOrdersCommand extends gm<MvpOrdersView> {
    public final OrdersPack orders;

    SetOrdersCommand(OrdersPack orders) {
      super("setOrders", go.class);

      this.orders = orders;
    }

    @Override
    public void a(MvpOrdersView mvpView) {
      mvpView.setOrders(orders);
    }
  }

  @Override
  public void updateOrdersStatus() {
    UpdateOrdersStatusCommand updateOrdersStatusCommand = new UpdateOrdersStatusCommand();
    b_.a(updateOrdersStatusCommand);

    if (b == null || b.isEmpty()) {
      return;
    }

    for (MvpOrdersView itemView : b) {
      itemView.updateOrdersStatus();
    }

    b_.b(updateOrdersStatusCommand);
  }

  public class UpdateOrdersStatusCommand extends gm<MvpOrdersView> {
    UpdateOrdersStatusCommand() {
      // UpdateOrdersStatusDoneCommand passes this same tag and strategy class. The start and done
      // commands differ only in the view method they call.
      super("update_orders_status", SingleStateStrategy.class);
    }

    @Override
    public void a(MvpOrdersView mvpView) {
      mvpView.updateOrdersStatus();
    }
  }

  @Override
  public void updateOrdersStatusDone() {
    UpdateOrdersStatusDoneCommand updateOrdersStatusDoneCommand = new UpdateOrdersStatusDoneCommand();
    b_.a(updateOrdersStatusDoneCommand);

    if (b == null || b.isEmpty()) {
      return;
    }

    for (MvpOrdersView itemView : b) {
      itemView.updateOrdersStatusDone();
    }

    b_.b(updateOrdersStatusDoneCommand);
  }

  public class UpdateOrdersStatusDoneCommand extends gm<MvpOrdersView> {
    UpdateOrdersStatusDoneCommand() {
      super("update_orders_status", SingleStateStrategy.class);
    }

    @Override
    public void a(MvpOrdersView mvpView) {
      mvpView.updateOrdersStatusDone();
    }
  }

  @Override
  public void deleteAllCompleteOrders() {
    DeleteAllCompleteOrdersCommand deleteAllCompleteOrdersCommand = new DeleteAllCompleteOrdersCommand();
    b_.a(deleteAllCompleteOrdersCommand);

    if (b == null || b.isEmpty()) {
      return;
    }

    for (MvpOrdersView itemView : b) {
      itemView.deleteAllCompleteOrders();
    }

    b_.b(deleteAllCompleteOrdersCommand);
  }

  public class DeleteAllCompleteOrdersCommand extends gm<MvpOrdersView> {
    DeleteAllCompleteOrdersCommand() {
      // DeleteAllCompleteOrdersDoneCommand shares this tag and strategy class. The later
      // onDeletedAllCompleteOrders uses its own tag and go.class instead.
      super("delete_all_complete_orders", SingleStateStrategy.class);
    }

    @Override
    public void a(MvpOrdersView mvpView) {
      mvpView.deleteAllCompleteOrders();
    }
  }

  @Override
  public void deleteAllCompleteOrdersDone() {
    DeleteAllCompleteOrdersDoneCommand deleteAllCompleteOrdersDoneCommand = new DeleteAllCompleteOrdersDoneCommand();
    b_.a(deleteAllCompleteOrdersDoneCommand);

    if (b == null || b.isEmpty()) {
      return;
    }

    for (MvpOrdersView itemView : b) {
      itemView.deleteAllCompleteOrdersDone();
    }

    b_.b(deleteAllCompleteOrdersDoneCommand);
  }

  public class DeleteAllCompleteOrdersDoneCommand extends gm<MvpOrdersView> {
    DeleteAllCompleteOrdersDoneCommand() {
      super("delete_all_complete_orders", SingleStateStrategy.class);
    }

    @Override
    public void a(MvpOrdersView mvpView) {
      mvpView.deleteAllCompleteOrdersDone();
    }
  }

  @Override
  public void onDeletedAllCompleteOrders() {
    AllCompleteOrdersDeletedCommand allCompleteOrdersDeletedCommand = new AllCompleteOrdersDeletedCommand();
    b_.a(allCompleteOrdersDeletedCommand);

    if (b == null || b.isEmpty()) {
      return;
    }

    for (MvpOrdersView itemView : b) {
      itemView.onDeletedAllCompleteOrders();
    }

    b_.b(allCompleteOrdersDeletedCommand);
  }

  public class AllCompleteOrdersDeletedCommand extends gm<MvpOrdersView> {
    AllCompleteOrdersDeletedCommand() {
      // This tag equals the view method name, unlike the lowercase tags of the start and done
      // commands.
      super("onDeletedAllCompleteOrders", go.class);
    }

    @Override
    public void a(MvpOrdersView mvpView) {
      mvpView.onDeletedAllCompleteOrders();
    }
  }

  @Override
  public void rollbackOrder(LikesOrder likesOrder) {
    RollbackLikesOrderCommand rollbackLikesOrderCommand = new RollbackLikesOrderCommand(likesOrder);
    b_.a(rollbackLikesOrderCommand);

    if (b == null || b.isEmpty()) {
      return;
    }

    for (MvpOrdersView itemView : b) {
      itemView.rollbackOrder(likesOrder);
    }

    b_.b(rollbackLikesOrderCommand);
  }

  public class RollbackLikesOrderCommand extends gm<MvpOrdersView> {
    public final LikesOrder likesOrder;

    RollbackLikesOrderCommand(LikesOrder likesOrder) {
      // All three rollbackOrder overloads use this tag and go.class. Only the command class and
      // the field it carries tell them apart.
      super("rollbackOrder", go.class);

      this.likesOrder = likesOrder;
    }

    @Override
    public void a(MvpOrdersView mvpView) {
      mvpView.rollbackOrder(likesOrder);
    }
  }

  @Override
  public void rollbackOrder(ViewsOrder viewsOrder) {
    RollbackViewsOrderCommand rollbackViewsOrderCommand = new RollbackViewsOrderCommand(viewsOrder);
    b_.a(rollbackViewsOrderCommand);

    if (b == null || b.isEmpty()) {
      return;
    }

    for (MvpOrdersView itemView : b) {
      itemView.rollbackOrder(viewsOrder);
    }

    b_.b(rollbackViewsOrderCommand);
  }

  public class RollbackViewsOrderCommand extends gm<MvpOrdersView> {
    public final ViewsOrder viewsOrder;

    RollbackViewsOrderCommand(ViewsOrder viewsOrder) {
      super("rollbackOrder", go.class);

      this.viewsOrder = viewsOrder;
    }

    @Override
    public void a(MvpOrdersView mvpView) {
      mvpView.rollbackOrder(viewsOrder);
    }
  }

  @Override
  public void rollbackOrder(FollowOrder followOrder) {
    RollbackFollowOrderCommand rollbackFollowOrderCommand = new RollbackFollowOrderCommand(followOrder);
    b_.a(rollbackFollowOrderCommand);

    if (b == null || b.isEmpty()) {
      return;
    }

    for (MvpOrdersView itemView : b) {
      itemView.rollbackOrder(followOrder);
    }

    b_.b(rollbackFollowOrderCommand);
  }

  public class RollbackFollowOrderCommand extends gm<MvpOrdersView> {
    public final FollowOrder followOrder;

    RollbackFollowOrderCommand(FollowOrder followOrder) {
      super("rollbackOrder", go.class);

      this.followOrder = followOrder;
    }

    @Override
    public void a(MvpOrdersView mvpView) {
      mvpView.rollbackOrder(followOrder);
    }
  }

  @Override
  public void delete(LikesOrder leadLikesOrder) {
    DeleteLikesOrderCommand deleteLikesOrderCommand = new DeleteLikesOrderCommand(leadLikesOrder);
    b_.a(deleteLikesOrderCommand);

    if (b == null || b.isEmpty()) {
      return;
    }

    for (MvpOrdersView itemView : b) {
      itemView.delete(leadLikesOrder);
    }

    b_.b(deleteLikesOrderCommand);
  }

  public class DeleteLikesOrderCommand extends gm<MvpOrdersView> {
    public final LikesOrder likesOrder;

    DeleteLikesOrderCommand(LikesOrder likesOrder) {
      // All three delete overloads share this tag and go.class, just as the rollback commands
      // share theirs.
      super("delete", go.class);

      this.likesOrder = likesOrder;
    }

    @Override
    public void a(MvpOrdersView mvpView) {
      // This calls the LikesOrder overload, because the likesOrder field is declared with that
      // type.
      mvpView.delete(likesOrder);
    }
  }

  @Override
  public void delete(FollowOrder followOrder) {
    DeleteFollowOrderCommand deleteFollowOrderCommand = new DeleteFollowOrderCommand(followOrder);
    b_.a(deleteFollowOrderCommand);

    if (b == null || b.isEmpty()) {
      return;
    }

    for (MvpOrdersView itemView : b) {
      itemView.delete(followOrder);
    }

    b_.b(deleteFollowOrderCommand);
  }

  public class DeleteFollowOrderCommand extends gm<MvpOrdersView> {
    public final FollowOrder followOrder;

    DeleteFollowOrderCommand(FollowOrder followOrder) {
      super("delete", go.class);

      this.followOrder = followOrder;
    }

    @Override
    public void a(MvpOrdersView mvpView) {
      mvpView.delete(followOrder);
    }
  }

  @Override
  public void delete(ViewsOrder viewsOrder) {
    DeleteViewsOrderCommand deleteViewsOrderCommand = new DeleteViewsOrderCommand(viewsOrder);
    b_.a(deleteViewsOrderCommand);

    if (b == null || b.isEmpty()) {
      return;
    }

    for (MvpOrdersView itemView : b) {
      itemView.delete(viewsOrder);
    }

    b_.b(deleteViewsOrderCommand);
  }

  public class DeleteViewsOrderCommand extends gm<MvpOrdersView> {
    public final ViewsOrder viewsOrder;

    DeleteViewsOrderCommand(ViewsOrder viewsOrder) {
      super("delete", go.class);

      this.viewsOrder = viewsOrder;
    }

    @Override
    public void a(MvpOrdersView mvpView) {
      mvpView.delete(viewsOrder);
    }
  }
}
