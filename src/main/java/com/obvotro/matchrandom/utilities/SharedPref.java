package com.obvotro.matchrandom.utilities;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {

    private SharedPreferences prefs;
    /**
     * Changing the file name or key orphans values already saved under the old ones.
     */
    final String prefsName = "Data" ;
    final String darkModeKey = "EnableDarkMode"; //key for shared prefs
    final boolean darkModeDefault = false; //default mode is not dark

    public SharedPref(Context context) { //constructor
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public boolean loadThemeState(){
        /* Load last selected theme from SharedPreferences */
        return prefs.getBoolean(darkModeKey, darkModeDefault);
    }

    public void setThemeState(Boolean isDarkModeOn){
        /* Save selected theme to SharedPreferences */
        SharedPreferences.Editor editor = prefs.edit();
        // A null Boolean throws NullPointerException when unboxed here.
        editor.putBoolean(darkModeKey,isDarkModeOn);
        // commit() writes before returning, so a following load sees the new value.
        editor.commit();
    }
}
