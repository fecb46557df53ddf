/*
 * Implements MvpFollowOrderView as a recorder between a presenter and its views. Each interface
 * call wraps its argument in a ViewCommand, lets mViewCommands file it by that command's strategy,
 * delivers the call to every attached view, and then calls afterApply. Filing happens before the
 * attached-view check, so calls made while no view is attached are still stored for replay. Every
 * command here uses AddToEndSingleStrategy, so the replay list keeps only the newest command of
 * each class, in the order of the latest calls.
 */
package com.talvevan.fazonplus.dialogs.followOrder;

import com.talvevan.fazonplus.storages.users.InstagramUserInfoEntity;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import kotlin.jvm.functions.Function1;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.MvpViewState;

// Records each command and forwards it to the currently attached views.
public class MvpFollowOrderView$$State extends MvpViewState<MvpFollowOrderView> implements MvpFollowOrderView {
  @Override
  public void setIncrementButtonEnabled(boolean enabled) {
    // The command is built first because the same object is filed now and reported as applied
    // later. It captures enabled by value, so a replay shows the flag as it was at this call.
    SetIncrementButtonEnabledCommand command = new SetIncrementButtonEnabledCommand(enabled);
    // beforeApply must come before the empty-view check. If it came after, a call made while the
    // dialog is detached would be lost, and a reattached view would show the button in its older
    // state.
    mViewCommands.beforeApply(command);
    // With no attached views the method returns here and afterApply is skipped. Under
    // AddToEndSingleStrategy the stored command stays in the replay list, and a view that attaches
    // later receives it.
    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (MvpFollowOrderView viewState : mViews) {
      viewState.setIncrementButtonEnabled(enabled);
    }
    // afterApply is the strategy's hook after delivery; one-shot strategies drop their command
    // here. That is why it runs only once at least one view has received the call.
    mViewCommands.afterApply(command);
  }

  @Override
  public void setDecrementButtonEnabled(boolean enabled) {
    // The three button flags are separate command classes. Enabling or disabling one button
    // therefore never evicts the stored state of another.
    SetDecrementButtonEnabledCommand command = new SetDecrementButtonEnabledCommand(enabled);
    mViewCommands.beforeApply(command);
    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (MvpFollowOrderView viewState : mViews) {
      viewState.setDecrementButtonEnabled(enabled);
    }
    mViewCommands.afterApply(command);
  }

  @Override
  public void setCreateOrderButtonEnabled(boolean enabled) {
    SetCreateOrderButtonEnabledCommand command = new SetCreateOrderButtonEnabledCommand(enabled);
    mViewCommands.beforeApply(command);
    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (MvpFollowOrderView viewState : mViews) {
      viewState.setCreateOrderButtonEnabled(enabled);
    }
    mViewCommands.afterApply(command);
  }

  @Override
  public void setPrice(int price) {
    // Example: setPrice(100) then setPrice(120) while detached leaves only the SetPriceCommand for
    // 120. A view that attaches afterwards is shown 120 and never receives 100.
    SetPriceCommand command = new SetPriceCommand(price);
    mViewCommands.beforeApply(command);
    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (MvpFollowOrderView viewState : mViews) {
      viewState.setPrice(price);
    }
    mViewCommands.afterApply(command);
  }

  @Override
  public void setAmount(int amount) {
    // Amount, minimum and maximum are separate commands, replayed in the order they were last
    // called. A view that reads the amount together with its bounds cannot count on the bounds
    // arriving first.
    SetAmountCommand command = new SetAmountCommand(amount);
    mViewCommands.beforeApply(command);
    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (MvpFollowOrderView viewState : mViews) {
      viewState.setAmount(amount);
    }
    mViewCommands.afterApply(command);
  }

  @Override
  public void setVATEnabled(boolean vatEnabled) {
    // The VAT flag and the VAT value are stored independently. Sending false here does not remove
    // a stored SetVATCommand, so replay delivers both.
    SetVATEnabledCommand command = new SetVATEnabledCommand(vatEnabled);
    mViewCommands.beforeApply(command);
    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (MvpFollowOrderView viewState : mViews) {
      viewState.setVATEnabled(vatEnabled);
    }
    mViewCommands.afterApply(command);
  }

  @Override
  public void setVAT(int vat) {
    SetVATCommand command = new SetVATCommand(vat);
    mViewCommands.beforeApply(command);
    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (MvpFollowOrderView viewState : mViews) {
      viewState.setVAT(vat);
    }
    mViewCommands.afterApply(command);
  }

  @Override
  public void close() {
    // close is kept under AddToEndSingleStrategy, not a one-shot strategy, so it stays in the
    // replay list after delivery. A view that attaches later therefore receives close() again
    // during replay.
    CloseCommand command = new CloseCommand();
    mViewCommands.beforeApply(command);
    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (MvpFollowOrderView viewState : mViews) {
      viewState.close();
    }
    mViewCommands.afterApply(command);
  }

  @Override
  public void setInstagramUserData(InstagramUserInfoEntity entity) {
    // The entity reference is stored as given and not copied. Changes made to that object after
    // this call are visible when the command is replayed.
    SetInstagramUserDataCommand command = new SetInstagramUserDataCommand(entity);
    mViewCommands.beforeApply(command);
    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (MvpFollowOrderView viewState : mViews) {
      viewState.setInstagramUserData(entity);
    }
    mViewCommands.afterApply(command);
  }

  @Override
  public void showLoading() {
    // Show and hide are different command classes, so both can sit in the replay list, and a
    // repeated call moves its command to the end. Replay of show then hide leaves the view hidden;
    // hide then show leaves it loading.
    ShowLoadingCommand command = new ShowLoadingCommand();
    mViewCommands.beforeApply(command);
    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (MvpFollowOrderView viewState : mViews) {
      viewState.showLoading();
    }
    mViewCommands.afterApply(command);
  }

  @Override
  public void hideLoading() {
    HideLoadingCommand command = new HideLoadingCommand();
    mViewCommands.beforeApply(command);
    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (MvpFollowOrderView viewState : mViews) {
      viewState.hideLoading();
    }
    mViewCommands.afterApply(command);
  }

  @Override
  public void setOrderProgress(long orderProgress) {
    // The long value is captured as it is, with no range check. Whatever scale the presenter uses
    // passes straight through to every view.
    SetOrderProgressCommand command = new SetOrderProgressCommand(orderProgress);
    mViewCommands.beforeApply(command);
    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (MvpFollowOrderView viewState : mViews) {
      viewState.setOrderProgress(orderProgress);
    }
    mViewCommands.afterApply(command);
  }

  @Override
  public void setIncrementableProvider(Function1<? super Integer, Boolean> incrementableProvider) {
    // The function object itself is stored, so on replay the view gets the same instance. Any
    // state that function reads is read when the view calls it, not at this call.
    SetIncrementableProviderCommand command = new SetIncrementableProviderCommand(incrementableProvider);
    mViewCommands.beforeApply(command);
    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (MvpFollowOrderView viewState : mViews) {
      viewState.setIncrementableProvider(incrementableProvider);
    }
    mViewCommands.afterApply(command);
  }

  @Override
  public void setDecrementableProvider(Function1<? super Integer, Boolean> decrementableProvider) {
    // Stored separately from the increment predicate, so replacing one provider leaves the other's
    // last value in the replay list.
    SetDecrementableProviderCommand command = new SetDecrementableProviderCommand(decrementableProvider);
    mViewCommands.beforeApply(command);
    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (MvpFollowOrderView viewState : mViews) {
      viewState.setDecrementableProvider(decrementableProvider);
    }
    mViewCommands.afterApply(command);
  }

  @Override
  public void setCancelable(boolean cancelable) {
    // Replay restores the last cancelable flag to a newly attached view. The flag stays in force
    // until the presenter sends another value.
    SetCancelableCommand command = new SetCancelableCommand(cancelable);
    mViewCommands.beforeApply(command);
    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (MvpFollowOrderView viewState : mViews) {
      viewState.setCancelable(cancelable);
    }
    mViewCommands.afterApply(command);
  }

  @Override
  public void setMinAmount(int minAmount) {
    SetMinAmountCommand command = new SetMinAmountCommand(minAmount);
    mViewCommands.beforeApply(command);
    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (MvpFollowOrderView viewState : mViews) {
      viewState.setMinAmount(minAmount);
    }
    mViewCommands.afterApply(command);
  }

  @Override
  public void setMaxAmount(int maxAmount) {
    // Example: setMinAmount(10), setMaxAmount(500), setMaxAmount(300) leaves two stored commands,
    // min 10 then max 300, replayed in that order.
    SetMaxAmountCommand command = new SetMaxAmountCommand(maxAmount);
    mViewCommands.beforeApply(command);
    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (MvpFollowOrderView viewState : mViews) {
      viewState.setMaxAmount(maxAmount);
    }
    mViewCommands.afterApply(command);
  }

  /**
   * Each nested command hands ViewCommand a tag string and a strategy class, and stores the
   * captured argument. Its apply() repeats the same interface call on one view; MvpViewState uses
   * it when restoring a view that attaches.
   */
  public class SetMaxAmountCommand extends ViewCommand<MvpFollowOrderView> {
    public final int maxAmount;

    SetMaxAmountCommand(int maxAmount) {
      // The tag here is the method name. With AddToEndSingleStrategy, earlier commands are matched
      // by command class, so the tag does not decide which command is replaced.
      super("setMaxAmount", AddToEndSingleStrategy.class);
      this.maxAmount = maxAmount;
    }

    @Override
    public void apply(MvpFollowOrderView view) {
      view.setMaxAmount(maxAmount);
    }
  }

  public class SetMinAmountCommand extends ViewCommand<MvpFollowOrderView> {
    public final int minAmount;

    SetMinAmountCommand(int minAmount) {
      super("setMinAmount", AddToEndSingleStrategy.class);
      this.minAmount = minAmount;
    }

    @Override
    public void apply(MvpFollowOrderView view) {
      view.setMinAmount(minAmount);
    }
  }

  public class SetCancelableCommand extends ViewCommand<MvpFollowOrderView> {
    public final boolean cancelable;

    SetCancelableCommand(boolean cancelable) {
      super("setCancelable", AddToEndSingleStrategy.class);
      this.cancelable = cancelable;
    }

    @Override
    public void apply(MvpFollowOrderView view) {
      view.setCancelable(cancelable);
    }
  }

  public class SetDecrementableProviderCommand extends ViewCommand<MvpFollowOrderView> {
    public final Function1<? super Integer, Boolean> decrementableProvider;

    SetDecrementableProviderCommand(Function1<? super Integer, Boolean> decrementableProvider) {
      super("setDecrementableProvider", AddToEndSingleStrategy.class);
      this.decrementableProvider = decrementableProvider;
    }

    @Override
    public void apply(MvpFollowOrderView view) {
      view.setDecrementableProvider(decrementableProvider);
    }
  }

  public class SetIncrementableProviderCommand extends ViewCommand<MvpFollowOrderView> {
    public final Function1<? super Integer, Boolean> incrementableProvider;

    SetIncrementableProviderCommand(Function1<? super Integer, Boolean> incrementableProvider) {
      super("setIncrementableProvider", AddToEndSingleStrategy.class);
      this.incrementableProvider = incrementableProvider;
    }

    @Override
    public void apply(MvpFollowOrderView view) {
      view.setIncrementableProvider(incrementableProvider);
    }
  }

  public class SetOrderProgressCommand extends ViewCommand<MvpFollowOrderView> {
    public final long orderProgress;

    SetOrderProgressCommand(long orderProgress) {
      // Tagged order_progress instead of its method name. Replacement under this strategy still
      // follows the command class, not the tag.
      super("order_progress", AddToEndSingleStrategy.class);
      this.orderProgress = orderProgress;
    }

    @Override
    public void apply(MvpFollowOrderView view) {
      view.setOrderProgress(orderProgress);
    }
  }

  public class HideLoadingCommand extends ViewCommand<MvpFollowOrderView> {
    HideLoadingCommand() {
      // Shares the loading_progress tag with ShowLoadingCommand. That link only matters to a
      // strategy that matches by tag; here the two remain separate entries.
      super("loading_progress", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(MvpFollowOrderView view) {
      view.hideLoading();
    }
  }

  public class ShowLoadingCommand extends ViewCommand<MvpFollowOrderView> {
    ShowLoadingCommand() {
      super("loading_progress", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(MvpFollowOrderView view) {
      view.showLoading();
    }
  }

  public class SetInstagramUserDataCommand extends ViewCommand<MvpFollowOrderView> {
    public final InstagramUserInfoEntity entity;

    SetInstagramUserDataCommand(InstagramUserInfoEntity entity) {
      super("setInstagramUserData", AddToEndSingleStrategy.class);
      this.entity = entity;
    }

    @Override
    public void apply(MvpFollowOrderView view) {
      view.setInstagramUserData(entity);
    }
  }

  public class CloseCommand extends ViewCommand<MvpFollowOrderView> {
    CloseCommand() {
      super("close", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(MvpFollowOrderView view) {
      view.close();
    }
  }

  public class SetVATCommand extends ViewCommand<MvpFollowOrderView> {
    public final int vat;

    SetVATCommand(int vat) {
      super("setVAT", AddToEndSingleStrategy.class);
      this.vat = vat;
    }

    @Override
    public void apply(MvpFollowOrderView view) {
      view.setVAT(vat);
    }
  }

  public class SetVATEnabledCommand extends ViewCommand<MvpFollowOrderView> {
    public final boolean vatEnabled;

    SetVATEnabledCommand(boolean vatEnabled) {
      super("setVATEnabled", AddToEndSingleStrategy.class);
      this.vatEnabled = vatEnabled;
    }

    @Override
    public void apply(MvpFollowOrderView view) {
      view.setVATEnabled(vatEnabled);
    }
  }

  public class SetAmountCommand extends ViewCommand<MvpFollowOrderView> {
    public final int amount;

    SetAmountCommand(int amount) {
      super("setAmount", AddToEndSingleStrategy.class);
      this.amount = amount;
    }

    @Override
    public void apply(MvpFollowOrderView view) {
      view.setAmount(amount);
    }
  }

  public class SetPriceCommand extends ViewCommand<MvpFollowOrderView> {
    public final int price;

    SetPriceCommand(int price) {
      super("setPrice", AddToEndSingleStrategy.class);
      this.price = price;
    }

    @Override
    public void apply(MvpFollowOrderView view) {
      view.setPrice(price);
    }
  }

  public class SetCreateOrderButtonEnabledCommand extends ViewCommand<MvpFollowOrderView> {
    public final boolean enabled;

    SetCreateOrderButtonEnabledCommand(boolean enabled) {
      super("setCreateOrderButtonEnabled", AddToEndSingleStrategy.class);
      this.enabled = enabled;
    }

    @Override
    public void apply(MvpFollowOrderView view) {
      view.setCreateOrderButtonEnabled(enabled);
    }
  }

  public class SetDecrementButtonEnabledCommand extends ViewCommand<MvpFollowOrderView> {
    public final boolean enabled;

    SetDecrementButtonEnabledCommand(boolean enabled) {
      super("setDecrementButtonEnabled", AddToEndSingleStrategy.class);
      this.enabled = enabled;
    }

    @Override
    public void apply(MvpFollowOrderView view) {
      view.setDecrementButtonEnabled(enabled);
    }
  }

  public class SetIncrementButtonEnabledCommand extends ViewCommand<MvpFollowOrderView> {
    public final boolean enabled;

    SetIncrementButtonEnabledCommand(boolean enabled) {
      super("setIncrementButtonEnabled", AddToEndSingleStrategy.class);
      this.enabled = enabled;
    }

    @Override
    public void apply(MvpFollowOrderView view) {
      view.setIncrementButtonEnabled(enabled);
    }
  }
}
