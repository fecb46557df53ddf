/*
 * Holds the main process identifiers and the app and server version strings. ServerVersion maps
 * string keys to debug or release builds.
 */
package com.talvevan.fazonplus.model

data class AppConfigs(
        val mainProcessPid: Int,
        val mainProcessUid: Int,
        val mainProcessTid: Int,
        val mainProcessName: String,
        val appVersion: String,
        val serverVersion: ServerVersion,
        val defaultAppVersion: String,
        val initialAppVersion: String,
        val initialServerVersion: ServerVersion
) {

    enum class ServerVersion {
        DEBUG  ("debug"),
        RELEASE("release"),
        ;

        companion object {
            @JvmStatic
            val DEFAULT = RELEASE

            /**
             * Keys are matched exactly, so "debug" gives DEBUG, while an unknown or differently
             * cased key falls back to DEFAULT, which is RELEASE.
             */
            fun of(key: String): ServerVersion =
                    values().firstOrNull { it.key == key } ?: DEFAULT
        }

        val key: String

        constructor(key: String) {
            this.key = key
        }
    }

}
