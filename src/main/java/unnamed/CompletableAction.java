package unnamed;

public interface CompletableAction {

  /**
   * Starts the action and returns its io.reactivex.a. It takes no input.
   */
  io.reactivex.a performAction();
}
