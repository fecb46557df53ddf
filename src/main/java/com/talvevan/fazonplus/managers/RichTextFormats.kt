package com.talvevan.fazonplus.managers

import android.text.Spanned
import com.talvevan.fazonplus.model.core.RichText

/**
 * [RichTextFormatter.toSpanned] under the name the karma screen calls.
 */
fun RichTextFormatter.format(text: RichText?): Spanned = toSpanned(text)
