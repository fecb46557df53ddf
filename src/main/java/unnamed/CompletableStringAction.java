package unnamed;

public interface CompletableStringAction {

    /**
     * Performs the action for the given code and returns the resulting io.reactivex.Completable.
     */
    io.reactivex.Completable sendAction(String code);

    /** The action under the name the fave-user interactors call it by. */
    default io.reactivex.Completable deleteByInstagramID(String instagramID) {
        return sendAction(instagramID);
    }
}
