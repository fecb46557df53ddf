package unnamed

import org.json.JSONArray
import org.json.JSONObject

// JSON reads in the form the TOP interactor calls them.

fun <T> parseJsonArray(array: JSONArray, parse: (JSONObject) -> T): List<T> = array.mapJsonArray(parse)

fun optJSONObject(json: JSONObject, key: String): JSONObject? = json.getJSONObjectOrNull(key)
