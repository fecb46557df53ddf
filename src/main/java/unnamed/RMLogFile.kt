/*
 * Value type holding a log file's name and path plus its date and size as ready-made strings.
 * fromFile reads all four once, so later changes on disk do not show in an existing instance.
 */
package unnamed

import com.torbelia.rmlogger.formatLastModified
import com.torbelia.rmlogger.formatFileSize
import java.io.File

data class RMLogFile(
        val name: String,
        val path: String,
        val date: String,
        val size: String
) {
    companion object {
        @JvmStatic
        fun fromFile(file: File): RMLogFile {
            return RMLogFile(
                    file.name,
                    file.path,
                    file.formatLastModified(),
                    file.formatFileSize()
            )
        }
    }
}
