/*
 * Stand-in for the StartApp SDK (an ad service, not rebuilt here): only what AppActivity uses.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

/**
 * One ad of the given mode: loading answers on the main thread, posted, as a network answer would;
 * showing a ready ad displays it, then hides it when it closes, and uses it up. This stand-in has
 * no splash and no automatic interstitials, so there is nothing to disable.
 */
public class StartAppAd extends Ad {

    public enum AdMode {
        AUTOMATIC, REWARDED_VIDEO
    }

    private final Context context;
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private boolean ready;

    public StartAppAd(Context context) {
        this.context = context;
    }

    public void loadAd(AdMode mode) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                ready = StartAppSDK.canFill(context);
            }
        });
    }

    public void disableSplash() {
    }

    public void disableAutoInterstitial() {
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        showAd(null);
    }

    /**
     * Returns nothing here; the StartApp SDK's showAd returns whether it showed.
     */
    public void showAd(final AdDisplayListener listener) {
        if (!ready) {
            if (listener != null) {
                listener.adNotDisplayed(this);
            }
            return;
        }
        ready = false;
        if (listener != null) {
            listener.adDisplayed(this);
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    listener.adHidden(StartAppAd.this);
                }
            });
        }
    }
}
