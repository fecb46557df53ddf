/*
 * Builds styled Android text by attaching spans for size, color, typeface, underline, inline
 * drawables and click handlers. Most helpers change the Spannable they are given and return it,
 * and swallow exceptions from setSpan, so a missing tag or a bad index leaves the text unchanged.
 * SpanTemplateBuilder wraps a copied SpannableStringBuilder and forwards to those helpers so calls
 * can be chained. Inline images are tied to placeholder tags from makeTag, which imagePlaceholder
 * covers with a TagImageSpan.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.MetricAffectingSpan
import android.text.style.RelativeSizeSpan
import android.text.style.UnderlineSpan
import android.view.View
import java.util.concurrent.atomic.AtomicLong

object SpanBuilder {

    /**
     * Starts at the lowest Long and is incremented atomically, so each makeTag call in this
     * process gets a distinct number, even from concurrent threads.
     */
    private val counter = AtomicLong(Long.MIN_VALUE)

    /**
     * Returns text made only of a fresh tag, with a TagImageSpan over the whole tag, so it can be
     * appended wherever an inline image is wanted.
     */
    fun imagePlaceholder(drawable: Drawable): Spannable {
        val tag = makeTag()
        return withImageTag(tag, tag, drawable)
    }

    fun spanBuilder(s: Spannable): SpanTemplateBuilder {
        return SpanTemplateBuilder(s)
    }

    fun spanBuilder(drawable: Drawable): SpanTemplateBuilder {
        return spanBuilder(imagePlaceholder(drawable))
    }

    fun spanBuilder(s: CharSequence): SpanTemplateBuilder {
        return spanBuilder(SpannableString(s))
    }

    /**
     * The builder of a text, in the form the dashboard writes it ("text".spanBuilder).
     */
    val CharSequence.spanBuilder: SpanTemplateBuilder get() = spanBuilder(this)

    /**
     * Each icon's tag is searched case-insensitively from where the previous match ended, so tags
     * must appear in list order. The tag text stays, and a drawable span covers it. A missing tag
     * gives -1, so setSpan throws; the exception is swallowed, that icon is skipped and the search
     * position does not move. Input that is not a SpannableStringBuilder is copied, and a builder
     * is edited in place.
     */
    fun replaceIcons(source: CharSequence, icons: List<TextIcon>): SpannableStringBuilder {
        var result = source
        if (result !is SpannableStringBuilder)
            result = SpannableStringBuilder(result)

        var index = 0
        for (textIcon in icons)
            try {
                val i = result.indexOf(textIcon.tag, index, true);
                val end = i + textIcon.tag.length
                // An ImageSpan measures and draws the drawable by its bounds, so they are set to
                // the intrinsic size first.
                textIcon.icon.setBounds(
                    0, 0,
                    textIcon.icon.intrinsicWidth,
                    textIcon.icon.intrinsicHeight
                )
                result.setSpan(
                    drawableSpan(textIcon.icon), i, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                index = end
            } catch (e: Throwable) {
            }
        return result
    }

    /**
     * Unlike replaceIcons, this replaces the tag text with the link text, and the LinkSpan covers
     * the new text. For that reason, end is computed from the link length rather than the tag
     * length.
     */
    fun replaceLinks(source: CharSequence, links: List<TextLink>): SpannableStringBuilder {
        var result = source
        if (result !is SpannableStringBuilder)
            result = SpannableStringBuilder(result)

        var index = 0
        for (textLink in links)
            try {
                val i = result.indexOf(textLink.tag, index, true);
                result.replace(i, i + textLink.tag.length, textLink.link)
                val end = i + textLink.link.length
                result.setSpan(LinkSpan(textLink), i, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                index = end
            } catch (e: Throwable) {
            }
        return result
    }

    /**
     * Each mark is a start and end marker pair that belongs to the listener at the same index.
     * Both markers are removed, and the text between them becomes clickable. Arrays of different
     * sizes return the input untouched, and the first missing marker or error stops all later
     * pairs. Example: in "Tap [here] now" with ("[", "]"), "[" is removed at 4, "]" is found at 8
     * in "Tap here] now" and removed, and the span covers 4..8, which is "here".
     */
    fun applyClicks(
        s: Spannable,
        marks: Array<Pair<String, String>>,
        listeners: Array<ViewAction<View, Unit>>
    ): Spannable {
        if (marks.size != listeners.size)
            return s
        var result = s as? SpannableStringBuilder ?: SpannableStringBuilder(s)

        for ((i, listener) in listeners.withIndex())
            try {
                val (startReplacement, endReplacement) = marks[i]
                val start = result.indexOf(startReplacement, 0, false)
                if (start < 0)
                    break
                result = result.replace(start, start + startReplacement.length, "")
                // The end marker is looked up after the start marker has been removed, so end is
                // already in the shortened text's positions.
                val end = result.indexOf(endReplacement, 0, false)
                if (end < 0)
                    break
                result = result.replace(end, end + endReplacement.length, "")
                result.setSpan(
                    ListenerSpan(listener), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } catch (e: Throwable) {
                break
            }
        return result
    }

    /**
     * The input is copied into a new builder, so the caller's text is not edited. Each styling
     * call covers only the builder's current length, so text appended later stays unstyled.
     */
    class SpanTemplateBuilder(txt: Spannable) {
        val builder = SpannableStringBuilder(txt)

        /** The text built so far. */
        fun build(): Spannable = builder

        /**
         * Returns the same live builder as build rather than a snapshot, so later chained calls
         * still change a value that was already returned.
         */
        fun get(): Spannable = build()

        fun relativeSize(f: Float): SpanTemplateBuilder {
            SpanBuilder.relativeSize(builder, f)
            return this
        }

        fun foregroundColor(i: Int): SpanTemplateBuilder {
            SpanBuilder.foregroundColor(builder, i)
            return this
        }

        fun typeface(typeface: Typeface?): SpanTemplateBuilder {
            SpanBuilder.typeface(builder, typeface)
            return this
        }

        fun append(s: Spannable): SpanTemplateBuilder {
            builder.append(s)
            return this
        }

        /**
         * s is typed CharSequence, so this call resolves to the CharSequence overload of append.
         */
        fun append2(s: CharSequence): SpanTemplateBuilder = append(s)

        fun append(s: CharSequence): SpanTemplateBuilder {
            builder.append(s)
            return this
        }

        fun appendImage(image: Drawable): SpanTemplateBuilder {
            builder.append(SpanBuilder.imagePlaceholder(image))
            return this
        }

        /**
         * Replaces only the first case-sensitive match. Nothing happens when the text or tag is
         * empty or the tag is longer than the text.
         */
        fun replaceTag(tag: String, replacement: CharSequence): SpanTemplateBuilder {
            val text = builder
            val len = text.length
            val tagLen = tag.length
            if (len != 0 && tagLen != 0 && tagLen <= len) {
                val start = text.indexOf(tag, 0, false)
                if (start >= 0) {
                    val end = start + tag.length
                    text.replace(start, end, replacement)
                }
            }
            return this
        }

        fun replaceTagWithImage(tag: String, drawable: Drawable): SpanTemplateBuilder {
            SpanBuilder.replaceTagWithImage(builder, tag, drawable)
            return this
        }
    }

    /**
     * Scales the whole text; with f = 1.5f, every character is drawn at one and a half times the
     * paint's size.
     */
    fun relativeSize(text: Spannable, f: Float): Spannable {
        return relativeSizeRange(text, f, 0, text.length)
    }

    /**
     * checkRange runs outside the try, so a bad range throws IllegalArgumentException to the
     * caller, while failures of setSpan itself are swallowed.
     */
    fun relativeSizeRange(text: Spannable, f: Float, from: Int, to: Int): Spannable {
        checkRange(text, from, to)
        try {
            text.setSpan(RelativeSizeSpan(f), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } catch (e: Throwable) {
        }
        return text
    }

    fun foregroundColor(s: Spannable, i: Int): Spannable {
        try {
            s.setSpan(ForegroundColorSpan(i), 0, s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } catch (e: Throwable) {
        }
        return s
    }

    /**
     * A null typeface returns the text unchanged.
     */
    fun typeface(s: Spannable, typeface: Typeface?): Spannable {
        if (typeface == null) {
            return s
        }
        return typefaceRange(s, typeface, 0, s.length)
    }

    fun typefaceRange(s: Spannable, typeface: Typeface, from: Int, to: Int): Spannable {
        try {
            s.setSpan(TypefaceSpan(typeface), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } catch (e: Throwable) {
        }
        return s
    }

    // Wraps the text in a SpannableString and underlines all of it.
    fun toSpannable(s: CharSequence): Spannable {
        val result = SpannableString(s)
        return underline(result)
    }

    fun underline(s: Spannable): Spannable {
        try {
            s.setSpan(UnderlineSpan(), 0, s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } catch (e: Throwable) {
        }
        return s
    }

    fun withImageTag(txt: CharSequence, tag: String, img: Drawable): Spannable {
        val spannable = SpannableString(txt)
        return replaceTagWithImage(spannable, tag, img)
    }

    /**
     * Only the first case-sensitive occurrence of tag gets the image. If the tag is absent, start
     * is -1, setSpan throws, and the text comes back without a span.
     */
    fun replaceTagWithImage(txt: Spannable, tag: String, img: Drawable): Spannable {
        try {
            val text = txt.toString()
            val start = text.indexOf(tag)
            val end = start + tag.length

            img.setBounds(0, 0, img.intrinsicWidth, img.intrinsicHeight)
            val span = TagImageSpan(img, DynamicDrawableSpan.ALIGN_BASELINE, txt, tag, img)
            txt.setSpan(
                span, start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (e: Throwable) {
        }
        return txt
    }

    /**
     * Sets the typeface both when measuring and when drawing, so line layout matches the glyphs
     * that are drawn.
     */
    class TypefaceSpan(val typeface: Typeface) : MetricAffectingSpan() {

        override fun updateDrawState(p: TextPaint) = apply(p)

        override fun updateMeasureState(p: TextPaint) = apply(p)

        // Fakes the bold/italic styles of the old typeface that the new one lacks.
        private fun apply(p: TextPaint) {
            try {
                val oldTypeface = p.typeface

                if (oldTypeface != null) {
                    // Keeps the style bits the old typeface had but the new one lacks. For
                    // example, an old BOLD_ITALIC (3) with a BOLD (1) typeface gives 3 and ~1 = 2,
                    // which is ITALIC, so only the skew is faked.
                    val newStyle = oldTypeface.style and typeface.style.inv()
                    if ((newStyle and Typeface.BOLD) != 0)
                        p.isFakeBoldText = true

                    if ((newStyle and Typeface.ITALIC) != 0)
                        // A negative skew leans glyphs to the right, imitating italics.
                        p.textSkewX = -0.25f
                }

                p.typeface = typeface
                p.flags = p.flags or TextPaint.SUBPIXEL_TEXT_FLAG
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * Overrides draw to place the drawable with its own vertical offset instead of ImageSpan's
     * baseline alignment.
     */
    private class TagImageSpan(
        drawable: Drawable,
        verticalAlignment: Int,
        private val txt: Spannable,
        private val tag: String,
        private val img: Drawable
    ) : ImageSpan(drawable, verticalAlignment) {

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
            // Saving and restoring keeps the translation from affecting whatever is drawn on the
            // canvas afterwards.
            canvas.save()
            // Puts the drawable's bottom half a descent (integer division) above the line bottom.
            // With bottom 100, bounds.bottom 40 and descent 8, the offset is 100 - 40 - 4 = 56, so
            // the image fills y 56 to 96.
            val transY = bottom.toFloat() - b.bounds.bottom - (paint.fontMetricsInt.descent / 2)
            canvas.translate(x, transY)
            b.draw(canvas)
            canvas.restore()
        }
    }

    // Unique placeholder text that an inline image is attached to.
    private fun makeTag(): String {
        return "[" + counter.incrementAndGet() + "_" + System.nanoTime() + "]"
    }

    /**
     * Accepts only 0 <= from <= to <= length; an empty range such as from = to = length passes.
     */
    private fun checkRange(sequence: CharSequence, from: Int, to: Int) {
        if (from < 0 || from > to || sequence.length < to) {
            throw IllegalArgumentException("from = $from, to = $to, length = ${sequence.length}!")
        }
    }

    private class ListenerSpan(private val listener: ViewAction<View, Unit>) : ClickableSpan() {

        /**
         * Hands the clicked view to the listener paired with this span in applyClicks.
         */
        override fun onClick(view: View) {
            if (view != null)
                listener.invoke(view)
        }
    }

    private class LinkSpan(private val textLink: TextLink) : ClickableSpan() {

        /**
         * Passes the link's tag and its displayed text to the callback; the clicked view is not
         * used.
         */
        override fun onClick(widget: View) {
            textLink.onClick.invoke(textLink.tag, textLink.link)
        }
    }
}
