/*
 * Enumerates the three challenge types used in challenge mode.
 */
package com.dralavia.trueorfalse.challenge_mode;

public enum ChallengeType {
    ALL_WRONG_TYPE, CONSECUTIVE_RIGHT_TYPE, TOTAL_RIGHT_TYPE
}
