package com.cyrano.app.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyrano.app.ad.beans.AdItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.privirix.core.base.WaveApplication;
import org.privirix.core.tools.TextHelper;

/**
 * The ad placements the server last gave. They are kept in preferences, so the splash of the next
 * start, which runs before the main screen asks again, has them too.
 */
public class AdManager {

    private static final AdManager instance = new AdManager();

    public static AdManager instance() {
        return instance;
    }

    private SharedPreferences preferences() {
        return WaveApplication.getAppContext().getSharedPreferences("ad_config", Context.MODE_PRIVATE);
    }

    /**
     * @param json the data of getAdConfig: a list of {key, codeId}
     */
    public void saveJSON(String json) {
        preferences().edit().putString("items", json).apply();
    }

    /**
     * The placement for an AdKeys key, or null when the server gave none.
     */
    public AdItem getAdItemByKey(String key) {
        String json = preferences().getString("items", null);
        if (TextHelper.isEmpty(json)) {
            return null;
        }
        List<AdItem> items = new Gson().fromJson(json, new TypeToken<List<AdItem>>() {
        }.getType());
        for (AdItem item : items) {
            if (key.equals(item.key)) {
                return item;
            }
        }
        return null;
    }
}
