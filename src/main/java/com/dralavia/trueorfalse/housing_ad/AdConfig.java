package com.dralavia.trueorfalse.housing_ad;

import java.util.List;

/**
 * Holds the housing ad list that HousingAdLoader reads; both lists name the same list once it is
 * loaded.
 */
public class AdConfig {

    public static volatile boolean housingAdEnabled;
    public static volatile List<AdEntry> housingAdConfig;
    static volatile List<AdEntry> entries;
}
