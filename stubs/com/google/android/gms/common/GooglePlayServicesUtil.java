/*
 * Stand-in for Play services base (not part of this build): Play services count as present, so
 * the app goes on to register for push with the stand-in token (see FirebaseInstanceId).
 */
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
