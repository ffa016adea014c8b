/*
 * A process-wide singleton that wraps the default SharedPreferences. It gives typed getters and
 * setters for a handful of user settings, each under its own fixed key. Every setter except
 * setDialpadPhoto uses commit, which writes to disk before returning. setDialpadPhoto uses apply,
 * which writes in the background.
 */
package photos.gifs.emoji.myapplication.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Settings {
    private static Settings store;
    private SharedPreferences pref;

    private String PRE_CONTACT_PERMISSSION = "contact_permission";
    private String PRE_No_THANKS = "is_false";
    private String PRE_APP_OPEN_COUNTER = "app_open_counter";
    private String PRE_IS_SOUND = "is_sound";
    private String PRE_THEME = "theme";
    private String PRE_WIDGET_SEARCH = "search";
    private String PRE_DIALPAD_PHOTO = "dialpad_photo";

    private Settings(Context context) {
        pref = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The context from the first call is the one used to open the preferences. Contexts passed on
     * later calls are ignored, because the stored instance is returned as is.
     */
    public static Settings getInstance(Context context) {
        if (store == null) {
            store = new Settings(context);
        }
        return store;
    }

    public void setContactPermission(boolean isPermission) {
        pref.edit().putBoolean(PRE_CONTACT_PERMISSSION, isPermission).commit();
    }

    public boolean getContactPermission() {
        return pref.getBoolean(PRE_CONTACT_PERMISSSION, false);
    }

    public void setNoThanks(boolean NoThanks) {
        pref.edit().putBoolean(PRE_No_THANKS, NoThanks).commit();
    }

    public boolean getNoThanks() {
        return pref.getBoolean(PRE_No_THANKS, false);
    }

    public void setAppOpenCounter(int counter) {
        pref.edit().putInt(PRE_APP_OPEN_COUNTER, counter).commit();
    }

    public int getAppOpenCounter() {
        // Reads as 1, not 0, when never set.
        return pref.getInt(PRE_APP_OPEN_COUNTER, 1);
    }

    public void setIsSound(boolean isSound) {
        pref.edit().putBoolean(PRE_IS_SOUND, isSound).commit();
    }

    public boolean getIsSound() {
        return pref.getBoolean(PRE_IS_SOUND, true);
    }


    public void setThemeNo(int theme_no) {
        pref.edit().putInt(PRE_THEME, theme_no).commit();
    }

    public int getThemeNo() {
        // Theme 2 is the default before any setThemeNo call.
        return pref.getInt(PRE_THEME, 2);
    }

    public void setWIDGETSEARCH(String set) {
        pref.edit().putString(PRE_WIDGET_SEARCH, set).commit();
    }

    public String getWIDGETSEARCH() {
        // Returns an empty string, never null, when no value was stored.
        return pref.getString(PRE_WIDGET_SEARCH, "");
    }

    public void setDialpadPhoto(String set) {
        pref.edit().putString(PRE_DIALPAD_PHOTO, set).apply();
    }

    public String getDialpadPhoto() {
        return pref.getString(PRE_DIALPAD_PHOTO, "");
    }
}
