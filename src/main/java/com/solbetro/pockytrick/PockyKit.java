package com.solbetro.pockytrick;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Base64 (no line breaks) of bytes and of UTF-8 text.
 */
public final class PockyKit {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private PockyKit() {
    }

    public static String toBase64String(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String toBase64String(String text) {
        return toBase64String(text.getBytes(UTF_8));
    }

    public static byte[] fromBase64(String base64) {
        return Base64.decode(base64, Base64.NO_WRAP);
    }

    public static String fromBase64String(String base64) {
        return new String(fromBase64(base64), UTF_8);
    }
}
