/*
 * Stores and reads string values in one private preferences file named by nameString, opening it
 * through the given context on every call; setString writes synchronously with commit, and
 * getString returns an empty string for a key that was never set.
 */
package com.belrivel.jianyan2c.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSharedPre {

    private Context context;
    private static String nameString = "app_datas";

    public AppSharedPre(Context context) {
        this.context = context;
    }

    public void setString(String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(nameString, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public String getString(String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(nameString, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "");
    }
}
