/*
 * Drives the crystal transfer screen. It pushes transfer limits, the fee, the crystal balance,
 * past transactions, favourite users and bundle accounts into the view, and it reacts to the
 * receiver link and amount the user enters. Entered links flow through linkSubject into three
 * consumers: the send-button check, the bundle fee check and a debounced avatar lookup. Amounts
 * flow through amountSubject. selectedShortLink marks the receiver whose avatar is already known,
 * and receiverLink holds the latest entered link. Both subjects are PublishSubjects, so values
 * sent before onFirstViewAttach subscribes reach no one.
 */
package com.talvevan.fazonplus.fragments.transfer

import android.annotation.SuppressLint
import android.util.Log

import com.arellomobile.mvp.InjectViewState
import com.talvevan.fazonplus.ads.manager.AdsManager
import com.talvevan.fazonplus.dialogs.instagram.InstagramUserDialogNavigator
import com.talvevan.fazonplus.interactors.CompletableActions
import com.talvevan.fazonplus.interactors.GetInstagramUserInfoRequest
import com.talvevan.fazonplus.interactors.InstagramUserInfoInteractor
import com.talvevan.fazonplus.interactors.faveUsers.AddFaveUserInteractor
import com.talvevan.fazonplus.interactors.faveUsers.FaveUserSaveInteractor
import com.talvevan.fazonplus.interactors.faveUsers.FilteredFaveUsersInteractor
import com.talvevan.fazonplus.interactors.faveUsers.ObserveFaveUsersInteractor
import com.talvevan.fazonplus.interactors.faveUsers.RefreshFaveUsersInteractor
import com.talvevan.fazonplus.interactors.transfer.TransferInteractor
import com.talvevan.fazonplus.model.FaveUserEntity
import com.talvevan.fazonplus.model.account.AccountInfo
import com.talvevan.fazonplus.model.bundle.AccountsBundle
import com.talvevan.fazonplus.model.bundle.AccountsBundleState
import com.talvevan.fazonplus.model.bundle.BundleAccount
import com.talvevan.fazonplus.model.transferCrystals.CrystalsTransferTransaction
import com.talvevan.fazonplus.model.user.UserPoints
import com.talvevan.fazonplus.mvp.MvpRxPresenter
import com.talvevan.fazonplus.repositories.AccountsBundleRepository
import com.talvevan.fazonplus.repositories.ClientAppPropertiesRepository
import com.talvevan.fazonplus.repositories.CrystalsTransferRepository
import com.talvevan.fazonplus.repositories.ServerPropertiesRepository
import com.talvevan.fazonplus.repositories.UserAccessLevelPropertiesRepository
import com.talvevan.fazonplus.repositories.UserPointsRepository
import com.talvevan.fazonplus.repositories.accounts.AccountsRepository
import com.talvevan.fazonplus.utils.CoroutineUtils
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import com.talvevan.fazonplus.utils.rx.combineBooleansAnd
import com.talvevan.fazonplus.utils.rx.emptyErrorConsumer

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.delay
import kotlinx.coroutines.experimental.launch
import kotlinx.coroutines.experimental.withContext

import java.util.concurrent.TimeUnit

/**
 * initialReceiverShortLink, when present, prefills the receiver field and seeds the send-button
 * check. account is the signed-in user, compared against transfer senders to find the other party.
 */
@InjectViewState
class MvpTransferCrystalsPresenter(
    private val observeFaveUsersInteractor: ObserveFaveUsersInteractor,
    private val refreshFaveUsersInteractor: RefreshFaveUsersInteractor,
    private val getAllFaveUsersInteractor: FilteredFaveUsersInteractor,
    private val accountsRepository: AccountsRepository,
    private val schedulersProvider: RxSourceProvider,
    private val transferCrystalsInteractor: TransferInteractor,
    private val getInstagramUserDataInteractor: InstagramUserInfoInteractor,
    private val transactionsRepository: CrystalsTransferRepository,
    private val bundleRepository: AccountsBundleRepository,
    private val account: AccountInfo,
    private val serverPropertiesRepository: ServerPropertiesRepository,
    private val userPointsRepository: UserPointsRepository,
    private val addFaveUserInteractor: AddFaveUserInteractor,
    private val updateCommonDataInteractor: CompletableActions,
    private val removeFaveUserInteractor: FaveUserSaveInteractor,
    private val initialReceiverShortLink: String?,
    private val userAccessLevelPropertiesRepository: UserAccessLevelPropertiesRepository,
    private val instagramUserDialogHelper: InstagramUserDialogNavigator,
    private val adsManager: AdsManager,
    private val clientAppPropertiesRepository: ClientAppPropertiesRepository
) : MvpRxPresenter<MvpTransferCrystalsView>() {

    companion object {
        private const val TAG = "MvpTransferCrystalsPresenter"
        private const val CHECK_FEE_FOR_BUNDLE_KEY = "check_fee_for_bundle"
        private const val LOAD_USER_AVATAR_KEY = "load_user_avatar"
    }

    /**
     * Receiver whose avatar is already shown. It is set by the select methods, by a bundle match
     * or by a finished avatar lookup, and cleared when a lookup starts for a different link.
     */
    private var selectedShortLink: String? = null
    /**
     * Every value on linkSubject lands here at once, before the debounce, so
     * addReceiverToFaveUsers sees the latest text.
     */
    private var receiverLink: String? = null
    private val amountSubject = PublishSubject.create<Int>()
    private val linkSubject = PublishSubject.create<String>()

    /**
     * Fetches the filtered favourite users on the IO pool and hands them to the view on the UI
     * thread. This runs apart from onFirstViewAttach, which only listens for later changes.
     */
    init {
        launch(UI) {
            viewState.setFaveUsers(withContext(CoroutineUtils.ioPool) {
                getAllFaveUsersInteractor.getFilteredFaveUsers()
            })
        }
    }

    @SuppressLint("LongLogTag")
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Read synchronously, so limits and the access-level fee are on screen before any stream
        // emits.
        val serverProperties = serverPropertiesRepository.getValueNow()
        val maxAmount = serverProperties.transfer_max_amount
        val minAmount = serverProperties.transfer_min_amount

        val accessLevelProperties = userAccessLevelPropertiesRepository.getValueNow()
        val feePercents = accessLevelProperties.accessLevelProperties.crystalsTransferFeePercent
        val fee = formatPercent(feePercents)

        viewState.setFee(fee)
        viewState.setMaxAmountCrystals(maxAmount)
        viewState.setMinAmountCrystals(minAmount)
        // The amount starts at the minimum so the amount half of the send check already passes;
        // the button stays off until a link arrives.
        viewState.setAmountCrystals(minAmount)
        viewState.setSendButtonEnabled(false)
        viewState.setReceiverShortLink(initialReceiverShortLink ?: "")

        // On each server property update, limits and fee are re-sent only once a link has been
        // entered. The fee is the bundle's when that link is one of the bundle's accounts,
        // otherwise the access-level fee; a bundle fee of 5 shows as "5%".
        serverPropertiesRepository.observe(this).subscribe { optional ->
            optional.withValue {
                Log.i(TAG, "update from: $this")
                val state = bundleRepository.getValueNow()
                val link = receiverLink
                if (link != null) {
                    if (stateHasLink(state, link)) {
                        val bundle = state.bundle!!
                        val fee = formatPercent(bundle.crystalsTransferFeePercent)
                        viewState.setFee(fee)
                    } else {
                        val accessLevelProperties = userAccessLevelPropertiesRepository.getValueNow()
                        val feePercents = accessLevelProperties.accessLevelProperties.crystalsTransferFeePercent
                        val fee = formatPercent(feePercents)
                        viewState.setFee(fee)
                    }

                    viewState.setMaxAmountCrystals(transfer_max_amount)
                    viewState.setMinAmountCrystals(transfer_min_amount)
                }
            }
        }

        val bundle = bundleRepository.getValue()?.bundle
        // Accounts bundles with more than one slot hide the bundle transfer fee hint
        if (bundle != null && bundle.maxSlots > 1) {
            viewState.setBundleHintVisible(false)
        } else {
            // Without a multi-slot bundle the hint is shown with the client-side bundle transfer
            // fee.
            viewState.setBundleTransfersFeePercent(clientAppPropertiesRepository.getValueNow().bundle_transfers_fee_percent)
            viewState.setBundleHintVisible(true)
        }

        // Send is enabled only while the latest link is non-blank and the latest amount is at
        // least minAmount. Both streams start with a value, so the check emits at once. With
        // minAmount 10 and no initial link: false; entering "bob" with 10 gives true; changing the
        // amount to 9 gives false.
        addDisposable(combineBooleansAnd(
            linkSubject.startWith(initialReceiverShortLink ?: "")
                .map { it.isNotEmpty() && !it.isBlank() },
            amountSubject
                .startWith(minAmount)
                .map { it >= minAmount }
        ).subscribe(viewState::setSendButtonEnabled))

        // Sets up the link-dependent bundle fee for whatever bundle is cached right now; later
        // bundle updates redo this.
        checkFeeForBundle(bundle)

        subscribeToReceiverLinkChanges()

        subscribeToBundleChanges()

        viewState.setUserCrystals(userPointsRepository.getValueNow().crystals)
        addDisposable(userPointsRepository.observe(this)
            .observeOn(schedulersProvider.ui)
            .subscribe { optional ->
                optional.map(UserPoints::crystals)
                    ?.let(viewState::setUserCrystals)
            })

        // The network refresh runs only when nothing, or an empty list, is cached; otherwise the
        // cached transfers are shown through the stream below.
        val transactions = transactionsRepository.getValue()

        if (transactions == null || transactions.crystalsTransfers.isEmpty()) {
            loadTransactions()
        }

        // An empty value clears the list; errors are dropped.
        subscribeWithError(
            transactionsRepository.observeWithStart().observeOn(schedulersProvider.ui),
            { optional ->
                optional.ifPresent { viewState.setTransactions(it.crystalsTransfers) }
                optional.ifEmpty {
                    viewState.setTransactions(listOf())
                }
            },
            { thr -> })

        refreshFaveUsersInteractor.refreshFaveUsers()
        // skip(1) drops the stream's first emission; the initial list comes from the init block.
        subscribeFlowable(observeFaveUsersInteractor.observeFaveUsers().skip(1), viewState::setFaveUsers)
    }

    /**
     * Each link is stored in receiverLink immediately, and the avatar is cleared unless the link
     * equals selectedShortLink. onReceiverShortLinkChanged runs on the UI thread only after 200 ms
     * without new input, so entering "a", "ab", "abc" quickly triggers one lookup for "abc".
     */
    private fun subscribeToReceiverLinkChanges() {
        addDisposable(
            linkSubject.startWith("")
                .doOnNext {
                    receiverLink = it
                    if (it != selectedShortLink) {
                        viewState.setReceiverAvatarURL(null)
                    }
                }
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(schedulersProvider.ui)
                .subscribe(this::onReceiverShortLinkChanged)
        )
    }

    /**
     * Shows the cached bundle accounts now, then on every bundle update redoes the fee
     * subscription and the account list.
     */
    private fun subscribeToBundleChanges() {
        bundleRepository.getValue()?.bundle?.accounts?.let { showBundleAccounts(it) }

        addDisposable(bundleRepository.observe(this).observeOn(schedulersProvider.ui)
            .subscribe { optional ->
                val bundle = optional.value?.bundle

                checkFeeForBundle(bundle)

                bundle?.accounts?.let { showBundleAccounts(it) }
            })
    }

    @SuppressLint("LongLogTag")
    private fun checkFeeForBundle(bundle: AccountsBundle?) {
        // Disposing first keeps at most one fee subscription alive, tied to the newest bundle. A
        // null or empty bundle leaves none, and the fee shown stays as it was.
        disposeByKey(CHECK_FEE_FOR_BUNDLE_KEY)
        if (bundle != null && bundle.accounts.isNotEmpty()) {
            // Listens only to links sent from now on, so the fee changes with the next entered
            // link, not for the current one.
            val disposable = linkSubject.subscribe { link ->
                if (bundleHasLink(bundle, link)) {
                    val fee = formatPercent(bundle.crystalsTransferFeePercent)
                    viewState.setFee(fee)
                } else {
                    val crystalsTransferFeePercent =
                        userAccessLevelPropertiesRepository.getValueNow().accessLevelProperties.crystalsTransferFeePercent
                    viewState.setFee(formatPercent(crystalsTransferFeePercent))
                }
            }

            addTaggedDisposable(disposable, CHECK_FEE_FOR_BUNDLE_KEY)
        }
    }

    /**
     * Drops the signed-in account's own link and sorts the rest newest-added first; a null list
     * clears the view.
     */
    private fun showBundleAccounts(list: List<BundleAccount>?) {
        if (list != null) {
            val info = accountsRepository.lastAccount

            val filtered = list.filter { it.shortLink != info.shortLink }
                .sortedByDescending { it.addedTime }

            viewState.setBundleAccounts(filtered)
        } else {
            viewState.setBundleAccounts(listOf())
        }
    }

    fun refresh() = loadTransactions()

    /** The helpers under the names this presenter calls them by. */
    private fun <T> subscribeWithError(source: Observable<T>, onItem: (T) -> Unit, onError: (Throwable) -> Unit) =
        subscribeObservableWithError(source, onItem, onError)

    /**
     * Fixes the repository arguments to null here and to null and false in refresh below.
     */
    private fun CrystalsTransferRepository.observeWithStart() = observeWithStart(null)

    private fun CrystalsTransferRepository.refresh() = refresh(null, false)

    /**
     * Subscribes right away with no-op handlers, so errors are swallowed and only the disposable
     * is tracked.
     */
    private fun addDisposable(source: Single<*>) = addDisposable(source.subscribe({}, {}))

    /**
     * reset runs before the refresh. The status indicator shows on subscribe and hides on success
     * or error through doFinally; new data reaches the view through the observeWithStart
     * subscription.
     */
    fun loadTransactions() {
        updateCommonDataInteractor.reset()

        addDisposable(transactionsRepository.refresh()
            .doOnSubscribe { viewState.showTransferCrystalsStatus() }
            .doFinally { viewState.hideTransferCrystalsStatus() })
    }

    /**
     * 7 becomes "7%"; no rounding or scaling is done.
     */
    private fun formatPercent(percent: Int): String {
        return "$percent%"
    }

    @SuppressLint("LongLogTag")
    fun transferCrystals(link: String, amount: Int) {
        var fixedLink = link
        if (fixedLink.startsWith("https://instagram.com/")) {
            fixedLink = fixedLink.substring("https://instagram.com/".length, fixedLink.length)
        }
        if (fixedLink.startsWith("http://instagram.com/")) {
            fixedLink = fixedLink.substring("http://instagram.com/".length, fixedLink.length)
        }
        fixedLink = fixedLink.decapitalize().trim()
            .replace(" ", "")

        // Empty text clears the field and sends "" through linkSubject, which turns the send
        // button off; no transfer is made.
        if (fixedLink.isEmpty()) {
            viewState.setReceiverShortLink("")
            onReceiverLinkChanged("")
        } else {
            // The cleaned link is written back and pushed through linkSubject before the transfer,
            // so the fee, button and avatar follow it.
            viewState.setReceiverShortLink(fixedLink)
            onReceiverLinkChanged(fixedLink)

            // Success releases the ads manager and tells the view the crystals were sent; failure
            // is only logged. The progress indicator hides in both cases.
            val disposable = transferCrystalsInteractor.transfer(fixedLink, amount)
                .observeOn(schedulersProvider.ui)
                .doOnSubscribe { viewState.showUpdatingTransactionsStatus() }
                .doFinally { viewState.hideUpdatingTransactionsStatus() }
                .subscribe({
                    adsManager.release()
                    viewState.onCrystalsSend()
                }, { thr ->
                    Log.e(TAG, "transfer -> error = ", thr)
                })

            addDisposable(disposable)
        }
    }

    private fun onReceiverShortLinkChanged(receiverShortLink: String) {
        // A link already resolved by a selection keeps its avatar and causes no lookup.
        // Cancels the load for older input, so a late reply cannot set a stale avatar.
        disposeByKey(LOAD_USER_AVATAR_KEY)

        // selectedShortLink was already set for selected or resolved receivers, so their avatar
        // stays as it is.
        if (receiverShortLink == selectedShortLink) {
            return
        }

        val bundle = bundleRepository.getValue()?.bundle

        val accounts = bundle?.accounts

        // -1 also covers a missing bundle, so the lookup branch handles it.
        val indexOf = accounts?.indexOfFirst { it.shortLink == receiverShortLink } ?: -1

        // A bundle account needs no network call: its stored avatar is used and its link marked as
        // selected.
        if (indexOf >= 0) {
            val account = accounts!![indexOf]
            selectedShortLink = account.shortLink
            viewState.setReceiverAvatarURL(account.avatarURL)
        } else {
            val userName = extractUsername(receiverShortLink)
            viewState.setReceiverAvatarURL(null)
            selectedShortLink = null

            // Only non-blank extracted names are looked up. On success selectedShortLink becomes
            // the extracted name, not the entered text. Lookup errors are ignored and leave the
            // avatar empty.
            if (userName?.isNotBlank() == true) {
                addTaggedDisposable(
                    loadAvatarUrl(userName)
                        .doOnSubscribe {
                            viewState.setReceiverAvatarURL(null)
                            selectedShortLink = null
                        }
                        .doOnSuccess { selectedShortLink = userName }
                        .subscribe(viewState::setReceiverAvatarURL, emptyErrorConsumer),
                    LOAD_USER_AVATAR_KEY
                )
            }
        }
    }

    /**
     * Asks for a refreshed profile each time and keeps only its avatar URL.
     */
    private fun loadAvatarUrl(shortLink: String): Single<String> {
        return getInstagramUserDataInteractor
            .execute(GetInstagramUserInfoRequest(
                shortLink,
                refreshProfile = true
            ))
            .map { it.avatarURL }
    }

    // Cuts the input at the first "/" or "@"; null when nothing follows it
    private fun extractUsername(inputText: String): String? {
        // "/" is checked before "@", so "a@b/c" gives "c". Input with neither character comes
        // back unchanged, and empty or blank input gives null.
        var userNameWithoutBase: String? = inputText
        if (inputText.isEmpty()) {
            userNameWithoutBase = null
        } else if (inputText.isBlank()) {
            userNameWithoutBase = null
        } else if (inputText.contains("/")) {
            val indexOfSlash = inputText.indexOf("/")
            userNameWithoutBase = if (indexOfSlash == (inputText.length - 1)) {
                null
            } else {
                // The slash itself is dropped, so "abc/def" gives "def"; likewise "abc@def" gives
                // "def".
                inputText.substring(indexOfSlash + 1, inputText.length)
            }
        } else if (inputText.contains("@")) {
            val indexOfAtSign = inputText.indexOf("@")
            userNameWithoutBase = if (indexOfAtSign == (inputText.length - 1)) {
                null
            } else {
                inputText.substring(indexOfAtSign + 1, inputText.length)
            }
        }
        return userNameWithoutBase
    }

    /**
     * Feeds only the send-button check; the amount itself is passed to transferCrystals
     * separately.
     */
    fun onAmountChanged(amount: Int) {
        amountSubject.onNext(amount)
    }

    /**
     * Trimmed so surrounding spaces never count as a link; "  " becomes "" and turns the send
     * button off.
     */
    fun onReceiverLinkChanged(link: String) {
        linkSubject.onNext(link.trim())
    }

    /**
     * Uses the latest link exactly as entered, not the debounced or resolved one.
     */
    fun addReceiverToFaveUsers() {
        if (receiverLink != null) {
            addFaveUser(receiverLink!!)
        }
    }

    /**
     * Does nothing until a receiver has been selected or resolved.
     */
    fun showSelectedUserDialog() {
        if (selectedShortLink != null) {
            showInstagramDialog(selectedShortLink!!)
        }
    }

    fun onTransactionPartnerClick(transfer: CrystalsTransferTransaction) {
        // The other party is the receiver when the signed-in user's serverId matches the sender
        // id, otherwise the sender.
        val partner: String = if (account.serverId == transfer.sender.id) {
            transfer.receiver.shortLink
        } else {
            transfer.sender.shortLink
        }
        showInstagramDialog(partner)
    }

    private fun showInstagramDialog(partner: String) {
        instagramUserDialogHelper.showInstagramUserDialog(partner)
    }

    fun removeFaveUser(user: FaveUserEntity) {
        removeFaveUserInteractor.saveUser(user)
    }

    fun addTransferPartnerToFaves(transfer: CrystalsTransferTransaction) {
        // The other party is chosen by comparing short links here, not server ids.
        if (account.shortLink == transfer.sender.shortLink) {
            addFaveUser(transfer.receiver.shortLink)
        } else {
            addFaveUser(transfer.sender.shortLink)
        }
    }

    private fun addFaveUser(link: String) {
        // Blank links are reported to the view; a link that belongs to the current bundle is
        // skipped with no feedback.
        if (link.isEmpty() || link.isBlank()) {
            viewState.onReceiverShortLinkFieldEmpty()
            return
        }

        if (stateHasLink(bundleRepository.getValueNow(), link)) {
            return
        }

        // Runs on the UI thread under job, so cancelling job stops it. The creation state stays
        // visible for one second plus the load time.
        launch(UI + job) {
            viewState.showCreateFaveState()
            delay(1, TimeUnit.SECONDS)

            addFaveUserInteractor.loadFaveUser(link)

            viewState.hideCreateFaveState()
        }
    }

    fun selectFaveUser(user: FaveUserEntity) {
        // Setting selectedShortLink first means a matching link arriving later on linkSubject
        // keeps this avatar and skips the lookup; the same holds for the two methods below.
        selectedShortLink = user.shortLink
        viewState.setReceiverAvatarURL(user.avatarURL)
        viewState.setReceiverShortLink(user.shortLink)
    }

    fun selectBundleAccount(account: BundleAccount) {
        selectedShortLink = account.shortLink
        viewState.setReceiverAvatarURL(account.avatarURL)
        viewState.setReceiverShortLink(account.shortLink)
    }

    /**
     * The other party is found the same way as in onTransactionPartnerClick, and that party's
     * stored avatar is used with no lookup.
     */
    fun selectTransactionPartner(transfer: CrystalsTransferTransaction) {
        val shortLink: String
        val avatarUrl: String?

        if (account.serverId == transfer.sender.id) {
            shortLink = transfer.receiver.shortLink
            avatarUrl = transfer.receiver.avatarURL
        } else {
            shortLink = transfer.sender.shortLink
            avatarUrl = transfer.sender.avatarURL
        }

        selectedShortLink = shortLink
        viewState.setReceiverShortLink(shortLink)
        viewState.setReceiverAvatarURL(avatarUrl)
    }

    private fun stateHasLink(
        state: AccountsBundleState,
        link: String
    ): Boolean {
        val bundle = state.bundle
        return bundle != null && bundleHasLink(bundle, link)
    }

    private fun bundleHasLink(bundle: AccountsBundle, link: String): Boolean {
        // Matching is exact and case-sensitive on shortLink.
        return bundle.accounts.any { it.shortLink == link }
    }
}
