/*
 * Game modes; FeedbackSender uses the mode to choose which manager supplies the current question.
 */
package com.dralavia.trueorfalse.data;

public enum GameMode {
    SURVIVAL_MODE, CHALLENGE_MODE
}
