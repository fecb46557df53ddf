/*
 * Converts a RichText model into an Android Spanned for display. HTML text goes straight to the
 * platform HTML parser. Plain text without links or icons is wrapped as it is. Otherwise it goes
 * into a SpannableStringBuilder, which is passed first through replaceLinks with click callbacks
 * and then through replaceIcons with drawables. Null or empty input is logged to analytics and
 * gets a placeholder instead.
 */
package com.talvevan.fazonplus.managers

import android.graphics.drawable.Drawable
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.analitica.AnalyticsTracker
import com.talvevan.fazonplus.android.ActivityRouter
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.model.core.RichEmbeddedIcon
import com.talvevan.fazonplus.model.core.RichLinkType
import com.talvevan.fazonplus.model.core.RichText
import com.talvevan.fazonplus.model.core.RichTextType
import unnamed.TextIcon
import unnamed.TextLink
import unnamed.replaceIcons
import unnamed.replaceLinks

object RichTextFormatter {

    // Internal links are only kept when they are listed here: the screen keys the router opens.
    private val internalLinks: Set<String> = ActivityRouter.Screen.values().map { it.key }.toSet()

    /**
     * Resolved from the app component on every read, so the object keeps no reference of its own.
     */
    private val analytics: AnalyticsTracker
        get() = ComponentsManagerImpl.getAppComponent().analyticsTracker

    private val activityRouter: ActivityRouter
        get() = ComponentsManagerImpl.getAppComponent().activityRouter

    /**
     * A null model yields the literal "NULL" and empty text yields "", and both cases are logged
     * before any type check.
     */
    fun toSpanned(text: RichText?): Spanned {
        if (text == null) {
            // Here text is null, so the logged message ends in "null".
            analytics.logEvent("Invalid rich text: $text")
            return SpannableString.valueOf("NULL")
        }
        if (text.text.isEmpty()) {
            analytics.logEvent("Invalid rich text: $text")
            return SpannableString.valueOf("")
        }

        return when (text.textType) {
            RichTextType.HTML  -> fromHtml(text.text)
            RichTextType.TEXT  ->
                if (text.icons.isEmpty() && text.links.isEmpty()) {
                    SpannableString.valueOf(text.text)
                } else {
                    // This is a var because each replace step may return some other CharSequence,
                    // which is then copied back into a fresh builder.
                    var builder = SpannableStringBuilder(text.text)

                    if (text.links.isNotEmpty()) {
                        // UNDEFINED links are dropped. INTERNAL links are kept only when their
                        // link is a known screen key, while EXTERNAL links pass unchecked. For
                        // example, an INTERNAL link "foo" that matches no screen key is removed.
                        // Links with a blank tag or link are removed after mapping.
                        val links = text.links
                                .filter { it.type != RichLinkType.UNDEFINED }
                                .filter { !(it.type == RichLinkType.INTERNAL && !internalLinks.contains(it.link)) }
                                .map { link ->
                                    TextLink(link.tag, link.link) { _, linkParam ->
                                        when (link.type) {
                                            // The callback's linkParam is what gets routed, and
                                            // link.type only picks the branch.
                                            RichLinkType.INTERNAL -> activityRouter.navigateTo(linkParam)
                                            RichLinkType.EXTERNAL -> activityRouter.openExternalLink(linkParam)
                                            // The filter above has already removed UNDEFINED, so
                                            // this branch only completes the exhaustive when.
                                            RichLinkType.UNDEFINED -> throw IllegalStateException()
                                        }
                                    }
                                }
                                .filter { it.link.isNotBlank() && it.tag.isNotBlank() }
                        if (links.isNotEmpty()) {
                            val sequence = builder.replaceLinks(links)
                            // The icon step below needs a SpannableStringBuilder, so a non-builder
                            // result is copied into one.
                            if (sequence !is SpannableStringBuilder) builder = SpannableStringBuilder(sequence)
                            else builder = sequence
                        }
                    }

                    // Icons are applied after links, so their tags are searched in the text
                    // produced by link replacement.
                    if (text.icons.isNotEmpty()) {
                        // The resource provider is only fetched when the model has icons.
                        val resourceProvider = ComponentsManagerImpl.getAppComponent().resourceProvider
                        val icons = text.icons
                                .filter { it.which != RichEmbeddedIcon.Which.UNDEFINED }
                                .map { icon ->
                                    val drawable: Drawable = when (icon.which) {
                                        RichEmbeddedIcon.Which.KARMA   -> resourceProvider.getDrawable(R.drawable.ic_karma_simple_white_14dp)
                                        RichEmbeddedIcon.Which.CRYSTAL -> resourceProvider.getDrawable(R.drawable.ic_crystal_simple_white_14dp)
                                        RichEmbeddedIcon.Which.UNDEFINED -> throw IllegalStateException()
                                    }
                                    TextIcon(icon.tag, drawable)
                                }
                        if (icons.isNotEmpty()) {
                            val sequence = builder.replaceIcons(icons)
                            if (sequence !is SpannableStringBuilder) builder = SpannableStringBuilder(sequence)
                            else builder = sequence
                        }
                    }

                    builder
                }

        }
    }

    /**
     * The one-argument overload passes no image getter or tag handler.
     */
    private fun fromHtml(text: String): Spanned =
            Html.fromHtml(text)

}
