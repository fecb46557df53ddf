/*
 * Renders a count as plain digits below 1000, and otherwise as thousands or millions with at most
 * one decimal digit, truncated rather than rounded. In the old style a shortened form is returned
 * only when it equals the count exactly; any other count falls back to its full digits.
 */
package unnamed;

public final class CountFormatter {

    // Bit 0 of mask set means "old" falls back to its default (false).
    public static String formatCount(int count, boolean old, int mask, Object marker) {
        if ((mask & 1) != 0) {
            old = false;
        }
        return formatCount(count, old);
    }

    /**
     * The compact form (old == false), as the drawer's account rows ask for it.
     */
    public static String formatCount(int count) {
        return formatCount(count, false);
    }

    public static final String formatCount(int count, boolean old) {
        if (count < 1000) {
            return count + "";
        } else if (count < 1000000) { // 1K - 1M
            // c1 counts whole hundreds, so i1 is the thousands and i2 the first decimal: 1999
            // gives c1 19 and prints 1.9K, while 2000 prints 2K.
            int c1 = count / 100;
            int i1 = c1 / 10;
            int i2 = c1 % 10;

            // The old style keeps the short form only if it rebuilds the count: 1500 prints 1.5K,
            // while 1550 prints 1550.
            if (old) {
                if (i2 == 0) {
                    if (Integer.parseInt(i1 + "") * 1000 == count) {
                        return i1 + "K";
                    } else {
                        return count + "";
                    }
                } else {
                    if (Integer.parseInt(i1 + "" + i2) * 100 == count) {
                        return i1 + "." + i2 + "K";
                    } else {
                        return count + "";
                    }
                }
            }

            if (i2 == 0) {
                return i1 + "K";
            }
            return (i1 + "." + i2 + "K");
        } else { // >= 1M
            // Same split in units of 100000: 2500000 prints 2.5M, and 12345678 gives c1 123 and
            // prints 12.3M.
            int c1 = count / 1000 / 100;
            int i1 = c1 / 10;
            int i2 = c1 % 10;

            if (old) {
                if (i2 == 0) {
                    if (i1 * 1000 * 1000 == count) {
                        return (i1 + "M");
                    } else {
                        return (count + "");
                    }
                } else {
                    if (Integer.parseInt(i1 + "" + i2) * 100 * 1000 == count) {
                        return (i1 + "." + i2 + "M");
                    } else {
                        return (count + "");
                    }
                }
            }

            if (i2 == 0) {
                return (i1 + "M");
            } else {
                return (i1 + "." + i2 + "M");
            }
        }
    }
}
