/*
 * Parses one purchase's JSON once, at construction, and keeps the SKU, token and payload read from
 * it next to the raw JSON and signature. The getters return these values unchanged.
 */
package com.dralarix.android.util.iap_utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An in-app purchase as the market reports it: its item type, the purchase JSON and its signature.
 */
public class Purchase {
    String mItemType;
    String mSku;
    String mToken;
    String mDeveloperPayload;
    String mOriginalJson;
    String mSignature;

    public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        mItemType = itemType;
        mOriginalJson = jsonPurchaseInfo;
        // Malformed JSON throws JSONException out of the constructor.
        JSONObject o = new JSONObject(mOriginalJson);
        mSku = o.optString("productId");
        mDeveloperPayload = o.optString("developerPayload");
        // Reads "token" and falls back to "purchaseToken" when the JSON has no "token" key.
        mToken = o.optString("token", o.optString("purchaseToken"));
        mSignature = signature;
    }

    public String getItemType() {
        return mItemType;
    }

    public String getSku() {
        return mSku;
    }

    public String getToken() {
        return mToken;
    }

    public String getPayload() {
        return mDeveloperPayload;
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }

    public String getSignature() {
        return mSignature;
    }
}
