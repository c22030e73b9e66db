/*
 * Robolectric tests that start MainActivity against a local feed server and wait until the tabs
 * show and the results feed has been read. They then drive the schedule, results, medal table, ads
 * and analytics through clicks, tab selection, pager moves and back key events. Before each test,
 * the app's singletons and the static active sport are cleared and a fresh server is started; the
 * server is stopped afterwards. Helpers find a tab fragment by its ID and the list of a tab's
 * current pager page, and build row views from the adapter so that assertions can read texts and
 * drawable resource ids. The main looper is idled by hand after each action, so that work the
 * action posts runs before the assertions.
 */
package com.elvavel.rio;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavel.rio.Fragments.BaseFragment;
import com.elvavel.rio.Fragments.MenuFragment;
import com.elvavel.rio.Logic.SportArt;
import com.elvavel.rio.views.CustomFab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import static com.elvavel.rio.TestSupport.loaded;
import static com.elvavel.rio.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4 to 11: the screens of the loaded app. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * JUnit 4 creates a new instance for each test method, so each test gets its own server and
     * its own answers map.
     */
    private final TestSupport feeds = new TestSupport();
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Clearing the singletons first means a cached feed from an earlier test cannot satisfy
        // loaded. The server is up before any test calls start, which builds the activity that
        // reads the feeds.
        TestSupport.restart();
        feeds.start();
    }

    @After
    public void tearDown() {
        feeds.stop();
    }

    /**
     * setup takes the activity through create, start and resume. waitFor then polls until the tabs
     * show and the judo results count is 1, and idle(1100) advances the looper clock so work
     * delayed by up to 1.1 s has run.
     */
    private void start() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        waitFor(() -> loaded(main));
        idle(1100);
    }

    /**
     * idleFor advances the shadow clock by the given time and runs every task due by then.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Every fragment in the activity's manager is cast to MenuFragment, so a fragment of another
     * type fails with a ClassCastException. No matching ID fails with an AssertionError naming the
     * id.
     */
    static MenuFragment tab(MainActivity main, int id) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (((MenuFragment) f).ID == id) return (MenuFragment) f;
        }
        throw new AssertionError("no tab " + id);
    }

    private static ViewPager pager(MenuFragment tab) {
        return (ViewPager) tab.getView().findViewById(R.id.container);
    }

    /** The list of the tab's current page. */
    static ListView list(MenuFragment tab) {
        // A page fragment is matched when its ID equals the pager's current item, so a page's ID
        // must be its position; the list is the first child of its content group.
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (((BaseFragment) f).ID == pager(tab).getCurrentItem()) {
                return (ListView) ((ViewGroup) f.getView().findViewById(R.id.content)).getChildAt(0);
            }
        }
        throw new AssertionError("no page");
    }

    static View row(ListView list, int i) {
        // The null convert view makes the adapter build a fresh row rather than reuse one on
        // screen; clicks on it reach only the listeners the adapter attaches.
        return list.getAdapter().getView(i, null, list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void click(MenuFragment tab, int id) {
        // performClick runs the listener at once; the idle then runs whatever the listener posted.
        tab.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scheduleShowsOnePagePerDayAndTheArrowsStepThroughThem() throws Exception {
        start();
        MenuFragment schedule = tab(main, 0);
        // There are 19 pages, one per day, starting at 3 August. The left arrow on item 0 leaves
        // the pager at 0.
        assertEquals(19, pager(schedule).getAdapter().getCount());
        assertEquals("3 AUGUST", text(schedule.getView(), R.id.tab_name));
        click(schedule, R.id.left_arrow);
        assertEquals(0, pager(schedule).getCurrentItem());
        click(schedule, R.id.right_arrow);
        assertEquals("4 AUGUST", text(schedule.getView(), R.id.tab_name));
        ListView events = list(schedule);
        assertEquals(2, events.getAdapter().getCount());
        View first = row(events, 0);
        assertEquals("16:00", text(first, R.id.time));
        assertEquals("Football", text(first, R.id.sport_name));
        assertEquals("Men's group stage", text(first, R.id.desc));
        // The shadow drawable records the resource it was created from, which identifies the sport
        // icon.
        assertEquals(R.drawable.sport_15, shadowOf(((ImageView) first.findViewById(R.id.sport_icon)).getDrawable()).getCreatedFromResId());
    }

    /** The filter keeps the day's events of its sport, and shows an empty list on a day without them. */
    @Test
    public void aTapOnASportFiltersTheListsAndASecondTapClearsIt() throws Exception {
        start();
        MenuFragment schedule = tab(main, 0);
        // Page 3 holds four events, and its row 3 is a swimming event; tapping its sport sets the
        // static activeArt.
        pager(schedule).setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, list(schedule).getAdapter().getCount());
        row(list(schedule), 3).findViewById(R.id.sport).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(SportArt.SWIMMING, MainActivity.activeArt);
        ListView filtered = list(schedule);
        assertEquals(1, filtered.getAdapter().getCount());
        // A row of the active sport shows the active variant of its icon.
        assertEquals(R.drawable.sport_active_27, shadowOf(((ImageView) row(filtered, 0).findViewById(R.id.sport_icon)).getDrawable()).getCreatedFromResId());
        // The filter stays set on the next day's page, where one swimming event remains.
        click(schedule, R.id.right_arrow);
        assertEquals("Men's 4x100m freestyle relay final", text(row(list(schedule), 0), R.id.desc));
        assertEquals(1, list(schedule).getAdapter().getCount());
        pager(schedule).setCurrentItem(7);
        shadowOf(Looper.getMainLooper()).idle();
        // On a day with no swimming event the list gets no adapter at all, not an empty one.
        assertNull(list(schedule).getAdapter());

        pager(schedule).setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        // Row 0 of the filtered page is the swimming event, so this second tap on the same sport
        // clears the filter and all four rows return.
        row(list(schedule), 0).findViewById(R.id.sport).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(MainActivity.activeArt);
        assertEquals(4, list(schedule).getAdapter().getCount());
    }

    @Test
    public void resultsListTheSportsAndOpenOnesResultsUntilBack() throws Exception {
        start();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        MenuFragment results = tab(main, 1);
        ListAdapter sports = list(results).getAdapter();
        assertEquals(3, sports.getCount());
        assertEquals(SportArt.JUDO, sports.getItem(1));
        // Opening a sport replaces the sports list with its results and puts its name in the
        // title. The fab switches to BACK_FROM_RESULTS.
        row(list(results), 1).performClick();
        assertEquals("Judo", text(results.getView(), R.id.tab_name));
        assertEquals(CustomFab.State.BACK_FROM_RESULTS, MainActivity.getFab().getCurrentState());
        View judo = row(list(results), 0);
        assertEquals("Men's -60kg", text(judo, R.id.result_name));
        ViewGroup positions = (ViewGroup) judo.findViewById(R.id.positions);
        assertEquals(4, positions.getChildCount());
        // The first of the four position rows is the gold medal.
        View gold = positions.getChildAt(0);
        assertEquals("1", text(gold, R.id.medal));
        assertEquals("Russia", text(gold, R.id.country));
        assertEquals("Beslan Mudranov", text(gold, R.id.name));
        assertEquals(R.drawable.ru, shadowOf(((ImageView) gold.findViewById(R.id.flag)).getDrawable()).getCreatedFromResId());

        // The fab leads back to the three sports.
        main.findViewById(R.id.fab).performClick();
        assertEquals(3, list(results).getAdapter().getCount());
        assertEquals("SPORTS", text(results.getView(), R.id.tab_name));
        row(list(results), 2).performClick();
        assertEquals(2, list(results).getAdapter().getCount());
        // The back key also closes an open result list and resets the fab to MEDALS.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(3, list(results).getAdapter().getCount());
        assertEquals(CustomFab.State.MEDALS, MainActivity.getFab().getCurrentState());
    }

    @Test
    public void theFabShowsTheMedalTableUntilBack() throws Exception {
        start();
        main.findViewById(R.id.fab).performClick();
        // The 200 ms of looper time let the fab's posted work finish before the container is
        // checked.
        idle(200);
        assertEquals(View.GONE, main.findViewById(R.id.container).getVisibility());
        assertEquals("Medals", main.getSupportActionBar().getTitle());
        // The medal table is the first child of the match group; row 0 is the top country.
        ListView table = (ListView) ((ViewGroup) main.findViewById(R.id.match)).getChildAt(0);
        assertEquals(5, table.getAdapter().getCount());
        View first = row(table, 0);
        assertEquals("United States", text(first, R.id.country));
        assertEquals("2", text(first, R.id.gold));
        assertEquals("1", text(first, R.id.silver));
        assertEquals("1", text(first, R.id.bronze));

        // Back hides the medal screen, shows the tabs container again and restores the app title.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, main.findViewById(R.id.openMatchContainer).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.container).getVisibility());
        assertEquals("Rio 2016", main.getSupportActionBar().getTitle());
        assertEquals(CustomFab.State.MEDALS, MainActivity.getFab().getCurrentState());
    }

    @Test
    public void tabsColourTheScreenAndResetTheFab() throws Exception {
        start();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // Selecting tab 1 colours the app bar blue.
        assertEquals(main.getColor(R.color.blue), ((ColorDrawable) main.findViewById(R.id.appbar).getBackground()).getColor());
        // A result list is opened before switching back, so the check below shows that the tab
        // change resets the fab to MEDALS.
        row(list(tab(main, 1)), 0).performClick();
        tabs.getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getColor(R.color.green), ((ColorDrawable) main.findViewById(R.id.main_content).getBackground()).getColor());
        assertEquals(CustomFab.State.MEDALS, MainActivity.getFab().getCurrentState());
    }

    /** The pulse ends with the screen; an https link opens as it is. */
    @Test
    public void theMenuAdShowsItsImagePulsesAndOpensTheMarket() throws Exception {
        start();
        ImageView ad = (ImageView) main.findViewById(R.id.menuAd);
        waitFor(() -> ad.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertNull(ad.getAnimation());
        // Choreographer frames are paused before the clock moves 8950 ms; by then a ScaleAnimation
        // is expected on the ad.
        ShadowChoreographer.setPaused(true);
        idle(8950);
        assertTrue(ad.getAnimation() instanceof ScaleAnimation);
        ad.performClick();
        // With the default config the ad opens the store page of the app's package, with a
        // menu_icon referrer.
        assertEquals("market://details?id=com.elvavel.rio&referrer=utm_source%3Dcom.elvavel.rio%26utm_medium%3Dmenu_icon",
                shadowOf(main).getNextStartedActivity().getDataString());
        // Once the activity is destroyed and the animation cleared, ten more seconds must not set
        // a new pulse.
        controller.pause().stop().destroy();
        ad.clearAnimation();
        idle(10000);
        assertNull(ad.getAnimation());

        // The pause is static shadow state, so it is lifted before the second start.
        ShadowChoreographer.setPaused(false);
        idle(100);
        TestSupport.restart();
        // The config is replaced so the menu ad's link is an https address; the click must open it
        // unchanged.
        feeds.answers.put("/config.json", new String(Files.readAllBytes(Paths.get("stubs/feeds/config.json")), "UTF-8")
                .replace("MENU_AD_URL|com.elvavel.rio", "MENU_AD_URL|https://example.org/rio"));
        start();
        main.findViewById(R.id.menuAd).performClick();
        assertEquals("https://example.org/rio", shadowOf(main).getNextStartedActivity().getDataString());
    }

    /** Without MENU_AD the icon stays hidden; without an ad unit id no banner loads. */
    @Test
    public void theAdsFollowTheConfig() throws Exception {
        start();
        assertEquals(View.VISIBLE, main.findViewById(R.id.adsLayout).getVisibility());
        assertTrue(((TextView) ((ViewGroup) main.findViewById(R.id.adsLayout)).getChildAt(0)).getText().toString().contains("ca-app-pub-"));

        TestSupport.restart();
        // A config with only a football API URL has no menu ad and no ad unit id, so the banner
        // layout and the menu icon stay hidden.
        feeds.answers.put("/config.json", "{\"STRING\":\"FOOTBALL_API_URL|http://127.0.0.1:8016/medals.json\"}");
        start();
        assertEquals(View.GONE, main.findViewById(R.id.adsLayout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.menuAd).getVisibility());
    }

    @Test
    public void theScheduleAndResultsSendScreenViews() throws Exception {
        start();
        assertTrue(ShadowLog.getLogsForTag("Analytics").toString().contains("cd=Group AUGUST_3"));
        int hits = ShadowLog.getLogsForTag("Analytics").size();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("Analytics").size() > hits);
    }
}
