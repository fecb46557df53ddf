package com.talvevan.fazonplus.dialogs.followOrder;

import com.talvevan.fazonplus.storages.users.InstagramUserInfoEntity;

import unnamed.TagCommandStrategy;
import kotlin.jvm.functions.Function1;
import unnamed.ViewCommandStrategy;
import unnamed.ViewStateCommand;
import unnamed.ViewStateSupplier;

// Records each command and forwards it to the currently attached views.
public class MvpFollowOrderView$$State extends ViewStateSupplier<MvpFollowOrderView> implements MvpFollowOrderView {
  /**
   * Every method below follows one pattern: build a command, pass it to viewCommands, then call
   * each attached view.
   */
  @Override
  public void setIncrementButtonEnabled(boolean enabled) {
    SetIncrementButtonEnabledCommand command = new SetIncrementButtonEnabledCommand(enabled);
    // beforeApply runs before the empty-views check, so viewCommands sees the command even when no
    // view is attached.
    viewCommands.beforeApply(command);
    // With views null or empty the method returns here, and afterApply is skipped. afterApply runs
    // only once every attached view has had the call.
    if (views == null || views.isEmpty()) {
      return;
    }

    // Views are called in the iteration order of views. If one view throws, the views after it and
    // afterApply are not reached.
    for (MvpFollowOrderView viewState : views) {
      viewState.setIncrementButtonEnabled(enabled);
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void setDecrementButtonEnabled(boolean enabled) {
    SetDecrementButtonEnabledCommand command = new SetDecrementButtonEnabledCommand(enabled);
    viewCommands.beforeApply(command);
    if (views == null || views.isEmpty()) {
      return;
    }

    for (MvpFollowOrderView viewState : views) {
      viewState.setDecrementButtonEnabled(enabled);
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void setCreateOrderButtonEnabled(boolean enabled) {
    SetCreateOrderButtonEnabledCommand command = new SetCreateOrderButtonEnabledCommand(enabled);
    viewCommands.beforeApply(command);
    if (views == null || views.isEmpty()) {
      return;
    }

    for (MvpFollowOrderView viewState : views) {
      viewState.setCreateOrderButtonEnabled(enabled);
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void setPrice(int price) {
    SetPriceCommand command = new SetPriceCommand(price);
    viewCommands.beforeApply(command);
    if (views == null || views.isEmpty()) {
      return;
    }

    for (MvpFollowOrderView viewState : views) {
      viewState.setPrice(price);
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void setAmount(int amount) {
    // The amount is passed through as given, with no check against the values sent by setMinAmount
    // or setMaxAmount.
    SetAmountCommand command = new SetAmountCommand(amount);
    viewCommands.beforeApply(command);
    if (views == null || views.isEmpty()) {
      return;
    }

    for (MvpFollowOrderView viewState : views) {
      viewState.setAmount(amount);
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void setVATEnabled(boolean vatEnabled) {
    SetVATEnabledCommand command = new SetVATEnabledCommand(vatEnabled);
    viewCommands.beforeApply(command);
    if (views == null || views.isEmpty()) {
      return;
    }

    for (MvpFollowOrderView viewState : views) {
      viewState.setVATEnabled(vatEnabled);
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void setVAT(int vat) {
    SetVATCommand command = new SetVATCommand(vat);
    viewCommands.beforeApply(command);
    if (views == null || views.isEmpty()) {
      return;
    }

    for (MvpFollowOrderView viewState : views) {
      viewState.setVAT(vat);
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void close() {
    // CloseCommand carries no data; its tag "close" is the method name, under ViewCommandStrategy.
    CloseCommand command = new CloseCommand();
    viewCommands.beforeApply(command);
    if (views == null || views.isEmpty()) {
      return;
    }

    for (MvpFollowOrderView viewState : views) {
      viewState.close();
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void setInstagramUserData(InstagramUserInfoEntity entity) {
    // The command holds the same entity reference the caller passed, so later changes to that
    // object show in any later apply.
    SetInstagramUserDataCommand command = new SetInstagramUserDataCommand(entity);
    viewCommands.beforeApply(command);
    if (views == null || views.isEmpty()) {
      return;
    }

    for (MvpFollowOrderView viewState : views) {
      viewState.setInstagramUserData(entity);
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void showLoading() {
    ShowLoadingCommand command = new ShowLoadingCommand();
    viewCommands.beforeApply(command);
    if (views == null || views.isEmpty()) {
      return;
    }

    for (MvpFollowOrderView viewState : views) {
      viewState.showLoading();
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void hideLoading() {
    HideLoadingCommand command = new HideLoadingCommand();
    viewCommands.beforeApply(command);
    if (views == null || views.isEmpty()) {
      return;
    }

    for (MvpFollowOrderView viewState : views) {
      viewState.hideLoading();
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void setOrderProgress(long orderProgress) {
    // orderProgress is a long, unlike the int amount, price and VAT values.
    SetOrderProgressCommand command = new SetOrderProgressCommand(orderProgress);
    viewCommands.beforeApply(command);
    if (views == null || views.isEmpty()) {
      return;
    }

    for (MvpFollowOrderView viewState : views) {
      viewState.setOrderProgress(orderProgress);
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void setIncrementableProvider(Function1<? super Integer, Boolean> incrementableProvider) {
    // The command holds the provider reference itself. A view that gets this command through apply
    // receives that same object.
    SetIncrementableProviderCommand command = new SetIncrementableProviderCommand(incrementableProvider);
    viewCommands.beforeApply(command);
    if (views == null || views.isEmpty()) {
      return;
    }

    for (MvpFollowOrderView viewState : views) {
      viewState.setIncrementableProvider(incrementableProvider);
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void setDecrementableProvider(Function1<? super Integer, Boolean> decrementableProvider) {
    SetDecrementableProviderCommand command = new SetDecrementableProviderCommand(decrementableProvider);
    viewCommands.beforeApply(command);
    if (views == null || views.isEmpty()) {
      return;
    }

    for (MvpFollowOrderView viewState : views) {
      viewState.setDecrementableProvider(decrementableProvider);
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void setCancelable(boolean cancelable) {
    SetCancelableCommand command = new SetCancelableCommand(cancelable);
    viewCommands.beforeApply(command);
    if (views == null || views.isEmpty()) {
      return;
    }

    for (MvpFollowOrderView viewState : views) {
      viewState.setCancelable(cancelable);
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void setMinAmount(int minAmount) {
    SetMinAmountCommand command = new SetMinAmountCommand(minAmount);
    viewCommands.beforeApply(command);
    if (views == null || views.isEmpty()) {
      return;
    }

    for (MvpFollowOrderView viewState : views) {
      viewState.setMinAmount(minAmount);
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void setMaxAmount(int maxAmount) {
    SetMaxAmountCommand command = new SetMaxAmountCommand(maxAmount);
    viewCommands.beforeApply(command);
    if (views == null || views.isEmpty()) {
      return;
    }

    for (MvpFollowOrderView viewState : views) {
      viewState.setMaxAmount(maxAmount);
    }
    viewCommands.afterApply(command);
  }

  /**
   * Each command class stores its argument in a final field, and apply repeats the original
   * interface call on one view.
   */
  public class SetMaxAmountCommand extends ViewStateCommand<MvpFollowOrderView> {
    public final int maxAmount;

    SetMaxAmountCommand(int maxAmount) {
      // The tag is the method name, so each setter here has its own tag, separate from every other
      // command.
      super("setMaxAmount", ViewCommandStrategy.class);
      this.maxAmount = maxAmount;
    }

    @Override
    public void apply(MvpFollowOrderView view) {
      view.setMaxAmount(maxAmount);
    }
  }

  public class SetMinAmountCommand extends ViewStateCommand<MvpFollowOrderView> {
    public final int minAmount;

    SetMinAmountCommand(int minAmount) {
      super("setMinAmount", ViewCommandStrategy.class);
      this.minAmount = minAmount;
    }

    @Override
    public void apply(MvpFollowOrderView view) {
      view.setMinAmount(minAmount);
    }
  }

  public class SetCancelableCommand extends ViewStateCommand<MvpFollowOrderView> {
    public final boolean cancelable;

    SetCancelableCommand(boolean cancelable) {
      super("setCancelable", ViewCommandStrategy.class);
      this.cancelable = cancelable;
    }

    @Override
    public void apply(MvpFollowOrderView view) {
      view.setCancelable(cancelable);
    }
  }

  /**
   * The field type keeps the "? super Integer" wildcard of the interface method, so apply can hand
   * the field on unchanged.
   */
  public class SetDecrementableProviderCommand extends ViewStateCommand<MvpFollowOrderView> {
    public final Function1<? super Integer, Boolean> decrementableProvider;

    SetDecrementableProviderCommand(Function1<? super Integer, Boolean> decrementableProvider) {
      super("setDecrementableProvider", ViewCommandStrategy.class);
      this.decrementableProvider = decrementableProvider;
    }

    @Override
    public void apply(MvpFollowOrderView view) {
      view.setDecrementableProvider(decrementableProvider);
    }
  }

  public class SetIncrementableProviderCommand extends ViewStateCommand<MvpFollowOrderView> {
    public final Function1<? super Integer, Boolean> incrementableProvider;

    SetIncrementableProviderCommand(Function1<? super Integer, Boolean> incrementableProvider) {
      super("setIncrementableProvider", ViewCommandStrategy.class);
      this.incrementableProvider = incrementableProvider;
    }

    @Override
    public void apply(MvpFollowOrderView view) {
      view.setIncrementableProvider(incrementableProvider);
    }
  }

  public class SetOrderProgressCommand extends ViewStateCommand<MvpFollowOrderView> {
    public final long orderProgress;

    SetOrderProgressCommand(long orderProgress) {
      // "order_progress" is used by this command alone, under TagCommandStrategy instead of
      // ViewCommandStrategy.
      super("order_progress", TagCommandStrategy.class);
      this.orderProgress = orderProgress;
    }

    @Override
    public void apply(MvpFollowOrderView view) {
      view.setOrderProgress(orderProgress);
    }
  }

  public class HideLoadingCommand extends ViewStateCommand<MvpFollowOrderView> {
    HideLoadingCommand() {
      // HideLoadingCommand and ShowLoadingCommand share the "loading_progress" tag.
      // TagCommandStrategy therefore gets both under one tag, not one tag per method.
      super("loading_progress", TagCommandStrategy.class);
    }

    @Override
    public void apply(MvpFollowOrderView view) {
      view.hideLoading();
    }
  }

  public class ShowLoadingCommand extends ViewStateCommand<MvpFollowOrderView> {
    ShowLoadingCommand() {
      // Keep this tag equal to the one in HideLoadingCommand. If the two strings differ, show and
      // hide are no longer grouped under one tag.
      super("loading_progress", TagCommandStrategy.class);
    }

    @Override
    public void apply(MvpFollowOrderView view) {
      view.showLoading();
    }
  }

  public class SetInstagramUserDataCommand extends ViewStateCommand<MvpFollowOrderView> {
    public final InstagramUserInfoEntity entity;

    SetInstagramUserDataCommand(InstagramUserInfoEntity entity) {
      super("setInstagramUserData", ViewCommandStrategy.class);
      this.entity = entity;
    }

    @Override
    public void apply(MvpFollowOrderView view) {
      view.setInstagramUserData(entity);
    }
  }

  public class CloseCommand extends ViewStateCommand<MvpFollowOrderView> {
    CloseCommand() {
      super("close", ViewCommandStrategy.class);
    }

    @Override
    public void apply(MvpFollowOrderView view) {
      view.close();
    }
  }

  public class SetVATCommand extends ViewStateCommand<MvpFollowOrderView> {
    public final int vat;

    SetVATCommand(int vat) {
      // The VAT value is passed through unchanged. Whether it is shown at all is set by
      // setVATEnabled, a separate command with its own tag.
      super("setVAT", ViewCommandStrategy.class);
      this.vat = vat;
    }

    @Override
    public void apply(MvpFollowOrderView view) {
      view.setVAT(vat);
    }
  }

  public class SetVATEnabledCommand extends ViewStateCommand<MvpFollowOrderView> {
    public final boolean vatEnabled;

    SetVATEnabledCommand(boolean vatEnabled) {
      super("setVATEnabled", ViewCommandStrategy.class);
      this.vatEnabled = vatEnabled;
    }

    @Override
    public void apply(MvpFollowOrderView view) {
      view.setVATEnabled(vatEnabled);
    }
  }

  public class SetAmountCommand extends ViewStateCommand<MvpFollowOrderView> {
    public final int amount;

    SetAmountCommand(int amount) {
      super("setAmount", ViewCommandStrategy.class);
      this.amount = amount;
    }

    @Override
    public void apply(MvpFollowOrderView view) {
      view.setAmount(amount);
    }
  }

  public class SetPriceCommand extends ViewStateCommand<MvpFollowOrderView> {
    public final int price;

    SetPriceCommand(int price) {
      super("setPrice", ViewCommandStrategy.class);
      this.price = price;
    }

    @Override
    public void apply(MvpFollowOrderView view) {
      view.setPrice(price);
    }
  }

  public class SetCreateOrderButtonEnabledCommand extends ViewStateCommand<MvpFollowOrderView> {
    public final boolean enabled;

    SetCreateOrderButtonEnabledCommand(boolean enabled) {
      super("setCreateOrderButtonEnabled", ViewCommandStrategy.class);
      this.enabled = enabled;
    }

    @Override
    public void apply(MvpFollowOrderView view) {
      view.setCreateOrderButtonEnabled(enabled);
    }
  }

  public class SetDecrementButtonEnabledCommand extends ViewStateCommand<MvpFollowOrderView> {
    public final boolean enabled;

    SetDecrementButtonEnabledCommand(boolean enabled) {
      super("setDecrementButtonEnabled", ViewCommandStrategy.class);
      this.enabled = enabled;
    }

    @Override
    public void apply(MvpFollowOrderView view) {
      view.setDecrementButtonEnabled(enabled);
    }
  }

  public class SetIncrementButtonEnabledCommand extends ViewStateCommand<MvpFollowOrderView> {
    public final boolean enabled;

    SetIncrementButtonEnabledCommand(boolean enabled) {
      super("setIncrementButtonEnabled", ViewCommandStrategy.class);
      this.enabled = enabled;
    }

    @Override
    public void apply(MvpFollowOrderView view) {
      view.setIncrementButtonEnabled(enabled);
    }
  }
}
