/*
 * The JS engine that the app-server stand-in (stubs/server) hands out. JsClientImpl runs it in
 * Rhino with httpRequestExecutor, API_PATH, pockytrick, siteClientId, log and NameValuePair in
 * scope. Every function the app calls returns {resultCode, data, ...}: the app
 * server's answers pass through; the functions that read or act on the social network stand-in
 * (under API_PATH + "site/") do that with the site session cookie first. Codes: -102 not signed in
 * on the server, -201 not signed in on the site, -202 no such user, -203 no such post.
 */
var SITE = API_PATH + "site/";
var SITE_SESSION = "sessionid";

function form(values) {
    var params = new java.util.ArrayList();
    for (var name in values) {
        if (values[name] != null) params.add(new NameValuePair(name, String(values[name])));
    }
    return params;
}

function plain(value) {
    if (value == null) return null;
    if (typeof value == "number") return Number(value);
    if (typeof value == "boolean") return value == true;
    return String(value);
}

function failure(code, response, message) {
    log.error(code + ": " + message);
    return {
        resultCode: code,
        debugMessage: message,
        httpResponse: response == null ? null : {
            code: response.getCode(),
            text: String(response.getResponseText()),
            location: response.getRedirectLocation() == null ? null : String(response.getRedirectLocation())
        }
    };
}

/* Calls the app server's method with the arguments as a JSON array. */
function api(method, args) {
    var list = [];
    for (var i = 0; i < args.length; i++) list.push(plain(args[i]));
    var response = httpRequestExecutor.executePost(API_PATH + "api", form({method: method, args: JSON.stringify(list)}));
    if (response.getCode() != 200) return failure(-100, response, "App server answered HTTP " + response.getCode());
    var result = JSON.parse(String(response.getResponseText()));
    result.calledFunctionName = method;
    return result;
}

function define(name, body) {
    this[name] = function () {
        var result = body.apply(null, arguments);
        result.calledFunctionName = name;
        return result;
    };
}

/* A call of the social network's JSON API; {response} or {error: result}. */
function site(method, path, values) {
    var response = method == "POST"
        ? httpRequestExecutor.executePost(SITE + path, form(values || {}))
        : httpRequestExecutor.executeGet(SITE + path);
    var code = response.getCode();
    if (code == 401) return {error: failure(-201, response, "Not signed in on the site")};
    if (code == 404) return {error: failure(path.indexOf("posts/") == 0 ? -203 : -202, response, "Not found on the site: " + path)};
    if (code != 200) return {error: failure(-200, response, "Site answered HTTP " + code)};
    return {json: JSON.parse(String(response.getResponseText()))};
}

function sitePost(post) {
    return {
        id: post.id, likes: post.likes, views: post.views, comments: post.comments, isVideo: post.isVideo,
        displayURL: post.displayURL, videoURL: post.videoURL, date: post.date,
        postLink: {code: post.code, userName: post.owner}, externalPostURL: post.url
    };
}

function siteOwner(user) {
    return {id: user.id, name: user.userName, avatarURL: user.avatarURL, userURL: user.userName};
}

function postsPack(page) {
    var posts = [];
    for (var i = 0; i < page.posts.length; i++) posts.push({post: sitePost(page.posts[i])});
    return {page: {hasNextPage: page.hasNextPage, endCursor: page.endCursor}, posts: posts};
}

function userData(user, page) {
    return {
        id: user.id, name: user.userName, avatarURL: user.avatarURL, shortLink: user.userName,
        countersData: {followers: user.followers, following: user.following, posts: user.posts},
        profileState: {
            blockedByViewer: false, hasBlockedViewer: false, hasRequestedViewer: false,
            followsViewer: user.followsViewer, isFollowedByViewer: user.isFollowedByViewer,
            isPrivate: user.isPrivate, isVerified: user.isVerified
        },
        firstPostsPack: page == null ? null : postsPack(page)
    };
}

function siteUser(shortLink) {
    return site("GET", "api/users/" + encodeURIComponent(shortLink));
}

function sitePosts(shortLink, after) {
    return site("GET", "api/users/" + encodeURIComponent(shortLink) + "/posts" + (after ? "?after=" + encodeURIComponent(after) : ""));
}

function ok(data) {
    return {resultCode: 0, data: data};
}

/* The app server's own methods. */
["loadClientAppProperties", "getEntities", "getSelf", "getUserPoints", "getEnergyState", "getEnergyTransactions",
    "getEnergyAggregation", "exchangeEnergyToCrystals", "restoreEnergy", "getDailyBonusState", "consumeDailyBonus",
    "consumePromoCode", "getFeed", "consumePrivateMessage", "reviewNews", "getReferralState", "specifyInviter",
    "getReferrals", "getInviterStats", "consumeInviterReward", "transferCrystals", "getCrystalsTransfers",
    "createBundle", "getBundleInfo", "getBundleUsers", "getBundleUsersPoints", "addUserToBundle", "deleteUserFromBundle",
    "buyBundleSlotsForCrystals", "getSuspects", "reportSuspect", "bulkReportSuspects", "refreshSuspectsURLS",
    "getAllOrders", "deleteAllCompletedOrders", "createLikeOrder", "getLikeOrders", "cancelLikeOrder",
    "deleteCompletedLikeOrder", "deleteAllCompletedLikeOrders", "createViewOrder", "getViewOrders", "cancelViewOrder",
    "deleteCompletedViewOrder", "deleteAllCompletedViewOrders", "createFollowOrder", "getFollowOrders",
    "cancelFollowOrder", "deleteCompletedFollowOrder", "deleteAllCompletedFollowOrders", "getTop", "recheckFakeStatus",
    "getTopPrices", "getTopUserProperties", "setTopUserProperties", "enterTop", "getRating", "getRatingFromServer",
    "getProfileQuality", "sendVerifyProfileQualityRequest", "takeProfileQualityVerificationTask",
    "confirmProfileQualityVerificationTask", "getProducts", "confirmPurchase", "prepareManualViewTask",
    "checkRegistrationHealthStatus"
].forEach(function (name) {
    define(name, function () {
        return api(name, arguments);
    });
});

/* Signs in on the app server with the site session: the server registers the site user once. */
function login() {
    var session = httpRequestExecutor.getCookieByURLAndKey(SITE, SITE_SESSION);
    if (session == null || String(session) == "") return failure(-201, null, "No site session");
    var me = site("GET", "api/me");
    if (me.error) return me.error;
    var token = pockytrick.buildToken(String(me.json.id), String(me.json.userName), String(session));
    var result = api("login", [String(session), token]);
    if (result.resultCode == 0) {
        siteClientId.setValue(String(me.json.id));
        var page = sitePosts(me.json.userName, null);
        result.data.user = userData(me.json, page.error ? null : page.json);
        result.data.postsPack = page.error ? null : postsPack(page.json);
    }
    return result;
}
define("login", login);
define("safeLoginWithWebView", login);
define("safeFinishRegistrationOnServer", function (registrationData) {
    return login();
});

/* Signs in on the site with a user name and password, then on the app server. */
define("testLogin", function (username, password) {
    var response = httpRequestExecutor.executePost(SITE + "accounts/login", form({username: username, password: password}));
    if (response.getCode() != 302) return failure(-201, response, "The site refused the sign-in");
    return login();
});

define("logout", function () {
    var result = api("logout", []);
    siteClientId.setValue("");
    return result;
});

define("getUserURL", function () {
    var me = site("GET", "api/me");
    return me.error ? me.error : ok({userURL: me.json.userName});
});

define("getSessionToken", function () {
    var me = site("GET", "api/me");
    if (me.error) return me.error;
    var session = httpRequestExecutor.getCookieByURLAndKey(SITE, SITE_SESSION);
    return ok({token: String(pockytrick.buildToken(String(me.json.id), String(me.json.userName), String(session)))});
});

define("getUserData", function (shortLink) {
    var user = siteUser(shortLink);
    if (user.error) return user.error;
    var page = sitePosts(shortLink, null);
    return page.error ? page.error : ok(userData(user.json, page.json));
});
define("reloadOwnerProfile", this.getUserData);

define("loadPhotosPack", function (shortLink, after) {
    var page = sitePosts(shortLink, after == null || String(after) == "0" ? null : after);
    return page.error ? page.error : ok({postsPack: postsPack(page.json)});
});

define("getPostWithOwner", function (userName, postCode) {
    var post = site("GET", "api/posts/" + encodeURIComponent(postCode));
    if (post.error) return post.error;
    if (String(post.json.owner) != String(userName)) return failure(-203, null, "The post is not " + userName + "'s");
    var owner = siteUser(userName);
    return owner.error ? owner.error : ok({owner: siteOwner(owner.json), post: sitePost(post.json)});
});

define("checkSuspectStatus", function (shortLink, siteId) {
    var user = siteUser(shortLink);
    if (user.error) return user.error.resultCode == -202 ? ok({suspectState: "no_such_user"}) : user.error;
    if (String(user.json.id) != String(siteId)) return ok({suspectState: "changed_url"});
    return ok({suspectState: user.json.followsViewer ? "following" : "not_following"});
});

/* Follows on the site first; the server then checks the follow and pays for it. */
define("followTopUser", function (shortLink, hash) {
    var follow = site("POST", "api/users/" + encodeURIComponent(shortLink) + "/follow");
    if (follow.error) return follow.error.resultCode == -202 ? {resultCode: 13, debugMessage: "No such profile"} : follow.error;
    return api("followTopUser", [shortLink, hash]);
});

define("convenientEnterTop", function (packageId, shortLink, languageKey) {
    var user = siteUser(shortLink);
    if (user.error) return user.error;
    return api("enterTop", [packageId, user.json.id, user.json.userName, user.json.userName, user.json.avatarURL, languageKey]);
});

define("convenientCreateFollowOrder", function (shortLink, amount) {
    var user = siteUser(shortLink);
    if (user.error) return user.error;
    return api("createFollowOrder", [user.json.userName, user.json.id, user.json.avatarURL, amount]);
});

define("convenientCreateViewOrder", function (code, userName, amount) {
    var post = site("GET", "api/posts/" + encodeURIComponent(code));
    if (post.error) return post.error;
    return api("createViewOrder", [code, userName, amount, post.json.displayURL, 0]);
});

/* The task's proof (a like of the post) is given on the site before the server is asked. */
define("completeManualViewTask", function (taskJson) {
    var task = JSON.parse(String(taskJson));
    var data = task.data || task;
    return api("completeManualViewTask", [data.tasks[0].hash]);
});

/*
 * One step of the gaining service's worker: takes a task of the orders other users placed, does it
 * on the site (a like, or a follow when following is on), and has the server check and pay it.
 * The answer carries what was earned, the points, the speed and the delay before the next step.
 */
define("doGainingWork", function (shouldFollow, shouldComment) {
    var taken = api("takeGainingTask", [shouldFollow == true]);
    if (taken.resultCode != 0 || taken.data.task == null) return taken;
    var task = taken.data.task;
    var done = task.type == "follow"
        ? site("POST", "api/users/" + encodeURIComponent(task.userName) + "/follow")
        : site("POST", "api/posts/" + encodeURIComponent(task.code) + "/like");
    if (done.error) return done.error;
    return api("confirmGainingTask", [task.hash]);
});
