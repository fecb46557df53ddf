package com.torbelia.rmlogger

import java.io.File
import java.io.IOException

/**
 * File work of the log directory: a new file in it, the whole text of a file, and removing every
 * file in it.
 */
object LogFiles {

    @JvmStatic
    @Throws(IOException::class)
    fun createFile(name: String, dir: File?): File {
        if (dir == null || !(dir.isDirectory || dir.mkdirs())) throw IOException("No log directory: $dir")
        val file = File(dir, name)
        if (!file.exists() && !file.createNewFile()) throw IOException("Cannot create $file")
        return file
    }

    @JvmStatic
    @Throws(IOException::class)
    fun writeText(file: File, text: String) = file.writeText(text)

    @JvmStatic
    @Throws(IOException::class)
    fun clearDirectory(dir: File) {
        dir.listFiles()?.forEach { if (!it.deleteRecursively()) throw IOException("Cannot delete $it") }
    }
}
