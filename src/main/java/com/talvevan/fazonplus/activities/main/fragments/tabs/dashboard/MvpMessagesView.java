/*
 * Declares two message calls, delete and rollback, each taking the Message to act on.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.dashboard;

import com.arellomobile.mvp.MvpView;
import com.talvevan.fazonplus.model.user.feed.Message;

public interface MvpMessagesView extends MvpView {
  void delete(Message message);

  void rollback(Message message);
}
