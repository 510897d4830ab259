/*
 * Contract for strategies that reorder a list of questions in place.
 */
package com.dralavia.trueorfalse.data;

import com.dralavia.trueorfalse.question.Question;

import java.util.List;

public interface QuestionShuffler {

	public void shuffle(List<Question> questions);
}
