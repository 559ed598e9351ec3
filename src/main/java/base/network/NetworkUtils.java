/*
 * Tells whether the device has a connected active network, using ConnectivityManager. isConnected,
 * isNetworkConnected and isOnline return the same answer, and isOffline returns its negation.
 */
package base.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        // getActiveNetworkInfo gives null when there is no active network, and that counts as not
        // available.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isOffline(Context context) {
        return !isNetworkAvailable(context);
    }
}
