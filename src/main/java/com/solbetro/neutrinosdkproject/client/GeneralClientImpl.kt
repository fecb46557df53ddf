package com.solbetro.neutrinosdkproject.client

import com.solbetro.neutrinosdkcore.sdk.client.ClientAppData
import com.solbetro.neutrinosdkcore.sdk.client.ClientPersistentManager
import com.solbetro.neutrinosdkcore.sdk.client.JsClientImpl
import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult
import com.solbetro.neutrinosdkcore.sdk.client.staff.ApiPath
import com.solbetro.neutrinosdkcore.sdk.client.staff.ClientCore
import com.solbetro.neutrinosdkcore.sdk.http.ClientCookieManager
import com.solbetro.neutrinosdkcore.sdk.http.request.NameValuePair
import com.solbetro.neutrinosdkcore.sdk.parse.json.JSONHelper
import com.solbetro.neutrinosdkcore.sdk.starter.EngineType
import org.json.JSONArray

/**
 * The general engine's client. Every API method calls the engine function of the same name with
 * the same arguments; lists go to the engine as JSON text.
 */
open class GeneralClientImpl(
    cookieManager: ClientCookieManager,
    apiPath: ApiPath,
    persistentManager: ClientPersistentManager,
    appData: ClientAppData
) : JsClientImpl(cookieManager, persistentManager, apiPath, appData, EngineType.GENERAL, NameValuePair::class.java), GeneralClient {

    private val clientCore = ClientCoreStringCodec()

    override fun getClientCore(): ClientCore = clientCore

    override fun restore(viewCorePart: String) {
        clientCore.fillFromStringView(viewCorePart)
    }

    fun callFunction(functionName: String): JsMethodResult = execute(functionName)

    override fun callFunction(functionName: String?, args: Array<Any?>): JsMethodResult = execute(functionName, *args)

    /**
     * The profile URL of the signed-in user on the site, or null when the engine has none.
     */
    override fun getUserURL(): String? = execute("getUserURL").let {
        if (it.isOk && it.isHasData) JSONHelper.takeString("userURL", it.data) else null
    }

    override fun logout() {
        execute("logout")
        clearCookies()
    }

    override fun bulkReportSuspects(hashes: List<String>): JsMethodResult = bulkReportSuspects(JSONArray(hashes).toString())

    override fun refreshSuspectsURLS(hashes: List<String>): JsMethodResult = refreshSuspectsURLS(JSONArray(hashes).toString())

    override fun loadClientAppProperties(): JsMethodResult = execute("loadClientAppProperties")

    override fun loadClientAppProperties(propertiesGroup: String?): JsMethodResult = execute("loadClientAppProperties", propertiesGroup)

    override fun getEntities(keys: String?): JsMethodResult = execute("getEntities", keys)

    override fun getSelf(): JsMethodResult = execute("getSelf")

    override fun getUserPoints(): JsMethodResult = execute("getUserPoints")

    override fun getEnergyState(): JsMethodResult = execute("getEnergyState")

    override fun getEnergyTransactions(): JsMethodResult = execute("getEnergyTransactions")

    override fun getEnergyAggregation(): JsMethodResult = execute("getEnergyAggregation")

    override fun exchangeEnergyToCrystals(): JsMethodResult = execute("exchangeEnergyToCrystals")

    override fun restoreEnergy(): JsMethodResult = execute("restoreEnergy")

    override fun getDailyBonusState(): JsMethodResult = execute("getDailyBonusState")

    override fun consumeDailyBonus(): JsMethodResult = execute("consumeDailyBonus")

    override fun consumePromoCode(promoCode: String?): JsMethodResult = execute("consumePromoCode", promoCode)

    override fun getFeed(): JsMethodResult = execute("getFeed")

    override fun consumePrivateMessage(messageId: Long): JsMethodResult = execute("consumePrivateMessage", messageId)

    override fun reviewNews(newsId: Long): JsMethodResult = execute("reviewNews", newsId)

    override fun getReferralState(): JsMethodResult = execute("getReferralState")

    override fun specifyInviter(inviterId: Long): JsMethodResult = execute("specifyInviter", inviterId)

    override fun getReferrals(lastRelationId: String?): JsMethodResult = execute("getReferrals", lastRelationId)

    override fun getInviterStats(): JsMethodResult = execute("getInviterStats")

    override fun consumeInviterReward(): JsMethodResult = execute("consumeInviterReward")

    override fun transferCrystals(userURL: String?, amount: Int): JsMethodResult = execute("transferCrystals", userURL, amount)

    override fun getCrystalsTransfers(): JsMethodResult = execute("getCrystalsTransfers")

    override fun createBundle(): JsMethodResult = execute("createBundle")

    override fun getBundleInfo(): JsMethodResult = execute("getBundleInfo")

    override fun getBundleUsers(type: String?): JsMethodResult = execute("getBundleUsers", type)

    override fun addUserToBundle(userData: String?): JsMethodResult = execute("addUserToBundle", userData)

    override fun addUserToBundle(userId: Long): JsMethodResult = execute("addUserToBundle", userId)

    override fun deleteUserFromBundle(userId: Long): JsMethodResult = execute("deleteUserFromBundle", userId)

    override fun buyBundleSlotsForCrystals(): JsMethodResult = execute("buyBundleSlotsForCrystals")

    override fun getSuspects(cursor: String?): JsMethodResult = execute("getSuspects", cursor)

    override fun reportSuspect(hash: String?): JsMethodResult = execute("reportSuspect", hash)

    override fun bulkReportSuspects(jsonFormattedHashes: String?): JsMethodResult = execute("bulkReportSuspects", jsonFormattedHashes)

    override fun refreshSuspectsURLS(jsonFormattedHashes: String?): JsMethodResult = execute("refreshSuspectsURLS", jsonFormattedHashes)

    override fun checkSuspectStatus(shortLink: String?, siteId: String?): JsMethodResult = execute("checkSuspectStatus", shortLink, siteId)

    override fun getUserData(shortLink: String?): JsMethodResult = execute("getUserData", shortLink)

    override fun loadPhotosPack(shortLink: String?, after: String?): JsMethodResult = execute("loadPhotosPack", shortLink, after)

    override fun getPostWithOwner(userName: String?, postCode: String?): JsMethodResult = execute("getPostWithOwner", userName, postCode)

    override fun reloadOwnerProfile(shortLink: String?): JsMethodResult = execute("reloadOwnerProfile", shortLink)

    override fun getAllOrders(): JsMethodResult = execute("getAllOrders")

    override fun deleteAllCompletedOrders(likeOrdersCount: Int, followOrdersCount: Int, viewOrdersCount: Int): JsMethodResult = execute("deleteAllCompletedOrders", likeOrdersCount, followOrdersCount, viewOrdersCount)

    override fun createLikeOrder(code: String?, userName: String?, amount: Int, displayURL: String?): JsMethodResult = execute("createLikeOrder", code, userName, amount, displayURL)

    override fun getLikeOrders(): JsMethodResult = execute("getLikeOrders")

    override fun cancelLikeOrder(id: Long): JsMethodResult = execute("cancelLikeOrder", id)

    override fun deleteCompletedLikeOrder(id: Long): JsMethodResult = execute("deleteCompletedLikeOrder", id)

    override fun deleteAllCompletedLikeOrders(count: Int): JsMethodResult = execute("deleteAllCompletedLikeOrders", count)

    override fun createViewOrder(code: String?, userName: String?, amount: Int, displayURL: String?, waiting: Int): JsMethodResult = execute("createViewOrder", code, userName, amount, displayURL, waiting)

    override fun convenientCreateViewOrder(code: String?, userName: String?, amount: Int): JsMethodResult = execute("convenientCreateViewOrder", code, userName, amount)

    override fun getViewOrders(): JsMethodResult = execute("getViewOrders")

    override fun cancelViewOrder(id: Long): JsMethodResult = execute("cancelViewOrder", id)

    override fun deleteCompletedViewOrder(id: Long): JsMethodResult = execute("deleteCompletedViewOrder", id)

    override fun deleteAllCompletedViewOrders(count: Int): JsMethodResult = execute("deleteAllCompletedViewOrders", count)

    override fun createFollowOrder(targetURL: String?, targetId: String?, avatarURL: String?, amount: Int): JsMethodResult = execute("createFollowOrder", targetURL, targetId, avatarURL, amount)

    override fun convenientCreateFollowOrder(shortLink: String?, amount: Int): JsMethodResult = execute("convenientCreateFollowOrder", shortLink, amount)

    override fun getFollowOrders(): JsMethodResult = execute("getFollowOrders")

    override fun cancelFollowOrder(id: Long): JsMethodResult = execute("cancelFollowOrder", id)

    override fun deleteCompletedFollowOrder(id: Long): JsMethodResult = execute("deleteCompletedFollowOrder", id)

    override fun deleteAllCompletedFollowOrders(count: Int): JsMethodResult = execute("deleteAllCompletedFollowOrders", count)

    override fun getTop(languageKey: String?): JsMethodResult = execute("getTop", languageKey)

    override fun getTopPrices(): JsMethodResult = execute("getTopPrices")

    override fun getTopUserProperties(): JsMethodResult = execute("getTopUserProperties")

    override fun setTopUserProperties(properties: String?): JsMethodResult = execute("setTopUserProperties", properties)

    override fun enterTop(packageId: Int, userId: Long, userName: String?, userURL: String?, avatarURL: String?, languageKey: String?): JsMethodResult = execute("enterTop", packageId, userId, userName, userURL, avatarURL, languageKey)

    override fun convenientEnterTop(packageId: Int, shortLink: String?, languageKey: String?): JsMethodResult = execute("convenientEnterTop", packageId, shortLink, languageKey)

    override fun followTopUser(shortLink: String?, hash: String?): JsMethodResult = execute("followTopUser", shortLink, hash)

    override fun getRating(): JsMethodResult = execute("getRating")

    override fun getProfileQuality(): JsMethodResult = execute("getProfileQuality")

    override fun sendVerifyProfileQualityRequest(): JsMethodResult = execute("sendVerifyProfileQualityRequest")

    override fun takeProfileQualityVerificationTask(): JsMethodResult = execute("takeProfileQualityVerificationTask")

    override fun confirmProfileQualityVerificationTask(taskHash: String?, proof: String?): JsMethodResult = execute("confirmProfileQualityVerificationTask", taskHash, proof)

    override fun getProducts(): JsMethodResult = execute("getProducts")

    override fun confirmPurchase(purchaseJson: String?): JsMethodResult = execute("confirmPurchase", purchaseJson)

    override fun prepareManualViewTask(): JsMethodResult = execute("prepareManualViewTask")

    override fun completeManualViewTask(taskJson: String?): JsMethodResult = execute("completeManualViewTask", taskJson)

    override fun checkRegistrationHealthStatus(): JsMethodResult = execute("checkRegistrationHealthStatus")

    override fun login(): JsMethodResult = execute("login")

    override fun testLogin(username: String?, password: String?): JsMethodResult = execute("testLogin", username, password)

    override fun safeLoginWithWebView(): JsMethodResult = execute("safeLoginWithWebView")

    override fun safeFinishRegistrationOnServer(registrationData: String?): JsMethodResult = execute("safeFinishRegistrationOnServer", registrationData)

    override fun getSessionToken(): JsMethodResult = execute("getSessionToken")
}
