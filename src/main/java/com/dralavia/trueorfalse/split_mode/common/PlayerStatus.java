/*
 * Enum giving a player's standing: still playing, winner, loser, or out.
 */
package com.dralavia.trueorfalse.split_mode.common;

public enum PlayerStatus { IN_GAME, WINNER, LOSER, OUT_OF_GAME }
