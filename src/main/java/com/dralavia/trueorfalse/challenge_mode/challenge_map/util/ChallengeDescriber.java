/*
 * Builds the multi-line description text for a challenge. It starts with a BLITZ heading for that
 * challenge, then the answer goal worded by rule type, then the question time in seconds. The
 * category list follows unless the first category is ALL, and the text ends with a period.
 */
package com.dralavia.trueorfalse.challenge_mode.challenge_map.util;

import com.dralavia.trueorfalse.challenge_mode.model.Category;
import com.dralavia.trueorfalse.challenge_mode.model.Challenge;

import java.util.List;

public class ChallengeDescriber {
    public static String describe(Challenge challenge) {
        List<Category> categories = challenge.getCategories();
        int winCond = challenge.getRuleParam();
        int questionCount = challenge.getQuestionCount();

        String description = "";

        // The BLITZ heading is added only on an exact, case-sensitive name match, and the name
        // must not be null.
        if (challenge.getName().equals("BLITZ"))
            description += "B L I T Z\n";

        description += "Answer ";
        switch (challenge.getRule().getType()) {
            case TOTAL_RIGHT_TYPE:
                description += "right  \nto " + winCond + " of " + questionCount + " questions ";
                break;

            case ALL_WRONG_TYPE:
                // Here the count shown is questionCount minus the rule parameter: with 10
                // questions and ruleParam 7 the text reads "wrong to 3 of 10 questions".
                description += "wrong  \nto " + (questionCount - winCond) + " of " + questionCount + " questions ";
                break;

            case CONSECUTIVE_RIGHT_TYPE:
                description += "right  consecutively  \nto " + winCond + " of " + questionCount + " questions ";
                break;

            default:
                // Any rule type without a case here throws, so a new rule type needs its own
                // wording added to this switch.
                throw new IllegalArgumentException(" No such description type :) ");
        }

        // The question time is divided by 1000, so it is treated as milliseconds; 45000 shows as "45
        // seconds", and any remainder is truncated.
        long questionTime = challenge.getQuestionTime();
        questionTime /= 1000;
        description += " \nTime: " + questionTime + " seconds";

        // Only the first entry is checked for ALL, and an empty list throws
        // IndexOutOfBoundsException here.
        if (categories.get(0) != Category.ALL) {
            description += " \nCategories: ";

            // Names are joined by ", " with no separator after the last one, so [A, B] gives "A,
            // B".
            for (int i = 0; i < categories.size(); i++) {
                description += categories.get(i);
                if (i != categories.size() - 1)
                    description += ", ";
            }
        }

        // The closing period always comes after the time or, when categories are listed, after the
        // last category name.
        description += ".";
        return description;
    }
}
