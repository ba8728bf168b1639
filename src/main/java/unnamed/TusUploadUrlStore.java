/*
 * Stores the tus client's mapping from upload fingerprints to upload URLs in a private
 * SharedPreferences file, so an unfinished upload can find its URL after a restart. Every method
 * ignores an empty fingerprint: get returns null, while set and remove do nothing.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.MalformedURLException;
import java.net.URL;

public final class TusUploadUrlStore implements io.tus.java.client.TusURLStore {
    public final SharedPreferences preferences;

    public TusUploadUrlStore(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.preferences = context.getSharedPreferences("tus_upload_urls", Context.MODE_PRIVATE);
    }

    @Override
    public URL get(String fingerprint) {
        Intrinsics.checkNotNullParameter(fingerprint, "fingerprint");
        if (fingerprint.length() == 0) {
            return null;
        } else {
            // A missing key yields the empty default; a null or empty stored value is treated the
            // same way and gives null.
            String value = this.preferences.getString(fingerprint, "");
            if (value == null) {
                value = "";
            }

            if (value.length() == 0) {
                return null;
            } else {
                URL result = null;

                try {
                    result = new URL(value);
                } catch (MalformedURLException e) {
                    // An unparseable entry is deleted so later lookups do not hit it again, and
                    // null is returned.
                    this.remove(fingerprint);
                }
                return result;
            }
        }
    }

    @Override
    public void set(String fingerprint, URL url) {
        Intrinsics.checkNotNullParameter(fingerprint, "fingerprint");
        Intrinsics.checkNotNullParameter(url, "url");
        if (fingerprint.length() != 0) {
            // apply updates the in-memory values at once and writes to disk in the background, so
            // an immediate get already sees the URL.
            this.preferences.edit().putString(fingerprint, url.toString()).apply();
        }
    }

    @Override
    public void remove(String fingerprint) {
        Intrinsics.checkNotNullParameter(fingerprint, "fingerprint");
        if (fingerprint.length() != 0) {
            this.preferences.edit().remove(fingerprint).apply();
        }
    }
}
