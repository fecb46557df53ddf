/*
 * Builds a ProductFeature from one server JSON object, picking title and description text for the
 * device's current language. Any parsing failure is logged together with the full JSON and then
 * rethrown unchanged.
 */
package unnamed

import android.util.Log
import java.util.Locale
import org.json.JSONObject

/**
 * Преимущество, получаемое за приобретение продукта.
 */
data class ProductFeature(
  val id: Long,
  val rank: Int,
  val title: String,
  val description: String,
  val iconURL: String,
  val visible: Boolean
) {
  companion object {
    fun of(json: JSONObject) = parseJson(json)

    /**
     * Распарсить JSON [ProductFeature].
     *
     * @param json JSON с ответом сервера.
     * @return Возвращает распаршенный JSON-объект.
     */
    fun parseJson(json: JSONObject): ProductFeature {
      return try {
        val locale = Locale.getDefault()
        val language = locale.language

        val titleObject = json.getJSONObject("title")
        // Example: with device language "de" and a title object holding only "en" and "ru", the
        // "en" text is used; if "en" is missing too, getString throws.
        val title = if (titleObject.has(language))
          titleObject.getString(language)
        else
          titleObject.getString("en")
        val descriptionObject = json.getJSONObject("description")
        val description = if (descriptionObject.has(language))
          descriptionObject.getString(language)
        else
          descriptionObject.getString("en")

        ProductFeature(
          id = json.getLong("id"),
          visible = json.getBoolean("visible"),
          iconURL = json.getString("icon_url"),
          rank = json.getInt("rank"),
          title = title,
          description = description
        )
      } catch (mappingException: Throwable) {
        // Catching Throwable means missing keys and wrong value types alike are logged here before
        // being rethrown.
        Log.e("mapJson():", "Не удалось спарсить JSON: $json", mappingException)
        throw mappingException
      }
    }
  }
}
