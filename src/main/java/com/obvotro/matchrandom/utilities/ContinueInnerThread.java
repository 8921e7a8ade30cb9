/*
 * One global boolean flag, starting false, shared through a static field.
 */
package com.obvotro.matchrandom.utilities;

public class ContinueInnerThread {

    public static boolean Continue = false;
}
