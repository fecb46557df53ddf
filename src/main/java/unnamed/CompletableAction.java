package unnamed;

public interface CompletableAction {

  /**
   * Starts the action and returns its io.reactivex.Completable. It takes no input.
   */
  io.reactivex.Completable performAction();
}
