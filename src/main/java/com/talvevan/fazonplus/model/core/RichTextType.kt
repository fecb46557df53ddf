/*
 * Lists the two formats a rich-text body can declare, keyed by their JSON strings.
 */
package com.talvevan.fazonplus.model.core

import java.io.Serializable

enum class RichTextType constructor(val typeString: String): Serializable {

    HTML("html"),
    TEXT("text");

    companion object {
        @JvmStatic
        fun of(string: String?): RichTextType {
            RichTextType.values().forEach { type ->
                if (type.typeString.equals(string, ignoreCase = true)) {
                    return type
                }
            }
            return TEXT
        }
    }
}
