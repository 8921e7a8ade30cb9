/*
 * Holds one shared static int, loopRound, starting at zero.
 */
package com.obvotro.matchrandom.utilities;

public class StrangerFinder {
    public static int loopRound = 0;
}
