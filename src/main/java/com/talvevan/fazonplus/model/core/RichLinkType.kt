/*
 * Lists the link kinds, each keyed by the string that appears in JSON.
 */
package com.talvevan.fazonplus.model.core

import java.io.Serializable

enum class RichLinkType constructor(val typeString: String): Serializable {

    INTERNAL("internal"),
    EXTERNAL("external"),
    UNDEFINED("undefined");

    companion object {
        @JvmStatic
        fun of(string: String?): RichLinkType {
            RichLinkType.values().forEach { type ->
                if (type.typeString.equals(string, ignoreCase = true)) {
                    return type
                }
            }
            return UNDEFINED
        }
    }
}
