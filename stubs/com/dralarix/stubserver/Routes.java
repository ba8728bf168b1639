// Stand-in for the app's backend: auth (PoW challenge, phone codes, sign in/up, passwords, sessions),
// user/profile and follow/block routes of the stub server, and the registry of all route areas.
//
// Auth paths (the app names no path for these; its clients use these):
//   GET|POST /api/auth/v10/pow/challenge/          -> {challenge_id, prefix, difficulty}
//   POST /api/auth/v10/login/phone/    {phone, prefer_sms, client_auth:{method:"pow", pow:{challenge_id, nonce}}}
//   POST /api/auth/v10/send/code/      {phone}     (no PoW)          -> {status, new_user, otp_type, otp_expires_at_ms, sms_allowed_at_ms}
//   POST /api/auth/v10/verify/phone/   {phone, code, token, client_auth, data} -> {status, new_user, user{..,token}, profile}
//   POST /api/auth/v10/request/code/   {client_secret, phone, code} (no PoW)   -> same as verify
//   POST /api/auth/v10/login/credentials/ {username, password}; POST /api/auth/v10/login/google/ {id_token} -> [UserInfo]
//   POST /api/auth/v10/token/refresh/  {refresh_token} -> {token, refresh_token}
//   old: /api/v6/auth/login/ {username,password}, /register/ {username,password,email,invite_code},
//        /send/code/ {phone}, /verify/code/ {phone,code,username,invite_code}, /password/reset/ {phone|username|email},
//        /password/verify/ {user_id,code}, /password/set/ {password,confirm_password[,user_id|phone,code]}, /password/change/ {old_password,new_password,confirm_password}
package com.dralarix.stubserver;

import com.dralarix.stubserver.Store.Session;
import com.dralarix.stubserver.Store.User;
import com.dralarix.stubserver.StubServer.HttpError;
import com.dralarix.stubserver.StubServer.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.dralarix.stubserver.Store.m;

final class Routes {
    static final int POW_DIFFICULTY = 3;

    static void register(StubServer s) {
        registerAuth(s);
        registerUsers(s);
        PostRoutes.register(s);
        SocialRoutes.register(s);
        UploadRoutes.register(s);
        QuizRoutes.register(s);
    }

    static Map<String, Object> ok(String message) {
        return m("status", true, "message", message);
    }

    /** The user a request names: user_id / id / to / username in the query or body. */
    static User target(Req r) {
        Store st = r.server.store;
        String id = r.p("user_id", "userId", "id", "to");
        if (id != null && id.matches("\\d+")) return st.user(Long.parseLong(id));
        String name = r.p("username");
        User u = name == null ? null : st.userByName(name);
        if (u == null) throw new HttpError(404, "user not found");
        return u;
    }

    static User userByKey(Store st, String key) {
        if (key.matches("\\d+") && st.users.containsKey(Long.parseLong(key))) return st.users.get(Long.parseLong(key));
        User u = st.userByName(key);
        if (u == null) throw new HttpError(404, "user not found");
        return u;
    }

    /** A page of users; each entry is the user (as the newer lists read it) that also holds itself under "user" (as the older screens read it). */
    static Object users(Req r, List<User> list) {
        return r.server.page(r, list, u -> {
            Map<String, Object> j = r.server.store.user(u, r.me);
            j.put("user", r.server.store.user(u, r.me));
            return j;
        });
    }

    static List<User> ids(Store st, Iterable<Long> ids) {
        List<User> out = new ArrayList<>();
        for (Long id : ids) if (st.users.containsKey(id)) out.add(st.users.get(id));
        return out;
    }

    // ---- auth ----

    static String sha256Hex(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(java.nio.charset.StandardCharsets.UTF_8)))
            sb.append(String.format("%02x", b));
        return sb.toString();
    }

    /** Checks the client_auth PoW solution: sha256(prefix + nonce) starts with difficulty zeros; each challenge is used once. */
    static void checkPow(Req r) throws Exception {
        Store st = r.server.store;
        JsonObject ca = r.json != null && r.json.has("client_auth") ? r.json.getAsJsonObject("client_auth") : null;
        JsonObject pow = ca != null && ca.has("pow") ? ca.getAsJsonObject("pow") : null;
        String id = pow != null ? pow.get("challenge_id").getAsString() : r.p("challenge_id");
        String nonce = pow != null ? pow.get("nonce").getAsString() : r.p("nonce");
        long[] ch = id == null ? null : st.powChallenges.remove(id);
        String prefix = id == null ? null : st.powPrefixes.remove(id);
        if (ch == null || nonce == null) throw new HttpError(403, "proof of work required");
        if (System.currentTimeMillis() > ch[1]) throw new HttpError(403, "challenge expired");
        if (!sha256Hex(prefix + nonce).startsWith("0".repeat((int) ch[0]))) throw new HttpError(403, "invalid proof of work");
    }

    static Map<String, Object> codeSent(Store st, String phone) {
        st.sendCode(phone);
        long now = System.currentTimeMillis();
        return m("status", true, "message", "code sent", "new_user", st.userByPhone(phone) == null, "otp_type", "sms",
                "otp_expires_at_ms", now + 120_000, "sms_allowed_at_ms", now + 60_000);
    }

    /** Signs in (or up) the owner of the phone after its code checked out. */
    static Map<String, Object> phoneSignIn(Req r, String phone, String username, String device) {
        Store st = r.server.store;
        if (phone == null || !st.checkCode(phone, r.p("code", "verify_code"))) throw new HttpError(400, "invalid code");
        st.codes.remove(Store.normPhone(phone));
        User u = st.userByPhone(phone);
        boolean isNew = u == null;
        if (isNew) {
            if (username != null && st.userByName(username) != null) throw new HttpError(400, "username taken");
            u = st.newUser(username, phone);
        }
        return signedIn(st, u, isNew, device);
    }

    /** A new session's answer: the token at the top level (newer clients) and in user.token (older screens). */
    static Map<String, Object> signedIn(Store st, User u, boolean isNew, String device) {
        Session s = st.newSession(u, device);
        Map<String, Object> info = st.userInfo(u, u, isNew);
        ((Map<String, Object>) info.get("user")).put("token", s.token);
        info.put("token", s.token);
        info.put("refresh_token", s.refreshToken);
        return info;
    }

    static void registerAuth(StubServer s) {
        Store st = s.store;
        s.on(null, "/api/auth/v10/pow/challenge", r -> {
            String id = st.token().substring(0, 16), prefix = st.token().substring(0, 24);
            st.powChallenges.put(id, new long[]{POW_DIFFICULTY, System.currentTimeMillis() + 300_000});
            st.powPrefixes.put(id, prefix);
            return m("challenge_id", id, "prefix", prefix, "difficulty", POW_DIFFICULTY);
        });
        s.on("POST", "/api/auth/v10/login/phone", r -> {
            checkPow(r);
            String phone = r.p("phone");
            if (phone == null) throw new HttpError(400, "phone required");
            return codeSent(st, phone);
        });
        s.on("POST", "/api/(auth/v10|v6/auth)/send/code", r -> {
            String phone = r.p("phone", "phone_number", "mobile");
            if (phone == null) throw new HttpError(400, "phone required");
            return codeSent(st, phone);
        });
        s.on("POST", "/api/auth/v10/verify/phone", r -> {
            checkPow(r);
            JsonObject data = r.json != null && r.json.has("data") && r.json.get("data").isJsonObject() ? r.json.getAsJsonObject("data") : null;
            String device = data != null && data.has("phone_model") ? data.get("phone_model").getAsString() : null;
            return phoneSignIn(r, r.p("phone"), null, device);
        });
        s.on("POST", "/api/auth/v10/request/code", r -> phoneSignIn(r, r.p("phone"), null, null));
        s.on("POST", "/api/v6/auth/verify/code", r -> phoneSignIn(r, r.p("phone", "phone_number", "mobile"), r.p("username"), null));
        s.on("POST", "/api/(auth/v10/login/credentials|v6/auth/login)", r -> {
            String name = r.p("username", "email", "phone");
            User u = name == null ? null : st.userByName(name);
            if (u == null && name != null) u = st.userByPhone(name);
            if (u == null || u.password == null || !u.password.equals(r.p("password")))
                throw new HttpError(401, "wrong username or password");
            return signedIn(st, u, false, null);
        });
        s.on("POST", "/api/v6/auth/register", r -> {
            String name = r.p("username"), pass = r.p("password");
            if (name == null || pass == null || !name.matches("[A-Za-z0-9_.]{3,30}")) throw new HttpError(400, "invalid username or password");
            if (st.userByName(name) != null) throw new HttpError(400, "username taken");
            User u = st.newUser(name, null);
            u.password = pass;
            u.email = r.p("email");
            String invite = r.p("invite_code", "invite");
            for (User inviter : st.users.values()) if (invite != null && invite.equals(inviter.inviteCode)) inviter.credit += 10;
            return signedIn(st, u, true, null);
        });
        s.on("POST", "/api/auth/v10/login/google", r -> {
            String idToken = r.p("id_token", "idToken", "token");
            if (idToken == null) throw new HttpError(400, "id_token required");
            String email = idToken.contains("@") ? idToken.toLowerCase() : idToken.hashCode() + "@google.example";
            List<Object> accounts = new ArrayList<>();
            for (User u : new ArrayList<>(st.users.values())) if (email.equals(u.email)) accounts.add(signedIn(st, u, false, null));
            if (accounts.isEmpty()) {
                User u = st.newUser(null, null);
                u.email = email;
                accounts.add(signedIn(st, u, true, null));
            }
            return accounts;
        });
        s.on("POST", "/api/auth/v10/token/refresh", r -> {
            String refresh = r.p("refresh_token", "refreshToken");
            for (Session old : st.sessions.values())
                if (old.refreshToken.equals(refresh)) {
                    st.sessions.remove(old.token);
                    old.token = st.token();
                    old.refreshToken = st.token();
                    st.sessions.put(old.token, old);
                    return m("status", true, "token", old.token, "refresh_token", old.refreshToken);
                }
            throw new HttpError(401, "invalid refresh token");
        });
        s.on("POST", "/api/v6/auth/password/reset", r -> {
            String key = r.p("phone", "username", "email");
            User u = key == null ? null : st.userByName(key);
            if (u == null && key != null) u = st.userByPhone(key);
            if (u == null) throw new HttpError(404, "user not found");
            st.sendCode(u.phone != null ? u.phone : u.email);
            return m("status", true, "message", "code sent", "user_id", String.valueOf(u.id));
        });
        s.on("POST", "/api/v6/auth/password/(verify|set)", r -> {
            // The old set sends only the passwords: it completes the reset this client verified last.
            String client = r.ex.getRemoteAddress().getAddress().getHostAddress();
            long[] reset = st.resets.get(client); // {user id, until}
            String key = r.p("user_id", "id", "phone", "email", "username"), code = r.p("code");
            User u = key == null ? (reset == null ? null : st.users.get(reset[0]))
                    : key.matches("\\d+") && st.users.containsKey(Long.parseLong(key)) ? st.users.get(Long.parseLong(key))
                    : st.userByName(key) != null ? st.userByName(key) : st.userByPhone(key);
            if (u == null) throw new HttpError(400, "invalid code");
            String contact = u.phone != null ? u.phone : u.email;
            if (code != null ? !st.checkCode(contact, code) : reset == null || reset[0] != u.id || System.currentTimeMillis() > reset[1])
                throw new HttpError(400, "invalid code");
            if (code != null) {
                st.codes.remove(Store.normPhone(contact));
                st.resets.put(client, new long[]{u.id, System.currentTimeMillis() + 600_000});
            }
            if (r.g(1).equals("verify")) return ok("code verified");
            String pass = r.p("password", "new_password"), confirm = r.p("confirm_password", "confirm");
            if (pass == null || pass.length() < 4) throw new HttpError(400, "password too short");
            if (confirm != null && !confirm.equals(pass)) throw new HttpError(400, "passwords do not match");
            u.password = pass;
            st.resets.remove(client);
            return ok("password changed");
        });
        s.on("POST", "/api/v6/auth/password/change", r -> {
            User me = r.requireMe();
            String old = r.p("old_password"), pass = r.p("new_password", "password"), confirm = r.p("confirm_password", "confirm");
            if (me.password != null && !me.password.equals(old)) throw new HttpError(400, "wrong password");
            if (pass == null || confirm != null && !confirm.equals(pass)) throw new HttpError(400, "passwords do not match");
            me.password = pass;
            return ok("password changed");
        });
        s.on(null, "/api/v6/auth/logout", r -> {
            r.requireMe();
            st.sessions.remove(r.token());
            return ok("logged out");
        });
        s.on("GET", "/api/auth/v10/sessions", r -> {
            User me = r.requireMe();
            List<Object> list = new ArrayList<>();
            for (Session x : st.sessions.values())
                if (x.userId == me.id) list.add(m("id", x.id, "device_name", x.deviceName, "device_type", x.deviceType,
                        "device_version", x.deviceVersion, "location", x.location, "last_online", x.lastOnline,
                        "current", x.token.equals(r.token()), "user_id", x.userId));
            return m("status", true, "data", list, "objects", list);
        });
        s.on(null, "/api/auth/v10/sessions/other", r -> {
            User me = r.requireMe();
            st.sessions.values().removeIf(x -> x.userId == me.id && !x.token.equals(r.token()));
            return ok("other sessions revoked");
        });
        s.on(null, "/api/auth/v10/sessions/(\\d+)", r -> {
            User me = r.requireMe();
            if (!st.sessions.values().removeIf(x -> x.userId == me.id && x.id == r.gl(1))) throw new HttpError(404, "session not found");
            return ok("session revoked");
        });
    }

    // ---- users, profile, follows ----

    static void registerUsers(StubServer s) {
        Store st = s.store;
        s.on("GET", "/api/v1/auth", r -> st.userInfo(r.requireMe(), r.me, false));
        s.on("GET", "/v7/auth/user/(\\d+)", r -> {
            User u = st.user(r.gl(1));
            if (r.me != null && u.blocked.contains(r.me.id)) throw new HttpError(404, "user not found");
            return st.userInfo(u, r.me, false);
        });
        s.on("GET", "/v7/auth/user/name/([^/]+)", r -> st.userInfo(userByKey(st, r.g(1)), r.me, false));
        s.on("POST", "/api/v6/auth/user/update", r -> {
            User me = r.requireMe();
            if (r.p("name") != null) me.name = r.p("name");
            if (r.p("bio") != null) me.bio = r.p("bio");
            if (r.p("jens", "gender") != null) me.jens = r.p("jens", "gender");
            if (r.p("website") != null) me.website = r.p("website");
            if (r.p("birth_date") != null) me.birthDate = r.p("birth_date");
            if (r.p("province") != null) me.province = Integer.valueOf(r.p("province"));
            if (r.p("interests") != null) me.interests = r.p("interests");
            if (r.p("location") != null) me.location = r.p("location");
            if (r.p("is_private") != null) me.isPrivate = r.bool("is_private", false);
            if (r.p("is_chat_enable") != null) me.chatEnable = r.bool("is_chat_enable", true);
            if (r.p("is_phone_public") != null) me.phonePublic = r.bool("is_phone_public", false);
            if (r.p("password") != null) me.password = r.p("password");
            if (r.bool("remove_avatar", false)) me.avatar = st.media("avatar/" + me.id + ".png");
            if (r.files.containsKey("avatar")) me.avatar = UploadRoutes.store(st, me, r.files.get("avatar")).url;
            if (r.files.containsKey("cover")) me.cover = UploadRoutes.store(st, me, r.files.get("cover")).url;
            if (!me.isPrivate) for (Long id : new ArrayList<>(me.requests)) st.follow(st.user(id), me);
            me.isNew = false;
            return st.userInfo(me, me, false);
        });
        s.on(null, "/api/v1/auth/username/(exists|change)", r -> {
            String name = r.p("username");
            if (name == null) throw new HttpError(400, "username required");
            User other = st.userByName(name);
            boolean valid = name.matches("[A-Za-z0-9_.]{3,30}");
            if (r.g(1).equals("exists")) { // taken or invalid: an error status, as the old settings screen reads it
                if (other != null || !valid) throw new HttpError(400, other != null ? "username taken" : "invalid username");
                return m("status", true, "exists", false, "message", "username available");
            }
            User me = r.requireMe();
            if (!valid || other != null && other != me) throw new HttpError(400, valid ? "username taken" : "invalid username");
            me.username = name;
            return m("status", true, "msg", "username changed", "message", "username changed", "username", name);
        });
        s.on(null, "/api/v1/auth/email/change", r -> {
            User me = r.requireMe();
            String email = r.p("email");
            if (email == null || !email.contains("@")) throw new HttpError(400, "invalid email");
            me.email = email.toLowerCase();
            return m("status", true, "msg", "email changed", "message", "email changed", "email", me.email);
        });
        s.on(null, "/api/v8/auth/changePhone", r -> {
            r.requireMe();
            String phone = r.p("phone");
            if (phone == null) throw new HttpError(400, "phone required");
            if (st.userByPhone(phone) != null) throw new HttpError(400, "phone already used");
            return codeSent(st, phone);
        });
        s.on(null, "/api/v8/auth/verifyChangePhone", r -> {
            User me = r.requireMe();
            String phone = r.p("phone");
            if (phone == null || !st.checkCode(phone, r.p("code"))) throw new HttpError(400, "invalid code");
            me.phone = phone;
            return ok("phone changed");
        });
        s.on(null, "/api/v1/report/profile/([^/]+)", r -> {
            userByKey(st, r.g(1));
            return ok("reported");
        });
        // follows
        s.on(null, "/api/v6/auth/follow", r -> {
            User me = r.requireMe(), t = target(r);
            st.follow(me, t);
            return m("status", true, "message", t.isPrivate ? "request sent" : "followed", "user", st.user(t, me));
        });
        s.on(null, "/api/v6/auth/unfollow", r -> {
            User me = r.requireMe(), t = target(r);
            st.unfollow(me, t);
            return m("status", true, "message", "unfollowed", "user", st.user(t, me));
        });
        s.on(null, "/api/v6/auth/remove/follow/request", r -> {
            User me = r.requireMe(), t = target(r);
            t.requests.remove(me.id);
            me.requests.remove(t.id);
            return m("status", true, "message", "request removed", "user", st.user(t, me));
        });
        s.on(null, "/api/v6/auth/accept/follow", r -> {
            User me = r.requireMe(), t = target(r);
            if (!me.requests.remove(t.id)) throw new HttpError(404, "no such request");
            String accept = r.p("accept", "status", "action", "type");
            if (accept == null || accept.equals("1") || accept.equalsIgnoreCase("true") || accept.equalsIgnoreCase("accept")) {
                me.followers.add(t.id);
                t.following.add(me.id);
                st.notify(t.id, me, 6, null, 0, null);
                return ok("request accepted");
            }
            return ok("request rejected");
        });
        s.on("GET", "/api/v6/auth/follow/request", r -> {
            User me = r.requireMe();
            List<User> list = ids(st, me.requests);
            java.util.Collections.reverse(list);
            return users(r, list);
        });
        s.on("POST", "/api/v6/auth/follow/all", r -> {
            User me = r.requireMe();
            JsonArray arr = r.json != null && r.json.has("users") ? r.json.getAsJsonArray("users") : new JsonArray();
            for (JsonElement e : arr) st.follow(me, st.user(e.getAsLong()));
            return ok("followed " + arr.size());
        });
        s.on("GET", "/api/v6/auth/(followers|following)/(\\d+)", r -> {
            User u = st.user(r.gl(2));
            if (!st.canSee(r.me, u)) throw new HttpError(403, "private account");
            List<User> list = ids(st, r.g(1).equals("followers") ? u.followers : u.following);
            java.util.Collections.reverse(list);
            return users(r, list);
        });
        s.on("GET", "/api/v8/auth/related-fans", r -> {
            User me = r.requireMe(), t = target(r);
            List<Object> fans = new ArrayList<>();
            for (User f : ids(st, t.followers)) if (me.following.contains(f.id)) fans.add(st.user(f, me));
            return m("total_counts", fans.size(), "related_fans", fans.subList(0, Math.min(3, fans.size())));
        });
        s.on("GET", "/api/v1/auth/(fof|discover|suggest/\\d+)", r -> {
            User me = r.requireMe();
            Set<Long> seen = new HashSet<>();
            List<User> list = new ArrayList<>();
            for (Long f : me.following) for (Long ff : st.user(f).following) if (seen.add(ff)) list.add(st.user(ff));
            for (User u : st.users.values()) if (seen.add(u.id)) list.add(u);
            list.removeIf(u -> u.id == me.id || me.following.contains(u.id) || u.blocked.contains(me.id) || me.blocked.contains(u.id));
            return users(r, list);
        });
        s.on(null, "/api/v6/auth/(block|unblock)/user/(\\d+)", r -> {
            User me = r.requireMe(), t = st.user(r.gl(2));
            if (r.g(1).equals("block")) {
                me.blocked.add(t.id);
                st.unfollow(me, t);
                st.unfollow(t, me);
            } else me.blocked.remove(t.id);
            return ok(r.g(1) + "ed");
        });
        s.on("GET", "/api/v1/auth/blocks", r -> users(r, ids(st, r.requireMe().blocked)));
        s.on("GET", "/api/v1/auth/(?!bills)([a-z_-]+)", r -> { // other user lists by scope, filtered by q
            User me = r.requireMe();
            String q = r.p("q") == null ? "" : r.p("q").toLowerCase();
            List<User> list = new ArrayList<>();
            for (User u : st.users.values())
                if (u != me && !u.blocked.contains(me.id) && (u.username.toLowerCase().contains(q) || u.name.toLowerCase().contains(q))) list.add(u);
            return users(r, list);
        });
        s.on(null, "/api/v6/auth/(mute|bell)/user/(\\d+)", r -> {
            User me = r.requireMe(), t = st.user(r.gl(2));
            boolean mute = r.g(1).equals("mute"), post = r.bool("post", false), story = r.bool("story", false);
            Set<Long> ps = mute ? me.mutedPost : me.bellPost, ss = mute ? me.mutedStory : me.bellStory;
            if (post) ps.add(t.id); else ps.remove(t.id);
            if (story) ss.add(t.id); else ss.remove(t.id);
            return m("status", true, "message", "saved", "user", st.user(t, me));
        });
        s.on("POST", "/api/v1/auth/contact/find", r -> {
            User me = r.requireMe();
            List<Object> found = new ArrayList<>();
            JsonArray phones = r.json != null && r.json.has("phones") ? r.json.getAsJsonArray("phones") : new JsonArray();
            for (JsonElement e : phones) {
                User u = st.userByPhone(e.getAsString());
                if (u != null && u != me) found.add(st.user(u, me));
            }
            return m("users", found);
        });
        s.on("GET", "/api/v6/auth/auth/user/search", r -> {
            String q = r.p("q", "username");
            // The search URL carries q=<text> and the client appends its own empty q= after it.
            Matcher first = Pattern.compile("(?:^|&)q=([^&]+)").matcher(r.rawQuery == null ? "" : r.rawQuery);
            if (first.find()) q = URLDecoder.decode(first.group(1), StandardCharsets.UTF_8);
            String ql = q == null ? "" : q.toLowerCase();
            List<User> list = new ArrayList<>();
            for (User u : st.users.values())
                if (u.username.toLowerCase().contains(ql) || u.name.toLowerCase().contains(ql)) list.add(u);
            if (r.me != null) list.removeIf(u -> u.blocked.contains(r.me.id));
            return users(r, list);
        });
        s.on("GET", "/api/(v6/auth/users/top|v1/leaderboard/monthly|v1/accounts/official|v1/shop/list)", r -> {
            List<User> list = new ArrayList<>(st.users.values());
            if (r.g(1).contains("official")) list.removeIf(u -> !u.official);
            list.sort(Comparator.comparingInt((User u) -> u.followers.size()).reversed());
            if (!r.g(1).contains("users/top")) return users(r, list);
            return s.page(r, list, u -> m("user", st.user(u, r.me), "profile", st.profile(u, r.me)));
        });
    }
}
