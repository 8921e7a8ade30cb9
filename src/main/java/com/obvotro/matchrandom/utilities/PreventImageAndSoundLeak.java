/*
 * Holds one shared static flag, canSee, starting false.
 */
package com.obvotro.matchrandom.utilities;

public class PreventImageAndSoundLeak {
    public static boolean canSee =false;
}
