/*
 * Empty package-private class with no fields or methods.
 */
package com.dralavia.trueorfalse.challenge_mode.challenge_map;

class ChallengeMapStub {
}
