package com.elvavel.rio;

import com.elvavel.rio.Logic.Cache;
import com.elvavel.rio.Logic.Country;
import com.elvavel.rio.Logic.LogicInitializer;
import com.elvavel.rio.Logic.ResultsCache;
import com.elvavel.rio.Logic.SportArt;
import com.fenvono.api.config.LoadConfig;
import com.fenvono.api.curl.HTTPHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.elvavel.rio.TestSupport.context;
import static com.elvavel.rio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 12 and 13: the remote config, and the feeds saved across a restart. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.restart();
    }

    private static LoadConfig.OnSuccessListener listener(final List<String> calls) {
        return new LoadConfig.OnSuccessListener() {
            public void onSuccess() { calls.add("success"); }
            public void onInternetConnectionFailed() { calls.add("failed"); }
            public void onError() { calls.add("error"); }
        };
    }

    /** A value containing true is true; a non-numeric INT is skipped; a second load asks no one. */
    @Test
    public void configSectionsParseAndASecondLoadAnswersFromMemory() throws Exception {
        TestSupport feeds = new TestSupport().start();
        try {
            feeds.answers.put("/config.json", "{\"BOOL\":\"a|true||b|untrue||c|false\","
                    + "\"INT\":\"lives|abc||n|5\",\"STRING\":\"s|text||t|more\"}");
            LoadConfig config = new LoadConfig();
            List<String> calls = new ArrayList<>();
            LoadConfig.OnSuccessListener listener = listener(calls);
            config.load(new HTTPHelper(context()), listener);
            waitFor(() -> calls.size() == 1);
            assertTrue(config.getBoolean("a", false));
            assertTrue(config.getBoolean("b", false));
            assertFalse(config.getBoolean("c", true));
            assertEquals("text", config.getString("s"));
            assertEquals("more", config.getString("t", ""));
            assertNull(config.getString("missing"));

            config.load(new HTTPHelper(context()), listener);
            assertEquals("[success, success]", calls.toString());
            assertEquals(1, feeds.hits("/config.json"));
        } finally {
            feeds.stop();
        }
    }

    /** An HTTP error or no connection leaves the config unloaded, so the next load asks again. */
    @Test
    public void aFailedConfigLoadIsTriedAgain() throws Exception {
        LoadConfig config = new LoadConfig();
        List<String> calls = new ArrayList<>();
        LoadConfig.OnSuccessListener listener = listener(calls);
        config.load(new HTTPHelper(context()), listener);
        waitFor(() -> calls.size() == 1);
        TestSupport feeds = new TestSupport().start();
        try {
            feeds.statuses.put("/config.json", 500);
            config.load(new HTTPHelper(context()), listener);
            waitFor(() -> calls.size() == 2);
            feeds.statuses.remove("/config.json");
            config.load(new HTTPHelper(context()), listener);
            waitFor(() -> calls.size() == 3);
            assertEquals("[failed, error, success]", calls.toString());
            assertEquals(2, feeds.hits("/config.json"));
        } finally {
            feeds.stop();
        }
    }

    private static String medals(int increment, String countries) {
        return "{\"cache_increment\":" + increment + ",\"countries\":[" + countries + "]}";
    }

    private static String codes(List<Country> countries) {
        StringBuilder codes = new StringBuilder();
        for (Country c : countries) codes.append(c.getIsoCode()).append(' ');
        return codes.toString().trim();
    }

    /** Ordered by gold, then silver, then bronze; countries without medals are left out. */
    @Test
    public void medalsAreSavedReadBackAndReplacedOnlyByAHigherIncrement() throws Exception {
        Cache.getInstance(context()).updateCache(medals(3, "{\"iso_code\":\"fr\",\"gold\":1,\"bronze\":1},"
                + "{\"iso_code\":\"IT\",\"gold\":1,\"bronze\":2},{\"iso_code\":\"DE\",\"gold\":1,\"silver\":1},"
                + "{\"iso_code\":\"ES\"},{\"gold\":9}"));
        assertEquals("DE IT FR", codes(Cache.getInstance(context()).getCountries()));

        TestSupport.restart();
        Cache cache = Cache.getInstance(context());
        assertEquals("DE IT FR", codes(cache.getCountries()));
        cache.updateCache(medals(3, "{\"iso_code\":\"KE\",\"gold\":5}"));
        cache.updateCache(medals(2, "{\"iso_code\":\"KE\",\"gold\":5}"));
        assertEquals("DE IT FR", codes(cache.getCountries()));
        cache.updateCache(medals(4, "{\"iso_code\":\"KE\",\"gold\":5}"));
        assertEquals("KE", codes(cache.getCountries()));
    }

    @Test
    public void resultsAreSavedReadBackAndReplacedOnlyByAHigherIncrement() throws Exception {
        String judo = "{\"cache_increment2\":2,\"results\":[{\"id\":4,\"event_type\":\"JUDO\",\"event_name\":\"Men's -60kg\","
                + "\"positions\":[{\"medal\":\"GOLD\",\"country\":\"RU\",\"name\":\"A\"},{\"medal\":\"SILVER\",\"country\":\"KZ\",\"name\":\"B\"}]},"
                + "{\"id\":5,\"event_name\":\"no sport\"}]}";
        ResultsCache.getInstance(context()).updateCache(judo);
        LogicInitializer logic = LogicInitializer.getInstance(context());
        assertEquals(2, logic.getResults(SportArt.JUDO).get(0).getPositions().size());
        assertEquals(1, logic.getDB().rawQuery("SELECT * FROM results", null).getCount());

        logic.getDB().execSQL("DELETE FROM results");
        TestSupport.restart();
        ResultsCache results = ResultsCache.getInstance(context());
        assertEquals("Men's -60kg", LogicInitializer.getInstance(context()).getResults(SportArt.JUDO).get(0).getName());
        results.updateCache(judo.replace("JUDO", "BOXING"));
        assertEquals(0, LogicInitializer.getInstance(context()).getResultsCount(SportArt.BOXING));
        results.updateCache(judo.replace("JUDO", "BOXING").replace(":2,", ":3,"));
        assertEquals(1, LogicInitializer.getInstance(context()).getResultsCount(SportArt.BOXING));
        assertEquals(0, LogicInitializer.getInstance(context()).getResultsCount(SportArt.JUDO));
    }
}
