/*
 * Holds one shared static flag, NewUpdateAvailable, starting false.
 */
package com.obvotro.matchrandom.utilities;

public class LatestUpdateUtility {

    public static boolean NewUpdateAvailable =false;

}
