/*
 * Stand-in for the game's native library (AppActivity's native methods; the game is not rebuilt
 * here). Robolectric routes the natives to it (robolectric.properties names it); it answers them
 * with plain stand-in values, not real keys, and keeps in calls, in order, what the game was told.
 */
package org.cocos2dx.cpp;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@Implements(AppActivity.class)
public class ShadowAppActivity extends ShadowActivity {

    public static final String START_APP_ID = "stand-in-startapp-app-id";
    public static final String SDK_KEY = "stand-in-applovin-sdk-key";
    /**
     * Static, so entries persist across tests until a test clears them.
     */
    public static final List<String> calls = new ArrayList<>();

    @Implementation
    protected static String initStartApp() {
        return START_APP_ID;
    }

    @Implementation
    protected static String initScaleVal() {
        return SDK_KEY;
    }

    @Implementation
    protected static void initscale(String packName) {
        calls.add("initscale " + packName);
    }

    @Implementation
    protected static void initscale1(String sdkKey) {
        calls.add("initscale1 " + sdkKey);
    }

    @Implementation
    protected static void resetviewscale(float adHigh) {
        calls.add("resetviewscale " + adHigh);
    }

    @Implementation
    protected static void resetviewscale1() {
        calls.add("resetviewscale1");
    }

    @Implementation
    protected static void volumeOn() {
        calls.add("volumeOn");
    }

    @Implementation
    protected static void volumeOff() {
        calls.add("volumeOff");
    }

    @Implementation
    protected static void rewardAdSuccessCallback() {
        calls.add("rewardAdSuccessCallback");
    }

    @Implementation
    protected static void rewardAdFailedCallback() {
        calls.add("rewardAdFailedCallback");
    }

    @Implementation
    protected static void saveShareCallback() {
        calls.add("saveShareCallback");
    }

    @Implementation
    protected static void failedToLoadBanner() {
        calls.add("failedToLoadBanner");
    }
}
