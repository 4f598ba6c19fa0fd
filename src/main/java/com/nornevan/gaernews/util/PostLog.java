/*
 * A lazily created singleton built from the application context: the constructor reads the
 * ANDROID_ID setting, the screen size in pixels and the des_key string resource, and fixed build
 * and locale values are read in field initialisers, all final. The latitude, longitude and area
 * fields stay null until their setters are called, and nothing checks their content. getInstance
 * is synchronized, so concurrent first calls create only one instance.
 */
package com.nornevan.gaernews.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.nornevan.gaernews.R;

import java.util.Locale;

/**
 * The device fields and the last known place that the logs carry; one per process.
 */
public class PostLog {
    private static PostLog instance;

    private final String u_cookie;
    private final String df = Build.MODEL;
    private final String ef = Build.MANUFACTURER;
    private final String of = Build.VERSION.RELEASE;
    /**
     * Read once when the instance is built; a later locale change does not update it.
     */
    private final String lang = Locale.getDefault().getLanguage();
    private final int sw;
    private final int sh;
    private final String key;
    private String lat;
    private String lot;
    private String country;
    private String province;
    private String city;

    private PostLog(Context context) {
        u_cookie = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Taken from the display metrics at creation; a later rotation does not change sw and sh.
        sw = dm.widthPixels;
        sh = dm.heightPixels;
        key = context.getString(R.string.des_key);
    }

    public static synchronized PostLog getInstance(Context context) {
        if (instance == null) {
            // The application context is used, so the singleton does not hold on to an activity.
            instance = new PostLog(context.getApplicationContext());
        }
        return instance;
    }

    public String getU_cookie() {
        return u_cookie;
    }

    public String getDf() {
        return df;
    }

    public String getEf() {
        return ef;
    }

    public String getOf() {
        return of;
    }

    public String getLang() {
        return lang;
    }

    public int getSw() {
        return sw;
    }

    public int getSh() {
        return sh;
    }

    public String getKey() {
        return key;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLot() {
        return lot;
    }

    public void setLot(String lot) {
        this.lot = lot;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
