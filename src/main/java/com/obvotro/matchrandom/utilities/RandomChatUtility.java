/*
 * Holds one shared static flag, Continue, starting false.
 */
package com.obvotro.matchrandom.utilities;

public class RandomChatUtility {
    public static boolean Continue=false;
}
