package com.fenvono.api;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.fenvono.api.curl.HTTPHelper;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * Base of the app's screens: gives them the HTTP helper, the analytics tracker and the progress
 * and refresh hooks that a screen overrides.
 */
public class BaseActivity extends AppCompatActivity {

    private HTTPHelper HTTP;
    private Tracker tracker;

    public HTTPHelper getHTTP() {
        if (HTTP == null) HTTP = new HTTPHelper(this);
        return HTTP;
    }

    /**
     * The tracking id is the app's setting ga_trackingId.
     */
    public Tracker getTracker() {
        if (tracker == null) {
            int id = getResources().getIdentifier("ga_trackingId", "string", getPackageName());
            tracker = GoogleAnalytics.getInstance(this).newTracker(getString(id));
        }
        return tracker;
    }

    public Context getContext() {
        return this;
    }

    public void showProgress() {
    }

    public void hideProgress() {
    }

    public void onRefreshScreen() {
    }
}
