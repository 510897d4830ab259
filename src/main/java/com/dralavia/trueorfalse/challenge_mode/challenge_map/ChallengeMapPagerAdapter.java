package com.dralavia.trueorfalse.challenge_mode.challenge_map;

import android.content.Context;

import androidx.fragment.app.E;
import androidx.fragment.app.i;
import androidx.fragment.app.p;

public class ChallengeMapPagerAdapter extends E {

    private static int mapCount;

    public ChallengeMapPagerAdapter(p fm, Context context) {
        super(fm);
        // The 10 here must match the length of ChallengeMapFragment.MAP_DRAWABLES and the cap in
        // SinglePlayerChallengeMenu.
        mapCount = 10;
    }

    @Override
    public int a() {
        return mapCount;
    }

    @Override
    public i c(int position) {
        ChallengeMapFragment fragment = ChallengeMapFragment.newInstance(position);
        fragment.setPageIndex(position);
        return fragment;
    }

    @Override
    public CharSequence a(int position) {
        // Position 0 is titled "Map 1".
        return "Map " + (position+1);
    }
}
