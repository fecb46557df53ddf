package unnamed;

public interface CompletableStringAction {

    /**
     * Performs the action for the given code and returns the resulting io.reactivex.a.
     */
    io.reactivex.a sendAction(String code);
}
