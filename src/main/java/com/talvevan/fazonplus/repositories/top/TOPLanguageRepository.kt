/*
 * Builds TOPLanguage entries from the locales installed on the JVM. The full list keeps one entry
 * per distinct lowercase language code, is sorted by display language and is computed only once.
 * There are also lookups for the default locale and for a single code.
 */
package com.talvevan.fazonplus.repositories.top

import com.talvevan.fazonplus.model.top.TOPLanguage
import utils.KOptional
import java.util.Locale

class TOPLanguageRepository : TopLanguageRepository {
    private val availableLanguagesLazy = lazy {
        Locale.getAvailableLocales()
                .distinctBy { it.language.toLowerCase() }
                .sortedBy { it.displayLanguage.toLowerCase() }
                .map { it.toTopLanguage() }
    }

    override fun getAll(): List<TOPLanguage> = getCachedLanguages()

    override fun getSelected(): TOPLanguage {
        val defaultLocale = Locale.getDefault()
        return defaultLocale.toTopLanguage()
    }

    override fun findByCode(languageKey: String): KOptional<TOPLanguage> {
        val language = languageKey.toLowerCase()
        // Scans the raw locale list rather than the cached one and matches case-insensitively; an
        // unknown code yields an empty optional.
        return KOptional.ofNullable(Locale.getAvailableLocales().firstOrNull { it.language.toLowerCase() == language }?.toTopLanguage())
    }

    /**
     * Lowercases the language code and builds the label from the capitalized display language plus
     * the uppercased code, so language "en" with display language "english" gives "English (EN)".
     */
    private fun Locale.toTopLanguage() = TOPLanguage(
            language.toLowerCase(),
            "${displayLanguage.capitalize()} (${language.toUpperCase()})"
    )

    private fun getCachedLanguages(): List<TOPLanguage> = availableLanguagesLazy.value
}
