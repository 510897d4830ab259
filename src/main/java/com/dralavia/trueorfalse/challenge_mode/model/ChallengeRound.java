package com.dralavia.trueorfalse.challenge_mode.model;

import android.util.Log;

import com.dralavia.trueorfalse.challenge_mode.state.ChallengeResult;
import com.dralavia.trueorfalse.question.Question;

import java.util.List;

/**
 * One play-through of a challenge: the challenge itself and the questions served for it.
 */
public class ChallengeRound {

    private Challenge challenge;
    //we store all the questions immediately and then serve them one by one
    private List<Question> questions;
    /**
     * Starts at -1 so the first nextQuestion(boolean) call moves it to 0;
     * getCurrentQuestion() and evaluate read questions at this index and throw before that first
     * call.
     */
    private int index;

    public ChallengeRound(Challenge challenge, List<Question> questions) {
        this.challenge = challenge;
        this.questions = questions;
        index = -1;
        Log.d("MyLog", questions.size()+"");
    }

    public Challenge getChallenge() {
        return challenge;
    }

    /**
     * Advances to the next question and returns it. A false argument counts one answer on the rule
     * first, so the rule's progress lags the index until an answer is given.
     */
    public Question nextQuestion(boolean reload){

        if(!reload) {
            challenge.getRule().recordAnswer();
        }
        // Once the list is used up, the next get throws IndexOutOfBoundsException.
        index ++;
        Question question = questions.get(index);

        question.markUsed();

        return question;

    }

    public List<Question> getQuestions() {
        return questions;
    }

    /**
     * Must follow nextQuestion, since it judges the question at the current index.
     * Completion is checked before failure, so an answer meeting both completes.
     */
    public ChallengeResult evaluate(boolean answerIs){
        AnswerRule answerRule = challenge.getRule();
        boolean rightAnswerIs = questions.get(index).isCorrectAnswer();
        if(answerRule.isCompleted(rightAnswerIs, answerIs)){
            return ChallengeResult.IS_COMPLETED;
        }
        if(answerRule.isFailed(rightAnswerIs, answerIs)){
            return ChallengeResult.IS_FAILED;
        }
        return ChallengeResult.IS_CONTINUE;
    }

    public Question getCurrentQuestion() {
        return questions.get(index);
    }
}
