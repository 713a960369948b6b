/*
 * Checks which city MyLocationManager reports to each screen, keyed by the caller string: the
 * located city, a hand-picked one while the change lock is on, and what survives a restart.
 */
package com.telvivo.qunyanzhujia.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyLocationManagerTest {

    @Test
    public void theSavedCityOutlivesARestartAndAHandPickedCityWinsWhileLocked() throws Exception {
        MyLocationManager m = MyLocationManager.getInstance();
        // Before any location fix, the home screen gets the placeholder 定位中.
        assertEquals("定位中", m.getLocation("NavigationHomeFragment"));

        m.setCurrentLocation("杭州市");
        m.setLocateSuccess(true);
        m.setCurrentPCD("浙江省杭州市西湖区");
        assertEquals("浙江省杭州市西湖区", m.getCurrentPcd());
        assertEquals("杭州市", m.getLocation("NavigationHomeFragment"));

        m.setChosenCity("北京市");
        m.setChangeLock(true);
        assertEquals("北京市", m.getLocation("NavigationHomeFragment"));
        // the city chooser offers the located city
        assertEquals("杭州市", m.getLocation("ChooseCityFragment"));

        // accepting the located city ends the hand-picked one
        m.setSaveAmpLocation("杭州市");
        AccountUtilTest.restart(MyLocationManager.class);
        assertEquals("杭州市", MyLocationManager.getInstance().getLocation("NavigationHomeFragment"));
        // After the restart only the saved city remains. The home screen reads it, while the
        // chooser, which shows the located city, falls back to the placeholder.
        assertEquals("定位中", MyLocationManager.getInstance().getLocation("ChooseCityFragment"));
    }
}
