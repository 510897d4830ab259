/*
 * Supplies the map pager with ten pages. Each page is a new ChallengeMapFragment whose map number
 * and log index both equal its zero-based position. Titles are shown one-based.
 */
package com.dralavia.trueorfalse.challenge_mode.challenge_map;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class ChallengeMapPagerAdapter extends FragmentPagerAdapter {

    private static int mapCount;

    public ChallengeMapPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        // Static, so every adapter instance shares the count that the last constructor set.
        mapCount = 10;
    }

    @Override
    public int getCount() {
        return mapCount;
    }

    @Override
    public Fragment getItem(int position) {
        ChallengeMapFragment fragment = ChallengeMapFragment.newInstance(position);
        fragment.setPageIndex(position);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position 0 is titled "Map 1".
        return "Map " + (position+1);
    }
}
