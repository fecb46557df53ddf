/*
 * Provides top-level shortcuts that forward to SpanBuilder, plus a private ImageSpan factory for
 * inline icons. replaceLinks and replaceIcons widen the returned SpannableStringBuilder to
 * CharSequence. clickableText first copies the string into a new builder, so applyClicks can
 * remove its markers in place.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.view.View

public fun drawableToSpan(drawable: Drawable): Spannable {
    return SpanBuilder.imagePlaceholder(drawable)
}

fun replaceLinks(text: CharSequence, links: List<TextLink>): CharSequence {
    return SpanBuilder.replaceLinks(text, links)
}

public fun replaceIcons(text: CharSequence, icons: List<TextIcon>): CharSequence {
    return SpanBuilder.replaceIcons(text, icons)
}

fun spanBuilderFor(text: String): SpanBuilder.SpanTemplateBuilder {
    return SpanBuilder.spanBuilder(text)
}

fun clickableText(text: String, marks: Array<Pair<String, String>>, listeners: Array<ViewAction<View, Unit>>): Spannable {
    return SpanBuilder.applyClicks(SpannableStringBuilder(text), marks, listeners)
}

/**
 * Draws like SpanBuilder's TagImageSpan, with the drawable's bottom half a descent above the line
 * bottom. The drawable's bounds must be set before drawing, as replaceIcons does.
 */
private fun imageSpanOf(icon: Drawable): ImageSpan {
    return object : ImageSpan(icon, DynamicDrawableSpan.ALIGN_BASELINE) {
        override fun draw(
            canvas: Canvas,
            text: CharSequence?,
            start: Int,
            end: Int,
            x: Float,
            top: Int,
            y: Int,
            bottom: Int,
            paint: Paint
        ) {
            val b = drawable
            canvas.save()
            val transY = bottom.toFloat() - b.bounds.bottom - (paint.fontMetricsInt.descent / 2)
            canvas.translate(x, transY)
            b.draw(canvas)
            canvas.restore()
        }
    }
}

fun drawableSpan(drawable: Drawable): ImageSpan {
    return imageSpanOf(drawable)
}
