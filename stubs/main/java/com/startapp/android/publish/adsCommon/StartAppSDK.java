/*
 * Stand-in for the StartApp SDK (an ad service, not rebuilt here): only what AppActivity uses.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Keeps the app id it was initialised with; ads fill only after that, and only when the device has
 * a connected network.
 */
public class StartAppSDK {

    private static String sAppId;

    /**
     * Ignores context and returnAdsEnabled, unlike the real SDK.
     */
    public static void init(Context context, String appId, boolean returnAdsEnabled) {
        sAppId = appId;
    }

    public static boolean canFill(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        return sAppId != null && !sAppId.isEmpty() && network != null && network.isConnected();
    }
}
