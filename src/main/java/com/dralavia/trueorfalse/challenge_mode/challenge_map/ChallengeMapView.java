/*
 * Draws the challenge points of one map as icons and turns taps on them into starting a challenge.
 * Construction loads the saved progress from ChallengeManager and runs setCurrentMapNumber, which
 * loads the map's points and marks them passed or visited. onSizeChanged rescales point positions,
 * hit radii and icons to the real view size, and onDraw paints them. Touches go through a
 * GestureDetector to TapGestureListener. A tap on an open point writes the one-based map and
 * challenge numbers back to the manager before it opens the description screen.
 */
package com.dralavia.trueorfalse.challenge_mode.challenge_map;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.dralavia.trueorfalse.R;
import com.dralavia.trueorfalse.challenge_mode.ChallengeDescriptionScreen;
import com.dralavia.trueorfalse.challenge_mode.challenge_map.util.MapPoint;
import com.dralavia.trueorfalse.challenge_mode.challenge_map.util.WidthTable;
import com.dralavia.trueorfalse.challenge_mode.model.ChallengeManager;
import com.dralavia.trueorfalse.data.AssetDataSource;
import com.dralavia.trueorfalse.data.DataSource;

import java.util.ArrayList;

public class ChallengeMapView extends View implements View.OnTouchListener {

    private DataSource layoutSource;
    private ArrayList<MapPoint> challenges;
    private ChallengeManager challengeManager;
    private int mapNumber;
    private Bitmap openedIcon;
    private Bitmap closedIcon;
    private Bitmap passedIcon;
    private Paint paint;
    private int iconSize;

    private GestureHelper gestureDetector;

    @Override
    protected void onDraw(Canvas canvas) {
        // Each icon is centred on its point. Passed points get the passed icon and all others the
        // closed icon. A visited but unpassed point also gets the opened icon drawn over the
        // closed one.
        for (MapPoint point : challenges) {
            int iconLeft = point.getX() - iconSize / 2;
            int iconTop = point.getY() - iconSize / 2;
            if (point.isPassed()) {
                canvas.drawBitmap(passedIcon, iconLeft, iconTop, null);
            } else {
                canvas.drawBitmap(closedIcon, iconLeft, iconTop, null);
            }
            if (point.isVisited() && !point.isPassed()) {
                canvas.drawBitmap(openedIcon, iconLeft, iconTop, paint);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        // Point positions are given for an 800x1080 layout and scaled to the actual view size
        for (MapPoint point : challenges) {
            int x = point.getX();
            int y = point.getY();

            // Integer math truncates. With w=400 and h=540, a point at (200,300) becomes
            // (100,150).
            x = x * w / 800;
            y = y * h / 1080;
            // The radius is half of iconSize, so the tap circle matches the drawn icon. At w=400
            // the radius is 22 and the icon is 45 px.
            int radius = w * 45 / 800;

            point.setX(x);
            point.setY(y);
            point.setRadius(radius);
        }

        iconSize = w * 90 / 800;

        Bitmap openedIconOriginal = BitmapFactory.decodeResource(getResources(), R.drawable.opened_challenge);
        Bitmap closedIconOriginal = BitmapFactory.decodeResource(getResources(), R.drawable.closed_challenge);
        Bitmap passedIconOriginal = BitmapFactory.decodeResource(getResources(), R.drawable.passed_challenge);

        openedIcon = Bitmap.createScaledBitmap(openedIconOriginal, iconSize, iconSize, false);
        closedIcon = Bitmap.createScaledBitmap(closedIconOriginal, iconSize, iconSize, false);
        // Only the passed icon is scaled with bitmap filtering; the other two use
        // nearest-neighbour scaling.
        passedIcon = Bitmap.createScaledBitmap(passedIconOriginal, iconSize, iconSize, true);

        invalidate();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.i("LOG_MAP_POINT", "x = " + event.getX() + "  y = " + event.getY());
        // The listener's result tells the view whether the event was consumed.
        return gestureDetector.onTouchEvent(event);
    }

    public void setCurrentMapNumber(int mapNumber) {

        this.mapNumber = mapNumber;

        int screenWidth = this.getContext().getResources().getDisplayMetrics().widthPixels;
        // The returned list is cast to ArrayList, so the data source has to return one.
        challenges = (ArrayList<MapPoint>) layoutSource.getMapPoints(this.mapNumber, screenWidth);

        // The manager stores one-based numbers and 0 when there is no progress. They are mapped to
        // zero-based values here, with a floor of 0.
        int maximalMapNumber = 0;
        if (challengeManager.getMaxMapNumber() > 0) {
            maximalMapNumber = challengeManager.getMaxMapNumber() - 1;
        }

        // Maps before the furthest unlocked one show as passed for the first
        // WidthTable.getWidth(mapNumber) points.
        if (mapNumber < maximalMapNumber) {
            for (int i = 0; i < WidthTable.getWidth(mapNumber); i++) {
                MapPoint point = challenges.get(i);
                if (!point.isPassed()) {
                    point.setPassed(true);
                }
            }
        }

        if (maximalMapNumber == mapNumber) {
            // On the furthest map, every challenge before the current one is passed. With
            // getMaxChallengeNumber()=4, points 0 to 2 become passed and currentChallengeIndex is
            // 3.
            for (int i = 0; i < challengeManager.getMaxChallengeNumber() - 1; i++) {
                MapPoint point = challenges.get(i);
                if (!point.isPassed()) {
                    point.setPassed(true);
                }
            }

            boolean isCompleted = context.getSharedPreferences(context.getString(R.string.app_preferences), 0)
                    .getBoolean("com.dralavia.yesorno.challenge_mode.utils.ALL_CHALLENGES_COMPLETED_FLAG", false);

            // The current point is only made tappable while the completion flag is off, and only
            // if the index is within the list. Once the flag is set, it shows as passed instead.
            if (!isCompleted) {
                if (currentChallengeIndex <= challenges.size() - 1)
                    challenges.get(currentChallengeIndex).setVisited(true);
            } else {
                challenges.get(currentChallengeIndex).setPassed(true);
            }

        }

        invalidate();
    }

    private int currentChallengeIndex;
    private Context context;

    /**
     * The order matters here: context and currentChallengeIndex must be set before
     * setCurrentMapNumber, which reads both.
     */
    private void initialize(Context context) {

        this.context = context;

        layoutSource = new AssetDataSource(getContext());
        paint = new Paint();

        setOnTouchListener(this);

        // The touch listener forwards to this detector, so gestures only work after this
        // assignment.
        gestureDetector = new GestureHelper(getContext(), new TapGestureListener());

        challengeManager = ChallengeManager.getInstance(getContext());

        currentChallengeIndex = 0;
        if (challengeManager.getMaxChallengeNumber() > 0)
            currentChallengeIndex = challengeManager.getMaxChallengeNumber() - 1;

        mapNumber = 0;
        if (challengeManager.getCurrentMapNumber() > 0)
            mapNumber = challengeManager.getCurrentMapNumber() - 1;

        this.setCurrentMapNumber(mapNumber);
    }

    public ChallengeMapView(Context context) {
        super(context);
        initialize(context);
    }

    public ChallengeMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    private class GestureHelper extends GestureDetector {

        public GestureHelper(Context context, OnGestureListener listener) {
            super(context, listener);
        }
    }

    private class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            int x = (int) e.getX();
            int y = (int) e.getY();

            // Every point is tested. A tap on a locked point shows a toast and the loop goes on.
            // The method returns true only when a challenge was launched.
            for (int i = 0; i < challenges.size(); i++) {
                MapPoint point = challenges.get(i);
                Log.d("LOGLOG", "Radius = " + point.getRadius());
                if (point.contains(x, y)) {
                    if (point.isVisited() || point.isPassed()) {

                        // Zero-based indices are stored back as one-based numbers: map index 2 and
                        // point 0 become map 3 and challenge 1.
                        challengeManager.setCurrentMapNumber(mapNumber + 1);
                        challengeManager.setCurrentChallengeNumber(i + 1);

                        Intent intent = new Intent(getContext(), ChallengeDescriptionScreen.class);
                        getContext().startActivity(intent);
                        ((SinglePlayerChallengeMenu) getContext()).finish();
                        return true;
                    } else {
                        Toast.makeText(getContext(), R.string.challenge_not_passed, Toast.LENGTH_SHORT).show();
                    }
                }
            }
            return false;
        }
    }
}
