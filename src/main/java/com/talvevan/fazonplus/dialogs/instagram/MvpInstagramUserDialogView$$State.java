/*
 * Implements MvpInstagramUserDialogView by turning each call into a ViewCommand and filing it with
 * mViewCommands before checking for attached views. The call is then delivered to every attached
 * view, and afterApply runs. The two content commands use AddToEndSingleStrategy, so views that
 * attach later get them back. exit uses OneExecutionStateStrategy, so it is delivered once and not
 * kept.
 */
package com.talvevan.fazonplus.dialogs.instagram;

import com.talvevan.fazonplus.storages.posts.SimplePostEntity;
import com.talvevan.fazonplus.storages.users.InstagramUserInfoEntity;

import java.util.List;

import kotlin.Pair;

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.MvpViewState;

// Records each command and forwards it to the currently attached views.
public class MvpInstagramUserDialogView$$State extends MvpViewState<MvpInstagramUserDialogView> implements MvpInstagramUserDialogView {
  @Override
  public void showContent() {
    ShowContentCommand command = new ShowContentCommand();
    mViewCommands.beforeApply(command);
    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (MvpInstagramUserDialogView viewState : mViews) {
      viewState.showContent();
    }
    mViewCommands.afterApply(command);
  }

  @Override
  public void showUserData(
      Pair<InstagramUserInfoEntity, ? extends List<SimplePostEntity>> contentData) {
    // The pair is stored by reference. The user entity and post list seen on replay are the same
    // objects passed here.
    SetContentDataCommand command = new SetContentDataCommand(contentData);
    mViewCommands.beforeApply(command);
    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (MvpInstagramUserDialogView viewState : mViews) {
      viewState.showUserData(contentData);
    }
    mViewCommands.afterApply(command);
  }

  @Override
  public void exit() {
    // Under OneExecutionStateStrategy the command is removed in afterApply, which runs only after
    // delivery. If exit() is called with no view attached, the command stays queued and runs once
    // on the next view that attaches.
    OnExitCommand command = new OnExitCommand();
    mViewCommands.beforeApply(command);
    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (MvpInstagramUserDialogView viewState : mViews) {
      viewState.exit();
    }
    mViewCommands.afterApply(command);
  }

  public class OnExitCommand extends ViewCommand<MvpInstagramUserDialogView> {
    OnExitCommand() {
      super("onExit", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(MvpInstagramUserDialogView view) {
      view.exit();
    }
  }

  public class SetContentDataCommand extends ViewCommand<MvpInstagramUserDialogView> {
    public final Pair<InstagramUserInfoEntity, ? extends List<SimplePostEntity>> contentData;

    SetContentDataCommand(Pair<InstagramUserInfoEntity, ? extends List<SimplePostEntity>> contentData) {
      // ShowContentCommand carries the same content_layout_state tag, but the two are different
      // classes. Both stay in the replay list and replay in the order of their latest calls.
      super("content_layout_state", AddToEndSingleStrategy.class);
      this.contentData = contentData;
    }

    @Override
    public void apply(MvpInstagramUserDialogView view) {
      view.showUserData(contentData);
    }
  }

  public class ShowContentCommand extends ViewCommand<MvpInstagramUserDialogView> {
    ShowContentCommand() {
      super("content_layout_state", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(MvpInstagramUserDialogView view) {
      view.showContent();
    }
  }
}
