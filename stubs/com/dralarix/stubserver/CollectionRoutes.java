// Collection routes of the stub server in the form the app's CollectionApi reads them: the
// signed-in user's collections as a plain list (getCollections). The rest is in PostRoutes.
package com.dralarix.stubserver;

import java.util.ArrayList;
import java.util.List;

final class CollectionRoutes {
    static void register(StubServer s) {
        Store st = s.store;
        s.on("GET", "/api/v1/collection", r -> {
            List<Object> list = new ArrayList<>();
            for (Store.Collection c : st.collections.values())
                if (c.userId == r.requireMe().id) list.add(st.collection(c, r.me));
            return list;
        });
    }
}
