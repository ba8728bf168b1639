// Stand-in for the app's backend: the comment calls of the newer comments screen (unnamed/CommentApi), on
// the same comments as the older API in PostRoutes. Registered before PostRoutes, so these two answers
// win: a sent comment comes back flat (its text under "comment"), and a comment's replies page oldest
// first, "before" counting the replies the screen already shows. Like, report and delete are PostRoutes'.
package com.dralarix.stubserver;

import com.dralarix.stubserver.Store.Comment;
import com.dralarix.stubserver.Store.Post;
import com.dralarix.stubserver.Store.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static com.dralarix.stubserver.Store.m;

final class CommentRoutes {
    static void register(StubServer s) {
        Store st = s.store;
        s.on("GET", "/api/v9/comment/post/([^/]+)", r -> {
            Post p = st.postByKey(r.g(1));
            long replyTo = r.num("reply_to", 0), required = r.num("required", 0);
            List<Comment> list = st.commentsOf(p, replyTo);
            if (replyTo != 0) {
                List<Object> replies = new ArrayList<>();
                list.stream().skip(r.num("before", 0)).limit(r.num("limit", 10)).forEach(c -> replies.add(st.comment(c, r.me)));
                return m("meta", m("next", null), "objects", replies);
            }
            list.removeIf(c -> c.id >= r.num("before", Long.MAX_VALUE));
            Collections.reverse(list);
            if (required != 0) list.sort(Comparator.comparing((Comment c) -> c.id != required));
            return s.page(r, list, c -> st.comment(c, r.me));
        });
        s.on("POST", "/api/v9/comment/add/post/([^/]+)", r -> {
            User me = r.requireMe();
            Post p = st.postByKey(r.g(1));
            Comment c = st.addComment(me, p, r.p("comment"), r.num("reply_to", 0));
            return m("status", true, "message", "comment sent", "id", c.id, "comment", c.text, "date", c.ts,
                    "user", st.user(me, me));
        });
    }
}
