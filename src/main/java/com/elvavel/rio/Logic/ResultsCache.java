/*
 * Mirrors Cache for event results. A JSON payload with cache_increment2 and a results array is
 * saved in preferences under SavedCacheResults and written into the results and results_helper
 * tables of the LogicInitializer database. The saved payload is reparsed on construction, and
 * updateCache accepts only a higher increment. Readers then get results from
 * LogicInitializer.getResults rather than from this class.
 */
package com.elvavel.rio.Logic;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.preference.PreferenceManager;

import com.fenvono.api.json.JSON;
import com.fenvono.api.util.ObscuredSharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultsCache {
    private static volatile ResultsCache instance = null;

    public static ResultsCache getInstance(Context context) {
        //Double-checked locking
        if (instance == null) {
            synchronized (ResultsCache.class) {
                if (instance == null) {
                    instance = new ResultsCache(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    private Context context;
    private SharedPreferences SharedPrefs;
    /**
     * Tracks cache_increment2, separate from the Cache counter, so medal and result payloads
     * advance independently.
     */
    private int cache_increment;

    private ResultsCache(Context context) {
        this.context = context;
        this.cache_increment = 0;
        this.SharedPrefs = new ObscuredSharedPreferences(
                this.context,
                PreferenceManager.getDefaultSharedPreferences(context));

        loadCache();
    }

    private void loadCache() {
        String savedCache = SharedPrefs.getString("SavedCacheResults", "");

        if(!savedCache.isEmpty()) {
            try {
                parseCache(savedCache);
            } catch (Exception ignored) {}
        } else {
            this.cache_increment = 0;
        }
    }

    public void updateCache(String response) {
        JSON json = new JSON(response);

        int new_increment = json.getInt("cache_increment2");

        // Strictly greater only; the raw response is saved before parsing, so a payload that fails
        // to parse is still what loads next time.
        if (new_increment > cache_increment) {
            SharedPrefs.edit().putString("SavedCacheResults", response).apply();

            try {
                parseCache(response);
            } catch(Exception ignored) {}
        }
    }

    /**
     * Runs on every load as well, so both tables are wiped and rebuilt from the payload each time
     * the singleton is created.
     */
    private void parseCache(String payload) throws Exception {
        JSON json = new JSON(payload);

        cache_increment = json.getInt("cache_increment2");

        JSONArray array = json.getArray("results");

        LogicInitializer logic = LogicInitializer.getInstance(this.context);
        // Both tables are emptied before any insert; results lacking an event_type are skipped and
        // get no row.
        logic.getDB().execSQL("Delete from `results`");
        logic.getDB().execSQL("Delete from `results_helper`");

        for (int i = 0; i < array.length(); i++) {
            JSONObject json_data;
            try {
                json_data = array.getJSONObject(i);
            } catch (JSONException e) {
                continue;
            }

            JSON tmp_json = new JSON(json_data);

            if (!tmp_json.getString("event_type").isEmpty()) {
                // Strings are quoted by sqlEscapeString; the id goes in as a quoted integer, which
                // also becomes the result_id of its positions.
                logic.getDB().execSQL("INSERT INTO `results` (`_id`, `event_type`, `event_name`) VALUES ('"+(tmp_json.getInt("id"))+"', "+DatabaseUtils.sqlEscapeString(tmp_json.getString("event_type"))+", "+ DatabaseUtils.sqlEscapeString(tmp_json.getString("event_name"))+")");

                // A bad or missing positions array stops this result's positions but keeps its
                // results row and lets the loop go on.
                try {
                    JSONArray positions = tmp_json.getArray("positions");

                    for (int j = 0; j < positions.length(); j++) {
                        JSONObject jdata;
                        try {
                            jdata = positions.getJSONObject(j);
                        } catch (JSONException e) {
                            continue;
                        }

                        JSON tjson = new JSON(jdata);

                        logic.getDB().execSQL("INSERT INTO `results_helper` (`result_id`, `medal`, `country`, `name`) VALUES ('"+(tmp_json.getInt("id"))+"', "+DatabaseUtils.sqlEscapeString(tjson.getString("medal"))+", "+DatabaseUtils.sqlEscapeString(tjson.getString("country"))+", "+DatabaseUtils.sqlEscapeString(tjson.getString("name"))+")");
                    }
                } catch(Exception ignored) {}
            }
        }
    }
}
