// Stand-in for the app's backend: the users who re-shared a post (ApiEndpoints.miniReshareList, opened from a
// re-share notification). The re-share itself is in PostRoutes.
package com.dralarix.stubserver;

import java.util.List;

final class NotificationRoutes {
    static void register(StubServer s) {
        Store st = s.store;
        s.on("GET", "/api/v9/reshare/post/([^/]+)/users", r -> {
            List<Store.User> list = Routes.ids(st, st.postByKey(r.g(1)).reshares);
            return Routes.users(r, list);
        });
    }
}
