/*
 * RetryPolicy holding a retry limit, which the no-argument constructor sets to 1.
 */
package unnamed;

public class DefaultRetryPolicy implements RetryPolicy {

    private final int maxRetries;

    public DefaultRetryPolicy() {
        this(1);
    }

    public DefaultRetryPolicy(int maxRetries) {
        this.maxRetries = maxRetries;
    }

}
