package uth.iptv.slider.androidapp;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecentPreference {

        public static final String PREFS_NAME = "Recent_View";
        public static final String RECENT = "Channel_Recent";

        /**
         * Saves the recent channels list to the SharedPreferences as a JSON string.
         *
         * @param context used to get the SharedPreferences
         * @param favorites the List<Channels> to be saved
         */
        public void saveRecent(Context context, List<Channels> favorites) {

            SharedPreferences settings;
            SharedPreferences.Editor editor;

            settings = context.getSharedPreferences(PREFS_NAME,
                    Context.MODE_PRIVATE);

            editor = settings.edit();

            Gson gson = new Gson();
            String jsonFavorites = gson.toJson(favorites);

            editor.putString(RECENT, jsonFavorites);

            editor.commit();

        }

        /**
         * Appends a channel to the recent list saved in the SharedPreferences.
         * @param context used to get the SharedPreferences
         * @param channels the Channels to be added
         */
        public void addRecent(Context context, Channels channels) {

            List<Channels> favorites = getRecent(context);
            if (favorites == null)
                favorites = new ArrayList<Channels>();
            favorites.add(channels);
            saveRecent(context, favorites);

        }

        /**
         * Removes the channels with the given ID from the recent list saved in the SharedPreferences.
         * @param context used to get the SharedPreferences
         * @param key the ID of the channel to be removed
         */
        public void removeRecent(Context context, String key) {

            ArrayList<Channels> favorites = getRecent(context);

            if (favorites != null) {

                for (int i=0;i<favorites.size();i++)
                {
                    if(favorites.get(i).getID().matches(key))
                    {
                        favorites.remove(i--);
                        saveRecent(context, favorites);
                    }
                }

            }

        }

        /**
         * Reads the recent list from the SharedPreferences, or null if none is saved.
         * @param context used to get the SharedPreferences
         */
        public ArrayList<Channels> getRecent(Context context) {

            SharedPreferences settings;
            List<Channels> favorites = null;

            settings = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);

            if (settings.contains(RECENT)) {
                String jsonFavorites = settings.getString(RECENT, null);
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
