// Stand-in for the app's backend: the direct inbox's own routes (mute and delete a dialog); the
// dialog list, history and sending are in SocialRoutes, the websocket in DirectSocket.
package com.dralarix.stubserver;

import com.dralarix.stubserver.Store.Message;
import com.dralarix.stubserver.Store.User;

import static com.dralarix.stubserver.Routes.ok;

final class ChatRoutes {
    static void register(StubServer s) {
        Store st = s.store;
        s.on("PUT", "/api/v1/direct/dialog/([^/]+)/mute", r -> {
            User me = r.requireMe();
            String d = SocialRoutes.dialogOf(st, me, r.g(1));
            if (r.bool("is_muted", r.bool("mute", true))) me.mutedDialogs.add(d); else me.mutedDialogs.remove(d);
            return Store.m("id", d, "dialog_guid", d, "is_muted", me.mutedDialogs.contains(d));
        });
        // Deleting a dialog hides its messages so far from the user's inbox.
        s.on("DELETE", "/api/v1/direct/dialog/([^/]+)", r -> {
            User me = r.requireMe();
            String d = SocialRoutes.dialogOf(st, me, r.g(1));
            long last = 0;
            for (Message x : st.messages) if (x.dialog.equals(d)) last = Math.max(last, x.id);
            me.deletedDialogs.put(d, last);
            return ok("deleted");
        });
    }
}
