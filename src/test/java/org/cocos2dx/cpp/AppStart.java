package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: launches AppActivity as Android does, makes the game's start-up call and prints what
 * the screen and the game stand-in then hold. Run with mvn test -Dtest=AppStart; it is no test.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void launch() {
        // Uses the same fixed id as the tests, so the printed device id is known in advance.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Start-up work runs only when the main looper idles.
        AppActivity.checkAPP();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("App name: " + AppActivity._appname);
        System.out.println("Device id: " + AppActivity.findDeviceID());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // These sizes are read after the idle; a view not yet laid out prints 0x0.
        for (int i = 0; i < content.getChildCount(); i++) {
            View view = content.getChildAt(i);
            System.out.println("Content view: " + view.getClass().getSimpleName() + " "
                    + view.getWidth() + "x" + view.getHeight());
        }
        System.out.println("The game was told: " + ShadowAppActivity.calls);
    }
}
