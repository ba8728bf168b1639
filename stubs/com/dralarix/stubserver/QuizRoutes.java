// Stand-in for the app's backend: the quiz (challenge) API of quiz-api.example, served by the stub
// server at /<method> under any prefix (e.g. /registerDevice, /api/getQuestion): registerDevice,
// getSetting, getSettingCurrent, getCategories, getResult, getQuestion, getAnswer, getUserData,
// deleteUserData, updateUserData, getQuestionsPrice, buyQuestion. Parameters come as query or form
// fields: api_key, version, device_id, token, phone, app_version, user_id, challenge_id, page
// (= category id), answer (a-d, z = time over), status, question_id, mode, from_who and the
// profile fields (name, family, email, mobile, codemelli, city, sex, bank, hesab).
package com.dralarix.stubserver;

import com.dralarix.stubserver.StubServer.HttpError;
import com.dralarix.stubserver.StubServer.Req;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.dralarix.stubserver.Store.m;

final class QuizRoutes {
    static final String[] CATEGORIES = {"Math", "Science", "Sport"};
    static final int QUESTIONS_PER_CATEGORY = 5, FREE_QUESTIONS = 3, CHALLENGE_ID = 1;

    static final class Player {
        String key, username = "", name = "", family = "", email = "", mobile = "", codemelli = "", city = "", sex = "", bank = "", hesab = "";
        long userId;
        int score, lotterycard, bought;
        final Set<Integer> answered = new LinkedHashSet<>();
    }

    final Map<String, Player> players = new LinkedHashMap<>();
    final Map<Integer, int[]> questions = new HashMap<>(); // id -> {category, a, b, correct option 0..3}

    QuizRoutes() {
        int id = 1;
        for (int c = 1; c <= CATEGORIES.length; c++)
            for (int i = 0; i < QUESTIONS_PER_CATEGORY; i++, id++) questions.put(id, new int[]{c, 2 + id % 7, 3 + id % 5, id % 4});
    }

    Player player(Req r, Store st) {
        String device = r.p("device_id", "deviceId", "user_id", "userId");
        Store.User u = st.userByToken(r.p("token"));
        if (u == null) u = st.userByToken(device); // the app sends its session token as device_id
        String key = u != null ? "u" + u.id : device != null ? "d" + device : null;
        if (key == null) throw new HttpError(400, "device_id or token required");
        Player p = players.computeIfAbsent(key, k -> new Player());
        p.key = key;
        if (u != null) {
            p.userId = u.id;
            p.username = u.username;
            if (p.mobile.isEmpty() && u.phone != null) p.mobile = u.phone;
        }
        return p;
    }

    int rank(Player p) {
        List<Player> all = new ArrayList<>(players.values());
        all.sort(Comparator.comparingInt((Player x) -> x.score).reversed());
        return all.indexOf(p) + 1;
    }

    Map<String, Object> question(int id) {
        int[] q = questions.get(id);
        int sum = q[1] + q[2];
        String[] opts = new String[4];
        for (int i = 0; i < 4; i++) opts[i] = String.valueOf(sum + (i - q[3]));
        return m("id", id, "question", CATEGORIES[q[0] - 1] + ": " + q[1] + " + " + q[2] + " = ?", "optiona", opts[0],
                "optionb", opts[1], "optionc", opts[2], "optiond", opts[3], "category_id", q[0], "answer_time", 20);
    }

    List<Integer> remaining(Player p, int category) {
        List<Integer> out = new ArrayList<>();
        for (int id = 1; id <= questions.size(); id++)
            if (questions.get(id)[0] == category && !p.answered.contains(id)) out.add(id);
        return out;
    }

    boolean allowed(Player p) {
        return p.answered.size() < FREE_QUESTIONS + p.bought;
    }

    static void register(StubServer s) {
        QuizRoutes q = new QuizRoutes();
        Store st = s.store;
        String prefix = "(?:/.*)?/";
        s.on(null, prefix + "registerDevice(?:\\.php)?", r -> {
            Player p = q.player(r, st);
            if (r.p("phone") != null) p.mobile = r.p("phone");
            // Times as the app reads and compares them: "yyyy-MM-dd HH:mm:ss", around the request's time.
            java.time.LocalDateTime now = java.time.LocalDateTime.now().withNano(0);
            java.util.function.LongFunction<String> at = days -> now.plusDays(days).toString().replace('T', ' ');
            return m("error", false, "profileIsComplete", !p.name.isEmpty() && !p.family.isEmpty(),
                    "datetime", at.apply(0), "challengeuserid", p.key,
                    "challenges", List.of(m("id", CHALLENGE_ID, "challenge_name", "Weekly quiz", "challenge_hashtag", "quiz",
                            "challenge_start_time", at.apply(-1), "challenge_end_time", at.apply(6),
                            "challenge_result_time", at.apply(7), "challenge_award_first_amount", "100",
                            "challenge_award_lottery_amount", "10", "challenge_result_only", 0, "challenge_answer_time", 20,
                            "challenge_free_question_count", FREE_QUESTIONS, "challenge_description", "Answer as many as you can")));
        });
        // The page of the type asked for (sent as app_version): help, or the privacy policy.
        s.on(null, prefix + "getSetting(?:\\.php)?", r -> m("error", false, "message", "ok",
                "data", "privacy".equals(r.p("app_version"))
                        ? "<html><body><h3>Privacy policy</h3><p>Your answers and profile are kept only for the quiz.</p></body></html>"
                        : "<html><body><h3>Quiz rules</h3><p>Each right answer scores 10. " + FREE_QUESTIONS
                        + " questions are free; more can be bought with credit.</p></body></html>"));
        s.on(null, prefix + "getSettingCurrent(?:\\.php)?", r -> m("error", false, "is_current", 1, "is_currentPlus", 0, "is_currentPro", 0));
        s.on(null, prefix + "getCategories(?:\\.php)?", r -> {
            Player p = q.player(r, st);
            List<Object> cats = new ArrayList<>();
            for (int c = 1; c <= CATEGORIES.length; c++) {
                String remain = String.valueOf(q.remaining(p, c).size());
                cats.add(m("id", c, "category_name", CATEGORIES[c - 1], "name", CATEGORIES[c - 1], "image", st.media("quiz/" + c + ".png"),
                        "remain_question_count", remain, "remain_question", remain));
            }
            Store.User u = st.users.get(p.userId);
            return m("error", false, "message", "ok", "score", p.score, "credit", u == null ? 0 : u.credit, "lotterycard", p.lotterycard,
                    "rank", q.rank(p), "count_free_question", Math.max(0, FREE_QUESTIONS + p.bought - p.answered.size()), "category", cats);
        });
        s.on(null, prefix + "getQuestion(?:\\.php)?", r -> {
            Player p = q.player(r, st);
            List<Integer> left = q.remaining(p, (int) r.num("page", 1));
            if (left.isEmpty()) return m("error", true, "message", "no questions left", "score", p.score, "rank", q.rank(p), "remain_question", "0");
            if (!q.allowed(p)) return m("error", true, "message", "buy questions to continue", "score", p.score, "rank", q.rank(p),
                    "remain_question", String.valueOf(left.size()));
            return m("error", false, "message", "ok", "data", q.question(left.get(0)), "score", p.score, "rank", q.rank(p),
                    "remain_question", String.valueOf(left.size()));
        });
        s.on(null, prefix + "getAnswer(?:\\.php)?", r -> {
            Player p = q.player(r, st);
            int id = (int) r.num("question_id", 0);
            int[] question = q.questions.get(id);
            if (question == null) throw new HttpError(404, "question not found");
            if (p.answered.contains(id)) return m("error", true, "message", "already answered");
            if (!q.allowed(p)) return m("error", true, "message", "buy questions to continue");
            String correct = String.valueOf((char) ('a' + question[3]));
            boolean right = correct.equalsIgnoreCase(r.p("answer"));
            p.answered.add(id);
            if (right) {
                p.score += 10;
                if (p.score % 30 == 0) p.lotterycard++;
            }
            List<Integer> left = q.remaining(p, question[0]);
            return m("error", false, "result", right, "answer", correct, "message", right ? "correct" : "wrong", "score", p.score,
                    "rank", q.rank(p), "remain_question", String.valueOf(left.size()),
                    "next_question", left.isEmpty() || !q.allowed(p) ? null : q.question(left.get(0)));
        });
        s.on(null, prefix + "getResult(?:\\.php)?", r -> {
            Player p = q.player(r, st);
            List<Player> all = new ArrayList<>(q.players.values());
            all.sort(Comparator.comparingInt((Player x) -> x.score).reversed());
            List<Object> top = new ArrayList<>(), lottery = new ArrayList<>();
            for (Player x : all) {
                Store.User u = st.users.get(x.userId);
                Map<String, Object> row = m("username", x.username, "profilename", (x.name + " " + x.family).trim(),
                        "useravatar", u == null ? null : u.avatar, "lotterycard", String.valueOf(x.lotterycard), "score", x.score);
                if (top.size() < 10) top.add(row);
                if (x.lotterycard > 0) lottery.add(row);
            }
            return m("error", false, "data", top, "dataTop", top, "errorTop", top.isEmpty(), "dataLottery", lottery,
                    "errorLottery", lottery.isEmpty(), "score", String.valueOf(p.score), "lotterycard", String.valueOf(p.lotterycard),
                    "rank", String.valueOf(q.rank(p)), "message", "ok");
        });
        s.on(null, prefix + "getUserData(?:\\.php)?", r -> {
            Player p = q.player(r, st);
            return m("error", false, "message", "ok", "data", m("id", p.key, "name", p.name, "username", p.username, "email", p.email,
                    "family", p.family, "mobile", p.mobile, "codemelli", p.codemelli, "city", p.city, "sex", p.sex, "bank", p.bank,
                    "hesab", p.hesab, "wisgoonid", String.valueOf(p.userId)));
        });
        s.on(null, prefix + "updateUserData(?:\\.php)?", r -> {
            Player p = q.player(r, st);
            if (r.p("name", "first_name", "firstName") != null) p.name = r.p("name", "first_name", "firstName");
            if (r.p("family", "last_name") != null) p.family = r.p("family", "last_name");
            if (r.p("email") != null) p.email = r.p("email");
            if (r.p("mobile", "phone") != null) p.mobile = r.p("mobile", "phone");
            if (r.p("codemelli") != null) p.codemelli = r.p("codemelli");
            if (r.p("city", "province") != null) p.city = r.p("city", "province");
            if (r.p("sex") != null) p.sex = r.p("sex");
            if (r.p("bank") != null) p.bank = r.p("bank");
            if (r.p("hesab") != null) p.hesab = r.p("hesab");
            return m("error", false, "message", "profile saved");
        });
        s.on(null, prefix + "deleteUserData(?:\\.php)?", r -> {
            Player p = q.player(r, st);
            q.players.remove(p.key);
            return m("error", false, "message", "profile deleted");
        });
        s.on(null, prefix + "getQuestionsPrice(?:\\.php)?", r -> {
            List<Object> list = new ArrayList<>();
            for (int i = 1; i <= 3; i++) list.add(m("id", String.valueOf(i), "maincat_id", "0", "question_count", String.valueOf(i * 5),
                    "price", String.valueOf(i * 20), "status", "1"));
            return m("error", false, "message", "ok", "data", list);
        });
        s.on(null, prefix + "buyQuestion(?:\\.php)?", r -> {
            Player p = q.player(r, st);
            Store.User u = st.users.get(p.userId);
            int pkg = (int) r.num("question_id", r.num("mode", 1));
            if (pkg < 1 || pkg > 3) throw new HttpError(404, "package not found");
            if (u == null || u.credit < pkg * 20) return m("error", true, "message", "not enough credit");
            u.credit -= pkg * 20;
            p.bought += pkg * 5;
            return m("error", false, "message", "bought " + pkg * 5 + " questions", "credit", u.credit);
        });
    }
}
