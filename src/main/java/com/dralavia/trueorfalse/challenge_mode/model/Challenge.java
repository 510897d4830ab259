/*
 * Holds one challenge's settings as parsed by ChallengeManager, with no setters: name, rule,
 * question count, rule parameter, per-question time and categories.
 */
package com.dralavia.trueorfalse.challenge_mode.model;

import java.util.List;

/**
 * A challenge read from the assets: its title, answer rule, rule parameters,
 * question time and the question categories it uses.
 */
public class Challenge {

    private String name;
    /**
     * The rule object carries answer state across a play-through, so ChallengeManager loads a
     * fresh Challenge for each round instead of reusing one.
     */
    private AnswerRule rule;
    /**
     * Parsed from the same number that becomes the rule's limit.
     */
    private int questionCount;
    private int ruleParam;
    private List<Category> categories;
    private int questionTime;

    public Challenge(String name, AnswerRule rule, int questionCount, int ruleParam,
                     int questionTime, List<Category> categories) {
        this.name = name;
        this.rule = rule;
        this.questionCount = questionCount;
        this.ruleParam = ruleParam;
        this.questionTime = questionTime;
        this.categories = categories;

    }

    public int getQuestionTime() {
        return questionTime;
    }

    public AnswerRule getRule() {
        return rule;
    }

    public String getName() {
        return name;
    }

    public int getRuleParam() {
        return ruleParam;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public int getQuestionCount() {
        return questionCount;
    }



}
