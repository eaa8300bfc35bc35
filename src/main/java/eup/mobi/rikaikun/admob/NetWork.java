/*
 * Reports whether the device has a connected active network, and whether that network is mobile
 * data.
 */
package eup.mobi.rikaikun.admob;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWork {
    public static boolean isNetWork(Context context) {
        // A null context gives false here; isNetWorkMobile has no such check and needs a non-null
        // context.
        if (context == null) return false;

        ConnectivityManager connect = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connect.getActiveNetworkInfo();

        return netInfo != null && netInfo.isConnected();
    }

    public static boolean isNetWorkMobile(Context context) {
        ConnectivityManager connect = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connect.getActiveNetworkInfo();

        // A connected Wi-Fi network gives false here, because only TYPE_MOBILE passes.
        return netInfo != null && netInfo.isConnected() && netInfo.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
