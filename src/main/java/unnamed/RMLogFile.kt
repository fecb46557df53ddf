package unnamed

import com.torbelia.rmlogger.humanReadableDate
import com.torbelia.rmlogger.humanReadableSize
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
                    humanReadableDate(file),
                    humanReadableSize(file)
            )
        }
    }
}
