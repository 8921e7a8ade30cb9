/*
 * Persists the user's profile fields and app counters in one private SharedPreferences file named
 * "SP_User", with a load and a set method per key. Each load returns a fixed fallback when the key
 * was never written, and callers compare against that fallback (for example "default" or " ") to
 * tell an unset value from a real one. Each set writes a single key through its own editor and
 * commits it before returning. Instances built from any context of the same app open the same
 * file, so a value set through one is visible through the others.
 */
package com.obvotro.matchrandom.sharedprefs;

import android.content.Context;
import android.content.SharedPreferences;

public class SP_User {

    final String lastAdDisplayedTimeKey;
    final long lastAdDisplayedTimeDefault;
    final String fileName;
    final String profileReviewStatusKey;
    final String profileReviewedStatusShownKey;
    final String unreviewedStatus;
    final boolean profileReviewedStatusShownDefault;
    final String appEnterCountKey;
    final String lastRatedKey;
    /**
     * The enter count falls back to 1 when never saved, while the two time values fall back to 0.
     */
    final long appEnterCountDefault;
    final long lastRatedDefault;
    final String userIdKey;
    /**
     * Shared fallback for the id and DOJ strings; User tests for the literal "default", so the two
     * must stay equal.
     */
    final String defaultValue;
    final String nicknameKey;
    final String dojKey;
    final String accountIdKey;
    /**
     * A single space, not an empty string, marks a missing nickname; User.setNickname tests for
     * exactly " ".
     */
    final String blankNickname;
    final String generalIdKey;
    SharedPreferences preferences;

    /**
     * All keys and fallbacks are fixed here; renaming a key leaves values saved under the old name
     * unreachable, so loads return the fallback instead.
     */
    public SP_User(Context ctx) {
        fileName = "SP_User";
        userIdKey = "UserId";
        defaultValue = "default";
        nicknameKey = "Nickname";
        dojKey = "DOJ";
        accountIdKey = "AcId";
        generalIdKey = "GenId";
        lastAdDisplayedTimeKey = "LADT";
        blankNickname = " ";
        lastAdDisplayedTimeDefault = 0;
        profileReviewStatusKey = "PRS";
        profileReviewedStatusShownKey = "PRSS";
        unreviewedStatus = "UR";
        profileReviewedStatusShownDefault = false;
        appEnterCountKey = "AEC";
        lastRatedKey = "LR";
        appEnterCountDefault = 1;
        lastRatedDefault = 0;
        // MODE_PRIVATE limits the file to this app.
        preferences = ctx.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public String loadAccountId() {
        return preferences.getString(accountIdKey, defaultValue);
    }

    public long loadAppEnterCount() {
        return preferences.getLong(appEnterCountKey, appEnterCountDefault);
    }

    public String loadDOJ() {
        return preferences.getString(dojKey, defaultValue);
    }

    public String loadGeneralId() {
        return preferences.getString(generalIdKey, defaultValue);
    }

    public long loadLastAdDisplayedTime() {
        return preferences.getLong(lastAdDisplayedTimeKey, lastAdDisplayedTimeDefault);
    }

    public long loadLastRated() {
        return preferences.getLong(lastRatedKey, lastRatedDefault);
    }

    public String loadNickname() {
        return preferences.getString(nicknameKey, blankNickname);
    }

    public String loadProfileReviewStatus() {
        return preferences.getString(profileReviewStatusKey, unreviewedStatus);
    }

    public boolean loadProfileReviewedStatusShown() {
        return preferences.getBoolean(profileReviewedStatusShownKey, profileReviewedStatusShownDefault);
    }

    public String loadUserId() {
        return preferences.getString(userIdKey, defaultValue);
    }

    public void setAccountId(String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(accountIdKey, value);
        // commit() writes to disk on the calling thread and returns a success flag that is ignored
        // here; every setter below follows the same pattern.
        editor.commit();
    }

    public void setAppEnterCount(long value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(appEnterCountKey, value);
        editor.commit();
    }

    public void setDOJ(String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(dojKey, value);
        editor.commit();
    }

    public void setGeneralId(String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(generalIdKey, value);
        editor.commit();
    }

    public void setLastAdDisplayedTime(long time) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(lastAdDisplayedTimeKey, time);
        editor.commit();
    }

    public void setLastRated(long time) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(lastRatedKey, time);
        editor.commit();
    }

    public void setNickname(String nickname) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(nicknameKey, nickname);
        editor.commit();
    }

    public void setProfileReviewStatus(String status) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(profileReviewStatusKey, status);
        editor.commit();
    }

    public void setProfileReviewedStatusShown(boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(profileReviewedStatusShownKey, value);
        editor.commit();
    }

    public void setUserId(String id) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(userIdKey, id);
        editor.commit();
    }

}
