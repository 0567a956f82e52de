/*
 * Stand-in for the AppLovin SDK (an ad service, not rebuilt here): only what AppActivity uses.
 */
package com.applovin.sdk;

import android.content.Context;

/**
 * Keeps the SDK key it was created with; getInstance(Context) hands back the SDK created last, so
 * every caller loads and shows through one ad service.
 */
public class AppLovinSdk {

    private static AppLovinSdk sInstance;
    private final String sdkKey;
    private final AppLovinAdService adService;

    private AppLovinSdk(String sdkKey, Context context) {
        this.sdkKey = sdkKey;
        this.adService = new AppLovinAdService(context.getApplicationContext());
    }

    public static AppLovinSdk getInstance(String sdkKey, AppLovinSdkSettings settings, Context context) {
        // Each call replaces the instance; AppLovin keeps one per SDK key.
        sInstance = new AppLovinSdk(sdkKey, context);
        return sInstance;
    }

    public static AppLovinSdk getInstance(Context context) {
        return sInstance;
    }

    public String getSdkKey() {
        return sdkKey;
    }

    public AppLovinAdService getAdService() {
        return adService;
    }
}
