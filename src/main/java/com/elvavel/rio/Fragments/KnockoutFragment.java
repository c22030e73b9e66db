/*
 * Shows results in one container: first a list of sport arts, then, through openResults, the
 * results for one chosen art. contentView is static and is reassigned on every UpdateFragment. The
 * static methods therefore act on the layout of the instance updated most recently, and need
 * UpdateFragment to have run at least once. The swipe layout gets a refresh listener that asks
 * MainActivity to check its config, but it is disabled straight afterwards.
 */
package com.elvavel.rio.Fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elvavel.rio.Adapters.ResultsAdapter;
import com.elvavel.rio.Adapters.SportArtResultsAdapter;
import com.elvavel.rio.Logic.SportArt;
import com.elvavel.rio.MainActivity;
import com.elvavel.rio.R;
import com.elvavel.rio.views.CustomFab;
import com.fenvono.api.BaseActivity;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class KnockoutFragment extends BaseFragment {

    /**
     * Shared across instances so the static methods can reach it. It stays null until the first
     * UpdateFragment.
     */
    private static LinearLayout contentView;

    public KnockoutFragment() {
        setDebug(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.content, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Unlike GroupsFragment, UpdateFragment here builds the list even for null data, so the
        // sport list appears as soon as the view exists.
        update(null);
    }

    @Override
    public void UpdateFragment(Bundle data) {
        super.UpdateFragment(data);
        // Analytics are sent only for a non-null bundle, and a missing "ToAnalytics" key counts as
        // true.
        if (data != null) {
            if (data.getBoolean("ToAnalytics", true)) {
                try {
                    Tracker t = ((BaseActivity) getActivity()).getTracker();
                    t.setScreenName("Knockout");
                    t.send(new HitBuilders.ScreenViewBuilder().build());
                } catch (Exception ignored) {}
            }
        }
        final SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_content);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((MainActivity) getActivity()).checkConfig(new MainActivity.OnFinishCallback() {
                    @Override
                    public void onFinish() {
                        // Stops the spinner once checkConfig reports that it has finished.
                        refreshLayout.setRefreshing(false);
                    }
                });
            }
        });
        // Disabled right after the listener is attached, so the swipe gesture cannot start a
        // refresh while this stays false.
        refreshLayout.setEnabled(false);
        contentView = (LinearLayout) getView().findViewById(R.id.content);
        loadSports();
    }

    /**
     * Replaces the sport list with the results for art. It switches the floating button to its
     * back-from-results state and puts the sport's localized name into the menu tab title.
     */
    public static void openResults(SportArt art) {
        MainActivity.getFab().changeState(CustomFab.State.BACK_FROM_RESULTS);
        contentView.removeAllViews();
        ListView lvMain = new ListView(contentView.getContext());
        ResultsAdapter adapter = new ResultsAdapter(contentView.getContext(), art);
        lvMain.setAdapter(adapter);
        contentView.addView(lvMain);
        String returnValue = "";
        try {
            // The string resource name is built from the ordinal: ordinal 4 gives "SPORT_4". If
            // that resource is missing, getIdentifier returns 0, getString throws, and the title
            // stays empty.
            String identifier = "SPORT_" + art.ordinal();
            int Id = contentView.getContext().getResources().getIdentifier(identifier, "string", contentView.getContext().getApplicationContext().getPackageName());
            returnValue = contentView.getContext().getResources().getString(Id);
        } catch (Exception ignored) {}

        // Has no effect unless a MenuFragment for the results screen has stored its tab label.
        MenuFragment.setTabName(returnValue);
    }

    /**
     * Restores the sport-art list and requires contentView to be set already.
     */
    public static void loadSports() {
        contentView.removeAllViews();
        ListView lvMain = new ListView(contentView.getContext());
        SportArtResultsAdapter adapter = new SportArtResultsAdapter(contentView.getContext());
        lvMain.setAdapter(adapter);
        contentView.addView(lvMain);
    }
}
