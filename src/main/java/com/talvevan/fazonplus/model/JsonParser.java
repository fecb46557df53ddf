/*
 * Converts one JSONObject into a T; parsing errors surface as JSONException.
 */
package com.talvevan.fazonplus.model;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonParser<T> {
    T of(JSONObject jsonObject) throws JSONException;
}
