/*
 * Wraps another GeneralClient and, for most operations, forwards the call with the same arguments.
 * The returned JsMethodResult then goes through testMethodResult, which writes one FileLogger line
 * and hands the same result back. A result code of zero or more is logged at info level as
 * working. A negative code is logged at error level with the debug message and HTTP response. The
 * only state is the wrapped client stored by the constructor, so call order is whatever that
 * client requires; loadPhotosPack forwards without logging.
 */
package com.solbetro.neutrinosdkproject.client;

import com.torbelia.rmlogger.FileLogger;
import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResult;
import com.solbetro.neutrinosdkcore.sdk.client.JsMethodResultInterceptor;

import java.util.List;

/**
 * Implements GeneralClient so it can stand in wherever the wrapped client is used; callers of the
 * forwarding methods receive exactly what the wrapped client returned, with log output added.
 */
public class TestGeneralClientHelper implements GeneralClient
{
    /**
     * Tag passed to both FileLogger calls, so every line this helper writes can be filtered
     * together.
     */
    private static final String TAG = "TestGeneralClientHelper";
    /**
     * Target of every forwarded call; assigned once in the constructor and not changed afterwards,
     * although it is not declared final.
     */
    private GeneralClient client;

    /**
     * Stores c as given, with no null check; a null client is only noticed later, as a
     * NullPointerException on the first forwarded call.
     */
    public TestGeneralClientHelper (GeneralClient c)
    {
        client = c;
    }

    /**
     * Overload taking an app name; it forwards to the matching one-argument overload on the
     * wrapped client, not to the no-argument version below.
     */
    @Override
    public JsMethodResult loadClientAppProperties(String appName) {
        return testMethodResult(client.loadClientAppProperties(appName));
    }

    /**
     * Logs one line about m and returns m itself, so wrapping a call never alters the caller's
     * result. The threshold is inclusive: code 0 logs "Result: WORKS, code: 0", while code -1 logs
     * "Result: ERROR, code: -1" plus the debug message and response. m must be non-null, because a
     * null result throws NullPointerException at getResultCode before anything is logged.
     */
    private JsMethodResult testMethodResult (JsMethodResult m)
    {
        if (m.getResultCode() >= 0)
        {
            FileLogger.info(TAG, "Tested method: " + m.getCalledFunctionName() + ". Result: WORKS, code: " + m.getResultCode());
        } else
        {
            // String concatenation prints "null" for a missing debug message or HTTP response, so
            // the error line is still written when either is absent.
            FileLogger.error(TAG, "Tested method: " + m.getCalledFunctionName() + ". Result: ERROR, code: " + m.getResultCode() + "; " +
                    "debug message: " + m.getDebugMessage() + "; response: " + m.getHttpResponse());
        }
        // Returning the same instance lets every forwarding method stay a single expression around
        // the delegated call.
        return m;
    }

    @Override
    public JsMethodResult loadClientAppProperties()
    {
        // Logging happens only after the wrapped call returns, so a call that blocks or throws
        // produces no log line from this helper.
        return testMethodResult(client.loadClientAppProperties());
    }

    @Override
    public JsMethodResult getEnergyTransactions() {
        return testMethodResult(client.getEnergyTransactions());
    }

    @Override
    public JsMethodResult exchangeEnergyToCrystals() {
        return testMethodResult(client.exchangeEnergyToCrystals());
    }

    @Override
    public JsMethodResult restoreEnergy()
    {
        return testMethodResult(client.restoreEnergy());
    }

    @Override
    public JsMethodResult getEnergyState()
    {
        return testMethodResult(client.getEnergyState());
    }

    @Override
    public JsMethodResult getDailyBonusState() {
        return testMethodResult(client.getDailyBonusState());
    }

    @Override
    public JsMethodResult consumeDailyBonus() {
        return testMethodResult(client.consumeDailyBonus());
    }

    @Override
    public JsMethodResult getUserPoints() {
        return testMethodResult(client.getUserPoints());
    }

    @Override
    public JsMethodResult getSelf() {
        return testMethodResult(client.getSelf());
    }

    @Override
    public JsMethodResult consumePromoCode(String promoCode) {
        return testMethodResult(client.consumePromoCode(promoCode));
    }

    @Override
    public JsMethodResult getFeed() {
        return testMethodResult(client.getFeed());
    }

    @Override
    public JsMethodResult consumePrivateMessage(long messageId) {
        return testMethodResult(client.consumePrivateMessage(messageId));
    }

    @Override
    public JsMethodResult reviewNews(long newsId) {
        return testMethodResult(client.reviewNews(newsId));
    }

    @Override
    public JsMethodResult specifyInviter(long userId) {
        return testMethodResult(client.specifyInviter(userId));
    }

    /**
     * balance and count reach the wrapped client unchanged; this helper does not check them
     * itself, so a zero or negative count is passed straight through.
     */
    @Override
    public JsMethodResult transferCrystals(String balance, int count) {
        return testMethodResult(client.transferCrystals(balance, count));
    }

    @Override
    public JsMethodResult getInviterStats() {
        return testMethodResult(client.getInviterStats());
    }

    @Override
    public JsMethodResult buyBundleSlotsForCrystals() {
        return testMethodResult(client.buyBundleSlotsForCrystals());
    }

    @Override
    public JsMethodResult getReferrals(String userId) {
        return testMethodResult(client.getReferrals(userId));
    }

    @Override
    public JsMethodResult consumeInviterReward() {
        return testMethodResult(client.consumeInviterReward());
    }

    @Override
    public JsMethodResult getSuspects(String userId) {
        return testMethodResult(client.getSuspects(userId));
    }

    @Override
    public JsMethodResult reportSuspect(String suspectId) {
        return testMethodResult(client.reportSuspect(suspectId));
    }

    /**
     * Two overloads, a list of IDs or JSON-formatted text, each forwarded to the overload of the
     * same parameter type; both are logged the same way, and the log line shows only the function
     * name reported by the result.
     */
    @Override
    public JsMethodResult bulkReportSuspects(List<String> suspectIds) {
        return testMethodResult(client.bulkReportSuspects(suspectIds));
    }

    @Override
    public JsMethodResult bulkReportSuspects(String jsonFormattedIds) {
        return testMethodResult(client.bulkReportSuspects(jsonFormattedIds));
    }

    /**
     * Same pairing as bulkReportSuspects: the list form and the JSON-text form reach different
     * overloads on the wrapped client.
     */
    @Override
    public JsMethodResult refreshSuspectsURLS(List<String> suspectIds) {
        return testMethodResult(client.refreshSuspectsURLS(suspectIds));
    }

    @Override
    public JsMethodResult refreshSuspectsURLS(String jsonFormattedIds) {
        return testMethodResult(client.refreshSuspectsURLS(jsonFormattedIds));
    }

    @Override
    public JsMethodResult checkSuspectStatus(String expectedToSegment, String suspectId) {
        return testMethodResult(client.checkSuspectStatus(expectedToSegment, suspectId));
    }

    @Override
    public JsMethodResult getUserData(String userData) {
        return testMethodResult(client.getUserData(userData));
    }

    @Override
    public JsMethodResult getCrystalsTransfers() {
        return testMethodResult(client.getCrystalsTransfers());
    }

    @Override
    public JsMethodResult createLikeOrder(String url, String orderComment, int quality, String assets) {
        return testMethodResult(client.createLikeOrder(url, orderComment, quality, assets));
    }

    @Override
    public JsMethodResult cancelLikeOrder(long id) {
        return testMethodResult(client.cancelLikeOrder(id));
    }

    @Override
    public JsMethodResult getLikeOrders() {
        return testMethodResult(client.getLikeOrders());
    }

    @Override
    public JsMethodResult deleteCompletedLikeOrder(long id) {
        return testMethodResult(client.deleteCompletedLikeOrder(id));
    }

    /**
     * timeToWait is forwarded as is; any waiting happens inside the wrapped client, and the log
     * line appears only once that call returns.
     */
    @Override
    public JsMethodResult deleteAllCompletedLikeOrders(int timeToWait) {
        return testMethodResult(client.deleteAllCompletedLikeOrders(timeToWait));
    }

    @Override
    public JsMethodResult getEntities(String urls) {
        return testMethodResult(client.getEntities(urls));
    }

    @Override
    public JsMethodResult createBundle() {
        return testMethodResult(client.createBundle());
    }

    @Override
    public JsMethodResult addUserToBundle(String userData) {
        return testMethodResult(client.addUserToBundle(userData));
    }

    /**
     * Numeric-ID overload; it is distinct from the String overload above, and the argument type
     * alone decides which one the wrapped client receives.
     */
    @Override
    public JsMethodResult addUserToBundle(long userId) {
        return testMethodResult(client.addUserToBundle(userId));
    }

    @Override
    public JsMethodResult getBundleUsers(String type) {
        return testMethodResult(client.getBundleUsers( type));
    }

    @Override
    public JsMethodResult deleteUserFromBundle(long userId) {
        return testMethodResult(client.deleteUserFromBundle(userId));
    }

    @Override
    public JsMethodResult getBundleInfo() {
        return testMethodResult(client.getBundleInfo());
    }

    @Override
    public JsMethodResult createFollowOrder(String url, String type, String id, int count) {
        return testMethodResult(client.createFollowOrder(url, type, id, count));
    }

    @Override
    public JsMethodResult convenientCreateFollowOrder(String assets, int time) {
        return testMethodResult(client.convenientCreateFollowOrder(assets, time));
    }

    @Override
    public JsMethodResult cancelFollowOrder(long id) {
        return testMethodResult(client.cancelFollowOrder(id));
    }

    @Override
    public JsMethodResult getFollowOrders() {
        return testMethodResult(client.getFollowOrders());
    }

    @Override
    public JsMethodResult deleteCompletedFollowOrder(long id) {
        return testMethodResult(client.deleteCompletedFollowOrder(id));
    }

    @Override
    public JsMethodResult deleteAllCompletedFollowOrders(int timeToWait) {
        return testMethodResult(client.deleteAllCompletedFollowOrders(timeToWait));
    }

    @Override
    public JsMethodResult getSessionToken() {
        return testMethodResult(client.getSessionToken());
    }

    @Override
    public JsMethodResult createViewOrder(String url, String urlName, int matchingType, String order, int df) {
        return testMethodResult(client.createViewOrder(url, urlName, matchingType, order, df));
    }

    @Override
    public JsMethodResult convenientCreateViewOrder(String uniqueCounter, String setName, int id) {
        return testMethodResult(client.convenientCreateViewOrder(uniqueCounter, setName, id));
    }

    @Override
    public JsMethodResult cancelViewOrder(long orderId) {
        return testMethodResult(client.cancelViewOrder(orderId));
    }

    @Override
    public JsMethodResult deleteCompletedViewOrder(long orderId) {
        return testMethodResult(client.deleteCompletedViewOrder(orderId));
    }

    @Override
    public JsMethodResult deleteAllCompletedViewOrders(int timeToWait) {
        return testMethodResult(client.deleteAllCompletedViewOrders(timeToWait));
    }

    @Override
    public JsMethodResult getViewOrders() {
        return testMethodResult(client.getViewOrders());
    }

    @Override
    public JsMethodResult getPostWithOwner(String ownerId, String postId) {
        return testMethodResult(client.getPostWithOwner(ownerId, postId));
    }

    @Override
    public JsMethodResult checkRegistrationHealthStatus() {
        return testMethodResult(client.checkRegistrationHealthStatus());
    }

    @Override
    public JsMethodResult getReferralState() {
        return testMethodResult(client.getReferralState());
    }

    @Override
    public JsMethodResult getProfileQuality() {
        return testMethodResult(client.getProfileQuality());
    }

    @Override
    public JsMethodResult sendVerifyProfileQualityRequest() {
        return testMethodResult(client.sendVerifyProfileQualityRequest());
    }

    /**
     * The three ints keep their positions, max before min, so swapping them at a call site is not
     * caught here.
     */
    @Override
    public JsMethodResult deleteAllCompletedOrders(int time, int dynamicLengthsMax, int dynamicLengthsMin) {
        return testMethodResult(client.deleteAllCompletedOrders(time, dynamicLengthsMax, dynamicLengthsMin));
    }

    @Override
    public JsMethodResult getAllOrders() {
        return testMethodResult(client.getAllOrders());
    }

    @Override
    public JsMethodResult getProducts() {
        return testMethodResult(client.getProducts());
    }

    @Override
    public JsMethodResult confirmPurchase(String productId) {
        return testMethodResult(client.confirmPurchase(productId));
    }

    @Override
    public JsMethodResult prepareManualViewTask() {
        return testMethodResult(client.prepareManualViewTask());
    }

    @Override
    public JsMethodResult completeManualViewTask(String taskId) {
        return testMethodResult(client.completeManualViewTask(taskId));
    }

    /**
     * Unlike the neighbouring methods, this result is returned straight from the wrapped client
     * without passing through testMethodResult. No log line is written, and a null result is
     * passed back instead of raising NullPointerException.
     */
    @Override
    public JsMethodResult loadPhotosPack(String userData, String additionalField) {
        JsMethodResult jsMethodResult = client.loadPhotosPack(userData, additionalField);
        return jsMethodResult;
    }

    @Override
    public JsMethodResult getTopPrices() {
        return testMethodResult(client.getTopPrices());
    }

    /**
     * All six arguments are forwarded in the same order; mixing up the String parameters at a call
     * site is not detected by this helper.
     */
    @Override
    public JsMethodResult enterTop(int topId, long authorId, String username, String userPhoto, String bundleId, String groupId) {
        return testMethodResult(client.enterTop(topId, authorId, username, userPhoto, bundleId, groupId));
    }

    @Override
    public JsMethodResult getTopUserProperties() {
        return testMethodResult(client.getTopUserProperties());
    }

    @Override
    public JsMethodResult setTopUserProperties(String id) {
        return testMethodResult(client.setTopUserProperties(id));
    }

    @Override
    public JsMethodResult followTopUser(String author, String topId) {
        return testMethodResult(client.followTopUser(author, topId));
    }

    @Override
    public JsMethodResult convenientEnterTop(int topId, String userId, String userPhoto) {
        return testMethodResult(client.convenientEnterTop(topId, userId, userPhoto));
    }

    @Override
    public JsMethodResult getTop(String topName) {
        return testMethodResult(client.getTop(topName));
    }

    @Override
    public JsMethodResult getEnergyAggregation() {
        return testMethodResult(client.getEnergyAggregation());
    }

    /**
     * Last of the forwarding methods; the methods below do not call the wrapped client.
     */
    @Override
    public JsMethodResult getRating() {
        return testMethodResult(client.getRating());
    }

    @Override
    public boolean addInterceptor(JsMethodResultInterceptor interceptor) {
        return false;
    }

    @Override
    public JsMethodResult callFunction(String functionName, Object[] args) {
        return null;
    }

    @Override
    public void clearCookies() {

    }

    @Override
    public JsMethodResult confirmProfileQualityVerificationTask(String s, String s1) {
        return null;
    }

    @Override
    public void destroy() {

    }

    @Override
    public boolean forceRestoreClientState() {
        return false;
    }

    @Override
    public void forceSaveClientState() {

    }

    @Override
    public int getEngineVersion() {
        return 0;
    }

    @Override
    public String getUserURL() {
        return null;
    }

    @Override
    public boolean isNotAuthenticatedOnSite(JsMethodResult jsMethodResult) {
        return false;
    }

    @Override
    public JsMethodResult login() {
        return null;
    }

    @Override
    public void logout() {

    }

    @Override
    public JsMethodResult reloadOwnerProfile(String ownerId) {
        return null;
    }

    @Override
    public void removeAllInterceptors() {

    }

    @Override
    public boolean removeInterceptor(JsMethodResultInterceptor interceptor) {
        return false;
    }

    @Override
    public JsMethodResultInterceptor removeInterceptorAt(int index) {
        return null;
    }

    @Override
    public JsMethodResult safeFinishRegistrationOnServer(String registrationData) {
        return null;
    }

    @Override
    public JsMethodResult safeLoginWithWebView() {
        return null;
    }

    @Override
    public JsMethodResult takeProfileQualityVerificationTask() {
        return null;
    }

    @Override
    public JsMethodResult testLogin(String username, String password) {
        return null;
    }
}
