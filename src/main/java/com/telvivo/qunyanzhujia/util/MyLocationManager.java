/*
 * Holds the located position in memory fields set from outside, and the city choices in the
 * "location" SharedPreferences file; getLocation picks among them. The chosen city counts only
 * while KEY_LOCK is true, so a hand choice needs both setChosenCity and setChangeLock(true).
 * setSaveAmpLocation clears the lock in the same edit. Writes use apply, which updates the
 * in-memory values at once and writes the file in the background, so a getLocation right after a
 * setter already sees the new value.
 */
package com.telvivo.qunyanzhujia.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.telvivo.qunyanzhujia.application.MyApplication;

/**
 * Where the user is and which city the app shows. The located values (AMap) live for the run;
 * the city the app uses is kept across restarts: either the located city the user accepted
 * (setSaveAmpLocation) or, while the change lock is on, the city picked by hand (setChosenCity).
 */
public class MyLocationManager {

    /**
     * Shown instead of a city while nothing is known yet.
     */
    private static final String LOCATING = "定位中";
    /**
     * The city chooser asks for the located city itself, not for the city in use.
     */
    private static final String TAG_CHOOSE_CITY = "ChooseCityFragment";

    private static final String FILE_NAME = "location";
    private static final String KEY_SAVED = "SAVE_AMP_LOCATION";
    private static final String KEY_CHOSEN = "CHOSEN_CITY";
    private static final String KEY_LOCK = "CHANGE_LOCK";

    private static MyLocationManager instance;

    private final SharedPreferences sp;

    private String currentLocation = "";
    private String currentPcd = "";
    private String pro = "";
    private String city = "";
    private String area = "";
    private boolean locateSuccess;

    private MyLocationManager(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized MyLocationManager getInstance() {
        if (instance == null) {
            instance = new MyLocationManager(MyApplication.getInstance());
        }
        return instance;
    }

    /**
     * The city name for the caller: the located city for the city chooser; for every other
     * screen the city in use (picked by hand while locked, else the saved one, else the located
     * one). "定位中" while none is known.
     */
    public String getLocation(String tag) {
        if (TAG_CHOOSE_CITY.equals(tag)) {
            return locateSuccess ? currentLocation : LOCATING;
        }
        String chosen = sp.getString(KEY_CHOSEN, "");
        // With the lock on, chosen "A" and saved "B" give "A"; with the lock off the same values
        // give "B". An empty chosen city falls through even while locked.
        if (sp.getBoolean(KEY_LOCK, false) && !TextUtils.isEmpty(chosen)) {
            return chosen;
        }
        String saved = sp.getString(KEY_SAVED, "");
        if (!TextUtils.isEmpty(saved)) {
            return saved;
        }
        // Nothing saved: the city located in this run, or the placeholder until
        // setLocateSuccess(true) is called.
        return locateSuccess ? currentLocation : LOCATING;
    }

    /**
     * Saves the (located) city as the one in use; it ends a choice made by hand.
     */
    public void setSaveAmpLocation(String location) {
        // One edit, so the saved city and the cleared lock are written together.
        sp.edit().putString(KEY_SAVED, location).putBoolean(KEY_LOCK, false).apply();
    }

    public void setChosenCity(String chosenCity) {
        // Kept when setSaveAmpLocation clears the lock, so turning the lock on again brings back
        // the last hand choice.
        sp.edit().putString(KEY_CHOSEN, chosenCity).apply();
    }

    /**
     * true: the city picked by hand is in use, whatever is located.
     */
    public void setChangeLock(boolean changeLock) {
        sp.edit().putBoolean(KEY_LOCK, changeLock).apply();
    }

    public void setCurrentLocation(String currentLocation) {
        // In memory only, as are the fields below: they start empty on every launch.
        this.currentLocation = currentLocation;
    }

    public void setLocateSuccess(boolean locateSuccess) {
        // getLocation shows currentLocation only after this is true.
        this.locateSuccess = locateSuccess;
    }

    /**
     * Province, city and district of the last location, joined.
     */
    public void setCurrentPCD(String currentPcd) {
        this.currentPcd = currentPcd;
    }

    public String getCurrentPcd() {
        return currentPcd;
    }

    public String getPro() {
        return pro;
    }

    public void setPro(String pro) {
        this.pro = pro;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
