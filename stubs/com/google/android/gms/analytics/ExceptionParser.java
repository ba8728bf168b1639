/*
 * Stand-in for Google Analytics (play-services-analytics, unserved): turns an exception into
 * the description sent with an exception hit.
 */
package com.google.android.gms.analytics;

public interface ExceptionParser {

    String getDescription(String threadName, Throwable t);
}
