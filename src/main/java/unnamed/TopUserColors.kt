package unnamed

import com.torbelia.materialviews.ProfileColors

/**
 * A colour for a TOP user's card while its avatar's own colour is not known yet.
 */
object ColorGenerator {
    fun generate(): Int = ProfileColors.random()
}

fun String.spanBuilder(): SpanBuilder.SpanTemplateBuilder = SpanBuilder.spanBuilder(this)
