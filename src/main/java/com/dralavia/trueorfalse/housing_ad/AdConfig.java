package com.dralavia.trueorfalse.housing_ad;

import java.util.List;

/**
 * Holds the housing ad list that HousingAdLoader reads.
 */
public class AdConfig {

    public static volatile boolean housingAdEnabled;
    /**
     * Null until HousingAdLoader sets a list. It is volatile so the loader thread's list is seen
     * by readers.
     */
    public static volatile List<AdEntry> housingAdConfig;
}
