/*
 * Maps each language the use case emits into an AvailableTOPLanguages pairing that language with a
 * reordered copy of the repository's full list. The front of the list ends up as the repository's
 * configured language, then English, then the emitted selection. Keys are compared
 * case-insensitively. The work runs on the io scheduler, and results are delivered on the ui
 * scheduler.
 */
package com.talvevan.fazonplus.interactors.top

import com.talvevan.fazonplus.interactors.top.useCases.LanguageUseCase
import com.talvevan.fazonplus.model.top.AvailableTOPLanguages
import com.talvevan.fazonplus.repositories.top.TopLanguageRepository
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import io.reactivex.Flowable

class AvailableTopLanguagesInteractor(
        private val getSelectedTOPUserLanguageUseCase: LanguageUseCase,
        private val defaultTOPLanguagesRepository: TopLanguageRepository,
        private val schedulers: RxSourceProvider
) : AvailableLanguagesInteractor {

    override fun getAvailableLanguages(): Flowable<AvailableTOPLanguages> {
        return getSelectedTOPUserLanguageUseCase.getLanguage().map { selected ->
            val defaultLanguages = defaultTOPLanguagesRepository.all.toMutableList()
            val postConfiguredByUserLanguage = defaultTOPLanguagesRepository.selected

            var topIndex = -1
            var enIndex = -1
            var postConfiguredIndex = -1
            var selectedDfIndex = -1

            // These first indices only let the selected-language move be skipped. A configured
            // language that equals English gets the same index as English.
            for ((index, defaultLanguage) in defaultLanguages.withIndex()) {
                if (enIndex < 0 && defaultLanguage.languageKey.toLowerCase() == "en") {
                    enIndex = index
                }

                if (postConfiguredIndex < 0 && defaultLanguage.languageKey.toLowerCase() == postConfiguredByUserLanguage.languageKey.toLowerCase()) {
                    postConfiguredIndex = index
                }
            }

            for ((index, defaultLanguage) in defaultLanguages.withIndex()) {
                if (defaultLanguage.languageKey.toLowerCase() == selected.languageKey.toLowerCase()) {
                    selectedDfIndex = index
                    break
                }
            }

            // Moves the selected, English and configured languages to the front of the list, in that order
            if (selectedDfIndex >= 0 && selectedDfIndex != enIndex && selectedDfIndex != postConfiguredIndex) {
                // Skipped when the selection is English or the configured language, since a later
                // move brings that entry forward anyway.
                defaultLanguages.moveToFront(selectedDfIndex)
            }

            // Searched again because the earlier move shifted every index before the old position
            // by one.
            for ((index, defaultLanguage) in defaultLanguages.withIndex()) {
                if (defaultLanguage.languageKey.toLowerCase() == "en") {
                    topIndex = index
                    break
                }
            }


            if (topIndex >= 0) {
                defaultLanguages.moveToFront(topIndex)
            }


            for ((index, defaultLanguage) in defaultLanguages.withIndex()) {
                if (defaultLanguage.languageKey.toLowerCase() == postConfiguredByUserLanguage.languageKey.toLowerCase()) {
                    postConfiguredIndex = index
                    break
                }
            }

            // Index 0 is already the front, and -1 means the configured key is not in the list.
            if (postConfiguredIndex > 0) {
                defaultLanguages.moveToFront(postConfiguredIndex)
            }

            // For example, with [de, en, fr, ru], selection fr and configured ru: fr moves up,
            // giving [fr, de, en, ru]; then en, giving [en, fr, de, ru]; then ru, giving [ru, en,
            // fr, de].
            AvailableTOPLanguages(defaultLanguages, selected)

        }.subscribeOn(schedulers.ioScheduler).observeOn(schedulers.ui)
    }

    private fun <T> MutableList<T>.moveToFront(i : Int) {
        add(0, removeAt(i))
    }
}
