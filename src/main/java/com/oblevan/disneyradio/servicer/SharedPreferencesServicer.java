/*
 * Thin static wrappers that read and write single string or int values in a named, app-private
 * SharedPreferences file, which is looked up anew on each call.
 */
package com.oblevan.disneyradio.servicer;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesServicer {

    public static void setSimplePreferences(Context context, String name, String key, String value) {
        // A null string is ignored, leaving any stored value unchanged instead of removing it.
        if (value == null)
            return;

        SharedPreferences sf = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sf.edit();
        // apply() writes to disk asynchronously, while the new value is readable at once through
        // the getters.
        editor.putString(key, value).apply();
    }

    public static String getSimplePreferences(Context context, String name, String key, String defval) {
        SharedPreferences sf = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // Returns defval when the key is absent; a key written by the int setter makes getString
        // throw ClassCastException, so each key must keep one type.
        return sf.getString(key, defval);
    }

    public static void setSimplePreferencesInt(Context context, String name, String key, int value) {
        SharedPreferences sf = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sf.edit();
        editor.putInt(key, value).apply();
    }

    public static int getSimplePreferencesInt(Context context, String name, String key, int defval) {
        SharedPreferences sf = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return sf.getInt(key, defval);
    }
}
