package com.talvevan.fazonplus.activities.main.fragments.tabs.dashboard;

import com.talvevan.fazonplus.model.user.feed.Message;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

/**
 * This follows the dashboard pattern. mViewCommands.beforeApply always receives the command. mViewCommands.afterApply receives it only when
 * mViews has views and every one of them returned.
 */
public class MvpMessagesView$$State
  extends MvpViewState<MvpMessagesView>
  implements MvpMessagesView {

  @Override
  public void delete(Message message) {
    DeleteMessageCommand deleteMessageCommand = new DeleteMessageCommand(message);
    mViewCommands.beforeApply(deleteMessageCommand);

    // A null or empty mViews ends the call here, after mViewCommands.beforeApply but before any view call and before mViewCommands.afterApply.
    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (MvpMessagesView itemView : mViews) {
      itemView.delete(message);
    }

    mViewCommands.afterApply(deleteMessageCommand);
  }

  public class DeleteMessageCommand extends ViewCommand<MvpMessagesView> {
    public final Message message;

    DeleteMessageCommand(Message message) {
      // delete passes AddToEndSingleStrategy.class, while rollback passes OneExecutionStateStrategy.class, so the two commands differ in more
      // than their tags.
      super("delete", AddToEndSingleStrategy.class);

      this.message = message;
    }

    @Override
    public void apply(MvpMessagesView mvpView) {
      mvpView.delete(message);
    }
  }

  @Override
  public void rollback(Message message) {
    RollbackMessageCommand rollbackMessageCommand = new RollbackMessageCommand(message);
    mViewCommands.beforeApply(rollbackMessageCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (MvpMessagesView itemView : mViews) {
      itemView.rollback(message);
    }

    mViewCommands.afterApply(rollbackMessageCommand);
  }

  public class RollbackMessageCommand extends ViewCommand<MvpMessagesView> {
    public final Message message;

    RollbackMessageCommand(Message message) {
      super("rollback", OneExecutionStateStrategy.class);

      this.message = message;
    }

    @Override
    public void apply(MvpMessagesView mvpView) {
      mvpView.rollback(message);
    }
  }
}
