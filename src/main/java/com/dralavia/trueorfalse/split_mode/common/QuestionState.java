/*
 * Enum for question phase, which timers set to OUT_OF_QUESTION or GAME_OVER.
 */
package com.dralavia.trueorfalse.split_mode.common;

public enum QuestionState
{
    IN_QUESTION,
    OUT_OF_QUESTION,
    GAME_OVER
}
