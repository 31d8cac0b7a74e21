package uth.iptv.slider.androidapp;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SharedPreference {

    public static final String PREFS_NAME = "IPTV_APP";
    public static final String FAVORITES = "Channel_Favorite";

    /**
     * Saves the favorite channels list to the SharedPreferences as a JSON string.
     *
     * @param context used to get the SharedPreferences
     * @param favorites the List<Channels> to be saved
     */
    public void saveFavorites(Context context, List<Channels> favorites) {

        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        editor = settings.edit();

        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(favorites);

        editor.putString(FAVORITES, jsonFavorites);

        editor.commit();

    }

    /**
     * Appends a channel to the favorites list saved in the SharedPreferences.
     * @param context used to get the SharedPreferences
     * @param channels the Channels to be added
     */
    public void addFavorite(Context context, Channels channels) {

        List<Channels> favorites = getFavorites(context);
        if (favorites == null)
            favorites = new ArrayList<Channels>();
        favorites.add(channels);
        saveFavorites(context, favorites);

    }

    /**
     * Removes the channels with the given ID from the favorites list saved in the SharedPreferences.
     * @param context used to get the SharedPreferences
     * @param key the ID of the channel to be removed
     */
    public void removeFavorite(Context context, String key) {

        ArrayList<Channels> favorites = getFavorites(context);

        if (favorites != null) {

            for (int i=0;i<favorites.size();i++)
            {
                if(favorites.get(i).getID().matches(key))
                {
                    favorites.remove(i--);
                    saveFavorites(context, favorites);
                }
            }

        }

    }

    /**
     * Reads the favorites list from the SharedPreferences, or null if none is saved.
     * @param context used to get the SharedPreferences
     */
    public ArrayList<Channels> getFavorites(Context context) {

        SharedPreferences settings;
        List<Channels> favorites = null;

        settings = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);

        if (settings.contains(FAVORITES)) {
            String jsonFavorites = settings.getString(FAVORITES, null);
            Gson gson = new Gson();
            Channels[] favoriteItems = gson.fromJson(jsonFavorites,
                    Channels[].class);

            favorites = Arrays.asList(favoriteItems);
            favorites = new ArrayList<Channels>(favorites);
            return (ArrayList<Channels>) favorites;
        }

        return (ArrayList<Channels>) favorites;

    }

}
