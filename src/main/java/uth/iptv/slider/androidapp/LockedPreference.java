/*
 * Keeps the parental-lock list of categories as one JSON array string in the PARENTAL_LOCK
 * preferences file, with Gson converting in both directions. Each change reads the whole list with
 * getLocked, edits it in memory and writes it all back with saveLocked.
 */
package uth.iptv.slider.androidapp;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LockedPreference {


    public static final String PREFS_NAME = "PARENTAL_LOCK";
    public static final String LOCKED = "Channel_Locked";


    public LockedPreference() {
        super();
    }

    public void saveLocked(Context context, List<JSON_Category> locked) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        editor = settings.edit();

        Gson gson = new Gson();
        String jsonLocked = gson.toJson(locked);

        editor.putString(LOCKED, jsonLocked);

        // commit writes synchronously, so a getLocked call right after sees the new list.
        editor.commit();
    }

    /**
     * There is no duplicate check here; the adapter calls checkLockedItem before adding.
     */
    public void addLocked(Context context, JSON_Category category) {
        List<JSON_Category> locked = getLocked(context);
        if (locked == null)
            locked = new ArrayList<JSON_Category>();
        locked.add(category);
        saveLocked(context, locked);
    }

    public void removeLocked(Context context, JSON_Category category) {
        ArrayList<JSON_Category> locked = getLocked(context);
        if (locked != null) {

            for (int i=0; i < locked.size(); i++) {

                if(locked.get(i).getID().matches(category.getID())) {
                    // Removes every entry whose ID matches, stepping i back so the item that
                    // shifts into slot i is tested; the list is saved after each removal.
                    locked.remove(i--);
                    saveLocked(context, locked);
                }
            }
        }
    }

    /**
     * Returns null when nothing has ever been saved.
     */
    public ArrayList<JSON_Category> getLocked(Context context) {
        SharedPreferences settings;
        List<JSON_Category> locked = null;

        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        if (settings.contains(LOCKED)) {


            String jsonLocked = settings.getString(LOCKED, null);
            Gson gson = new Gson();
            JSON_Category[] lockedItems = gson.fromJson(jsonLocked,JSON_Category[].class);

            // Copied into an ArrayList because Arrays.asList gives a fixed-size list, on which the
            // add and remove calls in addLocked and removeLocked would throw.
            List<JSON_Category> lockedList = Arrays.asList(lockedItems);
            locked = new ArrayList<JSON_Category>(lockedList);
            return (ArrayList<JSON_Category>) locked;
        } else
            return null;
    }


}
