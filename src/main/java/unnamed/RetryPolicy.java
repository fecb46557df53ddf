package unnamed;

/**
 * Decides about retries; RetryState carries it from attempt to attempt.
 */
public interface RetryPolicy {
}
