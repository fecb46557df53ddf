/*
 * Null checks that return their argument, so callers can validate and assign in one expression;
 * the two-argument form puts the message in the exception.
 */
package unnamed;

public final class Preconditions2 {

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
