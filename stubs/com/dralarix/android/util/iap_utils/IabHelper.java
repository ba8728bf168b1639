// Stand-in for the market's in-app billing (the Myket/Bazaar billing service behind IabHelper):
// there is no market here, so a purchase flow answers unpaid. Only a test's own call (markPaid)
// makes the next purchase of one item paid; the market then knows its token as paid until it is
// consumed (isPaid, consume), which is what a backend asks when it verifies a purchase.
package com.dralarix.android.util.iap_utils;

import android.app.Activity;
import android.content.Context;

import com.dralarix.android.myket_utils.IabResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class IabHelper {
    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    private static final Set<String> paidSkus = new HashSet<>();
    private static final Set<String> paidTokens = new HashSet<>();

    /** A test's call: the next purchase of this item is paid. */
    public static synchronized void markPaid(String sku) {
        paidSkus.add(sku);
    }

    /** Whether the market knows this token as a paid purchase not consumed yet. */
    public static synchronized boolean isPaid(String token) {
        return paidTokens.contains(token);
    }

    public final Context context;

    public IabHelper(Context context, String publicKey) {
        this.context = context.getApplicationContext();
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
    }

    public void launchPurchaseFlow(Activity activity, String sku, String payload, OnIabPurchaseFinishedListener listener) {
        String token;
        synchronized (IabHelper.class) {
            if (!paidSkus.remove(sku)) {
                listener.onIabPurchaseFinished(new IabResult(-1005, "Not paid."), null);
                return;
            }
            token = UUID.randomUUID().toString();
            paidTokens.add(token);
        }
        try {
            String json = new JSONObject().put("productId", sku).put("purchaseToken", token).put("developerPayload", payload).toString();
            listener.onIabPurchaseFinished(new IabResult(0, "Success"), new Purchase("inapp", json, ""));
        } catch (JSONException e) {
            listener.onIabPurchaseFinished(new IabResult(-1002, "Bad purchase data"), null);
        }
    }

    public boolean consume(Purchase purchase) {
        synchronized (IabHelper.class) {
            return paidTokens.remove(purchase.getToken());
        }
    }
}
