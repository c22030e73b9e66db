/*
 * Scheduled item of one sport, carrying a Unix timestamp in seconds and a description. Its helpers
 * format the time in the device time zone and look up the sport's string and drawable resources by
 * ordinal.
 */
package com.elvavel.rio.Logic;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class Event extends BaseObject {
    private SportArt art;
    private String desc;
    private int timestamp;

    public Event(Context context, int ID, int timeStamp, SportArt art, String desc) {
        super(context, ID);
        this.art = art;
        this.desc = desc;
        this.timestamp = timeStamp;
    }

    public SportArt getArt() {
        return art;
    }

    public int getDay() {
        // Cast to long before multiplying so that large second counts don't overflow int.
        Date date = new Date(((long)timestamp)*1000);
        SimpleDateFormat sdf = new SimpleDateFormat("d");
        sdf.setTimeZone(TimeZone.getDefault());
        // Stays 0 if formatting or parsing fails; otherwise it holds the day of month, 1 to 31.
        int i = 0;
        try {
            i = Integer.parseInt(sdf.format(date));
        } catch (Exception ignored) {}

        return i;
    }

    public String getTime() {
        Date date = new Date(((long)timestamp)*1000);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        sdf.setTimeZone(TimeZone.getDefault());

        return sdf.format(date);
    }

    public String getSportArtName() {
        String returnValue = "";

        try {
            // Resource names come from the enum position, e.g. SPORT_0 for ARCHERY, so reordering
            // SportArt changes which string is found.
            String identifier = "SPORT_"+art.ordinal();
            int Id = context.getResources().getIdentifier(identifier, "string", context.getApplicationContext().getPackageName());
            returnValue = context.getResources().getString(Id);
        } catch (Exception ignored) { }

        return returnValue;
    }

    /**
     * Picks sport_N or sport_active_N; returns 0 when no drawable matches.
     */
    public int getSportArtResource(boolean active) {
        int returnValue = 0;

        try {
            String identifier = "sport_"+art.ordinal();
            if (active) identifier = "sport_active_"+art.ordinal();
            returnValue = context.getResources().getIdentifier(identifier, "drawable", context.getApplicationContext().getPackageName());
        } catch (Exception ignored) { }

        return returnValue;
    }

    @Override
    public String getName() {
        // Concatenation turns a null description into the text null.
        return ""+desc;
    }
}
