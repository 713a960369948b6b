/*
 * Runs the app's start path as one test and saves a PNG of each screen through AppDriver.savePng.
 * It starts the backend, builds and sets up MainActivity, and waits on the main looper for the
 * agreement popup. It then clicks the popup's OK button and follows the started activity to the
 * login screen. Each step needs the one before it: the popup exists only after the idle, and the
 * login activity only after the click.
 */
package com.telvivo.qunyanzhujia;

import android.app.Activity;
import android.widget.PopupWindow;

import com.telvivo.qunyanzhujia.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): the backend replacement, then the app as a user starts it under
 * Robolectric (MyApplication, the launcher MainActivity), agreeing to the privacy agreement and
 * landing on the login screen. Each screen is saved as a PNG under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppDriver.startBackend();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppDriver.savePng(main.getWindow().getDecorView(), "1-launch");
        // Runs main-looper tasks due within one simulated second; the popup is read only after
        // this, so without the idle getLatestPopupWindow can return null.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        PopupWindow agreement = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        System.out.println("[start] " + AppDriver.savePng(agreement.getContentView(), "2-privacy-agreement"));
        agreement.getContentView().findViewById(R.id.popup_privacy_agreement_btn_ok).performClick();

        // openNext takes the activity that main started after the OK click, which is the login
        // screen captured below.
        Activity login = AppDriver.openNext(main);
        // Drains the main looper so work posted by the new activity has run before its window is
        // saved.
        ShadowLooper.idleMainLooper();
        System.out.println("[start] " + AppDriver.savePng(login.getWindow().getDecorView(), "3-login"));
    }
}
