/*
 * Singleton access to the bundled schedule database. It opens the database through
 * ExternalDbOpenHelper once, then builds Event lists for a given day and Result lists, each with
 * its medal positions, for a given sport. Rows are matched by SportArt constant name, and day
 * bounds are computed as seconds in the device time zone. ResultsCache rewrites the results tables
 * through getDB, so reads here reflect the last accepted results payload.
 */
package com.elvavel.rio.Logic;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenvono.api.util.ExternalDbOpenHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class LogicInitializer {
    private static volatile LogicInitializer instance = null;
    /**
     * Column lists for the events, results and results_helper queries respectively.
     */
    private static final String[] WHAT_SELECT = {"event_id","timestamp","sportart","desc"};
    private static final String[] WHAT_SELECT_RESULTS = {"_id","event_type","event_name"};
    private static final String[] WHAT_SELECT_RESULTS_HELPER = {"medal","country","name"};

    private Context context;
    private SQLiteDatabase DB;

    /**
     * Only the first caller's application context is kept.
     */
    public static LogicInitializer getInstance(Context context) {
        //Double-checked locking
        if (instance == null) {
            synchronized (LogicInitializer.class) {
                if (instance == null) {
                    instance = new LogicInitializer(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    private LogicInitializer(Context context) {
        this.context = context;

        // Opens the schedule2.sqlite3 file once; every query below runs on this handle.
        ExternalDbOpenHelper dbOpenHelper = new ExternalDbOpenHelper(context, "schedule2.sqlite3", 1);
        DB = dbOpenHelper.getDb();
    }

    public SQLiteDatabase getDB() {
        return DB;
    }

    public int getResultsCount(SportArt art) {
        // Counts rows by fetching them all; the enum name matches the event_type column.
        String countQuery = "SELECT * FROM results WHERE event_type='"+art.name()+"'";
        Cursor cursor = getDB().rawQuery(countQuery, null);
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }

    public ArrayList<Result> getResults(SportArt art) {
        ArrayList<Result> toReturn = new ArrayList<>();
        Cursor queryCursor = null, positionCursor = null;

        try {
            // The outer cursor walks results rows for the sport; for each row, an inner query
            // fetches its results_helper rows by result_id and adds them as positions.
            queryCursor = getDB().query(false, "results", WHAT_SELECT_RESULTS,
                    "event_type='"+art.name()+"'", null, null, null, null, null);
            if (queryCursor != null) {
                if (queryCursor.moveToFirst()) {
                    do {
                        String event_name = queryCursor.getString(queryCursor.getColumnIndex("event_name"));

                        Result result = new Result(context, queryCursor.getInt(queryCursor.getColumnIndex("_id")), art, event_name);

                        positionCursor = getDB().query(false, "results_helper", WHAT_SELECT_RESULTS_HELPER,
                                "result_id='"+queryCursor.getInt(queryCursor.getColumnIndex("_id"))+"'", null, null, null, null, null);
                        if (positionCursor != null) {
                            if (positionCursor.moveToFirst()) {
                                do {
                                    String name = positionCursor.getString(positionCursor.getColumnIndex("name"));
                                    // valueOf throws on a medal string that is not GOLD, SILVER or
                                    // BRONZE; the outer catch then ends the scan and returns the
                                    // results collected so far.
                                    Medals medal = Medals.valueOf(positionCursor.getString(positionCursor.getColumnIndex("medal")));
                                    Country country = new Country(context, positionCursor.getString(positionCursor.getColumnIndex("country")));

                                    ResultHelper position = new ResultHelper(context, result.getID(), country, medal, name);
                                    result.addPosition(position);
                                } while (positionCursor.moveToNext());
                            }
                            positionCursor.close();
                        }

                        toReturn.add(result);
                    } while (queryCursor.moveToNext());
                }
            }
        } catch(Exception ignored) {
        } finally {
            if (positionCursor != null && !positionCursor.isClosed()) positionCursor.close();
            if (queryCursor != null) queryCursor.close();
        }

        return toReturn;
    }

    public ArrayList<Event> getEventForDay(Days day) {
        // The day of month is the Days ordinal plus 3, so ordinal 0 gives day 3 and ordinal 2
        // gives day 5.
        String date = "2016-08-"+(day.ordinal()+3);

        ArrayList<Event> eventList = new ArrayList<>();
        Cursor queryCursor = null;

        try {
            int startTime = getStartOfDayInSeconds(date);
            int endTime = getEndOfDayInSeconds(date);

            queryCursor = getDB().query(false, "events", WHAT_SELECT,
                    "timestamp>"+startTime+" AND timestamp<"+endTime+" ORDER BY timestamp ASC", null, null, null, null, null);

            if (queryCursor != null) {
                if (queryCursor.moveToFirst()) {
                    do {
                        // Any unparsable row or unknown sportart ends the loop through the catch,
                        // keeping the earlier events.
                        int event_id = Integer.parseInt(queryCursor.getString(queryCursor.getColumnIndex("event_id")));
                        int timestamp = Integer.parseInt(queryCursor.getString(queryCursor.getColumnIndex("timestamp")));
                        SportArt sportArt = SportArt.valueOf(queryCursor.getString(queryCursor.getColumnIndex("sportart")));
                        String desc = queryCursor.getString(queryCursor.getColumnIndex("desc"));

                        eventList.add(new Event(getContext(), event_id, timestamp, sportArt, desc));
                    } while (queryCursor.moveToNext());
                }
            }
        } catch(Exception ignored) {
        } finally {
            if (queryCursor != null) queryCursor.close();
        }

        return eventList;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Returns epoch seconds for local midnight of the date, truncated to int.
     */
    public int getStartOfDayInSeconds(String date) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setTimeZone(TimeZone.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(format.parse(date));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return (int)(calendar.getTimeInMillis()/1000);
    }

    public int getEndOfDayInSeconds(String date) throws ParseException {
        // Adds one day less one second: a start of S gives S+86399.
        return getStartOfDayInSeconds(date)+86400-1;
    }
}
