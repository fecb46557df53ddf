/*
 * Stores text with every character XORed against a per-instance char key and unmasks characters or
 * ranges only on request. Equality and hashing use the unmasked characters, so the same text under
 * different keys compares equal. Substrings are decoded and then re-masked under a fresh random
 * key, and toString never returns the content.
 */
package com.torbelia.secured;

import java.io.Serializable;
import java.util.Random;

/**
 * An immutable character sequence kept XOR-masked in memory and decoded on demand.
 */
public final class SecuredString extends Object implements CharSequence, Serializable {
    private static final long serialVersionUID = -2499296991610505877L;

    /** The masked characters. */
    private final char chars[];
    private final int count;
    /**
     * XOR key; it is random for instances built by of, subSecured and the no-argument constructor.
     */
    private final char vector;
    private static final char[] EMPTY = new char[0];

    /**
     * Guards the cached hash; an empty string leaves hash at 0.
     */
    private boolean hashInitiated = false;
    /** Cache the hash code for the secured string */
    private int hash ;

    @Override
    public CharSequence subSequence(int beginIndex, int endIndex) {
        return subSecured(beginIndex, endIndex);
    }

    public SecuredString(char vector) {
        this.vector = vector;
        this.chars = EMPTY;
        this.count = 0;
    }

    /**
     * With start true the input is copied; with false it is masked in place and kept, so the
     * caller hands over the array. With key 5, 'A' (65) is stored as 68.
     */
    private SecuredString(char[] chars, boolean start, char vector) {
        this.vector = vector;
        if (start) {
            this.chars = new char[chars.length];
        } else {
            this.chars = chars;
        }
        for (int i = 0; i < chars.length; i++) {
            this.chars[i] = (char) (chars[i] ^ vector);
        }
        this.count = this.chars.length;
    }

    public SecuredString() {
        this(randomVector());
    }

    protected char[] decodeChars() {
        return decodeChars(0, length());
    }

    /**
     * The range includes begin and excludes end, so (1, 3) returns two characters; begin greater
     * than end gives a negative array size and throws.
     */
    protected char[] decodeChars(int begin, int end) {
        char[] decodedValue = new char[end - begin];
        for (int i = begin; i < end; i++) {
            decodedValue [i - begin] = (char) (chars[i] ^ vector);
        }
        return decodedValue;
    }

    private SecuredString(char[] chars, boolean copy) {
        this(chars, copy, randomVector());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SecuredString that = (SecuredString) o;
        // Lengths are compared first, then the unmasked characters, since each side may use a
        // different key.
        if (this.count != that.count) return false;
        for (int i = 0; i < this.count; i++) {
            if (this.charAt(i) != that.charAt(i)) return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same 31-based formula as String.hashCode over the unmasked characters, so it
        // agrees with equals across keys; "ab" gives 31*97+98 = 3105.
        int h = hash;
        if (!hashInitiated ) {
            hashInitiated = true;
            if (count > 0) {
                h = 0;
                for (int i = 0; i < count; i++) {
                    h = 31 * h + charAt(i);
                }
                hash = h;
            }
        }
        return h;
    }

    private static char randomVector() {
        return (char) new Random().nextInt(65536);
    }

    public String decodeToString() {
        if (chars.length == 0) {
            return "";
        }

        return new String(decodeChars());
    }

    @Override
    public int length() {
        return chars.length;
    }

    @Override
    public char charAt(int index) {
        return (char) (chars[index] ^ vector);
    }

    public SecuredString subSecured(int beginIndex, int endIndex) {
        return wrapChars(decodeChars(beginIndex, endIndex));
    }

    private static SecuredString wrapChars(char[] chars) {
        checkNotNull(chars);
        // In-place masking reuses the freshly decoded array from subSecured instead of copying it
        // again.
        return new SecuredString(chars, false);
    }

    public static SecuredString of(String string) {
        checkNotNull(string);
        // toCharArray returns a new array, so masking it in place leaves the String untouched.
        return new SecuredString(string.toCharArray(), false);
    }

    private static void checkNotNull(Object obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
    }

    @Override
    public String toString() {
        // A fixed text, so printing or concatenating the object does not expose its content.
        return "******";
    }
}
