/*
 * Rule that completes once target right answers occur in a row within limit answers. It records
 * each answer's correctness in an array indexed by answer number and rescans that array on every
 * call.
 */
package com.dralavia.trueorfalse.challenge_mode.model.rules;

import com.dralavia.trueorfalse.challenge_mode.ChallengeType;
import com.dralavia.trueorfalse.challenge_mode.model.AnswerRule;

/**
 * User must guess the right answer several times in a row to complete the challenge.
 */
public class ConsecutiveRightRule extends AnswerRule {

    private boolean[] recentAnswers;

    public ConsecutiveRightRule(int limit, int target) {
        super(limit, target);
        // One slot per answer, so progress must stay between 1 and limit whenever the judging
        // methods run.
        recentAnswers = new boolean[limit];
    }

    @Override
    public boolean isCompleted(boolean rightAnswerIs, boolean answerIs) {
        int progress = getProgress();
        int target = getTarget();

        // Both methods write the same slot for the current answer, so calling both for one answer
        // leaves the state unchanged.
        recentAnswers[progress - 1] = rightAnswerIs == answerIs;
        int consecutiveCount = 0;
        for(int i = 0; i < progress; i++){
            if(recentAnswers[i]){
                consecutiveCount++;
            }else{
                consecutiveCount = 0;
            }
            //a run of target right answers anywhere completes the challenge
            if(consecutiveCount == target){
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean isFailed(boolean rightAnswerIs, boolean answerIs) {
        int progress = getProgress();
        recentAnswers[progress - 1] = rightAnswerIs == answerIs;

        int target = getTarget();
        int consecutiveCount = 0;

        // Counts the run of right answers that ends at the latest answer.
        for(int i = 0; i < progress && recentAnswers[progress - i - 1]; i++){
            consecutiveCount++;
        }
        // Fails once answering every remaining question right cannot reach target. Example: with
        // limit 10, target 4 and progress 8, a trailing run of 1 plus 2 remaining gives 3, which
        // is below 4, so it fails.
        if(target <= consecutiveCount + getLimit() - progress){
            //it is still possible to complete the challenge
            return false;
        }
        return true;
    }

    @Override
    public ChallengeType getType() {
        return ChallengeType.CONSECUTIVE_RIGHT_TYPE;
    }



}
