/*
 * Enum giving a player's outcome as winning, losing, or neither.
 */
package com.dralavia.trueorfalse.split_mode.common;

public enum PlayerResult { WINNER, LOSER, NEUTRAL }
