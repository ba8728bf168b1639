// Stand-in for the app's backend: the in-memory data of the stub server (users, sessions, codes,
// posts, comments, notifications, stories, messages, uploads), a little generated seed data, and the
// JSON shapes the app's models read.
package com.dralarix.stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Store {
    final StubServer server;
    final SecureRandom random = new SecureRandom();
    private long nextId = 1000;

    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new LinkedHashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Long> codeExpiry = new HashMap<>();
    final Map<String, long[]> powChallenges = new HashMap<>(); // id -> {difficulty}
    final Map<String, String> powPrefixes = new HashMap<>();
    final Map<Long, Post> posts = new LinkedHashMap<>();
    final Map<Long, Comment> comments = new LinkedHashMap<>();
    final List<Notif> notifs = new ArrayList<>();
    final Map<Long, Story> stories = new LinkedHashMap<>();
    final List<Bill> bills = new ArrayList<>(); // credit bills (ShopRoutes)
    final Map<Long, Highlight> highlights = new LinkedHashMap<>();
    final Map<Long, Collection> collections = new LinkedHashMap<>();
    final List<Message> messages = new ArrayList<>();
    final Map<String, Upload> uploads = new LinkedHashMap<>();
    final Map<Integer, Category> categories = new LinkedHashMap<>();
    final Map<Long, Campaign> campaigns = new LinkedHashMap<>();
    final List<Map<String, Object>> clientLogs = new ArrayList<>();
    /** The app version the startup data offers: its code and file URL. */
    String versionCode = "63", versionFile;
    boolean refuseStories; // story/add answers status false (see StubServer.refuseStories)
    final Map<String, long[]> resets = new HashMap<>(); // client address -> {user id, until}: the reset it verified last (old password flow)

    Store(StubServer server) {
        this.server = server;
    }

    long id() {
        return ++nextId;
    }

    String token() {
        byte[] b = new byte[20];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static String normPhone(String s) {
        if (s == null) return null;
        if (s.contains("@")) return s.trim().toLowerCase(Locale.ROOT);
        String d = s.replaceAll("[^0-9]", "");
        if (d.startsWith("0098")) d = d.substring(4);
        else if (d.startsWith("98") && d.length() == 12) d = d.substring(2);
        return d.startsWith("0") ? d : "0" + d;
    }

    String media(String name) {
        return server.baseUrl() + "/media/" + name;
    }

    // ---- entities ----

    static final class User {
        long id, joined = System.currentTimeMillis() / 1000;
        String username, name = "", bio = "", jens = "", avatar, cover, phone, email, password, website = "", location = "", birthDate, interests;
        Integer province;
        boolean isPrivate, official, chatEnable = true, phonePublic, isNew;
        int credit, score;
        String inviteCode, pushToken;
        final Set<Long> followers = new LinkedHashSet<>(), following = new LinkedHashSet<>(), requests = new LinkedHashSet<>(),
                blocked = new LinkedHashSet<>(), mutedPost = new LinkedHashSet<>(), mutedStory = new LinkedHashSet<>(),
                bellPost = new LinkedHashSet<>(), bellStory = new LinkedHashSet<>();
        final Set<String> mutedDialogs = new LinkedHashSet<>();
        /** Dialogs the user deleted, with the last message id they had then. */
        final Map<String, Long> deletedDialogs = new java.util.HashMap<>();
    }

    static final class Bill {
        long id, userId, created = System.currentTimeMillis() / 1000;
        int packageId;
        String market, token; // token: the market purchase that paid it
    }

    static final class Session {
        long id, userId, lastOnline;
        String token, refreshToken, deviceName = "Android", deviceType = "Android", deviceVersion = "", location = "";
    }

    static final class Post {
        long id, userId, ts;
        String uid, title = "", text = "", contentType = "IMAGE", image, video, videoHw = "";
        int categoryId, width = 720, height = 720, views;
        boolean commentDisabled, choice, pinned, deleted;
        long promotedBy, promotedAt; // the older promotion: who paid for it, and when
        final Set<Long> likes = new LinkedHashSet<>(), reshares = new LinkedHashSet<>(), seen = new LinkedHashSet<>();
    }

    static final class Comment {
        long id, postId, userId, replyTo, ts;
        String text;
        final Set<Long> likes = new LinkedHashSet<>();
    }

    static final class Notif {
        long id, to, actor, postId, objectId, ts;
        int type;
        String text, comment;
    }

    static final class Story {
        long id, userId, ts;
        String image, video, meta, contentType = "IMAGE"; // meta: the meta_data JSON sent with story/add (pins, links)
        int duration = 5;
        final Set<Long> seen = new LinkedHashSet<>(), likes = new LinkedHashSet<>();
    }

    static final class Highlight {
        long id, userId;
        String title, cover;
        final List<Long> items = new ArrayList<>();
    }

    static final class Collection {
        long id, userId, created;
        String title, description, slug;
        boolean isPrivate;
        final List<Long> posts = new ArrayList<>();
    }

    static final class Message {
        long id, from, to, ts;
        String type = "TEXT";
        String dialog, text, fileUrl, fileType, fileUid;
        Long postId, storyId; // a shared post (type PIN) or story (type STORY)
        boolean read;
    }

    static final class Upload {
        String id, metadata, type, filename, url;
        long length = -1, userId;
        java.io.ByteArrayOutputStream data = new java.io.ByteArrayOutputStream();
        String contentType = "application/octet-stream";
    }

    record Category(int id, int parent, String title) {
    }

    static final class Campaign {
        long id, ownerId, start, end;
        String title, description, tag, award = "";
    }

    // ---- lookups ----

    User userByToken(String token) {
        Session s = token == null ? null : sessions.get(token);
        if (s == null) return null;
        s.lastOnline = System.currentTimeMillis();
        return users.get(s.userId);
    }

    User user(long id) {
        User u = users.get(id);
        if (u == null) throw new StubServer.HttpError(404, "user not found");
        return u;
    }

    User userByName(String name) {
        for (User u : users.values()) if (u.username.equalsIgnoreCase(name)) return u;
        return null;
    }

    User userByPhone(String phone) {
        String n = normPhone(phone);
        for (User u : users.values()) if (n.equals(normPhone(u.phone)) || n.equals(u.email)) return u;
        return null;
    }

    Post post(long id) {
        Post p = posts.get(id);
        if (p == null || p.deleted) {
            for (Post q : posts.values()) if (!q.deleted && String.valueOf(id).equals(q.uid)) return q;
            throw new StubServer.HttpError(404, "post not found");
        }
        return p;
    }

    Post postByKey(String key) {
        for (Post p : posts.values()) if (!p.deleted && (key.equals(p.uid) || key.equals(String.valueOf(p.id)))) return p;
        throw new StubServer.HttpError(404, "post not found");
    }

    Session newSession(User u, String device) {
        Session s = new Session();
        s.id = id();
        s.userId = u.id;
        s.token = token();
        s.refreshToken = token();
        s.lastOnline = System.currentTimeMillis();
        if (device != null) s.deviceName = device;
        sessions.put(s.token, s);
        return s;
    }

    User newUser(String username, String phone) {
        User u = new User();
        u.id = id();
        u.username = username != null ? username : "user" + u.id;
        u.phone = phone;
        u.isNew = true;
        u.inviteCode = "INV" + u.id;
        u.avatar = media("avatar/" + u.id + ".png");
        users.put(u.id, u);
        return u;
    }

    String sendCode(String phoneOrEmail) {
        String code = String.format("%05d", random.nextInt(100000));
        String key = normPhone(phoneOrEmail);
        codes.put(key, code);
        codeExpiry.put(key, System.currentTimeMillis() + 120_000);
        StubServer.log("code for " + phoneOrEmail + ": " + code);
        return code;
    }

    boolean checkCode(String phoneOrEmail, String code) {
        String key = normPhone(phoneOrEmail);
        return code != null && code.trim().equals(codes.get(key)) && System.currentTimeMillis() < codeExpiry.get(key);
    }

    static final Pattern HASHTAG = Pattern.compile("#([\\p{L}\\p{N}_]+)");

    static Set<String> hashtags(Post p) {
        Set<String> tags = new LinkedHashSet<>();
        Matcher mt = HASHTAG.matcher(p.title + " " + p.text);
        while (mt.find()) tags.add(mt.group(1).toLowerCase(Locale.ROOT));
        return tags;
    }

    boolean canSee(User viewer, User owner) {
        if (viewer != null && (owner.blocked.contains(viewer.id) || viewer.blocked.contains(owner.id))) return false;
        return !owner.isPrivate || viewer != null && (viewer.id == owner.id || owner.followers.contains(viewer.id));
    }

    /** Visible posts, newest first, that pass the filter. */
    List<Post> posts(User viewer, Predicate<Post> filter) {
        List<Post> out = new ArrayList<>();
        for (Post p : posts.values())
            if (!p.deleted && canSee(viewer, users.get(p.userId)) && filter.test(p)) out.add(p);
        out.sort(Comparator.comparingLong((Post p) -> p.ts).thenComparingLong(p -> p.id).reversed()); // same second: the newer post first
        return out;
    }

    void notify(long to, User actor, int type, Post post, long objectId, String comment) {
        if (actor != null && actor.id == to) return;
        Notif n = new Notif();
        n.id = id();
        n.to = to;
        n.actor = actor == null ? 0 : actor.id;
        n.type = type;
        n.postId = post == null ? 0 : post.id;
        n.objectId = objectId;
        n.comment = comment;
        n.ts = System.currentTimeMillis() / 1000;
        n.text = switch (type) {
            case 1 -> "liked your post";
            case 2 -> "commented on your post";
            case 6 -> "accepted your follow request";
            case 7 -> "requested to follow you";
            case 10 -> "started following you";
            case 12 -> "liked your comment";
            case 18 -> "reshared your post";
            default -> "";
        };
        notifs.add(n);
    }

    void follow(User me, User target) {
        if (me.id == target.id) throw new StubServer.HttpError(400, "cannot follow yourself");
        if (target.blocked.contains(me.id)) throw new StubServer.HttpError(403, "blocked");
        if (target.followers.contains(me.id)) return;
        if (target.isPrivate) {
            if (target.requests.add(me.id)) notify(target.id, me, 7, null, 0, null);
        } else {
            target.followers.add(me.id);
            me.following.add(target.id);
            notify(target.id, me, 10, null, 0, null);
        }
    }

    void unfollow(User me, User target) {
        target.followers.remove(me.id);
        target.requests.remove(me.id);
        me.following.remove(target.id);
    }

    // ---- JSON views (field names as the app's Gson models read them) ----

    Map<String, Object> user(User u, User viewer) {
        if (u == null) return null;
        boolean self = viewer != null && viewer.id == u.id;
        Map<String, Object> j = m("id", u.id, "username", u.username, "profile_name", u.name, "avatar", u.avatar,
                "original_avatar", u.avatar, "permalink", server.baseUrl() + "/" + u.username + "/",
                "block_by_user", viewer != null && viewer.blocked.contains(u.id),
                "user_blocked_me", viewer != null && u.blocked.contains(viewer.id),
                "follow_by_user", viewer != null && u.followers.contains(viewer.id),
                "request_follow", viewer != null && u.requests.contains(viewer.id),
                "follow_me", viewer != null && viewer.followers.contains(u.id),
                "is_private", u.isPrivate, "is_official", u.official, "is_chat_enable", u.chatEnable,
                "is_new_user", u.isNew, "is_bot", false, "is_promoted", false, "badges", List.of(),
                "story_state", hasStory(u) ? (viewer != null && allSeen(u, viewer) ? 2 : 1) : 0,
                "is_mute_post", viewer != null && viewer.mutedPost.contains(u.id),
                "is_mute_story", viewer != null && viewer.mutedStory.contains(u.id),
                "is_bell_post", viewer != null && viewer.bellPost.contains(u.id),
                "is_bell_story", viewer != null && viewer.bellStory.contains(u.id),
                "related", m("posts", server.baseUrl() + "/v7/post/user/" + u.id + "/"),
                "api_links", m("config_notification", server.baseUrl() + "/api/v1/auth/config/notification/",
                        "config_shop_request", server.baseUrl() + "/api/v1/shop/request/",
                        "stats", server.baseUrl() + "/stats/" + u.id + "/"));
        if (self) j.put("token", sessionTokenOf(u));
        return j;
    }

    /** The token of the request being served (set by the server), preferred when it is the user's own. */
    String requestToken;

    private String sessionTokenOf(User u) {
        Session cur = requestToken == null ? null : sessions.get(requestToken);
        if (cur != null && cur.userId == u.id) return cur.token;
        String t = null;
        for (Session s : sessions.values()) if (s.userId == u.id) t = s.token;
        return t == null ? "" : t;
    }

    Map<String, Object> profile(User u, User viewer) {
        boolean self = viewer != null && viewer.id == u.id;
        int likes = 0, count = 0;
        for (Post p : posts.values())
            if (!p.deleted && p.userId == u.id) {
                likes += p.likes.size();
                count++;
            }
        return m("user_id", u.id, "name", u.name, "bio", u.bio, "jens", u.jens, "cover", u.cover,
                "cnt_follower", u.followers.size(), "cnt_following", u.following.size(), "cnt_post", count,
                "cnt_like", likes, "score", u.score, "credit", self ? u.credit : 0, "is_active", true, "banned", false,
                "is_private", u.isPrivate, "is_phone_public", u.phonePublic, "website", u.website, "location", u.location,
                "birth_date", u.birthDate, "province", u.province, "interests", u.interests,
                "date_joined", java.time.LocalDate.ofInstant(java.time.Instant.ofEpochSecond(u.joined), java.time.ZoneId.systemDefault()).toString(), "invite_code", self ? u.inviteCode : null,
                "email_address", self ? u.email : null, "phone_number", self || u.phonePublic ? u.phone : null,
                "total_count", u.followers.size());
    }

    Map<String, Object> userInfo(User u, User viewer, boolean newUser) {
        return m("status", true, "message", "ok", "new_user", newUser, "user", user(u, viewer), "profile", profile(u, viewer));
    }

    Map<String, Object> image(String url, int w, int h) {
        return m("url", url, "width", w, "height", h);
    }

    Map<String, Object> images(String url, int w, int h) {
        return m("original", image(url, w, h), "thumbnail", image(url, w / 4, h / 4),
                "low_resolution", image(url, w / 2, h / 2));
    }

    Map<String, Object> category(int id) {
        Category c = categories.get(id);
        return c == null ? null : m("id", c.id, "title", c.title, "parent_id", c.parent, "hashcode", "category" + c.id, "image", media("category/" + c.id + ".png"),
                "cnt_post", posts(null, p -> p.categoryId == c.id).size());
    }

    Map<String, Object> post(Post p, User viewer) {
        User owner = users.get(p.userId);
        List<Comment> cs = commentsOf(p, 0);
        List<Object> last = new ArrayList<>(), related = new ArrayList<>(), likers = new ArrayList<>(), likerUsers = new ArrayList<>();
        for (int i = Math.max(0, cs.size() - 3); i < cs.size(); i++) {
            last.add(comment(cs.get(i), viewer));
            related.add(comment(cs.get(i), viewer));
        }
        for (Long id : p.likes) {
            if (likers.size() >= 3) break;
            likers.add(m("user", user(users.get(id), viewer)));
            likerUsers.add(user(users.get(id), viewer));
        }
        String web = server.baseUrl() + "/p/" + p.uid + "/";
        String preview = p.image != null ? p.image : media("post/" + p.id + ".png");
        String date = java.time.Instant.ofEpochSecond(p.ts).toString();
        return m("id", p.id, "uid", p.uid, "user_id", p.userId, "user", user(owner, viewer), "title", p.title, "text", p.text,
                "category", category(p.categoryId), "category_id", p.categoryId, "content_type", p.contentType,
                "image", preview, "images", images(preview, p.width, p.height), "width", p.width, "height", p.height,
                "video_url", p.video, "video_hw", p.videoHw, "video_w", p.width, "video_h", p.height, "video_duration", 0,
                "timestamp", p.ts, "create_date", date, "create", date, "status", 1,
                "cnt_like", p.likes.size(), "like", p.likes.size(), "like_with_user", viewer != null && p.likes.contains(viewer.id),
                "cnt_comment", commentsOf(p, -1).size(), "cnt_view", p.views, "comment_disabled", p.commentDisabled,
                "is_pinned", p.pinned, "is_ad", false, "is_truncate", false, "is_new_user", owner.isNew,
                "permalink", m("web", web, "api", server.baseUrl() + "/v7/post/item/" + p.id + "/", "posts", web),
                "slides", List.of(m("id", p.id, "post_id", p.id, "file_url", p.video != null ? p.video : preview,
                        "dimension", p.width + "x" + p.height, "duration", 0, "content_type", p.contentType,
                        "images", images(preview, p.width, p.height))),
                "last_comments", last, "related_comments", related, "last_likers", likers, "related_likes", likerUsers,
                "cnt_reshare", p.reshares.size(), "is_reshared_by_me", viewer != null && p.reshares.contains(viewer.id),
                "seo", m("title", p.title, "description", p.text, "tags", String.join(",", hashtags(p))));
    }

    /** A comment by me on p (a reply when replyTo is not 0: replies hang on the top-level comment), with its notifications. */
    Comment addComment(User me, Post p, String text, long replyTo) {
        if (p.commentDisabled) throw new StubServer.HttpError(403, "comments are disabled");
        if (text == null || text.isBlank()) throw new StubServer.HttpError(400, "comment required");
        Comment c = new Comment();
        c.id = id();
        c.postId = p.id;
        c.userId = me.id;
        c.text = text;
        c.ts = System.currentTimeMillis() / 1000;
        if (replyTo != 0) {
            Comment parent = comments.get(replyTo);
            if (parent == null) throw new StubServer.HttpError(404, "comment not found");
            c.replyTo = parent.replyTo != 0 ? parent.replyTo : parent.id;
            notify(parent.userId, me, 2, p, c.id, text);
        }
        comments.put(c.id, c);
        notify(p.userId, me, 2, p, c.id, text);
        return c;
    }

    /** replyTo 0 = top-level comments, -1 = all comments of the post. */
    List<Comment> commentsOf(Post p, long replyTo) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : comments.values())
            if (c.postId == p.id && (replyTo < 0 || c.replyTo == replyTo)) out.add(c);
        return out;
    }

    Map<String, Object> comment(Comment c, User viewer) {
        Post p = posts.get(c.postId);
        List<Object> replies = new ArrayList<>();
        int replyCount = 0;
        if (c.replyTo == 0) for (Comment r : comments.values())
            if (r.replyTo == c.id) {
                replyCount++;
                if (replies.size() < 2) replies.add(comment(r, viewer));
            }
        return m("id", c.id, "comment", c.text, "date", c.ts, "user", user(users.get(c.userId), viewer),
                "like_count", c.likes.size(), "like_by_user", viewer != null && c.likes.contains(viewer.id),
                "reply_count", replyCount, "replies", replies, "reply_to", c.replyTo == 0 ? null : c.replyTo,
                "post_id", c.postId, "post_owner_id", p == null ? 0 : p.userId);
    }

    Map<String, Object> notif(Notif n, User viewer) {
        Post p = n.postId == 0 ? null : posts.get(n.postId);
        return m("id", n.id, "type", n.type, "date", n.ts, "text", n.text, "comment", n.comment, "object_id", n.objectId,
                "user_id", n.to, "post_id", n.postId == 0 ? null : n.postId, "actor", user(users.get(n.actor), viewer),
                "owner", user(users.get(n.to), viewer), "post", p == null || p.deleted ? null : post(p, viewer));
    }

    boolean hasStory(User u) {
        long since = System.currentTimeMillis() / 1000 - 86400;
        for (Story s : stories.values()) if (s.userId == u.id && s.ts > since) return true;
        return false;
    }

    boolean allSeen(User u, User viewer) {
        for (Story s : activeStories(u)) if (!s.seen.contains(viewer.id)) return false;
        return true;
    }

    List<Story> activeStories(User u) {
        long since = System.currentTimeMillis() / 1000 - 86400;
        List<Story> out = new ArrayList<>();
        for (Story s : stories.values()) if (s.userId == u.id && s.ts > since) out.add(s);
        return out;
    }

    Map<String, Object> story(Story s, User viewer) {
        return m("id", s.id, "user_id", s.userId, "user", user(users.get(s.userId), viewer), "image", s.image, "video", s.video,
                "video_thumb", s.image, "content_type", s.contentType, "duration", s.duration, "created_at", s.ts, "timestamp", s.ts,
                "seen", viewer != null && s.seen.contains(viewer.id), "cnt_view", s.seen.size(), "view_count", s.seen.size(), "cnt_like", s.likes.size(),
                "like_with_user", viewer != null && s.likes.contains(viewer.id), "meta_data", s.meta == null ? null : com.google.gson.JsonParser.parseString(s.meta),
                "highlights", highlights.values().stream().filter(h -> h.items.contains(s.id)).map(h -> h.id).toList());
    }

    Map<String, Object> storyTrayItem(User u, User viewer) {
        List<Object> items = new ArrayList<>();
        for (Story s : activeStories(u)) items.add(story(s, viewer));
        return m("id", u.id, "user", user(u, viewer), "items", items, "seen", viewer != null && allSeen(u, viewer));
    }

    Map<String, Object> highlight(Highlight h, User viewer) {
        List<Object> items = new ArrayList<>();
        for (Long id : h.items) if (stories.containsKey(id)) items.add(story(stories.get(id), viewer));
        return m("id", h.id, "user_id", h.userId, "user", user(users.get(h.userId), viewer), "title", h.title, "cover", h.cover, "image", h.cover,
                "items", items, "count_items", items.size());
    }

    Map<String, Object> collection(Collection c, User viewer) {
        List<Object> latest = new ArrayList<>();
        for (int i = c.posts.size() - 1; i >= 0 && latest.size() < 4; i--) {
            Post p = posts.get(c.posts.get(i));
            if (p != null && !p.deleted) latest.add(post(p, viewer));
        }
        String created = java.time.Instant.ofEpochMilli(c.created).toString();
        return m("id", c.id, "title", c.title, "description", c.description, "slug", c.slug, "is_private", c.isPrivate,
                "user_id", c.userId, "user", user(users.get(c.userId), viewer), "count_items", c.posts.size(), "latest", latest,
                "created_at", created, "updated_at", created);
    }

    /** A message as the direct screens read it (MessageInfo: type 1 = a chat message). */
    Map<String, Object> message(Message x, User viewer) {
        Map<String, Object> file = x.fileUrl == null ? null : m("uid", x.fileUid, "file_url", x.fileUrl, "mime_type", x.fileType);
        return m("id", x.id, "type", 1, "user_id", x.from, "dialog_guid", x.dialog, "seen", x.read,
                "created_at", java.time.Instant.ofEpochSecond(x.ts).toString(), "created_at_timestamp", x.ts * 1000, "is_mine", viewer != null && viewer.id == x.from,
                "message", m("type", x.type, "text", x.text, "to", x.to, "file_info", file, "post_id", x.postId, "story_id", x.storyId),
                "post", x.postId == null || !posts.containsKey(x.postId) ? null : post(posts.get(x.postId), viewer),
                "story", x.storyId == null || !stories.containsKey(x.storyId) ? null : story(stories.get(x.storyId), viewer));
    }

    Map<String, Object> campaign(Campaign c, User viewer) {
        long now = System.currentTimeMillis() / 1000;
        List<Object> winners = new ArrayList<>();
        if (c.end < now) {
            List<Post> top = posts(viewer, p -> hashtags(p).contains(c.tag));
            top.sort(Comparator.comparingInt((Post p) -> p.likes.size()).reversed());
            for (int i = 0; i < Math.min(3, top.size()); i++)
                winners.add(m("rank", i + 1, "text", top.get(i).title, "user", user(users.get(top.get(i).userId), viewer)));
        }
        return m("id", c.id, "title", c.title, "description", c.description, "help", c.description, "logo", media("campaign/" + c.id + ".png"),
                "owner", user(users.get(c.ownerId), viewer), "start_date", c.start, "end_date", c.end, "expired", c.end < now,
                "is_current", c.start <= now && now < c.end, "primary_tag", c.tag, "tags", c.tag, "award", c.award, "winners", winners,
                "permalink", m("web", server.baseUrl() + "/campaign/" + c.id + "/", "api", server.baseUrl() + "/api/v6/campaign/posts/" + c.id + "/"));
    }

    // ---- seed: a few users with posts, follows, likes, comments, stories, a campaign ----

    void seed() {
        String[][] cats = {{"Art", "Painting", "Photography"}, {"Life", "Food", "Travel"}, {"Nature", "Animals", "Landscape"}};
        int cid = 1;
        for (String[] group : cats) {
            int parent = cid++;
            categories.put(parent, new Category(parent, 0, group[0]));
            for (int i = 1; i < group.length; i++, cid++) categories.put(cid, new Category(cid, parent, group[i]));
        }
        String[] names = {"dralarix", "sara", "reza", "mina", "ali"};
        String[] tags = {"sunset", "food", "travel", "art", "nature", "cat"};
        List<User> seeded = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            User u = newUser(names[i], "0912000000" + (i + 1));
            u.isNew = false;
            u.name = Character.toUpperCase(names[i].charAt(0)) + names[i].substring(1);
            u.bio = "Hello, I am " + u.name;
            u.password = "password";
            u.email = names[i] + "@example.com";
            u.official = i == 0;
            u.isPrivate = i == 4;
            u.credit = 100;
            u.cover = media("cover/" + u.id + ".png");
            seeded.add(u);
        }
        for (User a : seeded)
            for (User b : seeded)
                if (a != b && (a.id + b.id) % 3 != 0 && !b.isPrivate) {
                    b.followers.add(a.id);
                    a.following.add(b.id);
                }
        long now = System.currentTimeMillis() / 1000;
        int n = 0;
        for (User u : seeded)
            for (int i = 0; i < 6; i++, n++) {
                Post p = new Post();
                p.id = id();
                p.uid = Long.toString(p.id * 7919L, 36);
                p.userId = u.id;
                p.ts = now - (n * 3600L);
                String tag = tags[n % tags.length];
                p.title = u.name + "'s post " + (i + 1);
                p.text = "A day of #" + tag + " and #" + tags[(n + 2) % tags.length];
                p.categoryId = new int[]{2, 3, 5, 6, 8, 9}[n % 6];
                p.image = media("post/" + p.id + ".png");
                p.choice = n % 4 == 0;
                p.views = 10 + n;
                posts.put(p.id, p);
                for (User liker : seeded) if ((liker.id + p.id + i) % 2 == 0) p.likes.add(liker.id);
                User commenter = seeded.get((n + 1) % seeded.size());
                Comment c = new Comment();
                c.id = id();
                c.postId = p.id;
                c.userId = commenter.id;
                c.text = "Nice #" + tag + "!";
                c.ts = p.ts + 60;
                comments.put(c.id, c);
            }
        for (User u : seeded.subList(0, 3)) {
            Story s = new Story();
            s.id = id();
            s.userId = u.id;
            s.ts = now - 600;
            s.image = media("story/" + s.id + ".png");
            stories.put(s.id, s);
        }
        Campaign c = new Campaign();
        c.id = id();
        c.ownerId = seeded.get(0).id;
        c.title = "Sunset week";
        c.description = "Share your best #sunset";
        c.tag = "sunset";
        c.start = now - 86400 * 3;
        c.end = now + 86400 * 4;
        c.award = "100 credits";
        campaigns.put(c.id, c);
        Campaign ended = new Campaign(); // an ended campaign, which has winners
        ended.id = id();
        ended.ownerId = c.ownerId;
        ended.title = "Food week";
        ended.description = "Share your best #food";
        ended.tag = "food";
        ended.start = now - 86400 * 14;
        ended.end = now - 86400 * 7;
        campaigns.put(ended.id, ended);
        StubServer.log("seeded " + users.size() + " users (password \"password\", phones 09120000001..5), " + posts.size() + " posts");
    }
}
