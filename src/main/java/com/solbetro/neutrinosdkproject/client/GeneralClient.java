package com.solbetro.neutrinosdkproject.client;

import com.solbetro.neutrinosdkcore.sdk.client.JsClient;
import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult;

import java.util.List;

/**
 * The app server's API: each method calls the engine function of the same name.
 */
public interface GeneralClient extends JsClient {

    JsMethodResult callFunction(String functionName, Object[] args);

    String getUserURL();

    void logout();

    JsMethodResult bulkReportSuspects(List<String> hashes);

    JsMethodResult refreshSuspectsURLS(List<String> hashes);

    JsMethodResult loadClientAppProperties();

    JsMethodResult loadClientAppProperties(String propertiesGroup);

    JsMethodResult getEntities(String keys);

    JsMethodResult getSelf();

    JsMethodResult getUserPoints();

    JsMethodResult getEnergyState();

    JsMethodResult getEnergyTransactions();

    JsMethodResult getEnergyAggregation();

    JsMethodResult exchangeEnergyToCrystals();

    JsMethodResult restoreEnergy();

    JsMethodResult getDailyBonusState();

    JsMethodResult consumeDailyBonus();

    JsMethodResult consumePromoCode(String promoCode);

    JsMethodResult getFeed();

    JsMethodResult consumePrivateMessage(long messageId);

    JsMethodResult reviewNews(long newsId);

    JsMethodResult getReferralState();

    JsMethodResult specifyInviter(long inviterId);

    JsMethodResult getReferrals(String lastRelationId);

    JsMethodResult getInviterStats();

    JsMethodResult consumeInviterReward();

    JsMethodResult transferCrystals(String userURL, int amount);

    JsMethodResult getCrystalsTransfers();

    JsMethodResult createBundle();

    JsMethodResult getBundleInfo();

    JsMethodResult getBundleUsers(String type);

    JsMethodResult addUserToBundle(String userData);

    JsMethodResult addUserToBundle(long userId);

    JsMethodResult deleteUserFromBundle(long userId);

    JsMethodResult buyBundleSlotsForCrystals();

    JsMethodResult getSuspects(String cursor);

    JsMethodResult reportSuspect(String hash);

    JsMethodResult bulkReportSuspects(String jsonFormattedHashes);

    JsMethodResult refreshSuspectsURLS(String jsonFormattedHashes);

    JsMethodResult checkSuspectStatus(String shortLink, String siteId);

    JsMethodResult getUserData(String shortLink);

    JsMethodResult loadPhotosPack(String shortLink, String after);

    JsMethodResult getPostWithOwner(String userName, String postCode);

    JsMethodResult reloadOwnerProfile(String shortLink);

    JsMethodResult getAllOrders();

    JsMethodResult deleteAllCompletedOrders(int likeOrdersCount, int followOrdersCount, int viewOrdersCount);

    JsMethodResult createLikeOrder(String code, String userName, int amount, String displayURL);

    JsMethodResult getLikeOrders();

    JsMethodResult cancelLikeOrder(long id);

    JsMethodResult deleteCompletedLikeOrder(long id);

    JsMethodResult deleteAllCompletedLikeOrders(int count);

    JsMethodResult createViewOrder(String code, String userName, int amount, String displayURL, int waiting);

    JsMethodResult convenientCreateViewOrder(String code, String userName, int amount);

    JsMethodResult getViewOrders();

    JsMethodResult cancelViewOrder(long id);

    JsMethodResult deleteCompletedViewOrder(long id);

    JsMethodResult deleteAllCompletedViewOrders(int count);

    JsMethodResult createFollowOrder(String targetURL, String targetId, String avatarURL, int amount);

    JsMethodResult convenientCreateFollowOrder(String shortLink, int amount);

    JsMethodResult getFollowOrders();

    JsMethodResult cancelFollowOrder(long id);

    JsMethodResult deleteCompletedFollowOrder(long id);

    JsMethodResult deleteAllCompletedFollowOrders(int count);

    JsMethodResult getTop(String languageKey);

    JsMethodResult getTopPrices();

    JsMethodResult getTopUserProperties();

    JsMethodResult setTopUserProperties(String properties);

    JsMethodResult enterTop(int packageId, long userId, String userName, String userURL, String avatarURL, String languageKey);

    JsMethodResult convenientEnterTop(int packageId, String shortLink, String languageKey);

    JsMethodResult followTopUser(String shortLink, String hash);

    JsMethodResult getRating();

    JsMethodResult getProfileQuality();

    JsMethodResult sendVerifyProfileQualityRequest();

    JsMethodResult takeProfileQualityVerificationTask();

    JsMethodResult confirmProfileQualityVerificationTask(String taskHash, String proof);

    JsMethodResult getProducts();

    JsMethodResult confirmPurchase(String purchaseJson);

    JsMethodResult prepareManualViewTask();

    JsMethodResult completeManualViewTask(String taskJson);

    JsMethodResult checkRegistrationHealthStatus();

    JsMethodResult login();

    JsMethodResult testLogin(String username, String password);

    JsMethodResult safeLoginWithWebView();

    JsMethodResult safeFinishRegistrationOnServer(String registrationData);

    JsMethodResult getSessionToken();
}
