package com.dralavia.trueorfalse.challenge_mode.model;

import java.util.List;

/**
 * A challenge read from the assets: its title, answer rule, rule parameters,
 * round count and the question categories it uses.
 */
public class Challenge {

    private String name;
    private AnswerRule rule;
    /**
     * The "params" value from the asset; the rules receive it as their limit, and the question
     * fetch is sized from it.
     */
    private int number;
    /**
     * Passed to the rules as their target.
     */
    private int ruleParam;
    private List<Category> categories;
    private int roundCount;

    public Challenge(String name, AnswerRule rule, int number, int ruleParam,
                     int roundCount, List<Category> categories) {
        this.name = name;
        this.rule = rule;
        this.number = number;
        this.ruleParam = ruleParam;
        this.roundCount = roundCount;
        this.categories = categories;

    }

    public int getRoundCount() {
        return roundCount;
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

    public int getNumber() {
        return number;
    }



}
