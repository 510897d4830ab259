/*
 * Holds one true-or-false question: its text, explanation, correct-answer flag, category, number
 * and whether it has been served. Three constructors fill different subsets: the first sets source
 * and category but leaves index at 0 and used false, the second leaves category null, and the
 * third sets everything but source.
 */
package com.dralavia.trueorfalse.question;

import com.dralavia.trueorfalse.challenge_mode.model.Category;

public class Question {
    private int index;
    private String text;
    private String explanation;
    /**
     * Read by both isCorrect and isCorrectAnswer, which return the same value.
     */
    private boolean correct;
    private boolean used;
    private String source;
    private Category category;
    private int questionNumber;

    public Question(String text, String explanation, String source, boolean correct, Category category, int questionNumber) {
        this.text = text;
        this.explanation = explanation;
        this.source = source;
        this.correct = correct;
        this.category = category;
        this.questionNumber = questionNumber;
    }

    public boolean isCorrect() {
        return correct;
    }

    public Category getCategory() {
        return category;
    }

    public String getExplanation() {
        return explanation;
    }

    public int getIndex() {
        return index;
    }

    public int getQuestionNumber() {
        return questionNumber;
    }

    public String getText() {
        return text;
    }

    public boolean isCorrectAnswer() {
        return correct;
    }

    public boolean isUsed() {
        return used;
    }

    /**
     * The only setter for used; nothing in this class resets it to false.
     */
    public void markUsed() {
        used = true;
    }

    /**
     * Category stays null here, so callers of getCategory must handle null.
     */
    public Question(int index, String text, String explanation, boolean correct, boolean used, int questionNumber) {
        this.index = index;
        this.text = text;
        this.explanation = explanation;
        this.correct = correct;
        this.used = used;
        this.questionNumber = questionNumber;
    }

    public Question(int index, String text, String explanation, boolean correct, boolean used, int questionNumber, Category category) {
        this.index = index;
        this.text = text;
        this.explanation = explanation;
        this.correct = correct;
        this.used = used;
        this.category = category;
        this.questionNumber = questionNumber;
    }
}
