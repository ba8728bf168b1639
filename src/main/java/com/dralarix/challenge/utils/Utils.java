/*
 * Static helpers for a network connectivity check and for time queries against a public NTP
 * server. isNetworkAvailable scans the system's list of networks. printTimes and getNetworkTime
 * each open a fresh NTP client with a ten-second timeout, query TIME_SERVER, and close the client
 * in a finally block.
 */
package com.dralarix.challenge.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Date;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.apache.commons.net.ntp.TimeInfo;

public class Utils {
    /**
     * Public static state shared across the whole process; nothing in this class reads or assigns
     * these three fields.
     */
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences.Editor editor;
    public static AlertDialog alertDialog;
    public static final String TIME_SERVER = "time-a.nist.gov";

    /**
     * Returns true as soon as any network reports CONNECTED; a null ConnectivityManager, a null
     * network array, or any exception during the scan all give false.
     */
    public static boolean isNetworkAvailable(Activity context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            } else {
                NetworkInfo[] netinfo = cm.getAllNetworkInfo();
                if (netinfo != null)
                    for (int i = 0; i < netinfo.length; i++) {
                        if (netinfo[i].getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void printTimes() throws IOException {
        NTPUDPClient timeClient = new NTPUDPClient();
        // The timeout is ten thousand milliseconds; getTime throws if no reply arrives within it.
        timeClient.setDefaultTimeout(10000);
        // The host is resolved before the try, so a DNS failure throws UnknownHostException out of
        // the method.
        InetAddress inetAddress = InetAddress.getByName(TIME_SERVER);
        TimeInfo timeInfo;
        try {
            timeInfo = timeClient.getTime(inetAddress);
        } finally {
            timeClient.close();
        }
        // getTime converts the NTP timestamp into Java epoch milliseconds.
        long returnTime = timeInfo.getMessage().getTransmitTimeStamp().getTime();   //server time
        Date time = new Date(returnTime);
        Log.e("getCurrentNetworkTime", "Time from " + TIME_SERVER + ": " + time);

        Log.e("Local time", "Local time");
        long ms = System.currentTimeMillis();
        Log.e("Local time", "Current time: " + new Date(ms));

        Log.e("Local time", "Time info: " + new Date(timeInfo.getReturnTime()));   //local device time
        // The originate timestamp is the client's send time echoed back by the server, so it
        // reflects the device clock.
        Log.e("Local time", "GetOriginateTimeStamp: " + new Date(timeInfo.getMessage().getOriginateTimeStamp().getTime()));

        Log.e("NTP time", "Time from " + TIME_SERVER + ": " + time);

        // The receive timestamp is the server clock when the request arrived, the same value
        // getNetworkTime returns.
        Log.e("Local time", "Time info: " + new Date(timeInfo.getMessage().getReceiveTimeStamp().getTime()));
        Log.e("Local time", "GetOriginateTimeStamp: " + new Date(timeInfo.getMessage().getTransmitTimeStamp().getTime()));
    }

    /**
     * Returns the server's receive timestamp in Java milliseconds, not the transmit time that
     * printTimes logs as server time. Blocks on the network for up to ten seconds and throws
     * IOException on failure, a timeout included.
     */
    public static long getNetworkTime() throws IOException {
        NTPUDPClient timeClient = new NTPUDPClient();
        timeClient.setDefaultTimeout(10000);
        InetAddress inetAddress = InetAddress.getByName(TIME_SERVER);
        // Closing in finally releases the UDP socket whether getTime returns or throws on a
        // timeout.
        try {
            TimeInfo timeInfo = timeClient.getTime(inetAddress);
            return timeInfo.getMessage().getReceiveTimeStamp().getTime();
        } finally {
            timeClient.close();
        }
    }
}
