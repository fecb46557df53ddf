package com.talvevan.fazonplus.interactors.authorization.operations.serverAuthentication

import com.talvevan.fazonplus.MessageLogger
import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.factories.ApiFactory
import com.talvevan.fazonplus.interactors.operation.AuthHealthChecker
import com.talvevan.fazonplus.model.ReferralState
import com.talvevan.fazonplus.model.account.AccountInfo
import com.talvevan.fazonplus.model.bundle.AccountsBundleState
import com.talvevan.fazonplus.model.user.InstagramUserDataCore
import com.talvevan.fazonplus.model.user.posts.PostsPack
import com.talvevan.fazonplus.repositories.ClientAppPropertiesRepository
import com.talvevan.fazonplus.repositories.ServerPropertiesRepository
import com.talvevan.fazonplus.throwables.AuthenticationSickException
import com.talvevan.fazonplus.throwables.OtherJsMethodResultException
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import org.json.JSONObject
import unnamed.ApiCall
import utils.KPair

/**
 * Signs in on the app server through the JS client, with the cookies of the request's contract
 * (the site session the web view or an account's store holds), then loads what the app keeps for
 * the account. The second stream tells which step runs; it replays the latest one and ends with
 * NONE when the sign-in ends.
 */
class ServerAuthenticationOperationImpl(
    private val deviceId: String,
    private val apiFactory: ApiFactory,
    private val userDataLoader: ApiCall,
    private val healthChecker: AuthHealthChecker,
    private val logger: MessageLogger,
    private val clientAppPropertiesRepository: ClientAppPropertiesRepository,
    private val serverPropertiesRepository: ServerPropertiesRepository
) : ServerAuthenticationInteractor {

    override fun authenticateWithServer(
        request: ServerAuthenticationRequest
    ): KPair<Single<ServerAuthenticationData>, Observable<ServerAuthenticationState>> {
        val states = BehaviorSubject.create<ServerAuthenticationState>()
        val single = Single.fromCallable { authenticate(request, states) }
            .doOnError { logger.logError(TAG, "sign-in failed: $it") }
            .doFinally {
                states.onNext(ServerAuthenticationState.NONE)
                states.onComplete()
            }
        return KPair(single, states.hide())
    }

    private fun authenticate(
        request: ServerAuthenticationRequest,
        states: BehaviorSubject<ServerAuthenticationState>
    ): ServerAuthenticationData {
        val contract = request.authenticationContract
        val api = apiFactory.createApi(contract)

        if (request.preemptiveSickCheck) {
            states.onNext(ServerAuthenticationState.CHECK_HEALTH_STATUS)
            checkHealth(api)
        }

        states.onNext(ServerAuthenticationState.LOADING_SERVER_PROPERTIES)
        serverPropertiesRepository.getServerProperties(api)
        clientAppPropertiesRepository.getClientAppProperties(api)

        states.onNext(ServerAuthenticationState.SENDING_LOGIN_REQUEST)
        logger.logDebug(TAG, "login of device $deviceId")
        val login = api.safeLoginWithWebView()
        if (!login.isOk) {
            // A refused login is explained by the server's health when it reports trouble.
            states.onNext(ServerAuthenticationState.CHECKING_STATUS)
            checkHealth(api)
            throw OtherJsMethodResultException(login)
        }
        val data = login.data
        val account = accountOf(data.getJSONObject("account"))
        val user = data.getJSONObject("user")
        val userDataCore = InstagramUserDataCore.of(user)
        val posts = when {
            !data.isNull("postsPack") -> PostsPack.of(data.getJSONObject("postsPack"))
            !user.isNull("firstPostsPack") -> PostsPack.of(user.getJSONObject("firstPostsPack"))
            else -> PostsPack(emptyList(), false, "")
        }

        states.onNext(ServerAuthenticationState.LOADING_ACCOUNTS_BUNDLE_STATE)
        val bundleInfo = api.getBundleInfo()
        if (!bundleInfo.isOk) throw OtherJsMethodResultException(bundleInfo)
        val bundle = AccountsBundleState.of(bundleInfo.data.getJSONObject(AccountsBundleState.JSON_KEY))

        states.onNext(ServerAuthenticationState.LOADING_DATA)
        val pack = userDataLoader.execute(api)

        return ServerAuthenticationData(
            account = account,
            userPoints = pack.userPoints,
            instagramUserDataCore = userDataCore,
            posts = posts,
            userAccessLevelProperties = pack.userAccessLevelProperties,
            cookies = contract.headers,
            bundle = bundle,
            referralState = pack.referralState
        )
    }

    private fun checkHealth(api: Api) {
        val status = healthChecker.checkHealth(api)
        if (!status.works) throw AuthenticationSickException(status)
    }

    /** The server's account: its id, the site's id, the short link in userURL. */
    private fun accountOf(json: JSONObject) = AccountInfo(
        serverId = json.getLong("id"),
        siteId = json.getString("siteId"),
        avatarURL = json.optString("avatarURL"),
        shortLink = json.getString("userURL"),
        name = json.getString("userName"),
        creationDate = json.getLong("createdAt")
    )

    companion object {
        private const val TAG = "ServerAuthenticationOperationImpl"
    }
}
