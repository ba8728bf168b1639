/*
 * Stand-in for Play services base (not part of this build): the result codes of the Play
 * services check.
 */
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
}
