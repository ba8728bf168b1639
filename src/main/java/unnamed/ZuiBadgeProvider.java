/*
 * Badge provider for the single launcher package it lists. It sets the app badge count by calling
 * a content provider method with the count in a Bundle.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.util.Collections;
import java.util.List;

public class ZuiBadgeProvider implements Marker
{
    public final Uri badgeUri;
    
    public ZuiBadgeProvider() {
        this.badgeUri = Uri.parse("content://com.android.badge/badge");
    }
    
    @Override
    public List getSupportedLaunchers() {
        return Collections.singletonList("com.zui.launcher");
    }
    
    @Override
    public void setBadgeCount(final Context context, final ComponentName componentName, final int n) {
        final Bundle bundle = new Bundle();
        bundle.putInt("app_badge_count", n);
        // The count is sent through ContentResolver.call to the badge URI; componentName is not
        // used.
        context.getContentResolver().call(this.badgeUri, "setAppBadgeCount", (String)null, bundle);
    }
}
