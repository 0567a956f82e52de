/*
 * Connects the native cocos2d-x game to Android services: AppLovin and StartApp banners,
 * interstitials and rewarded videos, sharing or saving a captured image, the exit and more-app
 * dialogs, and runtime permissions. The static methods reach the activity through _appActiviy,
 * which onCreate sets, and checkAPP must run before any banner or show method, because those
 * methods use the ad objects that checkAPP creates. Results go back to the game through the native
 * methods at the end, such as banner height, reward outcome, volume changes and the end of a share
 * or save. A photo share runs in this order: showLoadingBar, then sharePhoto, then either the
 * share dialog or a storage permission request, and finally onResume cleanup after the chooser
 * returns.
 */
package org.cocos2dx.cpp;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.casinogames.wordsearch.wordswipe.hiddenwords.R;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * All state is static so the static entry points can work without an instance, but each field is
 * valid only after onCreate or checkAPP has assigned it.
 */
public class AppActivity extends Cocos2dxActivity {

    public static PopupWindow popUpWindow;
    public static LinearLayout.LayoutParams layoutParams;
    public static LinearLayout containerLayout;
    public static ImageButton btnClickHere;
    public static Button btnClickHere1;
    public static AppActivity sActivity;
    private static StartAppAd startAppAd;
    private static StartAppAd startAppRewardAd;
    private static AppLovinAdView _applovinBannerAd;
    private static AppLovinIncentivizedInterstitial _applovinRewardAd;
    /**
     * Set to 1 whenever a share chooser is launched; onResume treats 1 as a return from sharing,
     * then resets it to 0 so the cleanup runs once per share.
     */
    public static int isShareRunning;
    /**
     * Assigned as the last step of onCreate; every static method dereferences it, so none of them
     * may run before that.
     */
    private static AppActivity _appActiviy;
    private static AppLovinInterstitialAdDialog _apploinFullAD;
    public static int ScreenHeight;
    /**
     * The last banner height passed to resetviewscale: the measured AppLovin view height, or the
     * StartApp value computed from the screen height.
     */
    public static Float hight_ad;
    public static Banner startAppBanner;
    /**
     * Non-null only when sharePhoto received a non-empty path; shareGame attaches an image only
     * while this is set, though the file it attaches is always the fixed Saved_Image.png.
     */
    public static String sharePhotoName = null;
    public static AppActivity sContext = null;
    public static boolean isClicked = true;
    public static String _appname;
    private static AppLovinSdk _applovinSDK;
    /**
     * Android ID cached once in onCreate so findDeviceID can return it from a static context.
     */
    private static String fetchID;
    /**
     * Created by showLoadingBar; showShareDilog and sharePhoto dismiss it without a null check, so
     * showLoadingBar must have run before either of them.
     */
    private static ProgressDialog progress;
    private static int getPerimisionType;
    private static AlertDialog.Builder alertDialog;
    private static AlertDialog.Builder AleartMoreapp;
    /**
     * Built by createShareDialog; showShareDilog replaces its item list on every call, so the
     * options always match the current permission state.
     */
    private static AlertDialog.Builder shareOptionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // A NullPointerException from the base class setup is printed and swallowed, so the
            // dialogs and the device ID below are still prepared.
            super.onCreate(savedInstanceState);
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
        AppActivity._appname = getString(R.string.app_name);
        // The exit confirmation is built once here and shown by showExitPop; each show() creates a
        // fresh dialog from this builder.
        alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(AppActivity.this._appname);
        alertDialog.setMessage("Are you sure you want exit?");
        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // YES finishes the activity, sends the task to the back and then ends the whole
                // process.
                finish();
                moveTaskToBack(true);
                System.exit(0);
                Log.d("exit", "system");
            }
        });

        alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        // In the more-app prompt, YES opens a store page through ACTION_VIEW, and NO chains
        // straight into the exit confirmation.
        AleartMoreapp = new AlertDialog.Builder(this);
        AleartMoreapp.setTitle("Download Free");
        AleartMoreapp.setIcon(R.mipmap.iconcopa);
        AleartMoreapp.setMessage("Royal Farkle King");
        AleartMoreapp.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.moreapp");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                Log.d("exit", "system");
            }
        });

        AleartMoreapp.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                showExitPop();
            }
        });
        // Cached here because findDeviceID is static and has no Context from which to query it.
        fetchID = getDeviceID();
        AppActivity._appActiviy = this;
    }

    public static String findDeviceID() {
        return fetchID;
    }

    /**
     * Reads Settings.Secure.ANDROID_ID through this activity's content resolver.
     */
    public String getDeviceID() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns an empty string when READ_PHONE_STATE is missing and fires a request with code 2;
     * the result handler does nothing for code 2, so a caller has to call again after the grant to
     * get a value.
     */
    public String getIMEI() {
        String phoneIMEI = "";
        if (isReadPhoneStatePermissionGranted()) {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            phoneIMEI = telephonyManager.getDeviceId();
        } else {
            getReadPhoneStatePermission();
        }
        return phoneIMEI;
    }

    /**
     * On API 23 and later the permission is checked at runtime; on older versions it was granted
     * at install time, so the method returns true.
     */
    public boolean isReadPhoneStatePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                Log.v("Allow", "Permission is granted");
                return true;
            } else {
                Log.v(" Not Allow", "Permission is revoked");
                return false;
            }
        } else { //permission is automatically granted on api<=22 upon installation
            Log.v("Not Needed", "Permission is granted");
            return true;
        }
    }

    public void getReadPhoneStatePermission() {
        // Request code 2 selects the matching branch in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 2);
    }

    /**
     * When the choice dialog is cancelled with back or an outside tap, saveShareCallback tells the
     * game that the share flow ended without a choice. checkAPP calls this once, and
     * showShareDilog depends on it.
     */
    public void createShareDialog() {
        shareOptionDialog = new AlertDialog.Builder(AppActivity.this);
        shareOptionDialog.setTitle("Choose Option");
        shareOptionDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                saveShareCallback();
            }
        });
    }

    public void showShareDilog() {
        // Closes the capture spinner before any dialog appears.
        progress.dismiss();
        // Save To Gallery writes to external storage, so it is offered only when storage
        // permission is held; otherwise Share is the only item.
        if (AppActivity._appActiviy.isStoragePermissionGranted()) {
            final CharSequence[] items = {"Share", "Save To Gallery"};
            shareOptionDialog.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface shareOptionDialog, int item) {
                    // The item index is the position in items: 0 is Share and 1 is Save To
                    // Gallery.
                    if (item == 0) {
                        shareGame();
                    } else if (item == 1) {
                        saveImage();
                    }
                }
            });
        } else {
            final CharSequence[] items = {"Share"};
            shareOptionDialog.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface shareOptionDialog, int item) {
                    if (item == 0) {
                        shareGame();
                    }
                }
            });
        }
        // If the activity window is no longer valid, show() throws BadTokenException; it is
        // printed, and no dialog appears.
        try {
            progress.dismiss();
            progress.hide();
            shareOptionDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the internal Saved_Image.png to a fresh external Image.png, deleting any earlier copy
     * first, and then builds an ACTION_SEND with store text. If the copy fails, the later exists
     * check falls back to a text-only share.
     */
    public void shareGame() {
        isShareRunning = 1;
        File filetocreate = null;
        if (isStoragePermissionGranted()) {
            File savedImage = new File(AppActivity._appActiviy.getFilesDir().getAbsolutePath(), "Saved_Image.png");
            filetocreate = new File(Environment.getExternalStorageDirectory(), "Image.png");
            if (filetocreate != null) {
                if (filetocreate.exists()) {
                    filetocreate.delete();
                }
            }
            try {
                copy(savedImage, filetocreate);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Intent shareIntent = new
                Intent();
        shareIntent.setAction
                (Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "\nAmazing Word Crush Puzzles let's Download Now...\nInstall :\n\nAndroid : \nhttps://play.google.com/store/apps/details?id=" + this.getPackageName() + "\n\n");
        // The image is attached only if all four conditions hold; for example, a granted
        // permission with a null sharePhotoName still sends text/plain.
        if (isStoragePermissionGranted() && filetocreate != null && filetocreate.exists() && AppActivity.sharePhotoName != null) {
            // FileProvider needs this authority to match a provider registered for the app, or
            // getUriForFile throws.
            Uri photoURI = FileProvider.getUriForFile(AppActivity._appActiviy, "com.casinogames.wordsearch.wordswipe.hiddenwords.provider", filetocreate);
            shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
            shareIntent.setType("image/*");
        } else {
            shareIntent.setType
                    ("text/plain");
        }
        // Leaving for the chooser and coming back triggers onResume, which deletes Image.png and
        // calls saveShareCallback.
        AppActivity._appActiviy.startActivity(Intent.createChooser
                (shareIntent, "Share Photo"));
    }

    /**
     * Copies Saved_Image.png into an external folder named after the app, as a file named
     * AppName_<current millis>.png, so each save is unique.
     */
    public void saveImage() {
        Log.d("Save", "Save");
        File savedImage = new File(AppActivity._appActiviy.getFilesDir().getAbsolutePath(), "Saved_Image.png");
        File appsDirectory = new File(Environment.getExternalStorageDirectory(), _appname);
        // The mkdirs result is ignored; if the folder already exists, it returns false and the
        // copy goes ahead.
        appsDirectory.mkdirs();
        String timestemp = String.valueOf(Calendar.getInstance().getTimeInMillis());
        File filetocreate = new File(appsDirectory, _appname + "_" + timestemp + ".png");
        try {
            copy(savedImage, filetocreate);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed copy is neither scanned nor toasted; the game is still told the save ended.
            saveShareCallback();
            return;
        }

        // The game is told the save finished before the media scan; the scan listener runs off the
        // UI thread, so the toast is posted back with runOnUiThread.
        saveShareCallback();
        MediaScannerConnection.scanFile(AppActivity._appActiviy, new String[]{filetocreate.getPath()}, new String[]{"image/*"}, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                AppActivity._appActiviy.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AppActivity._appActiviy, "Image Saved Successfully !", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Initialises the StartApp SDK with the string returned by native initStartApp, then preloads
     * two separate ad objects: an AUTOMATIC interstitial and a REWARDED_VIDEO ad. Splash and
     * automatic interstitials are disabled on both.
     */
    public void LoadStartAppAds() {
        StartAppSDK.init(this, initStartApp(), false);
        // The static fields are assigned through this, so the objects are shared by the static
        // show methods.
        this.startAppAd = new StartAppAd(this.getContext());
        this.startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);
        this.startAppAd.disableSplash();
        this.startAppAd.disableAutoInterstitial();
        this.startAppRewardAd = new StartAppAd(this.getContext());
        this.startAppRewardAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO);
        this.startAppRewardAd.disableSplash();
        this.startAppRewardAd.disableAutoInterstitial();
    }

    /**
     * Everything runs inside one UI-thread runnable because a view is added. Because of that, the
     * AppLovin fields stay null until the runnable executes, even after checkAPP has returned.
     */
    public void LoadApplovinAds() {
        _appActiviy.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The string from native initScaleVal is the key argument of getInstance, and the
                // SDK's key is then passed on to native initscale1.
                _applovinSDK = AppLovinSdk.getInstance(initScaleVal(), new
                        AppLovinSdkSettings(), _appActiviy);
                AppActivity.initscale1(_applovinSDK.getSdkKey());
                _apploinFullAD = AppLovinInterstitialAd.create(_applovinSDK, _appActiviy);
                // The first interstitial is preloaded right away so that showApplovinFullAd can
                // find one ready.
                _appActiviy.LoadFulAd();

                _apploinFullAD.setAdDisplayListener(new AppLovinAdDisplayListener() {
                    @Override
                    public void adDisplayed(AppLovinAd appLovinAd) {
                        Log.d("Applovin", "Applovin Interstitial Displayed : adReceived");
                        // Game audio is muted while an interstitial shows and restored on hide;
                        // hiding also preloads the next interstitial.
                        volumeOff();
                    }

                    @Override
                    public void adHidden(AppLovinAd appLovinAd) {
                        _appActiviy.LoadFulAd();
                        Log.d("Applovin", "Applovin Interstitial Hidden : adReceived");
                        volumeOn();
                    }
                });
                // The rewarded ad is preloaded here and reloaded in showApplovinRewardAd after
                // each hide.
                _applovinRewardAd = AppLovinIncentivizedInterstitial.create(_appActiviy);
                _applovinRewardAd.preload(new AppLovinAdLoadListener() {
                    @Override
                    public void adReceived(AppLovinAd appLovinAd) {
                        Log.d("Applovin", "Applovin Reward Ad : adReceived");
                    }

                    @Override
                    public void failedToReceiveAd(int i) {
                        Log.d("Applovin", "Applovin Reward Ad : failedToReceiveAd : " + i);
                    }
                });
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int width = metrics.widthPixels;
                ScreenHeight = metrics.heightPixels;
                // Banner height scales with the screen height, relative to a 720 or 1280 pixel reference
                FrameLayout.LayoutParams params;
                if (_appActiviy.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // For example, a landscape height of 1080 gives 1080*90/720 = 135 px, and a
                    // portrait height of 2340 gives 2340*100/1280 = 182 px after integer
                    // truncation.
                    params = new FrameLayout.LayoutParams(width, ScreenHeight * 90 / 720);
                } else {
                    params = new FrameLayout.LayoutParams(width, ScreenHeight * 100 / 1280);
                }
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                _applovinBannerAd = new AppLovinAdView(_applovinSDK, AppLovinAdSize.BANNER, _appActiviy);
                // addContentView lays the banner over the game view, pinned bottom-centre by the
                // gravity above.
                _appActiviy.addContentView(_applovinBannerAd, params);
                _applovinBannerAd.setAdLoadListener(new AppLovinAdLoadListener() {
                    @Override
                    public void adReceived(AppLovinAd appLovinAd) {
                        _appActiviy.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The banner's measured height is sent to native resetviewscale;
                                // on a failed load, failedToLoadBanner and then resetviewscale1
                                // are called instead.
                                hight_ad = Float.valueOf(_applovinBannerAd.getMeasuredHeight());
                                Log.d("ApplovinAdHeight", "=" + hight_ad);
                                resetviewscale(hight_ad);
                            }
                        });
                    }

                    @Override
                    public void failedToReceiveAd(int i) {
                        _appActiviy.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                failedToLoadBanner();
                                resetviewscale1();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Setup entry point, run in this order: native initscale gets the package name, AppLovin
     * loads, StartApp loads, and the share dialog is created. Every banner, show and share method
     * needs this to have run first.
     */
    public static void checkAPP() {
        AppActivity.initscale(_appActiviy.getPackageName());
        _appActiviy.LoadApplovinAds();
        _appActiviy.LoadStartAppAds();
        _appActiviy.createShareDialog();
    }

    public static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    /**
     * A null active network counts as offline, so the method returns false rather than throwing.
     */
    public static boolean isConnected() {
        NetworkInfo info = AppActivity.getNetworkInfo(AppActivity.getContext());
        return (info != null && info.isConnected());
    }

    public static void showNetworkErrorMessage() {
        _appActiviy.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(_appActiviy, "Please Check Your Internet Connection !!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The banner view exists only after LoadApplovinAds' runnable has run; unload merely pauses
     * the view and keeps it on screen.
     */
    public static void appLovinBannerLoad() {
        _applovinBannerAd.loadNextAd();
    }

    public static void appLovinBannerUnLoad() {
        if (_applovinBannerAd != null) {
            _applovinBannerAd.pause();
        }
    }

    /**
     * Each call builds and adds a new Banner view with the same height formula as the AppLovin
     * banner.
     */
    public static void startAppBannerLoad() {
        _appActiviy.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics metrics = new DisplayMetrics();
                _appActiviy.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int width = metrics.widthPixels;
                AppActivity.ScreenHeight = metrics.heightPixels;
                FrameLayout.LayoutParams params;

                if (_appActiviy.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    params = new FrameLayout.LayoutParams(width, ScreenHeight * 90 / 720);
                } else {
                    params = new FrameLayout.LayoutParams(width, ScreenHeight * 100 / 1280);
                }
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                startAppBanner = new Banner(getContext());
                _appActiviy.addContentView(startAppBanner, params);
                startAppBanner.setBannerListener
                        (new BannerListener() {
                            public void onReceiveAd(View view) {
                                AppActivity._appActiviy.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The height reported here always uses the portrait
                                        // formula whatever the orientation; for example, a height
                                        // of 1920 gives 150.0.
                                        hight_ad = Float.valueOf(ScreenHeight * 100 / 1280);
                                        Log.d("startAppBanner", "=" + hight_ad);
                                        resetviewscale(hight_ad);
                                        Log.d("StartApp BANNER", "StartApp adReceived");
                                    }
                                });
                            }

                            public void onFailedToReceiveAd(View view) {
                                AppActivity._appActiviy.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        failedToLoadBanner();
                                        resetviewscale1();
                                        Log.d("StartApp BANNER", "StartApp failedToReceiveAd");
                                    }
                                });
                            }

                            public void onClick(View view) {
                            }
                        });
            }
        });
    }

    public static void startAppBannerUnLoad() {
        if (startAppBanner != null) {
            // hideBanner hides the view but leaves it in the layout.
            startAppBanner.hideBanner();
        }
    }

    /**
     * isReady is checked on the calling thread and showAd is posted to the UI thread, so true
     * means a display was requested, not that it completed.
     */
    public static boolean showStartAppFullAd() {
        if (startAppAd.isReady()) {
            _appActiviy.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startAppAd.showAd();
                }
            });
            Log.d("StartApp Full", "showStartAppFullAd Load");
            return true;
        } else {
            Log.d("StartApp Full", "showStartAppFullAd Load Failed");
            return false;
        }
    }

    /**
     * Closing the rewarded ad sends rewardAdSuccessCallback, and a failure to display sends
     * rewardAdFailedCallback. This ad object is not reloaded here, so a later call may return
     * false.
     */
    public static boolean showStartAppRewardAd() {
        if (startAppRewardAd.isReady()) {
            _appActiviy.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startAppRewardAd.showAd(new AdDisplayListener() {
                        @Override
                        public void adHidden(Ad ad) {
                            rewardAdSuccessCallback();
                            Log.d("startAppRewardAd", "StartApp Reward Ad : adHidden");
                        }

                        @Override
                        public void adDisplayed(Ad ad) {
                            Log.d("startAppRewardAd", "StartApp Reward Ad : adDisplayed");
                        }

                        @Override
                        public void adClicked(Ad ad) {
                            Log.d("startAppRewardAd", "StartApp Reward Ad : adClicked");
                        }

                        @Override
                        public void adNotDisplayed(Ad ad) {
                            rewardAdFailedCallback();
                            Log.d("startAppRewardAd", "StartApp Reward Ad : adNotDisplayed");
                        }
                    });
                }
            });
            Log.d("startAppRewardAd", "startAppRewardAd Load");
            return true;
        } else {
            Log.d("startAppRewardAd", "startAppRewardAd Load Failed");
            return false;
        }
    }

    /**
     * Both prompts are shown on the UI thread; a BadTokenException from a finished activity is
     * printed and the prompt is skipped.
     */
    public static void CopaMoreApp() {
        _appActiviy.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    AleartMoreapp.show();
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void showExitPop() {
        _appActiviy.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    alertDialog.show();
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Preloads the next interstitial through the ad service of the SDK instance tied to the
     * application context; it is called once at setup and after every hidden interstitial.
     */
    public void LoadFulAd() {
        AppLovinSdk.getInstance(this.getApplicationContext()).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                Log.d("Applovin", "Applovin Full Ad : adReceived");
            }

            @Override
            public void failedToReceiveAd(int i) {
                Log.d("Applovin", "Applovin Full Ad : failedToReceiveAd : " + i);
            }
        });
    }

    /**
     * Unlike the other show methods, this one calls show on the calling thread without posting to
     * the UI thread.
     */
    public static boolean showApplovinFullAd() {
        if (_apploinFullAD.isAdReadyToDisplay()) {
            _apploinFullAD.show();
            return true;
        } else {
            return false;
        }
    }

    /**
     * The reward is granted only when playback ends with the fully-watched flag set; a skipped
     * video sends no callback of either kind on this path. Audio is muted while the ad displays,
     * and on hide it is restored and the next rewarded ad is preloaded.
     */
    public static boolean showApplovinRewardAd() {
        if (_applovinRewardAd.isAdReadyToDisplay()) {
            _appActiviy.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _applovinRewardAd.show(_appActiviy, null, new AppLovinAdVideoPlaybackListener() {
                        @Override
                        public void videoPlaybackBegan(AppLovinAd appLovinAd) {
                            Log.d("Applovin", "Applovin Reward Ad : videoPlaybackBegan");
                        }

                        @Override
                        public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {
                            Log.d("Applovin", "Applovin Reward Ad : videoPlaybackEnded");
                            if (b) {
                                rewardAdSuccessCallback();
                            }
                        }
                    }, new AppLovinAdDisplayListener() {
                        @Override
                        public void adDisplayed(AppLovinAd appLovinAd) {
                            volumeOff();
                            Log.d("Applovin", "Applovin Reward Ad : adDisplayed");
                        }

                        @Override
                        public void adHidden(AppLovinAd appLovinAd) {
                            volumeOn();
                            Log.d("Applovin", "Applovin Reward Ad : adHidden");
                            _applovinRewardAd.preload(new AppLovinAdLoadListener() {
                                @Override
                                public void adReceived(AppLovinAd appLovinAd) {
                                    Log.d("Applovin", "Applovin Reward Ad : adReceived");
                                }

                                @Override
                                public void failedToReceiveAd(int i) {
                                    Log.d("Applovin", "Applovin Reward Ad : failedToReceiveAd : " + i);
                                }
                            });
                        }
                    }, null);
                }
            });
            return true;
        } else {
            return false;
        }
    }

    /**
     * Creates a new spinner on each call that cannot be cancelled and replaces the stored
     * reference; only the latest one can be dismissed afterwards.
     */
    public static void showLoadingBar() {
        _appActiviy.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progress = new ProgressDialog(_appActiviy);
                progress.setMessage("Capturing Photo...");
                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progress.setIndeterminate(true);
                progress.setCancelable(false);
                progress.setProgress(0);
                progress.show();
            }
        });
    }

    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v("Allow", "Permission is granted");
                return true;
            } else {
                Log.v(" Not Allow", "Permission is revoked");
                return false;
            }
        } else { //permission is automatically granted on api<=22 upon installation
            Log.v("Not Needed", "Permission is granted");
            return true;
        }
    }

    public void getStoragePermission() {
        // Request code 1 makes the result handler reopen the share dialog whether or not the user
        // granted the permission.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is logged, and only when it is a grant.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.v("Done", "Permission: " + permissions[0] + "was " + grantResults[0]);
        }

        // For code 1 the dialog reopens in either case; showShareDilog then offers Save To Gallery
        // only if the grant went through.
        if (requestCode == 1) {
            AppActivity._appActiviy.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppActivity._appActiviy.showShareDilog();
                }
            });
        } else if (requestCode == 2) {
            AppActivity._appActiviy.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    }

    /**
     * An empty path leads straight to a text or image share through shareGame. A non-empty path
     * opens the choice dialog, or first asks for storage permission, and the permission result
     * reopens the dialog.
     */
    public static void sharePhoto(final String filepath) {
        AppActivity._appActiviy.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progress.dismiss();
                // The path is only tested for emptiness and kept as a flag; the image that is
                // shared or saved is always Saved_Image.png.
                if (filepath.length() > 0) {
                    AppActivity.sharePhotoName = filepath;
                } else {
                    AppActivity.sharePhotoName = null;
                }

                if (AppActivity.sharePhotoName == null) {
                    AppActivity._appActiviy.shareGame();
                } else {
                    if (AppActivity._appActiviy.isStoragePermissionGranted()) {
                        AppActivity._appActiviy.showShareDilog();
                    } else {
                        AppActivity._appActiviy.getStoragePermission();
                    }
                }
            }
        });
    }

    /**
     * A text-only share of the given link; no file is touched, but the share flag still makes
     * onResume call saveShareCallback.
     */
    public static void ShareGameLink(final String gamelink) {
        //Share Link
        AppActivity._appActiviy.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isShareRunning = 1;
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this Game\n\n" + gamelink + "\n\n");
                shareIntent.setType("text/plain");
                AppActivity._appActiviy.startActivity(Intent.createChooser(shareIntent, "Share Game Link"));
            }
        });
    }

    /**
     * Follows the same copy-then-send steps as shareGame with different text, but attaches the
     * image without checking sharePhotoName.
     */
    public static void SharePhotoPakageComplate(final String text) {
        AppActivity._appActiviy.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isShareRunning = 1;
                File filetocreate = null;
                if (_appActiviy.isStoragePermissionGranted()) {
                    File savedImage = new File(_appActiviy.getFilesDir().getAbsolutePath(), "Saved_Image.png");
                    filetocreate = new File(Environment.getExternalStorageDirectory(), "Image.png");
                    if (filetocreate != null) {
                        if (filetocreate.exists()) {
                            filetocreate.delete();
                        }
                    }
                    try {
                        copy(savedImage, filetocreate);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id=" + _appActiviy.getPackageName() + "\n\n");
                if (_appActiviy.isStoragePermissionGranted() && filetocreate != null && filetocreate.exists()) {
                    Uri photoURI = FileProvider.getUriForFile(AppActivity._appActiviy, "com.casinogames.wordsearch.wordswipe.hiddenwords.provider", filetocreate);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                    shareIntent.setType("image/*");
                } else {
                    shareIntent.setType
                            ("text/plain");
                }
                AppActivity._appActiviy.startActivity(Intent.createChooser
                        (shareIntent, "Share Photo"));
            }
        });
    }

    /**
     * Copies in 1 KB chunks until read returns -1. The source is opened first, so a missing source
     * throws before dst is created or truncated, and try-with-resources closes both streams on
     * every path.
     */
    public static void copy(File src, File dst) throws IOException {
        try (InputStream in = new FileInputStream(src);
             OutputStream out = new FileOutputStream(dst)) {
            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }
    }

    /**
     * Any resume while the flag is 1, normally the return from a share chooser, deletes the
     * temporary Image.png and tells the game that sharing ended.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isShareRunning == 1) {
            File filetocreate = new File(Environment.getExternalStorageDirectory(), "Image.png");
            if (filetocreate != null) {
                if (filetocreate.exists()) {
                    filetocreate.delete();
                }
            }
            isShareRunning = 0;
            saveShareCallback();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The native side implements these; initStartApp and initScaleVal supply the initialisation
     * strings for StartApp and AppLovin.
     */
    public static native String initStartApp();

    public static native String initScaleVal();

    public static native void initscale(String pack_name);

    public static native void initscale1(String pack_name);

    /**
     * Called with the banner height in pixels once a banner loads; resetviewscale1 is called
     * instead when a banner fails.
     */
    public static native void resetviewscale(float adHigh);

    public static native void resetviewscale1();

    /**
     * Called around every AppLovin full-screen ad, with volumeOff when it is displayed and
     * volumeOn when it is hidden.
     */
    public static native void volumeOn();

    public static native void volumeOff();

    /**
     * Reward outcomes go through these two callbacks: success after a StartApp close or a fully
     * watched AppLovin video, and failure only when StartApp cannot display.
     */
    public static native void rewardAdSuccessCallback();

    public static native void rewardAdFailedCallback();

    /**
     * Fires when the share dialog is cancelled, after any save attempt, and on the first resume
     * after a share.
     */
    public static native void saveShareCallback();

    public static native void failedToLoadBanner();


}
