/*
 * Each helper returns null when the key is absent or holds JSON null; otherwise it calls the
 * normal org.json getter. getJSONObjectOrNull and getJSONArrayOrNull can therefore still throw
 * when the value has a different type.
 */
package unnamed

import org.json.JSONArray
import org.json.JSONObject

fun JSONObject.getStringOrNull(key: String): String? = if (has(key) && !isNull(key)) getString(key) else null

fun JSONObject.getJSONObjectOrNull(key: String): JSONObject? = if (has(key) && !isNull(key)) getJSONObject(key) else null

fun JSONObject.getJSONArrayOrNull(key: String): JSONArray? = if (has(key) && !isNull(key)) getJSONArray(key) else null
