/*
 * Shows the events of one day, given as a Days value in the "Group" argument, as a list inside the
 * shared content layout. An update with a non-null bundle may first send an analytics screen view.
 * It then posts loadMatches to the current thread's looper. loadMatches rebuilds the ListView from
 * LogicInitializer data, filtered by MainActivity.activeArt, and every adapter refresh callback
 * runs loadMatches again.
 */
package com.elvavel.rio.Fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elvavel.rio.Adapters.ListAdapter;
import com.elvavel.rio.Logic.Days;
import com.elvavel.rio.Logic.Event;
import com.elvavel.rio.Logic.LogicInitializer;
import com.elvavel.rio.MainActivity;
import com.elvavel.rio.R;
import com.fenvono.api.BaseActivity;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

public class GroupsFragment extends BaseFragment {

    private Days group;

    public GroupsFragment() {
        setDebug(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments must be set before the fragment is shown. Reading group here means it is
        // already set when onViewCreated triggers update.
        group = (Days) getArguments().getSerializable("Group");
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.content, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With null data, UpdateFragment does no more than the base log, so the list is filled
        // only when a later update passes a bundle.
        update(null);
    }

    @Override
    public void UpdateFragment(Bundle data) {
        super.UpdateFragment(data);
        if (data != null) {
            // A missing key defaults to true, so any non-null bundle without "ToAnalytics" is
            // reported.
            if (data.getBoolean("ToAnalytics", true)) {
                // Any failure, such as an activity that is not a BaseActivity, is swallowed so
                // that loading still goes ahead.
                try {
                    Tracker t = ((BaseActivity) getActivity()).getTracker();
                    t.setScreenName("Group " + group);
                    t.send(new HitBuilders.ScreenViewBuilder().build());
                } catch (Exception ignored) {}
            }
            // Posting moves the rebuild to a later message on this thread's looper instead of
            // running it inside update.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    loadMatches();
                }
            });
        }
    }

    private void loadMatches() {
        getView().findViewById(R.id.swipe_content).setEnabled(false);
        LinearLayout contentView = (LinearLayout) getView().findViewById(R.id.content);
        LogicInitializer logic = LogicInitializer.getInstance(getContext());
        ArrayList<Event> eventList = logic.getEventForDay(group);
        ArrayList<Event> toAdapter = new ArrayList<>();

        // Events are matched by reference (==), not equals. With no active art, toAdapter stays
        // empty.
        if (MainActivity.activeArt != null) {
            for (int i = 0; i < eventList.size(); i++) {
                Event event = eventList.get(i);
                if (event.getArt() == MainActivity.activeArt) toAdapter.add(event);
            }
        }

        contentView.removeAllViews();
        ListView lvMain = new ListView(getContext());
        ListAdapter adapter = null;

        // Matches found gives the filtered list, and no active art gives the full eventList. An
        // active art with no matches leaves adapter null: for example, 5 events with 0 matches add
        // an empty ListView.
        if (toAdapter.size() > 0) {
            adapter = new ListAdapter(getContext(), toAdapter, new ListAdapter.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadMatches();
                }
            });
        } else if (MainActivity.activeArt == null) {
            adapter = new ListAdapter(getContext(), eventList, new ListAdapter.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadMatches();
                }
            });
        }
        if (adapter != null) lvMain.setAdapter(adapter);
        contentView.addView(lvMain);
    }
}
