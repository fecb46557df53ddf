package com.solbetro.neutrinosdkcore.sdk.parse.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads of JSON objects that give null (or 0) for absent or null keys instead of throwing.
 */
public final class JSONHelper {

    private JSONHelper() {
    }

    public static boolean isValidJSON(String text) {
        if (text == null) {
            return false;
        }
        try {
            new JSONObject(text);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public static JSONObject parse(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Not a JSON object: " + text, e);
        }
    }

    public static boolean contains(String key, JSONObject json) {
        return json.has(key) && !json.isNull(key);
    }

    public static int takeInt(String key, JSONObject json) {
        return json.optInt(key);
    }

    public static String takeString(String key, JSONObject json) {
        return contains(key, json) ? json.optString(key) : null;
    }

    public static JSONObject takeJSON(String key, JSONObject json) {
        return json.optJSONObject(key);
    }
}
