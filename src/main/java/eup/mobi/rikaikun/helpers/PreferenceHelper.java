package eup.mobi.rikaikun.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preferences. The static mSharedPreferences is set by the first instance, so
 * the static methods need one to have been made.
 */
public class PreferenceHelper {
    private static final String NAME = "mazii_preferences";

    public static SharedPreferences mSharedPreferences;

    public PreferenceHelper(Context context) {
        mSharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mSharedPreferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mSharedPreferences.edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return mSharedPreferences.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        mSharedPreferences.edit().putString(key, value).apply();
    }
}
