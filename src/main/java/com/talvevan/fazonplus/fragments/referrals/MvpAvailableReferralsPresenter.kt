/*
 * Connects a paged referral list, its loading states and the user's crystal count to an MVP view.
 * When the first view attaches, it subscribes to three sources. The paged list is pushed to the
 * view, and its first empty value triggers a one-time page load. Loading-state events choose
 * between two view states. The item count and the next-page flag are merged in shared fields to
 * decide whether the view shows more-to-load.
 */
package com.talvevan.fazonplus.fragments.referrals

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import com.arellomobile.mvp.InjectViewState
import com.talvevan.fazonplus.dialogs.instagram.InstagramUserDialogNavigator
import com.talvevan.fazonplus.interactors.ReferralsListInteractor
import com.talvevan.fazonplus.mvp.MvpRxPresenter
import com.talvevan.fazonplus.repositories.UserPointsRepository
import com.talvevan.fazonplus.storages.referrals.ReferralEntity
import android.arch.paging.PagedList

@InjectViewState
class MvpAvailableReferralsPresenter(
    private val availableReferralsPaginator: ReferralsListInteractor,
    private val userPointsRepository: UserPointsRepository,
    private val instagramUserDialogHelper: InstagramUserDialogNavigator
) : MvpRxPresenter<MvpAvailableReferralsView>() {

    @SuppressLint("LongLogTag")
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        availableReferralsPaginator.referrals2.observe(this, object : Observer<PagedList<ReferralEntity>?> {
            // Belongs to this observer instance, so the auto-load runs at most once per first view
            // attach.
            private var initialized: Boolean = false

            override fun onChanged(list: PagedList<ReferralEntity>?) {
                viewState.setItemsList(list)
                if (!initialized && list != null) {
                    initialized = true

                    // Only the first non-null list is checked, so an empty list arriving later
                    // does not trigger a load.
                    if (list.size == 0) {
                        // initial download, only once
                        getLazyRegistry()
                    }
                }

                if (list != null) {
                    // currentPage stores the item count, not a page index; a null list counts as
                    // 0.
                    updatePageState(list.size)
                } else {
                    updatePageState(0)
                }
            }
        })

        addDisposable(availableReferralsPaginator.observeStates()
            .subscribe { viewState: ReferralsListInteractor.ReferentsViewState ->
                if (viewState.isReloading) {
                    this@MvpAvailableReferralsPresenter.viewState.updateStateFirst()
                } else {
                    this@MvpAvailableReferralsPresenter.viewState.updateStateSecond()
                }
                // Only the flag is passed here; the count stays at the last value set by the list
                // observer.
                updatePageState(hasNextPage = viewState.hasNextPage)

            })
        // Load user crystals
        addDisposable(userPointsRepository.observeWithStart()
            .subscribe { optional ->
                optional.ifPresent { viewState.setUserCrystals(it.crystals) }
            })
    }

    private var currentPage: Int = 0
    private var hasNextPage: Boolean = false

    /**
     * Default arguments keep the untouched field, so each source updates its own half. Count 20
     * with flag true gives setHasNext(true); count 0 gives false whatever the flag.
     */
    private fun updatePageState(currentPage: Int = this.currentPage, hasNextPage: Boolean = this.hasNextPage) {
        this.currentPage = currentPage
        this.hasNextPage = hasNextPage
        viewState.setHasNext(currentPage > 0 && hasNextPage)
    }

    fun getLazyRegistry() {
        availableReferralsPaginator.loadNextPage()
    }

    /**
     * Loads the next page rather than calling reload.
     */
    fun refresh() = getLazyRegistry()

    fun openProfile(data: ReferralEntity) = onReferralClick(data)

    fun reload() {
        availableReferralsPaginator.reload()
    }

    fun onReferralClick(data: ReferralEntity) {
        instagramUserDialogHelper.showInstagramUserDialog(data.profileShortLink)
    }

    companion object
}
