package com.talvevan.fazonplus.dialogs.instagram;

import com.talvevan.fazonplus.storages.posts.SimplePostEntity;
import com.talvevan.fazonplus.storages.users.InstagramUserInfoEntity;

import java.util.List;

import kotlin.Pair;

import unnamed.ExitCommandStrategy;
import unnamed.TagCommandStrategy;
import unnamed.ViewStateCommand;
import unnamed.ViewStateSupplier;

// Records each command and forwards it to the currently attached views.
public class MvpInstagramUserDialogView$$State extends ViewStateSupplier<MvpInstagramUserDialogView> implements MvpInstagramUserDialogView {
  @Override
  public void showContent() {
    ShowContentCommand command = new ShowContentCommand();
    viewCommands.beforeApply(command);
    // As in every method here, no attached view means an early return without afterApply.
    if (views == null || views.isEmpty()) {
      return;
    }

    for (MvpInstagramUserDialogView viewState : views) {
      viewState.showContent();
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void showUserData(
      Pair<InstagramUserInfoEntity, ? extends List<SimplePostEntity>> contentData) {
    // showUserData is recorded as SetContentDataCommand, holding the same Pair reference the
    // caller passed.
    SetContentDataCommand command = new SetContentDataCommand(contentData);
    viewCommands.beforeApply(command);
    if (views == null || views.isEmpty()) {
      return;
    }

    for (MvpInstagramUserDialogView viewState : views) {
      viewState.showUserData(contentData);
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void exit() {
    OnExitCommand command = new OnExitCommand();
    viewCommands.beforeApply(command);
    if (views == null || views.isEmpty()) {
      return;
    }

    for (MvpInstagramUserDialogView viewState : views) {
      viewState.exit();
    }
    viewCommands.afterApply(command);
  }

  public class OnExitCommand extends ViewStateCommand<MvpInstagramUserDialogView> {
    OnExitCommand() {
      // exit alone uses ExitCommandStrategy. The other two commands here go through
      // TagCommandStrategy.
      super("onExit", ExitCommandStrategy.class);
    }

    @Override
    public void apply(MvpInstagramUserDialogView view) {
      view.exit();
    }
  }

  public class SetContentDataCommand extends ViewStateCommand<MvpInstagramUserDialogView> {
    public final Pair<InstagramUserInfoEntity, ? extends List<SimplePostEntity>> contentData;

    SetContentDataCommand(Pair<InstagramUserInfoEntity, ? extends List<SimplePostEntity>> contentData) {
      // This command and ShowContentCommand share the "content_layout_state" tag.
      // TagCommandStrategy thus gets user data and show-content under one tag.
      super("content_layout_state", TagCommandStrategy.class);
      this.contentData = contentData;
    }

    @Override
    public void apply(MvpInstagramUserDialogView view) {
      view.showUserData(contentData);
    }
  }

  public class ShowContentCommand extends ViewStateCommand<MvpInstagramUserDialogView> {
    ShowContentCommand() {
      // Keep this tag equal to the one in SetContentDataCommand. If the strings differ, the two
      // commands are no longer grouped.
      super("content_layout_state", TagCommandStrategy.class);
    }

    @Override
    public void apply(MvpInstagramUserDialogView view) {
      view.showContent();
    }
  }
}
