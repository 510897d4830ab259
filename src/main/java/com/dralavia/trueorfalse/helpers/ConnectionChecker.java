/*
 * Returns true at the first source that reports a connection, trying Wi-Fi, then mobile, then the
 * active network, so a connected type other than Wi-Fi or mobile also counts. It returns false
 * only when all three are missing or disconnected.
 */
package com.dralavia.trueorfalse.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/* Checks the wifi, the mobile and the active network for a connection */
public class ConnectionChecker {
	public static boolean isNetworkAvailable(Context context) {
	    ConnectivityManager commgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo wifiInfo = commgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	    if (wifiInfo != null && wifiInfo.isConnected()) {
	        return true;
	    }
	    NetworkInfo mobileInfo = commgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	    if (mobileInfo != null && mobileInfo.isConnected()) {
	        return true;
	    }
	    NetworkInfo activeNetwork = commgr.getActiveNetworkInfo();
	    if (activeNetwork != null && activeNetwork.isConnected()) {
	    	return true;
	    }
	    return false;
	}
}
