// Credit purchases of the stub server: a bill is opened for a package, and a market purchase pays
// it only when the market (the billing stand-in, IabHelper) knows its token as paid; each token
// pays once. Paid bills are the payment history. Registered before Routes, so these answer first.
package com.dralarix.stubserver;

import com.dralarix.android.util.iap_utils.IabHelper;
import com.dralarix.stubserver.Store.Bill;
import com.dralarix.stubserver.Store.User;
import com.dralarix.stubserver.StubServer.HttpError;

import java.util.ArrayList;
import java.util.List;

import static com.dralarix.stubserver.Store.m;

final class ShopRoutes {
    private ShopRoutes() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        s.on("POST", "/api/v6/auth/create/bill", r -> {
            Bill b = new Bill();
            b.id = st.bills.size() + 1;
            b.userId = r.requireMe().id;
            b.packageId = (int) r.num("package_id", 0);
            b.market = r.p("market");
            if (b.packageId < 1 || b.packageId > 3) throw new HttpError(400, "no such package");
            st.bills.add(b);
            return m("id", b.id, "status", true, "message", "bill opened");
        });
        s.on("POST", "/api/(v1/user/inc/credit/bazaar|v6/auth/myket/user/inc/credit)", r -> {
            User me = r.requireMe();
            String token = r.p("purchase_token");
            Bill b = st.bills.stream().filter(x -> x.userId == me.id && String.valueOf(x.id).equals(r.p("bill_id"))).findFirst().orElse(null);
            boolean used = st.bills.stream().anyMatch(x -> token != null && token.equals(x.token));
            if (b == null || b.token != null || used || !IabHelper.isPaid(token))
                return m("status", false, "message", "payment not verified");
            b.token = token;
            me.credit += b.packageId * 100;
            return m("status", true, "message", "credit added", "credit", me.credit);
        });
        s.on("GET", "/api/v1/auth/bills", r -> {
            User me = r.requireMe();
            List<Bill> paid = new ArrayList<>();
            for (Bill b : st.bills) if (b.userId == me.id && b.token != null) paid.add(0, b);
            return s.page(r, paid, b -> m("id", b.id, "title", b.packageId * 100 + " credits", "credit", b.packageId * 100,
                    "price", b.packageId * 50000, "market", b.market, "created", b.created));
        });
    }
}
