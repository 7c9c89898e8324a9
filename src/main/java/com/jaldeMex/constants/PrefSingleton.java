package com.jaldeMex.constants;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Holds the app's default preferences, bound once at start by Initialize().
 */
public class PrefSingleton {

    private static final PrefSingleton instance = new PrefSingleton();
    private SharedPreferences mPref;

    public static PrefSingleton getInstance() {
        return instance;
    }

    public void Initialize(Context context) {
        mPref = PreferenceManager.getDefaultSharedPreferences(context);
    }
}
