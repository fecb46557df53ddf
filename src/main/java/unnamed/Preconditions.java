package unnamed;

public final class Preconditions {

    /**
     * Ensures that an object reference passed as a parameter to the calling
     * method is not null.
     */
    public static <T> T requireNonNull(T ref) {
        if (ref == null) {
            throw new NullPointerException();
        }
        return ref;
    }


    /**
     * Ensures that an index lies in the range [0, size].
     */
    public static int checkIndex(int i, int size) {
        return checkIndexWithName(i, size, "index");
    }

    /**
     * Both ends are inclusive, so i == size passes. For example, size 3 accepts 0 through 3.
     */
    public static int checkIndexWithName(int i, int size, String n) {
        if (i < 0 || i > size) {
            throw new IndexOutOfBoundsException(badIndexMessage(i, size, n));
        }
        return i;
    }

    /**
     * A negative size is reported only when i >= 0, and then as IllegalArgumentException rather
     * than IndexOutOfBoundsException.
     */
    private static String badIndexMessage(int i, int size, String n) {
        if (i < 0) {
            return format("%s (%s) must not be negative", n, i);
        } else if (size < 0) {
            throw new IllegalArgumentException("negative size: " + size);
        } else {
            return format("%s (%s) must not be greater than size (%s)", n, i, size);
        }
    }

    /**
     * Only "%s" is recognised, and a null template becomes "null". format("%s x", 1, 2) gives "1 x
     * [2]". Placeholders left without an argument stay as literal "%s".
     */
    static String format(String template, Object... args) {
        template = String.valueOf(template);
 
        // start substituting the arguments into the '%s' placeholders
        StringBuilder builder = new StringBuilder(template.length() + 16 * args.length);
        int templateStart = 0;
        int i = 0;
        while (i < args.length) {
            int s = template.indexOf("%s", templateStart);
            if (s == -1) {
                break;
            }
            builder.append(template, templateStart, s).append(args[i++]);
            templateStart = s + 2;
        }
        builder.append(template, templateStart, template.length());

        // if we run out of placeholders, append the extra args in square braces
        if (i < args.length) {
            builder.append(" [").append(args[i++]);
            while (i < args.length) {
                builder.append(", ").append(args[i++]);
            }
            builder.append(']');
        }

        return builder.toString();
    }

}
