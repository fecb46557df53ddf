package com.talvevan.fazonplus.interactors;

import io.reactivex.Completable;

/**
 * Each action comes both as a Completable-returning async form and as a void form.
 */
public interface CompletableActions {
  Completable prepareAsync();

  void prepare();

  Completable saveAsync();

  void save();

  Completable clearAsync();

  void clear();

  Completable resetAsync();

  void reset();

  Completable syncAsync();

  /**
   * The name the main screen's refresh syncs the account's common data by.
   */
  default Completable refreshVisibleUI() {
    return syncAsync();
  }

  void sync();

  Completable deleteAsync();

  void delete();
}
