// Stand-in for the app's backend: notifications, stories, highlights, direct messages, startup data,
// client logs, promotion and payment routes of the stub server (payments answer unpaid).
package com.dralarix.stubserver;

import com.dralarix.stubserver.Store.Highlight;
import com.dralarix.stubserver.Store.Message;
import com.dralarix.stubserver.Store.Notif;
import com.dralarix.stubserver.Store.Story;
import com.dralarix.stubserver.Store.User;
import com.dralarix.stubserver.StubServer.HttpError;
import com.dralarix.stubserver.StubServer.Req;
import com.dralarix.stubserver.StubServer.Resp;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.dralarix.stubserver.Routes.ok;
import static com.dralarix.stubserver.Store.m;

final class SocialRoutes {
    static String dialog(long a, long b) {
        return "dm:" + Math.min(a, b) + ":" + Math.max(a, b);
    }

    static int unreadMessages(Store st, User me) {
        int n = 0;
        for (Message x : st.messages) if (x.to == me.id && !x.read) n++;
        return n;
    }

    static Story story(Store st, long id) {
        Story s = st.stories.get(id);
        if (s == null) throw new HttpError(404, "story not found");
        return s;
    }

    static Highlight highlight(Store st, long id) {
        Highlight h = st.highlights.get(id);
        if (h == null) throw new HttpError(404, "highlight not found");
        return h;
    }

    static Story addStory(Store st, User me, String url, String type) {
        Story s = new Story();
        s.id = st.id();
        s.userId = me.id;
        s.ts = System.currentTimeMillis() / 1000;
        s.contentType = type != null && type.toUpperCase().startsWith("VIDEO") ? "VIDEO" : "IMAGE";
        if (s.contentType.equals("VIDEO")) s.video = url;
        else s.image = url;
        st.stories.put(s.id, s);
        return s;
    }

    static void register(StubServer s) {
        Store st = s.store;
        // notifications
        s.on("GET", "/v7/notif", r -> { // without a token, user_id names whose counts the headers carry
            User me = r.me == null && r.p("user_id") != null ? st.user(r.num("user_id", 0)) : r.requireMe();
            long type = r.num("type", 0);
            List<Notif> list = new ArrayList<>();
            for (Notif n : st.notifs) if (n.to == me.id && (type == 0 || n.type == type)) list.add(0, n);
            Map<String, Object> page = s.page(r, list, n -> st.notif(n, me));
            User first = me.requests.isEmpty() ? null : st.users.get(me.requests.iterator().next());
            page.put("follow_requests", m("cnt_requests", me.requests.size(), "user", st.user(first, me)));
            return new Resp(200, page).header("Dralarix-Notif-Count", String.valueOf(list.size()))
                    .header("Dralarix-Direct-Unread-Count", String.valueOf(unreadMessages(st, me)));
        });
        s.on("GET", "/api/v8/app/startup/data", r -> {
            User me = r.me;
            List<Object> campaigns = new ArrayList<>();
            for (Store.Campaign c : st.campaigns.values()) campaigns.add(st.campaign(c, me));
            List<Object> packages = new ArrayList<>();
            int[] days = {1, 3, 7};
            for (int i = 0; i < days.length; i++) packages.add(m("id", i + 1, "title", days[i] + " days", "price", String.valueOf(days[i] * 10)));
            long notifCount = me == null ? 0 : st.notifs.stream().filter(n -> n.to == me.id).count();
            return m("campaign", m("meta", m("total_count", campaigns.size(), "limit", 20, "next", null), "objects", campaigns),
                    "invite_code", me == null ? null : me.inviteCode, "packages", packages,
                    "app_version", m("name", "", "version", "6.9.0", "version_code", st.versionCode, "file", st.versionFile),
                    "read_only", false, "has_phone", me != null && me.phone != null, "credit", me == null ? 0 : me.credit,
                    "is_new_user", me != null && me.isNew, "notif_count", String.valueOf(notifCount), "force_phone", false,
                    "show_ads", false, "show_native_ads", false, "unread_direct_count", me == null ? 0 : unreadMessages(st, me),
                    "configuration", m("VIDEO_DURATION_LIMIT_SECONDS", 180, "VIDEO_SIZE_LIMIT_BYTES", 100 << 20,
                            "HASHTAG_TRENDS_IN_SUBMIT_POST_ENABLED", true, "POST_TEXT_MAX_LENGTH", 2200,
                            "ADVERTISEMENT", m("TAPSELL_ENABLED", false, "ADMOB_ENABLED", false)),
                    "alternative_logo", m("night", "", "normal", ""), "provinces", List.of("Tehran", "Isfahan", "Fars"));
        });
        s.on("POST", "/api/v1/client_log", r -> {
            st.clientLogs.add(m("user", r.me == null ? null : r.me.id, "body", new String(r.body)));
            return ok("logged");
        });
        s.on("POST", "/api/v6/auth/create/subscription", r -> {
            // the newer client's device info (device_model, os_version, ...) comes without a token
            User me = r.p("device_model") == null ? r.requireMe() : r.me;
            if (me != null) me.pushToken = r.p("registration_id", "device_id");
            return ok("device registered");
        });
        // stories
        s.on("GET", "/api/v1/story/feed", r -> {
            User me = r.requireMe();
            List<Object> tray = new ArrayList<>();
            List<User> users = new ArrayList<>();
            if (st.hasStory(me)) users.add(me);
            for (Long id : me.following) {
                User u = st.users.get(id);
                if (u != null && st.hasStory(u) && !me.mutedStory.contains(id)) users.add(u);
            }
            users.sort(Comparator.comparing((User u) -> u.id != me.id).thenComparing(u -> st.allSeen(u, me)));
            for (User u : users) tray.add(st.storyTrayItem(u, me));
            return m("tray", tray, "meta", m("total_count", tray.size(), "limit", tray.size(), "next", null));
        });
        s.on("GET", "/api/v1/story/(me|user/(\\d+))", r -> {
            User u = r.g(2) == null ? r.requireMe() : st.user(r.gl(2));
            if (!st.canSee(r.me, u)) throw new HttpError(403, "private account");
            return m("tray", List.of(st.storyTrayItem(u, r.me)), "user", st.user(u, r.me));
        });
        s.on("GET", "/api/v1/story/history", r -> {
            User me = r.requireMe();
            List<Story> list = new ArrayList<>();
            for (Story x : st.stories.values()) if (x.userId == me.id) list.add(0, x);
            return s.page(r, list, x -> st.story(x, me));
        });
        s.on(null, "/api/v1/story/seen/(\\d+)", r -> {
            User me = r.requireMe();
            Story x = story(st, r.gl(1));
            x.seen.add(me.id);
            return m("id", x.id, "story_id", x.id, "story_user_id", x.userId, "user_id", me.id, "seen", true,
                    "created_at", String.valueOf(System.currentTimeMillis() / 1000));
        });
        s.on(null, "/api/v1/story/item/(\\d+)", r -> {
            Story x = story(st, r.gl(1));
            if (r.method.equals("DELETE")) {
                if (x.userId != r.requireMe().id) throw new HttpError(403, "not your story");
                st.stories.remove(x.id);
                for (Highlight h : st.highlights.values()) h.items.remove(x.id);
                return ok("story deleted");
            }
            if (r.method.equals("POST") && r.me != null) {
                if (!x.likes.remove(r.me.id)) x.likes.add(r.me.id);
            }
            return st.story(x, r.me);
        });
        s.on("GET", "/api/v1/story/views/(\\d+)", r -> {
            Story x = story(st, r.gl(1));
            if (x.userId != r.requireMe().id) throw new HttpError(403, "not your story");
            return Routes.users(r, Routes.ids(st, "likes".equals(r.p("type")) ? x.likes : x.seen));
        });
        s.on(null, "/api/v1/story/report/(\\d+)", r -> {
            story(st, r.gl(1));
            return ok("reported");
        });
        s.on("POST", "/api/v1/story/add", r -> {
            User me = r.requireMe();
            String url = r.p("url", "file_url", "image", "video");
            String fileId = r.p("file_id", "uid", "id");
            String type = r.p("type", "content_type");
            if (url == null && fileId != null) {
                Store.Upload u = st.uploads.get(fileId);
                if (u == null) throw new HttpError(404, "file not found");
                url = UploadRoutes.url(st, u);
                if (type == null) type = u.contentType;
            }
            if (url == null) throw new HttpError(400, "file required");
            if (st.refuseStories) return m("status", false, "message", "story refused");
            Story x = addStory(st, me, url, type);
            x.meta = r.p("meta_data");
            return m("status", true, "message", "story added", "story", st.story(x, me));
        });
        // highlights
        s.on(null, "/api/v1/highlight", r -> {
            User me = r.requireMe();
            if (r.method.equals("GET")) return highlightsOf(st, me, me);
            Highlight h = new Highlight();
            h.id = st.id();
            h.userId = me.id;
            h.title = r.p("title") == null ? "Highlight" : r.p("title");
            h.cover = r.p("cover", "cover_url", "image");
            addItems(r, st, me, h);
            st.highlights.put(h.id, h);
            return st.highlight(h, me);
        });
        s.on("GET", "/api/v1/highlight/user/(\\d+)", r -> highlightsOf(st, st.user(r.gl(1)), r.me));
        s.on(null, "/api/v1/highlight/(\\d+)(/items)?", r -> {
            Highlight h = highlight(st, r.gl(1));
            if (r.method.equals("GET")) return r.g(2) == null ? st.highlight(h, r.me) : m("tray", st.highlight(h, r.me).get("items"),
                    "highlight", st.highlight(h, r.me));
            User me = r.requireMe();
            if (h.userId != me.id) throw new HttpError(403, "not your highlight");
            if (r.method.equals("DELETE")) {
                st.highlights.remove(h.id);
                return ok("highlight deleted");
            }
            if (r.p("title") != null) h.title = r.p("title");
            if (r.p("cover", "cover_url", "image") != null) h.cover = r.p("cover", "cover_url", "image");
            addItems(r, st, me, h);
            return st.highlight(h, me);
        });
        s.on("DELETE", "/api/v1/highlight/(\\d+)/item/(\\d+)", r -> {
            Highlight h = highlight(st, r.gl(1));
            if (h.userId != r.requireMe().id) throw new HttpError(403, "not your highlight");
            h.items.remove(r.gl(2));
            return ok("removed");
        });
        s.on("POST", "/api/v1/highlight/item", r -> {
            User me = r.requireMe();
            Highlight h = highlight(st, Long.parseLong(r.p("highlight_id", "highlight")));
            if (h.userId != me.id) throw new HttpError(403, "not your highlight");
            addItems(r, st, me, h);
            return ok("added");
        });
        // direct messages
        s.on("GET", "/api/v1/direct/(dialog|share)/list", r -> {
            User me = r.requireMe();
            Map<String, Message> last = new LinkedHashMap<>();
            for (Message x : st.messages)
                if ((x.from == me.id || x.to == me.id) && x.id > me.deletedDialogs.getOrDefault(x.dialog, 0L)) last.put(x.dialog, x);
            List<Message> list = new ArrayList<>(last.values());
            list.sort(Comparator.comparingLong((Message x) -> x.id).reversed());
            return s.page(r, list, x -> {
                User other = st.users.get(x.from == me.id ? x.to : x.from);
                int unread = 0;
                for (Message y : st.messages) if (y.dialog.equals(x.dialog) && y.to == me.id && !y.read) unread++;
                return m("id", x.dialog, "dialog_guid", x.dialog, "participant", st.user(other, me), "last_message", x.text,
                        "last_message_at", java.time.Instant.ofEpochSecond(x.ts).toString(), "unread_count", unread,
                        "is_muted", me.mutedDialogs.contains(x.dialog), "story_state", st.hasStory(other) ? 1 : 0);
            });
        });
        s.on("GET", "/api/v1/direct/history/([^/]+)", r -> {
            User me = r.requireMe();
            String d = dialogOf(st, me, r.g(1));
            long before = r.num("before", Long.MAX_VALUE);
            List<Message> list = new ArrayList<>();
            for (Message x : st.messages) if (x.dialog.equals(d) && x.id < before) list.add(0, x);
            return s.page(r, list, x -> st.message(x, me));
        });
        s.on("POST", "/api/v1/direct/message/send", r -> {
            User me = r.requireMe();
            String to = r.p("to", "user_id", "receiver_id");
            String d = to != null ? dialog(me.id, Long.parseLong(to)) : dialogOf(st, me, r.p("dialog_guid", "dialog"));
            return st.message(send(st, me, d, r.p("text", "message", "body"), r.p("type"), r.p("file_id", "uid"), r.p("file_url")), me);
        });
        // the direct websocket: a listener of its own (DirectSocket), reached through this path
        s.on("GET", "/api/v1/ws", r -> new Resp(307, null).header("Location",
                "http://127.0.0.1:" + s.socket.port() + "/api/v1/ws/" + (r.rawQuery == null ? "" : "?" + r.rawQuery)));
        s.on(null, "/api/v1/direct/dialog/([^/]+)/mark_as_read", r -> {
            User me = r.requireMe();
            String d = dialogOf(st, me, r.g(1));
            for (Message x : st.messages) if (x.dialog.equals(d) && x.to == me.id) x.read = true;
            return ok("marked as read");
        });
        // promotion and payment: prices are listed, the web payment answers unpaid (bills and market purchases: ShopRoutes)
        s.on("GET", "/api/v1/promotion/price", r -> {
            List<Object> prices = new ArrayList<>();
            for (int i = 1; i <= 3; i++) prices.add(m("id", i, "mode", i, "visitors", i * 1000, "price", i * 10, "days", i));
            List<Object> types = new ArrayList<>(); // the newer app's form: one price list a promotion type
            for (String t : new String[]{"post", "profile", "story"}) types.add(m("type", t, "items", prices));
            return m("objects", prices, "promotion_prices", types);
        });
        s.on(null, "/api/(v6/post/promotion/(\\d+)|v1/promotion/(user|story))", r -> {
            User me = r.requireMe();
            int price = "story".equals(r.g(3)) ? 10 * (int) r.num("price", 1) // the story viewer sends its price row's number (mode) as price
                    : (int) r.num("price", r.g(2) != null ? 10 * r.num("page", r.num("days", 0) + 1) // the older app sends the price row as days, the newer its number as page
                    : 10 * Math.max(1, r.num("days", 1)));
            if (me.credit < price) throw new HttpError(402, "not enough credit");
            me.credit -= price;
            if (r.g(2) != null) {
                Store.Post p = st.post(Long.parseLong(r.g(2)));
                p.promotedBy = me.id;
                p.promotedAt = System.currentTimeMillis() / 1000;
            }
            return m("status", true, "message", "promoted", "credit", me.credit);
        });
        s.on(null, "/api/v1/promotion/post/view/(\\d+)", r -> {
            st.post(r.gl(1)).views++;
            return ok("viewed");
        });
        s.on("GET", "/api/v1/payment/packages/(cafebazaar|myket|zarinpal)", r -> {
            List<Object> list = new ArrayList<>();
            for (int i = 1; i <= 3; i++) list.add(m("id", i, "sku", r.g(1) + "_credit_" + i * 100, "title", i * 100 + " credits",
                    "credit", i * 100, "price", String.valueOf(i * 50000)));
            return m("objects", list);
        });
        s.on(null, "/api/v8/payment/incCredit", r -> {
            r.requireMe();
            return m("status", false, "message", "payment not verified", "paid", false);
        });
        s.on("GET", "/stats/(\\d+)", r -> { // the user's stats page (api_links.stats), shown in a web view
            Map<String, Object> p = st.profile(st.user(r.gl(1)), null);
            Resp page = new Resp(200, "<html><body><h3>" + st.user(r.gl(1)).username + "</h3><p>Posts: " + p.get("cnt_post")
                    + "</p><p>Likes: " + p.get("cnt_like") + "</p><p>Followers: " + p.get("cnt_follower") + "</p></body></html>");
            page.contentType = "text/html; charset=utf-8";
            return page;
        });
        // gifs, covers and stickers offered in the editors: generated plain images
        s.on("GET", "/api/v1/(gif|cover)/search", r -> {
            String q = r.p("q") == null ? "" : r.p("q");
            List<Object> all = new ArrayList<>();
            for (int i = 1; i <= 40; i++) all.add(m("id", i, "url", st.media(r.g(1) + "/" + q.hashCode() + "-" + i + ".png")));
            return s.page(r, all, x -> x);
        });
        s.on("GET", "/api/v1/stickers", r -> {
            List<Object> list = new ArrayList<>();
            for (int i = 1; i <= 12; i++) list.add(st.media("sticker/" + i + ".png"));
            return m("objects", list);
        });
    }

    static Object highlightsOf(Store st, User u, User viewer) {
        List<Object> list = new ArrayList<>();
        for (Highlight h : st.highlights.values()) if (h.userId == u.id) list.add(st.highlight(h, viewer));
        return list;
    }

    static void addItems(Req r, Store st, User me, Highlight h) {
        List<String> ids = new ArrayList<>();
        if (r.p("story_id", "item") != null) ids.add(r.p("story_id", "item"));
        for (String key : new String[]{"items", "stories", "story_ids"})
            if (r.json != null && r.json.has(key) && r.json.get(key).isJsonArray())
                for (JsonElement e : r.json.getAsJsonArray(key)) ids.add(e.getAsString());
        for (String id : ids) {
            Story x = story(st, Long.parseLong(id));
            if (x.userId != me.id) throw new HttpError(403, "not your story");
            if (!h.items.contains(x.id)) h.items.add(x.id);
            if (h.cover == null) h.cover = x.image;
        }
    }

    /** Stores a message of the dialog (HTTP send or websocket); a known upload id gives its file. */
    static Message send(Store st, User me, String d, String text, String type, String fileId, String fileUrl) {
        long other = otherOf(d, me.id);
        User u = st.user(other);
        if (u.blocked.contains(me.id) || !u.chatEnable) throw new HttpError(403, "cannot message this user");
        Message x = new Message();
        x.id = st.id();
        x.dialog = d;
        x.from = me.id;
        x.to = other;
        x.text = text;
        if (type != null) x.type = type;
        x.fileUrl = fileUrl;
        if (fileId != null && st.uploads.containsKey(fileId)) {
            x.fileUrl = UploadRoutes.url(st, st.uploads.get(fileId));
            x.fileType = st.uploads.get(fileId).contentType;
            x.fileUid = fileId;
        }
        x.ts = System.currentTimeMillis() / 1000;
        st.messages.add(x);
        return x;
    }

    /** A dialog key: a dialog guid "dm:a:b" (either order) or the other user's id. */
    static String dialogOf(Store st, User me, String key) {
        if (key == null) throw new HttpError(400, "dialog required");
        if (key.matches("\\d+")) return dialog(me.id, st.user(Long.parseLong(key)).id);
        if (!key.matches("\\w+:\\d+:\\d+") || otherOf(key, me.id) < 0) throw new HttpError(404, "dialog not found");
        return dialog(me.id, otherOf(key, me.id));
    }

    static long otherOf(String dialog, long me) {
        String[] ab = dialog.split(":");
        long a = Long.parseLong(ab[1]), b = Long.parseLong(ab[2]);
        return a == me ? b : b == me ? a : -1;
    }
}
