/*
 * Stand-in for the unserved Adivery ads SDK: configuring it does nothing, as there are no ads.
 */
package com.adivery.sdk;

import android.app.Application;

public class Adivery {

    public static void configure(Application application, String appId) {
    }
}
