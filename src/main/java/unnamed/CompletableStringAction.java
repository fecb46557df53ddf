package unnamed;

public interface CompletableStringAction {

    /**
     * Performs the action for the given code and returns the resulting io.reactivex.Completable.
     */
    io.reactivex.Completable sendAction(String code);
}
