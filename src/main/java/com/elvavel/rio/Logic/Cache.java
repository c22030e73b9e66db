/*
 * Keeps the medal table. A JSON payload with a cache_increment and a countries array is stored in
 * preferences under SavedCache, parsed into Country objects, and sorted with MedalComparator. The
 * singleton loads the saved payload once, on construction, and updateCache replaces it only when a
 * newer increment arrives. The medal counts themselves live in preferences keyed by ISO code, so
 * every Country with the same code reads the same numbers.
 */
package com.elvavel.rio.Logic;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.elvavel.rio.Comparators.MedalComparator;
import com.fenvono.api.json.JSON;
import com.fenvono.api.util.ObscuredSharedPreferences;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Cache {
    private static volatile Cache instance = null;

    /**
     * Built once per process from the first context's application context; later contexts are
     * ignored.
     */
    public static Cache getInstance(Context context) {
        //Double-checked locking
        if (instance == null) {
            synchronized (Cache.class) {
                if (instance == null) {
                    instance = new Cache(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    private Context context;
    private ArrayList<Country> countries;
    private SharedPreferences SharedPrefs;
    /**
     * Version of the parsed payload; it stays 0 until a parse succeeds, which is what isLoaded
     * tests.
     */
    private int cache_increment;

    private Cache(Context context) {
        this.context = context;
        this.cache_increment = 0;
        this.SharedPrefs = new ObscuredSharedPreferences(
                this.context,
                PreferenceManager.getDefaultSharedPreferences(context));

        countries = new ArrayList<>();
        loadCache();
    }

    /**
     * Returns a new list, in sorted order, holding only countries with at least one medal; a
     * country with zero gold, silver and bronze is left out.
     */
    public ArrayList<Country> getCountries() {
        ArrayList<Country> toReturn = new ArrayList<>();

        for (Country country : countries) {
            if (country.getTotalMedals() > 0) {
                toReturn.add(country);
            }
        }

        return toReturn;
    }

    /**
     * Linear search by exact code; stored codes are uppercase, so lowercase input returns null.
     */
    public Country getCountry(String isoCode) {
        for (Country country : countries) {
            if (country.getIsoCode().equals(isoCode)) {
                return country;
            }
        }

        return null;
    }

    public boolean isLoaded() {
        return this.cache_increment > 0;
    }

    private void loadCache() {
        String savedCache = SharedPrefs.getString("SavedCache", "");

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

        int new_increment = json.getInt("cache_increment");

        // Only a strictly higher increment is accepted: with 5 loaded, a response carrying 5 is
        // neither saved nor parsed.
        if (new_increment > cache_increment) {
            try {
                parseCache(response);
                SharedPrefs.edit().putString("SavedCache", response).apply();
            } catch(Exception ignored) {
                // A payload that fails to parse is not saved; the saved one is read back.
                loadCache();
            }
        }
    }

    private void parseCache(String payload) throws Exception {
        // Cleared first so that a reparse replaces the list rather than appending to it.
        countries.clear();

        JSON json = new JSON(payload);

        cache_increment = json.getInt("cache_increment");

        JSONArray array = json.getArray("countries");

        for (int i = 0; i < array.length(); i++) {
            JSONObject json_data;
            try {
                json_data = array.getJSONObject(i);
            } catch (JSONException e) {
                continue;
            }

            JSON tmp_json = new JSON(json_data);

            if (!tmp_json.getString("iso_code").isEmpty()) {
                Country country = new Country(context, tmp_json.getString("iso_code"));
                country.putGoldMedals(tmp_json.getInt("gold"));
                country.putSilverMedals(tmp_json.getInt("silver"));
                country.putBronzeMedals(tmp_json.getInt("bronze"));

                countries.add(country);
            }
        }

        Collections.sort(countries, new MedalComparator());
    }
}
