/*
 * Three outcomes of a challenge: continue, completed and failed.
 */
package com.dralavia.trueorfalse.challenge_mode.state;

public enum ChallengeResult {
    IS_CONTINUE, IS_COMPLETED, IS_FAILED
}
