package com.dralavia.trueorfalse.challenge_mode.model;

/** Determines the question category to which the question belongs. */
public enum Category {
    /**
     * Constant names must match the category lines in the challenge assets exactly.
     */
    HISTORY, SCIENCE, CULTURE, NATURE, SPORT, GEOGRAPHY, OTHER, ALL
}
