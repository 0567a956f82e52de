/*
 * Stand-in for the StartApp SDK (an ad service, not rebuilt here): only what AppActivity uses.
 */
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.startapp.android.publish.adsCommon.StartAppSDK;

/**
 * A banner view that loads as soon as it has a listener; the answer comes on the main thread,
 * posted, as a network answer would.
 */
public class Banner extends View {

    public Banner(Context context) {
        super(context);
    }

    public void setBannerListener(final BannerListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (StartAppSDK.canFill(getContext())) {
                    listener.onReceiveAd(Banner.this);
                } else {
                    listener.onFailedToReceiveAd(Banner.this);
                }
            }
        });
    }

    public void hideBanner() {
        setVisibility(View.GONE);
    }
}
