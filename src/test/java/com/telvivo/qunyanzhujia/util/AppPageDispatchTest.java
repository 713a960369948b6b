/*
 * Checks that AppPageDispatch starts each screen with the extras its fragments read, and that a
 * start for a result made through a fragment is routed via the hosting activity. A set-up
 * FragmentActivity hosts a fragment with no view. Each dispatch is read back from the host's
 * shadow, whether the call was given the activity or the fragment.
 */
package com.telvivo.qunyanzhujia.util;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.telvivo.qunyanzhujia.activity.CaseDetailActivity;
import com.telvivo.qunyanzhujia.activity.FangdanListActivity;
import com.telvivo.qunyanzhujia.activity.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppPageDispatchTest {

    @Test
    public void screensGetTheExtrasTheirFragmentsReadAndResultsGoToTheCallingFragment() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        // commitNow attaches the fragment at once. A fragment that is not attached cannot start
        // activities, so the dispatch calls below would throw.
        host.getSupportFragmentManager().beginTransaction().add(fragment, "caller").commitNow();

        AppPageDispatch.beginCaseDetailActivity(host, 5, 9);
        Intent intent = shadowOf((Activity) host).getNextStartedActivity();
        assertEquals(CaseDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(5, intent.getIntExtra("key_id", 0));
        assertEquals(9, intent.getIntExtra("USER_ID", 0));

        AppPageDispatch.beginFangdanListActivity(fragment, 42L);
        // Starts made from the fragment are recorded on the host activity. getNextStartedActivity
        // removes the start it returns, so each check sees only the latest one.
        intent = shadowOf((Activity) host).getNextStartedActivity();
        assertEquals(FangdanListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(42L, intent.getLongExtra("userId", 0));

        AppPageDispatch.beginPayActivity(fragment, "{\"type\":1}", 500);
        ShadowActivity.IntentForResult forResult = shadowOf((Activity) host).getNextStartedActivityForResult();
        assertEquals(PayActivity.class.getName(), forResult.intent.getComponent().getClassName());
        assertEquals("{\"type\":1}", forResult.intent.getStringExtra("PAY_PARAMS"));
        // the fragment's own request code, tagged by the host so the answer reaches the fragment
        assertEquals(500, forResult.requestCode & 0xffff);
    }
}
