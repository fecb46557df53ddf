package com.talvevan.fazonplus.activities.main.fragments.tabs.dashboard;

import com.talvevan.fazonplus.model.user.feed.Message;

import unnamed.gl;
import unnamed.gm;
import unnamed.go;
import unnamed.gq;

/**
 * This follows the dashboard pattern. b_.a always receives the command. b_.b receives it only when
 * b has views and every one of them returned.
 */
public class MvpMessagesView$$State
  extends gl<MvpMessagesView>
  implements MvpMessagesView {

  @Override
  public void delete(Message message) {
    DeleteMessageCommand deleteMessageCommand = new DeleteMessageCommand(message);
    b_.a(deleteMessageCommand);

    // A null or empty b ends the call here, after b_.a but before any view call and before b_.b.
    if (b == null || b.isEmpty()) {
      return;
    }

    for (MvpMessagesView itemView : b) {
      itemView.delete(message);
    }

    b_.b(deleteMessageCommand);
  }

  public class DeleteMessageCommand extends gm<MvpMessagesView> {
    public final Message message;

    DeleteMessageCommand(Message message) {
      // delete passes go.class, while rollback passes gq.class, so the two commands differ in more
      // than their tags.
      super("delete", go.class);

      this.message = message;
    }

    @Override
    public void a(MvpMessagesView mvpView) {
      mvpView.delete(message);
    }
  }

  @Override
  public void rollback(Message message) {
    RollbackMessageCommand rollbackMessageCommand = new RollbackMessageCommand(message);
    b_.a(rollbackMessageCommand);

    if (b == null || b.isEmpty()) {
      return;
    }

    for (MvpMessagesView itemView : b) {
      itemView.rollback(message);
    }

    b_.b(rollbackMessageCommand);
  }

  public class RollbackMessageCommand extends gm<MvpMessagesView> {
    public final Message message;

    RollbackMessageCommand(Message message) {
      super("rollback", gq.class);

      this.message = message;
    }

    @Override
    public void a(MvpMessagesView mvpView) {
      mvpView.rollback(message);
    }
  }
}
