package com.telvivo.qunyanzhujia.jobs;

import android.app.Activity;

import com.telvivo.qunyanzhujia.AppDriver;
import com.telvivo.qunyanzhujia.activity.NavigationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * Jobs J01–J11: launch, login, register, passwords, profile, settings, cancel account, authentication.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void backend() throws Exception {
        AppDriver.startBackend();
    }

    @Test
    public void j02LogInWithPhoneAndPassword() throws Exception {
        AppDriver.register("13800000001", "secret1");
        Activity home = AppDriver.launchAndLogIn("13800000001", "secret1");
        assertEquals(NavigationActivity.class, home.getClass());
    }
}
