/*
 * Defines a paging loader that can be released, and its immutable state value with field-by-field
 * equality. The state records whether a reload, a next-page load or a next-page error is in
 * progress, and whether more pages exist.
 */
package com.talvevan.fazonplus.interactors

interface PagedLoader {

    class PagedState(
            val reloading: Boolean,
            val loadNextPageError: Throwable?,
            val hasLoadNextPageError: Boolean,
            val hasNextPage: Boolean,
            val loadingNextPage: Boolean
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PagedState) return false

            if (reloading != other.reloading) return false
            // Throwable does not override equals, so two different error instances make the states
            // unequal.
            if (loadNextPageError != other.loadNextPageError) return false
            if (hasLoadNextPageError != other.hasLoadNextPageError) return false
            if (hasNextPage != other.hasNextPage) return false
            if (loadingNextPage != other.loadingNextPage) return false

            return true
        }

        override fun hashCode(): Int {
            // For the initial state (false, null, false, true, false) the steps give 0, 0, 0, 1
            // and then 31.
            var result = if (reloading) 1 else 0
            result = 31 * result + (loadNextPageError?.hashCode() ?: 0)
            result = 31 * result + (if (hasLoadNextPageError) 1 else 0)
            result = 31 * result + (if (hasNextPage) 1 else 0)
            result = 31 * result + (if (loadingNextPage) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "State(reloading=$reloading, loadNextPageError=$loadNextPageError, hasLoadNextPageError=$hasLoadNextPageError, hasNextPage=$hasNextPage, loadingNextPage=$loadingNextPage)"
        }

        companion object {
            /**
             * Starts with no reload, no error and no load in progress, and assumes a next page
             * exists; the same instance is returned on every access.
             */
            private val INITIAL = PagedState(false, null, false, true, false)
            val initial: PagedState
                get() = INITIAL
        }
    }

    fun release()
}
