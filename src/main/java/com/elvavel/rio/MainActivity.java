/*
 * Runs the main screen: a two-tab pager, a medals overlay, a bottom banner ad, an optional menu ad
 * and a no-connection screen. Every refresh goes through checkConfig, which reloads the remote
 * config and then calls checkInet; checkInet fetches the football data into Cache and, in
 * parallel, the results data into ResultsCache. Connection failures are retried up to three
 * attempts before the error screen appears. UpdateinProcess stops a second refresh from starting
 * while one is running, and inetIncrement counts failed attempts. Views used by the static
 * showMedals and hideMedals live in static fields, so init must run before those are called.
 */
package com.elvavel.rio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elvavel.rio.Adapters.MedalsAdapter;
import com.elvavel.rio.Base.Config;
import com.elvavel.rio.Logic.Cache;
import com.elvavel.rio.Logic.ResultsCache;
import com.elvavel.rio.Logic.SportArt;
import com.elvavel.rio.PageAdapters.TabsPageAdapter;
import com.elvavel.rio.Utils.GameAnimation;
import com.elvavel.rio.views.CustomFab;
import com.elvavel.rio.views.NonSwipeableViewPager;
import com.fenvono.api.BaseActivity;
import com.fenvono.api.DownloadImageTask;
import com.fenvono.api.ImageListener;
import com.fenvono.api.config.LoadConfig;
import com.fenvono.api.curl.HTTPListener;
import com.fenvono.api.view.TintableImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MainActivity extends BaseActivity {

    /**
     * Static, like the other view fields here, so the static showMedals and hideMedals can reach
     * them; all are set in init.
     */
    private static NonSwipeableViewPager mViewPager;
    private static FrameLayout medalContainer;
    public static SportArt activeArt;
    private FrameLayout AdsLayout;
    private TabsPageAdapter mSectionsPagerAdapter;
    private static TabLayout tabLayout;
    private static CustomFab fab;
    private static SwipeRefreshLayout swipeRefreshLayout;
    private FrameLayout InetConnection;
    private LinearLayout InetError;
    private ImageView Refresh;

    /**
     * Consecutive connection failures in the current refresh; reset to 0 on any server answer or
     * after the third failure.
     */
    private int inetIncrement;
    /**
     * True from the start of checkConfig until the refresh ends, so overlapping triggers (swipe,
     * buttons, timer, onResume) just call their callback instead of starting another request.
     */
    private boolean UpdateinProcess;
    /**
     * Set by the ad listener; while true loadAd does nothing.
     */
    private boolean adLoaded;

    private AdView mAdView;

    /**
     * A full turn around the view's own centre; init makes it a one-second endless spin for the
     * refresh icon.
     */
    private final RotateAnimation rotate = new RotateAnimation(0,360,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

    final Handler hintHandler = new Handler();
    final Handler checkHandler = new Handler();
    /**
     * Reschedules itself every 45 s while the activity is resumed; onResume removes any pending
     * copy first so only one chain stays queued, and onPause removes it.
     */
    private Runnable checkConnectionRunnable = new Runnable() {

        @Override
        public void run() {

            checkConfig(null);
            checkHandler.postDelayed(this, 45000);
        }
    };

    @SuppressWarnings("deprecation")
    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.UpdateinProcess = false;
        this.adLoaded = false;
        this.inetIncrement = 0;
        setContentView(R.layout.activity_main);
        AdsLayout = (FrameLayout)findViewById(R.id.adsLayout);
        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        // The banner area is shown only after an ad loads and is hidden again on failure.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adLoaded = true;
                AdsLayout.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                adLoaded = false;
                AdsLayout.setVisibility(View.GONE);

            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        AdsLayout.addView(mAdView, params);
        init();
        // Repeats every 10 s until onDestroy removes it.
        hintHandler.postDelayed(
                new Runnable() {
                    public void run() {
                        GameAnimation.hintScale(findViewById(R.id.menuAd), null, false);
                        hintHandler.postDelayed(this, 10 * 1000);
                    }
                }, 10*1000
        );
    }

    private void loadAd() {
        // onNoInternetConnection clears adLoaded, so the first refresh answer after an outage
        // requests a new banner.
        if (!this.adLoaded) {
            AdRequest adRequest = new AdRequest.Builder().build();
            try {
                mAdView.setAdUnitId(Config.getConfig().getString("AdMob_BannerBottom"));
            } catch (Exception ignored) { }
            mAdView.loadAd(adRequest);
        }
    }

    /**
     * Swaps the tabs for the medal table and puts the fab into its back state. The content is
     * built 100 ms later through a new Handler, so this must be called on a thread with a Looper,
     * normally the main thread. With justUpdate true and a table already in the container, the
     * existing views are kept. Otherwise the container is cleared and the open_match layout is
     * inflated with a fresh ListView over Cache's countries.
     */
    public static void showMedals(final Activity activity, final boolean justUpdate) {
        fab.changeState(CustomFab.State.BACK_FROM_MEDALS);
        medalContainer.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
        swipeRefreshLayout.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The title change is skipped when the activity has no support action bar.
                try {
                    ((AppCompatActivity) activity).getSupportActionBar().setTitle(activity.getResources().getString(R.string.Medals));
                } catch (NullPointerException ignored) { }
                FrameLayout openMatch = (FrameLayout) medalContainer.findViewById(R.id.openMatch);
                if (openMatch == null || !justUpdate) {
                    medalContainer.removeAllViews();
                    FrameLayout openMatchLayout = (FrameLayout) activity.getLayoutInflater().inflate(R.layout.open_match, null);
                    ListView lvMain = new ListView(activity);
                    MedalsAdapter adapter = new MedalsAdapter(activity, Cache.getInstance(activity).getCountries());
                    lvMain.setAdapter(adapter);
                    LinearLayout tmpLayout = (LinearLayout) openMatchLayout.findViewById(R.id.match);
                    tmpLayout.addView(lvMain);
                    medalContainer.addView(openMatchLayout);
                }
            }
        }, 100);
    }

    public static CustomFab getFab(){
        return fab;
    }

    /**
     * Reverses showMedals: drops the medal views, shows the tabs again, re-enables pull-to-refresh
     * and restores the app name as the title.
     */
    public static void hideMedals(Activity activity) {
        medalContainer.setVisibility(View.GONE);
        medalContainer.removeAllViews();
        mViewPager.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setEnabled(true);
        try {
            ((AppCompatActivity) activity).getSupportActionBar().setTitle(activity.getResources().getString(R.string.APP_NAME));
        } catch (NullPointerException ignored) { }
    }

    /**
     * Binds views and listeners. Swipe, the inet_check button and the refresh icon all route to
     * checkConfig, so they share the UpdateinProcess guard.
     */
    private void init() {
        InetConnection = (FrameLayout)findViewById(R.id.inetConnection);
        InetError = (LinearLayout)findViewById(R.id.inetError);
        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_view);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                checkConfig(null);
            }
        });
        Button inetCheck = (Button)findViewById(R.id.inet_check);
        inetCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkConfig(null);
            }
        });
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mSectionsPagerAdapter = new TabsPageAdapter(getSupportFragmentManager(), this);
        mViewPager = (NonSwipeableViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        mViewPager.addOnPageChangeListener(pageListener);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);

        medalContainer = (FrameLayout)findViewById(R.id.openMatchContainer);

        fab = (CustomFab)findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored while the no-connection screen is showing.
                if (!isInternetErrorVisible()) {
                    fab.onClick();
                    updatePage();
                    onRefreshScreen();
                }
            }
        });

        findViewById(R.id.additionalAdLayout).setVisibility(View.VISIBLE);

        Refresh = (ImageView)findViewById(R.id.refresh);
        Refresh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                checkConfig(null);
            }
        });
        rotate.setDuration(1000);
        rotate.setRepeatMode(Animation.RESTART);
        rotate.setRepeatCount(Animation.INFINITE);

        // The first page content is requested one second after setup.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updatePage();
            }
        }, 1000);
    }

    /**
     * The group and knockout pages differ only in background colour; both reset the fab to its
     * medals state and reload the current page.
     */
    private void showGroups(){
        findViewById(R.id.main_content).setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.green));
        findViewById(R.id.appbar).setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.green));
        fab.changeState(CustomFab.State.MEDALS);
        updatePage();
    }

    private void showKnockouts(){
        findViewById(R.id.main_content).setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.blue));
        findViewById(R.id.appbar).setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.blue));
        fab.changeState(CustomFab.State.MEDALS);
        updatePage();
    }

    ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener(){

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Page 0 is groups (green) and page 1 knockouts (blue); other positions change
            // nothing.
            switch (position) {
                case 0:
                    showGroups();
                    break;
                case 1:
                    showKnockouts();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Passes the current tab index as "ID" to the adapter; skipped until init has created the
     * adapter.
     */
    private void updatePage(){
        if (mSectionsPagerAdapter != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("ID", mViewPager.getCurrentItem());
            mSectionsPagerAdapter.update(bundle);
        }
    }

    @Override
    public void onRefreshScreen(){
        // When MENU_AD is off the icon is hidden. When it is on, the icon is made visible at once.
        // The image is downloaded only if both URL and image are configured and the icon was not
        // already visible, so later calls reuse the loaded image. A null download result hides the
        // icon again.
        if (Config.getConfig().getBoolean("MENU_AD", false)) {
            if (!Config.getConfig().getString("MENU_AD_URL", "").isEmpty() && !Config.getConfig().getString("MENU_AD_IMAGE", "").isEmpty() &&
                    findViewById(R.id.menuAd).getVisibility() != View.VISIBLE) {
                DownloadImageTask dit = new DownloadImageTask(new ImageListener() {
                    @Override
                    public void getBitmap(Bitmap result) {
                        if (result == null) {
                            findViewById(R.id.menuAd).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.menuAd).setVisibility(View.VISIBLE);
                            ((TintableImageView) findViewById(R.id.menuAd)).setImageBitmap(result);
                        }
                    }
                });
                dit.execute(Config.getConfig().getString("MENU_AD_IMAGE", ""));
            }
            findViewById(R.id.menuAd).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.menuAd).setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // BACK from the medals or results view returns to the tabs instead of leaving the activity.
        // Repeat events are ignored so holding BACK triggers only one return.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && (fab.getCurrentState() == CustomFab.State.BACK_FROM_MEDALS || fab.getCurrentState() == CustomFab.State.BACK_FROM_RESULTS)) {
            // performClick runs the fab listener set in init, which itself calls fab.onClick,
            // updatePage and onRefreshScreen unless the error screen is showing.
            fab.performClick();
            updatePage();
            onRefreshScreen();
            return true;
        }
        else
            return super.onKeyDown(keyCode, event);
    }

    public void openAd(@SuppressWarnings("UnusedParameters") View v) {
        if ((findViewById(R.id.menuAd).getVisibility() == View.VISIBLE) && !Config.getConfig().getString("MENU_AD_URL", "").isEmpty()) {
            String url = Config.getConfig().getString("MENU_AD_URL", "");
            String marketUrl = "";
            if (!url.contains("http://") && !url.contains("https://")) {
                marketUrl = "market://details?id=" + url + "&referrer=utm_source%3D" +
                        getContext().getPackageName() + "%26utm_medium%3Dmenu_icon";
                url = "https://play.google.com/store/apps/details?id=" + url + "&referrer=utm_source%3D" +
                        getContext().getPackageName() + "%26utm_medium%3Dmenu_icon";
            }
            if (marketUrl.isEmpty()) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mAdView.pause();
        // Stops the periodic check while paused; onResume restarts it.
        checkHandler.removeCallbacks(checkConnectionRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        mAdView.resume();
        // Removing before posting keeps a single chain even if onResume runs twice without
        // onPause; the first timed check follows 15 s after the immediate one below.
        checkHandler.removeCallbacks(checkConnectionRunnable);
        checkHandler.postDelayed(checkConnectionRunnable, 15000);
        checkConfig(null);
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending hint runnable, ending the 10 s loop.
        hintHandler.removeCallbacksAndMessages(null);
        mAdView.destroy();
        super.onDestroy();
    }

    /**
     * Fetches FOOTBALL_API_URL and RESULTS_API_URL at once, but only the first request drives the
     * refresh state. Any server answer, success or error, ends the refresh, requests a banner and
     * shows either the refreshed medals or the tabs. A connection failure retries this method:
     * inetIncrement goes 1, 2, 3, and the third failure in a row resets it and shows the error
     * screen.
     */
    private void checkInet(final OnFinishCallback callback) {
        super.getHTTP().request(new HTTPListener() {
            @Override
            public void onSuccess(String value) {
                inetIncrement = 0;
                // The callback runs before Cache receives the new data.
                if (callback != null)
                    callback.onFinish();
                UpdateinProcess = false;
                hideProgress();
                // Only a successful answer updates Cache; onError keeps the previous data.
                Cache.getInstance(MainActivity.this).updateCache(value);
                loadAd();
                if (fab.getCurrentState() == CustomFab.State.BACK_FROM_MEDALS) {
                    showMedals(MainActivity.this, true);
                } else {
                    // Pull-to-refresh is turned off once data is shown; onNoInternetConnection
                    // turns it on again.
                    swipeRefreshLayout.setEnabled(false);
                    mViewPager.setVisibility(View.VISIBLE);
                    tabLayout.setVisibility(View.VISIBLE);
                    onRefreshScreen();
                }
            }

            @Override
            public void onError(String value) {
                inetIncrement = 0;
                if (callback != null)
                    callback.onFinish();
                UpdateinProcess = false;
                hideProgress();
                loadAd();
                if (fab.getCurrentState() == CustomFab.State.BACK_FROM_MEDALS) {
                    showMedals(MainActivity.this, true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                    mViewPager.setVisibility(View.VISIBLE);
                    tabLayout.setVisibility(View.VISIBLE);
                    onRefreshScreen();
                }
            }

            @Override
            public void onInetConnectionFailed() {
                UpdateinProcess = false;
                inetIncrement++;
                if (inetIncrement < 3) {
                    checkInet(callback);
                } else {
                    inetIncrement = 0;
                    if (callback != null)
                        callback.onFinish();
                    hideProgress();
                    onNoInternetConnection();
                }
            }
        }, Config.getConfig().getString("FOOTBALL_API_URL"), "", Config.getConfig().getString("FOOTBALL_API_UA"));
        // The results request stands alone: its errors and connection failures are ignored and
        // never touch UpdateinProcess or inetIncrement.
        super.getHTTP().request(new HTTPListener() {
            @Override
            public void onSuccess(String value) {
                ResultsCache.getInstance(MainActivity.this).updateCache(value);
            }

            @Override
            public void onError(String value) {
            }

            @Override
            public void onInetConnectionFailed() {
            }
        }, Config.getConfig().getString("RESULTS_API_URL"), "", Config.getConfig().getString("FOOTBALL_API_UA"));
    }

    /**
     * Lets callers learn when a refresh attempt ends: with data, with the error screen, or at once
     * when another refresh is already running.
     */
    public interface OnFinishCallback {
        void onFinish();
    }

    /**
     * Starts a refresh: shows the spinner, reloads the remote config, then calls checkInet whether
     * the config load succeeded or reported an error. Connection failures retry this method up to
     * three attempts in total, counted the same way as in checkInet.
     */
    public void checkConfig(final OnFinishCallback callback) {
        if (this.UpdateinProcess) {
            if (callback != null)
                callback.onFinish();
        } else {
            this.UpdateinProcess = true;
            showProgress();
            Config.load(this, new LoadConfig.OnSuccessListener() {
                @Override
                public void onSuccess() {
                    inetIncrement = 0;
                    checkInet(callback);
                }

                @Override
                public void onError() {
                    inetIncrement = 0;
                    checkInet(callback);
                }

                @Override
                public void onInternetConnectionFailed() {
                    // Cleared before the retry so the guard above lets the recursive call through.
                    UpdateinProcess = false;
                    inetIncrement++;
                    if (inetIncrement < 3) {
                        checkConfig(callback);
                    } else {
                        inetIncrement = 0;
                        if (callback != null)
                            callback.onFinish();
                        hideProgress();
                        onNoInternetConnection();
                    }
                }
            });
        }
    }

    /**
     * Shows the no-connection screen over everything and enables pull-to-refresh as a way to
     * retry; hideProgress removes the screen on the next server answer.
     */
    private void onNoInternetConnection() {
        this.adLoaded = false;
        swipeRefreshLayout.setEnabled(true);
        this.UpdateinProcess = false;
        medalContainer.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
        InetConnection.setVisibility(View.VISIBLE);
        InetError.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgress() {
        // Only the error message is hidden, so the connection overlay stays up with the spinning
        // refresh icon while a retry runs.
        InetError.setVisibility(View.GONE);
        Refresh.startAnimation(rotate);
    }

    @Override
    public void hideProgress() {
        InetConnection.setVisibility(View.GONE);
        InetError.setVisibility(View.GONE);
        Refresh.clearAnimation();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * isShown is true only when the overlay and all its ancestors are visible.
     */
    private boolean isInternetErrorVisible() {
        return InetConnection.isShown();
    }
}
