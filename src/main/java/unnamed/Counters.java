/*
 * Immutable pair of crystal and karma counts with value equality.
 */
package unnamed;

public final class Counters {
    private int crystals;
    private int karma;

    public final int getCrystals() {
        return this.crystals;
    }

    public final int getKarma() {
        return this.karma;
    }

    @Override
    public String toString() {
        return "Counters(crystals=" + this.crystals + ", karma=" + this.karma + ")";
    }

    @Override
    public int hashCode() {
        // Combines both fields so that swapped values differ: crystals 2 with karma 5 gives 67,
        // while crystals 5 with karma 2 gives 157.
        return this.crystals * 31 + this.karma;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof Counters && this.crystals == ((Counters) other).crystals && this.karma == ((Counters) other).karma);
    }

}
