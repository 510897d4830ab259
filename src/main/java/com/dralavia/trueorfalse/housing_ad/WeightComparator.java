package com.dralavia.trueorfalse.housing_ad;

import java.util.Comparator;

/**
 * Sorts entries by weight, highest first.
 */
class WeightComparator implements Comparator<AdEntry> {

    @Override
    public int compare(AdEntry first, AdEntry second) {
        // Second minus first gives descending order: weights 3 and 7 put 7 first.
        return second.weight - first.weight;
    }
}
