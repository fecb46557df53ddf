/*
 * Immutable value carrying one boolean flag, show; two events are equal exactly when their flags
 * match.
 */
package unnamed;

public final class BlockingDialogEvent {

    private final boolean show;

    public BlockingDialogEvent(boolean show) {
        this.show = show;
    }

    public final boolean isShow() {
        return show;
    }

    @Override
    public boolean equals(Object other) {
        // The same instance gives true at once; otherwise any other type, including null, gives
        // false.
        if (this != other) {
            if (other instanceof BlockingDialogEvent) {
                BlockingDialogEvent event = (BlockingDialogEvent) other;
                if (this.show == event.show) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Maps true to 1 and false to 0, so equal events always hash alike, as equals requires.
        return this.show ? 1 : 0;
    }

    @Override
    public String toString() {
        return "BlockingDialogEvent(show=" + this.show + ")";
    }
}
