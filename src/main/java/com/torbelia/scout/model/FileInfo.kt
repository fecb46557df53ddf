/*
 * Serializable record of a file's id, path, name, date and size strings, tagged as CRASH or LOGS.
 */
package com.torbelia.scout.model

import java.io.Serializable

data class FileInfo(val id: Long,
                    val path: String,
                    val name: String,
                    val date: String,
                    val size: String,
                    val type: FileInfo.Type) : Serializable {
    enum class Type : Serializable { CRASH, LOGS }
}
