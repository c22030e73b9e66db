package com.elvavel.rio;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.elvavel.rio.Logic.Cache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import static com.elvavel.rio.TestSupport.loaded;
import static com.elvavel.rio.TestSupport.shown;
import static com.elvavel.rio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 to 3: the splash, the load and its refresh, and the tries before the error view. */
@RunWith(RobolectricTestRunner.class)
public class LoadTest {

    private final TestSupport feeds = new TestSupport();

    @Before
    public void setUp() throws Exception {
        TestSupport.restart();
    }

    @After
    public void tearDown() {
        feeds.stop();
    }

    @Test
    public void splashOpensTheDataAndStartsMainWithTheMatch() throws Exception {
        feeds.start();
        Intent launch = new Intent().putExtra("OpenMatch", true).putExtra("match_id", 7);
        LoadActivity splash = Robolectric.buildActivity(LoadActivity.class, launch).setup().get();
        assertNotNull(splash.findViewById(android.R.id.content));
        waitFor(() -> feeds.hits("/config.json") == 1);
        assertTrue(splash.getDatabasePath("schedule2.sqlite3").exists());
        Field cache = Cache.class.getDeclaredField("instance");
        cache.setAccessible(true);
        assertNotNull(cache.get(null));
        long started = System.currentTimeMillis();
        waitFor(splash::isFinishing);
        assertTrue(System.currentTimeMillis() - started > 2000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("OpenMatch", false));
        assertEquals(7, next.getIntExtra("match_id", 0));
    }

    @Test
    public void mainLoadsBothFeedsAndRefreshesEvery45Seconds() throws Exception {
        feeds.start();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        waitFor(() -> loaded(main));
        assertFalse(shown(main, R.id.inetConnection));
        assertTrue(shown(main, R.id.container));
        assertEquals("US", Cache.getInstance(main).getCountries().get(0).getIsoCode());
        assertEquals(1, feeds.hits("/medals.json"));

        feeds.answers.put("/medals.json", "{\"cache_increment\":2,\"countries\":[{\"iso_code\":\"KE\",\"gold\":1}]}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        waitFor(() -> Cache.getInstance(main).getCountries().size() == 1);
        assertEquals("KE", Cache.getInstance(main).getCountries().get(0).getIsoCode());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        waitFor(() -> feeds.hits("/medals.json") == 3);
        assertEquals(1, feeds.hits("/config.json"));

        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        assertEquals(3, feeds.hits("/medals.json"));
    }

    @Test
    public void noConnectionShowsTheErrorAndEachRetryLoadsAgain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> shown(main, R.id.inetError));
        assertFalse(shown(main, R.id.tabs));
        assertTrue(main.findViewById(R.id.swipe_view).isEnabled());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        feeds.start();
        main.findViewById(R.id.inet_check).performClick();
        waitFor(() -> shown(main, R.id.tabs));
        assertEquals(1, feeds.hits("/config.json"));
        ListView events = ScreensTest.list(ScreensTest.tab(main, 0));
        assertEquals("Women's group stage", ScreensTest.text(ScreensTest.row(events, 0), R.id.desc));
    }

    /** Two broken tries are retried; the third fails for good, in checkConfig and in checkInet. */
    @Test
    public void theThirdFailedTryShowsTheError() throws Exception {
        feeds.start();
        feeds.answers.put("/config.json", TestSupport.BROKEN);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> shown(main, R.id.inetError));
        assertEquals(3, feeds.hits("/config.json"));

        feeds.answers.remove("/config.json");
        feeds.answers.put("/medals.json", TestSupport.BROKEN);
        main.findViewById(R.id.refresh).performClick();
        waitFor(() -> feeds.hits("/medals.json") == 3 && shown(main, R.id.inetError));
        assertFalse(shown(main, R.id.tabs));

        feeds.answers.remove("/medals.json");
        Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(main.findViewById(R.id.swipe_view))).onRefresh();
        waitFor(() -> shown(main, R.id.tabs));
    }
}
