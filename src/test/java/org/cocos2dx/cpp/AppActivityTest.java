/*
 * Drives AppActivity under Robolectric through its static entry points and checks what each one
 * produces: dialogs, started intents, content views, files and the strings logged in calls. Before
 * every test, launch resets static state, fixes the secure Android id, builds and resumes the
 * activity, makes the game's start-up call, then drains the main looper. Ad answers, dialogs and
 * toasts are posted to the main thread rather than delivered inline, so tests call idle before
 * reading results. The helpers setNetwork and setStorage switch the connection and the write
 * permission that the ad loads and the share paths branch on.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.adview.AppLovinAdView;
import com.casinogames.wordsearch.wordswipe.hiddenwords.R;
import com.startapp.android.publish.ads.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/**
 * Launches AppActivity as Android does, makes the game's start-up call, then makes the game's
 * calls; ShadowAppActivity.calls is what the game was told.
 */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    private static final String DEVICE_ID = "9774d56d682e549c";
    private static final String AUTHORITY = "com.casinogames.wordsearch.wordswipe.hiddenwords.provider";
    private static final String EXIT_MESSAGE = "Are you sure you want exit?";
    /**
     * Written as the capture file; tests compare the shared and saved copies against these bytes
     * one by one, so any fixed sequence would serve.
     */
    private static final byte[] CAPTURE = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13};

    private ActivityController<AppActivity> controller;
    private AppActivity activity;
    /**
     * Aliases a static list, so entries and clears outlive one test; launch clears it before
     * start-up so each test sees only its own calls.
     */
    private final List<String> calls = ShadowAppActivity.calls;

    @Before
    public void launch() {
        // Static, so it survives from one test to the next; reset here so every test starts from
        // the same value.
        AppActivity.isShareRunning = 0;
        calls.clear();
        Context app = RuntimeEnvironment.getApplication();
        // Set before the activity is built so any read during start-up sees it;
        // findDeviceIdReturnsTheAndroidId expects exactly this value back.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        // setup runs the activity through create, start and resume, as a real launch would.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        // The game's start-up call; startUpSetsUpAppLovinAndItsBanner expects it to log exactly
        // two entries, the package name and the SDK key.
        AppActivity.checkAPP();
        // Lets the ad loads started at launch answer, so tests such as startUpLoadsBothStartAppAds
        // find those ads ready.
        idle();
    }

    private static void idle() {
        // Runs every task queued on the paused main looper; without it, posted ad answers, dialogs
        // and toasts never arrive.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog latestDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private Intent sentIntent() {
        // getNextStartedActivity consumes the intent, so each call reads the next one started; a
        // share arrives wrapped in a chooser whose EXTRA_INTENT is the real send.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    private <T extends View> T contentView(Class<T> type) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Walks from the last child back, so the most recently added view of the type wins;
        // returns null when no child matches.
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            if (type.isInstance(content.getChildAt(i))) {
                return type.cast(content.getChildAt(i));
            }
        }
        return null;
    }

    private void setNetwork(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The first listed network becomes the active connected one; null leaves no active
        // network, so isConnected turns false and ad loads report failure.
        shadowOf(cm).setActiveNetworkInfo(connected ? cm.getAllNetworkInfo()[0] : null);
    }

    private void setStorage(boolean granted) {
        if (granted) {
            // Permissions granted or denied on the application shadow are what the activity's
            // permission checks read.
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    private File writeCapture() throws Exception {
        // The file passed as the capture path; the share and gallery paths copy from it.
        File capture = new File(activity.getFilesDir(), "Saved_Image.png");
        Files.write(capture.toPath(), CAPTURE);
        return capture;
    }

    private AlertDialog openShareOptions() throws Exception {
        // Called before sharePhoto, in the order the game uses; idle then lets the options dialog
        // show so latestDialog returns it.
        AppActivity.showLoadingBar();
        AppActivity.sharePhoto(writeCapture().getPath());
        idle();
        return latestDialog();
    }

    @Test
    public void launchRegistersTheActivityAndBuildsTheExitPrompt() {
        assertSame(activity, AppActivity.getContext());
        AppActivity.showExitPop();
        idle();
        assertEquals(activity.getString(R.string.app_name), shadowOf(latestDialog()).getTitle());
    }

    @Test
    public void findDeviceIdReturnsTheAndroidId() {
        assertEquals(DEVICE_ID, AppActivity.findDeviceID());
    }

    @Test
    public void imeiNeedsThePhoneStatePermission() {
        // Without READ_PHONE_STATE, getIMEI returns the empty string and requests that permission
        // with code 2; once the permission is granted, it returns this telephony id.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        assertEquals("", activity.getIMEI());
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("356938035643809", activity.getIMEI());
    }

    @Test
    public void exitPromptNoDismissesIt() {
        AppActivity.showExitPop();
        idle();
        AlertDialog exit = latestDialog();
        assertEquals(EXIT_MESSAGE, shadowOf(exit).getMessage());
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(exit.isShowing());
    }

    @Test
    public void moreAppPromptOpensTheStoreOrTheExitPrompt() {
        // The positive button opens the Play Store page with ACTION_VIEW; the second round shows
        // that the negative button leads to the exit prompt.
        AppActivity.CopaMoreApp();
        idle();
        AlertDialog prompt = latestDialog();
        assertEquals("Download Free", shadowOf(prompt).getTitle());
        assertEquals(R.mipmap.iconcopa, shadowOf(prompt).getIconId());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("play.google.com", store.getData().getHost());

        AppActivity.CopaMoreApp();
        idle();
        latestDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(EXIT_MESSAGE, shadowOf(latestDialog()).getMessage());
    }

    @Test
    public void networkCheckFollowsTheActiveNetwork() {
        // Connected by default, since launch never removes the active network.
        assertTrue(AppActivity.isConnected());
        setNetwork(false);
        assertFalse(AppActivity.isConnected());
        AppActivity.showNetworkErrorMessage();
        idle();
        assertEquals("Please Check Your Internet Connection !!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startUpSetsUpAppLovinAndItsBanner() {
        assertEquals(Arrays.asList("initscale " + activity.getPackageName(),
                "initscale1 " + ShadowAppActivity.SDK_KEY), calls);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentView(AppLovinAdView.class).getLayoutParams();
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        assertEquals(screenHeight, AppActivity.ScreenHeight);
        // Height scales as 100 per 1280 of screen height with integer division, e.g. 1920 gives
        // 150 and 800 gives 62.
        assertEquals(screenHeight * 100 / 1280, params.height);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
    }

    @Test
    public void startUpLoadsBothStartAppAds() {
        // Both true because the StartApp loads answered during launch's idle while the network was
        // connected.
        assertTrue(AppActivity.showStartAppFullAd());
        assertTrue(AppActivity.showStartAppRewardAd());
    }

    @Test
    public void appLovinBannerReportsItsHeightOrItsFailure() {
        AppActivity.appLovinBannerLoad();
        idle();
        AppLovinAdView banner = contentView(AppLovinAdView.class);
        assertTrue(banner.getMeasuredHeight() > 0);
        // Reports the measured height as a float, e.g. a height of 150 is logged as
        // "resetviewscale 150.0".
        assertEquals("resetviewscale " + (float) banner.getMeasuredHeight(), calls.get(calls.size() - 1));

        calls.clear();
        AppActivity.appLovinBannerLoad();
        // The load's answer is posted, so unloading before idle drops it and nothing is logged.
        AppActivity.appLovinBannerUnLoad();
        idle();
        assertEquals(Arrays.asList(), calls);

        setNetwork(false);
        AppActivity.appLovinBannerLoad();
        idle();
        // With no active network the failure is logged first, then resetviewscale1.
        assertEquals(Arrays.asList("failedToLoadBanner", "resetviewscale1"), calls);
    }

    @Test
    public void startAppBannerReportsItsHeightOrItsFailure() {
        AppActivity.startAppBannerLoad();
        idle();
        Banner banner = contentView(Banner.class);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        // Unlike the AppLovin banner, this height comes from ScreenHeight * 100 / 1280, not from
        // measuring the view.
        assertEquals("resetviewscale " + (float) (AppActivity.ScreenHeight * 100 / 1280), calls.get(calls.size() - 1));
        AppActivity.startAppBannerUnLoad();
        assertEquals(View.GONE, banner.getVisibility());

        calls.clear();
        setNetwork(false);
        AppActivity.startAppBannerLoad();
        idle();
        assertEquals(Arrays.asList("failedToLoadBanner", "resetviewscale1"), calls);
    }

    @Test
    public void appLovinInterstitialMutesTheGameAndLoadsTheNext() {
        calls.clear();
        // Display is reported at once, so volumeOff is logged before any idle; showing takes the
        // loaded ad, so the next call returns false until idle runs the hide, which logs volumeOn
        // and loads the next ad.
        assertTrue(AppActivity.showApplovinFullAd());
        assertEquals(Arrays.asList("volumeOff"), calls);
        assertFalse(AppActivity.showApplovinFullAd());
        idle();
        assertEquals(Arrays.asList("volumeOff", "volumeOn"), calls);
        assertTrue(AppActivity.showApplovinFullAd());
    }

    @Test
    public void startAppInterstitialIsUsedUpWhenShown() {
        assertTrue(AppActivity.showStartAppFullAd());
        idle();
        assertFalse(AppActivity.showStartAppFullAd());
    }

    @Test
    public void appLovinRewardPaysOnceWhenFullyWatchedAndPreloadsTheNext() {
        calls.clear();
        // Display and playback start are reported at once, while the end of playback (fully
        // watched) and the hide are posted; idle therefore logs the reward between volumeOff and
        // volumeOn, and the preload that follows makes the third call true.
        assertTrue(AppActivity.showApplovinRewardAd());
        assertFalse(AppActivity.showApplovinRewardAd());
        idle();
        assertEquals(Arrays.asList("volumeOff", "rewardAdSuccessCallback", "volumeOn"), calls);
        assertTrue(AppActivity.showApplovinRewardAd());
    }

    @Test
    public void startAppRewardPaysWhenHiddenAndReportsAnAdNotShown() throws Exception {
        // The game calls from its own thread: both calls find the ad ready before either shows it.
        final boolean[] shown = new boolean[2];
        // Both calls return before the main looper runs, so each one finds the ad ready. During
        // idle the first show displays and posts its hide, the second finds the ad already used
        // and fails at once, and only then does the posted hide pay; that is why the failure is
        // logged before the success.
        Thread game = new Thread(new Runnable() {
            @Override
            public void run() {
                shown[0] = AppActivity.showStartAppRewardAd();
                shown[1] = AppActivity.showStartAppRewardAd();
            }
        });
        game.start();
        game.join();
        // Clears anything logged while the thread ran, so only the answers delivered during idle
        // are compared.
        calls.clear();
        idle();
        assertArrayEquals(new boolean[]{true, true}, shown);
        assertEquals(Arrays.asList("rewardAdFailedCallback", "rewardAdSuccessCallback"), calls);
        assertFalse(AppActivity.showStartAppRewardAd());
    }

    @Test
    public void sharePhotoSendsTheExternalCopyThroughTheProvider() throws Exception {
        setStorage(true);
        AlertDialog options = openShareOptions();
        assertEquals("Choose Option", shadowOf(options).getTitle());
        assertArrayEquals(new CharSequence[]{"Share", "Save To Gallery"}, shadowOf(options).getItems());
        // Item 0 is Share: the capture is copied to Image.png in external storage and sent as a
        // content Uri under AUTHORITY whose path is the copy's absolute path.
        shadowOf(options).clickOnItem(0);
        idle();
        Intent send = sentIntent();
        assertEquals("image/*", send.getType());
        Uri photo = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", photo.getScheme());
        assertEquals(AUTHORITY, photo.getAuthority());
        File copy = new File(Environment.getExternalStorageDirectory(), "Image.png");
        assertEquals(copy.getAbsolutePath(), photo.getPath());
        assertArrayEquals(CAPTURE, Files.readAllBytes(copy.toPath()));

        calls.clear();
        // Returning to the activity after a share deletes the external copy and logs
        // saveShareCallback once.
        controller.pause().resume();
        assertFalse(copy.exists());
        assertEquals(Arrays.asList("saveShareCallback"), calls);
    }

    @Test
    public void sharePhotoWithoutStorageOrPhoto() throws Exception {
        setStorage(false);
        openShareOptions();
        // Storage is requested with code 1; when it is denied, the options shrink to Share alone.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        AlertDialog options = latestDialog();
        assertArrayEquals(new CharSequence[]{"Share"}, shadowOf(options).getItems());
        calls.clear();
        options.cancel();
        idle();
        assertEquals(Arrays.asList("saveShareCallback"), calls);

        AppActivity.showLoadingBar();
        // An empty path sends plain text with no EXTRA_STREAM.
        AppActivity.sharePhoto("");
        idle();
        Intent send = sentIntent();
        assertEquals("text/plain", send.getType());
        assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void saveToGalleryCopiesTheCaptureUnderTheAppName() throws Exception {
        setStorage(true);
        shadowOf(openShareOptions()).clickOnItem(1);
        idle();
        String appName = activity.getString(R.string.app_name);
        File[] saved = new File(Environment.getExternalStorageDirectory(), appName).listFiles();
        assertEquals(1, saved.length);
        // Saved under a folder named after the app as appName_<digits>.png, and handed to the
        // media scanner.
        assertTrue(saved[0].getName(), saved[0].getName().matches(appName + "_\\d+\\.png"));
        assertArrayEquals(CAPTURE, Files.readAllBytes(saved[0].toPath()));
        assertTrue(calls.contains("saveShareCallback"));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));

        // When the copy fails, nothing is scanned and the capture is not left open.
        File blocked = new File(Environment.getExternalStorageDirectory(), appName);
        saved[0].delete();
        blocked.delete();
        // A plain file where the folder should be makes the gallery copy fail; the callback still
        // fires, the scanner count stays at the one earlier save, and the capture must not be left
        // open.
        Files.write(blocked.toPath(), CAPTURE);
        calls.clear();
        shadowOf(openShareOptions()).clickOnItem(1);
        idle();
        assertEquals(Arrays.asList("saveShareCallback"), calls);
        assertEquals(1, ShadowMediaScannerConnection.getSavedPaths().size());
        assertFalse(isOpen(new File(activity.getFilesDir(), "Saved_Image.png")));
    }

    private static boolean isOpen(File file) throws Exception {
        // Each entry in /proc/self/fd resolves to a file the process holds open, so a matching
        // canonical path means the capture is still open; this relies on a /proc filesystem.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            if (file.getCanonicalPath().equals(fd.getCanonicalPath())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void shareGameLinkSendsTheLinkAsText() {
        // The link must appear inside EXTRA_TEXT, and the next return to the activity logs
        // saveShareCallback.
        AppActivity.ShareGameLink("https://example.com/game");
        idle();
        Intent send = sentIntent();
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://example.com/game"));
        calls.clear();
        controller.pause().resume();
        assertEquals(Arrays.asList("saveShareCallback"), calls);
    }

    @Test
    public void sharePackageLinkAttachesTheImageOnlyWithStorage() throws Exception {
        writeCapture();
        setStorage(true);
        AppActivity.SharePhotoPakageComplate("done");
        idle();
        Intent send = sentIntent();
        // The text carries the Play Store details link for this package; the image is attached
        // through AUTHORITY only while storage is granted, otherwise the send falls back to plain
        // text.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + activity.getPackageName()));
        assertEquals("image/*", send.getType());
        assertEquals(AUTHORITY, ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        setStorage(false);
        AppActivity.SharePhotoPakageComplate("done");
        idle();
        assertEquals("text/plain", sentIntent().getType());
    }
}
