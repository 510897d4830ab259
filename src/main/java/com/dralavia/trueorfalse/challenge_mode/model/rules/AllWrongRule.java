/*
 * Rule where any right answer fails the challenge at once. The challenge completes only when the
 * answer that brings progress to the limit is also wrong.
 */
package com.dralavia.trueorfalse.challenge_mode.model.rules;

import com.dralavia.trueorfalse.challenge_mode.ChallengeType;
import com.dralavia.trueorfalse.challenge_mode.model.AnswerRule;

/**
 * User must answer all presented questions wrongly to complete the challenge.
 */
public class AllWrongRule extends AnswerRule {

    public AllWrongRule(int limit, int target) {
        super(limit, target);

    }

    @Override
    public boolean isCompleted(boolean rightAnswerIs, boolean answerIs) {
        // Example: with limit 5, a wrong fifth answer completes, while wrong answers before it
        // only continue.
        return getProgress() == getLimit() && rightAnswerIs != answerIs;
    }

    @Override
    public ChallengeType getType() {
        return ChallengeType.ALL_WRONG_TYPE;
    }

    @Override
    public boolean isFailed(boolean rightAnswerIs, boolean answerIs) {
        return rightAnswerIs == answerIs;
    }

}
