/*
 * Immutable attempt counter paired with a backoff and a retry policy; nextAttempt and restart
 * return new states. With ExponentialBackoff(100, 2), a fresh state gives a delay of 100, and
 * after two nextAttempt calls it gives 400.
 */
package unnamed;

public class RetryState {
    private final BackoffPolicy backoff;
    private final RetryPolicy policy;
    private final int attempt;

    public RetryState(BackoffPolicy backoff, RetryPolicy policy) {
        this(0, backoff, policy);
    }

    public RetryState(int attempt, BackoffPolicy backoff, RetryPolicy policy) {
        this.attempt = attempt;
        this.backoff = backoff;
        this.policy = policy;
    }

    public long getDelay() {
        return backoff.delayFor(attempt);
    }

    public RetryState nextAttempt() {
        return new RetryState(attempt + 1, backoff, policy);
    }

    public RetryState restart() {
        return new RetryState(backoff, policy);
    }
}
