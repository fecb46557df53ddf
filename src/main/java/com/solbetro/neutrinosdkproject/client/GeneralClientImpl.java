package com.solbetro.neutrinosdkproject.client;

import com.solbetro.neutrinosdkcore.sdk.client.ClientAppData;
import com.solbetro.neutrinosdkcore.sdk.client.ClientPersistentManager;
import com.solbetro.neutrinosdkcore.sdk.client.JsClientImpl;
import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult;
import com.solbetro.neutrinosdkcore.sdk.client.staff.ApiPath;
import com.solbetro.neutrinosdkcore.sdk.client.staff.ClientCore;
import com.solbetro.neutrinosdkcore.sdk.http.ClientCookieManager;
import com.solbetro.neutrinosdkcore.sdk.http.request.NameValuePair;
import com.solbetro.neutrinosdkcore.sdk.parse.json.JSONHelper;
import com.solbetro.neutrinosdkcore.sdk.starter.EngineType;

import org.json.JSONArray;

import java.util.List;

/**
 * The general engine's client. Every API method calls the engine function of the same name with
 * the same arguments; lists go to the engine as JSON text.
 */
public class GeneralClientImpl extends JsClientImpl implements GeneralClient {

    private final ClientCoreStringCodec clientCore = new ClientCoreStringCodec();

    public GeneralClientImpl(ClientCookieManager cookieManager, ApiPath apiPath,
                             ClientPersistentManager persistentManager, ClientAppData appData) {
        super(cookieManager, persistentManager, apiPath, appData, EngineType.GENERAL, NameValuePair.class);
    }

    @Override
    protected ClientCore getClientCore() {
        return clientCore;
    }

    @Override
    protected void restore(String viewCorePart) {
        clientCore.fillFromStringView(viewCorePart);
    }

    public JsMethodResult callFunction(String functionName) {
        return execute(functionName);
    }

    @Override
    public JsMethodResult callFunction(String functionName, Object[] args) {
        return execute(functionName, args);
    }

    /**
     * The profile URL of the signed-in user on the site, or null when the engine has none.
     */
    @Override
    public String getUserURL() {
        JsMethodResult result = execute("getUserURL");
        return result.isOk() && result.isHasData() ? JSONHelper.takeString("userURL", result.getData()) : null;
    }

    @Override
    public void logout() {
        execute("logout");
        clearCookies();
    }

    @Override
    public JsMethodResult bulkReportSuspects(List<String> hashes) {
        return bulkReportSuspects(new JSONArray(hashes).toString());
    }

    @Override
    public JsMethodResult refreshSuspectsURLS(List<String> hashes) {
        return refreshSuspectsURLS(new JSONArray(hashes).toString());
    }

    @Override
    public JsMethodResult loadClientAppProperties() {
        return execute("loadClientAppProperties");
    }

    @Override
    public JsMethodResult loadClientAppProperties(String group) {
        return execute("loadClientAppProperties", group);
    }

    @Override
    public JsMethodResult getEntities(String keys) {
        return execute("getEntities", keys);
    }

    @Override
    public JsMethodResult getSelf() {
        return execute("getSelf");
    }

    @Override
    public JsMethodResult getUserPoints() {
        return execute("getUserPoints");
    }

    @Override
    public JsMethodResult getEnergyState() {
        return execute("getEnergyState");
    }

    @Override
    public JsMethodResult getEnergyTransactions() {
        return execute("getEnergyTransactions");
    }

    @Override
    public JsMethodResult getEnergyAggregation() {
        return execute("getEnergyAggregation");
    }

    @Override
    public JsMethodResult exchangeEnergyToCrystals() {
        return execute("exchangeEnergyToCrystals");
    }

    @Override
    public JsMethodResult restoreEnergy() {
        return execute("restoreEnergy");
    }

    @Override
    public JsMethodResult getDailyBonusState() {
        return execute("getDailyBonusState");
    }

    @Override
    public JsMethodResult consumeDailyBonus() {
        return execute("consumeDailyBonus");
    }

    @Override
    public JsMethodResult consumePromoCode(String promoCode) {
        return execute("consumePromoCode", promoCode);
    }

    @Override
    public JsMethodResult getFeed() {
        return execute("getFeed");
    }

    @Override
    public JsMethodResult consumePrivateMessage(long messageId) {
        return execute("consumePrivateMessage", messageId);
    }

    @Override
    public JsMethodResult reviewNews(long newsId) {
        return execute("reviewNews", newsId);
    }

    @Override
    public JsMethodResult getReferralState() {
        return execute("getReferralState");
    }

    @Override
    public JsMethodResult specifyInviter(long inviterId) {
        return execute("specifyInviter", inviterId);
    }

    @Override
    public JsMethodResult getReferrals(String lastRelationId) {
        return execute("getReferrals", lastRelationId);
    }

    @Override
    public JsMethodResult getInviterStats() {
        return execute("getInviterStats");
    }

    @Override
    public JsMethodResult consumeInviterReward() {
        return execute("consumeInviterReward");
    }

    @Override
    public JsMethodResult transferCrystals(String userURL, int amount) {
        return execute("transferCrystals", userURL, amount);
    }

    @Override
    public JsMethodResult getCrystalsTransfers() {
        return execute("getCrystalsTransfers");
    }

    @Override
    public JsMethodResult createBundle() {
        return execute("createBundle");
    }

    @Override
    public JsMethodResult getBundleInfo() {
        return execute("getBundleInfo");
    }

    @Override
    public JsMethodResult getBundleUsers(String type) {
        return execute("getBundleUsers", type);
    }

    @Override
    public JsMethodResult addUserToBundle(String userData) {
        return execute("addUserToBundle", userData);
    }

    @Override
    public JsMethodResult addUserToBundle(long userId) {
        return execute("addUserToBundle", userId);
    }

    @Override
    public JsMethodResult deleteUserFromBundle(long userId) {
        return execute("deleteUserFromBundle", userId);
    }

    @Override
    public JsMethodResult buyBundleSlotsForCrystals() {
        return execute("buyBundleSlotsForCrystals");
    }

    @Override
    public JsMethodResult getSuspects(String cursor) {
        return execute("getSuspects", cursor);
    }

    @Override
    public JsMethodResult reportSuspect(String hash) {
        return execute("reportSuspect", hash);
    }

    @Override
    public JsMethodResult bulkReportSuspects(String jsonFormattedHashes) {
        return execute("bulkReportSuspects", jsonFormattedHashes);
    }

    @Override
    public JsMethodResult refreshSuspectsURLS(String jsonFormattedHashes) {
        return execute("refreshSuspectsURLS", jsonFormattedHashes);
    }

    @Override
    public JsMethodResult checkSuspectStatus(String shortLink, String siteId) {
        return execute("checkSuspectStatus", shortLink, siteId);
    }

    @Override
    public JsMethodResult getUserData(String shortLink) {
        return execute("getUserData", shortLink);
    }

    @Override
    public JsMethodResult loadPhotosPack(String shortLink, String after) {
        return execute("loadPhotosPack", shortLink, after);
    }

    @Override
    public JsMethodResult getPostWithOwner(String userName, String postCode) {
        return execute("getPostWithOwner", userName, postCode);
    }

    @Override
    public JsMethodResult reloadOwnerProfile(String shortLink) {
        return execute("reloadOwnerProfile", shortLink);
    }

    @Override
    public JsMethodResult getAllOrders() {
        return execute("getAllOrders");
    }

    @Override
    public JsMethodResult deleteAllCompletedOrders(int likeOrdersCount, int followOrdersCount, int viewOrdersCount) {
        return execute("deleteAllCompletedOrders", likeOrdersCount, followOrdersCount, viewOrdersCount);
    }

    @Override
    public JsMethodResult createLikeOrder(String code, String userName, int amount, String displayURL) {
        return execute("createLikeOrder", code, userName, amount, displayURL);
    }

    @Override
    public JsMethodResult getLikeOrders() {
        return execute("getLikeOrders");
    }

    @Override
    public JsMethodResult cancelLikeOrder(long id) {
        return execute("cancelLikeOrder", id);
    }

    @Override
    public JsMethodResult deleteCompletedLikeOrder(long id) {
        return execute("deleteCompletedLikeOrder", id);
    }

    @Override
    public JsMethodResult deleteAllCompletedLikeOrders(int count) {
        return execute("deleteAllCompletedLikeOrders", count);
    }

    @Override
    public JsMethodResult createViewOrder(String code, String userName, int amount, String displayURL, int waiting) {
        return execute("createViewOrder", code, userName, amount, displayURL, waiting);
    }

    @Override
    public JsMethodResult convenientCreateViewOrder(String code, String userName, int amount) {
        return execute("convenientCreateViewOrder", code, userName, amount);
    }

    @Override
    public JsMethodResult getViewOrders() {
        return execute("getViewOrders");
    }

    @Override
    public JsMethodResult cancelViewOrder(long id) {
        return execute("cancelViewOrder", id);
    }

    @Override
    public JsMethodResult deleteCompletedViewOrder(long id) {
        return execute("deleteCompletedViewOrder", id);
    }

    @Override
    public JsMethodResult deleteAllCompletedViewOrders(int count) {
        return execute("deleteAllCompletedViewOrders", count);
    }

    @Override
    public JsMethodResult createFollowOrder(String targetURL, String targetId, String avatarURL, int amount) {
        return execute("createFollowOrder", targetURL, targetId, avatarURL, amount);
    }

    @Override
    public JsMethodResult convenientCreateFollowOrder(String shortLink, int amount) {
        return execute("convenientCreateFollowOrder", shortLink, amount);
    }

    @Override
    public JsMethodResult getFollowOrders() {
        return execute("getFollowOrders");
    }

    @Override
    public JsMethodResult cancelFollowOrder(long id) {
        return execute("cancelFollowOrder", id);
    }

    @Override
    public JsMethodResult deleteCompletedFollowOrder(long id) {
        return execute("deleteCompletedFollowOrder", id);
    }

    @Override
    public JsMethodResult deleteAllCompletedFollowOrders(int count) {
        return execute("deleteAllCompletedFollowOrders", count);
    }

    @Override
    public JsMethodResult getTop(String languageKey) {
        return execute("getTop", languageKey);
    }

    @Override
    public JsMethodResult getTopPrices() {
        return execute("getTopPrices");
    }

    @Override
    public JsMethodResult getTopUserProperties() {
        return execute("getTopUserProperties");
    }

    @Override
    public JsMethodResult setTopUserProperties(String properties) {
        return execute("setTopUserProperties", properties);
    }

    @Override
    public JsMethodResult enterTop(int packageId, long userId, String userName, String userURL, String avatarURL, String languageKey) {
        return execute("enterTop", packageId, userId, userName, userURL, avatarURL, languageKey);
    }

    @Override
    public JsMethodResult convenientEnterTop(int packageId, String shortLink, String languageKey) {
        return execute("convenientEnterTop", packageId, shortLink, languageKey);
    }

    @Override
    public JsMethodResult followTopUser(String shortLink, String hash) {
        return execute("followTopUser", shortLink, hash);
    }

    @Override
    public JsMethodResult getRating() {
        return execute("getRating");
    }

    @Override
    public JsMethodResult getProfileQuality() {
        return execute("getProfileQuality");
    }

    @Override
    public JsMethodResult sendVerifyProfileQualityRequest() {
        return execute("sendVerifyProfileQualityRequest");
    }

    @Override
    public JsMethodResult takeProfileQualityVerificationTask() {
        return execute("takeProfileQualityVerificationTask");
    }

    @Override
    public JsMethodResult confirmProfileQualityVerificationTask(String taskHash, String proof) {
        return execute("confirmProfileQualityVerificationTask", taskHash, proof);
    }

    @Override
    public JsMethodResult getProducts() {
        return execute("getProducts");
    }

    @Override
    public JsMethodResult confirmPurchase(String purchaseJson) {
        return execute("confirmPurchase", purchaseJson);
    }

    @Override
    public JsMethodResult prepareManualViewTask() {
        return execute("prepareManualViewTask");
    }

    @Override
    public JsMethodResult completeManualViewTask(String taskJson) {
        return execute("completeManualViewTask", taskJson);
    }

    @Override
    public JsMethodResult checkRegistrationHealthStatus() {
        return execute("checkRegistrationHealthStatus");
    }

    @Override
    public JsMethodResult login() {
        return execute("login");
    }

    @Override
    public JsMethodResult testLogin(String username, String password) {
        return execute("testLogin", username, password);
    }

    @Override
    public JsMethodResult safeLoginWithWebView() {
        return execute("safeLoginWithWebView");
    }

    @Override
    public JsMethodResult safeFinishRegistrationOnServer(String registrationData) {
        return execute("safeFinishRegistrationOnServer", registrationData);
    }

    @Override
    public JsMethodResult getSessionToken() {
        return execute("getSessionToken");
    }
}
