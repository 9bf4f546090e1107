/*
 * Keeps the user's account fields and app settings in a private SharedPreferences file named by
 * the shared_key string resource. Each getter reads one key with a fixed default. Each setter
 * writes one key through apply, which updates the in-memory values at once and saves to disk in
 * the background.
 */
package net.kt.el3abeksab.helper;

import android.content.Context;
import android.content.SharedPreferences;

import net.kt.el3abeksab.R;

public class SharedPref {
    /**
     * Opened once in the constructor; all reads and writes go through it.
     */
    private SharedPreferences preferences;

    public SharedPref(Context context) {
        this.preferences = context.getSharedPreferences(context.getResources().getString(R.string.shared_key), Context.MODE_PRIVATE);
    }


    /**
     * Every string getter here returns "0" when its key was never set, so callers cannot tell an
     * unset value from a stored "0".
     */
    public String getUserId() {
        return this.preferences.getString("userId", "0");
    }

    public void setUserId(String userId) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString("userId", userId);
        editor.apply();
    }

    public String getName() {
        return this.preferences.getString("name", "0");
    }

    public void setName(String name) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString("name", name);
        editor.apply();
    }

    public String getPassword() {
        return this.preferences.getString("password", "0");
    }

    public void setPassword(String password) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString("password", password);
        editor.apply();
    }


    public String getUserName() {
        return this.preferences.getString("userName", "0");
    }

    public void setUserName(String userName) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString("userName", userName);
        editor.apply();
    }

    /**
     * The point count is stored as a String under the key userPoint.
     */
    public String getUserCost() {
        return this.preferences.getString("userPoint", "0");
    }

    public void setUserCost(String num) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString("userPoint", num);
        editor.apply();
    }

    public String getApiToken() {
        return this.preferences.getString("apiToken", "0");
    }

    public void setApiToken(String apitoken) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString("apiToken", apitoken);
        editor.apply();
    }

    public String getUserImageUrl() {
        return this.preferences.getString("userImage", "0");
    }

    public void setUserImageUrl(String image) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString("userImage", image);
        editor.apply();
    }

    public void setLoadUserData(boolean loadUserData) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putBoolean("loadUserData", loadUserData);
        editor.apply();
    }

    /**
     * Defaults to false until setLoadUserData has been called.
     */
    public Boolean getLoadUserData() {
        return this.preferences.getBoolean("loadUserData", false);
    }

    public void setMusicStatue(boolean musicStatue) {
        new Echo("set music" + musicStatue);
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putBoolean("musicStatue", musicStatue);
        editor.apply();
    }

    /**
     * Defaults to true, so music counts as on until it is set to false.
     */
    public Boolean getMusicStatue() {
        return this.preferences.getBoolean("musicStatue", true);
    }
}
