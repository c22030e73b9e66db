package com.elvavel.rio.Comparators;

import com.elvavel.rio.Logic.Country;

import java.util.Comparator;

/**
 * Medal table order: most gold first, then most silver, then most bronze.
 */
public class MedalComparator implements Comparator<Country> {

    @Override
    public int compare(Country a, Country b) {
        if (a.getGoldMedals() != b.getGoldMedals()) return b.getGoldMedals() - a.getGoldMedals();
        if (a.getSilverMedals() != b.getSilverMedals()) return b.getSilverMedals() - a.getSilverMedals();
        return b.getBronzeMedals() - a.getBronzeMedals();
    }
}
