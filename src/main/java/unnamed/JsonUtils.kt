/*
 * Turns JSON arrays into Kotlin lists, applying a mapping block or a JsonParser to each element in
 * order.
 */
package unnamed

import android.util.Log
import com.talvevan.fazonplus.model.JsonParser
import org.json.JSONArray
import org.json.JSONObject

fun <T> JSONObject.mapJsonField(key: String, block: (JSONObject) -> T) : List<T> {
    // A missing key is logged and yields an empty list instead of throwing.
    return if (has(key)) getJSONArray(key).mapJsonArray(block)
    else {
        Log.e("JSON", "Не удалось найти $key в $this")
        ArrayList()
    }
}

/**
 * Each element must be a JSONObject; any other element makes the cast throw.
 */
fun <T> JSONArray.mapJsonArray(block: (JSONObject) -> T) : List<T> {
    return (0 until length())
            .map { i -> block(get(i) as JSONObject) }
}

fun <T> JSONArray.parseJsonArray(parser: JsonParser<T>) : List<T> {
    return (0 until length())
            .map { i -> parser.of(get(i) as JSONObject) }
}

/**
 * mapJsonArray for callers that name it through JsonUtils.
 */
object JsonUtils {
    fun <T> mapJsonArray(jsonArray: JSONArray, factory: (JSONObject) -> T): List<T> = jsonArray.mapJsonArray(factory)
}
