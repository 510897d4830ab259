package com.dralavia.trueorfalse.housing_ad;

/**
 * One promoted app of the housing list.
 */
public class AdEntry {

    String marketUrl;
    /**
     * WeightComparator sorts by this, so larger weights come first.
     */
    int weight;
    String title;

    AdEntry(String marketUrl, int weight, String title) {
        this.marketUrl = marketUrl;
        this.weight = weight;
        this.title = title;
    }
}
