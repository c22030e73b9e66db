/*
 * Wraps an ISO country code with its localized name, flag drawable and medal counts. The counts
 * are not fields but preference entries keyed by code, so the Cache writes them and any other
 * Country built with the same code, such as those in results, reads them back.
 */
package com.elvavel.rio.Logic;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.elvavel.rio.R;
import com.fenvono.api.util.ObscuredSharedPreferences;

import java.util.Locale;

public class Country {
    private Context context;
    private String isoCode;
    protected SharedPreferences SharedPrefs;

    public Country(Context context, String isoCode) {
        this.context = context;
        // Uppercased so that equality checks, Locale matching and preference keys agree regardless
        // of input case.
        this.isoCode = isoCode.toUpperCase();
        this.SharedPrefs = new ObscuredSharedPreferences(
                context,
                PreferenceManager.getDefaultSharedPreferences(context));
    }

    public String getIsoCode() {
        return isoCode;
    }

    /**
     * Scans the platform's ISO country list for a match and names it in the device's default
     * locale; a code absent from that list yields an empty string unless it is overridden below
     * from string resources.
     */
    public String getDisplayName() {
        Locale l = Locale.getDefault();

        String[] locales = Locale.getISOCountries();
        String toReturn = "";

        for (String countryCode : locales) {
            Locale obj = new Locale("", countryCode);

            if (obj.getCountry().equals(isoCode)) {
                toReturn = obj.getDisplayCountry(l);
                break;
            }
        }

        if (isoCode.equals("IO")) toReturn = context.getResources().getString(R.string.COUNTRY_IO);
        if (isoCode.equals("RF")) toReturn = context.getResources().getString(R.string.COUNTRY_RF);
        if (isoCode.equals("XK")) toReturn = context.getResources().getString(R.string.COUNTRY_XK);

        return toReturn;
    }

    public int getFlagResource() {
        int returnValue = 0;

        try {
            String identifier = isoCode.toLowerCase();
            // IO and RF both map to one shared drawable, and DO uses a different name;
            // getIdentifier returns 0 when nothing matches.
            if (isoCode.equals("IO") || isoCode.equals("RF")) identifier = "olympic_flag";
            if (isoCode.equals("DO")) identifier = "doo";
            returnValue = context.getResources().getIdentifier(identifier, "drawable", context.getApplicationContext().getPackageName());
        } catch (Exception ignored) {
        }

        return returnValue;
    }

    /**
     * Keys look like US_Gold; a code with no stored value reads as 0.
     */
    protected String getGoldMedalsKey() {
        return isoCode+"_Gold";
    }

    protected String getSilverMedalsKey() {
        return isoCode+"_Silver";
    }

    protected String getBronzeMedalsKey() {
        return isoCode+"_Bronze";
    }

    public void putGoldMedals(int goldMedals) {
        SharedPrefs.edit().putInt(getGoldMedalsKey(), goldMedals).apply();
    }

    public void putSilverMedals(int silverMedals) {
        SharedPrefs.edit().putInt(getSilverMedalsKey(), silverMedals).apply();
    }

    public void putBronzeMedals(int bronzeMedals) {
        SharedPrefs.edit().putInt(getBronzeMedalsKey(), bronzeMedals).apply();
    }

    public int getGoldMedals() {
        return SharedPrefs.getInt(getGoldMedalsKey(), 0);
    }

    public int getSilverMedals() {
        return SharedPrefs.getInt(getSilverMedalsKey(), 0);
    }

    public int getBronzeMedals() {
        return SharedPrefs.getInt(getBronzeMedalsKey(), 0);
    }

    /**
     * Sum of three preference reads; a country that was never written totals 0.
     */
    public int getTotalMedals() {
        return getGoldMedals() + getSilverMedals() + getBronzeMedals();
    }
}
