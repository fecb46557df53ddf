/*
 * Pairs a tag and a link string with a two-string click callback.
 */
package unnamed

data class TextLink(
        val tag: String,
        val link: String,
        val onClick: (String, String) -> Unit
)
