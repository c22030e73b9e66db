package com.elvavel.rio.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavel.rio.Logic.Event;
import com.elvavel.rio.MainActivity;
import com.elvavel.rio.R;

import java.util.ArrayList;

/**
 * The events of a day: time, sport and description. A tap on an event's sport sets
 * MainActivity.activeArt to it, or clears it when it already is that sport, and asks for a reload.
 */
public class ListAdapter extends ArrayAdapter<Event> {

    private final OnRefreshListener listener;

    public ListAdapter(Context context, ArrayList<Event> events, OnRefreshListener listener) {
        super(context, 0, events);
        this.listener = listener;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) view = LayoutInflater.from(getContext()).inflate(R.layout.event_item, parent, false);
        final Event event = getItem(position);
        ((TextView) view.findViewById(R.id.time)).setText(event.getTime());
        ((ImageView) view.findViewById(R.id.sport_icon)).setImageResource(event.getSportArtResource(event.getArt() == MainActivity.activeArt));
        ((TextView) view.findViewById(R.id.sport_name)).setText(event.getSportArtName());
        ((TextView) view.findViewById(R.id.desc)).setText(event.getName());
        view.findViewById(R.id.sport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.activeArt = MainActivity.activeArt == event.getArt() ? null : event.getArt();
                listener.onRefresh();
            }
        });
        return view;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
