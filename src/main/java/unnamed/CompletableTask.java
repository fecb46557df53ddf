/*
 * A parameterless action that signals completion or failure through an io.reactivex.Completable.
 */
package unnamed;

public interface CompletableTask {

    io.reactivex.Completable runAction();
}
