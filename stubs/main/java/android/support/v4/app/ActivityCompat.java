/*
 * Stand-in for the Android support library's ActivityCompat (Google's repository is not reached
 * here): the one member the project calls, handing the request to the activity.
 */
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Calls the activity directly; the support library answers by itself below API 23.
        activity.requestPermissions(permissions, requestCode);
    }
}
