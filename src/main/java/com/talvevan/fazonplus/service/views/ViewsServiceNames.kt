package com.talvevan.fazonplus.service.views

import android.graphics.drawable.Drawable
import unnamed.SpanBuilder

/** Puts the image where the tag stands in the text */
internal fun SpanBuilder.SpanTemplateBuilder.withImageTag(tag: String, image: Drawable) = replaceTagWithImage(tag, image)
