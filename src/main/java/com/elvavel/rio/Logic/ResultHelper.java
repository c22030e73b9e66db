/*
 * One medal placing in a result: athlete or team name, country and medal grade.
 */
package com.elvavel.rio.Logic;

import android.content.Context;

public class ResultHelper extends BaseObject {
    private Country country;
    private Medals medal;
    private String name;

    public ResultHelper(Context context, int resultID, Country country, Medals medal, String name) {
        // The ID is the owning result's ID, so all placings of one result share it.
        super(context, resultID);

        this.country = country;
        this.medal = medal;
        this.name = name;
    }

    public Medals getMedal() {
        return medal;
    }

    public Country getCountry() {
        return country;
    }

    @Override
    public String getName() {
        return name;
    }
}
