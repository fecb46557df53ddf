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

  void sync();

  Completable deleteAsync();

  void delete();
}
