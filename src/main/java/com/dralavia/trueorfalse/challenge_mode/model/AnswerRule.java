/*
 * Base for challenge rules: it holds the answer limit, the target and a count of answers recorded
 * so far. Subclasses compare these values in isCompleted and isFailed to judge each answer.
 */
package com.dralavia.trueorfalse.challenge_mode.model;

import com.dralavia.trueorfalse.challenge_mode.ChallengeType;

/** Decides from the given answers whether a challenge is completed or failed. */
public abstract class AnswerRule {

    private int limit;
    private int target;
    private int progress;

    public AnswerRule(int limit, int target) {
        this.limit = limit;
        this.target = target;
        progress = 0;
    }

    public int getProgress() {
        return progress;
    }

    public int getTarget() {
        return target;
    }

    public int getLimit() {
        return limit;
    }

    /**
     * Must run before the judging methods for each answer, because subclasses treat progress as
     * the count that includes the current answer.
     */
    public void recordAnswer(){
        progress++;
    }


    public abstract boolean isCompleted(boolean rightAnswerIs, boolean answerIs);

    public abstract boolean isFailed(boolean rightAnswerIs, boolean answerIs);

    public abstract ChallengeType getType();

}
