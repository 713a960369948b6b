/*
 * Checks under Robolectric that AccountUtil keeps the login session in stored preferences, not
 * only in its singleton, and that ending a session clears the right fields. The restart helper
 * nulls the singleton's static instance field by reflection, so the next getInstance() must
 * rebuild from what was saved; MyLocationManagerTest reuses the helper. A forced logout through
 * F.clickTokenInvalid must also open the login screen as a fresh task.
 */
package com.telvivo.qunyanzhujia.util;

import android.content.Intent;

import com.telvivo.base.lib.F;
import com.telvivo.base.lib.utils.Gsons;
import com.telvivo.qunyanzhujia.application.MyApplication;
import com.telvivo.qunyanzhujia.entity.UserInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountUtilTest {

    /**
     * Drops the in-memory instance, as a restart of the app does; only the preferences remain.
     */
    static void restart(Class<?> singleton) throws Exception {
        // Needs a static field named exactly instance; any other name makes getDeclaredField throw
        // NoSuchFieldException, and the test fails before its assertions.
        Field f = singleton.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Before
    public void newProcess() throws Exception {
        // Each test starts without an in-memory singleton, so nothing cached by an earlier test
        // carries over.
        restart(AccountUtil.class);
    }

    @Test
    public void sessionIsKeptAcrossARestartAndLogoutDropsOnlyTheUser() throws Exception {
        UserInfoBean user = Gsons.get().fromJson("{\"id\":7,\"token\":\"tok-7\",\"telphone\":\"13800000000\"}", UserInfoBean.class);
        AccountUtil.getInstance().setUserInfo(user);
        AccountUtil.getInstance().setCityId(12);
        AccountUtil.getInstance().setPushToken("device-1");

        restart(AccountUtil.class);
        assertTrue(AccountUtil.getInstance().hasLogin());
        assertEquals("tok-7", AccountUtil.getInstance().getToken());
        assertEquals(7, AccountUtil.getInstance().getUserInfo().getId());
        assertEquals(12, AccountUtil.getInstance().getCityId());

        // Logout is checked after a further restart, so the assertions read what was stored. The
        // user and token are gone, and the token reads back as an empty string rather than null.
        // The push token and city id stay.
        AccountUtil.getInstance().clearUserCache();
        restart(AccountUtil.class);
        assertFalse(AccountUtil.getInstance().hasLogin());
        assertNull(AccountUtil.getInstance().getUserInfo());
        assertEquals("", AccountUtil.getInstance().getToken());
        assertEquals("device-1", AccountUtil.getInstance().getPushToken());
        assertEquals(12, AccountUtil.getInstance().getCityId());
    }

    @Test
    public void anEndedSessionLogsOutAndLeavesOnlyTheLoginScreen() {
        AccountUtil.getInstance().setUserInfo(Gsons.get().fromJson("{\"id\":7,\"token\":\"tok-7\"}", UserInfoBean.class));

        F.clickTokenInvalid();

        assertFalse(AccountUtil.getInstance().hasLogin());
        Intent intent = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
        assertEquals("com.telvivo.qunyanzhujia.activity.LoginModuleActivity", intent.getComponent().getClassName());
        // The CLEAR_TASK bit means the existing task is cleared before the login screen starts, so
        // back cannot return to a signed-in screen.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
