// Stand-in for the market's in-app billing (the Myket/Bazaar billing service behind IabHelper):
// there is no market here, so a purchase flow answers unpaid. Only a test's own call (markPaid)
// makes the next purchase of one item paid; the market then knows its token as paid until it is
// consumed (isPaid, consume), which is what a backend asks when it verifies a purchase. A screen
// that drives the market's service itself (service.getBuyIntent) is answered unpaid.
package com.dralarix.android.util.iap_utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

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
    public final String publicKey;
    public final BillingService service = new BillingService();
    public int requestCode;
    public OnIabPurchaseFinishedListener listener;
    public String itemType;
    public boolean asyncInProgress;
    private boolean setupDone;

    /** The market's billing service: every buy intent it is asked for answers unpaid (user canceled). */
    public static class BillingService {
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
            Bundle answer = new Bundle();
            answer.putInt("RESPONSE_CODE", 1);
            return answer;
        }
    }

    public IabHelper(Context context, String publicKey) {
        this.context = context.getApplicationContext();
        this.publicKey = publicKey;
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        setupDone = true;
        listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
    }

    public void checkSetupDone(String operation) {
        if (!setupDone) throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
    }

    public void flagStartAsync(String operation) {
        if (asyncInProgress) throw new IllegalStateException("Can't start async operation (" + operation + ") because another is in progress.");
        asyncInProgress = true;
    }

    public void flagEndAsync() {
        asyncInProgress = false;
    }

    public int getResponseCodeFromBundle(Bundle bundle) {
        Object code = bundle.get("RESPONSE_CODE");
        return code == null ? 0 : code instanceof Long ? (int) (long) (Long) code : (Integer) code;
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
