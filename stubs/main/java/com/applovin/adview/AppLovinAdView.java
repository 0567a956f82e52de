/*
 * Stand-in for the AppLovin SDK (an ad service, not rebuilt here): only what AppActivity uses.
 */
package com.applovin.adview;

import android.content.Context;
import android.view.View;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

/**
 * A banner view; a paused view takes no ad, until the next loadNextAd.
 */
public class AppLovinAdView extends View {

    private final AppLovinSdk sdk;
    private AppLovinAdLoadListener adLoadListener;
    private boolean paused;

    /**
     * The size is ignored here; AppLovin loads ads of that size.
     */
    public AppLovinAdView(AppLovinSdk sdk, AppLovinAdSize size, Context context) {
        super(context);
        this.sdk = sdk;
    }

    public void setAdLoadListener(AppLovinAdLoadListener adLoadListener) {
        this.adLoadListener = adLoadListener;
    }

    public void loadNextAd() {
        paused = false;
        sdk.getAdService().fetch(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                if (!paused) {
                    adLoadListener.adReceived(ad);
                }
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                if (!paused) {
                    adLoadListener.failedToReceiveAd(errorCode);
                }
            }
        });
    }

    public void pause() {
        paused = true;
    }
}
