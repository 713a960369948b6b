/*
 * Pins the request signature that CommonParam builds from device id, channel and version, so any
 * change to that formula fails here.
 */
package com.telvivo.qunyanzhujia.util;

import android.provider.Settings;

import com.telvivo.qunyanzhujia.application.MyApplication;
import com.telvivo.qunyanzhujia.entity.CommonParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CommonParamTest {

    @Test
    public void signatureIsMd5OfDeviceChannelVersionAndDeviceTailPlusOne() {
        // A fixed device id makes the hash reproducible; its last five characters, 67890, are the
        // tail in the formula below.
        Settings.Secure.putString(MyApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID, "abcdef1234567890");

        assertEquals("V1.0", CommonParam.getVersion());
        // md5("abcdef1234567890" + "1" + "V1.0" + "67890") + "1"
        assertEquals("70d8f9079b348a4f9b57e7384e8c3f571", CommonParam.getSignature());
    }
}
