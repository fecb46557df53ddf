package appserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

/**
 * The app server's API as the engine calls it (see AppServer): accounts registered through the
 * site's sign-in, crystals (points) and karma (energy), like/view/follow orders whose progress is
 * read from the site's data, TOP entries, referrals, bundles, transfers, gift codes, products,
 * suspects, manual view tasks, feed, daily bonus and rating. All state is in memory and every
 * answer is computed from it and the request: {resultCode, data, debugMessage, userMessage,
 * userMessageType}. Codes: -101 invalid parameter, -102 not signed in, -103 forbidden, -104 not
 * found. Seeds and rules come from data.json. Times are milliseconds.
 */
public final class ServerApi {
    static final String SESSION_COOKIE = "api_session";
    private static final long DAY = 86400000L;

    private static final class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final class Account {
        final long id;
        final Site.User user;
        final long createdAt;
        int points;
        int energy;
        long premiumUntil;
        Account inviter;
        long invitedAt;
        int broughtToInviter;
        int inviterRewardPending;
        int inviterRewardTotal;
        long lastDailyBonus;
        long lastFollowEarning;
        long lastGaining;
        String language = "en";
        boolean languageSpecified;
        String token;
        Bundle bundle;
        boolean qualityRequested;
        boolean qualityVerified;
        String qualityTaskPost;
        final Set<String> usedCodes = new HashSet<>();
        final Set<Long> reviewedNews = new HashSet<>();
        final Map<Long, JSONObject> messages = new LinkedHashMap<>();
        final List<Object[]> energyLog = new ArrayList<>();
        final List<Long> manualViews = new ArrayList<>();
        /** What this referral brought its inviter: {time, crystals}. */
        final List<long[]> broughtLog = new ArrayList<>();

        Account(long id, Site.User user, long createdAt) {
            this.id = id;
            this.user = user;
            this.createdAt = createdAt;
        }
    }

    private static final class Order {
        final long id;
        final String type;
        final Account owner;
        final Site.Post post;
        final Site.User target;
        final int need;
        final int baseline;
        final int rate;
        final long addedAt;
        boolean cancelled;
        boolean deleted;

        Order(long id, String type, Account owner, Site.Post post, Site.User target, int need, int baseline, int rate, long addedAt) {
            this.id = id;
            this.type = type;
            this.owner = owner;
            this.post = post;
            this.target = target;
            this.need = need;
            this.baseline = baseline;
            this.rate = rate;
            this.addedAt = addedAt;
        }
    }

    private static final class TopEntry {
        final String hash = UUID.randomUUID().toString();
        final Account addedBy;
        final Site.User user;
        final String language;
        final int rank;
        final long until;
        final Set<Long> rewarded = new HashSet<>();

        TopEntry(Account addedBy, Site.User user, String language, int rank, long until) {
            this.addedBy = addedBy;
            this.user = user;
            this.language = language;
            this.rank = rank;
            this.until = until;
        }
    }

    /** A follow the server paid for: the follower may be reported if it stops following. */
    private static final class Relation {
        final long id;
        final String hash = UUID.randomUUID().toString();
        final Account follower;
        final Account target;
        final long followedAt;
        boolean reported;

        Relation(long id, Account follower, Account target, long followedAt) {
            this.id = id;
            this.follower = follower;
            this.target = target;
            this.followedAt = followedAt;
        }
    }

    private static final class Bundle {
        final long id;
        final Account owner;
        final long createdAt;
        int boughtSlots;
        final Map<Account, long[]> members = new LinkedHashMap<>();

        Bundle(long id, Account owner, long createdAt) {
            this.id = id;
            this.owner = owner;
            this.createdAt = createdAt;
        }
    }

    private final Site site;
    private final JSONObject data;
    private final JSONObject rules;
    private final Map<Long, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<TopEntry> top = new ArrayList<>();
    private final List<Relation> relations = new ArrayList<>();
    private final List<JSONObject> transfers = new ArrayList<>();
    private final Map<String, Object[]> viewTasks = new HashMap<>();
    private final Map<String, Object[]> gainingTasks = new HashMap<>();
    private final Set<String> storeVerifiedTokens = new HashSet<>();
    private final Set<String> confirmedTokens = new HashSet<>();
    private final Map<Long, Integer> newsReviews = new HashMap<>();
    /** Outcomes of the latest sign-ins (true: the site session was valid), oldest first. */
    private final Deque<Boolean> recentLogins = new ArrayDeque<>();
    private long nextId = 1;

    ServerApi(Site site, JSONObject data) {
        this.site = site;
        this.data = data;
        this.rules = data.optJSONObject("rules");
    }

    /**
     * What only the store can tell: a purchase token it has charged. Nothing in the app or the
     * engine calls this; without it confirmPurchase grants nothing.
     */
    public synchronized void storeConfirmsPurchase(String purchaseToken) {
        storeVerifiedTokens.add(purchaseToken);
    }

    synchronized JSONObject call(String method, String argsJson, Map<String, String> cookies, String siteBase, Map<String, String> headers) {
        try {
            JSONArray args = argsJson == null ? new JSONArray() : new JSONArray(argsJson);
            Account me = null;
            String sessionCookie = cookies.get(SESSION_COOKIE);
            if (sessionCookie != null) {
                for (String session : sessionCookie.split(",")) {
                    me = me != null ? me : sessions.get(session);
                }
            }
            return AppServer.obj("resultCode", 0, "data", dispatch(method == null ? "" : method, args, me, sessionCookie, siteBase, headers));
        } catch (Failure failure) {
            return AppServer.obj("resultCode", failure.code, "debugMessage", failure.getMessage(),
                    "userMessage", failure.getMessage(), "userMessageType", "error");
        } catch (Other other) {
            return AppServer.obj("resultCode", other.code, "data", other.data, "debugMessage", other.getMessage(),
                    "userMessage", other.userMessage, "userMessageType", other.userMessage == null ? null : "snackbar");
        } catch (JSONException e) {
            return AppServer.obj("resultCode", -101, "debugMessage", "Bad arguments: " + e.getMessage());
        }
    }

    /** A result other than a plain OK (a positive code, or one with a message for the user) that still carries data. */
    private static final class Other extends RuntimeException {
        final int code;
        final JSONObject data;
        final String userMessage;

        Other(int code, String message, JSONObject data) {
            this(code, message, data, null);
        }

        Other(int code, String message, JSONObject data, String userMessage) {
            super(message);
            this.code = code;
            this.data = data;
            this.userMessage = userMessage;
        }
    }

    private JSONObject dispatch(String method, JSONArray args, Account me, String sessionCookie, String siteBase,
                                Map<String, String> headers) throws JSONException {
        switch (method) {
            case "loadClientAppProperties":
                return clientProperties(args.optString(0, ""), siteBase);
            case "checkRegistrationHealthStatus":
                return AppServer.obj("status", registrationHealth());
            case "getProducts":
                return data.getJSONObject("products");
            case "getTopPrices":
                return AppServer.obj("prices", data.getJSONArray("topPrices"));
            case "getEntities":
                return AppServer.obj("entities", entities(args.getString(0), me, siteBase));
            case "login":
                return login(args.getString(0), args.optString(1), sessionCookie, siteBase, headers);
            default:
                break;
        }
        if (me == null) {
            throw new Failure(-102, "Not signed in on the server");
        }
        switch (method) {
            case "logout":
                sessions.values().removeIf(account -> account == me);
                return new JSONObject();
            case "getSelf":
                return self(me, siteBase);
            case "getUserPoints":
                return points(me);
            case "getEnergyState":
                return energyState(me);
            case "getEnergyTransactions":
                return AppServer.obj("transactions", energyTransactions(me));
            case "getEnergyAggregation":
                return energyAggregation(me);
            case "exchangeEnergyToCrystals":
                return exchangeEnergy(me);
            case "restoreEnergy":
                return restoreEnergy(me);
            case "getDailyBonusState":
                return AppServer.obj("dailyBonusState", dailyBonusState(me));
            case "consumeDailyBonus":
                return consumeDailyBonus(me);
            case "consumePromoCode":
                return consumePromoCode(me, args.getString(0));
            case "getFeed":
                return feed(me);
            case "consumePrivateMessage":
                if (me.messages.remove(args.getLong(0)) == null) {
                    throw new Failure(-104, "No such message");
                }
                return new JSONObject();
            case "reviewNews":
                if (me.reviewedNews.add(args.getLong(0))) {
                    newsReviews.merge(args.getLong(0), 1, Integer::sum);
                }
                return new JSONObject();
            case "getReferralState":
                return AppServer.obj("referralState", referralState(me));
            case "specifyInviter":
                return specifyInviter(me, args.getLong(0), siteBase);
            case "getReferrals":
                return referrals(me, args.optLong(0), siteBase);
            case "getInviterStats":
                return inviterStats(me);
            case "consumeInviterReward":
                return consumeInviterReward(me);
            case "transferCrystals":
                return transferCrystals(me, args.getString(0), args.getInt(1), siteBase);
            case "getCrystalsTransfers":
                return crystalsTransfers(me);
            case "createBundle":
                return createBundle(me, siteBase);
            case "getBundleInfo":
            case "getBundleUsers":
                return AppServer.obj("bundleState", bundleState(me, siteBase));
            case "getBundleUsersPoints":
                return bundleUsersPoints(me);
            case "addUserToBundle":
                return addUserToBundle(me, args.get(0), siteBase);
            case "deleteUserFromBundle":
                return deleteUserFromBundle(me, args.getLong(0), siteBase);
            case "buyBundleSlotsForCrystals":
                return buyBundleSlot(me, siteBase);
            case "getSuspects":
                return suspects(me, args.optLong(0), siteBase);
            case "reportSuspect":
                return reportSuspects(me, new JSONArray().put(args.getString(0)));
            case "bulkReportSuspects":
                return reportSuspects(me, new JSONArray(args.getString(0)));
            case "refreshSuspectsURLS":
                return refreshSuspects(me, new JSONArray(args.getString(0)), siteBase);
            case "getAllOrders":
                return AppServer.obj("entities", AppServer.obj("likeOrders", orders(me, "like", siteBase),
                        "followOrders", orders(me, "follow", siteBase), "viewOrders", orders(me, "view", siteBase)));
            case "getLikeOrders":
                return orders(me, "like", siteBase);
            case "getViewOrders":
                return orders(me, "view", siteBase);
            case "getFollowOrders":
                return orders(me, "follow", siteBase);
            case "createLikeOrder":
                return createOrder(me, "like", args.getString(0), args.getInt(2), siteBase);
            case "createViewOrder":
                return createOrder(me, "view", args.getString(0), args.getInt(2), siteBase);
            case "createFollowOrder":
                return createOrder(me, "follow", shortLink(args.getString(0)), args.getInt(3), siteBase);
            case "cancelLikeOrder":
            case "cancelViewOrder":
            case "cancelFollowOrder":
                return cancelOrder(me, args.getLong(0));
            case "deleteCompletedLikeOrder":
            case "deleteCompletedViewOrder":
            case "deleteCompletedFollowOrder":
                return deleteCompleted(me, args.getLong(0));
            case "deleteAllCompletedLikeOrders":
                return deleteAllCompleted(me, "like");
            case "deleteAllCompletedViewOrders":
                return deleteAllCompleted(me, "view");
            case "deleteAllCompletedFollowOrders":
                return deleteAllCompleted(me, "follow");
            case "deleteAllCompletedOrders":
                return deleteAllCompleted(me, null);
            case "getTop":
                return top(me, args.getString(0), siteBase);
            case "recheckFakeStatus":
                return AppServer.obj("fakeUserBanner", fakeUserBanner(me));
            case "getTopUserProperties":
                return AppServer.obj("language", me.language, "languageWasSpecified", me.languageSpecified);
            case "setTopUserProperties":
                me.language = new JSONObject(args.getString(0)).getString("language");
                me.languageSpecified = true;
                return AppServer.obj("language", me.language, "languageWasSpecified", true);
            case "enterTop":
                return enterTop(me, args.getInt(0), args.getString(2), args.getString(5));
            case "followTopUser":
                return followTopUser(me, args.getString(0), args.getString(1));
            case "getRating":
            case "getRatingFromServer":
                return AppServer.obj("profileRating", rating(me));
            case "getProfileQuality":
                return profileQuality(me);
            case "sendVerifyProfileQualityRequest":
                me.qualityRequested = true;
                return profileQuality(me);
            case "takeProfileQualityVerificationTask":
                return qualityTask(me, siteBase);
            case "confirmProfileQualityVerificationTask":
                return confirmQualityTask(me, args.getString(0));
            case "confirmPurchase":
                return confirmPurchase(me, new JSONObject(args.getString(0)));
            case "prepareManualViewTask":
                return prepareManualViewTask(me, siteBase);
            case "completeManualViewTask":
                return completeManualViewTask(me, args.getString(0));
            case "takeGainingTask":
                return takeGainingTask(me, args.optBoolean(0));
            case "confirmGainingTask":
                return confirmGainingTask(me, args.getString(0));
            default:
                throw new Failure(-104, "No such method: " + method);
        }
    }

    // ---- accounts ----

    private long now() {
        return System.currentTimeMillis();
    }

    private int rule(String name) {
        return rules.optInt(name);
    }

    private JSONObject accessLevel(Account account) {
        return data.optJSONArray("accessLevels").optJSONObject(account.premiumUntil > now() ? 1 : 0);
    }

    private JSONObject login(String siteSession, String token, String oldSessions, String siteBase, Map<String, String> headers) {
        Site.User user = site.sessionUser(siteSession);
        recentLogins.addLast(user != null);
        while (recentLogins.size() > rule("healthWindow")) {
            recentLogins.removeFirst();
        }
        if (user == null) {
            throw new Failure(-201, "The site session is not valid");
        }
        Account account = null;
        for (Account known : accounts.values()) {
            account = known.user == user ? known : account;
        }
        boolean registered = account == null;
        if (registered) {
            account = new Account(nextId++, user, now());
            accounts.put(account.id, account);
            changePoints(account, rule("registrationCrystals"));
            changeEnergy(account, rule("registrationEnergy"), "registration");
            message(account, "Welcome", "Your account is registered. Order likes, views and followers for your posts.");
        }
        if (oldSessions != null) {
            for (String old : oldSessions.split(",")) {
                sessions.remove(old);
            }
        }
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, account);
        headers.put("Set-Cookie", SESSION_COOKIE + "=" + session);
        account.token = token;
        return AppServer.obj("registered", registered, "account", profile(account, siteBase),
                "userPoints", userPoints(account), "userAccessLevelProperties", accessLevelProperties(account),
                "bundleState", bundleState(account, siteBase), "referralState", referralState(account));
    }

    /**
     * Sign-in works unless healthFailedLogins of the latest sign-ins failed on the site; when all
     * of a full window failed, the app is told to block sign-in rather than warn.
     */
    private JSONObject registrationHealth() {
        int failed = 0;
        for (boolean valid : recentLogins) {
            failed += valid ? 0 : 1;
        }
        boolean works = failed < rule("healthFailedLogins");
        boolean block = failed == rule("healthWindow");
        return AppServer.obj("works", works, "action", block ? "block" : "warn",
                "details", works ? "" : failed + " of the last " + recentLogins.size() + " sign-ins were refused by the site",
                "displayDuration", works ? 0 : 5000, "refreshTimeout", 60000);
    }

    private JSONObject profile(Account account, String siteBase) {
        return AppServer.obj("id", account.id, "siteId", String.valueOf(account.user.id), "userName", account.user.userName,
                "userURL", account.user.userName, "avatarURL", Site.avatarURL(siteBase, account.user),
                "createdAt", account.createdAt);
    }

    /** The site profile fields as lists of users show them. */
    private JSONObject userRef(Account account, String siteBase) {
        return AppServer.obj("userId", account.id, "userName", account.user.userName,
                "userURL", account.user.userName, "avatarURL", Site.avatarURL(siteBase, account.user));
    }

    private JSONObject self(Account me, String siteBase) {
        JSONObject self = profile(me, siteBase);
        int delay = accessLevel(me).optInt("delayBetweenEarnings");
        try {
            self.put("earningSpeed", AppServer.obj("delayInSeconds", delay, "speedToDisplay", (30 / delay) + "x"));
            self.put("userAccessLevelProperties", accessLevelProperties(me));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return self;
    }

    private JSONObject userPoints(Account account) {
        return AppServer.obj("points", account.points, "energy", account.energy);
    }

    private JSONObject points(Account account) {
        return AppServer.obj("points", account.points, "energy", account.energy, "userPoints", userPoints(account));
    }

    private void changePoints(Account account, int amount) {
        if (account.points + amount < 0) {
            throw new Failure(-103, "Not enough crystals");
        }
        account.points += amount;
        if (amount > 0 && account.inviter != null) {
            int share = (int) (amount * accessLevel(account.inviter).optDouble("referralSystemIncomeCoefficient"));
            account.inviter.inviterRewardPending += share;
            account.broughtToInviter += share;
            account.broughtLog.add(new long[]{now(), share});
        }
    }

    private void changeEnergy(Account account, int amount, String domain) {
        account.energy += amount;
        account.energyLog.add(new Object[]{now(), domain, amount});
    }

    private void message(Account account, String subject, String body) {
        long id = nextId++;
        account.messages.put(id, AppServer.obj("id", id, "subject", subject, "body", body, "type", 0,
                "creationTime", now(), "expirationTime", now() + 30 * DAY));
    }

    private JSONObject accessLevelProperties(Account account) {
        long left = Math.max(0, account.premiumUntil - now());
        return AppServer.obj("accessLevelProperties", accessLevel(account).toString(),
                "accessLevelState", AppServer.obj("actualAccessLevel", accessLevel(account).optInt("accessLevel"),
                        "secondsToExpire", (int) (left / 1000), "expired", left == 0).toString());
    }

    private JSONObject entities(String keys, Account me, String siteBase) throws JSONException {
        JSONObject entities = new JSONObject();
        for (String key : keys.split(",")) {
            key = key.trim();
            if (key.equals("serverAppProperties")) {
                entities.put(key, data.getJSONObject("serverAppProperties"));
                continue;
            }
            if (me == null) {
                throw new Failure(-102, "Not signed in on the server");
            }
            switch (key) {
                case "userPoints": entities.put(key, userPoints(me)); break;
                case "userAccessLevelProperties": entities.put(key, accessLevelProperties(me)); break;
                case "referralState": entities.put(key, referralState(me)); break;
                case "energyState": entities.put(key, energyState(me)); break;
                case "energyTransactions": entities.put(key, energyTransactions(me)); break;
                case "profileRating": entities.put(key, rating(me)); break;
                case "bundleState": entities.put(key, bundleState(me, siteBase)); break;
                default: break;
            }
        }
        return entities;
    }

    private JSONObject clientProperties(String group, String siteBase) {
        Map<String, Object> all = new LinkedHashMap<>();
        all.put("auth.web_view.link.start", siteBase + "accounts/login");
        all.put("auth.web_view.link.finish", siteBase);
        all.put("auth.web_view.user_agent", "Mozilla/5.0 (Linux; Android 9) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/70.0 Mobile");
        all.put("auth.web_view.check_js_script", "return document.getElementById('viewer') != null;");
        all.put("auth.web_view.accepted_progress", 95);
        all.put("core.followers_check_request_timeout_millis", 2000);
        all.put("core.followers_check_request_error_timeout_millis", 15000);
        all.put("core.followers_check_retry_count_on_error", 10);
        all.put("core.url.terms_of_service", siteBase + "terms");
        all.put("core.url.faq", siteBase + "faq");
        all.put("core.email.support", "help@support.example");
        all.put("bundle.transfers.commission_percent", clientBundleFee());
        all.put("suspects.refresh_count", 30);
        all.put("feature.follow_orders_v2.enabled", true);
        JSONObject products = data.optJSONObject("products");
        all.put("purchases.premium.title", "Premium");
        all.put("purchases.premium.description", "Faster earning, no ads, lower prices: " + products.optJSONArray("premiumProducts").length() + " plans");
        all.put("purchases.slots.title", "Bundle slots");
        all.put("purchases.slots.description", "More accounts in one bundle");
        JSONArray properties = new JSONArray();
        for (Map.Entry<String, Object> property : all.entrySet()) {
            if (group.isEmpty() || property.getKey().startsWith(group + ".")) {
                properties.put(AppServer.obj("name", property.getKey(), "value", String.valueOf(property.getValue())));
            }
        }
        return AppServer.obj("properties", properties);
    }

    private JSONObject accessLevelOf(int level) {
        return data.optJSONArray("accessLevels").optJSONObject(level);
    }

    // ---- karma, bonus, feed, codes ----

    private JSONObject energyState(Account me) {
        boolean needToRestore = me.energy < 0;
        JSONObject description = AppServer.obj("text", needToRestore
                ? "Your karma is below zero: restore it to earn again."
                : "Karma grows with honest work and falls when you unfollow.", "type", "text");
        boolean canExchange = me.energy >= rule("energyToExchange");
        // What the karma screen offers: restoring for crystals while below zero, exchanging while
        // there is enough to exchange; each link is one the app handles itself ("other").
        JSONArray restoreWays = new JSONArray();
        if (needToRestore) {
            restoreWays.put(AppServer.obj("actionLink", "restore_for_crystals", "actionText", "Restore for " + rule("restorePrice") + " crystals",
                    "bgColorHex", "#E57373", "rank", 1, "title", "Restore with crystals", "linkType", "other", "restoreDuration", "now",
                    "description", AppServer.obj("text", "Your karma comes back to zero at once.", "type", "text")));
        }
        JSONArray actions = new JSONArray();
        if (canExchange) {
            actions.put(AppServer.obj("link", "exchange_karma_to_crystals", "type", "other", "rank", 1, "bgColorHex", "#81C784",
                    "text", "Exchange " + rule("energyToExchange") + " karma for " + rule("crystalsForExchange") + " crystals"));
        }
        return AppServer.obj("canExchangeToCrystals", canExchange,
                "exchangeProperties", AppServer.obj("crystalsToReceive", rule("crystalsForExchange"), "energyToExchange", rule("energyToExchange")),
                "needToRestore", needToRestore, "restorePrice", rule("restorePrice"), "daysForRestoring", needToRestore ? 1 : 0,
                "view", AppServer.obj("description", description, "status", needToRestore ? "negative" : "positive",
                        "karmaActions", actions, "restoreWays", restoreWays));
    }

    private JSONArray energyTransactions(Account me) {
        Map<Long, Map<String, Double>> byDay = new TreeMap<>();
        for (Object[] entry : me.energyLog) {
            long day = (Long) entry[0] / DAY * DAY;
            byDay.computeIfAbsent(day, d -> new TreeMap<>()).merge((String) entry[1], ((Integer) entry[2]).doubleValue(), Double::sum);
        }
        JSONArray days = new JSONArray();
        for (Map.Entry<Long, Map<String, Double>> day : byDay.entrySet()) {
            JSONArray sums = new JSONArray();
            for (Map.Entry<String, Double> sum : day.getValue().entrySet()) {
                sums.put(AppServer.obj("domain", sum.getKey(), "energySum", sum.getValue()));
            }
            days.put(AppServer.obj("date", day.getKey(), "transactions", sums));
        }
        return days;
    }

    private JSONObject energyAggregation(Account me) {
        Map<String, Integer> sums = new TreeMap<>();
        for (Object[] entry : me.energyLog) {
            sums.merge((String) entry[1], (Integer) entry[2], Integer::sum);
        }
        JSONArray domains = new JSONArray();
        for (Map.Entry<String, Integer> sum : sums.entrySet()) {
            domains.put(AppServer.obj("domain", sum.getKey(), "energySum", sum.getValue()));
        }
        return AppServer.obj("domains", domains);
    }

    private JSONObject exchangeEnergy(Account me) {
        if (me.energy < rule("energyToExchange")) {
            throw new Failure(-103, "Not enough karma to exchange");
        }
        changeEnergy(me, -rule("energyToExchange"), "exchange");
        changePoints(me, rule("crystalsForExchange"));
        return AppServer.obj("userPoints", userPoints(me), "energyState", energyState(me));
    }

    private JSONObject restoreEnergy(Account me) {
        if (me.energy >= 0) {
            throw new Failure(-103, "Karma needs no restoring");
        }
        changePoints(me, -rule("restorePrice"));
        changeEnergy(me, -me.energy, "restore");
        return AppServer.obj("userPoints", userPoints(me), "energyState", energyState(me));
    }

    private JSONObject dailyBonusState(Account me) {
        long next = me.lastDailyBonus + rule("dailyBonusPeriodSeconds") * 1000L;
        return AppServer.obj("canGet", now() >= next, "secondsToNext", Math.max(0, (next - now()) / 1000));
    }

    private JSONObject consumeDailyBonus(Account me) {
        if (!dailyBonusState(me).optBoolean("canGet")) {
            throw new Failure(-103, "The daily bonus is not ready yet");
        }
        me.lastDailyBonus = now();
        int crystals = accessLevel(me).optInt("bonusPointsAmount");
        changePoints(me, crystals);
        changeEnergy(me, rule("dailyBonusEnergy"), "daily_bonus");
        return AppServer.obj("consumedCrystals", crystals, "consumedKarma", rule("dailyBonusEnergy"),
                "userPoints", userPoints(me), "dailyBonusState", dailyBonusState(me));
    }

    private JSONObject feed(Account me) {
        JSONArray news = new JSONArray();
        JSONArray seed = data.optJSONArray("news");
        for (int i = 0; i < seed.length(); i++) {
            JSONObject item = seed.optJSONObject(i);
            long id = item.optLong("id");
            news.put(AppServer.obj("id", id, "type", item.optInt("type"), "title", item.optString("title"),
                    "body", item.optString("body"), "link", item.optString("link"), "pictureURLs", new JSONArray(),
                    "addedTime", me.createdAt, "expirationTime", me.createdAt + 365 * DAY,
                    "reviews", newsReviews.getOrDefault(id, 0),
                    "facebook", item.optBoolean("facebook"), "telegram", item.optBoolean("telegram"), "tumblr", item.optBoolean("tumblr"),
                    "twitter", item.optBoolean("twitter"), "vk", item.optBoolean("vk"), "playMarket", item.optBoolean("playMarket")));
        }
        return AppServer.obj("news", news, "privateMessages", new JSONArray(me.messages.values()),
                "dailyBonusState", dailyBonusState(me));
    }

    private JSONObject consumePromoCode(Account me, String code) {
        JSONArray codes = data.optJSONArray("giftCodes");
        for (int i = 0; i < codes.length(); i++) {
            JSONObject gift = codes.optJSONObject(i);
            if (gift.optString("code").equalsIgnoreCase(code.trim())) {
                if (!me.usedCodes.add(gift.optString("code"))) {
                    throw new Failure(-103, "This gift code is already used");
                }
                changePoints(me, gift.optInt("crystals"));
                if (gift.optInt("energy") != 0) {
                    changeEnergy(me, gift.optInt("energy"), "gift_code");
                }
                me.premiumUntil = Math.max(me.premiumUntil, now()) + gift.optInt("accessLevelDurationSeconds") * 1000L;
                if (gift.optInt("slots") > 0 && me.bundle != null) {
                    me.bundle.boughtSlots += gift.optInt("slots");
                }
                return AppServer.obj("promoCodeReward", AppServer.obj("accessLevelDurationSeconds", gift.optInt("accessLevelDurationSeconds"),
                        "crystals", gift.optInt("crystals"), "energy", gift.optInt("energy"), "slots", gift.optInt("slots")),
                        "userPoints", userPoints(me), "userAccessLevelProperties", accessLevelProperties(me));
            }
        }
        throw new Failure(-104, "No such gift code");
    }

    // ---- referrals ----

    private JSONObject referralState(Account me) {
        return AppServer.obj("canSpecifyInviter", me.inviter == null && now() - me.createdAt < rule("inviterDays") * DAY);
    }

    private JSONObject specifyInviter(Account me, long inviterId, String siteBase) {
        Account inviter = accounts.get(inviterId);
        if (inviter == null) {
            throw new Failure(-104, "No such inviter");
        }
        if (inviter == me || !referralState(me).optBoolean("canSpecifyInviter")) {
            throw new Failure(-103, "The inviter can't be specified");
        }
        me.inviter = inviter;
        me.invitedAt = now();
        changePoints(me, rule("inviterCrystals"));
        changeEnergy(me, rule("inviterEnergy"), "inviter");
        return AppServer.obj("userPoints", userPoints(me),
                "specifyInviterReward", AppServer.obj("crystals", rule("inviterCrystals"), "energy", rule("inviterEnergy")),
                "inviterSiteProfile", userRef(inviter, siteBase), "referralState", referralState(me));
    }

    private List<Account> referralsOf(Account me) {
        List<Account> list = new ArrayList<>();
        for (Account account : accounts.values()) {
            if (account.inviter == me) {
                list.add(account);
            }
        }
        return list;
    }

    /** The referrals newest first, 20 a page; the cursor is the id of the page's last (oldest) one, 0 for the first page. */
    private JSONObject referrals(Account me, long before, String siteBase) {
        List<Account> older = new ArrayList<>();
        for (Account referral : referralsOf(me)) {
            if (before == 0 || referral.id < before) {
                older.add(referral);
            }
        }
        older.sort((a, b) -> Long.compare(b.id, a.id));
        JSONArray list = new JSONArray();
        long last = before;
        for (Account referral : older.subList(0, Math.min(20, older.size()))) {
            JSONObject profile = userRef(referral, siteBase);
            list.put(AppServer.obj("referralId", referral.id, "relationId", referral.id, "profile", profile,
                    "userId", referral.id, "userName", referral.user.userName, "userURL", profile.optString("userURL"),
                    "avatarURL", profile.optString("avatarURL"), "addedAt", referral.invitedAt,
                    "expiresAt", referral.invitedAt + rule("referralDays") * DAY,
                    "profitPercent", accessLevel(me).optDouble("referralSystemIncomeCoefficient"),
                    "totalCrystalsBrought", referral.broughtToInviter, "totalEarnedCrystals", referral.points,
                    "totalRewardsBrought", referral.broughtToInviter, "totalGotCrystals", referral.broughtToInviter,
                    "referralProgressId", AppServer.obj("forDate", referral.invitedAt / DAY * DAY)));
            last = referral.id;
        }
        return AppServer.obj("referrals", list, "endCursor", String.valueOf(last), "hasNext", older.size() > 20);
    }

    private JSONObject inviterStats(Account me) {
        List<Account> referrals = referralsOf(me);
        int involved = 0;
        int fresh = 0;
        for (Account referral : referrals) {
            involved += referral.broughtToInviter > 0 ? 1 : 0;
            fresh += now() - referral.invitedAt < 7 * DAY ? 1 : 0;
        }
        return AppServer.obj("hasReferrals", !referrals.isEmpty(),
                "meta", AppServer.obj("activeReferralDaysPeriod", rule("referralDays"), "currentServerTime", now(), "statisticsDaysPeriod", 7),
                "reward", AppServer.obj("activeReferralsInvolved", involved, "canConsumeNow", me.inviterRewardPending > 0,
                        "crystals", me.inviterRewardPending, "mayBeIncreased", !referrals.isEmpty(), "remainsSecondsToConsume", 0),
                "dailyReports", dailyReports(referrals),
                "dailyReportsAggregation", AppServer.obj("aliveReferralsPercent", referrals.isEmpty() ? 0 : involved * 100 / referrals.size(),
                        "totalAvailableReferrals", referrals.size(), "totalCrystals", me.inviterRewardTotal + me.inviterRewardPending,
                        "totalNewReferrals", fresh));
    }

    /** One report a day of the statistics period, today first: new referrals, all by then, who brought crystals, what they brought. */
    private JSONArray dailyReports(List<Account> referrals) {
        JSONArray reports = new JSONArray();
        for (long day = now() / DAY * DAY, first = day - 6 * DAY; day >= first; day -= DAY) {
            int fresh = 0;
            int byDate = 0;
            int alive = 0;
            int crystals = 0;
            for (Account referral : referrals) {
                fresh += referral.invitedAt / DAY * DAY == day ? 1 : 0;
                byDate += referral.invitedAt < day + DAY ? 1 : 0;
                int brought = 0;
                for (long[] income : referral.broughtLog) {
                    brought += income[0] / DAY * DAY == day ? (int) income[1] : 0;
                }
                alive += brought > 0 ? 1 : 0;
                crystals += brought;
            }
            reports.put(AppServer.obj("forDate", day, "totalNewReferrals", fresh, "totalReferralsByDate", byDate,
                    "aliveReferralsPercent", byDate == 0 ? 0 : alive * 100 / byDate, "totalCrystals", crystals));
        }
        return reports;
    }

    private JSONObject consumeInviterReward(Account me) {
        if (me.inviterRewardPending == 0) {
            throw new Failure(-103, "Nothing to consume");
        }
        int crystals = me.inviterRewardPending;
        me.inviterRewardPending = 0;
        me.inviterRewardTotal += crystals;
        me.points += crystals;
        return AppServer.obj("crystals", crystals, "userPoints", userPoints(me));
    }

    // ---- transfers ----

    private Account accountByLink(String link) {
        Site.User user = site.user(shortLink(link));
        for (Account account : accounts.values()) {
            if (account.user == user) {
                return account;
            }
        }
        return null;
    }

    /** The user name in a profile link such as https://host/site/alice/ or a bare name. */
    private static String shortLink(String link) {
        String trimmed = link.trim();
        while (trimmed.endsWith("/")) {
            trimmed = trimmed.substring(0, trimmed.length() - 1);
        }
        return trimmed.substring(trimmed.lastIndexOf('/') + 1).replace("@", "");
    }

    private JSONObject transferCrystals(Account me, String userURL, int amount, String siteBase) {
        JSONObject properties = data.optJSONObject("serverAppProperties");
        if (amount < properties.optInt("transfer.min_amount") || amount > properties.optInt("transfer.max_amount")) {
            throw new Failure(-101, "The amount must be from " + properties.optInt("transfer.min_amount") + " to " + properties.optInt("transfer.max_amount"));
        }
        Account receiver = accountByLink(userURL);
        if (receiver == null) {
            throw new Failure(-104, "Nobody with this profile uses the app");
        }
        if (receiver == me) {
            throw new Failure(-103, "Crystals can't be sent to yourself");
        }
        boolean sameBundle = me.bundle != null && me.bundle == receiver.bundle;
        int fee = (amount * accessLevel(me).optInt("crystalsTransferFeePercent") + 99) / 100;
        if (sameBundle) {
            fee = (amount * clientBundleFee() + 99) / 100;
        }
        changePoints(me, -(amount + fee));
        receiver.points += amount;
        JSONObject transfer = AppServer.obj("id", nextId++, "costForSender", amount + fee, "crystalsAmount", amount,
                "transferTime", now(), "sender", userRef(me, siteBase), "receiver", userRef(receiver, siteBase));
        transfers.add(transfer);
        message(receiver, "Crystals received", me.user.userName + " sent you " + amount + " crystals.");
        return AppServer.obj("userPoints", userPoints(me), "transfer", withType(transfer, me));
    }

    /** The commission of transfers between the accounts of one bundle. */
    private int clientBundleFee() {
        return rule("bundleTransferFeePercent");
    }

    private JSONObject withType(JSONObject transfer, Account me) {
        try {
            JSONObject copy = new JSONObject(transfer.toString());
            copy.put("transactionType", transfer.optJSONObject("sender").optLong("userId") == me.id ? "outgoing" : "incoming");
            return copy;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject crystalsTransfers(Account me) {
        JSONArray list = new JSONArray();
        for (int i = transfers.size() - 1; i >= 0; i--) {
            JSONObject transfer = transfers.get(i);
            if (transfer.optJSONObject("sender").optLong("userId") == me.id || transfer.optJSONObject("receiver").optLong("userId") == me.id) {
                list.put(withType(transfer, me));
            }
        }
        return AppServer.obj("transfers", list, "endCursor", "", "hasNext", false);
    }

    // ---- bundles ----

    private JSONObject bundleState(Account me, String siteBase) {
        Bundle bundle = me.bundle;
        if (bundle == null) {
            return AppServer.obj("exists", false, "priceForSlotInCrystals", rule("bundleSlotPrice"));
        }
        JSONArray users = new JSONArray();
        for (Map.Entry<Account, long[]> member : bundle.members.entrySet()) {
            users.put(AppServer.obj("profile", userRef(member.getKey(), siteBase), "addedAt", member.getValue()[1],
                    "relationId", member.getValue()[0]));
        }
        // maxSlots: the bundle's slots now; slots: those its accounts take (the app shows the difference as free)
        int slots = slots(bundle);
        return AppServer.obj("exists", true, "priceForSlotInCrystals", rule("bundleSlotPrice"), "users", users,
                "bundle", AppServer.obj("slots", bundle.members.size(), "maxSlots", slots, "verified", bundle.owner.qualityVerified,
                        "crystalsTransferFeePercent", clientBundleFee(), "boughtSlotsForCrystals", bundle.boughtSlots,
                        "canBuyForCrystals", slots < rule("bundleMaxSlots"),
                        "id", bundle.id, "login", bundle.owner.user.userName, "registrationSource", "app", "createdAt", bundle.createdAt));
    }

    private int slots(Bundle bundle) {
        return Math.min(rule("bundleMaxSlots"), rule("bundleSlots") + bundle.boughtSlots);
    }

    private JSONObject createBundle(Account me, String siteBase) {
        if (me.bundle != null) {
            throw new Other(1, "A bundle already exists", AppServer.obj("bundleState", bundleState(me, siteBase)));
        }
        me.bundle = new Bundle(nextId++, me, now());
        me.bundle.members.put(me, new long[]{nextId++, now()});
        return AppServer.obj("bundleState", bundleState(me, siteBase));
    }

    private Bundle ownBundle(Account me) {
        if (me.bundle == null || me.bundle.owner != me) {
            throw new Failure(-103, "Only the bundle's owner can change it");
        }
        return me.bundle;
    }

    private JSONObject addUserToBundle(Account me, Object which, String siteBase) throws JSONException {
        long id = which instanceof Number ? ((Number) which).longValue() : new JSONObject(which.toString()).getLong("id");
        Bundle bundle = ownBundle(me);
        Account account = accounts.get(id);
        if (account == null) {
            throw new Failure(-104, "No such account");
        }
        if (account.bundle != null) {
            throw new Failure(-103, "The account is in a bundle already");
        }
        if (bundle.members.size() >= slots(bundle)) {
            throw new Failure(-103, "No free slot in the bundle");
        }
        account.bundle = bundle;
        bundle.members.put(account, new long[]{nextId++, now()});
        return AppServer.obj("bundleState", bundleState(me, siteBase));
    }

    private JSONObject deleteUserFromBundle(Account me, long accountId, String siteBase) {
        Bundle bundle = ownBundle(me);
        Account account = accounts.get(accountId);
        if (account == null || account.bundle != bundle || account == me) {
            throw new Failure(-104, "No such account in the bundle");
        }
        bundle.members.remove(account);
        account.bundle = null;
        return AppServer.obj("bundleState", bundleState(me, siteBase));
    }

    private JSONObject buyBundleSlot(Account me, String siteBase) {
        Bundle bundle = ownBundle(me);
        if (slots(bundle) >= rule("bundleMaxSlots")) {
            throw new Failure(-103, "The bundle has all its slots");
        }
        changePoints(me, -rule("bundleSlotPrice"));
        bundle.boughtSlots++;
        return AppServer.obj("bundleState", bundleState(me, siteBase), "userPoints", userPoints(me));
    }

    private JSONObject bundleUsersPoints(Account me) {
        JSONArray list = new JSONArray();
        if (me.bundle != null) {
            for (Account member : me.bundle.members.keySet()) {
                list.put(AppServer.obj("userId", member.id, "userPoints", userPoints(member)));
            }
        }
        return AppServer.obj("bundleUsersPoints", list);
    }

    // ---- orders ----

    private int got(Order order) {
        int now;
        switch (order.type) {
            case "like": now = site.likesOf(order.post); break;
            case "view": now = site.viewsOf(order.post); break;
            default: now = site.followersOf(order.target); break;
        }
        return Math.max(0, Math.min(order.need, now - order.baseline));
    }

    private JSONObject orderJson(Order order, String siteBase) {
        int got = got(order);
        if (order.type.equals("follow")) {
            return AppServer.obj("id", order.id, "avatarURL", Site.avatarURL(siteBase, order.target), "completed", got >= order.need,
                    "got", got, "need", order.need, "invalid", false, "targetId", (int) order.target.id,
                    "targetSiteId", String.valueOf(order.target.id), "targetURL", order.target.userName);
        }
        JSONObject json = AppServer.obj("id", order.id, "code", order.post.code, "completed", got >= order.need,
                "displayURL", Site.displayURL(siteBase, order.post), "got", got, "need", order.need, "invalid", false,
                "targetURL", order.post.owner.userName);
        if (order.type.equals("view")) {
            int waiting = 0;
            for (Object[] task : viewTasks.values()) {
                waiting += task[1] == order ? 1 : 0;
            }
            try {
                json.put("waiting", waiting);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return json;
    }

    private JSONObject orders(Account me, String type, String siteBase) {
        JSONArray list = new JSONArray();
        for (Order order : orders) {
            if (order.owner == me && order.type.equals(type) && !order.cancelled && !order.deleted) {
                list.put(orderJson(order, siteBase));
            }
        }
        return AppServer.obj("orders", list, "refundedOrders", new JSONArray());
    }

    private JSONObject createOrder(Account me, String type, String target, int amount, String siteBase) {
        JSONObject properties = data.optJSONObject("serverAppProperties");
        String sizes = type.equals("follow") ? "followers" : type + "_orders";
        if (amount < properties.optInt(sizes + ".min_size") || amount > properties.optInt(sizes + ".max_size")) {
            throw new Failure(-101, "The amount must be from " + properties.optInt(sizes + ".min_size") + " to " + properties.optInt(sizes + ".max_size"));
        }
        Site.Post post = type.equals("follow") ? null : site.post(target);
        Site.User user = type.equals("follow") ? site.user(target) : post == null ? null : post.owner;
        if (user == null) {
            throw new Failure(-104, "No such " + (type.equals("follow") ? "profile" : "post") + " on the site");
        }
        int rate = accessLevel(me).optInt(type + (user == me.user ? "" : "ForOther") + "ExchangeRate");
        changePoints(me, -amount * rate);
        int baseline = type.equals("like") ? site.likesOf(post) : type.equals("view") ? site.viewsOf(post) : site.followersOf(user);
        Order order = new Order(nextId++, type, me, post, user, amount, baseline, rate, now());
        orders.add(order);
        return AppServer.obj("created", new JSONArray().put(orderJson(order, siteBase)), "userPoints", userPoints(me));
    }

    private Order order(Account me, long id) {
        for (Order order : orders) {
            if (order.id == id && order.owner == me && !order.cancelled && !order.deleted) {
                return order;
            }
        }
        throw new Failure(-104, "No such order");
    }

    /** The crystals for what is not done yet come back, less the cancellation fee. */
    private JSONObject cancelOrder(Account me, long id) {
        Order order = order(me, id);
        int rest = (order.need - got(order)) * order.rate;
        if (rest == 0) {
            throw new Failure(-103, "The order is completed");
        }
        order.cancelled = true;
        me.points += rest - rest * rule("cancellationFeePercent") / 100;
        return AppServer.obj("userPoints", userPoints(me), "returnedCrystals", rest - rest * rule("cancellationFeePercent") / 100);
    }

    private JSONObject deleteCompleted(Account me, long id) {
        Order order = order(me, id);
        if (got(order) < order.need) {
            throw new Failure(-103, "The order is not completed");
        }
        order.deleted = true;
        return new JSONObject();
    }

    private JSONObject deleteAllCompleted(Account me, String type) {
        int deleted = 0;
        for (Order order : orders) {
            if (order.owner == me && (type == null || order.type.equals(type)) && !order.cancelled && !order.deleted && got(order) >= order.need) {
                order.deleted = true;
                deleted++;
            }
        }
        return AppServer.obj("deleted", deleted);
    }

    // ---- TOP and suspects ----

    private JSONObject fakeUserBanner(Account me) {
        boolean fake = !me.user.hasAvatar || site.postsOf(me.user).isEmpty();
        return fake ? AppServer.obj("title", "Your profile looks empty",
                "description", AppServer.obj("text", "Set an avatar and publish a post so that others follow you back.", "type", "text")) : null;
    }

    private JSONObject top(Account me, String language, String siteBase) {
        JSONArray users = new JSONArray();
        for (TopEntry entry : top) {
            if (entry.until > now() && entry.language.equals(language)) {
                users.put(AppServer.obj("hash", entry.hash, "siteId", String.valueOf(entry.user.id), "name", entry.user.userName,
                        "userURL", entry.user.userName, "avatarURL", Site.avatarURL(siteBase, entry.user),
                        "language", entry.language, "rank", entry.rank, "secondsRemains", (entry.until - now()) / 1000,
                        "crystalsReward", rule("topFollowReward"), "gotFollowers", entry.rewarded.size(),
                        "addedByUser", entry.addedBy.id));
            }
        }
        return AppServer.obj("prices", data.optJSONArray("topPrices"), "workerProperties",
                AppServer.obj("delayMillis", accessLevel(me).optInt("delayBetweenEarnings") * 100L),
                "users", users, "fakeUserBanner", fakeUserBanner(me));
    }

    private JSONObject enterTop(Account me, int packageId, String userName, String language) {
        JSONArray prices = data.optJSONArray("topPrices");
        JSONObject price = null;
        for (int i = 0; i < prices.length(); i++) {
            price = prices.optJSONObject(i).optInt("id") == packageId ? prices.optJSONObject(i) : price;
        }
        Site.User user = site.user(userName);
        if (price == null || user == null) {
            throw new Failure(-104, price == null ? "No such TOP package" : "No such profile on the site");
        }
        changePoints(me, -price.optInt(user == me.user ? "crystalsPrice" : "crystalsPriceForOther"));
        top.add(new TopEntry(me, user, language, price.optInt("rank"), now() + price.optLong("secondsInTop") * 1000));
        return AppServer.obj("userPoints", userPoints(me));
    }

    /**
     * Codes of the app: 0 paid, 1 already followed, 5 too early, 8 unknown hash, 9 expired,
     * 10 own entry, 11 the site shows no follow.
     */
    private JSONObject followTopUser(Account me, String shortLink, String hash) {
        TopEntry entry = null;
        for (TopEntry candidate : top) {
            entry = candidate.hash.equals(hash) ? candidate : entry;
        }
        JSONObject none = AppServer.obj("shouldInterruptOtherFollowJobs", false);
        if (entry == null || !entry.user.userName.equals(shortLink(shortLink))) {
            throw new Other(8, "Unknown TOP entry", none);
        }
        if (entry.until <= now()) {
            throw new Other(9, "The TOP entry has expired", none);
        }
        if (entry.user == me.user) {
            throw new Other(10, "Own TOP entry", none);
        }
        if (entry.rewarded.contains(me.id)) {
            throw new Other(1, "Already followed", none);
        }
        if (!site.follows(me.user, entry.user)) {
            throw new Other(11, "The site shows no follow", none);
        }
        long delay = accessLevel(me).optInt("delayBetweenEarnings") * 1000L;
        if (now() - me.lastFollowEarning < delay) {
            throw new Other(5, "Too early", AppServer.obj("shouldInterruptOtherFollowJobs", true));
        }
        me.lastFollowEarning = now();
        entry.rewarded.add(me.id);
        changePoints(me, rule("topFollowReward"));
        Account target = null;
        for (Account account : accounts.values()) {
            target = account.user == entry.user ? account : target;
        }
        if (target != null) {
            relations.add(new Relation(nextId++, me, target, now()));
        }
        return AppServer.obj("userPoints", userPoints(me), "shouldInterruptOtherFollowJobs", false);
    }

    private JSONObject suspects(Account me, long after, String siteBase) {
        JSONArray users = new JSONArray();
        long last = after;
        long lifetime = data.optJSONObject("serverAppProperties").optLong("suspect_life_time_seconds") * 1000;
        boolean hasNext = false;
        for (Relation relation : relations) {
            if (relation.target == me && !relation.reported && relation.id > after && now() - relation.followedAt < lifetime) {
                if (users.length() == 20) {
                    hasNext = true;
                    break;
                }
                JSONObject follower = userRef(relation.follower, siteBase);
                users.put(AppServer.obj("relationId", relation.id, "userId", relation.follower.id, "siteId", String.valueOf(relation.follower.user.id),
                        "userName", relation.follower.user.userName, "userURL", relation.follower.user.userName,
                        "avatarURL", follower.optString("avatarURL"), "followedAt", relation.followedAt, "hash", relation.hash,
                        "meta", AppServer.obj("hash", relation.hash)));
                last = relation.id;
            }
        }
        return AppServer.obj("users", users, "endCursor", String.valueOf(last), "hasNext", hasNext);
    }

    private Relation relation(Account me, String hash) {
        for (Relation relation : relations) {
            if (relation.hash.equals(hash) && relation.target == me) {
                return relation;
            }
        }
        return null;
    }

    /**
     * A follower that no longer follows on the site loses karma and the reporter gains some; the
     * summary tells the penalty of one deceiver and the reward of one report.
     */
    private JSONObject reportSuspects(Account me, JSONArray hashes) {
        JSONArray summary = new JSONArray();
        for (int i = 0; i < hashes.length(); i++) {
            String hash = hashes.optString(i);
            Relation relation = relation(me, hash);
            int code;
            String message;
            if (relation == null || relation.reported) {
                code = -104;
                message = "No such suspect";
            } else if (site.follows(relation.follower.user, me.user)) {
                code = 1;
                message = "Still following";
            } else {
                relation.reported = true;
                changeEnergy(relation.follower, -rule("suspectPenalty"), "unfollow_penalty");
                changeEnergy(me, rule("suspectReportReward"), "suspect_report");
                code = 0;
                message = "Reported";
            }
            summary.put(AppServer.obj("hash", hash, "resultCode", code, "debugMessage", message));
        }
        return AppServer.obj("summary", AppServer.obj("energyPenaltyForDeceiver", rule("suspectPenalty"), "energyReward", rule("suspectReportReward"), "summary", summary),
                "userPoints", userPoints(me), "energyState", energyState(me));
    }

    private JSONObject refreshSuspects(Account me, JSONArray hashes, String siteBase) {
        JSONArray summary = new JSONArray();
        for (int i = 0; i < hashes.length(); i++) {
            Relation relation = relation(me, hashes.optString(i));
            summary.put(relation == null
                    ? AppServer.obj("hash", hashes.optString(i), "resultCode", -104, "debugMessage", "No such suspect")
                    : AppServer.obj("hash", relation.hash, "userURL", relation.follower.user.userName,
                    "resultCode", 0, "debugMessage", "ok"));
        }
        return AppServer.obj("summary", summary);
    }

    // ---- rating and profile quality ----

    private JSONObject achievement(int rank, String title, String text, int stars, boolean achieved) {
        return AppServer.obj("rank", rank, "title", title, "description", AppServer.obj("text", text, "type", "text"),
                "starsCount", stars, "achieved", achieved);
    }

    private JSONObject rating(Account me) {
        long dayAgo = now() - DAY;
        int views = 0;
        for (long time : me.manualViews) {
            views += time > dayAgo ? 1 : 0;
        }
        boolean avatar = me.user.hasAvatar;
        boolean posts = site.postsOf(me.user).size() >= 3;
        boolean viewsDone = views >= 60;
        int rating = (avatar ? 1 : 0) + (posts ? 1 : 0) + (viewsDone ? 1 : 0);
        JSONObject activity = achievement(1, "Views", "Every 60 views in a day give a star for 24 hours", 1, viewsDone);
        try {
            activity.put("status", viewsDone ? "achieved" : "progress");
            activity.put("lifetime", viewsDone ? "24h" : views + "/60");
            activity.put("screenKey", "manual_view_tasks");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return AppServer.obj("rating", rating, "maxRating", 3, "rank", rating, "status", rating == 3 ? "high" : rating == 0 ? "low" : "medium",
                "title", "Rating " + rating + " of 3", "description", AppServer.obj("text", "Stars speed up your earning", "type", "text"),
                "summaries", new JSONArray().put(achievement(1, "Earning speed", rating == 3 ? "1.2x" : rating == 0 ? "0.25x" : "1x", 0, rating > 0)),
                "profileAchievements", new JSONArray().put(achievement(1, "Avatar", "Set a real avatar", 1, avatar))
                        .put(achievement(2, "Posts", "Publish at least 3 posts", 1, posts)),
                "activityAchievements", new JSONArray().put(activity));
    }

    private JSONObject profileQuality(Account me) {
        int posts = site.postsOf(me.user).size();
        int score = (me.user.hasAvatar ? 40 : 0) + Math.min(40, posts * 10) + Math.min(20, site.followersOf(me.user) * 5);
        return AppServer.obj("quality", AppServer.obj("score", score, "hasAvatar", me.user.hasAvatar, "posts", posts,
                "followers", site.followersOf(me.user)), "requested", me.qualityRequested, "verified", me.qualityVerified);
    }

    /** The proof of owning the profile: a like of the named post, given on the site. */
    private JSONObject qualityTask(Account me, String siteBase) {
        if (!me.qualityRequested) {
            throw new Failure(-103, "Ask for a verification first");
        }
        Site.Post post = site.postOfAnother(me.user);
        if (post == null) {
            throw new Failure(-104, "No verification task now");
        }
        me.qualityTaskPost = post.code;
        return AppServer.obj("task", AppServer.obj("hash", post.code, "postURL", siteBase + "p/" + post.code + "/"));
    }

    private JSONObject confirmQualityTask(Account me, String hash) {
        Site.Post post = hash.equals(me.qualityTaskPost) ? site.post(hash) : null;
        if (post == null) {
            throw new Failure(-104, "No such task");
        }
        if (!site.liked(me.user, post)) {
            throw new Failure(-103, "The post is not liked");
        }
        me.qualityVerified = true;
        return profileQuality(me);
    }

    // ---- purchases ----

    /**
     * Codes of the app: 0 confirmed, 3 already confirmed. A purchase counts only when the store
     * has confirmed its token (storeConfirmsPurchase); the client's word is not enough.
     */
    private JSONObject confirmPurchase(Account me, JSONObject purchase) {
        String token = purchase.optString("purchaseToken");
        JSONObject product = null;
        for (String kind : new String[]{"crystalsProducts", "premiumProducts", "slotsProducts"}) {
            JSONArray list = data.optJSONObject("products").optJSONArray(kind);
            for (int i = 0; i < list.length(); i++) {
                product = list.optJSONObject(i).optString("productId").equals(purchase.optString("productId")) ? list.optJSONObject(i) : product;
            }
        }
        if (product == null) {
            throw new Failure(-104, "No such product");
        }
        if (confirmedTokens.contains(token)) {
            throw new Other(3, "Already confirmed", AppServer.obj("userPoints", userPoints(me)), "The purchase was credited before");
        }
        if (!storeVerifiedTokens.contains(token)) {
            throw new Failure(-103, "The store has not confirmed this purchase");
        }
        confirmedTokens.add(token);
        if (product.has("duration")) {
            me.premiumUntil = Math.max(me.premiumUntil, now()) + product.optLong("duration");
        } else if (product.optString("productId").startsWith("slots")) {
            if (me.bundle == null) {
                throw new Failure(-103, "Create a bundle first");
            }
            me.bundle.boughtSlots += product.optInt("amount");
        } else {
            me.points += product.optInt("amount");
        }
        throw new Other(0, "Confirmed", AppServer.obj("userPoints", userPoints(me), "userAccessLevelProperties", accessLevelProperties(me)),
                "The purchase is credited");
    }

    // ---- manual view tasks ----

    private JSONObject prepareManualViewTask(Account me, String siteBase) {
        for (Order order : orders) {
            if (order.type.equals("view") && order.owner != me && !order.cancelled && !order.deleted
                    && got(order) < order.need && !order.post.viewers.contains(me.user.id)) {
                String hash = UUID.randomUUID().toString();
                viewTasks.put(hash, new Object[]{me, order, now()});
                JSONObject post = site.postJson(order.post, me.user, siteBase);
                JSONObject loaded = AppServer.obj("id", post.optString("id"), "likes", post.optInt("likes"), "views", post.optInt("views"),
                        "comments", 0, "isVideo", order.post.isVideo, "displayURL", post.optString("displayURL"),
                        "videoURL", post.opt("videoURL"), "date", order.post.date, "externalPostURL", post.optString("url"),
                        "postLink", AppServer.obj("code", order.post.code, "userName", order.post.owner.userName));
                return AppServer.obj("tasks", new JSONArray().put(AppServer.obj("hash", hash, "karmaReward", rule("manualViewReward"))),
                        "loadedPost", loaded, "owner", AppServer.obj("id", String.valueOf(order.post.owner.id),
                                "name", order.post.owner.userName, "avatarURL", Site.avatarURL(siteBase, order.post.owner),
                                "userURL", order.post.owner.userName),
                        "properties", AppServer.obj("thresholdSeconds", rule("manualViewSeconds"),
                                "proofType", data.optJSONObject("serverAppProperties").optString("manual_view_proof_type")));
            }
        }
        throw new Failure(-104, "No view tasks now");
    }

    /**
     * Codes of the app: 0 done, 1 unknown task, 2 too early, 3 the order is gone, 4 the post was
     * not opened, 5 no proof (like) on the site.
     */
    private JSONObject completeManualViewTask(Account me, String hash) {
        Object[] task = viewTasks.get(hash);
        if (task == null || task[0] != me) {
            throw new Other(1, "Unknown task", new JSONObject(), "This task has expired: take the next one");
        }
        Order order = (Order) task[1];
        if (now() - (Long) task[2] < rule("manualViewSeconds") * 1000L) {
            throw new Other(2, "Too early", new JSONObject(), "Too early: keep the post open until the timer ends");
        }
        viewTasks.remove(hash);
        if (order.cancelled || order.deleted) {
            throw new Other(3, "The order is gone", new JSONObject(), "The post's owner has withdrawn this order");
        }
        if (!order.post.viewers.contains(me.user.id)) {
            throw new Other(4, "The post was not opened", new JSONObject(), "The post was not opened: open it and view it");
        }
        if (!site.liked(me.user, order.post)) {
            throw new Other(5, "No like on the post", new JSONObject(), "No like on the post: like it to prove the view");
        }
        me.manualViews.add(now());
        changeEnergy(me, rule("manualViewReward"), "manual_view");
        return AppServer.obj("reward", AppServer.obj("karma", rule("manualViewReward")), "userPoints", userPoints(me),
                "energyState", energyState(me));
    }

    // ---- gaining (the gaining service's workers) ----

    /** The rating's speed-up: 0.25x without stars, 1.2x with all of them, 1x between. */
    private double speedCoefficient(Account me) {
        int stars = rating(me).optInt("rating");
        return stars == 3 ? 1.2 : stars == 0 ? 0.25 : 1;
    }

    private JSONObject speed(Account me) {
        int delay = (int) Math.round(accessLevel(me).optInt("delayBetweenEarnings") / speedCoefficient(me));
        return AppServer.obj("delayInSeconds", delay, "speedToDisplay", 3600 / delay + "/h",
                "speedCoefficient", speedCoefficient(me), "mode", me.premiumUntil > now() ? "PREMIUM" : "NORMAL");
    }

    /** What a gaining step answers besides its task: what it earned, the points, the speed and the wait. */
    private JSONObject gainingStep(Account me, int crystals, int energy) {
        JSONObject speed = speed(me);
        long wait = Math.max(0, me.lastGaining + speed.optInt("delayInSeconds") * 1000L - now());
        return AppServer.obj("earned", AppServer.obj("points", crystals, "energy", energy), "userPoints", userPoints(me),
                "speed", speed, "delayMillis", wait);
    }

    /**
     * One task of the orders other users placed that the site doesn't show as done by me: a like,
     * or a follow when following is on. None while the delay of my access level runs, or when
     * nothing is left to do.
     */
    private JSONObject takeGainingTask(Account me, boolean shouldFollow) {
        JSONObject step = gainingStep(me, 0, 0);
        if (step.optLong("delayMillis") > 0) {
            return step;
        }
        for (Order order : orders) {
            boolean open = order.owner != me && !order.cancelled && !order.deleted && got(order) < order.need;
            boolean like = order.type.equals("like") && order.post.owner != me.user && !site.liked(me.user, order.post);
            boolean follow = shouldFollow && order.type.equals("follow") && order.target != me.user && !site.follows(me.user, order.target);
            if (open && (like || follow)) {
                String hash = UUID.randomUUID().toString();
                gainingTasks.put(hash, new Object[]{me, order});
                try {
                    step.put("task", like ? AppServer.obj("hash", hash, "type", "like", "code", order.post.code)
                            : AppServer.obj("hash", hash, "type", "follow", "userName", order.target.userName));
                    step.put("delayMillis", 0);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                return step;
            }
        }
        try {
            step.put("delayMillis", speed(me).optInt("delayInSeconds") * 1000L);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return step;
    }

    /**
     * Pays a taken task once the site shows it done: the crystals and karma of my access level.
     * Codes: 1 unknown task, 2 the site shows it not done.
     */
    private JSONObject confirmGainingTask(Account me, String hash) {
        Object[] task = gainingTasks.remove(hash);
        if (task == null || task[0] != me) {
            throw new Other(1, "Unknown gaining task", new JSONObject());
        }
        Order order = (Order) task[1];
        boolean follow = order.type.equals("follow");
        if (follow ? !site.follows(me.user, order.target) : !site.liked(me.user, order.post)) {
            throw new Other(2, "The site shows the task not done", new JSONObject());
        }
        JSONObject level = accessLevel(me);
        int crystals = level.optInt(follow ? "gainingFollowCrystals" : "gainingLikeCrystals");
        changePoints(me, crystals);
        changeEnergy(me, level.optInt("gainingEnergy"), "gaining");
        me.lastGaining = now();
        if (follow) {
            Account target = null;
            for (Account account : accounts.values()) {
                target = account.user == order.target ? account : target;
            }
            if (target != null) {
                relations.add(new Relation(nextId++, me, target, now()));
            }
        }
        return gainingStep(me, crystals, level.optInt("gainingEnergy"));
    }
}
