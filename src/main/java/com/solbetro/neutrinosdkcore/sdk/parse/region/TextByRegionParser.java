package com.solbetro.neutrinosdkcore.sdk.parse.region;

/**
 * Cuts a region out of a text by its markers; null when a marker is not there.
 */
public final class TextByRegionParser {

    private TextByRegionParser() {
    }

    /**
     * The text from start up to the first endMarker after it.
     */
    public static String parseOrNull(int start, String endMarker, String text) {
        if (text == null || start < 0 || start > text.length()) {
            return null;
        }
        int end = text.indexOf(endMarker, start);
        return end < 0 ? null : text.substring(start, end);
    }

    /**
     * The text after the first startMarker, to its end.
     */
    public static String parseOrNull(String startMarker, String text) {
        if (text == null) {
            return null;
        }
        int begin = text.indexOf(startMarker);
        return begin < 0 ? null : text.substring(begin + startMarker.length());
    }
}
