package com.solbetro.pockytrick;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Text cipher with a 16-byte key: en gives Base64 of a random IV followed by the AES/CBC cipher
 * text of the UTF-8 text; de reverses it.
 */
public final class PockyTool {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_SIZE = 16;
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final SecureRandom RANDOM = new SecureRandom();

    private PockyTool() {
    }

    public static String en(byte[] key, String text) {
        try {
            byte[] iv = new byte[IV_SIZE];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] cipherText = cipher.doFinal(text.getBytes(UTF_8));
            byte[] out = Arrays.copyOf(iv, IV_SIZE + cipherText.length);
            System.arraycopy(cipherText, 0, out, IV_SIZE, cipherText.length);
            return PockyKit.toBase64String(out);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String de(byte[] key, String text) {
        try {
            byte[] in = PockyKit.fromBase64(text);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(in, 0, IV_SIZE));
            return new String(cipher.doFinal(in, IV_SIZE, in.length - IV_SIZE), UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 4 to 15 random bytes.
     */
    public static byte[] generatePadding() {
        byte[] padding = new byte[4 + RANDOM.nextInt(12)];
        RANDOM.nextBytes(padding);
        return padding;
    }
}
