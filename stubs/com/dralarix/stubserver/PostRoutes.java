// Stand-in for the app's backend: posts, feeds, likes, comments, search, hashtags, categories,
// campaigns and collections of the stub server.
package com.dralarix.stubserver;

import com.dralarix.stubserver.Store.Comment;
import com.dralarix.stubserver.Store.Post;
import com.dralarix.stubserver.Store.User;
import com.dralarix.stubserver.StubServer.HttpError;
import com.dralarix.stubserver.StubServer.Req;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import static com.dralarix.stubserver.Routes.ok;
import static com.dralarix.stubserver.Store.m;

/**
 * Registers the stub server's post, feed, like, comment, hashtag, category, campaign and
 * collection handlers, which read and change Store objects directly. The static helpers are shared
 * by those handlers. posts pages a list through the server's paging and the store's per-viewer
 * post JSON. byLikes sorts a list in place, most likes first. collection and collectionsOf let
 * only the owner see a private collection, giving 404 to anyone else, and let only the owner
 * change one, giving 403. Liking a post, liking a comment and re-sharing call st.notify only when
 * the user is newly added, so repeating the request sends no second notification. Deleting a
 * comment also removes its direct replies, and opening a single post adds one to its view count.
 */
final class PostRoutes {
    static Object posts(Req r, List<Post> list) {
        return r.server.page(r, list, p -> r.server.store.post(p, r.me));
    }

    static List<Post> byLikes(List<Post> list) {
        list.sort(Comparator.comparingInt((Post p) -> p.likes.size()).reversed());
        return list;
    }

    static Predicate<Post> matches(String q) {
        // The search screen sends its keyword form-encoded once more; it is read back here.
        String ql = q == null ? "" : java.net.URLDecoder.decode(q, java.nio.charset.StandardCharsets.UTF_8).toLowerCase(Locale.ROOT).replace("#", "");
        return p -> (p.title + " " + p.text).toLowerCase(Locale.ROOT).contains(ql);
    }

    static Map<String, Long> hashtagCounts(Store st, User viewer) {
        Map<String, Long> counts = new LinkedHashMap<>();
        for (Post p : st.posts(viewer, p -> true)) for (String t : Store.hashtags(p)) counts.merge(t, 1L, Long::sum);
        return counts;
    }

    static void register(StubServer s) {
        Store st = s.store;
        // feeds
        s.on("GET", "/v7/post/friends", r -> {
            User me = r.requireMe();
            return posts(r, st.posts(me, p -> (p.userId == me.id || me.following.contains(p.userId)) && !me.mutedPost.contains(p.userId)));
        });
        s.on("GET", "/v7/post/choices", r -> posts(r, st.posts(r.me, p -> p.choice)));
        s.on("GET", "/v7/post/latest(_all)?", r -> posts(r, st.posts(r.me, p -> !st.users.get(p.userId).isPrivate)));
        s.on("GET", "/v7/post/tops/(new|daily|week|month|all)", r -> {
            long window = switch (r.g(1)) {
                case "daily" -> 86400L;
                case "week" -> 7 * 86400L;
                case "month" -> 30 * 86400L;
                default -> Long.MAX_VALUE / 2;
            };
            long since = System.currentTimeMillis() / 1000 - window;
            List<Post> list = st.posts(r.me, p -> p.ts >= since && !st.users.get(p.userId).isPrivate);
            return posts(r, r.g(1).equals("new") ? list : byLikes(list));
        });
        s.on("GET", "/v7/post/(user|user-video)/([^/]+)", r -> {
            User u = Routes.userByKey(st, r.g(2));
            if (!st.canSee(r.me, u)) throw new HttpError(403, "private account");
            boolean video = r.g(1).equals("user-video");
            List<Post> list = st.posts(r.me, p -> p.userId == u.id && (!video || p.contentType.equals("VIDEO")));
            list.sort(Comparator.comparing((Post p) -> !p.pinned));
            return posts(r, list);
        });
        s.on("GET", "/v7/post/category/(\\d+)", r -> {
            int id = r.gi(1);
            return posts(r, st.posts(r.me, p -> p.categoryId == id || st.categories.containsKey(p.categoryId)
                    && st.categories.get(p.categoryId).parent() == id));
        });
        s.on("GET", "/v7/post/hashtag/([^/]+)", r -> {
            String tag = r.g(1).replace("#", "").toLowerCase(Locale.ROOT);
            Map<String, Object> page = (Map<String, Object>) posts(r, st.posts(r.me, p -> Store.hashtags(p).contains(tag)));
            ((Map<String, Object>) page.get("meta")).put("top_navigation", m("related_tags", relatedTags(st, r.me, tag)));
            return page;
        });
        s.on("GET", "/api/v6/post/search", r -> posts(r, st.posts(r.me, matches(r.p("q")))));
        s.on("GET", "/api/v1/explore(/shop)?", r -> posts(r, byLikes(st.posts(r.me, p -> !st.users.get(p.userId).isPrivate))));
        s.on("GET", "/api/v6/post/promoted", r -> {
            User me = r.requireMe();
            return s.page(r, st.posts(me, p -> p.promotedBy == me.id), p -> m("id", String.valueOf(p.id), "start", String.valueOf(p.promotedAt),
                    "end", String.valueOf(p.promotedAt + 86400), "ended", false, "post", st.post(p, me), "user", st.user(me, me), "cnt_view", String.valueOf(p.views)));
        });
        s.on("GET", "/api/v9/reshare/user/([^/]+)", r -> {
            User u = Routes.userByKey(st, r.g(1));
            return posts(r, st.posts(r.me, p -> p.reshares.contains(u.id)));
        });
        s.on("GET", "/(v7/post/related|api/v9/post/related|api/v1/post/related-video)/([^/]+)", r -> {
            Post p = st.postByKey(r.g(2));
            Set<String> tags = Store.hashtags(p);
            return posts(r, byLikes(st.posts(r.me, q -> q.id != p.id && (q.categoryId == p.categoryId
                    || Store.hashtags(q).stream().anyMatch(tags::contains)))));
        });
        // single post
        s.on("GET", "/(v7/post/item|api/v9/post/item)/([^/]+)", r -> {
            Post p = st.postByKey(r.g(2));
            if (!st.canSee(r.me, st.users.get(p.userId))) throw new HttpError(403, "private account");
            p.views++;
            return st.post(p, r.me);
        });
        s.on(null, "/api/v1/post/(\\d+)", r -> {
            Post p = st.post(r.gl(1));
            if (r.method.equals("GET")) return st.post(p, r.me);
            if (p.userId != r.requireMe().id) throw new HttpError(403, "not your post");
            if (r.p("title") != null) p.title = r.p("title");
            if (r.p("text", "description", "caption") != null) p.text = r.p("text", "description", "caption");
            if (r.p("category", "category_id") != null) p.categoryId = (int) Long.parseLong(r.p("category", "category_id"));
            if (r.p("comment_disabled") != null) p.commentDisabled = r.bool("comment_disabled", false);
            return st.post(p, r.me);
        });
        s.on(null, "/api/v6/post/delete/(\\d+)", r -> {
            Post p = st.post(r.gl(1));
            if (p.userId != r.requireMe().id) throw new HttpError(403, "not your post");
            p.deleted = true;
            return ok("post deleted");
        });
        s.on(null, "/api/v6/post/report/(\\d+)", r -> {
            st.post(r.gl(1));
            r.requireMe();
            return ok("reported");
        });
        s.on("GET", "/api/v1/report_reason/list", r -> {
            String entity = r.p("entity") == null ? "POST" : r.p("entity");
            String[] reasons = {"Spam", "Offensive content", "Violence", "Copyright"};
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < reasons.length; i++) list.add(m("id", i + 1, "title", reasons[i], "entity", entity));
            return m("objects", list);
        });
        s.on(null, "/api/v1/home/post/(\\d+)/seen", r -> {
            Post p = st.post(r.gl(1));
            if (r.me != null) p.seen.add(r.me.id);
            return ok("seen");
        });
        s.on(null, "/api/v1/pin_to_top/([^/]+)", r -> {
            Post p = st.postByKey(r.g(1));
            if (p.userId != r.requireMe().id) throw new HttpError(403, "not your post");
            p.pinned = r.method.equals("DELETE") ? false : !p.pinned;
            return m("status", true, "message", p.pinned ? "pinned" : "unpinned", "is_pinned", p.pinned);
        });
        s.on(null, "/api/v9/reshare/post/([^/]+)(/cancel)?", r -> {
            User me = r.requireMe();
            Post p = st.postByKey(r.g(1));
            if (r.g(2) != null || r.method.equals("DELETE")) p.reshares.remove(me.id);
            else if (p.reshares.add(me.id)) st.notify(p.userId, me, 18, p, p.id, null);
            return m("status", true, "message", r.g(2) != null ? "reshare canceled" : "reshared", "cnt_reshare", p.reshares.size());
        });
        // likes: POST toggles (or follows action=like|unlike), DELETE unlikes
        s.on(null, "/v7/like/item", r -> {
            User me = r.requireMe();
            String id = r.p("post_id", "id", "item_id", "post");
            if (id == null) throw new HttpError(400, "post_id required");
            Post p = st.postByKey(id);
            String action = r.p("action", "type");
            boolean like = r.method.equals("DELETE") ? false
                    : action != null && !action.matches("\\d+") ? action.equalsIgnoreCase("like") : !p.likes.contains(me.id);
            if (like && p.likes.add(me.id)) st.notify(p.userId, me, 1, p, p.id, null);
            if (!like) p.likes.remove(me.id);
            return m("status", true, "message", like ? "liked" : "unliked", "cnt_like", p.likes.size(), "user_act", like ? 1 : 0,
                    "like_with_user", like);
        });
        s.on("GET", "/v7/like/likers/post/(\\d+)", r -> {
            List<User> list = Routes.ids(st, st.post(r.gl(1)).likes);
            java.util.Collections.reverse(list);
            return Routes.users(r, list);
        });
        // comments
        s.on("GET", "/api/v9/comment/post/([^/]+)", r -> {
            Post p = st.postByKey(r.g(1));
            long replyTo = r.num("reply_to", 0), before = r.num("before", Long.MAX_VALUE), required = r.num("required", 0);
            List<Comment> list = st.commentsOf(p, replyTo);
            list.removeIf(c -> c.id >= before);
            java.util.Collections.reverse(list);
            if (required != 0) list.sort(Comparator.comparing((Comment c) -> c.id != required));
            return s.page(r, list, c -> st.comment(c, r.me));
        });
        s.on("POST", "/api/(v9/comment/add/post/([^/]+)|v1/comment)", r -> {
            User me = r.requireMe();
            Post p = st.postByKey(r.g(2) != null ? r.g(2) : r.p("post_id", "post"));
            Comment c = st.addComment(me, p, r.p("comment", "text"), r.num("reply_to", 0));
            Map<String, Object> j = st.comment(c, me);
            return m("status", true, "message", "comment sent", "comment", j, "data", j, "id", c.id);
        });
        s.on(null, "/v7/comment/delete/(\\d+)", r -> {
            User me = r.requireMe();
            Comment c = st.comments.get(r.gl(1));
            if (c == null) throw new HttpError(404, "comment not found");
            if (c.userId != me.id && st.posts.get(c.postId).userId != me.id) throw new HttpError(403, "not allowed");
            st.comments.values().removeIf(x -> x.id == c.id || x.replyTo == c.id);
            return ok("comment deleted");
        });
        s.on(null, "/api/v6/comment/report/(\\d+)", r -> {
            if (!st.comments.containsKey(r.gl(1))) throw new HttpError(404, "comment not found");
            return ok("reported");
        });
        s.on(null, "/api/v1/comment_like(/(\\d+))?", r -> {
            User me = r.requireMe();
            String id = r.g(2) != null ? r.g(2) : r.p("comment_id", "comment", "id");
            Comment c = id == null ? null : st.comments.get(Long.parseLong(id));
            if (c == null) throw new HttpError(404, "comment not found");
            if (r.method.equals("GET")) return Routes.users(r, Routes.ids(st, c.likes));
            if (r.method.equals("DELETE")) c.likes.remove(me.id);
            else if (c.likes.add(me.id)) st.notify(c.userId, me, 12, st.posts.get(c.postId), c.id, c.text);
            return m("status", true, "message", "ok", "like_count", c.likes.size(), "like_by_user", c.likes.contains(me.id));
        });
        // hashtags and categories
        s.on("GET", "/v7/trends/hashtag", r -> {
            List<Object> list = new ArrayList<>();
            hashtagCounts(st, r.me).entrySet().stream().sorted(Map.Entry.<String, Long>comparingByValue().reversed()).forEach(e -> {
                int likes = st.posts(r.me, p -> Store.hashtags(p).contains(e.getKey())).stream().mapToInt(p -> p.likes.size()).sum();
                list.add(m("name", e.getKey(), "key", e.getKey(), "doc_count", e.getValue(), "like_count", likes));
            });
            return m("objects", list);
        });
        s.on("GET", "/api/v1/hashtag/autocomplete", r -> {
            String q = r.p("q") == null ? "" : r.p("q").replace("#", "").toLowerCase(Locale.ROOT);
            List<Object> list = new ArrayList<>();
            hashtagCounts(st, r.me).forEach((t, n) -> {
                if (t.startsWith(q)) list.add(m("key", t, "doc_count", n));
            });
            return m("hashtags", list);
        });
        s.on("GET", "/api/v6/category/all", r -> {
            List<Object> parents = new ArrayList<>();
            for (Store.Category c : st.categories.values()) {
                if (c.parent() != 0) continue;
                List<Object> childs = new ArrayList<>();
                for (Store.Category k : st.categories.values()) if (k.parent() == c.id()) childs.add(st.category(k.id()));
                Map<String, Object> j = st.category(c.id());
                j.put("childs", childs);
                j.put("image_device", j.get("image"));
                parents.add(j);
            }
            return s.page(r, parents, x -> x);
        });
        // campaigns
        s.on("GET", "/api/v6/campaign/(list|search)", r -> {
            List<Store.Campaign> list = new ArrayList<>(st.campaigns.values());
            String q = r.p("q");
            if (q != null) list.removeIf(c -> !(c.title + " " + c.tag).toLowerCase().contains(q.toLowerCase()));
            list.sort(Comparator.comparingLong((Store.Campaign c) -> c.start).reversed());
            return s.page(r, list, c -> st.campaign(c, r.me));
        });
        s.on("GET", "/api/v6/campaign/posts/(\\d+)", r -> {
            Store.Campaign c = st.campaigns.get(r.gl(1));
            if (c == null) throw new HttpError(404, "campaign not found");
            List<Post> list = st.posts(r.me, p -> Store.hashtags(p).contains(c.tag) && p.ts >= c.start);
            return posts(r, "cnt_like".equals(r.p("order")) ? byLikes(list) : list);
        });
        // collections
        s.on(null, "/api/v1/collection", r -> {
            User me = r.requireMe();
            if (r.method.equals("POST")) {
                Store.Collection c = new Store.Collection();
                c.id = st.id();
                c.userId = me.id;
                c.title = r.p("title") == null ? "Collection" : r.p("title");
                c.description = r.p("description", "body");
                c.slug = c.title.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-") + "-" + c.id;
                c.isPrivate = r.bool("is_private", false);
                c.created = System.currentTimeMillis();
                st.collections.put(c.id, c);
                return st.collection(c, me);
            }
            return collectionsOf(r, st, me);
        });
        s.on("GET", "/api/v1/collection/user/([^/]+)", r -> collectionsOf(r, st, Routes.userByKey(st, r.g(1))));
        s.on(null, "/api/v1/collection/item/(\\d+)", r -> {
            Store.Collection c = collection(r, st, r.gl(1), !r.method.equals("GET"));
            if (r.method.equals("DELETE")) {
                st.collections.remove(c.id);
                return ok("collection deleted");
            }
            if (!r.method.equals("GET")) {
                if (r.p("title") != null) c.title = r.p("title");
                if (r.p("description", "body") != null) c.description = r.p("description", "body");
                if (r.p("is_private") != null) c.isPrivate = r.bool("is_private", false);
            }
            return st.collection(c, r.me);
        });
        s.on("GET", "/api/v1/collection/items/([^/]+)/([^/]+)", r -> {
            Store.Collection c = null;
            for (Store.Collection x : st.collections.values())
                if (r.g(2).equals(x.slug) || r.g(2).equals(String.valueOf(x.id))) c = x;
            if (c == null) throw new HttpError(404, "collection not found");
            Store.Collection col = collection(r, st, c.id, false);
            List<Post> list = st.posts(r.me, p -> col.posts.contains(p.id));
            return posts(r, list);
        });
        s.on(null, "/api/v1/collection/(add|remove)/post", r -> {
            Store.Collection c = collection(r, st, Long.parseLong(r.p("collection_id", "collection", "id")), true);
            Post p = st.postByKey(r.p("post_id", "post"));
            c.posts.remove(p.id);
            if (r.g(1).equals("add")) c.posts.add(p.id);
            return ok(r.g(1).equals("add") ? "added" : "removed");
        });
        s.on("GET", "/api/v1/collection/related/post/(\\d+)", r -> {
            Post p = st.post(r.gl(1));
            List<Object> list = new ArrayList<>();
            for (Store.Collection c : st.collections.values())
                if (c.posts.contains(p.id) && (!c.isPrivate || r.me != null && r.me.id == c.userId)) list.add(st.collection(c, r.me));
            return m("objects", list, "count", list.size());
        });
    }

    static List<String> relatedTags(Store st, User viewer, String tag) {
        Map<String, Long> counts = new LinkedHashMap<>();
        for (Post p : st.posts(viewer, p -> Store.hashtags(p).contains(tag)))
            for (String t : Store.hashtags(p)) if (!t.equals(tag)) counts.merge(t, 1L, Long::sum);
        return counts.entrySet().stream().sorted(Map.Entry.<String, Long>comparingByValue().reversed()).limit(10).map(Map.Entry::getKey).toList();
    }

    static Object collectionsOf(Req r, Store st, User u) {
        List<Store.Collection> list = new ArrayList<>();
        for (Store.Collection c : st.collections.values())
            if (c.userId == u.id && (!c.isPrivate || r.me != null && r.me.id == u.id)) list.add(c);
        return r.server.page(r, list, c -> st.collection(c, r.me));
    }

    static Store.Collection collection(Req r, Store st, long id, boolean mine) {
        Store.Collection c = st.collections.get(id);
        if (c == null || c.isPrivate && (r.me == null || r.me.id != c.userId)) throw new HttpError(404, "collection not found");
        if (mine && r.requireMe().id != c.userId) throw new HttpError(403, "not your collection");
        return c;
    }
}
