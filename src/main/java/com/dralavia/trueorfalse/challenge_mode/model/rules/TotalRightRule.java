/*
 * Rule that completes when the number of right answers reaches target. It fails when the right
 * answers plus the questions still left can no longer reach target.
 */
package com.dralavia.trueorfalse.challenge_mode.model.rules;

import com.dralavia.trueorfalse.challenge_mode.ChallengeType;
import com.dralavia.trueorfalse.challenge_mode.model.AnswerRule;

/**
 * User must guess the right answer a certain number of times to complete the challenge.
 */
public class TotalRightRule extends AnswerRule {

    private int rightCount;
    private int wrongCount;

    public TotalRightRule(int limit, int target) {
        super(limit, target);
        rightCount = 0;
        wrongCount = 0;
    }

    @Override
    public boolean isCompleted(boolean rightAnswerIs, boolean answerIs) {
        boolean result = rightAnswerIs == answerIs;
        countAnswer(result);
        return rightCount == getTarget();
    }

    @Override
    public boolean isFailed(boolean rightAnswerIs, boolean answerIs) {
        boolean result = rightAnswerIs == answerIs;
        countAnswer(result);
        // Example: with limit 10, target 7 and progress 6, two right answers plus four remaining
        // gives 6, which is below 7, so it fails.
        return getTarget() > rightCount + getLimit() - getProgress();

    }

    @Override
    public ChallengeType getType() {
        return ChallengeType.TOTAL_RIGHT_TYPE;
    }

    private void countAnswer(boolean result){
        // Counts an answer only while the tally is behind progress, so whichever of isCompleted
        // and isFailed runs second on the same answer does not count it again.
        if(rightCount + wrongCount < getProgress()){
            if(result){
                rightCount++;
            }else{
                wrongCount++;
            }
        }
    }
}
