/*
 * Records each call to an orders view as a nested command and forwards it to every attached view.
 * Each of the twelve abstract MvpOrdersView methods gets its own command class. The rollbackOrder
 * and delete overloads get one class per order type (LikesOrder, ViewsOrder or FollowOrder), and
 * each class carries only the object it was given. onFinishUpdateOrders is not overridden, so
 * calling it on this object runs the interface default, which calls this class's
 * updateOrdersStatusDone and records an UpdateOrdersStatusDoneCommand. Four tags are shared by
 * several command classes: "update_orders_status", "delete_all_complete_orders", "rollbackOrder"
 * and "delete".
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.orders;

import com.talvevan.fazonplus.model.orders.FollowOrder;
import com.talvevan.fazonplus.model.orders.LikesOrder;
import com.talvevan.fazonplus.model.orders.OrdersPack;
import com.talvevan.fazonplus.model.orders.ViewsOrder;

import unnamed.SingleStateStrategy;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Each method records its command through mViewCommands.beforeApply before checking b. Calls made while mViews is null or
 * empty still reach mViewCommands.beforeApply. mViewCommands.afterApply gets the command only after every view in mViews has handled it.
 */
public class MvpOrdersView$$State
  extends MvpViewState<MvpOrdersView>
  implements MvpOrdersView {

  @Override
  public void setOrders(OrdersPack ordersPack) {
    // ordersPack goes into the command's orders field without a null check, so a null pack reaches
    // the views and any later apply as null.
    SetOrdersCommand setOrdersCommand = new SetOrdersCommand(ordersPack);
    mViewCommands.beforeApply(setOrdersCommand);

    // Returning here skips both the view calls and mViewCommands.afterApply. The command has already gone to mViewCommands.beforeApply.
    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (MvpOrdersView itemView : mViews) {
      itemView.setOrders(ordersPack);
    }

    mViewCommands.afterApply(setOrdersCommand);
  }

  /**
   * The only command here that carries an OrdersPack, tagged "setOrders" with
   * AddToEndSingleStrategy.class.
   */
  public class SetOrdersCommand extends ViewCommand<MvpOrdersView> {
    public final OrdersPack orders;

    SetOrdersCommand(OrdersPack orders) {
      super("setOrders", AddToEndSingleStrategy.class);

      this.orders = orders;
    }

    @Override
    public void apply(MvpOrdersView mvpView) {
      // apply hands the stored OrdersPack reference to the one view it is given, the same object
      // setOrders forwarded to mViews.
      mvpView.setOrders(orders);
    }
  }

  @Override
  public void updateOrdersStatus() {
    // No arguments are captured, so the command holds only its tag and strategy class.
    UpdateOrdersStatusCommand updateOrdersStatusCommand = new UpdateOrdersStatusCommand();
    mViewCommands.beforeApply(updateOrdersStatusCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (MvpOrdersView itemView : mViews) {
      itemView.updateOrdersStatus();
    }

    mViewCommands.afterApply(updateOrdersStatusCommand);
  }

  public class UpdateOrdersStatusCommand extends ViewCommand<MvpOrdersView> {
    UpdateOrdersStatusCommand() {
      // UpdateOrdersStatusDoneCommand passes this same tag and SingleStateStrategy.class, so the
      // start and done commands differ only by class and by the view method apply calls.
      super("update_orders_status", SingleStateStrategy.class);
    }

    @Override
    public void apply(MvpOrdersView mvpView) {
      mvpView.updateOrdersStatus();
    }
  }

  @Override
  public void updateOrdersStatusDone() {
    // This also runs when onFinishUpdateOrders is called on this object, because that interface
    // default forwards here.
    UpdateOrdersStatusDoneCommand updateOrdersStatusDoneCommand = new UpdateOrdersStatusDoneCommand();
    mViewCommands.beforeApply(updateOrdersStatusDoneCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (MvpOrdersView itemView : mViews) {
      itemView.updateOrdersStatusDone();
    }

    mViewCommands.afterApply(updateOrdersStatusDoneCommand);
  }

  public class UpdateOrdersStatusDoneCommand extends ViewCommand<MvpOrdersView> {
    UpdateOrdersStatusDoneCommand() {
      super("update_orders_status", SingleStateStrategy.class);
    }

    @Override
    public void apply(MvpOrdersView mvpView) {
      // apply makes only the done call and does not call updateOrdersStatus first.
      mvpView.updateOrdersStatusDone();
    }
  }

  @Override
  public void deleteAllCompleteOrders() {
    DeleteAllCompleteOrdersCommand deleteAllCompleteOrdersCommand = new DeleteAllCompleteOrdersCommand();
    mViewCommands.beforeApply(deleteAllCompleteOrdersCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (MvpOrdersView itemView : mViews) {
      itemView.deleteAllCompleteOrders();
    }

    mViewCommands.afterApply(deleteAllCompleteOrdersCommand);
  }

  public class DeleteAllCompleteOrdersCommand extends ViewCommand<MvpOrdersView> {
    DeleteAllCompleteOrdersCommand() {
      // DeleteAllCompleteOrdersDoneCommand shares this tag and strategy class. The later
      // onDeletedAllCompleteOrders uses its own tag and AddToEndSingleStrategy.class instead.
      super("delete_all_complete_orders", SingleStateStrategy.class);
    }

    @Override
    public void apply(MvpOrdersView mvpView) {
      mvpView.deleteAllCompleteOrders();
    }
  }

  @Override
  public void deleteAllCompleteOrdersDone() {
    // deleteAllCompleteOrdersDone and onDeletedAllCompleteOrders build separate commands, and
    // neither method calls the other here.
    DeleteAllCompleteOrdersDoneCommand deleteAllCompleteOrdersDoneCommand = new DeleteAllCompleteOrdersDoneCommand();
    mViewCommands.beforeApply(deleteAllCompleteOrdersDoneCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (MvpOrdersView itemView : mViews) {
      itemView.deleteAllCompleteOrdersDone();
    }

    mViewCommands.afterApply(deleteAllCompleteOrdersDoneCommand);
  }

  public class DeleteAllCompleteOrdersDoneCommand extends ViewCommand<MvpOrdersView> {
    DeleteAllCompleteOrdersDoneCommand() {
      super("delete_all_complete_orders", SingleStateStrategy.class);
    }

    @Override
    public void apply(MvpOrdersView mvpView) {
      mvpView.deleteAllCompleteOrdersDone();
    }
  }

  @Override
  public void onDeletedAllCompleteOrders() {
    // The command class is named AllCompleteOrdersDeletedCommand, while its tag is the method name
    // onDeletedAllCompleteOrders.
    AllCompleteOrdersDeletedCommand allCompleteOrdersDeletedCommand = new AllCompleteOrdersDeletedCommand();
    mViewCommands.beforeApply(allCompleteOrdersDeletedCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (MvpOrdersView itemView : mViews) {
      itemView.onDeletedAllCompleteOrders();
    }

    mViewCommands.afterApply(allCompleteOrdersDeletedCommand);
  }

  public class AllCompleteOrdersDeletedCommand extends ViewCommand<MvpOrdersView> {
    AllCompleteOrdersDeletedCommand() {
      super("onDeletedAllCompleteOrders", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(MvpOrdersView mvpView) {
      // Carries no data, so every apply makes the same onDeletedAllCompleteOrders call on the view
      // it is given.
      mvpView.onDeletedAllCompleteOrders();
    }
  }

  @Override
  public void rollbackOrder(LikesOrder likesOrder) {
    // Java picks among the three rollbackOrder overloads by the argument's static type at compile
    // time. A literal null would match all three and not compile without a cast, while a null held
    // in a LikesOrder variable lands here and is stored as is.
    RollbackLikesOrderCommand rollbackLikesOrderCommand = new RollbackLikesOrderCommand(likesOrder);
    mViewCommands.beforeApply(rollbackLikesOrderCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (MvpOrdersView itemView : mViews) {
      itemView.rollbackOrder(likesOrder);
    }

    mViewCommands.afterApply(rollbackLikesOrderCommand);
  }

  public class RollbackLikesOrderCommand extends ViewCommand<MvpOrdersView> {
    /**
     * Holds the order exactly as passed, with no copy or null check.
     */
    public final LikesOrder likesOrder;

    RollbackLikesOrderCommand(LikesOrder likesOrder) {
      // All three rollbackOrder overloads use this tag and AddToEndSingleStrategy.class. Only the command class and
      // the field it carries tell them apart.
      super("rollbackOrder", AddToEndSingleStrategy.class);

      this.likesOrder = likesOrder;
    }

    @Override
    public void apply(MvpOrdersView mvpView) {
      // The field is declared as LikesOrder, so this resolves to the view's LikesOrder overload,
      // the same one the creating method forwarded to.
      mvpView.rollbackOrder(likesOrder);
    }
  }

  @Override
  public void rollbackOrder(ViewsOrder viewsOrder) {
    // A ViewsOrder argument selects this overload, and the command stores the same reference that
    // mViews receives.
    RollbackViewsOrderCommand rollbackViewsOrderCommand = new RollbackViewsOrderCommand(viewsOrder);
    mViewCommands.beforeApply(rollbackViewsOrderCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (MvpOrdersView itemView : mViews) {
      itemView.rollbackOrder(viewsOrder);
    }

    mViewCommands.afterApply(rollbackViewsOrderCommand);
  }

  public class RollbackViewsOrderCommand extends ViewCommand<MvpOrdersView> {
    public final ViewsOrder viewsOrder;

    RollbackViewsOrderCommand(ViewsOrder viewsOrder) {
      super("rollbackOrder", AddToEndSingleStrategy.class);

      this.viewsOrder = viewsOrder;
    }

    @Override
    public void apply(MvpOrdersView mvpView) {
      // The ViewsOrder field type selects rollbackOrder(ViewsOrder) on the view.
      mvpView.rollbackOrder(viewsOrder);
    }
  }

  @Override
  public void rollbackOrder(FollowOrder followOrder) {
    // A FollowOrder argument selects this overload, the third of those that share the
    // "rollbackOrder" tag.
    RollbackFollowOrderCommand rollbackFollowOrderCommand = new RollbackFollowOrderCommand(followOrder);
    mViewCommands.beforeApply(rollbackFollowOrderCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (MvpOrdersView itemView : mViews) {
      itemView.rollbackOrder(followOrder);
    }

    mViewCommands.afterApply(rollbackFollowOrderCommand);
  }

  public class RollbackFollowOrderCommand extends ViewCommand<MvpOrdersView> {
    public final FollowOrder followOrder;

    RollbackFollowOrderCommand(FollowOrder followOrder) {
      super("rollbackOrder", AddToEndSingleStrategy.class);

      this.followOrder = followOrder;
    }

    @Override
    public void apply(MvpOrdersView mvpView) {
      // The FollowOrder field type selects rollbackOrder(FollowOrder) on the view.
      mvpView.rollbackOrder(followOrder);
    }
  }

  /**
   * The parameter is named leadLikesOrder, matching the interface, while the command stores it as
   * likesOrder, and both names refer to the same object.
   */
  @Override
  public void delete(LikesOrder leadLikesOrder) {
    DeleteLikesOrderCommand deleteLikesOrderCommand = new DeleteLikesOrderCommand(leadLikesOrder);
    mViewCommands.beforeApply(deleteLikesOrderCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (MvpOrdersView itemView : mViews) {
      itemView.delete(leadLikesOrder);
    }

    mViewCommands.afterApply(deleteLikesOrderCommand);
  }

  public class DeleteLikesOrderCommand extends ViewCommand<MvpOrdersView> {
    public final LikesOrder likesOrder;

    DeleteLikesOrderCommand(LikesOrder likesOrder) {
      // All three delete overloads share this tag and AddToEndSingleStrategy.class, just as the rollback commands
      // share theirs.
      super("delete", AddToEndSingleStrategy.class);

      this.likesOrder = likesOrder;
    }

    @Override
    public void apply(MvpOrdersView mvpView) {
      // The LikesOrder field type keeps this call on delete(LikesOrder), not on the other two
      // delete overloads.
      mvpView.delete(likesOrder);
    }
  }

  /**
   * The delete overloads are declared LikesOrder, FollowOrder, ViewsOrder, unlike rollbackOrder,
   * but declaration order does not affect which overload a call selects.
   */
  @Override
  public void delete(FollowOrder followOrder) {
    DeleteFollowOrderCommand deleteFollowOrderCommand = new DeleteFollowOrderCommand(followOrder);
    mViewCommands.beforeApply(deleteFollowOrderCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (MvpOrdersView itemView : mViews) {
      itemView.delete(followOrder);
    }

    mViewCommands.afterApply(deleteFollowOrderCommand);
  }

  public class DeleteFollowOrderCommand extends ViewCommand<MvpOrdersView> {
    public final FollowOrder followOrder;

    DeleteFollowOrderCommand(FollowOrder followOrder) {
      super("delete", AddToEndSingleStrategy.class);

      this.followOrder = followOrder;
    }

    @Override
    public void apply(MvpOrdersView mvpView) {
      // The FollowOrder field type selects delete(FollowOrder) on the view.
      mvpView.delete(followOrder);
    }
  }

  @Override
  public void delete(ViewsOrder viewsOrder) {
    // A ViewsOrder argument, including a null held in a ViewsOrder variable, selects this
    // overload.
    DeleteViewsOrderCommand deleteViewsOrderCommand = new DeleteViewsOrderCommand(viewsOrder);
    mViewCommands.beforeApply(deleteViewsOrderCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (MvpOrdersView itemView : mViews) {
      itemView.delete(viewsOrder);
    }

    mViewCommands.afterApply(deleteViewsOrderCommand);
  }

  public class DeleteViewsOrderCommand extends ViewCommand<MvpOrdersView> {
    public final ViewsOrder viewsOrder;

    DeleteViewsOrderCommand(ViewsOrder viewsOrder) {
      super("delete", AddToEndSingleStrategy.class);

      this.viewsOrder = viewsOrder;
    }

    @Override
    public void apply(MvpOrdersView mvpView) {
      // The ViewsOrder field type selects delete(ViewsOrder) on the view, the last of the three
      // delete overloads.
      mvpView.delete(viewsOrder);
    }
  }
}
