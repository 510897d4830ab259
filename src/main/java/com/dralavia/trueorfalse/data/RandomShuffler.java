/*
 * Question shuffler that reorders the given list in place with Collections.shuffle and its default
 * random source.
 */
package com.dralavia.trueorfalse.data;

import com.dralavia.trueorfalse.question.Question;

import java.util.Collections;
import java.util.List;

public class RandomShuffler implements QuestionShuffler{

	@Override
	public void shuffle(List<Question> questions) {
		Collections.shuffle(questions);
	}
}
