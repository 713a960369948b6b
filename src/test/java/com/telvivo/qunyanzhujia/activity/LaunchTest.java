/*
 * Tests the privacy agreement that MainActivity shows on first start. A shared helper sets up a
 * fresh controller, idles one simulated second and asserts that the agreement popup is showing.
 * Agreeing must store the IS_AGREE_PROTOCOL flag, start LoginModuleActivity and finish the
 * launcher. Declining must close the popup, finish without starting anything and leave the flag
 * false. A second launch must then show the agreement again, and the helper's own assertion is
 * that check.
 */
package com.telvivo.qunyanzhujia.activity;

import android.content.Intent;
import android.widget.PopupWindow;

import com.telvivo.base.lib.utils.PreferencesUtils;
import com.telvivo.qunyanzhujia.R;
import com.telvivo.qunyanzhujia.application.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The first start: the privacy agreement, agreed (saved, then login) or declined (closed, asked again).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * The controller must not be set up yet, because setup runs create, start and resume here. The
     * test fails inside the helper when no popup was shown or it was already dismissed, so callers
     * always get a showing popup.
     */
    private PopupWindow launchAndWaitForAgreement(ActivityController<MainActivity> controller) {
        controller.setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        return popup;
    }

    @Test
    public void agreeingSavesItAndOpensLogin() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        PopupWindow popup = launchAndWaitForAgreement(controller);

        popup.getContentView().findViewById(R.id.popup_privacy_agreement_btn_ok).performClick();

        // The flag is read from preferences through the application instance, so this proves the
        // OK click wrote it and not only that the UI moved on.
        assertTrue(PreferencesUtils.getBoolean(MyApplication.getInstance(), "IS_AGREE_PROTOCOL"));
        // getNextStartedActivity returns the intent recorded by the launcher; if nothing was
        // started it is null and the next line fails with a NullPointerException.
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(LoginModuleActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void decliningClosesTheAppAndAsksAgainOnTheNextStart() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class);
        PopupWindow popup = launchAndWaitForAgreement(first);

        popup.getContentView().findViewById(R.id.popup_privacy_agreement_btn_cancel).performClick();

        assertFalse(popup.isShowing());
        assertTrue(first.get().isFinishing());
        assertNull(shadowOf(first.get()).getNextStartedActivity());
        // The flag stays false after declining, which is why the next launch must ask again.
        assertFalse(PreferencesUtils.getBoolean(MyApplication.getInstance(), "IS_AGREE_PROTOCOL"));

        // A new controller runs through the same helper; its assertion that the popup shows is the
        // whole check for the second start.
        launchAndWaitForAgreement(Robolectric.buildActivity(MainActivity.class));
    }
}
