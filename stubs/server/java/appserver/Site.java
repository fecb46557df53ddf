package appserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the social network: users with passwords, their posts, follows, likes and views,
 * held in memory; a sign-in page that sets the session cookie "sessionid" (POST accounts/logout ends it); and a small JSON API
 * (answers for the signed-in viewer, 401 without a session, 404 for unknown users and posts).
 * Served by AppServer under /site/.
 */
public final class Site {
    static final String SESSION_COOKIE = "sessionid";
    private static final int PAGE_SIZE = 12;

    public static final class User {
        final long id;
        final String userName;
        final String password;
        final boolean hasAvatar;
        final boolean isPrivate;
        final Set<Long> followers = new LinkedHashSet<>();
        final Set<Long> following = new LinkedHashSet<>();

        User(long id, String userName, String password, boolean hasAvatar, boolean isPrivate) {
            this.id = id;
            this.userName = userName;
            this.password = password;
            this.hasAvatar = hasAvatar;
            this.isPrivate = isPrivate;
        }
    }

    static final class Post {
        final long id;
        final String code;
        final User owner;
        final long date;
        final boolean isVideo;
        final Set<Long> likes = new LinkedHashSet<>();
        final Set<Long> viewers = new LinkedHashSet<>();

        Post(long id, String code, User owner, long date, boolean isVideo) {
            this.id = id;
            this.code = code;
            this.owner = owner;
            this.date = date;
            this.isVideo = isVideo;
        }
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<Long, User> usersById = new HashMap<>();
    private final Map<String, Post> posts = new LinkedHashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    private long nextId = 1000;

    Site(JSONArray seed) {
        long date = System.currentTimeMillis() - 30L * 86400000;
        for (int i = 0; i < seed.length(); i++) {
            JSONObject json = seed.optJSONObject(i);
            User user = addUser(json.optString("userName"), json.optString("password"), json.optBoolean("avatar"), json.optBoolean("private"));
            JSONArray codes = json.optJSONArray("posts");
            for (int p = 0; p < codes.length(); p++) {
                addPost(user, codes.optString(p), date += 3600000, p % 3 == 2);
            }
        }
    }

    public synchronized User addUser(String userName, String password, boolean hasAvatar, boolean isPrivate) {
        User user = new User(++nextId, userName, password, hasAvatar, isPrivate);
        users.put(userName, user);
        usersById.put(user.id, user);
        return user;
    }

    public synchronized Post addPost(User owner, String code, long date, boolean isVideo) {
        Post post = new Post(++nextId, code, owner, date, isVideo);
        posts.put(code, post);
        return post;
    }

    // ---- reads of the data, for the app server ----

    synchronized User user(String userName) {
        return users.get(userName);
    }

    synchronized User user(long id) {
        return usersById.get(id);
    }

    synchronized User sessionUser(String session) {
        return session == null ? null : sessions.get(session);
    }

    synchronized Post post(String code) {
        return posts.get(code);
    }

    synchronized List<Post> postsOf(User user) {
        List<Post> list = new ArrayList<>();
        for (Post post : posts.values()) {
            if (post.owner == user) {
                list.add(0, post);
            }
        }
        return list;
    }

    /** The first post of a public profile other than the given user's, or null. */
    synchronized Post postOfAnother(User user) {
        for (Post post : posts.values()) {
            if (post.owner != user && !post.owner.isPrivate) {
                return post;
            }
        }
        return null;
    }

    synchronized boolean follows(User follower, User target) {
        return target.followers.contains(follower.id);
    }

    synchronized int followersOf(User user) {
        return user.followers.size();
    }

    synchronized int likesOf(Post post) {
        return post.likes.size();
    }

    synchronized int viewsOf(Post post) {
        return post.viewers.size();
    }

    synchronized boolean liked(User user, Post post) {
        return post.likes.contains(user.id);
    }

    static String avatarURL(String base, User user) {
        return user.hasAvatar ? base + "media/avatar/" + user.userName + ".png" : "";
    }

    // ---- HTTP ----

    /**
     * Answers a request under /site/; path is what follows it. base is the site's absolute URL.
     */
    synchronized AppServer.Reply handle(String method, String path, Map<String, String> params, Map<String, String> cookies, String base) {
        User viewer = sessionUser(cookies.get(SESSION_COOKIE));
        if (path.equals("accounts/login")) {
            return "POST".equals(method) ? signIn(params, base) : AppServer.Reply.html(200, loginPage(base, null));
        }
        if (path.equals("accounts/logout") && "POST".equals(method)) {
            sessions.remove(cookies.get(SESSION_COOKIE));
            return AppServer.Reply.html(200, loginPage(base, null));
        }
        if (path.isEmpty()) {
            return AppServer.Reply.html(200, viewer == null ? loginPage(base, null)
                    : "<html><body><div id=\"viewer\">" + viewer.userName + "</div></body></html>");
        }
        if (path.startsWith("p/")) {
            Post post = posts.get(path.substring(2).replace("/", ""));
            if (post == null) {
                return AppServer.Reply.html(404, "<html><body>No such post</body></html>");
            }
            if (viewer != null) {
                post.viewers.add(viewer.id);
            }
            return AppServer.Reply.html(200, "<html><body><img src=\"" + displayURL(base, post) + "\"/></body></html>");
        }
        if (!path.startsWith("api/")) {
            return AppServer.Reply.html(404, "<html><body>Not found</body></html>");
        }
        if (viewer == null) {
            return AppServer.Reply.json(401, new JSONObject());
        }
        String[] parts = path.substring(4).split("/");
        if (parts[0].equals("me")) {
            return AppServer.Reply.json(200, userJson(viewer, viewer, base));
        }
        if (parts[0].equals("users") && parts.length >= 2) {
            User user = users.get(parts[1]);
            if (user == null) {
                return AppServer.Reply.json(404, new JSONObject());
            }
            if (parts.length == 2) {
                return AppServer.Reply.json(200, userJson(user, viewer, base));
            }
            if (parts[2].equals("posts")) {
                return AppServer.Reply.json(200, postsPage(user, viewer, params.get("after"), base));
            }
            if ("POST".equals(method) && parts[2].equals("follow") && user != viewer) {
                user.followers.add(viewer.id);
                viewer.following.add(user.id);
                return AppServer.Reply.json(200, userJson(user, viewer, base));
            }
            if ("POST".equals(method) && parts[2].equals("unfollow")) {
                user.followers.remove(viewer.id);
                viewer.following.remove(user.id);
                return AppServer.Reply.json(200, userJson(user, viewer, base));
            }
        }
        if (parts[0].equals("posts") && parts.length >= 2) {
            Post post = posts.get(parts[1]);
            if (post == null) {
                return AppServer.Reply.json(404, new JSONObject());
            }
            if ("POST".equals(method) && parts.length == 3 && parts[2].equals("like")) {
                post.likes.add(viewer.id);
            } else if ("POST".equals(method) && parts.length == 3 && parts[2].equals("unlike")) {
                post.likes.remove(viewer.id);
            }
            return AppServer.Reply.json(200, postJson(post, viewer, base));
        }
        return AppServer.Reply.json(404, new JSONObject());
    }

    private AppServer.Reply signIn(Map<String, String> params, String base) {
        User user = users.get(params.get("username"));
        if (user == null || !user.password.equals(params.get("password"))) {
            return AppServer.Reply.html(200, loginPage(base, "Wrong user name or password"));
        }
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, user);
        AppServer.Reply reply = AppServer.Reply.html(302, "");
        reply.headers.put("Location", base);
        reply.headers.put("Set-Cookie", SESSION_COOKIE + "=" + session);
        return reply;
    }

    private static String loginPage(String base, String error) {
        return "<html><body>" + (error == null ? "" : "<p id=\"error\">" + error + "</p>")
                + "<form method=\"post\" action=\"" + base + "accounts/login\">"
                + "<input name=\"username\"/><input name=\"password\" type=\"password\"/>"
                + "<button type=\"submit\">Sign in</button></form></body></html>";
    }

    private JSONObject userJson(User user, User viewer, String base) {
        return AppServer.obj("id", String.valueOf(user.id), "userName", user.userName,
                "avatarURL", avatarURL(base, user), "isPrivate", user.isPrivate, "isVerified", false,
                "followers", user.followers.size(), "following", user.following.size(), "posts", postsOf(user).size(),
                "followsViewer", viewer.followers.contains(user.id), "isFollowedByViewer", user.followers.contains(viewer.id));
    }

    private JSONObject postsPage(User user, User viewer, String after, String base) {
        List<Post> list = postsOf(user);
        int start = 0;
        if (after != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).code.equals(after)) {
                    start = i + 1;
                }
            }
        }
        JSONArray page = new JSONArray();
        int end = Math.min(list.size(), start + PAGE_SIZE);
        for (int i = start; i < end; i++) {
            page.put(postJson(list.get(i), viewer, base));
        }
        return AppServer.obj("posts", page, "hasNextPage", end < list.size(),
                "endCursor", end > start ? list.get(end - 1).code : (after == null ? "" : after));
    }

    JSONObject postJson(Post post, User viewer, String base) {
        return AppServer.obj("id", String.valueOf(post.id), "code", post.code, "owner", post.owner.userName,
                "date", post.date, "isVideo", post.isVideo, "likes", post.likes.size(), "views", post.viewers.size(),
                "comments", 0, "displayURL", displayURL(base, post),
                "videoURL", post.isVideo ? base + "media/" + post.code + ".mp4" : null,
                "url", base + "p/" + post.code + "/", "likedByViewer", viewer != null && post.likes.contains(viewer.id));
    }

    static String displayURL(String base, Post post) {
        return base + "media/" + post.code + ".jpg";
    }
}
