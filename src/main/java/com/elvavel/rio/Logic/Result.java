/*
 * One finished event for a sport, with the list of medal positions that LogicInitializer fills in.
 */
package com.elvavel.rio.Logic;

import android.content.Context;

import java.util.ArrayList;

public class Result extends BaseObject {
    private ArrayList<ResultHelper> positions = new ArrayList<>();
    private SportArt art;
    private String name;

    public Result(Context context, int ID, SportArt art, String name) {
        super(context, ID);

        this.art = art;
        this.name = name;
        this.positions.clear();
    }

    /**
     * Returns the live list, so changes made by callers alter this result.
     */
    public ArrayList<ResultHelper> getPositions() {
        return positions;
    }

    public void addPosition(ResultHelper position) {
        positions.add(position);
    }

    public SportArt getArt() {
        return art;
    }

    @Override
    public String getName() {
        return name;
    }
}
