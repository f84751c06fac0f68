/*
 * Subclasses name one private preferences file in the constructor and read and write boolean and
 * string values by key, getting defValue back when a key is absent.
 */
package com.pelvenix.local.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file with typed read and write helpers for its subclasses.
 */
public abstract class AbstractSharedPreference {

    private final SharedPreferences sp;

    public AbstractSharedPreference(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    protected boolean read(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    protected String read(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    protected void write(String key, boolean value) {
        // apply writes to disk in the background, but the value is visible to reads through this
        // object as soon as the call returns.
        sp.edit().putBoolean(key, value).apply();
    }

    protected void write(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
