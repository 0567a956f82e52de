/*
 * Stand-in for the AppLovin SDK (an ad service, not rebuilt here): only what AppActivity uses.
 */
package com.applovin.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.EnumMap;
import java.util.Map;

/**
 * An ad fills only when the device has a connected network; the answer comes on the main thread,
 * posted, as a network answer would. The last ad loaded for each size waits to be shown.
 */
public class AppLovinAdService {

    private static final int NO_NETWORK = -103;
    private final Context context;
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final Map<AppLovinAdSize, AppLovinAd> nextAds = new EnumMap<>(AppLovinAdSize.class);

    AppLovinAdService(Context context) {
        this.context = context;
    }

    public void loadNextAd(final AppLovinAdSize size, final AppLovinAdLoadListener listener) {
        fetch(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                nextAds.put(size, ad);
                listener.adReceived(ad);
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                listener.failedToReceiveAd(errorCode);
            }
        });
    }

    public void fetch(final AppLovinAdLoadListener listener) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo network = cm.getActiveNetworkInfo();
                // Fill depends only on the network here; AppLovin can also return no fill.
                if (network != null && network.isConnected()) {
                    listener.adReceived(new AppLovinAd());
                } else {
                    listener.failedToReceiveAd(NO_NETWORK);
                }
            }
        });
    }

    public boolean hasNextAd(AppLovinAdSize size) {
        return nextAds.containsKey(size);
    }

    public AppLovinAd takeNextAd(AppLovinAdSize size) {
        return nextAds.remove(size);
    }

    public void post(Runnable answer) {
        mainThread.post(answer);
    }
}
