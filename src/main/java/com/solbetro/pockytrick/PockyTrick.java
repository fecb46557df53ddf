/*
 * Holds an app-wide Context and exposes native routines from "native-lib", with Java helpers that
 * wrap them. Helpers named with a leading C turn a native byte array into a String. buildToken
 * joins two encoded parts of the same site, user and session values. The paired helpers
 * (packSiteId/unpackSiteId, compressJsEngine/decompressJsEngine) run PockyTool.en and PockyTool.de
 * with the same native-supplied bytes. performClientAction runs PockyTool.de, reorders fields,
 * then runs PockyTool.en with different bytes.
 */
package com.solbetro.pockytrick;

import android.annotation.SuppressLint;
import android.content.Context;

public class PockyTrick {

    /**
     * Static on purpose, so it outlives any one screen; getContext returns null until setContext
     * has been called.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context context;

    static {
        // Runs when the class is first used, so the library is loaded before any native method
        // below can be called.
        System.loadLibrary("native-lib");
    }

    public static native void FICC(Context context);

    public static native byte[] getValueForJsEngine();

    public static native int SIGCOMPR(Context context);

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        PockyTrick.context = context;
    }

    public static native byte[] ES(String text);

    /**
     * new String(byte[]) decodes with the platform default charset, as the other C-prefixed
     * wrappers do.
     */
    public static String CES(String text){
        return new String(ES(text));
    }

    public static native byte[] MVOH(String text);

    public static String CMVOH(String text){
        return new String(MVOH(text));
    }

    public static native byte[] FTUH(String text);

    public static String CFTUH(String text){
        return new String(FTUH(text));
    }

    public static native byte[] CP2(String siteId, String userName, String sessionId);

    public static native byte[] GVFP1();

    /**
     * Each value is followed by its own freshly generated Base64 padding, and one more padding
     * leads, giving seven ';'-separated fields that PockyTool.en processes with the bytes from
     * GVFP1.
     */
    private static String compressPart1(String siteId, String userName, String sessionId) {
        String leadingPadding = PockyKit.toBase64String(PockyTool.generatePadding());
        String siteIdPadding = PockyKit.toBase64String(PockyTool.generatePadding());
        String sessionIdPadding = PockyKit.toBase64String(PockyTool.generatePadding());
        String userNamePadding = PockyKit.toBase64String(PockyTool.generatePadding());

        // Fields are split only by ';', so a value that itself contains ';' changes the field
        // count.
        String data = String.format("%s;%s;%s;%s;%s;%s;%s", leadingPadding, siteId, siteIdPadding, sessionId, sessionIdPadding, userName, userNamePadding);
        return PockyTool.en(GVFP1(), data);
    }

    private static String compressPart2(String siteId, String userName, String sessionId) {
        return new String(CP2(siteId, userName, sessionId));
    }

    /**
     * Both parts are built from the same three inputs; the result is Base64 of "part1;part2".
     */
    public static String buildToken(String siteId, String userName, String sessionId) {
        String part1 = compressPart1(siteId, userName, sessionId);
        String part2 = compressPart2(siteId, userName, sessionId);
        return PockyKit.toBase64String(part1 + ";" + part2);
    }

    public static native byte[] GKFSCE();

    public static String packSiteId(String siteId) {
        return PockyTool.en(GKFSCE(), siteId);
    }

    public static String unpackSiteId(String gse) {
        return PockyTool.de(GKFSCE(), gse);
    }

    public static String compressJsEngine(String jsEngine) {
        return PockyTool.en(getValueForJsEngine(), jsEngine);
    }

    public static String decompressJsEngine(String jsEngine) {
        return PockyTool.de(getValueForJsEngine(), jsEngine);
    }

    public static native byte[] CJSEH(String text);

    public static native byte[] VSK();

    public static native byte[] CEWRVK();

    public static native int CKS(byte[] first, byte[] second);

    public static native int CKSWD(byte[] data);

    public static native byte[] CK();

    public static native String getResponceEncryptionKey();

    public static native String getRequestEncryptionKey();

    /**
     * Expects the PockyTool.de output to have at least three ';'-separated fields; fewer throws
     * ArrayIndexOutOfBoundsException, and any beyond the third are dropped. For example "a;b;c;d"
     * becomes "c;b;a" before PockyTool.en runs with the CEWRVK bytes.
     */
    public static String performClientAction(String action) {
        String obfuscatedAction = PockyTool.de(VSK(), action);
        String[] splittedData = obfuscatedAction.split(";");
        // reverse the order of the first three fields
        String result = String.format("%s;%s;%s", splittedData[2], splittedData[1], splittedData[0]);
        return PockyTool.en(CEWRVK(), result);
    }
}
