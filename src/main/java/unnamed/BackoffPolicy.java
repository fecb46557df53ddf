/*
 * Maps a retry attempt number to the delay to wait before it.
 */
package unnamed;

public interface BackoffPolicy {
    long delayFor(int attempt);
}
