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
         * @param recents the List<Channels> to be saved
         */
        public void saveRecent(Context context, List<Channels> recents) {

            SharedPreferences settings;
            SharedPreferences.Editor editor;

            settings = context.getSharedPreferences(PREFS_NAME,
                    Context.MODE_PRIVATE);

            editor = settings.edit();

            Gson gson = new Gson();
            String jsonRecent = gson.toJson(recents);

            editor.putString(RECENT, jsonRecent);

            editor.commit();

        }

        /**
         * Appends a channel to the recent list saved in the SharedPreferences.
         * @param context used to get the SharedPreferences
         * @param channels the Channels to be added
         */
        public void addRecent(Context context, Channels channels) {

            List<Channels> recents = getRecent(context);
            if (recents == null)
                recents = new ArrayList<Channels>();
            recents.add(channels);
            saveRecent(context, recents);

        }

        /**
         * Removes the channels with the given ID from the recent list saved in the SharedPreferences.
         * @param context used to get the SharedPreferences
         * @param key the ID of the channel to be removed
         */
        public void removeRecent(Context context, String key) {

            ArrayList<Channels> recents = getRecent(context);

            if (recents != null) {

                for (int i=0;i<recents.size();i++)
                {
                    if(recents.get(i).getID().matches(key))
                    {
                        recents.remove(i--);
                        saveRecent(context, recents);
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
            List<Channels> recents = null;

            settings = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);

            if (settings.contains(RECENT)) {
                String jsonRecent = settings.getString(RECENT, null);
                Gson gson = new Gson();
                Channels[] recentItems = gson.fromJson(jsonRecent,
                        Channels[].class);

                recents = Arrays.asList(recentItems);
                recents = new ArrayList<Channels>(recents);
                return (ArrayList<Channels>) recents;
            }

            return (ArrayList<Channels>) recents;

        }

    }
