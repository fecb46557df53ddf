/*
 * Supplies the paged suspect list as LiveData by delegating to the repository.
 */
package com.talvevan.fazonplus.interactors.suspects

import android.arch.lifecycle.LiveData
import com.talvevan.fazonplus.model.suspects.SuspectEntity
import com.talvevan.fazonplus.repositories.SuspectsRepository
import android.arch.paging.PagedList

class SuspectListInteractor(
    private val suspectsRepository: SuspectsRepository
): SuspectsLiveDataSource {

    override fun observeSuspects(): LiveData<PagedList<SuspectEntity>> {
        // Passes 60 for both arguments, and each call returns the repository's LiveData directly
        // without caching it here.
        return suspectsRepository.getSuspectsPaged(60, 60)
    }

    companion object
}
