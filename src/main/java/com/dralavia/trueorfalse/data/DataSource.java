/*
 * Abstract source of quiz data: questions by category or by id, batched add, remove and update
 * changes, marking used questions as selected, and map points for a map index and width.
 */
package com.dralavia.trueorfalse.data;

import com.dralavia.trueorfalse.challenge_mode.challenge_map.util.MapPoint;
import com.dralavia.trueorfalse.challenge_mode.model.Category;
import com.dralavia.trueorfalse.question.Question;

import java.util.List;

public abstract class DataSource {

    public abstract List<Question> getQuestions(List<Category> categories, int number);
    public abstract List<Question> getQuestionsByIds(List<Integer> ids);
    public abstract void updateQuestions(List<Question> questions, List<String> types);
    public abstract void markSelected(List<Question> questions);
    public abstract List<MapPoint> getMapPoints(int index, int screenWidth);
}
