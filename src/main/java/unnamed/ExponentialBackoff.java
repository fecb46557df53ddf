/*
 * The delay grows as baseDelay times multiplier to the power of attempt: base 100, multiplier 2
 * and attempt 3 give 800.
 */
package unnamed;

public class ExponentialBackoff implements BackoffPolicy {
    private final long baseDelay;
    private final int multiplier;

    public ExponentialBackoff(long baseDelay, int multiplier) {
        this.baseDelay = baseDelay;
        this.multiplier = multiplier;
    }

    @Override
    public long delayFor(int attempt) {
        // Casting the double to long truncates any fraction, and results beyond the long range
        // clamp to Long.MAX_VALUE.
        return (long) (baseDelay * Math.pow(multiplier, attempt));
    }
}
