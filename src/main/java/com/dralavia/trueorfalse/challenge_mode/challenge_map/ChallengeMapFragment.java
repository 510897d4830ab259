/*
 * Hosts one challenge map page inside the map pager. The map number travels in the fragment's
 * argument bundle, set by newInstance and read back in onCreateView. There it picks both the
 * points that ChallengeMapView loads and the background drawable. pageIndex is used only in log
 * messages.
 */
package com.dralavia.trueorfalse.challenge_mode.challenge_map;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dralavia.trueorfalse.R;

public class ChallengeMapFragment extends Fragment {

    private ChallengeMapView mapView;
    private int mapNumber;

    /**
     * Stores the map number in the arguments bundle instead of a field, so the value is still
     * there when the system recreates the fragment and onCreateView runs again.
     */
    static ChallengeMapFragment newInstance(int mapNumber) {

        ChallengeMapFragment fragment = new ChallengeMapFragment();

        Bundle args = new Bundle();
        args.putInt("com.dralavia.yesorno.challenge_mode.challenge_map.MAP_NUMBER", mapNumber);
        fragment.setArguments(args);

        return fragment;
    }

    private int pageIndex;


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("LOG_FRAGMENT", pageIndex + " fragment destroyed");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("LOG_FRAGMENT", pageIndex + " fragment paused");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Falls back to map 0 when the key is absent.
        mapNumber = getArguments().getInt("com.dralavia.yesorno.challenge_mode.challenge_map.MAP_NUMBER", 0);

        View fragmentView = inflater.inflate(R.layout.fragment_challenge_map, container, false);

        mapView = (ChallengeMapView) fragmentView.findViewById(R.id.challenge_map_custom_view);
        // Calling this replaces the points the view loaded in its constructor, which were for the
        // manager's current map, with this page's map.
        mapView.setCurrentMapNumber(mapNumber);
        // The zero-based map number indexes the drawable table, so it must be in 0..9. Map 3 shows
        // map_4.
        mapView.setBackgroundResource(ChallengeMapFragment.MAP_DRAWABLES[mapNumber]);

        Log.d("LOG_FRAGMENT", pageIndex + " fragment created");

        return fragmentView;
    }

    /**
     * Only feeds the log lines above; it has no effect on drawing.
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * Ten backgrounds, matching the adapter's page count of 10.
     */
    public static int[] MAP_DRAWABLES = {R.drawable.map_1, R.drawable.map_2, R.drawable.map_3, R.drawable.map_4,
            R.drawable.map_5, R.drawable.map_6, R.drawable.map_7, R.drawable.map_8, R.drawable.map_9, R.drawable.map_10};

}
