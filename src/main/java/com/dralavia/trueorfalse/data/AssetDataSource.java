/*
 * Supplies questions and map coordinates read straight from bundled app assets. getQuestions
 * returns the first questionCount records of the "questions" asset in file order, and getMapPoints
 * reads the coordinate file for one map. The other DataSource operations return null or do
 * nothing.
 */
package com.dralavia.trueorfalse.data;

import android.content.Context;
import android.util.Log;

import com.dralavia.trueorfalse.challenge_mode.challenge_map.util.MapPoint;
import com.dralavia.trueorfalse.challenge_mode.model.Category;
import com.dralavia.trueorfalse.question.Question;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class AssetDataSource extends DataSource {
    private Context context;

    public AssetDataSource(Context context) {
        this.context = context;
    }

    /**
     * Returns null when the asset cannot be opened or read. If the file has fewer records than
     * questionCount, a null line reaches trim() and throws.
     */
    @Override
    public List<Question> getQuestions(List<Category> categories, int questionCount) {
        try {
            InputStream is = context.getAssets().open("questions");

            BufferedReader reader = new BufferedReader(new InputStreamReader(is));

            List<Question> questions = new ArrayList<>();

            for (int i = 0; i < questionCount; i++) {
                String quest = reader.readLine();
                // Only a line that is exactly "TRUE" gives true; any other text or a missing line
                // gives false.
                boolean ans = "TRUE".equals(reader.readLine());
                String disc = reader.readLine();
                // Reads six lines per record, skipping the category and the ignored line; a record
                // with a different line count shifts every following field.
                reader.readLine();
                reader.readLine();
                int questDiff = Integer.parseInt(reader.readLine().trim());

                questions.add(new Question(0, quest, disc, ans, false, questDiff));
            }
            reader.close();

            return questions;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public List<MapPoint> getMapPoints(int index, int mapWidth) {
        Log.d("MAP_POINT", "map_width = " + mapWidth);
        ArrayList<MapPoint> points = new ArrayList<>();
        try {
            // The map index is zero-based but the file suffix is one-based, so index 0 opens
            // coord/map_path_1.
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getAssets().open("coord/map_path_" + (index + 1))
            ));
            // The file holds coordinate pairs, x line then y line, read while the reader reports
            // more input.
            while (reader.ready()) {
                // The hit radius scales with map width in integer math, multiplying before
                // dividing. Width 800 gives 45; width 1080 gives 48600/800 = 60, with 0.75
                // truncated.
                points.add(new MapPoint(
                        Integer.parseInt(reader.readLine()),
                        Integer.parseInt(reader.readLine()), 45 * mapWidth / 800
                ));
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return points;
    }

    /**
     * Returns null for id lookups, and the update and mark operations below do nothing.
     */
    @Override
    public List<Question> getQuestionsByIds(List<Integer> ids) {
        return null;
    }

    @Override
    public void updateQuestions(List<Question> questions, List<String> types) {
    }

    @Override
    public void markSelected(List<Question> questions) {
    }

}
