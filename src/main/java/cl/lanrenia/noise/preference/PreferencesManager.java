/*
 * Wraps one private SharedPreferences file that holds two string sets, for tag and name history,
 * and two boolean flags. The constructor opens the file and keeps a single editor, which every
 * setter reuses; each setter writes its one key and commits synchronously before returning.
 * Getters read straight from the preferences object, with no caching.
 */
package cl.lanrenia.noise.preference;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class PreferencesManager {

    private static final String PREF_NAME = "noise-2-acustic";

    private static final String FIRST_TIME_LAUNCH = "first";

    private static final String WAS_SHORTCUT_CREATED = "shortcut";

    private static final String TAG_HISTORY = "tags";

    private static final String NAME_HISTORY = "names";

    SharedPreferences preferences;

    SharedPreferences.Editor editor;

    Context mContext;

    // shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    public PreferencesManager(Context mContext) {
        this.mContext = mContext;
        preferences = this.mContext.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // Created once and shared by all setters, so each commit also writes any other edit still
        // pending on this editor.
        editor = preferences.edit();
    }

    public void setTagSet(Set<String> set){
        editor.putStringSet(TAG_HISTORY, set);
        editor.commit();
    }

    public Set<String> getTagSet(){
        // Returns null until a tag set has been stored, so callers must handle null.
        return preferences.getStringSet(TAG_HISTORY, null);
    }

    public void setNamesSet(Set<String> set){
        editor.putStringSet(NAME_HISTORY, set);
        editor.commit();
    }

    public Set<String> getNamesSet(){
        return preferences.getStringSet(NAME_HISTORY, null);
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean(FIRST_TIME_LAUNCH, isFirstTime);
        editor.commit();
    }

    public boolean isFirstTimeLaunch() {
        // Defaults to true, so a fresh install counts as a first launch until false is stored.
        return preferences.getBoolean(FIRST_TIME_LAUNCH, true);
    }

    public void setShortcutWasAlreadyCreated(boolean shortcutWasAlreadyCreated) {
        editor.putBoolean(WAS_SHORTCUT_CREATED, shortcutWasAlreadyCreated);
        editor.commit();
    }

    public boolean isShorcutCreated() {
        // Defaults to false until setShortcutWasAlreadyCreated(true) has been committed.
        return preferences.getBoolean(WAS_SHORTCUT_CREATED, false);
    }
}
