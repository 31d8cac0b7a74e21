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

    public void saveFavorites(Context context, List<JSON_Category> favorites) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        editor = settings.edit();

        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(favorites);

        editor.putString(LOCKED, jsonFavorites);

        editor.commit();
    }

    public void addFavorite(Context context, JSON_Category Favorite) {
        List<JSON_Category> favorites = getFavorites(context);
        if (favorites == null)
            favorites = new ArrayList<JSON_Category>();
        favorites.add(Favorite);
        saveFavorites(context, favorites);
    }

    public void removeFavorite(Context context, JSON_Category Favorite) {
        ArrayList<JSON_Category> favorites = getFavorites(context);
        if (favorites != null) {

            for (int i=0; i < favorites.size(); i++) {

                if(favorites.get(i).getID().matches(Favorite.getID())) {
                    favorites.remove(i--);
                    saveFavorites(context, favorites);
                }
            }
        }
    }

    public ArrayList<JSON_Category> getFavorites(Context context) {
        SharedPreferences settings;
        List<JSON_Category> favorites = null;

        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        if (settings.contains(LOCKED)) {


            String jsonFavorites = settings.getString(LOCKED, null);
            Gson gson = new Gson();
            JSON_Category[] favoriteItems = gson.fromJson(jsonFavorites,JSON_Category[].class);

            List<JSON_Category> FavoriteList = Arrays.asList(favoriteItems);
            favorites = new ArrayList<JSON_Category>(FavoriteList);
            return (ArrayList<JSON_Category>) favorites;
        } else
            return null;
    }


}
