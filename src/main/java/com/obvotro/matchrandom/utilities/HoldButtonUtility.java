/*
 * Holds one shared static int, Hold, starting at zero.
 */
package com.obvotro.matchrandom.utilities;

public class HoldButtonUtility {
    public static int Hold=0;
}
