/*
 * Stand-in for the AppLovin SDK (an ad service, not rebuilt here): only what AppActivity uses.
 */
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

/**
 * Shows the interstitial that the SDK's ad service loaded last: displayed, then hidden when the ad
 * closes; showing uses the ad up.
 */
public class AppLovinInterstitialAdDialog {

    private final AppLovinSdk sdk;
    private AppLovinAdDisplayListener adDisplayListener;

    AppLovinInterstitialAdDialog(AppLovinSdk sdk) {
        this.sdk = sdk;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener adDisplayListener) {
        this.adDisplayListener = adDisplayListener;
    }

    public boolean isAdReadyToDisplay() {
        return sdk.getAdService().hasNextAd(AppLovinAdSize.INTERSTITIAL);
    }

    public void show() {
        final AppLovinAd ad = sdk.getAdService().takeNextAd(AppLovinAdSize.INTERSTITIAL);
        if (ad == null) {
            return;
        }
        adDisplayListener.adDisplayed(ad);
        sdk.getAdService().post(new Runnable() {
            @Override
            public void run() {
                adDisplayListener.adHidden(ad);
            }
        });
    }
}
